/*
 * Shows a native ad's title and, when the ad still offers points the user has not claimed, a
 * formatted points line; otherwise the points line is cleared.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class FeedNativeAdTitleView extends FrameLayout implements IItemView<NativeAd> {
	private final static String TAG = "FeedNativeAdTitleView";
	
	private TextView nativeAdTitle = null;
	private TextView pointNumberTextView = null;
	private NativeAd nativeAdData = null;
	
	public FeedNativeAdTitleView(Context context) {
		super(context);
		init();
	}
	
	public FeedNativeAdTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FeedNativeAdTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Errors are logged; fields stay null and updateData's catch absorbs the resulting failures.
	 */
	protected void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.feed_native_ad_title_view_layout, this);
			
			nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
			
			pointNumberTextView = (TextView)view.findViewById(R.id.point_number_text_view);
			
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	@Override
	public void updateData(NativeAd nativeAdData) {
		// A null ad leaves the previous title and points text in place.
		if( nativeAdData == null ) return;
		
		this.nativeAdData = nativeAdData;
		
		try {
			nativeAdTitle.setText(nativeAdData.getTitle());
			
			AdInfo adInfo = nativeAdData.getAdInfo();
			
			if( adInfo != null ) {
				int point = 0;
				boolean isParticipated = false;
				String text = null;
				
				// Null point counts and participation flags are read as 0 and false.
				if( adInfo.getPoint() != null ) {
					point = adInfo.getPoint();
				}
				if( adInfo.getIsParticipated() != null ) {
					isParticipated = adInfo.getIsParticipated();
				}
				
				// 포인트 참여(유저 입장에서)를 안했고, 포인트가 1개 이상일 때, 
				// 포인트 참여 문구를 노출 
				if( point > 0 && isParticipated == false ) {
					text = String.format(getResources().getString(R.string.plus_event_participation_point_format), point); 
				}
				
				pointNumberTextView.setText(text);
			} else {
				// No ad info clears any points text left from a previously bound ad.
				pointNumberTextView.setText(null);
			}
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}
}
