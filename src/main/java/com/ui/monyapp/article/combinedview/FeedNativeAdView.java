/*
 * Renders a native ad in a feed as a card of brand profile, representative image and title, and
 * reports ad events. Every updateData binds the three children and sends an impression for the
 * ad's uuid. A tap on the content selector opens the ad's connected target, then sends click data
 * and an analytics event. Both reports use the ad area type, so setAdAreaType has to run before
 * binding for them to carry an area.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleRepresentView;
import com.ui.monyapp.utils.IssueOpenHelper;

import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;

public class FeedNativeAdView  extends RelativeLayout implements IItemView<NativeAd>, IRecycleUtilsSetter {
	private final static String TAG = "FeedNativeAdView";
	
	private NativeAdBrandProfileView nativeAdBrandProfileView = null;
	private ArticleRepresentView articleImageView = null;
	private FeedNativeAdTitleView nativeAdTitleView = null;

	private NativeAd nativeAd = null;
	
	/**
	 * Stays null until setAdAreaType runs; that value is what the impression and click reports
	 * receive.
	 */
	private AdAreaType areaType = null;
	
	public FeedNativeAdView(Context context) {
		super(context);
		init();
	}
	
	public FeedNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FeedNativeAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.feed_native_ad_view_layout, this);
			nativeAdBrandProfileView = (NativeAdBrandProfileView)findViewById(R.id.native_ad_brand_profile_view);
			articleImageView = (ArticleRepresentView)findViewById(R.id.article_image_view);
			nativeAdTitleView = (FeedNativeAdTitleView)findViewById(R.id.feed_native_ad_title_view);
			
			findViewById(R.id.content_selector_view).setOnClickListener(selectorClickListener);
		} catch (Exception e) {
			UserLog.e(TAG, "feed blind view init error", e);
		}
	}
	
	public void setAdAreaType(AdAreaType areaType) {
		// A null argument falls back to reviewList.
		this.areaType = areaType == null ? AdAreaType.reviewList : areaType;
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			nativeAdBrandProfileView.setRecycledImageUtils(recycleUtils);
			articleImageView.setRecycledImageUtils(recycleUtils);
		} catch(Exception e) {
			UserLog.e(TAG, "[ADS] set recyled image utils error", e);
		}
	}

	@Override
	public void updateData(NativeAd nativeAd) {
		if( nativeAd == null ) return;
		
		// Kept for the click listener, which reads the most recently bound ad.
		this.nativeAd = nativeAd;
		
		try {
			nativeAdBrandProfileView.updateData(nativeAd);
			articleImageView.updateData(nativeAd);
			nativeAdTitleView.updateData(nativeAd);
			
			AdInfo adInfo = nativeAd.getAdInfo();
			
			// An impression is sent on each bind, so rebinding a recycled view to the same ad
			// reports it again.
			if( adInfo != null ) {
				AdsDataManager.getInstance().sendImpression(areaType, adInfo.getAdUuid());
			}
		} catch (Exception e) {
			UserLog.e(TAG, "[ADS] update data error", e);
		}
		
		
	}
	
	/**
	 * Declared after the constructors, but as a field initializer it is assigned before any
	 * constructor body runs, so init can attach it.
	 */
	private OnClickListener selectorClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if( nativeAd == null ) return;
			
			try {
				ConnectedType connectedType = nativeAd.getConnectedType();
				String connectedId = nativeAd.getConnectedUuid();
				// The connected type's enum name and uuid select what to open; a null type throws
				// and is logged here.
				IssueOpenHelper.open(getContext(), connectedType.name(), connectedId);
			} catch(Exception e) {
				UserLog.e(TAG, "ads click error", e);
			}
			
			// A separate try so click reporting still runs when opening the target fails.
			try {
				AdInfo adInfo = nativeAd.getAdInfo();
				if( adInfo != null ) {
					AdsDataManager.getInstance().sendClickData(
							areaType, 
							adInfo.getAdUuid(), 
							adInfo);
					
					// Null or empty uuids are logged under the label "empty".
					UserLog.logEventIncreaseValueForGA("Advertisement", "FeedListNativeAdClick", 
							TextUtils.isEmpty(adInfo.getAdUuid()) ? "empty" : adInfo.getAdUuid(), false);
				}
			} catch(Exception e) {
				UserLog.e(TAG, "[ADS] send click data error", e);
			}
		}
	};
	
}
