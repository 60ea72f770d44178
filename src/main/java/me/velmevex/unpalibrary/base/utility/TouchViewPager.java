/*
 * Extends the swipe-blocking pager with a scalable scroll duration and with touch-state callbacks
 * to an IOpenTabTouchInterface listener. Both constructors swap ViewPager's internal Scroller for
 * a ScrollerCustomDuration through reflection, reusing the pager's own interpolator, so each page
 * settle takes its duration times the chosen factor. Interception reports true on DOWN and MOVE
 * and false on UP and CANCEL, and onTouchEvent reports false on UP and CANCEL too, so the listener
 * can see false more than once per gesture. Exceptions thrown while handling a touch are logged
 * and the event is reported as not handled.
 */
package me.velmevex.unpalibrary.base.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import me.velmevex.unpalibrary.base.iface.IOpenTabTouchInterface;
import me.velmevex.unpalibrary.implement.UserLog;

public class TouchViewPager extends SwipeBlockingViewPager {


    private static final String TAG = TouchViewPager.class.getSimpleName();

    public TouchViewPager(Context context) {
        super(context);
        // Runs after super, so the scroller installed here replaces the one ViewPager created
        // during its own setup.
        postInitViewPager();
    }

    public TouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }


    private IOpenTabTouchInterface iOpenTabTouchInterface;

    /**
     * Stays null if the reflective swap failed. In that case setScrollDurationFactor does nothing
     * and the default timings remain.
     */
    private ScrollerCustomDuration mScroller = null;

    // Replaces ViewPager's private scroller via reflection so the scroll duration can be scaled
    private void postInitViewPager() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // sInterpolator is a static field, hence get(null). Reusing it keeps the easing curve
            // unchanged and alters only the timing.
            mScroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null)
            mScroller.setScrollDurationFactor(scrollFactor);
    }

    public static class ScrollerCustomDuration extends Scroller {

        /**
         * 1 keeps ViewPager's own durations, 2 doubles them and 0.5 halves them.
         */
        private double mScrollFactor = 1;

        public ScrollerCustomDuration(Context context) {
            super(context);
        }

        public ScrollerCustomDuration(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        /**
         * Set the factor by which the duration will change
         */
        public void setScrollDurationFactor(double scrollFactor) {
            mScrollFactor = scrollFactor;
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: a 600 ms scroll with factor 2.5 becomes 1500 ms. The cast truncates, so a 5
            // ms scroll with factor 0.3 gives 1.5, which becomes 1.
            super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
        }
    }

    /**
     * getters setters
     */

    public void setIOpenTabTouchInterface(IOpenTabTouchInterface iOpenTabTouchInterface) {
        this.iOpenTabTouchInterface = iOpenTabTouchInterface;
    }


    @Override
    public void setSwipeLayoutFlag(boolean swipeLayoutFlag) {
        super.setSwipeLayoutFlag(swipeLayoutFlag);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Both touch start and move report onTouch(true).
            if (iOpenTabTouchInterface != null && (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                    || ev.getActionMasked() == MotionEvent.ACTION_MOVE)) {
                iOpenTabTouchInterface.onTouch(true);
            } else if (iOpenTabTouchInterface != null && (ev.getActionMasked() == MotionEvent.ACTION_UP
                    || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                iOpenTabTouchInterface.onTouch(false);
            }
            // The listener is told before the pager decides whether to take over the gesture, and
            // the result of super is returned unchanged.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            UserLog.e(TAG, "onInterceptTouchEvent error", e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Only the release side is reported here. Once the pager has intercepted a gesture,
            // its later events arrive here rather than at onInterceptTouchEvent, so without this
            // call the listener would not learn that the gesture ended. super is the
            // swipe-blocking handler, which also restores the refresh layout.
            if (iOpenTabTouchInterface != null && (ev.getActionMasked() == MotionEvent.ACTION_UP
                    || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                iOpenTabTouchInterface.onTouch(false);
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            UserLog.e(TAG, "onTouchEvent error", e);
        }
        return false;
    }

}
