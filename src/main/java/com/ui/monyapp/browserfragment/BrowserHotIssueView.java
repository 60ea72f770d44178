/*
 * Shows issues as a horizontally paged strip with a dot indicator and optional automatic paging.
 * setIssues or updateBaseData sets the issue list on the inner adapter, which the pager picks up
 * on notify; because the adapter reports every page as changed, each notify rebuilds all pages as
 * new HomeHotIssueView instances. Auto paging is a Handler loop that advances one page every 5000
 * ms. Opening the tab or releasing a touch starts it, closing the tab, touching or detaching
 * cancels it, and setAutoPagingEnable(false) makes start calls do nothing.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.HotIssueListData;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.home.Issue;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.base.iface.IOpenTabTouchInterface;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class BrowserHotIssueView extends RelativeLayout implements IItemView<Object>, IOpenTabInterface, IOpenTabTouchInterface, IBaseHomeView<HotIssueListData> {
    private static final String TAG						 = BrowserHotIssueView.class.getSimpleName();
    private static final int    DELAY_TIME              = 5000;
    private ViewPagerAdapter	mViewPagerAdapter		 = null;
    private TouchViewPager mViewPager				 = null;
    private CirclePageIndicator mPagerIndicator			 = null;
    private Handler				handler					 = new Handler();
    /** Whether auto paging was last started rather than stopped. */
    private boolean autoPagingRequested = false;
    /**
     * Checked only by startAutoPaging; turning it off does not cancel a task already posted, which
     * keeps reposting until stopAutoPaging or detaching removes it.
     */
    private boolean             enableAutoPaging         = true;
    private RelativeLayout		backgroundLayout		 = null;

    public BrowserHotIssueView(Context context) {
        super(context);
        BrowserHotIssueView.this.init(false);
    }

    public BrowserHotIssueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BrowserHotIssueView.this.init(false);
    }

    public BrowserHotIssueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BrowserHotIssueView.this.init(false);
    }

    /**
     * The only constructor that can pass true for isInfiniteHome, which the adapter hands to every
     * page it builds.
     */
    public BrowserHotIssueView(Context context, boolean isInfiniteHome) {
        super(context);
        BrowserHotIssueView.this.init(isInfiniteHome);
    }

    /**
     * Stores the list without notifying the pager, so updateData must follow before the pager
     * shows it; ViewPager expects a notify whenever its adapter's count changes.
     */
    public void setIssues(List<Issue> issues) {
        mViewPagerAdapter.setData(issues);
    }

    public void setAutoPagingEnable(boolean enable) {
        enableAutoPaging = enable;
    }

    /**
     * Ignores its argument and only notifies; with POSITION_NONE every page is rebuilt from the
     * adapter's current list.
     */
    @Override
    public void updateData(Object data) {
        mViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateBaseData(HotIssueListData baseData) {
        if (baseData == null)
            return ;

        try {
            // A null issue list empties the pager, since getCount treats null as zero.
            mViewPagerAdapter.setData(baseData.getIssueList());
            mViewPagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            UserLog.e(TAG, "update data object error", e);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.stopAutoPaging();
        super.finalize();
    }

    private void init(boolean isInfiniteHome) {
        try {

            LayoutInflater.from(getContext()).inflate(R.layout.browser_hotissue_view, this);
            backgroundLayout    = (RelativeLayout)findViewById(R.id.background_layout);
            mViewPager		    = (TouchViewPager)findViewById(R.id.pager);
            final View mainImageArea = findViewById(R.id.temp_main_image_area);
            mPagerIndicator	    = (CirclePageIndicator)findViewById(R.id.circle_indicator);

            // isInfiniteHome is fixed here for the adapter's lifetime, so changing it needs a new
            // view.
            mViewPagerAdapter = new ViewPagerAdapter(getContext(), isInfiniteHome);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setIOpenTabTouchInterface(this);
            mViewPager.setSwipeLayoutFlag(true);
            mPagerIndicator.setViewPager(mViewPager);
            SizeUtilClass.getInstance().setViewSize(mViewPager, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(mainImageArea, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            mViewPager.setScrollDurationFactor(3.0);

        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.setRecycledImageUtils(recycleUtils);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag survives detaching, so a view that was paging when detached resumes with a
        // fresh 5000 ms delay.
        if (autoPagingRequested) startAutoPaging();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The request flag stays set so onAttachedToWindow can resume.
        if (handler != null) handler.removeCallbacks(hotIssuePagingTask);
        super.onDetachedFromWindow();
    }

    public void startAutoPaging() {
        autoPagingRequested = true;
        // While disabled, start returns at once; stop still removes any pending task.
        if (enableAutoPaging == false) {
            UserLog.d(TAG, "disable auto paging");
            return ;
        }
        UserLog.d(TAG, "start auto paging!!");
        if (handler != null) {
            handler.removeCallbacks(hotIssuePagingTask);
            handler.postDelayed(hotIssuePagingTask, DELAY_TIME);
        }
    }

    /**
     * Whether or not paging is enabled, this clears the request flag and removes the pending task;
     * the branches differ only in the log line.
     */
    public void stopAutoPaging() {
        autoPagingRequested = false;
        if (enableAutoPaging == false) {
            UserLog.d(TAG, "disable auto paging");
            if (handler != null) {
                handler.removeCallbacks(hotIssuePagingTask);
            }
            return ;
        }
        UserLog.d(TAG, "stop auto paging!!");
        if (handler != null) {
            handler.removeCallbacks(hotIssuePagingTask);
        }
    }

    @Override
    public void openTab() {
        startAutoPaging();
    }

    @Override
    public void closeTab() {
        stopAutoPaging();
    }

    /**
     * Touch down pauses paging and release restarts it, so the next advance comes 5000 ms after
     * the finger lifts.
     */
    @Override
    public void onTouch(boolean isTouched) {
        if (isTouched) {
            stopAutoPaging();
        } else {
            startAutoPaging();
        }
    }

    /**
     * Holds the caller's issue list by reference, not a copy, and holds context and recycle
     * utilities through weak references.
     */
    private static class ViewPagerAdapter extends PagerAdapter {
        private WeakReference<Context> 		context			= null;
        private WeakReference<IRecycleUtils>	mRecycledUtils	= null;
        private List<Issue>				    mIssues				= null;
        private boolean                     isInfiniteHome      = false;


        public ViewPagerAdapter(Context context, boolean isInfiniteHome) {
            this.context = new WeakReference<Context>(context);
            this.isInfiniteHome = isInfiniteHome;
        }

        public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
            mRecycledUtils	= new WeakReference<IRecycleUtils>(recycleUtils);
        }

        @Override
        public int getCount() {
            return (mIssues == null) ? 0: mIssues.size();
        }

        /**
         * Makes the pager discard and recreate every page on each notifyDataSetChanged, so pages
         * match the current list even when items change in place.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public void setData(List<Issue> mIssues) {
            this.mIssues = mIssues;
        }

        /**
         * Builds a new HomeHotIssueView for the position, hands it the infinite-home flag, recycle
         * utilities and issue, and inserts it at index 0. Errors are logged and null is returned.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            HomeHotIssueView	hotissueImagesView	= null;
            try {
                hotissueImagesView = new HomeHotIssueView(context.get());
                hotissueImagesView.setisInfiniteHome(isInfiniteHome);
                hotissueImagesView.setRecycledImageUtils(
                        mRecycledUtils.get());
                hotissueImagesView.updateData(
                        mIssues.get(position));

                container.addView(hotissueImagesView, 0);
                return hotissueImagesView;
            } catch (Exception e) {
                UserLog.e(TAG, " instantiateItem()", e);
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Example with 4 issues on page 3: next is 4, above 3, so it wraps to 0 and reposts for 5000
     * ms later. With zero or one issue it returns without reposting, so paging stops until the
     * next start.
     */
    private Runnable hotIssuePagingTask = new Runnable() {
        @Override
        public void run() {
            try {
                if(mViewPagerAdapter != null) {
                    int totalItemCount = mViewPagerAdapter.getCount();

                    if (totalItemCount <= 1)
                        return;

                    int nextPosition = mViewPager.getCurrentItem() + 1;

                    if (nextPosition > (totalItemCount - 1)) {
                        nextPosition = 0;
                    }

                    mViewPager.setCurrentItem(nextPosition);

                    handler.postDelayed(hotIssuePagingTask, DELAY_TIME);
                }
            } catch (Exception e) {
                UserLog.e(TAG, "hot issue paging task error", e);
            }
        }
    };
}
