/*
 * Shows a paged banner carousel with a "current / total" counter and a button that opens the full
 * banner list. Data arrives through updateBaseData or updateData, which copy the banners into the
 * adapter and rebuild the pager's pages. Automatic paging runs on one main-thread Handler:
 * startAutoPaging posts bannerPagingTask, and the task reposts itself every DELAY_TIME until
 * stopAutoPaging or detach removes it. The autoPagingRequested flag remembers whether the last
 * call was a start or a stop, so reattaching to the window resumes paging only when it was
 * running. Tab open/close and touch callbacks from the pager drive the start and stop calls.
 */
package com.ui.monyapp.maincommerce.view;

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
import com.ui.monyapp.command.openactivity.CommandOpenAllCommerceBannerListActivity;
import com.ui.monyapp.maincommerce.data.CommerceBannerListData;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Banner;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.base.iface.IOpenTabTouchInterface;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * <pre>
 *   간편 상거래 배너를 보여주는 뷰 클래스
 * </pre>
 *
 */
public class CommerceBannerView extends RelativeLayout implements IItemView<List<Banner>>, IOpenTabInterface, IOpenTabTouchInterface, IBaseHomeView<CommerceBannerListData> {
    private static final String TAG = CommerceBannerView.class.getSimpleName();

    /** PROPERTY SECTION */
    private ViewPagerAdapter mViewPagerAdapter = null;
    private TouchViewPager mViewPager = null;
    private TextView bannerCountText = null;

    /**
     * Last non-empty list passed to updateData; the expand button hands this same list to the
     * full-list screen, and it stays null until the first update.
     */
    private List<Banner> bannerList = null;

    /** CONSTANT SECTION */
    private static final int VIEW_WIDTH = 360;
    /**
     * Base width and height handed to PortraitBaseSizeUtil with the WIDTH_FULL criteria in
     * resizeView.
     */
    private static final int VIEW_HEIGHT = 160;

    /**
     * Milliseconds before the first automatic page change after a start, and between each later
     * change.
     */
    private static final int DELAY_TIME = 5000;

    /** 자동 페이징을 위한 핸들러 **/
    private Handler handler = new Handler();

    /** Whether auto paging was last started rather than stopped. */
    private boolean autoPagingRequested = false;

