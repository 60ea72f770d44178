/*
 * Shows one notice message in a row inflated from a layout resource. Each constructor runs init,
 * which caches the message TextView, and setNoticeMessageText writes into it. Failures are logged
 * through DLog rather than thrown.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * Custom View to show item of Tab notice list.
 */

public class TabNoticeListItemView extends RelativeLayout {

    /**
     * Log tag for DLog, taken from the class's simple name.
     */
    private static final String TAG = TabNoticeListItemView.class.getSimpleName();

    /** item text view to show tab notice message */
    private TextView tabNoticeTextView = null;

    public TabNoticeListItemView(Context context) {
        super(context);
        init(context);
    }

    public TabNoticeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabNoticeListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** init and initialize layout views */
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating into this view makes the notice layout this view's content, and rootView
            // is this view itself.
            View rootView = inflater.inflate(R.layout.tab_notice_list_item_view_layout, this);
            this.tabNoticeTextView = (TextView) rootView.findViewById(R.id.tab_notice_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * Set tab notice message text
     * @param message notice message to show
     */
    public void setNoticeMessageText(String message) {
        try {
            // If init failed to find the text view, the message is dropped silently.
            if (this.tabNoticeTextView != null) {
                // A null message makes the TextView show empty text.
                this.tabNoticeTextView.setText(message);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set notice message text error", e);
        }
    }
}
