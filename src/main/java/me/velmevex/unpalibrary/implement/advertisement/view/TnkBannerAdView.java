/*
 * Shows a TNK banner ad with a progress spinner over it. Whichever constructor runs, init inflates
 * the layout into this view, tints the spinner, attaches a listener and starts loading the banner
 * at once. The load callback and the error callback both hide the spinner. There is no retry, so a
 * failed load leaves the banner area without an ad.
 */
package me.velmevex.unpalibrary.implement.advertisement.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.BannerAdView;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.utils.DLog;

public class TnkBannerAdView extends RelativeLayout {

    private static final String TAG = "TnkBannerAdView";

    /**
     * Kept as a field so that the listener callbacks, which run after init returns, can hide the
     * spinner; it stays null until init finds it.
     */
    private ProgressBar progressBar = null;

    public TnkBannerAdView(Context context) {
        super(context);
        init(context);
    }

    public TnkBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TnkBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);

            // With a parent given, inflate attaches the layout to this view and returns this view,
            // so the lookups below search the inflated children.
            View view = inflater.inflate(R.layout.tnk_banner_ad_view_layout, this);
            BannerAdView bannerAdView = view.findViewById(R.id.tnk_banner_ad_view);
            progressBar = view.findViewById(R.id.progress_bar);

            // The tint is applied only on API 21 and above; older devices keep the default spinner
            // colour.
            if(android.os.Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            // The listener is set before load() so that the outcome of that load reaches it.
            bannerAdView.setListener(new AdListener() {
                @Override
                public void onError(AdItem adItem, AdError adError) {
                    super.onError(adItem, adError);
                    try {
                        if(progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        DLog.d(TAG, "[TNK] banner ad load error : " + adError.getMessage());
                    } catch (Exception e) {
                        DLog.e(TAG, "on error", e);
                    }
                }

                @Override
                public void onLoad(AdItem adItem) {
                    super.onLoad(adItem);
                    try {
                        DLog.d(TAG, "[TNK] banner ad load success!");

                        if(progressBar != null) {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on load error", e);
                    }
                }
            });
            bannerAdView.load();
        } catch (Exception e) {
            DLog.e(TAG, "view init error", e);
        }
    }

}
