/*
 * Shows one banner image and reacts to taps on it. updateData stores the Banner and asks the
 * weakly held recycle utils to load its image, so setRecycledImageUtils has to be called before
 * updateData or no image is requested. A tap does four things: it opens FakeActivity with the
 * banner type and connected data, logs a GA event whose category and action depend on the location
 * and banner type, posts the connected data as a visit record on a background task, and, when the
 * banner carries ad info and a location is set, reports an ad click.
 */
package com.ui.monyapp.maincommerce.view;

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
import com.ui.monyapp.browserfragment.BrowserBannerView;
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

public class CommerceSubBannerView extends RelativeLayout implements IItemView<Banner>{
    private static final String TAG = CommerceSubBannerView.class.getSimpleName();

    /**
     * Base width and height handed to PortraitBaseSizeUtil with the WIDTH_FULL criterion in
     * resizeView.
     */
    private static final int VIEW_WIDTH = 360;
    private static final int VIEW_HEIGHT = 160;

    private ImageView bannerImageView;

    /**
     * Held weakly so this view does not keep the recycle utils alive; once it is collected,
     * updateData still stores the banner but loads no image.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;

    private Banner bannerData = null;
    /**
     * Stays null for the XML constructors; a non-null value switches the GA category and action
     * and enables the ad click report in the click listener.
     */
    private BrowserBannerView.BannerLocation location = null;


    public CommerceSubBannerView(Context context) {
        super(context);
        location = null;
        init();
    }

