/*
 * Every row of the adapter becomes a real child of one horizontal LinearLayout, so nothing is
 * recycled. Data changes, a new adapter or a new click listener all rebuild the rows through
 * populate. When listFlag is set, touch handling first claims each gesture from the parent, then
 * returns it once the drag proves vertical.
 */
package com.ui.monyapp.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's rows out side by side and scrolls horizontally. The rows are
 * rebuilt whenever the adapter's data change; a tap on a row goes to the item click listener
 * (with no AdapterView parent). With the list flag set (the list sits inside a vertical list or
 * pager), it keeps its own horizontal drags from the parents.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * A HorizontalScrollView takes only one direct child, so the rows go into this container.
     */
    private final LinearLayout itemContainer;
    private ListAdapter adapter = null;
    private AdapterView.OnItemClickListener onItemClickListener = null;
    private boolean listFlag = false;
    private float downX;
    private float downY;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The wrap-content width lets the row strip grow wider than the view, which is what makes
        // it scroll.
        addView(itemContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Stops the old adapter from triggering rebuilds of a list that no longer shows it.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Rebuilds so that rows already shown get the new listener too.
        populate();
    }

    public void setListFlag(boolean listFlag) {
        this.listFlag = listFlag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On touch down the parent is kept from taking the gesture until dispatchTouchEvent sees a
        // vertical drag.
        if (listFlag && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listFlag && getParent() != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                float dy = Math.abs(ev.getY() - downY);
                // A move past touch slop that is more vertical than horizontal lets the parent
                // intercept again, so vertical scrolling of the outer list still works.
                if (dy > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dy > Math.abs(ev.getX() - downX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void populate() {
        // Every rebuild discards all rows, and getView gets no view to reuse, so each row is
        // created again.
        itemContainer.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View item = adapter.getView(i, null, itemContainer);
            // Rows keep their own click handling unless an item click listener is set.
            if (onItemClickListener != null) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no AdapterView here, so the parent argument is null and the
                        // row's id comes from the adapter.
                        onItemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                });
            }
            itemContainer.addView(item);
        }
    }
}
