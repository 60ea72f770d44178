/*
 * Renders one calendar cell from a CalendarDayData: the day number, pink text on Sundays and black
 * on other days, and an attendance mark. updateData can run repeatedly on the same reused view,
 * because each call sets the text, the color and the mark either way.
 */
package com.ui.monyapp.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.menu.data.CalendarDayData;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class CalendarDayView extends RelativeLayout implements IItemView<CalendarDayData>, IRecycleUtilsSetter {
    
    private static final String TAG = "CalendarDayView";

    public CalendarDayView(Context context) {
        super(context);
        init(context);
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private TextView calendarDayTextView = null;
    private View attendanceLabel = null;
    
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.calendar_day_view_layout, this);
            calendarDayTextView = (TextView)contentView.findViewById(R.id.calendar_day_text_view);
            attendanceLabel = contentView.findViewById(R.id.attendance_check_image_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * Left empty, since the cell loads no images.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        
    }

    @Override
    public void updateData(CalendarDayData data) {
        try {
            // Day values of 0 or less leave the text blank, so day 0 shows nothing while day 15
            // shows "15".
            if (data.getDay() > 0) {
                calendarDayTextView.setText(String.valueOf(data.getDay()));
            } else {
                calendarDayTextView.setText(null);
            }
            // Both branches set a color, so a reused view never keeps the Sunday color from an
            // earlier day.
            if (data.isSunday() == true) {
                calendarDayTextView.setTextColor(getResources().getColor(R.color.pink_ff0080));
            } else {
                calendarDayTextView.setTextColor(getResources().getColor(R.color.black));
            }
            if (data.isAttendance() == true) {
                attendanceLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so cells keep the same layout
                // with or without attendance.
                attendanceLabel.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Null data or a failed init makes the steps above throw; the error is logged and any
            // remaining steps are skipped.
            DLog.e(TAG, "update data error", e);
        }
    }
}
