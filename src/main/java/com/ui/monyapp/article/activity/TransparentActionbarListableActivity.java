/*
 * Base activity that listens to list scrolling to track how far a header item has scrolled under
 * the action bar. Once the first visible item reaches the target index, the first scroll measures
 * that child and caches its height minus the action bar height. Later scrolls at exactly that
 * index clamp the child's offset into that range. A drawable callback sets each invalidated
 * drawable as the action bar background.
 */
package com.ui.monyapp.article.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import me.velmevex.unpalibrary.base.activity.BaseActivity;

public class TransparentActionbarListableActivity extends BaseActivity implements
                                                                       AbsListView.OnScrollListener {
    private static final String TAG = "TransparentActionbarListableActivity";

    /**
     * The default target is item 1; subclasses change it through
     * setTransparentActionbarTargetIndex.
     */
    private int transprentActionbarTargetIndex = 1;
    private boolean isTransparentActionbar = false;

    /**
     * When a drawable uses this callback, every invalidation sets it again as the action bar
     * background so changes show; errors such as a missing action bar are printed and ignored.
     */
    private Drawable.Callback mDrawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            try {
                getSupportActionBar().setBackgroundDrawable(who);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
        }
    };

    protected void setTransparentActionbarTargetIndex(int index) {
        this.transprentActionbarTargetIndex = index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // Nothing happens while the list is still above the target item.
            if (firstVisibleItem >= transprentActionbarTargetIndex) {
                // The first qualifying scroll only measures and returns; the -1 start values force
                // this, and a header height of zero or less makes it measure again.
                if (childView == null
                        || firstviewHeight <= 0
                        || headerHeight <= 0) {
                    childView = view.getChildAt(0);
                    firstviewHeight = childView.getHeight();
                    // For example, a 300 px child under a 56 px action bar gives a header height
                    // of 244.
                    headerHeight = firstviewHeight - getSupportActionBar().getHeight();
                    return;
                }
                if (firstVisibleItem == transprentActionbarTargetIndex) {
                    // getTop turns negative as the item scrolls up, so a top of -100 gives 100,
                    // clamped into 0..headerHeight.
                    int scrolledy = -childView.getTop();
                    scrolledy = Math.max(scrolledy, 0);
                    scrolledy = Math.min(scrolledy, headerHeight);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public boolean isTransparentActionbar() {
        return isTransparentActionbar;
    }

    public void setTransparentActionbar(boolean isTransparentActionbar) {
        this.isTransparentActionbar = isTransparentActionbar;
    }

    /**
     * Cached measurements; -1 marks a value not yet measured.
     */
    private View childView = null;
    private int firstviewHeight = -1, headerHeight = -1;
}
