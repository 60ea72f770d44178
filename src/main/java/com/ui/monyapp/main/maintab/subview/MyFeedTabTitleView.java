/*
 * A tab title cell that inflates its own layout and shows a title taken from a string resource.
 * Selecting it changes nothing visible here, because setSelected only passes the state on to
 * RelativeLayout.
 */
package com.ui.monyapp.main.maintab.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class MyFeedTabTitleView extends RelativeLayout {
    private static final String TAG = MyFeedTabTitleView.class.getSimpleName();
    private TextView titleTextView = null;

    public MyFeedTabTitleView(Context context) {
        super(context);
        init(context);
    }

    public MyFeedTabTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyFeedTabTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor runs this. Inflating with this as the root attaches the layout's children
     * to this view. If inflation or the lookup fails, the error is only logged and titleTextView
     * stays null.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.my_feed_tab_title_view_layout, this);
            titleTextView = (TextView) rootView.findViewById(R.id.title_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    public void setTitleText(int resId) {
        try {
            // When init failed, titleTextView is null here, and the resulting exception is caught
            // and logged rather than thrown to the caller.
            titleTextView.setText(resId);
        } catch (Exception e) {
            DLog.e(TAG, "set title text error", e);
        }
    }

    /**
     * Only forwards the state. Unlike MyUnpaTabTitleView, it restyles no text and toggles no
     * indicator.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
