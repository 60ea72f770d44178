/*
 * Shows a horizontally scrolling row of post cards, each backed by an Issue. Construction inflates
 * the post list layout and wires a horizontal LinearLayoutManager, an 8dp gap decoration and the
 * inner adapter. The host passes an image loader through setRecycledImageUtils and the issue list
 * through updateBaseData. The adapter keeps the list and a weak reference to the loader, creates a
 * HomeUnpaPostSubView per holder and binds each Issue to it. Exceptions are caught and logged at
 * each step, so a failure leaves the row empty or stale.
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
import com.ui.monyapp.homeview.data.HomeUnpaPostListData;
import com.ui.monyapp.homeview.view.subview.HomeUnpaPostSubView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeUnpaPostListView extends RelativeLayout implements IBaseHomeView<HomeUnpaPostListData> {
    private static final String TAG = HomeUnpaPostListView.class.getSimpleName();

    /**
     * Assigned in init and left null if inflation fails; calls on it then throw inside their try
     * blocks and are only logged.
     */
    private BannerListRecyclerAdapter adapter = null;
    /**
     * Last data applied, used to skip repeated updates.
     */
    private HomeUnpaPostListData postListData = null;

    public HomeUnpaPostListView(Context context) {
        super(context);
        init(context);
    }

    public HomeUnpaPostListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeUnpaPostListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors run this so instances built in code or from XML are set up alike; the
     * layout is inflated directly into this RelativeLayout.
     */
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.home_unpa_post_list_layout, this);
            RecyclerView bannerListRecyclerView = (RecyclerView) rootView.findViewById(R.id.banner_list_recycler_view);
            // 8dp in pixels, applied as the right offset of every card except the last.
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
    public void updateBaseData(HomeUnpaPostListData data) {
        if(data == null) {
            return;
        }

        try {
            // An update equal to the stored one returns early, so resending the same data does not
            // reset the row.
            if(postListData != null && postListData.equals(data)) {
                return;
            }
            postListData = data;

            // The adapter keeps this list reference, not a copy; notifyDataSetChanged rebinds all
            // visible cards.
            adapter.setData(data.getIssueList());
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
        try {
            // Reaches only subviews created after this call, because onCreateViewHolder reads the
            // loader as each holder is built.
            adapter.setRecycledImageUtils(rUtils);
        } catch(Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }

    }

    /**
     * Puts a right gap after each card except the last, spacing cards without a trailing gap.
     */
    public class CustomRecyclerDecoration extends RecyclerView.ItemDecoration {
        private final int divWidth;

        public CustomRecyclerDecoration(int _divWidth) {
            divWidth = _divWidth;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Example: with 2 items, position 0 gets right = gap pixels and position 1 gets 0. A
            // view without an adapter position reports -1, which equals the last index only when
            // the adapter is empty.
            int p = parent.getChildAdapterPosition(view);
            if(p != parent.getAdapter().getItemCount() - 1) {
                outRect.right = divWidth;
            }
        }
    }

    private class BannerListRecyclerAdapter extends RecyclerView.Adapter<BannerListRecyclerAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            private HomeUnpaPostSubView itemView = null;

            public  ViewHolder(HomeUnpaPostSubView p) {
                super(p);
                itemView = p;
            }
        }

        /**
         * Weakly held, so subviews created after the loader is collected get none.
         */
        private WeakReference<IRecycleUtils> rUtils = null;
        private List<Issue> issueList = null;

        public void setRecycledImageUtils(IRecycleUtils _rUtils) {
            rUtils = new WeakReference<IRecycleUtils>(_rUtils);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HomeUnpaPostSubView subView = new HomeUnpaPostSubView(getContext());
            if(rUtils != null && rUtils.get() != null) {
                subView.setRecycledImageUtils(rUtils.get());
            }
            return new ViewHolder(subView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                // If the list is null this throws; the error is logged and the holder keeps its
                // earlier content.
                Issue data = issueList.get(position);
                holder.itemView.updateData(data);
            } catch (Exception e) {
                DLog.e(TAG, "on bind view holder error", e);
            }

        }

        public void setData(List<Issue> _issueList) {
            issueList = _issueList;
        }

        public List<Issue> getData() {
            return issueList;
        }

        @Override
        public int getItemCount() {
            // Null counts as zero items, so nothing is drawn before the first update.
            return (issueList != null) ? issueList.size() : 0;
        }
    }
}
