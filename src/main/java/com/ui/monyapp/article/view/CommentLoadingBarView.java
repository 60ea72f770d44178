/*
 * Shows or hides a comment loading indicator based on the bound data, and reports each bind that
 * shows it to an optional listener. The progress bar is tinted only on API 21 and later; earlier
 * versions keep its default colour.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.listableview.ListableCommentLoadingView;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 덧글 로딩바
 */
@SuppressWarnings("deprecation")
public class CommentLoadingBarView extends RelativeLayout implements IItemView<ListableCommentLoadingView.CommentLoadingBarData> {
    private static final String TAG = "CommentLoadingBarView";

    private View mainLayout = null;
    /**
     * Optional; while it is null, a bind with loading shown only changes visibility.
     */
    private EventListener eventListener = null;

    /**
     * Called synchronously from updateData each time the bound data asks for loading to be shown.
     */
    public interface EventListener {
        void onLoadingStart();
    }

    public CommentLoadingBarView(Context context) {
        super(context);
        init(context);
    }

    public CommentLoadingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentLoadingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.comment_loading_bar_view_layout, this);

            mainLayout = view.findViewById(R.id.main_layout);

            // 색상을 변경한다.
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                // The colour filter is applied to the indeterminate drawable itself. getColor(int)
                // is deprecated, which the class-level SuppressWarnings covers.
                progressBar.getIndeterminateDrawable()
                        .setColorFilter(getResources().getColor(R.color.swipe_color2),
                                PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    @Override
    public void updateData(ListableCommentLoadingView.CommentLoadingBarData data) {
        try {
            // Uses GONE rather than INVISIBLE, so a hidden bar takes no space.
            mainLayout.setVisibility(data.isShowLoading() == true ? View.VISIBLE : View.GONE);

            // The listener fires on every bind with loading shown, so binding the same data twice
            // reports two starts.
            if (data.isShowLoading() == true) {
                if (eventListener != null) {
                    eventListener.onLoadingStart();
                }
            }

        } catch (Exception e) {
            // A null data object or a failed init ends here with only a log entry.
            DLog.e(TAG, "update data error", e);
        }
    }
}
