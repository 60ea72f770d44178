/*
 * Shows a horizontally scrolling row of brand ad cards. init inflates the layout and attaches an
 * inner ArrayAdapter to the HorizontalListView. updateData shuffles the given brands and reloads
 * the adapter. The adapter's getView then builds one BrandAdvertisementView per row and passes it
 * the search-result listener and image utilities. Image utilities reach only the row views created
 * after setRecycledImageUtils, so that call should come before the first updateData.
 */
package com.ui.monyapp.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.main.iface.IBrandSearchResultListener;
import com.ui.monyapp.search.data.AdBrandListData;
import com.ui.monyapp.utils.HorizontalListView;

import java.util.Collections;
import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class AdBrandListView extends LinearLayout implements IItemView<AdBrandListData>, IRecycleUtilsSetter {

    private static final String TAG = AdBrandListView.class.getSimpleName();

    /**
     * Stays null if init failed. After that, updateData returns early, and setRecycledImageUtils
     * throws a NullPointerException that its catch logs.
     */
    private BrandViewAdapter advertisementBrandAdapter = null;

    public AdBrandListView(Context context) {
        super(context);
        init();
    }

    public AdBrandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdBrandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            // Inflating with this as root makes the layout's views children of this LinearLayout,
            // so the following findViewById finds the list inside it.
            LayoutInflater.from(getContext()).inflate(R.layout.ad_brand_list_view_layout, this);
            HorizontalListView horizontalListView = (HorizontalListView) findViewById(R.id.brand_ad_horizontal_list_view);

            this.advertisementBrandAdapter = new BrandViewAdapter(getContext());
            horizontalListView.setAdapter(advertisementBrandAdapter);

        } catch(Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(AdBrandListData adBrandListData) {
        if(adBrandListData == null) {
            return;
        }
        try {
            if(advertisementBrandAdapter == null) {
                return;
            }
            List<Brand> tempBrandList = adBrandListData.getBrandList();
            // Collections.shuffle reorders the list object returned by getBrandList in place,
            // without copying it, so each update shows the brands in a new random order.
            Collections.shuffle(tempBrandList);
            // The listener is set before the reload so that row views created while the reloaded
            // data is laid out receive it. A row view that is reused keeps the listener it was
            // given when it was created.
            advertisementBrandAdapter.setBrandSearchResultListener(adBrandListData.getBrandSearchResultListener());
            // clear followed by addAll replaces the whole contents; it does not merge the new
            // brands with the old ones.
            advertisementBrandAdapter.clear();
            advertisementBrandAdapter.addAll(tempBrandList);
            advertisementBrandAdapter.notifyDataSetChanged();

        } catch(Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        try {
            // If init failed, the adapter is null; the NullPointerException is caught here and
            // only logged.
            advertisementBrandAdapter.setRecycledImageUtils(iRecycleUtils);
        } catch(Exception e) {
            UserLog.e(TAG, "set image utils error", e);
        }
    }

    private class BrandViewAdapter extends ArrayAdapter<Brand> {

        private IRecycleUtils recycledUtils = null;
        private IBrandSearchResultListener brandSearchResultListener = null;

        BrandViewAdapter(Context context) {
            // The resource id -1 is never inflated, because getView is overridden and builds its
            // own views instead of calling the ArrayAdapter default.
            super(context, -1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // A convertView is reused only if it is already a BrandAdvertisementView; a null
                // or foreign view is replaced by a new card that gets the current listener and
                // image utilities.
                if (!(convertView instanceof BrandAdvertisementView)) {
                    BrandAdvertisementView brandAdvertisementView = new BrandAdvertisementView(getContext());
                    convertView = brandAdvertisementView;
                    brandAdvertisementView.setBrandSearchResultListener(brandSearchResultListener);
                    if (this.recycledUtils != null) {
                        brandAdvertisementView.setRecycledImageUtils(this.recycledUtils);
                    }
                }

                if (convertView instanceof IItemView) {
                    ((IItemView<Brand>) convertView).updateData(getItem(position));
                }

                return convertView;
            } catch (Exception e) {
                UserLog.e(TAG, "get view error", e);
                // On any failure, a view from StaticUtils is returned instead, so the list never
                // receives null for this position.
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }

        public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
            this.recycledUtils = iRecycleUtils;
        }

        public void setBrandSearchResultListener(IBrandSearchResultListener brandSearchResultListener) {
            this.brandSearchResultListener = brandSearchResultListener;
        }

    }
}
