/*
 * Shows a TNK native ad in one of three layouts, chosen by an int type from the constructor or
 * from the nativeViewType XML attribute. init inflates the layout, sizes the home layout, tints
 * the spinner, creates one NativeAdItem and starts loading it. onLoad binds the ad into the layout
 * through showNativeAd, and onError hands off to retryLoadNativeAd. The retry counter is reset
 * only in init, so one view loads its ad at most twice. Each step catches and logs its own
 * exceptions instead of throwing them to the caller.
 */
package me.velmevex.unpalibrary.implement.advertisement.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeViewBinder;
import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.PortraitBaseSizeUtil;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * TNK Native 광고 View
 */
public class TnkNativeAdView extends RelativeLayout {

    private static final String TAG = "TnkNativeAdView";

    /**
     * These view type values are the same ints the nativeViewType attribute supplies, and both
     * init and showNativeAd switch on them.
     */
    public static final int NATIVE_VIEW_TYPE_ARTICLE_DETAIL = 0;
    public static final int NATIVE_VIEW_TYPE_FEED = 1;
    public static final int NATIVE_VIEW_TYPE_HOME = 2;

    private static final long RETRY_DELAY_MILLIS = 1000L;
    /**
     * With a value of 1, one failed load gets one more try after RETRY_DELAY_MILLIS; a second
     * failure is only logged.
     */
    private static final int MAX_RETRY_COUNT = 1;

    /**
     * These are passed to PortraitBaseSizeUtil as width and height pairs for the home layout: 160
     * by 112 for the image area and 160 by 54 for the title area.
     */
    private static final int VIEW_HOME_TYPE_WIDTH = 160;
    private static final int VIEW_HOME_TYPE_IMAGE_HEIGHT = 112;
    private static final int VIEW_HOME_TYPE_DESC_HEIGHT = 54;

    /**
     * Holds the type exactly as given, even a value that matches no case. For such a value init
     * falls back to the article layout, and showNativeAd binds only the title and the watermark.
     */
    private int nativeAdViewType = NATIVE_VIEW_TYPE_ARTICLE_DETAIL;

    private ViewGroup rootView = null;
    private ProgressBar progressBar = null;

    /**
     * Created once per init and reused by the retry, so the retry reloads the same ad item.
     */
    private NativeAdItem nativeAdItem = null;

    private int retryLoadCount = 0;

    public TnkNativeAdView(Context context) {
        super(context);
        // No attributes are passed here, so this constructor always gets
        // NATIVE_VIEW_TYPE_ARTICLE_DETAIL.
        init(context, getViewTypeFromAttrs(null));
    }

    public TnkNativeAdView(Context context, int type) {
        super(context);
        init(context, type);
    }

