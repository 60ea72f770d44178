/*
 * Inflates the attendance check layout into itself and forwards taps on its check button to one
 * optional EventListener. The click handler reads the listener field on every tap, so the listener
 * can be set or replaced at any time; while none is set, taps do nothing.
 */
package com.ui.monyapp.menu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class AttendanceCheckView extends RelativeLayout {
    
    private static final String TAG = "AttendanceCheckView";
    
    public interface EventListener {
        void onCheckButtonClick();
    }
    
    private EventListener eventListener = null;
    
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
    
    public AttendanceCheckView(Context context) {
        super(context);
        init(context);
    }

    public AttendanceCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttendanceCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing this as the root attaches the inflated layout as this view's own children.
            View contentView = inflater.inflate(R.layout.attendance_check_view_layout, this);
            View checkButtonView = contentView.findViewById(R.id.attendance_check_button);
            checkButtonView.setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }
    
    /**
     * Field initializers run right after the super constructor and before init's body, so this
     * listener is already assigned when init attaches it to the button.
     */
    private OnClickListener buttonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (eventListener != null) {
                eventListener.onCheckButtonClick();
            }
        }
        
    };
}
