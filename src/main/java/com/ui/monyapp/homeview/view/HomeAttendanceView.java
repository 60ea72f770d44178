/*
 * Shows a home-list image for attendance and opens the attendance screen when the image is tapped.
 * Every constructor inflates the layout, hooks up the click listener and sizes the image, and the
 * sizing runs again on each configuration change. The host sets the image loader, and
 * updateBaseData then loads a fixed image whatever data is passed. That call has no effect until
 * the loader is set.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAttendanceActivity;
import com.ui.monyapp.homeview.data.HomeAttendanceData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeAttendanceView extends RelativeLayout implements IBaseHomeView<HomeAttendanceData>{

    private static final String TAG = "HomeAttendanceView";
    /**
     * Design size passed with WIDTH_FULL to the size utility, which sizes the image view from this
     * 360 by 64 design.
     */
    private static final int VIEW_WIDTH = 360;
    private static final int VIEW_HEIGHT = 64;
    private IRecycleUtils recycleUtils = null;
    private ImageView attendanceDetailImageView = null;

    public HomeAttendanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    public HomeAttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public HomeAttendanceView(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.home_attendance_view_layout, this);
            this.attendanceDetailImageView = (ImageView)view.findViewById(R.id.attendance_detail_button);
            this.attendanceDetailImageView.setOnClickListener(buttonClickListener);
            // Sizing runs after the lookup because it needs the image view. If inflation or the
            // lookup throws, this step is skipped along with the rest of init.
            resizeView();

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the size again after a configuration change such as rotation, so the image
        // follows the new screen width.
        resizeView();
    }

    private void resizeView() {
        try {
            PortraitBaseSizeUtil.getInstance().setViewSize(this.attendanceDetailImageView
                    , PortraitBaseSizeUtil.Criteria.WIDTH_FULL, VIEW_WIDTH, VIEW_HEIGHT);

        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }

    @Override
    public void updateBaseData(HomeAttendanceData base) {

        try {
            // Without a loader nothing is requested. The base argument is never read, so null data
            // is accepted.
            if (this.recycleUtils == null) {
                return;
            }

            // 이미지 로딩
            PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.mid, "5fcc2874-a7b8-4d04-9c23-e4a9a2686760"
                    , this.attendanceDetailImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.background_color);
            // The image key is a fixed constant, so every bind requests the same mid-size picture,
            // with background_color as the placeholder.
            this.recycleUtils.showImage(photo);

        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        this.recycleUtils = recycledUtils;
    }

    private OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatches by view ID. Only the detail image gets this listener, so the default
            // branch is reached only if the listener is attached elsewhere.
            switch(v.getId()) {
                case R.id.attendance_detail_button:
                    attendanceDetailButtonClick();
                    break;
                default:
                    break;
            }
        }
    };

    private void attendanceDetailButtonClick() {

        try {
            // The command is built on each click from this view's context. A failure is logged and
            // the tap is dropped.
            CommandOpenAttendanceActivity command = new CommandOpenAttendanceActivity(getContext());
            command.execute();

        } catch (Exception e) {
            DLog.e(TAG, "attendance detail button click error", e);
        }

    }

}
