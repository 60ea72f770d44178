// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): a RecyclerView layout that wraps items into rows.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;

    public static final int STRATEGY_DEFAULT = 0;
    /** Shares a row's spare width out between its items' gaps. */
    public static final int STRATEGY_FILL_VIEW = 1;

    private int childGravity = Gravity.TOP;
    private boolean scrollingEnabled = true;
    private IChildGravityResolver gravityResolver;
    private int orientation = HORIZONTAL;
    private int rowStrategy = STRATEGY_DEFAULT;
    private boolean strategyOnLastRow = false;

    private int scrollOffset = 0;
    private int contentHeight = 0;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setOrientation(int value) {
            orientation = value;
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            rowStrategy = strategy;
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            strategyOnLastRow = withLastRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * Lays out and keeps attached every item at once, and scrolling only shifts those views; the
     * real ChipsLayoutManager adds just the views that fit on screen and recycles the rest as it
     * scrolls.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        if (right <= left) {
            right = Integer.MAX_VALUE / 2;
        }
        int top = getPaddingTop();
        List<View> row = new ArrayList<View>();
        List<Integer> positions = new ArrayList<Integer>();
        int rowWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            if (!row.isEmpty() && left + rowWidth + w > right) {
                top += layoutRow(row, positions, left, right, top, false);
                row.clear();
                positions.clear();
                rowWidth = 0;
            }
            row.add(child);
            positions.add(i);
            rowWidth += w;
        }
        top += layoutRow(row, positions, left, right, top, true);
        contentHeight = top + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int offset = Math.min(scrollOffset, maxOffset);
        scrollOffset = 0;
        scrollBy(offset);
    }

    /** Lays out one row from its top; returns the row's height. */
    private int layoutRow(List<View> row, List<Integer> positions, int left, int right, int top, boolean lastRow) {
        int height = 0;
        int used = 0;
        for (View child : row) {
            height = Math.max(height, getDecoratedMeasuredHeight(child));
            used += getDecoratedMeasuredWidth(child);
        }
        int gap = 0;
        if (rowStrategy == STRATEGY_FILL_VIEW && row.size() > 1 && (!lastRow || strategyOnLastRow) && right < Integer.MAX_VALUE / 2) {
            gap = Math.max(0, (right - left - used) / (row.size() - 1));
        }
        int x = left;
        for (int i = 0; i < row.size(); i++) {
            View child = row.get(i);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(positions.get(i)) : childGravity;
            int y = top;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                y = top + (height - h) / 2;
            } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                y = top + height - h;
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w + gap;
        }
        return height;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy);
    }

    private int scrollBy(int dy) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int delta = target - scrollOffset;
        if (delta != 0) {
            offsetChildrenVertical(-delta);
            scrollOffset = target;
        }
        return delta;
    }
}
