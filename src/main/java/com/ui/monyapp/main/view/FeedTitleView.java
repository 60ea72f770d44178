/*
 * Shows one feed section title, implemented as an IBaseHomeView. The constructors inflate the
 * layout and keep its title TextView, and updateBaseData copies the title from FeedTitleData into
 * it.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.main.data.FeedTitleData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class FeedTitleView extends RelativeLayout implements IBaseHomeView<FeedTitleData> {

    private static final String TAG = FeedTitleView.class.getSimpleName();
    private TextView titleTextView = null;

    public FeedTitleView(Context context) {
        super(context);
        init(context);
    }

    public FeedTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Attaches the inflated layout to this view. A failure is logged and leaves titleTextView
     * null, and later updates then only log errors.
     */
    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.feed_title_view_layout, this);

            titleTextView = (TextView)rootView.findViewById(R.id.title_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(FeedTitleData data) {
        // A null update returns early and leaves the previous title on screen.
        if (data == null) {
            return;
        }

        try {
            titleTextView.setText(data.getTitle());
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Left empty because this view loads no images, so the loader passed in is not kept.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils utils) {
    }
}
