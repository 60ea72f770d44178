/*
 * Shows a feed's title in a single text view inflated from its own layout. `updateData` sets the
 * text only when the feed exposes a title through `IHasTitle`.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleSimpleFeedTitleView extends RelativeLayout implements IItemView<Feed> {

    private static final String TAG = "ArticleSimpleFeedTitleView";

    private Feed feedData       = null;
    private TextView titleTextView = null;

    public ArticleSimpleFeedTitleView(Context context) {
        super(context);
        init();
    }

    public ArticleSimpleFeedTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleSimpleFeedTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.article_simple_feed_title_view_layout, this);
            // If inflation fails this stays null, and `updateData`'s try block then logs the
            // failure instead of throwing.
            titleTextView = (TextView) findViewById(R.id.title_text_view);
        } catch(Exception e) {
            DLog.e(TAG, "title view init error", e);
        }
    }

    @Override
    public void updateData(Feed data) {
        // Null data is ignored and the current title stays on screen.
        if(data == null) {
            return;
        }
        try {
            feedData = data;
            // A feed without `IHasTitle` leaves the previously shown title in place rather than
            // clearing it.
            if(data instanceof IHasTitle) {
                String title = ((IHasTitle)data).getTitle();
                titleTextView.setText(title);
            }
        } catch(Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }
}
