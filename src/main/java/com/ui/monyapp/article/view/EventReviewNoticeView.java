/*
 * Inflates a fixed notice layout into itself from each of its three constructors and exposes
 * nothing else, so it only displays static content; inflation errors are caught and logged rather
 * than thrown.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class EventReviewNoticeView extends RelativeLayout {
    private static final String TAG = "EventReviewNoticeView";
    public EventReviewNoticeView(Context context) {
        super(context);
        init(context);
    }

    public EventReviewNoticeView (Context context,  AttributeSet attrs){
        super(context,attrs);
        init(context);
    }

    public EventReviewNoticeView (Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Uses the constructor's context argument, the same context that super stores and getContext()
     * returns.
     */
    private void init(Context context){
        try {
            LayoutInflater.from(context).inflate(R.layout.event_review_notice_view_layout,this);

        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }
}
