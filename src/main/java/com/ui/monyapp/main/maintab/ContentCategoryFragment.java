/*
 * Shows two child pages, a product categorization page and a brand search page, in a ViewPager
 * linked to a TabLayout whose tabs show images instead of text. Selecting a tab moves the pager,
 * tells the adapter and the shown ISubTab page about the change, sends a screen-name log, and
 * pauses the page left while resuming the page entered. This fragment's own onPause pauses every
 * page, while onResume resumes only the adapter's current page, pauses the others and hides the
 * soft keyboard after a delay. The adapter and view fields are set in onCreateView and stay null
 * before it, so the methods that use them check for null first. Exceptions are logged, never
 * rethrown.
 */
package com.ui.monyapp.main.maintab;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.main.fragment.ContentCategorizationFragment;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.main.fragment.SearchBrandFragment;
import com.ui.monyapp.sns.activity.DefaultFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 카테고리 콘텐트 영역
 */
public class ContentCategoryFragment extends RecycledImageFragment implements IGAScreenNameSender, ISubTab {
    /**
     * Log tag passed to every DLog call in this class.
     */
    private static final String TAG = "ContentCategoryFragment";

    /**
     * Holds the pages in the order categorization (position 0) then brand search (position 1);
     * null until onCreateView gets past its creation.
     */
    private DefaultFragmentPagerAdapter pagerSlidingTabStripAdapter = null;

    /**
     * The tabs are generated from this pager by setupWithViewPager, so a tab's index is the same
     * as its page's index.
     */
    private TabLayout tabLayout = null;
    private ViewPager viewPager = null;

    public ContentCategoryFragment() {}

    /**
     * The product screen name is sent up front because page 0 is the page shown first. All setup
     * sits in one try, so on any failure the error is logged and the partly built view, or null,
     * is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = null;
        try {
            UserLog.sendCurrentScreenName(getActivity(), "MainCategoryProductTabScreen");

            rootView = (ViewGroup) inflater.inflate(R.layout.base_pager_tab_layout_fragment_layout, container, false);
            // Pages and titles are matched by index, so a page and its title must be added in the
            // same order.
            final List<Fragment> fragmentList = new ArrayList<>();
            final List<String> titleList = new ArrayList<>();

            ContentCategorizationFragment contentCategorizationFragment = new ContentCategorizationFragment();
            // Only the first page is flagged as the first-load tab, since it is the page visible
            // when the pager opens.
            contentCategorizationFragment.setFirstLoadTab();
            fragmentList.add(contentCategorizationFragment);

            SearchBrandFragment searcheBradnFragment = new SearchBrandFragment();
            fragmentList.add(searcheBradnFragment);

            titleList.add(getString(R.string.search_hash_tag_product_title));
            titleList.add(getString(R.string.fragment_step_brand_product_textview_brand));

            viewPager = (ViewPager) rootView.findViewById(R.id.pager);
            // With just two pages, this limit keeps the page that is not visible retained off
            // screen instead of destroyed.
            viewPager.setOffscreenPageLimit(2);
            // The child fragment manager ties the pages' lifecycle to this fragment rather than to
            // the activity.
            pagerSlidingTabStripAdapter = new DefaultFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);

            viewPager.setAdapter(pagerSlidingTabStripAdapter);

            tabLayout = (TabLayout) rootView.findViewById(R.id.sliding_tabs);
            // The tabs only exist after this call, so setTabImage must run after it.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setOnTabSelectedListener(tabSelectedListener);
            setTabImage();
        }catch (Exception e){
            DLog.e(TAG, "on create view error", e);
        }
        return rootView;
    }

    /**
     * Replaces the two generated tabs with image selectors; the first image is marked selected up
     * front to match the pager's starting page. A missing tab gives null from getTabAt and is
     * skipped.
     */
    private void setTabImage() {
        try {
            if(tabLayout == null){
                return;
            }

            TabLayout.Tab productTab = tabLayout.getTabAt(0);
            if(productTab != null) {
                ImageView view = new ImageView(getContext());
                view.setImageResource(R.drawable.contents_search_category_product_tab_selector);
                view.setSelected(true);
                productTab.setCustomView(view);
            }

            TabLayout.Tab brandTab = tabLayout.getTabAt(1);
            if(brandTab != null){
                ImageView view = new ImageView(getContext());
                view.setImageResource(R.drawable.contents_search_category_brand_tab_selector);
                brandTab.setCustomView(view);
            }
        }catch (Exception e){
            DLog.e(TAG, "set tab image error", e);
        }
    }

