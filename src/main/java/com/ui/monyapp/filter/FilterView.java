/*
 * Wraps a FilterDialog in a clickable layout: tapping the view shows the dialog, and data and the
 * refresh listener are passed through to it. The dialog's category-edited callback is relayed to
 * the listener set on this view, and detaching the view dismisses the dialog.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.IRefreshSetter;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class FilterView extends RelativeLayout implements IItemView<CategoryDefaultArticle>, IRefreshSetter {
    private static final String TAG = FilterView.class.getSimpleName();

    private FilterDialog dialog = null;

    private FilterDialog.OnTalkCategoryEditedListener onTalkCategoryEditedListener = null;

    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnTalkCategoryEditedListener(FilterDialog.OnTalkCategoryEditedListener onTalkCategoryEditedListener) {
        this.onTalkCategoryEditedListener = onTalkCategoryEditedListener;
    }

    private void init(Context context) {
        try {
            dialog = new FilterDialog(context);
            // The relay reads the outer field each time it fires, so
            // setOnTalkCategoryEditedListener may be called after init. With no listener set, the
            // event is dropped.
            dialog.setOnTalkCategoryEditedListener(new FilterDialog.OnTalkCategoryEditedListener() {
                @Override
                public void onTalkCategoryEdited() {
                    try {
                        if (onTalkCategoryEditedListener != null) {
                            onTalkCategoryEditedListener.onTalkCategoryEdited();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on talk category edited error", e);
                    }
                }
            });
            // onClickListener is a field initializer, which runs before the constructor body calls
            // init, so it is already non-null here.
            this.setOnClickListener(onClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void setRefreshSetter(IRefreshListener listener) {
        if (dialog != null)
            dialog.setRefreshListener(listener);
    }

    @Override
    public void updateData(CategoryDefaultArticle categoryDefaultArticle) {
        // There is no guard here: if init failed and dialog is null, this throws to the caller.
        dialog.updateData(categoryDefaultArticle);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Recreates the dialog if init failed. A dialog made here has no category-edited
                // relay attached.
                if (dialog == null)
                    dialog = new FilterDialog(getContext());
                dialog.show();
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing here keeps the dialog from outliving the window of the view that opened it.
        if (dialog != null)
            dialog.dismiss();
        super.onDetachedFromWindow();
    }
}
