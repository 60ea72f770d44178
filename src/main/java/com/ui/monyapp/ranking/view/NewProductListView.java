/*
 * Shows new products as a horizontal scrolling strip. init builds a RecyclerView with a spacing
 * decoration, a horizontal LinearLayoutManager and an inner adapter; setRecycledImageUtils hands
 * the image loader to the adapter, which passes it to each NewProductSubView it creates, and
 * updateBaseData replaces the product list and refreshes every row. The loader should be set
 * before the first data arrives, because only rows created after it is set receive it, and rows
 * without a loader show text but no image.
 */
package com.ui.monyapp.ranking.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.monyapp.R;
import com.ui.monyapp.ranking.data.NewProductListData;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class NewProductListView extends RelativeLayout implements IBaseHomeView<NewProductListData> {
    private static final String TAG = "NewProductListView";

    private WeakReference<IRecycleUtils> recycledUtils = null;
    private RecyclerView bannerListRecyclerView = null;
    private BannerListRecyclerAdapter adapter = null;

    public NewProductListView(Context context) {
        super(context);
        init(context);
    }

    public NewProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {

            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.new_product_list_view_layout, this);

            this.bannerListRecyclerView = rootView.findViewById(R.id.banner_list_recycler_view);

            // The gap is the value getDp(16) returns, computed once here and applied by the
            // decoration to the right side of items.
            int divWidth = SizeUtilClass.getInstance().getDp(16);
            this.bannerListRecyclerView.addItemDecoration(new CustomRecyclerDecoration(divWidth));

            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            this.bannerListRecyclerView.setLayoutManager(manager);

            this.adapter = new BannerListRecyclerAdapter();
            this.bannerListRecyclerView.setAdapter(this.adapter);

        } catch (Exception ex) {
            DLog.e(TAG, "init error", ex);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {

            // Held weakly, as is the adapter's copy, so the list does not keep the loader alive;
            // once it is collected, newly created rows get none.
            this.recycledUtils = new WeakReference<>(recycleUtils);
            if (this.adapter != null) {
                this.adapter.setRecycledImageUtils(recycleUtils);
            }
        } catch (Exception ex) {
            DLog.e(TAG, "set recycled image utils error", ex);
        }
    }

    /**
     * Adds a right gap after every item except the last, e.g. with three products positions 0 and
     * 1 get divWidth on the right and position 2 gets none, so the strip does not end with empty
     * space.
     */
    public class CustomRecyclerDecoration extends RecyclerView.ItemDecoration{
        private final int divWidth;
        public CustomRecyclerDecoration(int divWidth){
            this.divWidth = divWidth;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1){
                outRect.right = divWidth;
            }
        }
    }

    @Override
    public void updateBaseData(NewProductListData data) {
        if (data == null) {
            return;
        }

        try {
            List<Product> newProductList = data.getNewProducts();
            // The adapter keeps this list reference as it is, and notifyDataSetChanged rebinds all
            // visible rows; a null list gives zero items.
            this.adapter.setData(newProductList);
            this.adapter.notifyDataSetChanged();

        } catch (Exception ex) {
            DLog.e(TAG, "update base data error", ex);
        }
    }

    private class BannerListRecyclerAdapter extends RecyclerView.Adapter<NewProductListView.BannerListRecyclerAdapter.ViewHolder> {
        /**
         * Weak so the adapter does not hold the loader; it is read when a row is created, not when
         * it is bound.
         */
        private WeakReference<IRecycleUtils> rUtils = null;
        private List<Product> productList = null;

        public BannerListRecyclerAdapter() {

        }

        public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
            this.rUtils = new WeakReference<>(recycleUtils);
        }

        @Override
        public NewProductListView.BannerListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are always NewProductSubView whatever the viewType, so the adapter has a single
            // row type.
            NewProductSubView view = new NewProductSubView(NewProductListView.this.getContext());

            if (this.rUtils != null && this.rUtils.get() != null) {
                view.setRecycledImageUtils(this.rUtils.get());
            }

            return new BannerListRecyclerAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NewProductListView.BannerListRecyclerAdapter.ViewHolder holder, int position) {
            try {
                // holder.itemView here resolves to ViewHolder's own typed field, which hides
                // RecyclerView.ViewHolder.itemView, so updateData is available without a cast; an
                // out-of-range index from a list changed without notification is caught and
                // logged.
                holder.itemView.updateData(this.productList.get(position));
            } catch (Exception ex) {
                DLog.e(TAG, "on bind view holder error", ex);
            }
        }

        public void setData(List<Product> productData) {
            this.productList = productData;
        }

        public List<Product> getData() { return this.productList; }

        @Override
        public int getItemCount() {
            return this.productList != null ? this.productList.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Same object as the base class itemView, kept with its concrete type.
             */
            private NewProductSubView itemView;

            public ViewHolder(NewProductSubView itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }
    }
}
