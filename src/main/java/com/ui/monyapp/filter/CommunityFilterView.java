/*
 * Combines a row of talk-category radio buttons with an embedded FilterView and keeps the bound
 * CategoryDefaultArticle's talk category in step with the checked button. init inflates the
 * layout, builds the buttons from the user's edited category list and checks the first one before
 * attaching the change listener, so construction triggers no refresh. Checking another button
 * writes its TalkCategory into the bound category, reports the change and asks the shared
 * IRefreshListener to refresh. When the FilterView reports that the category list was edited, the
 * buttons are rebuilt. updateData must have bound a category before a button change can take
 * effect.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;
import com.ui.monyapp.R;
import com.ui.monyapp.filter.view.TalkCategoryRadioButton;
import com.ui.monyapp.utils.CommunityNewestController;
import com.ui.monyapp.utils.TypeConverter;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class CommunityFilterView extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {
    private static final String TAG = "CommunityFilterView";

    private RadioGroup talkCategoryRadioGroup = null;
    private FilterView filterView = null;

    private WeakReference<CategoryDefaultArticle> category = null;
    private WeakReference<IRefreshListener> refreshListener = null;

    public CommunityFilterView(Context context) {
        super(context);
        init(context);
    }

    public CommunityFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommunityFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.community_filter_view, this);
            this.talkCategoryRadioGroup = (RadioGroup) view.findViewById(R.id.talk_category_list_radio_group);
            this.filterView = (FilterView) view.findViewById(R.id.filter_view);

            initTalkCategory();

            this.talkCategoryRadioGroup.setOnCheckedChangeListener(this.talkCategoryListChangeListener);
            this.filterView.setOnTalkCategoryEditedListener(this.talkCategoryEditedListener);
        }
        catch (Exception ex) {
            DLog.e(TAG, "init error !!", ex);
        }
    }

    /**
     * Rebuilds the buttons from TypeConverter's edited talk-category list and tags each with its
     * TalkCategory so the change listener can read it back. It then checks the first button. An
     * empty list leaves no first child, and the resulting exception is caught and logged.
     */
    private void initTalkCategory() {
        try {
            this.talkCategoryRadioGroup.removeAllViews();

            for (TalkCategory category : TypeConverter.getEditedTalkCategoryList(getContext())) {
                TalkCategoryRadioButton item = new TalkCategoryRadioButton(getContext());
                item.setText(TypeConverter.getTalkCategoryString(getContext(), category));
                item.setTag(category);

                this.talkCategoryRadioGroup.addView(item);
            }

            View firstView = this.talkCategoryRadioGroup.getChildAt(0);
            this.talkCategoryRadioGroup.check(firstView.getId());
        }
        catch (Exception ex) {
            DLog.e(TAG, "set tag data list error", ex);
        }
    }

    /**
     * Detaches the change listener while rebuilding, so checking the new first button neither
     * overwrites the category nor triggers a refresh; the listener object, and its remembered id,
     * stays the same across the rebuild.
     */
    private void resetTalkCategory() {
        try {
            this.talkCategoryRadioGroup.setOnCheckedChangeListener(null);
            initTalkCategory();
            this.talkCategoryRadioGroup.setOnCheckedChangeListener(talkCategoryListChangeListener);
        }
        catch (Exception ex) {
            DLog.e(TAG, "reset talk category error", ex);
        }
    }

    @Override
    public void setRefreshSetter(IRefreshListener listener) {
        try {
            // Stored weakly here and also handed to the inner FilterView, so both views refresh
            // through the same listener.
            this.refreshListener = new WeakReference<IRefreshListener>(listener);
            if (this.filterView != null) {
                this.filterView.setRefreshSetter(listener);
            }
        }
        catch (Exception ex) {
            DLog.e(TAG, "set refresh setter error", ex);
        }
    }

    @Override
    public void updateData(CategoryDefaultArticle category) {
        // A null category is ignored, and the previous binding, if any, stays in place.
        if(category == null) {
            return;
        }

        try {
            this.category = new WeakReference<CategoryDefaultArticle>(category);
            this.filterView.updateData(category);
        }
        catch (Exception ex) {
            DLog.e(TAG, "update data error !!", ex);
        }
    }

    private RadioGroup.OnCheckedChangeListener talkCategoryListChangeListener = new RadioGroup.OnCheckedChangeListener() {
        // Last id handled; a repeated callback for the same id returns early, so one check does
        // not refresh twice.
        private int selectedId = -1;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            try {
                if (this.selectedId == checkedId) {
                    return;
                }

                DLog.d(TAG, "[FILTER] check button id " + checkedId);
                this.selectedId = checkedId;

                TalkCategory talkCategory = null;
                // An id of -1 means the group was cleared; that case, like a button without a
                // TalkCategory tag, falls back to TalkCategory.all.
                if (checkedId == -1) {
                    talkCategory = TalkCategory.all;
                }
                else {
                    Object tag = group.findViewById(checkedId).getTag();
                    if (tag != null && tag instanceof TalkCategory) {
                        talkCategory = (TalkCategory) tag;
                    }
                }

                if (talkCategory == null) {
                    talkCategory = TalkCategory.all;
                }
                // Throws when no category is bound or it has been collected; the catch below logs
                // it and no refresh happens.
                category.get().setTalkCategory(talkCategory);

                CommunityNewestController.getInstance().clickCommunityListDetail(talkCategory);
                UserLog.logEventIncreaseValueForGA("Community", "Change", (talkCategory != null ? talkCategory.name() : null), false);

                if (refreshListener != null && refreshListener.get() != null) {
                    refreshListener.get().refresh(category.get(), false);
                }
            }
            catch (Exception ex) {
                DLog.e(TAG, "on checked change error", ex);
            }
        }
    };

    /**
     * Registered on the FilterView; when it reports an edit, the buttons are rebuilt without
     * triggering a refresh.
     */
    private FilterDialog.OnTalkCategoryEditedListener talkCategoryEditedListener = new FilterDialog.OnTalkCategoryEditedListener() {
        @Override
        public void onTalkCategoryEdited() {
            resetTalkCategory();
        }
    };
}
