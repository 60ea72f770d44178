/*
 * Groups a FilterView and an ArticleCategoryView inflated from the photo filter layout, and hands
 * both the same refresh listener and the same article data.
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

public class PhotoFilterView extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {
    private static final String TAG = "PhotoFilterView";

    private FilterView filterView = null;
    private ArticleCategoryView articleCategoryView = null;

    public PhotoFilterView(Context context) {
        super(context);
        init();
    }

    public PhotoFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setRefreshSetter(IRefreshListener listener) {
        // Unlike updateData, this has no try block, so if inflation failed and the fields are
        // null, it throws to the caller.
        filterView.setRefreshSetter(listener);
        articleCategoryView.setRefreshSetter(listener);
    }

    protected void init() {
        try {
            // Attaches the layout to this view and looks up both children by id in it. Any failure
            // is only logged, leaving the fields null.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.photo_filter_view, this);
            filterView = (FilterView) v.findViewById(R.id.filter_view);
            articleCategoryView = (ArticleCategoryView) v.findViewById(R.id.feed_type_filter_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(CategoryDefaultArticle categoryDefaultArticle) {
        // Null articles are ignored. Otherwise both children get the same object, the FilterView
        // first.
        if (categoryDefaultArticle == null)
            return;
        try {
            filterView.updateData(categoryDefaultArticle);
            articleCategoryView.updateData(categoryDefaultArticle);
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
}
