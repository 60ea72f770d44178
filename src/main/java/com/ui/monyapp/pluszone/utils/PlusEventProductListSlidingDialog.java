/*
 * Shows a list of products in a slide-up panel dialog, with a title and a subtitle giving how many
 * products are listed. The constructor sets up the list divider, the adapter, the title and a
 * count of zero once. Later, updateData swaps the adapter's rows for a new list and rewrites the
 * count. Each row is a ProductGoodsLinkView that the inner adapter fills through the IItemView
 * interface. Image recycling utilities passed to the dialog go on to the adapter, which holds them
 * weakly and gives them only to rows it creates after that call.
 */
package com.ui.monyapp.pluszone.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.beautytip.view.ProductGoodsLinkView;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 플러스 이벤트 상품 정보 슬라이딩 공통 팝업창
 */

public class PlusEventProductListSlidingDialog extends AbstractSlidingUpPanelDialog<List<Product>> {
    /**
     * Tag
     */
    private static final String TAG = "PlusEventProductListSlidingDialog";

    /**
     * Adapter
     **/
    private ProductContainedInfoListAdapter adapter = null;

    /**
     * Product Count Subtitle
     **/
    private TextView subtitleView = null;

    /**
     * Full Screen Mode
     **/
    private boolean fullScreen = false;

    /**
     * Main Constructor
     *
     * @param context
     */
    public PlusEventProductListSlidingDialog(Context context){
        super(context);
        // Any failure while building the views is caught and logged, so construction still
        // completes.
        init();
    }

    /**
     * Initialize
     */
    private void init(){
        try {
            // set list view
            ListView contentListView = getListView();
            contentListView.setDivider(getContext().getResources().getDrawable(R.drawable.left_right_margin_divider));
            // The height is in pixels, so the divider stays one pixel thick at any screen density.
            contentListView.setDividerHeight(1);

            // layout View
            View customLayout = getCustomLayoutView();
            TextView titleView = (TextView)customLayout.findViewById(R.id.toolbar_title);
            subtitleView = (TextView)customLayout.findViewById(R.id.toolbar_subtitle);

            // set adapter
            adapter = new ProductContainedInfoListAdapter(getContext());
            contentListView.setAdapter(adapter);

            // set title
            titleView.setText(R.string.article_detailed_product_info_title);

            // set product info count
            String productCountString = String.format(getContext().getString(R.string.total_comment_count_subtitle_format), 0);
            // The subtitle starts at a count of 0 until updateData supplies a list.
            subtitleView.setText(productCountString);
        }catch (Exception e){
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    protected float getAnchorPoint() {
        // Returns 1.0 after setFullScreen(true) and 0.7 otherwise; the flag is read on each call,
        // not cached.
        return (fullScreen ? 1.0f : 0.7f);
    }

    /**
     * Set Full Screen Mode
     * @param fullScreen
     */
    public void setFullScreen(boolean fullScreen){
        this.fullScreen = fullScreen;
    }

    @Override
    public void updateData(List<Product> data) {
        // A null list leaves the current rows and count unchanged, while an empty list clears the
        // rows and shows a count of 0.
        if(data == null){
            return;
        }
        // Rows from earlier calls are cleared first, so the list and the subtitle both reflect
        // this call's data.size().
        adapter.clear();
        adapter.addAll(data);

        // set product info count
        String productCountString = String.format(getContext().getString(R.string.total_comment_count_subtitle_format), data.size());
        subtitleView.setText(productCountString);
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        super.setRecycledImageUtils(recycledImageUtils);
        // The adapter gets the utilities too, so rows it creates from now on can use them; rows
        // already built keep what they had.
        adapter.setRecycledImageUtils(recycledImageUtils);
    }

    @Override
    protected int getCustomLayoutViewResourceId() {
        return R.layout.plus_event_product_list_dialog_custom_layout;
    }

    /**************************************************************************
     * Adapter Class
     **************************************************************************/
    private class ProductContainedInfoListAdapter extends ArrayAdapter<Product> implements IRecycleUtilsSetter{

        /**
         * Recycled Image Util
         **/
        protected WeakReference<IRecycleUtils> recycledUtils = null;

        public ProductContainedInfoListAdapter(Context context) {
            // -1 is passed as the row layout resource because getView builds every row itself and
            // never lets ArrayAdapter inflate one.
            super(context, -1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View productListView;
            IItemView<Product> baseView;
            try {
                productListView = convertView;
                // A recycled row from the list is reused as is; only a newly created row gets the
                // recycling utilities, and only if setRecycledImageUtils ran before.
                if(productListView == null){
                    ProductGoodsLinkView temp = new ProductGoodsLinkView(getContext());
                    productListView = temp;

                    if(recycledUtils != null){
                        temp.setRecycledImageUtils(recycledUtils.get());
                    }
                }

                // update data
                Product productData = getItem(position);
                // The row is bound to the Product only when it implements IItemView; any other
                // view is returned unchanged.
                if(productListView instanceof IItemView){
                    baseView = (IItemView<Product>)productListView;
                    baseView.updateData(productData);
                }

                return  productListView;
            }catch (Exception e){
                UserLog.e(TAG, "get view error", e);
                // On any failure the list gets a placeholder view from StaticUtils instead of an
                // exception.
                return StaticUtils.getEmptyGoneView(getContext());
            }
        }

        @Override
        public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
            // The WeakReference keeps the adapter from holding the utilities alive, so get() in
            // getView may return null.
            this.recycledUtils = new WeakReference<>(recycledUtils);
        }
    }
}
