/*
 * Shows an empty-state message for a comment list. The constructors inflate the layout and keep
 * its title TextView, and updateData only sets that view's text to the given string.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class EmptyMyCommentView extends RelativeLayout implements IItemView<String> {

    private static final String TAG = EmptyMyCommentView.class.getSimpleName();

    private TextView emptyTitleTextView = null;

    public EmptyMyCommentView(Context context) {
        super(context);
        init(context);
    }

    public EmptyMyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyMyCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Uses the constructor's context for inflation and attaches the layout to this view. If it
     * fails, emptyTitleTextView stays null.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.empty_my_comment_view_layout, this);

            emptyTitleTextView = (TextView)rootView.findViewById(R.id.empty_title_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(String data) {
        try {
            // A null string shows empty text, because TextView treats null as "". If init failed,
            // the null view throws here, and the exception is caught and logged.
            emptyTitleTextView.setText(data);
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
