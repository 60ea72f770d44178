/*
 * Adds full-row header views to a GridView by inserting one row of cells per header before the
 * adapter's items. The first cell of each row holds the header inside a layout measured to the
 * grid's width, and the other cells are invisible fillers. The wrapping adapter shifts every
 * position by headers times columns and forwards the rest to the inner adapter. Headers should be
 * added before setAdapter, because only an adapter set while headers exist gets wrapped.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView that can show header views above its items. Each header takes a whole row; the
 * adapter set after the headers is wrapped so that its items follow them.
 */
public class GridViewLib extends GridView {

    /**
     * List order is row order: header i occupies row i.
     */
    private final ArrayList<View> headerViews = new ArrayList<View>();

    public GridViewLib(Context context) {
        super(context);
    }

    public GridViewLib(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewLib(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeaderView(View view) {
        // An existing wrapper is just refreshed. If the current adapter is unwrapped, the new
        // header stays hidden until setAdapter is called again.
        headerViews.add(view);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter, or an adapter set while there are no headers, passes through unwrapped.
        if (adapter != null && !headerViews.isEmpty()) {
            super.setAdapter(new HeaderAdapter(adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    private int columnCount() {
        // getNumColumns can report AUTO_FIT (-1) before layout. Clamping to 1 keeps the position
        // arithmetic from dividing by zero or going negative.
        return Math.max(1, getNumColumns());
    }

    /** Holds one header at the grid's full inner width from the first cell of its row. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's measured width minus its padding. Before the grid is measured this is
            // zero or less, and the given spec is kept.
            int width = GridViewLib.this.getMeasuredWidth() - GridViewLib.this.getPaddingLeft() - GridViewLib.this.getPaddingRight();
            if (width > 0) {
                // Forcing EXACTLY to this width makes the header as wide as the grid rather than
                // one column.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter inner;

        HeaderAdapter(ListAdapter inner) {
            this.inner = inner;
            // Changes in the inner adapter are forwarded, so the grid refreshes through this
            // wrapper.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // Example: 2 headers on a 3-column grid take 6 cells, positions 0 to 5, so inner item
            // 0 sits at position 6.
            return headerViews.size() * columnCount();
        }

        @Override
        public int getCount() {
            return headerCells() + inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            return position < cells ? null : inner.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            return position < cells ? -1 : inner.getItemId(position - cells);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header cells are never enabled, so they cannot be clicked or selected.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            return position >= cells && inner.isEnabled(position - cells);
        }

        @Override
        public int getViewTypeCount() {
            // Header cells use ITEM_VIEW_TYPE_IGNORE and are never recycled, so no extra type is
            // needed and the count stays the inner adapter's.
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            return position < cells ? AdapterView.ITEM_VIEW_TYPE_IGNORE : inner.getItemViewType(position - cells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position >= cells) {
                return inner.getView(position - cells, convertView, parent);
            }
            if (position % columnCount() != 0) {
                // the other cells of a header row stay empty; the header spans over them
                View filler = new View(getContext());
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            // Example on 3 columns: position 3 is the first cell of row 1, so header index 3 / 3 =
            // 1 is used.
            View header = headerViews.get(position / columnCount());
            // The header may still sit in a holder from an earlier pass. A view can have only one
            // parent, so it is detached first.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // A new holder is made on every call; convertView is not reused for header cells.
            FullWidthLayout holder = new FullWidthLayout(getContext());
            holder.addView(header);
            return holder;
        }
    }
}
