/*
 * Shows a horizontally scrolling row of special-deal cards. Construction inflates the shared
 * banner list layout and attaches a horizontal LinearLayoutManager, an 8dp gap decoration and the
 * inner adapter. The host then hands an image loader through setRecycledImageUtils and the deal
 * list through updateBaseData. The adapter keeps the list and a weak reference to the loader,
 * builds one HomeSpecialDealSubView per holder and passes each deal to it on bind. Every step
 * catches its own exceptions and logs them, so failures leave the row empty or stale instead of
 * crashing.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HomeSpecialDealListData;
import com.ui.monyapp.homeview.view.subview.HomeSpecialDealSubView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeSpecialDealListView extends RelativeLayout implements IBaseHomeView<HomeSpecialDealListData> {
    private static final String TAG = HomeSpecialDealListView.class.getSimpleName();

    /**
     * Created in init and stays null if inflation fails; later calls on it then throw inside their
     * try blocks and are only logged.
     */
    private BannerListRecyclerAdapter adapter = null;
    /**
     * Last data applied, kept so that an equal update can be skipped.
     */
    private HomeSpecialDealListData specialDealListData = null;

    public HomeSpecialDealListView(Context context) {
        super(context);
        init(context);
    }

    public HomeSpecialDealListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeSpecialDealListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors funnel here, so views built in code and views inflated from XML get
     * the same setup; inflating with this as root attaches the layout directly under this
     * RelativeLayout.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.banner_200x120_view_list_layout, this);
            RecyclerView bannerListRecyclerView = (RecyclerView) rootView.findViewById(R.id.banner_list_recycler_view);
            // 8dp converted to pixels by the size utility; it becomes the right offset of every
            // card but the last.
            int div = SizeUtilClass.getInstance().getDp(8);
            CustomRecyclerDecoration divider = new CustomRecyclerDecoration(div);
            bannerListRecyclerView.addItemDecoration(divider);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            bannerListRecyclerView.setLayoutManager(layoutManager);
            adapter = new BannerListRecyclerAdapter();
            bannerListRecyclerView.setAdapter(adapter);

        } catch(Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(HomeSpecialDealListData data) {
        if(data == null) {
            return;
        }

        try {
            // Skips the rebind when the incoming data equals the stored one, so delivering the
            // same data again does not reset the row.
            if(specialDealListData != null && specialDealListData.equals(data)) {
                return;
            }
            specialDealListData = data;

            // The adapter keeps this list reference, not a copy; notifyDataSetChanged then rebinds
            // every visible card.
            adapter.setData(data.getSpecialDealList());
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
        try {
            // The loader only reaches subviews created after this call, because onCreateViewHolder
            // reads it at creation time; holders that already exist keep what they had.
            adapter.setRecycledImageUtils(rUtils);
        } catch(Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }

    }

    /**
     * Spaces cards by adding a right gap after each item except the last, so the row has no
     * trailing space.
     */
    public class CustomRecyclerDecoration extends RecyclerView.ItemDecoration {
        private final int divWidth;

        public CustomRecyclerDecoration(int _divWidth) {
            divWidth = _divWidth;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Example: with 3 items, positions 0 and 1 get right = gap pixels and position 2 gets
            // 0. A view with no adapter position reports -1, which only equals the last index when
            // the adapter is empty.
            int p = parent.getChildAdapterPosition(view);
            if(p != parent.getAdapter().getItemCount() - 1) {
                outRect.right = divWidth;
            }
        }
    }

    private class BannerListRecyclerAdapter extends RecyclerView.Adapter<BannerListRecyclerAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            private HomeSpecialDealSubView itemView = null;

            public  ViewHolder(HomeSpecialDealSubView p) {
                super(p);
                itemView = p;
            }
        }

        /**
         * Held weakly, so if the loader is collected, subviews created afterwards get none.
         */
        private WeakReference<IRecycleUtils> rUtils = null;
        private List<SpecialDeal> specialDealList = null;

        public void setRecycledImageUtils(IRecycleUtils _rUtils) {
            rUtils = new WeakReference<IRecycleUtils>(_rUtils);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HomeSpecialDealSubView subView = new HomeSpecialDealSubView(getContext());
            if(rUtils != null && rUtils.get() != null) {
                subView.setRecycledImageUtils(rUtils.get());
            }
            return new ViewHolder(subView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                // The position comes from RecyclerView within getItemCount; if the list is null
                // the get throws, the error is logged and the holder keeps its previous content.
                SpecialDeal data = specialDealList.get(position);
                holder.itemView.updateData(data);
            } catch (Exception e) {
                DLog.e(TAG, "on bind view holder error", e);
            }

        }

        public void setData(List<SpecialDeal> _specialDealList) {
            specialDealList = _specialDealList;
        }

        public List<SpecialDeal> getData() {
            return specialDealList;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so nothing is drawn before the first update.
            return (specialDealList != null) ? specialDealList.size() : 0;
        }
    }
}
