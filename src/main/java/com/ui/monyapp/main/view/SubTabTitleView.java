/*
 * Shows a single title line inflated from a layout resource. Each constructor runs init, which
 * caches the title TextView. setTitleText then fills it from a string resource id. Failures are
 * logged through DLog instead of being thrown.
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
 * Sub Title view
 * This view will show sub title to user
 */

public class SubTabTitleView extends RelativeLayout {

    /**
     * Log tag for DLog, taken from the class's simple name.
     */
    private static final String TAG = SubTabTitleView.class.getSimpleName();

    /** title text view */
    private TextView titleTextView = null;

    public SubTabTitleView(Context context) {
        super(context);
        init(context);
    }

    public SubTabTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubTabTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /** init */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.sub_tab_title_view_layout, this);
            // If the lookup fails, titleTextView stays null.
            this.titleTextView = (TextView) rootView.findViewById(R.id.title_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * Set title text with integer
     * @param titleStringId string resource id of the title
     */
    public void setTitleText(int titleStringId) {
        try {
            // This has no null check. If init failed, the NullPointerException is caught below and
            // only logged, and the same happens to the exception an unknown resource id throws.
            this.titleTextView.setText(titleStringId);
        } catch (Exception e) {
            DLog.e(TAG, "set title text error", e);
        }
    }
}
