/*
 * Shows a horizontally scrolling row of event cards, each backed by an Issue. Construction
 * inflates the shared banner list layout and wires a horizontal LinearLayoutManager, an 8dp gap
 * decoration and the inner adapter. The host passes an image loader through setRecycledImageUtils
 * and the event list through updateBaseData. The adapter keeps the list and a weak reference to
 * the loader, creates a HomeUnpaEventSubView per holder and gives it its Issue on bind. Exceptions
 * are caught and logged at each step, so a failure leaves the row empty or stale.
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
import com.ui.monyapp.homeview.data.HomeUnpaEventListData;
import com.ui.monyapp.homeview.view.subview.HomeUnpaEventSubView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeUnpaEventListView extends RelativeLayout implements IBaseHomeView<HomeUnpaEventListData> {
    private static final String TAG = HomeUnpaEventListView.class.getSimpleName();

    /**
     * Built in init and null if inflation failed; calls on it then throw inside their try blocks
     * and are only logged.
     */
    private BannerListRecyclerAdapter adapter = null;
    /**
     * Last data applied, kept to detect a repeated update.
     */
    private HomeUnpaEventListData unpaEventListData = null;

    public HomeUnpaEventListView(Context context) {
        super(context);
        init(context);
    }

    public HomeUnpaEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeUnpaEventListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors so code-built and XML-inflated instances match; inflating
     * into this attaches the layout straight under this RelativeLayout.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.banner_200x120_view_list_layout, this);
            RecyclerView bannerListRecyclerView = (RecyclerView) rootView.findViewById(R.id.banner_list_recycler_view);
            // 8dp in pixels, used as the right offset of each card except the last.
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
    public void updateBaseData(HomeUnpaEventListData data) {
        if(data == null) {
            return;
        }

        try {
            // An update equal to the stored data is ignored, so the same data delivered again does
            // not reset the row.
            if(unpaEventListData != null && unpaEventListData.equals(data)) {
                return;
            }
            unpaEventListData = data;

            // The adapter holds this list reference rather than a copy; notifyDataSetChanged
            // rebinds every visible card.
            adapter.setData(data.getUnpaEventList());
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils rUtils) {
        try {
            // Only subviews created after this call receive the loader, since onCreateViewHolder
            // reads it when each holder is made.
            adapter.setRecycledImageUtils(rUtils);
        } catch(Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }

    }

    /**
     * Adds a right gap after each card but the last, so cards are spaced with no trailing gap.
     */
    public class CustomRecyclerDecoration extends RecyclerView.ItemDecoration {
        private final int divWidth;

        public CustomRecyclerDecoration(int _divWidth) {
            divWidth = _divWidth;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Example: with 4 items, positions 0 to 2 get right = gap pixels and position 3 gets
            // 0. A detached view reports -1, which matches the last index only when the adapter is
            // empty.
            int p = parent.getChildAdapterPosition(view);
            if(p != parent.getAdapter().getItemCount() - 1) {
                outRect.right = divWidth;
            }
        }
    }

    private class BannerListRecyclerAdapter extends RecyclerView.Adapter<BannerListRecyclerAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            private HomeUnpaEventSubView itemView = null;

            public  ViewHolder(HomeUnpaEventSubView p) {
                super(p);
                itemView = p;
            }
        }

        /**
         * Weak reference, so a collected loader means new subviews are built without one.
         */
        private WeakReference<IRecycleUtils> rUtils = null;
        private List<Issue> issueList = null;

        public void setRecycledImageUtils(IRecycleUtils _rUtils) {
            rUtils = new WeakReference<IRecycleUtils>(_rUtils);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            HomeUnpaEventSubView subView = new HomeUnpaEventSubView(getContext());
            if(rUtils != null && rUtils.get() != null) {
                subView.setRecycledImageUtils(rUtils.get());
            }
            return new ViewHolder(subView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                // A null list makes this throw; the error is logged and the holder keeps what it
                // showed before.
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
            // Null is treated as zero items, so the row is empty until the first update.
            return (issueList != null) ? issueList.size() : 0;
        }
    }
}
