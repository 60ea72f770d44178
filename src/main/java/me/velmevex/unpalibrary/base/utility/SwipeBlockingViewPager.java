/*
 * A ViewPager that keeps an enclosing SwipeRefreshLayout from starting a refresh while the user
 * drags between pages. Only when setSwipeLayoutFlag(true) is called before the view is attached
 * does onAttachedToWindow walk up the parent chain and keep the first SwipeRefreshLayout it meets,
 * held weakly. onTouchEvent then disables that layout on each event it receives and re-enables it
 * on release or cancel.
 */
package me.velmevex.unpalibrary.base.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.implement.UserLog;

// When the swipe layout flag is set, the nearest parent SwipeRefreshLayout is looked up on attach
// and disabled while the pager is being touched
public class SwipeBlockingViewPager extends ViewPager {

    private static final String TAG = SwipeBlockingViewPager.class.getSimpleName();

    /**
     * Weak, so the pager does not keep the refresh layout alive. It stays null when the flag is
     * off or no ancestor is a SwipeRefreshLayout, which turns onTouchEvent into a plain
     * pass-through.
     */
    private WeakReference<SwipeRefreshLayout> swipeLayout = null;
    private boolean swipeLayoutFlag = false;

    public SwipeBlockingViewPager(Context context) {
        super(context);
    }

    public SwipeBlockingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setParentSwipeRefreshLayout() {
        try {
            ViewParent viewParent = this.getParent();
            // Walks outward and stops at the nearest match. If the root is reached without a
            // match, the field keeps its previous value.
            while (viewParent != null) {
                if (viewParent instanceof SwipeRefreshLayout) {
                    swipeLayout = new WeakReference<SwipeRefreshLayout>((SwipeRefreshLayout) viewParent);
                    return;
                }
                viewParent = viewParent.getParent();
            }
        } catch (Exception e) {
            UserLog.e(TAG, " setParentSwipeRefreshLayout()", e);
        }
    }

    public void setSwipeLayoutFlag(boolean swipeLayoutFlag) {
        this.swipeLayoutFlag = swipeLayoutFlag;
    }

    @Override
    protected void onAttachedToWindow() {
        // Checked at each attach, so a flag changed after attaching only takes effect the next
        // time the view is attached.
        if (swipeLayoutFlag) {
            setParentSwipeRefreshLayout();
        }
        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeLayout != null && swipeLayout.get() != null) {
            // Disabled on every event, including DOWN and MOVE, so a vertical drag cannot trigger
            // a refresh mid-swipe. UP and CANCEL restore it before the event reaches ViewPager.
            swipeLayout.get().setEnabled(false);
            switch (event.getAction()) {

                case MotionEvent.ACTION_UP:
                     swipeLayout.get().setEnabled(true);
                    break;

                case MotionEvent.ACTION_CANCEL:
                     swipeLayout.get().setEnabled(true);
                    break;

            }
            return super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }
}
