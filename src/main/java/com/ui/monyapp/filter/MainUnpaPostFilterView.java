/*
 * Combines an UnpaPostFilterView and a FilterView inflated from one layout, passing each incoming
 * CategoryDefaultArticle to both. The FilterView gets the outside refresh listener directly. The
 * UnpaPostFilterView is given a fixed relay in init that forwards to whatever listener was set
 * last, so it works even though setRefreshSetter comes after construction.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class MainUnpaPostFilterView extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {
    private static final String TAG = MainUnpaPostFilterView.class.getSimpleName();

    private UnpaPostFilterView unpaPostFilterView = null;
    private FilterView filterView = null;

    private IRefreshListener refreshListener = null;

    public MainUnpaPostFilterView(Context context) {
        super(context);
        init();
    }

    public MainUnpaPostFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainUnpaPostFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setRefreshSetter(IRefreshListener listener) {
        try {
            // Stored before forwarding so the relay handed to UnpaPostFilterView in init reaches
            // this listener too.
            this.refreshListener = listener;
            if (filterView != null)
                filterView.setRefreshSetter(listener);
        } catch (Exception e) {
            DLog.e(TAG, "set refresh setter error", e);
        }
    }


    private void init() {
        try {
            // Inflating with this view as root attaches the layout to it, so both children are
            // found by id inside it.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.main_unpa_post_filter_view, this);
            unpaPostFilterView = (UnpaPostFilterView) v.findViewById(R.id.unpa_post_filter_view);
            filterView = (FilterView) v.findViewById(R.id.filter_view);

            // The relay is a field initializer, so it is already set when the constructor runs
            // init.
            unpaPostFilterView.setRefreshSetter(unpaPostCategoryRefreshListener);
            unpaPostFilterView.setSelected(true);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }


    @Override
    public void updateData(CategoryDefaultArticle categoryDefaultArticle) {
        // A null article is ignored, so neither child is touched.
        if (categoryDefaultArticle == null)
            return;

        try {
            // Both children are updated in this order. If the first throws, the FilterView is not
            // updated.
            unpaPostFilterView.updateData(categoryDefaultArticle);
            filterView.updateData(categoryDefaultArticle);
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }


    /**
     * Both calls are dropped while no outer listener has been set.
     */
    private IRefreshListener unpaPostCategoryRefreshListener = new IRefreshListener() {
        @Override
        public void refresh(CategoryDefaultArticle categoryDefaultArticle, boolean isFirst) {
            if (refreshListener != null)
                refreshListener.refresh(categoryDefaultArticle, isFirst);
        }

        @Override
        public void setRefreshFinishListener(IRefreshFinishListener listener) {
            if (refreshListener != null) {
                refreshListener.setRefreshFinishListener(listener);
            }
        }
    };
}
