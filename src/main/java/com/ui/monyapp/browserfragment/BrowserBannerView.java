/*
 * Shows a horizontally paged strip of banners with a dot indicator and an ad point badge, and
 * pages through it automatically. Banner lists arrive through updateBaseData or updateData, which
 * give the inner adapter a copy and rebuild the pager; the adapter builds one BannerView per page.
 * Auto paging is a Handler loop: startAutoPaging posts bannerPagingTask, which advances one page
 * and reposts itself every 5000 ms, while closing the tab, touching the pager or detaching from
 * the window removes it. When a banner location is known, a page listener refreshes the badge and
 * reports an ad impression for each banner newly reached.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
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
import com.ui.monyapp.homeview.data.BannerListData;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IOpenTabInterface;
import me.velmevex.unpalibrary.base.iface.IOpenTabTouchInterface;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.utility.TouchViewPager;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class BrowserBannerView extends RelativeLayout implements IItemView<List<Banner>>, IOpenTabInterface, IOpenTabTouchInterface, IBaseHomeView<BannerListData> {
    private static final String TAG						 = BrowserBannerView.class.getSimpleName();
    /**
     * Base width and height that resizeView passes to PortraitBaseSizeUtil for the pager.
     */
    private static final int    VIEW_WIDTH				 = 360;
    private static final int    VIEW_HEIGHT				 = 56;
    /**
     * Milliseconds between automatic page advances, and also the wait before the first advance
     * after startAutoPaging.
     */
    private static final int    DELAY_TIME              = 5000;
    private ViewPagerAdapter	mViewPagerAdapter		 = null;
    private TouchViewPager 		mViewPager				 = null;
    private CirclePageIndicator mPagerIndicator			 = null;
    /**
     * Bound to the looper of the thread that constructs the view, so bannerPagingTask runs on that
     * thread.
     */
    private Handler				handler					 = new Handler();
    /**
     * Whether auto paging was last started rather than stopped.
     */
    private boolean             autoPagingRequested      = false;
    private RelativeLayout		rootLayout				 = null;
    /**
     * The list last accepted by updateData, held by reference; it is compared with incoming lists
     * and indexed by position for the badge and impressions, while the adapter keeps its own copy.
     */
    private List<Banner>		bannerData				 = null;
    private View                adPointLayout            = null;
    private TextView            adPointTextView          = null;
    /**
     * Position last reported by the page listener; -1 means none, so the next callback at any
     * position, 0 included, counts as new.
     */
    private int                 prevPosition             = -1;
    /**
     * Null when no location was given or the XML value is unknown; then the page listener is never
     * added, so the badge is set only for the first banner and no impressions are sent.
     */
    private BannerLocation		bannerLocation			 = null;
    public enum BannerLocation {
        CONTENT_HOME,
        CONTENT_CATEGORY_PRODUCT,
        SALE_INFO_LIST
    }

    public BrowserBannerView(Context context) {
        super(context);
        BrowserBannerView.this.init(null);
    }

    public BrowserBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BrowserBannerView.this.init(getBannerLocation(attrs));
    }

    public BrowserBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        BrowserBannerView.this.init(getBannerLocation(attrs));
    }

    public BrowserBannerView(Context context, BannerLocation location) {
        super(context);
        BrowserBannerView.this.init(location);
    }

    /**
     * Reads the first attribute of the BrowserBannerView styleable and maps "contentHome",
     * "contentCategoryProduct" and "saleInfoList" to a location; null attrs, a missing or other
     * value, or an error yields null.
     */
    private BannerLocation getBannerLocation(AttributeSet attrs) {
        BannerLocation location = null;
        try {
            String locationStr = null;
            if (attrs != null) {
                TypedArray arg = getContext().obtainStyledAttributes(attrs, R.styleable.BrowserBannerView);
                locationStr = arg.getString(0);
            }
            if (locationStr != null) {
                if (locationStr.equals("contentHome"))
                    location = BannerLocation.CONTENT_HOME;
                else if (locationStr.equals("contentCategoryProduct"))
                    location = BannerLocation.CONTENT_CATEGORY_PRODUCT;
                else if (locationStr.equals("saleInfoList"))
                    location = BannerLocation.SALE_INFO_LIST;

            }
        } catch (Exception e) {
            DLog.e(TAG, "get banner location error", e);
        }
        return location;
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.setRecycledImageUtils(recycleUtils);
        }
    }

    @Override
    public void updateBaseData(BannerListData baseData) {
        if (baseData == null)
            return ;

        try {
            if (bannerLocation != null) {
                mViewPager.addOnPageChangeListener(pageChangeListener);
            }
            this.updateData(baseData.getBannerList());
        } catch (Exception e) {
            DLog.e(TAG, "update data object error", e);
        }
    }

    @Override
    public void updateData(List<Banner> data) {
        try {
            if (data == null || data.size() <= 0)
                return ;

            // Rebuilds only on first data or when the new list is not equal by List.equals, so
            // repeated equal updates keep the current page and badge.
            if (bannerData == null || bannerData.equals(data) == false) {
                bannerData = data;

                if (mPagerIndicator != null) {
                    // Shown only for two or more banners; INVISIBLE rather than GONE keeps its
                    // space so the layout does not shift.
                    if (data.size() > 1) {
                        mPagerIndicator.setVisibility(View.VISIBLE);
                    } else {
                        mPagerIndicator.setVisibility(View.INVISIBLE);
                    }
                }

                // Reset so the listener reports page 0 of the new list even if page 0 was the last
                // position reported for the old list.
                prevPosition = -1;

                // Detaching first makes the pager drop the pages built from the old list;
                // reattaching after setData rebuilds them from the new copy, starting at the first
                // page.
                mViewPager.setAdapter(null);
                mViewPagerAdapter.setData(data);

                mViewPager.setAdapter(mViewPagerAdapter);
                mViewPagerAdapter.notifyDataSetChanged();

                // The first page shows after the rebuild, so the badge is set from banner 0
                // without waiting for a scroll callback.
                refreshAdPoint(0);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Shows the badge only when the banner's ad has a point above zero and isParticipated is
     * false, and hides it otherwise; null values count as 0 and false. Example: point 100, not
     * participated, sets text from ad_point_plus_format with 100 and shows it; the same ad with
     * participation true hides it. An out-of-range position or null banner leaves the badge
     * unchanged.
     */
    private void refreshAdPoint(int position) {
        try {
            if (bannerData == null)
                return ;

            if (position < 0 || position >= bannerData.size())
                return ;

            Banner curBanner = bannerData.get(position);
            if (curBanner == null)
                return ;

            int point = 0;
            boolean isParticipated = false;
            AdInfo adInfo = curBanner.getAdInfo();
            if (adInfo != null) {
                if (adInfo.getPoint() != null) {
                    point = adInfo.getPoint();
                }
                if (adInfo.getIsParticipated() != null) {
                    isParticipated = adInfo.getIsParticipated();
                }

                if (point > 0) {
                    if (isParticipated) {
                        adPointLayout.setVisibility(View.INVISIBLE);
                    } else {
                        String adPointText = getResources().getString(R.string.ad_point_plus_format, point);
                        adPointTextView.setText(adPointText);
                        adPointLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    adPointLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                adPointLayout.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            DLog.e(TAG, "refresh ad point error", e);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        this.stopAutoPaging();
        super.finalize();
    }

    /**
     * Each constructor calls this once to inflate browser_banner_view into this layout and cache
     * the views the other methods use. A failure is only logged, so fields set after the failing
     * step stay null.
     */
    private void init(BannerLocation location) {
        try {
            bannerLocation = location;
            LayoutInflater.from(getContext()).inflate(R.layout.browser_banner_view, this);
            rootLayout = (RelativeLayout)findViewById(R.id.root_view);
            mViewPager = (TouchViewPager)findViewById(R.id.pager);
            mPagerIndicator = (CirclePageIndicator)findViewById(R.id.circle_indicator);
            adPointLayout = findViewById(R.id.ad_point_layout);
            adPointTextView = (TextView)findViewById(R.id.ad_point_text_view);
            if (adPointLayout != null) {
                adPointLayout.setVisibility(View.INVISIBLE);
            }

            mViewPagerAdapter = new ViewPagerAdapter(getContext(), location);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setIOpenTabTouchInterface(this);
            mPagerIndicator.setViewPager(mViewPager);

            mViewPager.setScrollDurationFactor(3.0);
            if (bannerLocation != null) {
                mViewPager.addOnPageChangeListener(pageChangeListener);
            }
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

    /**
     * Runs at init and again on every configuration change, so the pager's size is recomputed for
     * the new screen.
     */
    private void resizeView() {
        try {
            PortraitBaseSizeUtil.getInstance().setViewSize(mViewPager, PortraitBaseSizeUtil.Criteria.WIDTH_FULL, (double) VIEW_WIDTH, (double) VIEW_HEIGHT);
        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed only the pending task, not the flag, so a view that was paging when
        // detached resumes with a fresh 5000 ms delay.
        if (autoPagingRequested) startAutoPaging();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler from advancing an off-screen pager; the request flag stays set for
        // onAttachedToWindow.
        if (handler != null) handler.removeCallbacks(bannerPagingTask);
        super.onDetachedFromWindow();
    }

    public void startAutoPaging() {
        DLog.d(TAG, "start auto paging!!");
        autoPagingRequested = true;
        if (handler != null) {
            // Removing before posting keeps at most one pending task, so repeated calls restart
            // the 5000 ms wait instead of stacking advances.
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

    @Override
    public void openTab() {
        startAutoPaging();
    }

    @Override
    public void closeTab() {
        stopAutoPaging();
    }

    /**
     * Touch down pauses paging and release restarts it, so the next automatic advance comes a full
     * 5000 ms after the finger lifts.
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
     * Context and recycle utilities are held through weak references, so the adapter does not keep
     * them alive.
     */
    private static class ViewPagerAdapter extends PagerAdapter {
        private WeakReference<Context>      context         = null;
        private WeakReference<IRecycleUtils>	mRecycledUtils	= null;
        private List<Banner>                 banners         = null;
        private BannerLocation               location        = null;

        public ViewPagerAdapter(Context context, BannerLocation location) {
            this.context = new WeakReference<Context>(context);
            this.location = location;
            banners = new ArrayList<Banner>();
        }

        public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
            mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
        }

        @Override
        public int getCount() {
            return (banners == null) ? 0 : banners.size();
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not reach
         * the pager until setData runs again.
         */
        public void setData(List<Banner> banners) {
            this.banners.clear();
            this.banners.addAll(banners);
        }

        /**
         * Creates a new BannerView every time the pager asks for a position and inserts it at
         * index 0 of the container; the view itself is the page key, which isViewFromObject
         * matches by identity. Errors are logged and null is returned.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            BannerView bannerView = null;
            try {
                bannerView = new BannerView(context.get(), location);
                bannerView.setRecycledImageUtils(mRecycledUtils.get());
                bannerView.updateData(banners.get(position));

                container.addView(bannerView, 0);
                return bannerView;
            } catch (Exception e) {
                DLog.e(TAG, " instantiateItem()", e);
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
     * Example with 3 banners: current page 2 gives next 3, which is above 2, so next wraps to 0.
     * With zero or one banner it returns without reposting, so paging ends until startAutoPaging
     * is called again.
     */
    private Runnable bannerPagingTask = new Runnable() {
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

                    handler.postDelayed(bannerPagingTask, DELAY_TIME);
                }
            } catch (Exception e) {
                DLog.e(TAG, "banner paging task error", e);
            }
        }
    };

    /**
     * Added only when bannerLocation is set; selection and scroll-state callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

        }
        // Refreshes the ad point and sends an ad impression once per newly shown banner
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled fires on every frame of a swipe, with the page at the left edge as
            // position, so the prevPosition check keeps one banner from being reported many times.
            // An out-of-range position or null banner returns before prevPosition changes.
            try {
                if (bannerData == null || bannerData.size() -1 < position)
                    return;

                Banner curBanner = bannerData.get(position);
                if (curBanner == null)
                    return ;

                if (prevPosition == position)
                    return ;

                prevPosition = position;

                refreshAdPoint(position);

                AdInfo adInfo = curBanner.getAdInfo();
                if (adInfo != null) {
                    // Defaults to homeBanner, which also covers CONTENT_HOME; category product
                    // pages use categoryPage and the sale info list uses plusSaleInfoList.
                    AdAreaType adAreaType = AdAreaType.homeBanner;
                    if (bannerLocation != null) {
                        if (bannerLocation.equals(BannerLocation.CONTENT_CATEGORY_PRODUCT)) {
                            adAreaType = AdAreaType.categoryPage;
                        } else if (bannerLocation.equals(BannerLocation.SALE_INFO_LIST)) {
                            adAreaType = AdAreaType.plusSaleInfoList;
                        }
                    }

                    AdsDataManager.getInstance().sendImpression(adAreaType, adInfo.getAdUuid());
                }
            } catch (Exception e) {
                DLog.e(TAG, "[ADS] on page scrolled error", e);
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
