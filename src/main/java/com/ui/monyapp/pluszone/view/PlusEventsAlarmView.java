/*
 * Shows one plus event as a clickable card built from three child views: a brand profile, an
 * overlapping image with title, and a bottom section. Each constructor calls init, which inflates
 * the layout into this view, looks up the three children and attaches the click listener. The list
 * host passes an image recycler through setRecycledImageUtils and the event through
 * updateBaseData. updateBaseData keeps the event in plusEventData and forwards it to the children,
 * and a later tap reads that field to open the event's detail screen.
 */
package com.ui.monyapp.pluszone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.pluszone.data.PlusEventsData;
import com.ui.monyapp.pluszone.view.subview.OverlapImageTitleView;
import com.ui.monyapp.pluszone.view.subview.PlusEventBottomView;
import com.ui.monyapp.pluszone.view.subview.PlusEventBrandProfileView;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * PlusEventsAlarmView 객체는 이벤트 알람에 대한 모습을 구성한다.
 */
public class PlusEventsAlarmView extends RelativeLayout implements IBaseHomeView<PlusEventsData> {
    private final String TAG = PlusEventsAlarmView.class.getSimpleName();

    /**
     * Last event given to updateBaseData and read by the click listener, so it stays null until
     * the first non-null update and a tap before then does nothing.
     */
    private PlusEvent plusEventData = null;

    private PlusEventBrandProfileView   brandProfileView    = null;
    private OverlapImageTitleView       imageTitleView      = null;
    private PlusEventBottomView         eventBottomView     = null;

    /**
     * 루트 뷰를 누르면 이벤트 상세 화면을 연다.
     */
    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // With no event or an empty uuid there is nothing to open, so the tap is ignored
                // instead of starting the detail screen with an unusable id.
                if(plusEventData == null || TextUtils.isEmpty(plusEventData.getUuid())) {
                    return;
                }

                CommandOpenPlusEventDetailedActivity command = new CommandOpenPlusEventDetailedActivity(getContext(), plusEventData.getUuid());
                command.execute();
            } catch (Exception e) {
                // Errors from building or running the command are only logged, so a failed tap
                // leaves the current screen as it is.
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    public PlusEventsAlarmView(Context context) {
        super(context);
        init();
    }

    public PlusEventsAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusEventsAlarmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // A null recycler is ignored, so each child keeps whichever recycler it was given before.
        if(recycleUtils == null) {
            return;
        }

        if(brandProfileView != null) {
            brandProfileView.setRecycledImageUtils(recycleUtils);
        }

        if(imageTitleView != null) {
            imageTitleView.setRecycledImageUtils(recycleUtils);
        }

        if(eventBottomView != null) {
            eventBottomView.setRecycledImageUtils(recycleUtils);
        }
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflating with this as the parent attaches the layout here and returns this view
            // itself, so the listener set below covers the whole card.
            View rootView = inflater.inflate(R.layout.plus_events_alarm_view, this);

            brandProfileView    = (PlusEventBrandProfileView) rootView.findViewById(R.id.brand_profile_view);
            imageTitleView      = (OverlapImageTitleView)     rootView.findViewById(R.id.plus_event_image_title_view);
            eventBottomView     = (PlusEventBottomView)       rootView.findViewById(R.id.plus_event_bottom_view);

            rootView.setOnClickListener(rootViewClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(PlusEventsData iBaseData) {
        if(iBaseData == null) {
            return;
        }

        try {
            // The event is stored before the children are updated, so a tap afterwards opens this
            // event even if a child update throws.
            plusEventData = iBaseData.getPlusEvent();

            if(brandProfileView != null) {
                brandProfileView.updateData(plusEventData);
            }

            if(imageTitleView != null) {
                imageTitleView.updateData(plusEventData);
            }

            eventBottomView.updateData(plusEventData);
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
}
