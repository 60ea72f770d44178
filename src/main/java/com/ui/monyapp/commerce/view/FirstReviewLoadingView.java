/*
 * Loading row for a home-style list. It inflates a layout holding an indeterminate progress bar
 * and, on Lollipop and later, tints the spinner with the swipe_color2 colour. Each time the row is
 * bound, it calls the EventListener carried inside its data object, so the data's owner learns
 * that the loading row was bound.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.FirstReviewLoadingData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class FirstReviewLoadingView extends RelativeLayout implements IBaseHomeView<FirstReviewLoadingData> {
    private static final String TAG = "FirstReviewLoadingView";

    /**
     * Implemented by whoever builds the row's data and wants the bind notification.
     */
    public interface EventListener {
        void onLoadingViewUpdated();
    }

    public FirstReviewLoadingView(Context context) {
        super(context);
        init();
    }

    public FirstReviewLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FirstReviewLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.first_review_loading_view_layout, this);
            ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);

            // The indeterminate tint API exists only from API 21, so older devices keep the
            // default spinner.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                // SRC_ATOP paints the colour over the drawable's visible pixels while keeping its
                // transparency.
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {

    }

    @Override
    public void updateBaseData(FirstReviewLoadingData firstReviewLoadingData) {
        // A null data object fires no callback.
        if (firstReviewLoadingData == null)
            return;

        try {
            EventListener eventListener = firstReviewLoadingData.getEventListener();

            // The callback fires on every bind, so a recycled and rebound row notifies again.
            if (eventListener != null)
                eventListener.onLoadingViewUpdated();
        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }
}
