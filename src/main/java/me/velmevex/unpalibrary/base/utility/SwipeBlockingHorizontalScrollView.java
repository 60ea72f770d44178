/*
 * A horizontal scroll view that turns off the nearest enclosing SwipeRefreshLayout while a touch
 * gesture runs, so sideways drags don't start a pull-to-refresh. On attach it walks up its parents
 * to find that layout and keeps only a weak reference to it. Each touch event disables the layout,
 * and the gesture's end turns it back on. With no such ancestor, touches go straight to the normal
 * scrolling.
 */
package me.velmevex.unpalibrary.base.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.utils.DLog;

public class SwipeBlockingHorizontalScrollView extends HorizontalScrollView {
	
	/** 디버깅을 위한 Log tag */
	private static final String TAG = SwipeBlockingHorizontalScrollView.class.getSimpleName();
	
	private WeakReference<SwipeRefreshLayout> swipeLayout = null;
    
    public SwipeBlockingHorizontalScrollView(Context context) {
        super(context);
    }
    
    public SwipeBlockingHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
    public SwipeBlockingHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    /**
     * The loop stops at the closest SwipeRefreshLayout ancestor. If none is found, swipeLayout
     * keeps whatever value it had before.
     */
    private void checkParentViews() {
        try {
        	// SwipeRefreshLayout 를 찾는다 
			ViewParent iterator = getParent();
			while(iterator != null) {
				if(iterator instanceof SwipeRefreshLayout){
					SwipeRefreshLayout layout = (SwipeRefreshLayout) iterator;
					swipeLayout = new WeakReference<SwipeRefreshLayout>(layout);
					break;
				}
				iterator = iterator.getParent();
			}
		} catch (Exception e) {
			DLog.e(TAG, "checkParentViews error", e);
		}
    }
 
    @Override
    protected void onAttachedToWindow()
    {
        checkParentViews();
        super.onAttachedToWindow();
    }
    

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	try {
			// 스크럴 중에는 SwipeRefreshLayout 동작을 중지 한다.
			if(swipeLayout == null || swipeLayout.get() == null){
				return super.onTouchEvent(ev);
			}
			
			swipeLayout.get().setEnabled(false);
			int pointerAction = ev.getAction();
			// The raw getAction value is compared, so only the final ACTION_UP or a cancel turns
			// refresh back on. A secondary pointer lifting leaves it off.
			if( pointerAction == MotionEvent.ACTION_UP || pointerAction == MotionEvent.ACTION_CANCEL ){
				swipeLayout.get().setEnabled(true);
			}
		} catch (Exception e) {
			DLog.e(TAG, "on touch event error", e);
		}
		
    	return super.onTouchEvent(ev);
    }

}
