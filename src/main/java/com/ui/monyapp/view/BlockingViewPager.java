/*
 * ViewPager whose swipe paging can be switched off at runtime with setCanbeChangePage. While it is
 * off, both touch hooks return false without calling the superclass, so the pager neither
 * intercepts nor handles the gesture. An IllegalArgumentException from the superclass's touch
 * handling is logged with UserLog.w and treated as unhandled.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import me.velmevex.unpalibrary.implement.UserLog;

public class BlockingViewPager extends ViewPager {

    private static final String TAG = BlockingViewPager.class.getSimpleName();
    /**
     * Defaults to true, so paging works until a caller turns it off.
     */
    private boolean mCanbeChangePage = true;

    public BlockingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanbeChangePage(boolean b) {
        mCanbeChangePage = b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (mCanbeChangePage) {
                return super.onTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            UserLog.w(TAG, "on touch event error !!", e);
        } catch (Exception e) {
            UserLog.e(TAG, "on touch event error !!", e);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (mCanbeChangePage) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            UserLog.w(TAG, "on intercept touch event error !!", e);
        }
        return false;
    }
}