    /** FOR LISTENER SECTION */
    /** 페이지가 동작할때 페이지를 카운팅해주는 리스너 **/
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                if (mViewPagerAdapter == null || bannerCountText == null) return;
                // Pager positions start at zero, so one is added; for example, the third of five
                // pages gives position 2 and is shown with 3 and 5.
                bannerCountText.setText(String.format(getResources().getString(R.string.banner_count_text), position + 1, mViewPagerAdapter.getCount()));
            } catch (Exception e) {
                DLog.e(TAG, "on page selected error !!", e);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /** 전체보기 버튼을 눌렀을때 발생하는 리스너 */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Nothing opens before any banners have been loaded.
                if (bannerList == null || bannerList.isEmpty()) return;
                // 배너 전체 목록 화면 열기
                CommandOpenAllCommerceBannerListActivity command = new CommandOpenAllCommerceBannerListActivity(getContext(), bannerList);
                command.execute();
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * 페이지 전환 함수를 실행시키는 Task
     */
    private Runnable bannerPagingTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (mViewPagerAdapter != null) {
                    int count = mViewPagerAdapter.getCount();
                    // With zero or one page the task returns without reposting, so the chain ends
                    // until startAutoPaging is called again.
                    if (count <= 1) return;
                    int currentPage = mViewPager.getCurrentItem() + 1;
                    // Wraps from the last page to the first; with 4 pages, page index 3 gives 4,
                    // which is past 3, so paging goes back to 0.
                    if (currentPage > count - 1) currentPage = 0;
                    mViewPager.setCurrentItem(currentPage);

                    // Reposting itself keeps paging every DELAY_TIME until removeCallbacks clears
                    // the task.
                    handler.postDelayed(bannerPagingTask, DELAY_TIME);
                }
            } catch (Exception e) {
                DLog.e(TAG, "banner paging task error", e);
            }
        }
    };

    /**
     * 페이지 뷰 어댑터 클래스
     */
    private static class ViewPagerAdapter extends PagerAdapter {
        /**
         * The adapter holds its context and image helper weakly, so it does not keep them alive;
         * instantiateItem uses whatever get() returns at that moment.
         */
        private WeakReference<Context> context = null;
        private WeakReference<IRecycleUtils> mRecycledUtils = null;

        /**
         * Owned by the adapter; setData copies the elements in, so later changes to the caller's
         * list do not reach the pages.
         */
        private List<Banner> banners = null;

        public ViewPagerAdapter(Context context) {
            this.context = new WeakReference<>(context);
            banners = new ArrayList<>();
        }

        public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
            mRecycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
        }

        @Override
        public int getCount() {
            if (banners == null) return 0;
            return banners.size();
        }

        /**
         * Callers must pass a non-null list because addAll is not guarded; updateData filters out
         * null and empty lists before calling this.
         */
        public void setData(List<Banner> objects) {
            this.banners.clear();
            this.banners.addAll(objects);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            try {
                // A new page view is built for every instantiation with no reuse; any failure is
                // logged and null is returned instead of a page.
                CommerceSubBannerView bannerView = new CommerceSubBannerView(context.get());
                bannerView.setRecycledImageUtils(mRecycledUtils.get());
                bannerView.updateData(banners.get(position));
                container.addView(bannerView, 0);
                return bannerView;
            } catch (Exception e) {
                DLog.e(TAG, " instantiateItem error !!", e);
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so plain identity is enough
            // to match a view to its key.
            return arg0 == (arg1);
        }
    }

    public CommerceBannerView(Context context) {
        super(context);
        init();
    }

    public CommerceBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommerceBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        // Only pages instantiated after this call get the new helper, because instantiateItem
        // reads it when each page is created.
        if (mViewPagerAdapter != null) mViewPagerAdapter.setRecycledImageUtils(recycledUtils);
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_main_issue_view, this);
            mViewPager = (TouchViewPager) view.findViewById(R.id.pager);
            mViewPager.setSwipeLayoutFlag(true);
            bannerCountText = (TextView) view.findViewById(R.id.banner_count_text);
            // 전체 보기 버튼
            View expandButtonLayout = view.findViewById(R.id.expand_button_layout);

            mViewPagerAdapter = new ViewPagerAdapter(getContext());
            mViewPager.setAdapter(mViewPagerAdapter);

            mViewPager.addOnPageChangeListener(onPageChangeListener);
            // Registers this view for the pager's touch callbacks; onTouch below pauses auto
            // paging during a touch and resumes it on release.
            mViewPager.setIOpenTabTouchInterface(this);
            mViewPager.setScrollDurationFactor(3.0);

            expandButtonLayout.setOnClickListener(onClickListener);

            resizeView();
        } catch (Exception e) {
            DLog.e(TAG, " init error !!", e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The width can change on rotation, so the pager is resized to the 360:160 base again.
        resizeView();
    }

    private void resizeView() {
        try {
            PortraitBaseSizeUtil.getInstance().setViewSize(mViewPager, PortraitBaseSizeUtil.Criteria.WIDTH_FULL, VIEW_WIDTH, VIEW_HEIGHT);
        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }

    @Override
    public void updateBaseData(CommerceBannerListData baseData) {
        if (baseData == null) return;
        try {
            updateData(baseData.getBannerList());
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void updateData(List<Banner> data) {
        try {
            // Null or empty data is ignored, so the banners already shown stay in place.
            if (data == null || data.isEmpty()) return;
            this.bannerList = data;
            // Detaching the adapter before replacing its data and attaching it again makes the
            // pager rebuild its pages from the new list instead of keeping pages built for the old
            // one.
            mViewPager.setAdapter(null);
            mViewPagerAdapter.setData(data);
            mViewPager.setAdapter(mViewPagerAdapter);

            mViewPagerAdapter.notifyDataSetChanged();

            // The counter is refreshed right away because reattaching the adapter does not always
            // fire onPageSelected.
            bannerCountText.setText(String.format(getResources().getString(R.string.banner_count_text)
                    , mViewPager.getCurrentItem() + 1
                    , mViewPagerAdapter.getCount()));
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        stopAutoPaging();
        super.finalize();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag survives detachment, so a view that was paging before it left the window starts
        // again when it returns.
        if (autoPagingRequested) startAutoPaging();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the pending task is removed here; autoPagingRequested is left unchanged so that
        // onAttachedToWindow can resume paging.
        if (handler != null) handler.removeCallbacks(bannerPagingTask);
        super.onDetachedFromWindow();
    }

    public void startAutoPaging() {
        DLog.d(TAG, "start auto paging!!");
        autoPagingRequested = true;
        if (handler != null) {
            // Removing before posting keeps a single chain running; two quick start calls still
            // give one page change every 5 seconds.
            handler.removeCallbacks(bannerPagingTask);
            handler.postDelayed(bannerPagingTask, DELAY_TIME);
        }
    }

    public void stopAutoPaging() {
        DLog.d(TAG, "stop auto paging!!");
        autoPagingRequested = false;
        if (handler != null) {
            handler.removeCallbacks(bannerPagingTask);
        }
    }

    // Interface of Tab.
    @Override
    public void openTab() {
        startAutoPaging();
    }

    @Override
    public void closeTab() {
        stopAutoPaging();
    }

    @Override
    public void onTouch(boolean isTouch) {
        // A touch pauses paging, and releasing it restarts the full 5-second delay before the next
        // automatic change.
        if (isTouch) {
            stopAutoPaging();
        } else {
            startAutoPaging();
        }
    }
}