    public TnkNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, getViewTypeFromAttrs(attrs));
    }

    public TnkNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, getViewTypeFromAttrs(attrs));
    }

    /**
     * Reads nativeViewType of the TnkNativeAdView styleable. Null attrs, a missing attribute or any
     * exception yields NATIVE_VIEW_TYPE_ARTICLE_DETAIL.
     */
    private int getViewTypeFromAttrs(AttributeSet attrs) {
        int viewType = NATIVE_VIEW_TYPE_ARTICLE_DETAIL;
        if(attrs != null) {
            try {
                TypedArray styles = getContext().obtainStyledAttributes(attrs, R.styleable.TnkNativeAdView);
                viewType = styles.getInteger(R.styleable.TnkNativeAdView_nativeViewType, NATIVE_VIEW_TYPE_ARTICLE_DETAIL);
            } catch (Exception e) {
                DLog.e(TAG, "get view type from attrs error", e);
            }
        }

        return viewType;
    }

    private void init(Context context, int nativeViewType) {
        try {
            this.nativeAdViewType = nativeViewType;

            // This is the default for a type that matches none of the cases below.
            int resLayoutId = R.layout.tnk_native_ad_view_layout;

            switch (nativeViewType) {
                case NATIVE_VIEW_TYPE_ARTICLE_DETAIL:
                    resLayoutId = R.layout.tnk_native_ad_view_layout;
                    break;
                case NATIVE_VIEW_TYPE_FEED:
                    resLayoutId = R.layout.tnk_feed_native_ad_view_layout;
                    break;
                case NATIVE_VIEW_TYPE_HOME:
                    resLayoutId = R.layout.tnk_home_native_ad_view_layout;
                    break;
            }

            LayoutInflater inflater = LayoutInflater.from(context);

            // With a parent given, inflate attaches the layout to this view and returns this view,
            // so rootView is this view and later findViewById calls search the inflated layout.
            rootView = (ViewGroup) inflater.inflate(resLayoutId, this);

            // Resizing looks up the image and title layouts, so it has to run after inflate.
            if(nativeAdViewType == NATIVE_VIEW_TYPE_HOME) {
                resizeView();
            }

            progressBar = rootView.findViewById(R.id.progress_bar);

            if(android.os.Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            // The placement id is read from a string resource.
            nativeAdItem = new NativeAdItem(context, getResources().getString(R.string.tnk_pub_placement_id_native_ad));
            nativeAdItem.setListener(new AdListener() {
                @Override
                public void onError(AdItem adItem, AdError adError) {
                    super.onError(adItem, adError);
                    try {
                        if(progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        DLog.d(TAG, "[TNK] native ad load error : " + adError.getMessage());

                        // The spinner is hidden first; retryLoadNativeAd shows it again when it
                        // schedules a retry.
                        retryLoadNativeAd();
                    } catch (Exception e) {
                        DLog.e(TAG, "on error", e);
                    }
                }

                @Override
                public void onLoad(AdItem adItem) {
                    super.onLoad(adItem);
                    try {
                        DLog.d(TAG, "[TNK] native ad load success!");
                        // The ad is bound before the spinner is hidden.
                        showNativeAd();

                        if(progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on load error", e);
                    }
                }
            });

            // Reset before the first load so that the error path can schedule its single retry.
            retryLoadCount = 0;
            nativeAdItem.load();
        } catch (Exception e) {
            DLog.e(TAG, "view init error", e);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the home sizes after a configuration change such as rotation; this call runs
        // whatever the view type.
        resizeView();
    }

    private void resizeView() {
        try {
            View imageLayout = rootView.findViewById(R.id.native_ad_image_layout);
            View titleLayout = rootView.findViewById(R.id.issue_title_layout);

            PortraitBaseSizeUtil sizeUtil = PortraitBaseSizeUtil.getInstance();

            sizeUtil.setViewSize(imageLayout, PortraitBaseSizeUtil.Criteria.ASPECT_RATIO, VIEW_HOME_TYPE_WIDTH, VIEW_HOME_TYPE_IMAGE_HEIGHT);
            sizeUtil.setViewSize(titleLayout, PortraitBaseSizeUtil.Criteria.ASPECT_RATIO, VIEW_HOME_TYPE_WIDTH, VIEW_HOME_TYPE_DESC_HEIGHT);
        } catch (Exception e) {
            DLog.e(TAG, "resize view error", e);
        }
    }

    private void retryLoadNativeAd() {
        try {
            // Trace: on the first error the count is 0, which is less than 1, so it becomes 1 and
            // a reload is posted. On a second error 1 is not less than 1, so the else branch logs
            // and stops.
            if(retryLoadCount < MAX_RETRY_COUNT) {
                retryLoadCount++;

                // new Handler() binds to the looper of the calling thread, here the thread running
                // onError, and runs the reload after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DLog.d(TAG, "[TNK] retry load native ad");
                            if(progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            if(nativeAdItem != null) {
                                nativeAdItem.load();
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "[TNK] retry load native ad error", e);
                        }
                    }
                }, RETRY_DELAY_MILLIS);
            } else {
                DLog.d(TAG, "[TNK] retry stop, retry count : " + retryLoadCount);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[TNK] retry load native ad error", e);
        }
    }

    private void showNativeAd() {
        try {
            DLog.d(TAG, "[TNK] show native ad!");

            // The binder is built on the content container id; the title and the watermark are
            // bound for every type.
            NativeViewBinder binder = new NativeViewBinder(R.id.native_ad_content);

            binder.titleId(R.id.native_ad_title)
                    .watermarkIconId(R.id.native_ad_watermark_container);

            // The home type binds the description and makes the whole content clickable. The feed
            // type adds an icon and a description and uses a separate selector view for clicks.
            // The article detail type binds only the shared views and makes the content the click
            // view.
            switch (nativeAdViewType) {
                case NATIVE_VIEW_TYPE_HOME:
                    binder.textId(R.id.native_ad_desc)
                            .addClickView(R.id.native_ad_content);
                    break;
                case NATIVE_VIEW_TYPE_FEED:
                    binder.iconId(R.id.native_ad_icon)
                            .textId(R.id.native_ad_desc)
                            .addClickView(R.id.content_selector_view);
                    break;
                case NATIVE_VIEW_TYPE_ARTICLE_DETAIL:
                    binder.addClickView(R.id.native_ad_content);
                    break;
            }

            nativeAdItem.attach(rootView, binder);

            // The view is made visible only once the ad has been attached.
            setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "show native ad error", e);
        }
    }
}
