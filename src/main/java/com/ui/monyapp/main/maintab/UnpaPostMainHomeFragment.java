/*
 * Hosts the post feed tab. It inflates a layout with a toolbar and a frame, and places a child
 * post fragment in the frame, set up for the beauty-tip feed with the "all" category. The
 * toolbar's cart count is refreshed in three cases: when newest data is already cached at view
 * creation, when NewestRequestManager later reports a successful result, and on each resume.
 * Tapping the toolbar logo and the tab strip's scroll-to-top callback both forward to the child
 * fragment's onScrollingToTop. The pager, sub-tab and refresh callbacks are empty.
 */
package com.ui.monyapp.main.maintab;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.filter.CategoryDefaultArticle;
import com.ui.monyapp.main.MainUnpaToolbar;
import com.ui.monyapp.main.fragment.MainUnpaPostFragment;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import me.velmevex.library.entity.Newest;
import me.velmevex.library.entity.type.BeautyTipCategory;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class UnpaPostMainHomeFragment extends MainHomeTabFragment
        implements IGAScreenNameSender, PagerSlidingTabStrip.OnScrollingToTopListener {
    private static final String TAG = UnpaPostMainHomeFragment.class.getSimpleName();

    /**
     * Null until onCreateView finds it in the layout; the null checks in the toolbar helpers cover
     * calls made before that or after a failed inflate.
     */
    private MainUnpaToolbar mainToolbar = null;
    /**
     * Used by onScrollingToTop without a null check; if it is still null, the exception is caught
     * and logged there.
     */
    private MainUnpaPostFragment unpaPostFragment = null;

    /**
     * Registered only when no newest data was cached. It updates the toolbar only for a
     * successful, non-null result, and does nothing before a request.
     */
    private NewestRequestManager.EventListener newestEventListener = new NewestRequestManager.EventListener() {
        @Override
        public void onNewestReceived(boolean result, Newest newest) {
            if (result && newest != null) {
                updateToolbarNotification();
            }
        }

        @Override
        public void onBeforeRequest() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null if inflation throws, in which case the fragment gets no view.
        ViewGroup root = null;

        try {
            root = (ViewGroup) inflater.inflate(R.layout.unpa_post_main_home_fragment_layout, container, false);

            mainToolbar = (MainUnpaToolbar) root.findViewById(R.id.toolbar);
            // Must follow the findViewById above, since initToolbar uses mainToolbar.
            initToolbar();

            unpaPostFragment = new MainUnpaPostFragment();
            // Automatic refresh is switched off for the child feed.
            unpaPostFragment.setUiAutoRefresh(false);

            CategoryDefaultArticle categoryDefaultArticle = new CategoryDefaultArticle();
            // The category configuration uses the default category type for the beautytip feed,
            // and the line below narrows it to the "all" category by its enum name.
            categoryDefaultArticle.init(CategoryDefaultArticle.CategoryDefaultType.defaultCategory, FeedType.beautytip, getContext());
            categoryDefaultArticle.setUnpaPostCategory(BeautyTipCategory.all.name());

            Bundle unpaPostBundle = new Bundle();
            // Keyed by the class's simple name, so the child must read the argument with that same
            // key.
            unpaPostBundle.putParcelable(CategoryDefaultArticle.class.getSimpleName(), categoryDefaultArticle);
            unpaPostFragment.setArguments(unpaPostBundle);
            // Called after the arguments are attached, so they are in place first.
            unpaPostFragment.setFirst();

            // Uses the child fragment manager, so the child is owned by this fragment.
            // commit() is asynchronous, so the frame layout is looked up once this root is
            // attached.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.unpa_post_main_home_frame_layout, unpaPostFragment)
                    .commit();

            // Run after the toolbar is set up, because it may refresh the toolbar straight away.
            checkNewestData();

            UserLog.sendCurrentScreenName(getActivity(), "MainPostTabScreen");
        } catch (Exception e) {
            DLog.e(TAG, " onCreate()", e);
        }

        return root;
    }

    private void initToolbar() {
        try {
            mainToolbar.setEventListener(new MainUnpaToolbar.EventListener() {
                @Override
                public void onLogoClick() {
                    try {
                        DLog.d(TAG, "logo click!!");
                        // Index 0 is passed through as the page index for the child's
                        // scroll-to-top.
                        onScrollingToTop(0);
                    } catch (Exception e) {
                        DLog.e(TAG, "on logo click error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "on create option menu error", e);
        }
    }

    /**
     * Does not start a request itself: cached data updates the toolbar at once, otherwise it waits
     * for NewestRequestManager's callback.
     */
    private void checkNewestData() {
        try {
            Newest newest = NewestRequestManager.getInstance().getNewest();
            if (newest != null) {
                updateToolbarNotification();
            } else {
                NewestRequestManager.getInstance().addEventListener(newestEventListener);
            }
        } catch (Exception e) {
            DLog.e(TAG, "request newest data error", e);
        }
    }

    private void setToolbarSearchKeyword() {
        try {
            if (mainToolbar != null) {
                // The toolbar's search keyword is set for the SNS toolbar type.
                mainToolbar.setSearchKeyword(MainUnpaToolbar.ToolbarType.SNS);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set toolbar search keyword error", e);
        }
    }

    private void updateToolbarNotification() {
        try {
            if (mainToolbar != null) {
                mainToolbar.refreshNumOfGoodsInCart();
            }
        } catch (Exception e) {
            DLog.e(TAG, "check alert number error", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // super runs first; the keyword and cart count are then reapplied each time the tab comes
        // back to the foreground.
        super.onResume();

        try {
            setToolbarSearchKeyword();

            if (mainToolbar != null) {
                mainToolbar.refreshNumOfGoodsInCart();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void sendScreenName() {
        UserLog.sendCurrentScreenName(getActivity(), "MainPostTabScreen");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setSubTabChangeListener(ISubTabChangeListener subTabChangeListener) {

    }

    @Override
    public void setScrollActionListener(OnScrollActionListener onScrollActionListener) {

    }

    @Override
    public void onScrollingToTop(int currentPageIndex) {
        try {
            // The page index from the tab strip or logo tap is handed unchanged to the child feed.
            unpaPostFragment.onScrollingToTop(currentPageIndex);
        } catch (Exception e) {
            DLog.e(TAG, "on scrolling to top error", e);
        }
    }

    @Override
    public void finishRefresh() {

    }
}
