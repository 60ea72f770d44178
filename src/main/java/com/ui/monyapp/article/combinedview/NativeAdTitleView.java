/*
 * Shows a native ad's title and, when the ad still offers points the user has not yet collected, a
 * formatted point line. updateData fills both text views from the ad and its AdInfo.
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

public class NativeAdTitleView extends FrameLayout implements IItemView<NativeAd> {
	private static final String TAG = "NativeAdTitleView";
	
	private TextView nativeAdTitle = null;
	private TextView pointNumberTextView = null;
	
	/**
	 * Holds the last ad given to updateData; only updateData reads it here.
	 */
	private NativeAd nativeAdData = null;
	
	
	
	public NativeAdTitleView(Context context) {
		super(context);
		init();
	}

	public NativeAdTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public NativeAdTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.native_ad_title_view_layout, this);
			nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
			pointNumberTextView = (TextView) view.findViewById(R.id.point_number_text_view);

		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	
	@Override
	public void updateData(NativeAd data) {
		if(data == null)
			return;
		
		nativeAdData = data;
		
		try {
			nativeAdTitle.setText(nativeAdData.getTitle());
			
			AdInfo adInfo = data.getAdInfo();
			if(adInfo != null){
				// Null point and participation values count as 0 and false. An AdInfo with 500
				// points and no participation flag therefore shows the point line, while 0 points
				// or a true flag clears it.
				int point = (adInfo.getPoint() != null)? adInfo.getPoint() : 0;
				boolean isParticipated = (adInfo.getIsParticipated() != null)? adInfo.getIsParticipated() : false;
				
				if(point > 0 && !isParticipated){
					pointNumberTextView.setText(String.format(
							getResources().getString(R.string.plus_event_participation_point_format), point));
				}else {
					pointNumberTextView.setText(null);
				}
			}else {
				// Without AdInfo the point text is cleared, so a reused view drops the previous
				// ad's points.
				pointNumberTextView.setText(null);
			}
			
			
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}
}
