/*
 * Shows a scrolling list of products passed in through the fragment arguments under
 * PRODUCT_INFO_LIST, with one product detail row per item. onCreateView inflates the list layout,
 * attaches an ArrayAdapter subclass and fills it from the parcelable list. The fragment passes
 * itself to the adapter as the image-recycling helper, and the adapter hands that helper to each
 * row view it builds. Failures are logged, and the view returned may then be null.
 */
package com.ui.monyapp.pluszone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.pluszone.view.subview.PlusEventProductInfoDetailView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class PlusEventProductInfoListFragment extends RecycledImageFragment {

    private static String TAG = "PlusEventProductInfoListFragment";
    private ProductContainedInfoListAdapter adapter = null;
    public static String PRODUCT_INFO_LIST = "PRODUCT_INFO_LIST";

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;

        try {
            view = inflater.inflate(R.layout.listable_activity_non_padding_non_swipe_list_fragment_layout, null);

            ListView listView = (ListView)view.findViewById(R.id.list_view);
            adapter = new ProductContainedInfoListAdapter(getContext());
            // The fragment is given to the adapter before any row is built, so every new row view
            // can receive the recycling helper.
            adapter.setRecycledImageUtils(this);
            listView.setAdapter(adapter);

            // get data list
            if (getArguments() != null) {
                ArrayList<Product> list = getArguments().getParcelableArrayList(PRODUCT_INFO_LIST);
                if (list != null) {
                    // ArrayAdapter.addAll notifies the ListView by default, so rows appear without
                    // a separate notify call. A missing argument bundle or list leaves the adapter
                    // empty.
                    adapter.addAll(list);
                }
            }

        }
        catch(Exception e) {
            // An exception after inflation still returns the inflated view, possibly without its
            // adapter filled; an exception during inflation returns null.
            UserLog.e(TAG, "on create view error", e);
        }

        return view;
    }


    /////////////////////
    /// Subs
    /////////////////////

    private static class ProductContainedInfoListAdapter extends ArrayAdapter<Product> implements IRecycleUtilsSetter {

        /**
         * Held weakly so the adapter does not keep the fragment alive; get() may return null once
         * the fragment has been collected, and that null is passed on to new rows as is.
         */
        protected WeakReference<IRecycleUtils> recycledUtils = null;

        public ProductContainedInfoListAdapter(Context context) {
            // The resource id is -1 because getView is overridden and never uses ArrayAdapter's
            // default text-view inflation.
            super(context, -1);
        }

        @Override
        public void setRecycledImageUtils(IRecycleUtils recycledImageFragment) {
            recycledUtils = new WeakReference<IRecycleUtils>(recycledImageFragment);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                // A recycled view is reused only if it is already a
                // PlusEventProductInfoDetailView; a null or foreign view is replaced. Only newly
                // built views receive the recycling helper.
                if (!(convertView instanceof PlusEventProductInfoDetailView)) {
                    PlusEventProductInfoDetailView detailView = new PlusEventProductInfoDetailView(getContext());
                    convertView = detailView;
                    if (recycledUtils != null) {
                        detailView.setRecycledImageUtils(recycledUtils.get());
                    }
                }

                Product product = getItem(position);
                if (convertView instanceof IItemView) {
                    ((IItemView)convertView).updateData(product);
                }

                return convertView;
            }
            catch(Exception e) {
                UserLog.e(TAG, "get view error", e);
            }

            // On any exception the ListView still gets a non-null view, the empty gone view from
            // StaticUtils.
            return StaticUtils.getEmptyGoneView(getContext());
        }
    }

}