    public CommerceSubBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        location = null;
        init();
    }

    public CommerceSubBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        location = null;
        init();
    }

    public CommerceSubBannerView(Context context, BrowserBannerView.BannerLocation location) {
        super(context);
        this.location = location;
        init();
    }

    public void setRecycledImageUtils(final IRecycleUtils recycledUtils) {
        mRecycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
    }

    private void init() {
        try {
            // Any exception here is only logged, so bannerImageView may stay null and later calls
            // fail inside their own try blocks.
            LayoutInflater.from(getContext()).inflate(R.layout.home_banner_view, this);

            bannerImageView = (ImageView) findViewById(R.id.banner_image);
            // The listener goes on the selector_default view, not the image. The
            // bannerClickListener field initializer has already run when init is called from the
            // constructor body, so the listener is non-null here.
            findViewById(R.id.selector_default).setOnClickListener(bannerClickListener);
            resizeView();

        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the size after rotation or another configuration change, since the full-width
        // result can differ.
        resizeView();
    }


    private void resizeView() {
        try {
            PortraitBaseSizeUtil.getInstance().setViewSize(bannerImageView,
                    PortraitBaseSizeUtil.Criteria.WIDTH_FULL,
                    VIEW_WIDTH,
                    VIEW_HEIGHT);

        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }

    private View.OnClickListener bannerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Taps before the first updateData do nothing.
                if(bannerData == null) return;

                Intent intent = new Intent(getContext(), FakeActivity.class);

                intent.putExtra(ParseDef.FEED_TYPE, bannerData.getBannerType().name());
                intent.putExtra(ParseDef.GCM_TARGET, bannerData.getConnectedData());

                getContext().startActivity(intent);
                // Defaults used when no location is set. The label joins type and data with an
                // underscore: a banner of type event with connected data "abc" gives "event_abc".
                String gaAction = "ClickBanner";
                String gaCategory = "Home";
                String gaLabel = bannerData.getBannerType().name() + "_" + bannerData.getConnectedData();

                // CONTENT_CATEGORY_PRODUCT and SALE_INFO_LIST log under "Advertisement"; any other
                // non-null location logs ReadModule-Banner under InfiniteHome.
                if(location != null) {
                    if(location.equals(BrowserBannerView.BannerLocation.CONTENT_CATEGORY_PRODUCT)) {
                        gaAction = "CategoryBannerClick";
                        gaCategory = "Advertisement";
                    }else if(location.equals(BrowserBannerView.BannerLocation.SALE_INFO_LIST)) {
                        gaAction = "SaleInfoBannerClick";
                        gaCategory = "Advertisement";
                    }else {
                        gaAction = "ReadModule-Banner";
                        gaCategory = "InfiniteHome";
                    }
                }else {
                    // With no location, only an event banner changes the category, to "Event"; the
                    // action stays ClickBanner.
                    ConnectedType bannerType = bannerData.getBannerType();
                    if(bannerType != null && ConnectedType.event.equals(bannerType)) {
                        gaCategory = "Event";
                    }
                }

                UserLog.logEventIncreaseValueForGA(gaCategory, gaAction, gaLabel, false);

                // The same connected data that went to FakeActivity is posted as the tracking URL.
                sendVisitInfo(bannerData.getConnectedData());

                AdInfo adInfo = bannerData.getAdInfo();
                // Ad clicks are reported only for located banners. The area starts as homeBanner
                // and is replaced for the category and sale-info locations.
                if(adInfo != null && location != null) {
                    AdAreaType adArea = AdAreaType.homeBanner;
                    if(location.equals(BrowserBannerView.BannerLocation.CONTENT_CATEGORY_PRODUCT)) {
                        adArea = AdAreaType.categoryPage;
                    }else if(location.equals(BrowserBannerView.BannerLocation.SALE_INFO_LIST)) {
                        adArea = AdAreaType.plusSaleInfoList;
                    }
                    AdsDataManager.getInstance().sendClickData(adArea, adInfo.getAdUuid(), adInfo);
                }

            }catch(Exception e) {
                DLog.e(TAG, "banner on click error", e);
            }
        }
    };


    private void sendVisitInfo(String trackingUrl) {
        // Empty or null data starts no background task.
        if(TextUtils.isEmpty(trackingUrl)) {
            return;
        }

        // The network post runs off the main thread; onPreExecute and onPostExecute only call
        // through to the base class.
        AsyncTask<String, Void, Boolean> asyncTask = new AsyncTask<String, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(String... request) {
                // Returns null instead of throwing when execute was given no argument.
                if(request == null || request.length < 1) {
                    return null;
                }

                String trackUrl = request[0];

                try {
                    // All three exception kinds are logged and fall through to the fail log, so a
                    // failed post returns null instead of false.
                    Token token = BasicDataManager.getInstance().getToken();

                    RequestPostVisitInfo requestPostVisitInfo = new RequestPostVisitInfo();
                    requestPostVisitInfo.setTrackingUrl(trackUrl);

                    VisitInfoManager.getInstance().post(token, requestPostVisitInfo);

                    DLog.d(TAG, "[ADS] send visit url success!! : " + trackUrl);

                    return true;

                }catch(NetworkErrorException e) {
                    DLog.e(TAG, "visit info manager post network error", e);

                }catch(ValidateTokenException e) {
                    DLog.e(TAG, "visit info manager post validate token error", e);

                }catch(Exception e) {
                    DLog.e(TAG, "visit info manager post error", e);
                }

                DLog.d(TAG, "[ADS] send visit url fail.. : " + trackUrl);
                return null;
            }


            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
            }

        };

        asyncTask.execute(trackingUrl);
    }

    @Override
    public void updateData(final Banner data) {
        // A null banner keeps the previous data and image.
        if(data == null) return;
        bannerData = data;

        if(mRecycledUtils != null && mRecycledUtils.get() != null) {
            // The image is looked up by the banner's image uuid in the mid cache.
            // product_background is passed as the drawable resource, and the view rect is the size
            // criterion.
            PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.mid,
                    data.getImageUuid(),
                    bannerImageView,
                    SizeUtilClass.Criteria.VIEW_RECT,
                    R.drawable.product_background
            );

            mRecycledUtils.get().showImage(photoToLoad);
        }
    }
}
