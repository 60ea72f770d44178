/*
 * Shows one issue tile: a main image sized from a 360 by 160 base, a label and a title. Tapping
 * the tile opens the issue's connected target through IssueOpenHelper and logs an analytics event.
 * init inflates the layout, binds the views in setView, then sizes the image in resizeView. The
 * sizing runs again on each configuration change. updateData stores the issue that the tap path
 * reads. The image loads only after a loader has been set through setRecycledImageUtils.
 */
package com.ui.monyapp.homeview.view.subview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.browserfragment.HomeHotIssueView;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeIssueSubView extends FrameLayout implements IItemView<Issue>, IRecycleUtilsSetter {
    /**
     * The tag is HomeHotIssueView's simple name, so log lines from this class carry that name.
     */
    private static final String TAG = HomeHotIssueView.class.getSimpleName();
    /**
     * Base width and height handed to PortraitBaseSizeUtil with WIDTH_FULL to size the main image.
     */
    private static final int VIEW_WIDTH = 360;
    private static final int VIEW_HEIGHT = 160;
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    public HomeIssueSubView(Context context) {
        super(context);
        init();
    }

    public HomeIssueSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeIssueSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private ImageView mainImageView = null;
    private TextView labelTextView = null;
    private TextView titleTextView = null;

    /**
     * The issue stored by the last non-null updateData. The tap handler reads it.
     */
    private Issue issueData = null;

    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A tap before any issue has been set does nothing.
                if (issueData == null) {
                    return;
                }

                // issue 를 open 할 수 있는 화면을 연다!!
                onClickIssue(issueData);
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    @Override
    public void updateData(Issue data) {
        // Null data keeps the previous issue and its display.
        if (data == null) {
            return;
        }

        try {
            issueData = data;

            if (mRecycledUtils != null && mRecycledUtils.get() != null) {
                // Only a null uuid skips the request; an empty one is still passed on. A null
                // image object throws here, so the catch skips the label and title updates too.
                if (data.getImageObject().getImageResourceUuid() != null) {
                    mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, data.getImageObject().getImageResourceUuid(), mainImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                }
            }

            // label update
            labelTextView.setText(data.getLabel());

            // title update
            titleTextView.setText(data.getTitle());
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        mRecycledUtils = new WeakReference<>(recycleUtils);
    }

    /**
     * setView must run before resizeView, because resizeView sizes the image view that setView
     * looks up.
     */
    protected void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.home_issue_sub_view, this);
            setView();
            resizeView();
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    protected void setView() {
        try {
            mainImageView = (ImageView) findViewById(R.id.hot_issue_main_image);
            labelTextView = (TextView) findViewById(R.id.home_issue_label_text_view);
            titleTextView = (TextView) findViewById(R.id.home_issue_title_text_view);

            // Only the selector_default child takes taps.
            findViewById(R.id.selector_default).setOnClickListener(viewClickListener);
        } catch (Exception e) {
            DLog.e(TAG, " setView()", e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeView();
    }

    private void resizeView(){
        try {
            PortraitBaseSizeUtil.getInstance().setViewSize(mainImageView, PortraitBaseSizeUtil.Criteria.WIDTH_FULL, VIEW_WIDTH, VIEW_HEIGHT);
        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }

    private void onClickIssue(Issue item) {
        try {
            // The connected type and uuid are passed as they are. IssueOpenHelper decides what to
            // open from them.
            String type = item.getConnectedType();
            String uuid = item.getConnectedUuid();
            IssueOpenHelper.open(getContext(), type, uuid);

            // The event is logged only after open returns; if open throws, the catch skips it. The
            // event label is the issue title.
            UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadHomeMain", (item != null) ? item.getTitle() : "", false);
        } catch (Exception e) {
            DLog.e(TAG, " onClickIssue()", e);
        }
    }
}
