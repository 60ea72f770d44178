/*
 * Card for one plus zone event: updateData stores the PlusEvent and passes it to the brand
 * profile, image-title and bottom subviews, and tapping the card opens the event detail screen for
 * the stored event's uuid. It serves two list interfaces, with updateBaseData unwrapping
 * PlusEventInfoData and delegating to updateData. setRecycledImageUtils hands the same recycler to
 * all three subviews.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.pluszone.data.PlusEventInfoData;
import com.ui.monyapp.pluszone.view.subview.OverlapImageTitleView;
import com.ui.monyapp.pluszone.view.subview.PlusEventBottomView;
import com.ui.monyapp.pluszone.view.subview.PlusEventBrandProfileView;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 플러스 존 이벤트 항목 뷰 클래스
 */
public class PlusEventInfoView extends RelativeLayout implements IItemView<PlusEvent>, IBaseHomeView<PlusEventInfoData> {
    private static final String TAG = "PlusEventInfoView";
    /**
     * Last bound event; the click listener reads it, so taps before the first bind do nothing.
     */
    private PlusEvent plusEvent = null;
    private PlusEventBrandProfileView brandProfileView = null;
    private OverlapImageTitleView imageTitleView = null;
    private PlusEventBottomView eventBottomView = null;

    public PlusEventInfoView(Context context) {
        super(context);
        init();
    }

    public PlusEventInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusEventInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.plus_event_info_view_layout, this);

            this.brandProfileView = rootView.findViewById(R.id.brand_profile_view);
            this.imageTitleView = rootView.findViewById(R.id.plus_event_image_title_view);
            this.eventBottomView = rootView.findViewById(R.id.plus_event_bottom_view);

            // inflate with this as root returns this view, so the whole card is the tap target.
            rootView.setOnClickListener(this.rootViewClickListener);
        } catch(Exception e) {
            DLog.e(TAG, "goods info view init error", e);
        }
    }

    @Override
    public void updateData(PlusEvent plusEvent) {
        if(plusEvent == null) {
            // A null event keeps the previous event and subview content.
            return;
        }

        try {
            // Stored before the subviews update, so a tap opens this event even if a subview
            // throws during binding.
            this.plusEvent = plusEvent;

            if(this.brandProfileView != null) {
                this.brandProfileView.updateData(this.plusEvent);
            }

            if(this.imageTitleView != null) {
                this.imageTitleView.updateData(this.plusEvent);
            }

            this.eventBottomView.updateData(this.plusEvent);
        } catch(Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void updateBaseData(PlusEventInfoData plusEventInfoData) {
        if(plusEventInfoData == null) {
            return;
        }

        try {
            // A null event inside the wrapper is caught by updateData's own null check.
            updateData(plusEventInfoData.getPlusEvent());
        }  catch(Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        // A null recycler leaves whatever each subview already has.
        if(recycledUtils == null) {
            return;
        }

        if(this.brandProfileView != null) {
            this.brandProfileView.setRecycledImageUtils(recycledUtils);
        }

        if(this.imageTitleView != null) {
            this.imageTitleView.setRecycledImageUtils(recycledUtils);
        }

        if(this.eventBottomView != null) {
            this.eventBottomView.setRecycledImageUtils(recycledUtils);
        }
    }

    /**
     * view 상세 화면 클릭
     */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(PlusEventInfoView.this.plusEvent == null) {
                    return;
                }

                // The uuid is read at click time, so a reused list view opens its most recently
                // bound event.
                final String eventUuid = PlusEventInfoView.this.plusEvent.getUuid();

                // 플러스 존 이벤트 상세 화면 명령어
                CommandOpenPlusEventDetailedActivity commandOpenPlusEventDetailedActivity = new CommandOpenPlusEventDetailedActivity(getContext(), eventUuid);
                commandOpenPlusEventDetailedActivity.execute();
            } catch(Exception e) {
                DLog.e(TAG, "command execute error", e);
            }
        }
    };
}
