/*
 * A read-only dialog showing one point history entry: date, amount, usage type and description.
 * The titles switch between reward wording and usage wording. The constructor inflates the layout
 * and finds every view. setPointUsageData fills them, and the yes button only dismisses the
 * dialog. Passing null leaves whatever was shown before.
 */
package com.ui.monyapp.commerce.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.commerce.point.PointType;
import me.velmevex.library.entity.commerce.point.PointUsage;
import me.velmevex.unpalibrary.implement.UserLog;

public class PointUsageDetailDialog extends Dialog
{
    private static final String TAG = "PointUsageDetailDialog";

    // view
    private TextView pointDateTitleTextView = null;
    private TextView pointDateDetailTextView = null;
    private TextView pointValueTitleTextView = null;
    private TextView pointValueDetailTextView = null;
    private TextView pointUsageDetailTitleTextView = null;
    private TextView pointUsageTypeTextView = null;
    private TextView pointUsageDetailTextView = null;

    private PointUsage pointUsageData = null;

    public PointUsageDetailDialog(Context context)
    {
        super(context);

        try{
            // Must be requested before setContentView, or the framework throws.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // Inflated with a null parent, so layout parameters on the layout's root are not
            // applied.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.point_usage_detail_dialog_layout, null);
            setContentView(itemView);

            pointDateTitleTextView = itemView.findViewById(R.id.point_date_title_text);
            pointDateDetailTextView = itemView.findViewById(R.id.point_date_detail);
            pointValueTitleTextView = itemView.findViewById(R.id.point_value_title);
            pointValueDetailTextView = itemView.findViewById(R.id.point_value_detail);
            pointUsageDetailTitleTextView = itemView.findViewById(R.id.point_usage_detail_title);
            pointUsageTypeTextView = itemView.findViewById(R.id.point_usage_type);
            pointUsageDetailTextView = itemView.findViewById(R.id.point_usage_detail);

            TextView yesButton = itemView.findViewById(R.id.yes_button);
            yesButton.setOnClickListener(buttonClickListener);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "init error", e);
        }



    }

    public void  setPointUsageData(PointUsage pointUsage)
    {
        if (pointUsage == null)
            return;

        // If the constructor failed and the views are null, the resulting exception is caught here
        // and some fields may be left unfilled.
        try{
            this.pointUsageData = pointUsage;

            PointType type = pointUsage.getPointType();
            // Only the reward type uses the reserve titles; a null type or any other type gets the
            // usage titles.
            if (type != null && PointType.reward.equals(type))
            {
                pointDateTitleTextView.setText(getContext().getString(R.string.point_reserve_title_text));
                pointValueTitleTextView.setText(getContext().getString(R.string.point_reserve_value_title));
            }
            else
            {
                pointDateTitleTextView.setText(getContext().getString(R.string.point_use_title_text));
                pointValueTitleTextView.setText(getContext().getString(R.string.point_use_value_title));
            }

            long dateTime = 0;
            // createdAt is a nullable Long; a missing value is passed to the formatter as 0 rather
            // than unboxed.
            if (pointUsage.getCreatedAt() != null)
                dateTime = pointUsage.getCreatedAt();

            String dateString = UtilityClass.getDateStringByCreatedAt(dateTime, "yyyy.MM.dd");
            pointDateDetailTextView.setText(dateString);

            int point = 0;
            if (pointUsage.getPoint() != null)
                point = pointUsage.getPoint();

            // Printed without grouping, e.g. 1500 shows as "1500"; a null point shows as "0".
            pointValueDetailTextView.setText(String.valueOf(point));

            // Unlike the date and the point amount, the usage type and description have no null
            // default and are shown exactly as returned.
            pointUsageTypeTextView.setText(pointUsage.getPointUsageType());

            pointUsageDetailTextView.setText(pointUsage.getDescription());

        }
        catch (Exception e)
        {
            UserLog.e(TAG, "set point usage data error", e);
        }
    }


    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            try {
                // Dismissing is the only action; the dialog holds no result to report.
                PointUsageDetailDialog.this.dismiss();
            }
            catch (Exception e)
            {
                UserLog.e(TAG, "dialog click error", e);
            }
        }
    };


}
