/*
 * Fills the bottom strip of a plus-event card with a like count and a participation-point line.
 * updateData keeps the event and writes the like count, then chooses the point text. A user who
 * already took part sees a confirmation string. An event that pays points shows the formatted
 * amount, struck through once the event has finished. Otherwise the text is empty. Null counts,
 * flags and points are treated as zero or false, so no null reaches the formatter.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.type.ObjectStatus;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventBottomView extends RelativeLayout implements IItemView<PlusEvent>, IRecycleUtilsSetter {
    private static final String TAG = "PlusEventBottomView";

    private TextView countView = null;

    /**
     * Last event bound by updateData, overwritten on each non-null bind.
     */
    private PlusEvent eventData = null;

    private WeakReference<IRecycleUtils> recycledUtils = null;
    private TextView pointTextView = null;

    public PlusEventBottomView(Context context) {
        super(context);
        init();
    }

    public PlusEventBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusEventBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.plus_event_bottom_view_layout, this);

            View contentLayout = rootView.findViewById(R.id.content_layout);
            this.countView = rootView.findViewById(R.id.count_view);

            this.pointTextView = rootView.findViewById(R.id.point_text);

            // contentLayout is sized once here through SizeUtilClass with the VIEW_RECT criterion.
            // It is only a local variable, since nothing later uses it.
            SizeUtilClass.getInstance().setViewSize(contentLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        }catch (Exception e) {
            DLog.e(TAG, "goods info view init error", e);
        }
    }

    @Override
    public void updateData(PlusEvent plusEvent) {
        // A null event changes nothing, so the view keeps the previous event's numbers.
        if (plusEvent == null) {
            return;
        }

        try {
            this.eventData = plusEvent;

            // A missing like count shows as 0. The number goes through the price_comma format
            // string, so a count of 1234 is passed as 1234 to that format.
            int likeCount = 0;

            if (this.eventData.getLikeCount() != null) {
                likeCount = this.eventData.getLikeCount();
            }

            // 좋아요 상태를 업데이트 한다.
            if (this.countView != null) {
                this.countView.setText(
                        String.format(getResources().getString(R.string.price_comma), likeCount)
                );
            }

            // 지원한 이벤트인지 확인한다.
            boolean isParticipated = false;

            if (plusEvent.getIsParticipated() != null) {
                isParticipated = plusEvent.getIsParticipated();
            }

            // 이미 지원한 이벤트면 지원 완료 텍스트를 표시한다.
            if (isParticipated) {
                // Participation takes priority over points: a user who already applied sees the
                // confirmation text even when the event offers points or has finished.
                this.pointTextView.setText(R.string.module_experience_confirm_text);

            } else {

                int point = 0;

                if (plusEvent.getParticipationPoint() != null) {
                    point = plusEvent.getParticipationPoint();
                }

                // Zero, negative or missing points clear the text with null instead of showing an
                // amount.
                if (point > 0) {

                    final ObjectStatus eventStatus = plusEvent.getPlusEventStatus();

                    // 페인트 flag를 refresh 한다.
                    if ((this.pointTextView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0) {
                        // Strike-through is removed before the status check because a reused view
                        // may still carry it from an earlier finished event. XOR runs only when
                        // the bit is set, so here it only clears the flag. Example: with the flag
                        // on, XOR turns it off, and a FINISH status then turns it back on.
                        this.pointTextView.setPaintFlags(this.pointTextView.getPaintFlags() ^ Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    // 지급할 포인트
                    if (ObjectStatus.FINISH.equals(eventStatus)) {
                        // 텍스트에 취소선을 건다.
                        this.pointTextView.setPaintFlags(this.pointTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // Finished events show the same formatted amount as open ones and differ
                        // only in the strike-through set just above.
                        String msg = String.format(getResources().getString(R.string.plus_event_participation_point_format), point);
                        this.pointTextView.setText(msg);

                    } else {
                        String msg = String.format(getResources().getString(R.string.plus_event_participation_point_format), point);
                        this.pointTextView.setText(msg);
                    }
                } else {
                    this.pointTextView.setText(null);
                }
            }

        }catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Kept weakly so this view does not hold the loader alive.
        this.recycledUtils = new WeakReference<>(recycleUtils);

    }
}
