/*
 * Hosts two point history pages, reserve history and use history, in a ViewPager driven by a
 * sliding tab strip. Both pages are the same fragment class, told their mode through a string
 * argument. They share one scroll listener that shows or hides the available reward message on the
 * offerwall button. The pager adapter also serves as the page change listener and passes each
 * selection on to pages that implement ISubTab. The first page is flagged as the first loaded tab
 * when the view is created. On each resume the offerwall button refreshes its available reward.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.adison.view.AdisonOfferwallButton;
import me.velmevex.unpalibrary.utils.DLog;

public class CommercePointListableFragment extends RecycledImageFragment {
    private static String TAG = CommercePointListableFragment.class.getSimpleName();

    private static final int TAB_POSITION_HISTORY = 0;
    private static final int TAB_POSITION_USAGE = 1;

    private ViewPager mViewPager = null;
    private PointListableAdapter pagerSlidingTabStripAdapter = null;
    private PagerSlidingTabStrip pagerSlidingTabStrip = null;
    private AdisonOfferwallButton offerwallButton = null;

    /**
     * Shared by both history pages. offerwallButton is null until onCreateView has found it, and
     * any error from the button is logged rather than thrown.
     */
    private OnScrollActionListener scrollActionListener = new OnScrollActionListener() {
        @Override
        public void onScrollAction(boolean isShow) {
            try {
                if (offerwallButton != null) {
                    offerwallButton.showAvailableRewardMessage(isShow);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on scroll action error", e);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflated without attaching to the container; the fragment framework attaches the
            // returned root.
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.commerce_point_listable_fragment_layout, container, false);

            if (root == null) {
                return null;
            }

            // The fragment list and the tab titles must stay in the same order: index 0 is reserve
            // history, which TAB_POSITION_HISTORY refers to, and index 1 is use history.
            List<Fragment> fragments = new ArrayList<>();
            PointUsageHistoryListableFragment pointReserveFragment = new PointUsageHistoryListableFragment();
            Bundle reserveHistoryArg = new Bundle();
            reserveHistoryArg.putString("KEY_POINT_USAGE_MODE", "DATA_POINT_RESERVE_HISTORY");
            pointReserveFragment.setArguments(reserveHistoryArg);
            pointReserveFragment.setScrollActionListener(scrollActionListener);
            fragments.add(pointReserveFragment);

            PointUsageHistoryListableFragment pointUsageFragment = new PointUsageHistoryListableFragment();
            Bundle arguments = new Bundle();
            arguments.putString("KEY_POINT_USAGE_MODE", "DATA_POINT_USE_HISTORY");
            pointUsageFragment.setArguments(arguments);
            pointUsageFragment.setScrollActionListener(scrollActionListener);
            fragments.add(pointUsageFragment);

            List<String> tabMenus = new ArrayList<>();
            tabMenus.add(getString(R.string.point_reserve_history_text));
            tabMenus.add(getString(R.string.point_use_history_text));

            mViewPager = (ViewPager) root.findViewById(R.id.pager);
            // With only two pages, a limit of 1 keeps the page that is not shown alive instead of
            // destroying it.
            mViewPager.setOffscreenPageLimit(1);

            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            pagerSlidingTabStripAdapter = new PointListableAdapter(getChildFragmentManager(), fragments, tabMenus);
            mViewPager.setAdapter(pagerSlidingTabStripAdapter);

            pagerSlidingTabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.pagerSlidingTabStrip);
            pagerSlidingTabStrip.setViewPager(mViewPager);
            // Registering the adapter here is what routes page selections to
            // PointListableAdapter.onPageSelected.
            pagerSlidingTabStrip.setOnPageChangeListener(pagerSlidingTabStripAdapter);
            pagerSlidingTabStrip.setTextStyle(TypefaceUtil.getNotoSansMediumTypeface(getContext()), R.color.pager_tab_text_color, (int) getResources().getDimension(R.dimen.text_size_medium));

            // The page shown first gets no page selection event from the pager, so it is flagged
            // directly as the first loaded tab.
            Fragment fragment = pagerSlidingTabStripAdapter.getItem(TAB_POSITION_HISTORY);
            if (fragment instanceof ISubTab) {
                ((ISubTab)fragment).setFirstLoadTab();
            }

            offerwallButton = (AdisonOfferwallButton) root.findViewById(R.id.adison_offerwall_button);

            return root;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (offerwallButton != null) {
                offerwallButton.refreshAvailableReward();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    /**
     * Non-static inner class, so it can read the outer pagerSlidingTabStripAdapter field, which is
     * set once the constructor has returned.
     */
    class PointListableAdapter extends DefaultFragmentPagerAdapter {
        public PointListableAdapter(FragmentManager fm, List<Fragment> fragments, List<String> tabMenus) {
            super(fm, fragments, tabMenus);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // Only pages that implement ISubTab are told they were selected; other pages ignore
            // the event.
            if (pagerSlidingTabStripAdapter != null) {
                Fragment fragment = pagerSlidingTabStripAdapter.getItem(position);
                if (fragment != null && fragment instanceof ISubTab) {
                    ISubTab subTab = (ISubTab) fragment;
                    subTab.onTabSelected();
                }
            }
        }
    }

}
