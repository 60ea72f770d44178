/*
 * Summary card for a behavior-point record that is pushed in through updateData. It shows a rank
 * line, the summed activity points and the period text, and picks the circle colour by the
 * record's subtype. The last record bound is kept, and tapping the circle opens the activation
 * ranking list with that record. Until the first non-null record arrives, taps are ignored.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenUserListActivity;

import me.velmevex.library.sns.behavior.entity.BaseBehaviorPoint;
import me.velmevex.library.sns.behavior.entity.BeautyBehaviorPoint;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class ContentUserActivationSummaryView extends RelativeLayout implements IItemView<BaseBehaviorPoint> {
    private final String TAG = "ContentMyPointSummaryView";

    private RelativeLayout circleLayout = null;
    private TextView currentScore = null;
    private TextView currentActivationPoint = null;
    private TextView calculationPeriod  = null;

    /**
     * Set only by updateData and read by the click listener, so the click always uses the latest
     * bound record.
     */
    private BaseBehaviorPoint behaviorPoint = null;

    public ContentUserActivationSummaryView(Context context) {
        super(context);
        init();
    }

    public ContentUserActivationSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentUserActivationSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.content_user_activation_summary_view, this);

            circleLayout = (RelativeLayout)rootView.findViewById(R.id.circle_layout);
            // The listener field is initialized before the constructor body runs, so it is
            // non-null here.
            circleLayout.setOnClickListener(onClickListener);

            currentScore = (TextView)rootView.findViewById(R.id.current_score);
            currentActivationPoint = (TextView)rootView.findViewById(R.id.current_activation_point);
            calculationPeriod = (TextView)rootView.findViewById(R.id.calculation_period);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Ignores taps until updateData has supplied a record.
                if (behaviorPoint == null)
                    return;

                CommandOpenUserListActivity commandOpenUserListActivity = new CommandOpenUserListActivity(getContext(), CommandOpenUserListActivity.Type.ACTIVATION_RANK);
                commandOpenUserListActivity.setBehaviorPoint(behaviorPoint);
                commandOpenUserListActivity.execute();
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    @Override
    public void updateData(BaseBehaviorPoint itemData) {
        // A null record keeps the previous record and texts.
        if (itemData == null)
            return;

        try {
            // The record is stored before any view is touched, so a later failure in this block
            // still leaves the click bound to the new record.
            this.behaviorPoint = itemData;

            Integer rank = itemData.getRank();

            // Only a positive rank is formatted into the text, e.g. 5 gives the ranked string with
            // 5; null, 0 or negative show the default string.
            if (rank != null && rank.intValue() > 0) {
                currentScore.setText(String.format(getResources().getString(R.string.activity_count_rank), rank));
            } else {
                currentScore.setText(getResources().getString(R.string.activity_default_count_rank));
            }

            int myActivityPoint = 0;

            // A missing sum is shown as 0.
            if (itemData.getSumOfBehaviorPoint() != null)
                myActivityPoint = itemData.getSumOfBehaviorPoint().intValue();

            currentActivationPoint.setText(String.format(getResources().getString(R.string.price_comma), myActivityPoint));
            calculationPeriod.setVisibility(View.VISIBLE);
            calculationPeriod.setText(itemData.getPeriodText());

            // BeautyBehaviorPoint gets the pink circle and every other subtype gets the orange
            // one.
            if (itemData instanceof BeautyBehaviorPoint) {
                if (circleLayout != null)
                    circleLayout.setBackgroundResource(R.drawable.circle_fill_pink_ff0080);
            } else {
                if (circleLayout != null)
                    circleLayout.setBackgroundResource(R.drawable.circle_fill_orange_ff5527);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }
}
