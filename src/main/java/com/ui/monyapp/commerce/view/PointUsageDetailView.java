/*
 * Shows one point usage as a row of date, title and point amount, and opens a detail dialog for
 * that usage when the row is tapped. Each constructor clears the fields and calls init, which
 * inflates the row layout into this view and looks up the three text fields. updateBaseData fills
 * those fields from the data's usage and keeps that usage for the click listener, so a tap before
 * any data is bound does nothing.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.data.PointUsageDetailData;
import com.ui.monyapp.commerce.util.PointUsageDetailDialog;

import me.velmevex.library.entity.commerce.point.PointUsage;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class PointUsageDetailView extends RelativeLayout implements IBaseHomeView<PointUsageDetailData> {

    private static String TAG = "PointUsageDetailView";

    private View rootView;

    private TextView usageDateTextView;
    private TextView usageTitleTextView;
    private TextView usagePointTextView;
    /**
     * Set by updateBaseData and read by the click listener when it builds the dialog.
     */
    private PointUsage pointUsage;

    public PointUsageDetailView(Context context) {
        super(context);
        rootView = null;

        usageDateTextView = null;
        usageTitleTextView = null;
        usagePointTextView = null;
        pointUsage = null;

        init();
    }

    public PointUsageDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = null;

        usageDateTextView = null;
        usageTitleTextView = null;
        usagePointTextView = null;
        pointUsage = null;

        init();
    }

    public PointUsageDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = null;

        usageDateTextView = null;
        usageTitleTextView = null;
        usagePointTextView = null;
        pointUsage = null;

        init();
    }

    private void init(){
        try {
            // With a non-null root, inflate attaches the layout to this view and returns this
            // view, so rootView and its click listener are this view itself. If inflation fails,
            // the text fields stay null; later updates then throw inside their own try block,
            // where the error is only logged.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.my_point_usage_detail_view, this);

            usageDateTextView = (TextView) rootView.findViewById(R.id.usage_date_text);
            usageTitleTextView = (TextView) rootView.findViewById(R.id.usage_title_text);
            usagePointTextView = (TextView) rootView.findViewById(R.id.usage_point_text);
            rootView.setOnClickListener(rootViewClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }


    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils irecycleImageUtils) {

    }

    @Override
    public void updateBaseData(PointUsageDetailData pointUsageDetailData) {
        if(pointUsageDetailData == null){
            return;
        }
        try {
            pointUsage = pointUsageDetailData.getPointUsage();
            usageTitleTextView.setText(pointUsage.getPointUsageType());
            // A null creation time falls back to 0 before formatting with the MM.dd pattern, which
            // avoids an unboxing error on the nullable value.
            long createTime = 0;
            if(pointUsage.getCreatedAt() != null){
                createTime = pointUsage.getCreatedAt();
            }
            String pointCreateTimeString = UtilityClass.getDateStringByCreatedAt(createTime, "MM.dd");
            usageDateTextView.setText(pointCreateTimeString);
            // The amount gets the same guard: a null point shows "0", while a usage of 150 points
            // shows "150".
            int pointValue = 0;
            if(pointUsage.getPoint() != null){
                pointValue = pointUsage.getPoint();
            }
            usagePointTextView.setText(String.valueOf(pointValue));
        } catch (Exception e) {
            UserLog.e(TAG, "updata base data error", e);
        }
    }

    private View.OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // Guards taps that arrive before updateBaseData has stored a usage.
                if(pointUsage == null){
                    return;
                }
                UserLog.d(TAG, "point usage detail click!");
                // A new dialog is built on every tap, from this view's context and the usage last
                // bound.
                PointUsageDetailDialog pointUsageDetailDialog = new PointUsageDetailDialog(getContext());
                pointUsageDetailDialog.setPointUsageData(pointUsage);
                pointUsageDetailDialog.show();
            }catch (Exception e){
                UserLog.e(TAG, "root view click error", e);
            }
        }
    };
}
