/*
 * Renders the header row above a list of point usages. It reuses the same row layout as the usage
 * rows, so the header has the same date, title and point fields. init fills all three with fixed
 * label strings, dark text colour and a bold typeface, and keeps only the date label as a field.
 * updateBaseData later swaps that one label depending on whether the points shown are rewards or
 * uses.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.PointUsageItemHeaderData;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.commerce.point.PointType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class PointUsageItemHeaderView extends RelativeLayout implements IBaseHomeView<PointUsageItemHeaderData> {

    private static String TAG = "PointUsageItemHeaderView";

    private TextView usageDateTextView;

    public PointUsageItemHeaderView(Context context) {
        super(context);

        usageDateTextView = null;

        init();
    }

    public PointUsageItemHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        usageDateTextView = null;
        init();
    }

    public PointUsageItemHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        usageDateTextView = null;
        init();
    }

    private void init(){
        try {
            // This is the same layout PointUsageDetailView inflates; the title and point fields
            // are only set once here, so they stay local.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.my_point_usage_detail_view, this);

            usageDateTextView = (TextView) rootView.findViewById(R.id.usage_date_text);
            TextView usageTitleTextView = (TextView) rootView.findViewById(R.id.usage_title_text);
            TextView usagePointTextView = (TextView) rootView.findViewById(R.id.usage_point_text);

            // The reward date label is set at inflation, so a header that never receives data
            // shows the reward wording.
            usageDateTextView.setText(getResources().getString(R.string.usage_reward_date_header_text));
            usageTitleTextView.setText(getResources().getString(R.string.usage_title_header_text));
            usagePointTextView.setText(getResources().getString(R.string.usage_point_title_text));

            usageDateTextView.setTextColor(getResources().getColor(R.color.black_333333));
            usageTitleTextView.setTextColor(getResources().getColor(R.color.black_333333));
            usagePointTextView.setTextColor(getResources().getColor(R.color.black_333333));

            Typeface notoSansBold = TypefaceUtil.getNotoSansBoldTypeface(getContext());
            usageDateTextView.setTypeface(notoSansBold);
            usageTitleTextView.setTypeface(notoSansBold);
            usagePointTextView.setTypeface(notoSansBold);
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }


    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils irecycleImageUtils) {

    }

    @Override
    public void updateBaseData(PointUsageItemHeaderData pointUsageItemHeaderData) {
        // Null data leaves the current date label unchanged.
        if(pointUsageItemHeaderData == null){
            return;
        }
        try {
            PointType pointType = pointUsageItemHeaderData.getPointType();

            // Only PointType.reward picks the reward label. A null type or any other type falls to
            // the use-date label, so a header bound without a type shows the use wording even
            // though init set the reward wording.
            if(pointType != null && PointType.reward.equals(pointType)){
                usageDateTextView.setText(getResources().getString(R.string.usage_reward_date_header_text));
            }else{
                usageDateTextView.setText(getResources().getString(R.string.usage_use_date_header_text));
            }
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }
}
