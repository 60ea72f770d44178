/*
 * Displays one banner image and turns taps on it into navigation, analytics and tracking calls.
 * updateData stores the banner and asks the shared recycle utilities to load its image. On a tap,
 * the click listener reads the stored banner and opens FakeActivity with its type and connected
 * data. It then logs a Google Analytics event and posts the connected data as a visit-tracking URL
 * on a background task. For ad banners placed at a known location, it also reports an ad click.
 * The optional location, set only through the last constructor, changes the analytics labels and
 * the ad area.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.gcm.FakeActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.admin.sns.visitinfo.manager.VisitInfoManager;
import me.velmevex.library.admin.sns.visitinfo.request.RequestPostVisitInfo;
import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 배너를 위한 Class
 *
 *
 */
public class BannerView extends RelativeLayout implements IItemView<Banner> {
    private static final String TAG = BannerView.class.getSimpleName();

    /**
     * Base width and height passed to PortraitBaseSizeUtil together with WIDTH_FULL whenever the
     * image is resized.
     */
    private static final int VIEW_WIDTH = 360;
    private static final int VIEW_HEIGHT = 56;

    // Payload
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    // UI
    private ImageView bannerImageView;

    // data
    private Banner bannerData = null;
    /**
     * Null for the three standard constructors, which selects the home-style analytics labels and
     * skips ad click reporting.
     */
    private BrowserBannerView.BannerLocation location = null;


    public BannerView(Context context) {
        super(context);
        this.location = null;
        init();
    }
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.location = null;
        init();
    }
    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.location = null;
        init();
    }

    public BannerView(Context context, BrowserBannerView.BannerLocation location) {
        super(context);
        this.location = location;
        init();
    }

    /**
     * Kept as a weak reference so this view does not hold the utilities alive. Until this is
     * called, or after the target is collected, updateData loads no image.
     */
    public void setRecycledImageUtils(IRecycleUtils utils) {
        this.mRecycledUtils = new WeakReference<>(utils);
    }

    // layout inflate
    private void init() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.home_banner_view, this);

            bannerImageView = (ImageView) findViewById(R.id.banner_image);

            // The click listener sits on the selector view, not on the image. It is a field
            // initialized before the constructor body runs, so it is already non-null here.
            findViewById(R.id.selector_default).setOnClickListener(bannerClickListener);

            resizeView();

        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Sizes the image again after a configuration change such as rotation.
        resizeView();
    }

    private void resizeView() {
        try {
            PortraitBaseSizeUtil.getInstance().setViewSize(
                    bannerImageView,
                    PortraitBaseSizeUtil.Criteria.WIDTH_FULL,
                    VIEW_WIDTH,
                    VIEW_HEIGHT);

        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }

    @Override
    public void updateData(final Banner banner) {
        if (banner == null) {
            return;
        }

        // The banner is stored before the image check, so taps still work even when no image
        // utilities are available.
        bannerData = banner;

        if(mRecycledUtils != null && mRecycledUtils.get() != null) {
            mRecycledUtils.get().showImage(
                    new PhotoToLoad(ImageCacheTag.mid, banner.getImageUuid(),
                            bannerImageView,
                            SizeUtilClass.Criteria.VIEW_RECT,
                            R.drawable.product_background));
        }
    }

    private void sendVisitInfo(String linkUrl) {
        // An empty or null connected value sends nothing and starts no task.
        if(TextUtils.isEmpty(linkUrl)) {
            return;
        }

        // The tracking post is a network call, so it runs in an AsyncTask off the main thread. The
        // result is not used, and failures are only logged.
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(String... params) {
                if(params == null || params.length < 1) {
                    return null;
                }

                String linkUrl = params[0];
                try {
                    Token token = BasicDataManager.getInstance().getToken();

                    RequestPostVisitInfo requestData = new RequestPostVisitInfo();
                    requestData.setTrackingUrl(linkUrl);
                    VisitInfoManager.getInstance().post(token, requestData);
                    DLog.d(TAG, "[ADS] send visit url success!! : " + linkUrl);

                    // Returns true only on success; every failure path logs and falls through to
                    // return null.
                    return true;
                } catch (NetworkErrorException e) {
                    DLog.e(TAG, "visit info manager post network error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "visit info manager post validate token error", e);
                } catch (Exception e) {
                    DLog.e(TAG, "visit info manager post error", e);
                }

                DLog.d(TAG, "[ADS] send visit url fail.. : " + linkUrl);
                return null;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
            }
        }.execute(linkUrl);
    }

    private OnClickListener bannerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(bannerData == null) { return ; }

                // If getBannerType() returns null, name() throws, and the catch below skips
                // navigation, logging, tracking and the ad report alike.
                Intent intent = new Intent(getContext(), FakeActivity.class);
                intent.putExtra(ParseDef.FEED_TYPE, bannerData.getBannerType().name());
                intent.putExtra(ParseDef.GCM_TARGET, bannerData.getConnectedData());
                getContext().startActivity(intent);

                // google analytic event click.
                String clickSource = "InfiniteHome";
                String viewPager = "ReadModule-Banner";
                String clickElement = bannerData.getBannerType().name() +"_"+bannerData.getConnectedData();
                // Label choice, traced: a null location with an event banner gives
                // Event/ClickBanner, and with any other type gives Home/ClickBanner.
                // CONTENT_CATEGORY_PRODUCT gives Advertisement/CategoryBannerClick, and
                // SALE_INFO_LIST gives Advertisement/SaleInfoBannerClick. Any other non-null
                // location keeps InfiniteHome/ReadModule-Banner.
                if (location != null) {
                    if (location.equals(BrowserBannerView.BannerLocation.CONTENT_CATEGORY_PRODUCT)) {
                        clickSource = "Advertisement";
                        viewPager = "CategoryBannerClick";
                    } else if (location.equals(BrowserBannerView.BannerLocation.SALE_INFO_LIST)) {
                        clickSource = "Advertisement";
                        viewPager = "SaleInfoBannerClick";
                    }
                } else {
                    ConnectedType clickBannerDetail = bannerData.getBannerType();
                    if (clickBannerDetail != null && ConnectedType.event.equals(clickBannerDetail)) {
                        clickSource = "Event";
                    } else {
                        clickSource = "Home";
                    }
                    viewPager = "ClickBanner";
                }

                UserLog.logEventIncreaseValueForGA(clickSource, viewPager, clickElement, false);

                // 트래킹 url이 존재 하는 경우에는 async로 전송을 한다.
                sendVisitInfo(bannerData.getConnectedData());

                // Ads 배너에 대한 클릭 데이터 전송처리
                AdInfo adInfo = bannerData.getAdInfo();
                // Ad clicks are reported only for banners that have ad info and were built with a
                // location. The area defaults to homeBanner unless the location is one of the two
                // mapped above.
                if(adInfo != null && location != null) {
                    AdAreaType adAreaType = AdAreaType.homeBanner;
                    if (location.equals(BrowserBannerView.BannerLocation.CONTENT_CATEGORY_PRODUCT)) {
                        adAreaType = AdAreaType.categoryPage;
                    } else if (location.equals(BrowserBannerView.BannerLocation.SALE_INFO_LIST)) {
                        adAreaType = AdAreaType.plusSaleInfoList;
                    }

                    AdsDataManager.getInstance().sendClickData(adAreaType, adInfo.getAdUuid(), adInfo);
                }

            } catch (Exception e) {
                DLog.e(TAG, "banner on click error", e);
            }
        }
    };
}
