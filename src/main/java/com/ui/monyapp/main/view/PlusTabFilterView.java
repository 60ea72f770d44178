/*
 * Header with two tabs that drives a ViewPager: the event tab selects page 0 and the sale info tab
 * selects page 1. Taps go through one shared listener to the pager registered with
 * setParentViewPager. The pager is held by a weak reference, so once it is collected, taps do
 * nothing. Clicks do not change the tabs' selected state. Only initSelectedPosition sets it, so
 * any highlight kept in step with the pager must be driven from outside.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.unpalibrary.utils.DLog;

public class PlusTabFilterView extends RelativeLayout {

    private static final String TAG = "PlusTabFilterView";

    /**
     * Stays null until setParentViewPager gets a non-null pager. Taps before then are ignored.
     */
    private WeakReference<ViewPager> parentViewPager = null;

    private TextView plusEventTab = null;

    private TextView plusSaleInfoTab = null;

    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position;
                int id = v.getId();
                // View id maps to page index. A view with any other id returns without touching
                // the pager.
                if (id == R.id.plus_event_tab) {
                    position = 0;
                } else if (id == R.id.plus_sale_info_tab) {
                    position = 1;
                } else {
                    return;
                }

                ViewPager parent = getParentViewPager();
                if (parent != null) {
                    parent.setCurrentItem(position);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    public PlusTabFilterView(Context context) {
        super(context);
        init();
    }

    public PlusTabFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusTabFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.plus_tab_filter_view_layout, this);
            plusEventTab = view.findViewById(R.id.plus_event_tab);
            plusSaleInfoTab = view.findViewById(R.id.plus_sale_info_tab);

            plusEventTab.setOnClickListener(this.clickListener);
            plusSaleInfoTab.setOnClickListener(this.clickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * 최초에 선택되는 페이지로 View 의 선택 View 를 설정한다.
     * @param position
     */
    public void initSelectedPosition(int position) {
        // Any position other than 0 selects the second tab. For example, 1 and 5 both highlight
        // the sale info tab.
        if (position == 0) {
            plusEventTab.setSelected(true);
            plusSaleInfoTab.setSelected(false);
        } else {
            plusEventTab.setSelected(false);
            plusSaleInfoTab.setSelected(true);
        }
    }

    public void setParentViewPager(ViewPager viewPager) {
        // A null pager is ignored, so an earlier pager stays registered.
        if (viewPager == null) {
            return;
        }
        parentViewPager = new WeakReference<>(viewPager);
    }

    private ViewPager getParentViewPager() {
        if (parentViewPager == null) {
            return null;
        }
        // The referent may have been cleared. Both null cases return null, and the click listener
        // treats that as nothing to switch.
        if (parentViewPager.get() == null) {
            return null;
        }
        return parentViewPager.get();
    }
}
