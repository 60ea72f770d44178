// Stand-in for the Nudge SDK's circle countdown view (not served): measures watching time and draws it as a ring.
package com.nudge.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * getElapsedTime() is the time in ms since the last initStartTime() (frozen by pause()). start(total, done)
 * fills the ring from done towards total, ticks each second and reports onFinish once when full.
 */
public class CircleCountView extends View implements CircleCountControl {
    private static final long TICK_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private CountListener listener;
    private long startTime;
    private long pausedElapsed = -1L;
    private long totalTime;
    private long doneTime;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long watched = doneTime + getElapsedTime();
            if (listener != null) {
                listener.onTick((int) (getElapsedTime() / 1000L));
            }
            invalidate();
            if (watched >= totalTime) {
                finished = true;
                if (listener != null) {
                    listener.onFinish(watched / 1000L);
                }
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public CircleCountView(Context context) {
        this(context, null);
    }

    public CircleCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0xFF, 0x55, 0x27));
    }

    public void init(CountListener listener) {
        this.listener = listener;
    }

    public void initStartTime() {
        startTime = SystemClock.elapsedRealtime();
        pausedElapsed = -1L;
    }

    public long getElapsedTime() {
        if (startTime == 0L) {
            return 0L;
        }
        if (pausedElapsed >= 0L) {
            return pausedElapsed;
        }
        return SystemClock.elapsedRealtime() - startTime;
    }

    public void start(long totalTime, long doneTime) {
        this.totalTime = totalTime;
        this.doneTime = doneTime;
        finished = false;
        if (startTime == 0L) {
            initStartTime();
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void pause() {
        pausedElapsed = getElapsedTime();
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0f, 360f, false, trackPaint);
        float fraction = totalTime <= 0L || finished ? 1f
                : Math.min(1f, (doneTime + getElapsedTime()) / (float) totalTime);
        canvas.drawArc(oval, -90f, 360f * fraction, false, progressPaint);
    }
}
