/*
 * Shows the brand behind a native ad as a profile row with a symbol image, the brand name and a
 * product and review count line; tapping the row opens that brand's listing. The owner supplies
 * image loading utilities through setRecycledImageUtils, and this view holds them only weakly.
 * updateData fills the views from the ad's Brand and falls back to a default image, an empty name
 * and zero counts when parts are missing. The last ad shown is kept for the click handler.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.sns.ad.entity.NativeAd;
import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class NativeAdBrandProfileView extends FrameLayout implements IItemView<NativeAd>, IRecycleUtilsSetter {
	private final String TAG = "NativeAdBrandProfileView";
	
	//##############################################
	// View Binding
	//##############################################
	private NativeAd nativeAdData = null;

	private ImageView brandProfileImageView = null;
	private TextView brandNameTextView = null;
	private TextView brandInfoTextView = null;
	
	
	public NativeAdBrandProfileView(Context context) {
		super(context);
		init();
	}

	public NativeAdBrandProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NativeAdBrandProfileView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Held weakly so this view does not keep the image utilities alive. Once the referent is
	 * cleared, or before any is set, images are simply not loaded.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		recycledUtils = new WeakReference<IRecycleUtils>(
				recycleUtils);
	}

	//##############################################
	// 초기화
	//##############################################
	protected void init(){
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.native_ad_brand_profile_view_layout, this);
			View rootView = findViewById(R.id.content_layout);
			brandProfileImageView = (ImageView) findViewById(R.id.brand_symbol_image_view);
			brandNameTextView = (TextView) findViewById(R.id.brand_name_text_view);
			brandInfoTextView = (TextView) view.findViewById(R.id.brand_info_text_view);
			
			// The listener is set on this whole view, so a tap anywhere on the row opens the
			// brand.
			setOnClickListener(rootViewClickListener);
			
			// 이미지 크기 설정
			SizeUtilClass.getInstance().setViewSize(rootView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			SizeUtilClass.getInstance().setViewSize(brandProfileImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}
	
	//##############################################
	// Update UI
	//##############################################
	@Override
	public void updateData(NativeAd data) {
		if(data == null)
			return;
		
		try{
			this.nativeAdData = data;
			
			// 브랜드
			Brand brandData = data.getBrand();
			
			// 프로필 사진
			if(recycledUtils != null && recycledUtils.get() != null){
				if(brandData != null){
					recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, brandData.getBrandSymbolImageUuid(), 
							brandProfileImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
				}else {
					recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_profile_s_default, 
							brandProfileImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
				}
			}
			
			// 브랜드명
			String brandName = (brandData != null)? brandData.getBrandName() : "";
			brandNameTextView.setText(brandName);
			
			// 정보
			int productCount = (brandData != null && brandData.getProductCount() != null)? brandData.getProductCount() : 0;
			int reviewCount = (brandData != null && brandData.getReviewCount() != null)? brandData.getReviewCount() : 0;
			String brandInfoString = String.format(getResources().getString(R.string.native_ad_brand_info_format), productCount, reviewCount);
			brandInfoTextView.setText(brandInfoString);
			
		}catch(Exception e){
			UserLog.e(TAG, " updateData()", e);
		}
	}
	
	//##############################################
	// OnClickListener
	//##############################################
	private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				if(nativeAdData == null)
					return;
				
				Brand brandData = nativeAdData.getBrand();
				
				// Taps do nothing until an ad is shown, or when its brand or brand uuid is missing
				// or empty.
				if(brandData == null || TextUtils.isEmpty(brandData.getUuid()))
					return;
				
				CommandOpenBrandListableActivity commandOpen = 
						new CommandOpenBrandListableActivity(getContext(), brandData.getUuid());
				commandOpen.execute();

			}catch(Exception e){
				UserLog.e(TAG, "set on click listener error !!", e);
			}
		}
	};
}
