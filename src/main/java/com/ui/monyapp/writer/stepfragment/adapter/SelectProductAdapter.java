/*
 * Pager adapter for the product step's two tabs: fragments come from a list supplied by the caller
 * and titles come from TITLES, and observer unregistration is guarded.
 */
package com.ui.monyapp.writer.stepfragment.adapter;

import android.database.DataSetObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.List;

import me.velmevex.unpalibrary.utils.DLog;

public class SelectProductAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTitleProvider {
    private static final String TAG = SelectProductAdapter.class.getSimpleName();

    private List<Fragment> fragments = null;

    private static final int TITLES[] = new int[] {R.string.search_result_text, R.string.search_counter_result_text};

    public SelectProductAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return MonyApplication.getThis().getString(TITLES[position]);
        }
        // The second title takes a count argument. It starts at 0 here, and the step fragment
        // later replaces it with the real count through the tab strip.
        return MonyApplication.getThis().getString(TITLES[position], 0);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        // The page count is fixed at two to match TITLES, so the supplied list must hold at least
        // two fragments or getItem throws.
        return 2;
    }

    @Override
    public int getPageIconResId(int index) {
        return 0;
    }

    /**
     * Null observers are ignored, and any exception from the superclass is logged instead of
     * thrown.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        try {
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            } else {
                DLog.d(TAG, "observer is null!!");
            }
        } catch (Exception e) {
            DLog.w(TAG, "unregister data set observer error", e);
        }
    }
}
