/*
 * Combines an article category picker and a filter panel, both inflated from one layout, and
 * passes the same CategoryDefaultArticle to both through updateData. A category pick in
 * articleCategoryView goes through an inner listener that forwards to whatever IRefreshListener
 * the owner has set. filterView receives that listener directly. Any exception in wiring or
 * updating is logged rather than thrown.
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

public class BeautyTipFilterView  extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {

    private static final String TAG = BeautyTipFilterView.class.getSimpleName();

    private ArticleCategoryView articleCategoryView = null;
    private FilterView filterView = null;

    /**
     * Set by setRefreshSetter and read on each category event, so the owner may set or replace it
     * after init and the picker still forwards to the newest one.
     */
    private IRefreshListener refreshListener = null;

    public BeautyTipFilterView(Context context) {
        super(context);
        init();
    }

    public BeautyTipFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BeautyTipFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setRefreshSetter(IRefreshListener listener) {
        try {
            this.refreshListener = listener;
            // filterView stays null if inflation failed in init; in that case the listener is only
            // stored here.
            if (this.filterView != null) {
                this.filterView.setRefreshSetter(listener);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set refresh setter error", e);
        }
    }

    private void init() {
        try {
            // Inflating with this view as root attaches the layout's children to it, so
            // findViewById on the result finds both child views.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.beauty_tip_filter_view, this);
            articleCategoryView = (ArticleCategoryView) view.findViewById(R.id.article_category_view);
            filterView = (FilterView) view.findViewById(R.id.filter_view);
            // beautyTipCategoryRefreshListener is assigned by a field initializer, which runs
            // before the constructor body calls init, so it is already non-null here.
            articleCategoryView.setRefreshSetter(beautyTipCategoryRefreshListener);
            articleCategoryView.setSelected(true);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * 카테고리 클릭 되었을때 처리..
     */
    private IRefreshListener beautyTipCategoryRefreshListener = new IRefreshListener() {
        @Override
        public void refresh(CategoryDefaultArticle category, boolean isInitPopup) {
            // A category event that arrives before the owner sets a listener is dropped.
            if (refreshListener != null) {
                refreshListener.refresh(category, isInitPopup);
            }
        }

        @Override
        public void setRefreshFinishListener(IRefreshFinishListener listener) {
            // The finish listener is also dropped when no owner listener has been set.
            if (refreshListener != null) {
                refreshListener.setRefreshFinishListener(listener);
            }
        }
    };

    @Override
    public void updateData(CategoryDefaultArticle data) {
        // Null data leaves both children showing their previous state.
        if (data == null) {
            return;
        }

        try {
            articleCategoryView.updateData(data);
            filterView.updateData(data);
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
}
