/*
 * Shows a swipeable banner carousel of issues with a "current / total" counter that advances on
 * its own every five seconds. updateBaseData hands the issue list to the inner PagerAdapter, which
 * builds one HomeIssueSubView per page, and the page-change listener keeps the counter text in
 * step with the selected page. One Runnable posted on the view's Handler moves to the next page
 * and then reposts itself. startAutoPaging and stopAutoPaging post or cancel that Runnable and
 * record the request in autoPagingRequested, so attaching to a window resumes paging and detaching
 * only cancels it. Tab open and close, and touch down and up on the pager, drive start and stop.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.CommandOpenIssueBannerListActivity;
import com.ui.monyapp.homeview.data.HomeMainIssueData;
import com.ui.monyapp.homeview.view.subview.HomeIssueSubView;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.base.iface.IOpenTabTouchInterface;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeMainIssueListView extends RelativeLayout implements
		IOpenTabInterface, IOpenTabTouchInterface, IBaseHomeView<HomeMainIssueData> {

	private static final String TAG = HomeMainIssueListView.class.getSimpleName();
    
    /**
     * Milliseconds between automatic page flips, used both for the first post and for each repost.
     */
    private static final int DELAY_TIME = 5000;

    /**
     * Base width and height handed to setViewSize with the WIDTH_FULL criterion whenever the pager
     * is resized.
     */
    private static final int VIEW_WIDTH = 360;
    private static final int VIEW_HEIGHT = 160;

    private ViewPagerAdapter mViewPagerAdapter = null;
    private TouchViewPager mViewPager = null;
    private TextView bannerCountText = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so the
     * paging task runs on that thread.
     */
    private Handler handler = new Handler();
    /** Whether auto paging was last started rather than stopped. */
    private boolean autoPagingRequested = false;

    private HomeMainIssueData mainIssueData = null;
    
    /**
     * Both the context and the image utils are held weakly, so the adapter itself does not keep
     * them alive.
     */
    private static class ViewPagerAdapter extends PagerAdapter {

        private WeakReference<Context> context = null;
        private WeakReference<IRecycleUtils> mRecycledUtils = null;
        private List<Issue> mIssues = null;

        public ViewPagerAdapter(Context context) {
            super();
            this.context = new WeakReference<Context>(context);
        }

        public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
            mRecycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
        }

        @Override
        public int getCount() {
            if (mIssues == null) {
                return 0;
            } else {
                return mIssues.size();
            }
        }

        public void setData(List<Issue> issues) {
            mIssues = issues;
        }
        
        public List<Issue> getData() {
            return mIssues;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            try {
                HomeIssueSubView homeIssueSubView = new HomeIssueSubView(
                        context.get());
                homeIssueSubView.setRecycledImageUtils(mRecycledUtils.get());
                homeIssueSubView.updateData(mIssues.get(position));

                container.addView(homeIssueSubView, 0);
                return homeIssueSubView;
            } catch (Exception e) {
                DLog.e(TAG, " instantiateItem()", e);
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
         * which is how a new issue list replaces the old pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public HomeMainIssueListView(Context context) {
        super(context);
        init();
    }

    public HomeMainIssueListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeMainIssueListView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    @Override
    public void updateBaseData(HomeMainIssueData data) {
        if (data == null) {
            return;
        }
        try {
            // Data equal to the last bound data is skipped, so the pager is not rebuilt and its
            // current page is kept.
            if (mainIssueData != null) {
                if (mainIssueData.equals(data)) {
                    return;
                }
            }

            mainIssueData = data;

            List<Issue> issues = data.getIssues();
            mViewPagerAdapter.setData(issues);
            mViewPagerAdapter.notifyDataSetChanged();

            // Fills the counter from the current page and the new count. For example, with page 0
            // selected and 4 issues, the format receives 1 and 4.
            bannerCountText.setText(String.format(getResources().getString(R.string.banner_count_text), mViewPager.getCurrentItem() + 1, mViewPagerAdapter.getCount()));
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        stopAutoPaging();
        super.finalize();
    }

    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(
                    R.layout.home_main_issue_view, this);

            mViewPager = (TouchViewPager) findViewById(R.id.pager);
            View expandButtonLayout = findViewById(R.id.expand_button_layout);

            bannerCountText = (TextView) findViewById(R.id.banner_count_text);
            
            mViewPagerAdapter = new ViewPagerAdapter(getContext());
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.addOnPageChangeListener(onPageChangeListener);
            // Registers this view as the pager's touch interface, so onTouch is what pauses paging
            // while the user holds the pager.
            mViewPager.setIOpenTabTouchInterface(this);
            mViewPager.setSwipeLayoutFlag(true);
            mViewPager.setScrollDurationFactor(3d);

            expandButtonLayout.setOnClickListener(expandButtonClickListener);

            resizeView();
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeView();
    }

    private void resizeView() {
        try {
            PortraitBaseSizeUtil.getInstance().setViewSize(mViewPager, PortraitBaseSizeUtil.Criteria.WIDTH_FULL, VIEW_WIDTH, VIEW_HEIGHT);
        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                if (mViewPagerAdapter == null) {
                    return;
                }
                if (bannerCountText == null) {
                    return;
                }
                bannerCountText.setText(String.format(
                        getResources().getString(R.string.banner_count_text),
                        position + 1, mViewPagerAdapter.getCount()));
            } catch (Exception e) {
                DLog.e(TAG, "on page selected error !!", e);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.setRecycledImageUtils(recycledUtils);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes paging only if it was started and not stopped before the detach.
        if (autoPagingRequested) startAutoPaging();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending flip but leaves autoPagingRequested as it is, so a later reattach
        // restarts paging.
        if (handler != null) handler.removeCallbacks(hotIssuePagingTask);
        super.onDetachedFromWindow();
    }

    public void startAutoPaging() {
        autoPagingRequested = true;
        DLog.d(TAG, "start auto paging!!");
        if (handler != null) {
            // Removing before posting keeps at most one flip pending, however often start is
            // called. Each start also waits the full delay again.
            handler.removeCallbacks(hotIssuePagingTask);
            handler.postDelayed(hotIssuePagingTask, DELAY_TIME);
        }
    }

    public void stopAutoPaging() {
        autoPagingRequested = false;
        DLog.d(TAG, "stop auto paging!!");
        if (handler != null) {
            handler.removeCallbacks(hotIssuePagingTask);
        }
    }

    private OnClickListener expandButtonClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (mViewPagerAdapter == null) {
                    return;
                }
                List<Issue> issues = mViewPagerAdapter.getData();
                if (issues == null) {
                    return;
                }
                
                // Opens the full banner list with the adapter's current issues. Nothing opens if
                // no list has been bound yet.
                new CommandOpenIssueBannerListActivity(getContext(), issues).execute();
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    private Runnable hotIssuePagingTask = new Runnable() {

        @Override
        public void run() {
            try {
                // wraps around to the first page after the last one
                if (mViewPagerAdapter != null) {
                    int count = mViewPagerAdapter.getCount();
                    // With zero or one page there is nothing to flip to, and the task returns
                    // without reposting. Paging then stays stopped until startAutoPaging is called
                    // again.
                    if (count <= 1) {
                        return;
                    }
                    int currentIndex = mViewPager.getCurrentItem();
                    currentIndex++;
                    // For example, with 3 pages and page 2 showing, the index becomes 3, which is
                    // past 2, so it wraps to 0.
                    if (currentIndex > count - 1) {
                        currentIndex = 0;
                    }
                    mViewPager.setCurrentItem(currentIndex);
                    // The task reposts itself only after a successful flip. An exception is logged
                    // and ends the chain.
                    handler.postDelayed(this, DELAY_TIME);
                }
            } catch (Exception e) {
                DLog.e(TAG, "hot issue paging task error", e);
            }
        }
    };

    @Override
    public void openTab() {
        startAutoPaging();
    }

    @Override
    public void closeTab() {
        stopAutoPaging();
    }

    @Override
    public void onTouch(boolean touch) {
        // Releasing the pager restarts paging with a fresh five-second delay, not the time that
        // was left before.
        if (touch) {
            stopAutoPaging();
        } else {
            startAutoPaging();
        }
    }
}
