/*
 * TextView that shows the time left until an absolute target in epoch milliseconds. setTimeTo
 * stores the target and renders it at once. startCountDown schedules a tick a second later, and
 * each tick re-renders and reposts itself while time remains. When time runs out the tick shows
 * zero and stops reposting. stopCountDown removes any pending tick; nothing else here cancels
 * ticks while time remains.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.monyapp.UtilityClass;

import me.velmevex.unpalibrary.implement.UserLog;

public class CountDownTextView extends AppCompatTextView {
    private static String TAG = "CountDownTextView";

    /**
     * Created with the no-argument constructor, so ticks run on the looper of the thread that
     * built the view.
     */
    private Handler handler = new Handler();

    private static final int DELAY_TIME = 1000;

    /**
     * Target in milliseconds since the epoch; zero means no target.
     */
    private long timeTo = 0;

    public CountDownTextView(Context context) {
        super(context);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    public void setTimeTo(long timeTo) {
        this.timeTo = timeTo;

        // A zero or negative target shows the zero-time text and skips the clock.
        if (timeTo <= 0) {
            setText(UtilityClass.getStringByMilliseconds(0));
            return;
        }

        long currentTime = System.currentTimeMillis();
        // E.g. a target 5000 ms ahead renders 5000 ms; a past target falls to zero.
        long leftTime = this.timeTo - currentTime;

        if (leftTime <= 0) {
            setText(UtilityClass.getStringByMilliseconds(0));
        } else {
            String timeInfoString = UtilityClass.getStringByMilliseconds(leftTime);
            setText(timeInfoString);
        }
    }

    public void startCountDown() {
        UserLog.d(TAG, "start count down!!");

        if (handler != null) {
            // Removing first keeps repeated start calls from stacking parallel tick chains.
            handler.removeCallbacks(displayTimeInfoTask);
            handler.postDelayed(displayTimeInfoTask, DELAY_TIME);
        }
    }

    public void stopCountDown() {
        UserLog.d(TAG, "stop count down!!");

        if (handler != null) {
            handler.removeCallbacks(displayTimeInfoTask);
        }
    }

    private Runnable displayTimeInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                long currentTime = System.currentTimeMillis();
                long leftTime = timeTo - currentTime;

                if (leftTime <= 0) {
                    setText(UtilityClass.getStringByMilliseconds(0));
                } else {
                    String timeInfoString = UtilityClass.getStringByMilliseconds(leftTime);
                    setText(timeInfoString);

                    // Reposts only while time remains, so the chain ends on its own at zero.
                    handler.postDelayed(displayTimeInfoTask, DELAY_TIME);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "display time task error", e);

                stopCountDown();
            }
        }
    };
}
