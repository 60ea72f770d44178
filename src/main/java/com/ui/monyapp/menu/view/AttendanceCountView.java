/*
 * Inflates the attendance count layout into itself and shows a monthly attendance count in one
 * text view. init must find that text view before setAttendanceData can fill it.
 */
package com.ui.monyapp.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class AttendanceCountView extends RelativeLayout {
    
    private static final String TAG = "AttendanceCountView";
    
    public AttendanceCountView(Context context) {
        super(context);
        init(context);
    }

    public AttendanceCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttendanceCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * Stays null if inflation or the lookup fails in init; setAttendanceData then throws, and the
     * error is only logged.
     */
    private TextView monthAttendanceCountTextView = null;
    
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.attendance_count_view_layout, this);
            monthAttendanceCountTextView = (TextView)contentView.findViewById(R.id.month_count_text_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }
    
    /**
     * Only monthAttendanceCount reaches the screen, as plain decimal text, so 12 becomes "12"; the
     * two next-mission values are accepted but not displayed.
     */
    public void setAttendanceData(int monthAttendanceCount, int nextMissionDay, int remainNextMissionDay) {
        try {
            monthAttendanceCountTextView.setText(String.valueOf(monthAttendanceCount));
        } catch (Exception e) {
            DLog.e(TAG, "set attendance data error", e);
        }
    }
}
