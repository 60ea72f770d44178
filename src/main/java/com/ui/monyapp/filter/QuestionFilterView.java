/*
 * Holds a single FilterView inflated from the question filter layout and forwards the refresh
 * listener and article data to it.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionFilterView extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {
    private static final String TAG = QuestionFilterView.class.getSimpleName();

    private FilterView filterView = null;

    public QuestionFilterView(Context context) {
        super(context);
        init();
    }

    public QuestionFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setRefreshSetter(IRefreshListener listener) {
        // If inflation failed, filterView is null and the resulting NullPointerException is only
        // logged.
        try {
            filterView.setRefreshSetter(listener);
        } catch (Exception e) {
            DLog.e(TAG, "set refresh setter error", e);
        }
    }

    private void init() {
        try {
            // Inflates into this view as root, so the FilterView is found as its child by id.
            // Failures are logged and leave filterView null.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.question_filter_view, this);
            filterView = (FilterView) v.findViewById(R.id.filter_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }


    @Override
    public void updateData(CategoryDefaultArticle categoryDefaultArticle) {
        // Null articles are dropped here before reaching the FilterView, whose own updateData has
        // no null check.
        if (categoryDefaultArticle == null)
            return;

        try {
            filterView.updateData(categoryDefaultArticle);
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
}