    /**
     * prevPosition survives between calls so each change can pause the page left; -1 means no tab
     * has been selected yet, so the first selection pauses nothing.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        private int prevPosition = -1;
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                // Example, going from brand to product: the pager moves to 0, the adapter is told
                // if it reports another position, the product name is logged, getItem(1) is
                // paused, getItem(0) resumed, and prevPosition becomes 0.
                int tabPosition = tab.getPosition();
                if(viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                if (pagerSlidingTabStripAdapter != null) {
                    if (pagerSlidingTabStripAdapter == null || tabPosition != pagerSlidingTabStripAdapter.getCurrentPosition()) {
                        final int position = tab.getPosition();
                        pagerSlidingTabStripAdapter.onPageSelected(position);
                        // Runs after onPageSelected, so the adapter has been given the new
                        // position before tabSelected reads getCurrentPosition.
                        tabSelected();
                    }
                }

                // Any position other than 0 is logged as the brand screen.
                if(tabPosition == 0) {
                    UserLog.sendCurrentScreenName(getActivity(), "MainCategoryProductTabScreen");
                }else{
                    UserLog.sendCurrentScreenName(getActivity(), "MainCategoryBrandTabScreen");
                }

                // If the same index comes in again, that page is paused and then resumed.
                if(prevPosition >= 0){
                    pagerSlidingTabStripAdapter.getItem(prevPosition).onPause();
                }

                if(tabPosition >= 0){
                    pagerSlidingTabStripAdapter.getItem(tabPosition).onResume();
                }

                prevPosition = tabPosition;
            }catch (Exception e){
                DLog.e(TAG, "on tab selected error", e);
            }

        }

        // Pausing is done in onTabSelected through prevPosition, so unselecting and reselecting
        // need no handling.
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Pauses every page, not just the shown one, so none stays active while this fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if(pagerSlidingTabStripAdapter == null){
                return;
            }

            int itemCount = pagerSlidingTabStripAdapter.getCount();
            for(int i =0; i < itemCount; i++){
                pagerSlidingTabStripAdapter.getItem(i).onPause();
            }
        }catch (Exception e){
            DLog.e(TAG, "content category fragment on pause", e);
        }
    }

    /**
     * Example: with the adapter at position 1, getItem(0) is paused and getItem(1) resumed, so
     * only the shown page ends up active.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(pagerSlidingTabStripAdapter == null){
                return;
            }

            int itemCount = pagerSlidingTabStripAdapter.getCount();
            int selectedPosition = pagerSlidingTabStripAdapter.getCurrentPosition();
            for(int i =0; i < itemCount; i++){
                Fragment fragment = pagerSlidingTabStripAdapter.getItem(i);
                if(i == selectedPosition){
                    fragment.onResume();
                }else{
                    fragment.onPause();
                }
            }

            keyboardHidden();
        }catch (Exception e){
            DLog.e(TAG, "content category fragment on resume", e);
        }
    }

    /**
     * The runnable runs 300 ms later on the looper of the calling thread, the main thread when
     * called from onResume. With nothing focused it returns without hiding; otherwise it hides the
     * keyboard for the focused view's window and clears focus. If the fragment is detached by
     * then, the exception is only logged as a warning.
     */
    private void keyboardHidden() {
        try{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        View view = getActivity().getCurrentFocus();
                        if(view == null){
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                        view.clearFocus();
                    }catch (Exception e){
                        DLog.w(TAG, "keyboard hide error", e);
                    }

                }
            }, 300);
        }catch (Exception e){
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    /**
     * Required by ISubTab; this container keeps no first-load state of its own.
     */
    @Override
    public void setFirstLoadTab() {

    }

    /**
     * Called from outside when this fragment's own tab is chosen; passes the event on to the page
     * currently shown.
     */
    @Override
    public void onTabSelected() {
        tabSelected();
    }

    /**
     * Forwards onTabSelected only to the page at the adapter's current position and only if it
     * implements ISubTab; a null adapter or page ends quietly.
     */
    private void tabSelected(){
        try {
            if(pagerSlidingTabStripAdapter == null){
                return;
            }

            int position = pagerSlidingTabStripAdapter.getCurrentPosition();
            Fragment fragment = pagerSlidingTabStripAdapter.getItem(position);
            if(fragment == null){
                return;
            }

            if(fragment instanceof ISubTab) {
                ((ISubTab) fragment).onTabSelected();
            }
        }catch (Exception e){
            DLog.e(TAG, "on selected error !!", e);
        }
    }

    /**
     * Uses the same mapping as the tab listener, 0 for product and anything else for brand;
     * nothing is sent before the adapter exists.
     */
    @Override
    public void sendScreenName() {
        if(pagerSlidingTabStripAdapter != null){
            if(pagerSlidingTabStripAdapter.getCurrentPosition() == 0){
                UserLog.sendCurrentScreenName(getActivity(), "MainCategoryProductTabScreen");
            }else {
                UserLog.sendCurrentScreenName(getActivity(), "MainCategoryBrandTabScreen");
            }
        }
    }
}
