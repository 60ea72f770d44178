/*
 * Builds the header of a sale detail page: a SaleInfoView in detail mode, a sale image sized from
 * its metadata, an optional brand count row, and purchase and share buttons. setViewData reads the
 * recycle utilities and the brand when it runs, so callers set both before updateData; later
 * changes show only after the next updateData. Tapping the image or the purchase button opens the
 * sale's link URL with an ACTION_VIEW intent. The same taps log an analytics event labelled with
 * the sale name, period and the control tapped. Share opens a ShareDialog filled with the current
 * sale.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.product.view.BrandCountView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;
import java.util.Date;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.brand.SaleInfo;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceMetadataObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class SaleInfoDetailHeaderView extends RelativeLayout implements IItemView<SaleInfo> {
	private final static String TAG = SaleInfoDetailHeaderView.class.getSimpleName();
	/**
	 * Held weakly so this view does not keep the image loader alive; once it is collected,
	 * setViewData skips the image load.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	private SaleInfoView saleInfoView = null;
	private BrandCountView brandCountView = null;

	private RecyclingImageView saleInfoImageView = null;

	/**
	 * Latest sale from updateData, read by the click listeners at tap time. A tap before the first
	 * update ends in the listener's catch and is only logged.
	 */
	private SaleInfo saleInfoData = null;
	/**
	 * Only read in setViewData, so setBrandData must come before updateData for the brand row to
	 * appear.
	 */
	private Brand brandData = null;
	public SaleInfoDetailHeaderView(Context context) {
		super(context);

		init();
	}

	public SaleInfoDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public SaleInfoDetailHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public void setRecycledImageUtils(IRecycleUtils utils) {
		mRecycledUtils = new WeakReference<IRecycleUtils>(utils);
	}
	
	
	public void setBrandData(Brand brand){
		this.brandData = brand;
	}

	private void init() {
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.sale_info_detail_header_view, this);
			saleInfoView = (SaleInfoView) findViewById(R.id.sale_info_view);
			// Detail mode stops the child card from attaching its own open-detail click listener,
			// since this header is already on the detail page.
			saleInfoView.setIsDetailedPage(true);
			saleInfoImageView = (RecyclingImageView) findViewById(R.id.sale_info_image);
			brandCountView = (BrandCountView)findViewById(R.id.brand_count_view);
			TextView purchase = (TextView) findViewById(R.id.purchase);
			TextView share = (TextView) findViewById(R.id.share);
			
			saleInfoImageView.setOnClickListener(saleInfoClickListener);
			purchase.setOnClickListener(saleInfoClickListener);
			share.setOnClickListener(shareClickListener);
			
			// Gives the image an initial size. setViewData later replaces its height from image
			// metadata when the layout width is a positive pixel value.
			SizeUtilClass.getInstance().setViewSize(saleInfoImageView, 1.0, SizeUtilClass.Criteria.VIEW_RECT, 0);
			
		} catch (Exception e) {
			UserLog.e(TAG, "init error", e);
		}
	}
	
	private OnClickListener saleInfoClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// The link opens only when one exists, but the analytics event below is logged
				// either way.
				if(TextUtils.isEmpty(saleInfoData.getLinkUrl()) == false) {
			        String url = saleInfoData.getLinkUrl();
			        Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse(url));
			        SaleInfoDetailHeaderView.this.getContext().startActivity(intent);
				}
				
				String label = null;
				// The tapped view's id picks the label suffix: "Button" for purchase, "Image" for
				// the image, and "Unknown" otherwise.
				switch (view.getId()) {
					case R.id.purchase:
						label = "Button";
						break;
					case R.id.sale_info_image:
						label = "Image";
						break;
					default:
						label = "Unknown";
						break;
				}
				
				label = getSaleInfoGALabel(label);
				if(label != null) {
					UserLog.logEventIncreaseValueForGA("SaleInfo", "Link", label, false);
				}
			} catch (Exception e) {
				UserLog.e(TAG, "sale info click error", e);
			}
		}
	};
	
	private OnClickListener shareClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				ShareDialog dialog = new ShareDialog(getContext());
				dialog.updateData(saleInfoData);
				dialog.show();
			} catch (Exception e) {
				UserLog.e(TAG, "share click error", e);
			}
		}
	};
	
	/**
	 * Example: a sale named "Spring Sale" with both dates set, tapped on the image, gives "Spring
	 * Sale(<start>-<end>)Image". Without both dates the period stays null, and concatenation
	 * writes "Spring Sale(null)Image". Returns null when no sale is loaded or formatting throws,
	 * and the caller then logs no event.
	 */
	private String getSaleInfoGALabel(String actionName) {
		if(saleInfoData == null) {
			return null;
		}
		
		try {
			String period = null;
			// Both bounds must be present; a lone start or end date is dropped rather than half
			// formatted.
			if(saleInfoData.getPeriodStart() != null && saleInfoData.getPeriodEnd() != null) {
				period = UtilityClass.getDate(new Date(saleInfoData.getPeriodStart()), getContext()) + "-"
						+ UtilityClass.getDate(new Date(saleInfoData.getPeriodEnd()), getContext());
			}
			
			String galLabel = saleInfoData.getName() + "(" + period + ")";
			if(actionName != null) {
				galLabel += actionName;
			}
			return galLabel;
		} catch (Exception e) {
			UserLog.e(TAG, "get sale info ca label error", e);
		}
		return null;
	}
	
	@Override
	public void updateData(SaleInfo data) {
		// A null sale is ignored, so the previously shown sale stays on screen.
		if(data == null) {
			return;
		}
		
		try {
			saleInfoData = data;
			setViewData();
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
 

	private void setViewData() {
		try {
			// Hands the loader to the child before updating it, so the child's badge can load in
			// the same pass.
			if(mRecycledUtils != null && mRecycledUtils.get() != null) {
				saleInfoView.setRecycledImageUtils(mRecycledUtils.get());
			}
			
			saleInfoView.updateData(saleInfoData);

			ImageObject saleNoticeImageObject = saleInfoData.getImage();

			// get image
			if (saleNoticeImageObject != null) {
				saleInfoImageView.setVisibility(View.VISIBLE);

				ResourceMetadataObject imageMetaData = saleNoticeImageObject.getMetadata();
				if (imageMetaData != null) {
					// MATCH_PARENT and WRAP_CONTENT are negative constants, so the height is
					// recomputed only for a fixed pixel width. SizeUtilClass then derives it from
					// the metadata width and height, with that width as the reference.
					if (saleInfoImageView.getLayoutParams().width > 0) {
						Integer width = imageMetaData.getWidth();
						Integer height = imageMetaData.getHeight();

						SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(width, height, saleInfoImageView.getLayoutParams().width,
								com.ui.monyapp.utils.size.SizeUtilClass.Criteria.WIDTH_FULL);
						saleInfoImageView.getLayoutParams().height = (int) size.getHeight();
					}
					
				}

				if(mRecycledUtils != null && mRecycledUtils.get() != null) {
					// Loads the sale image by its resource UUID through the mid cache, showing
					// product_background as the placeholder.
					mRecycledUtils.get().showImage(new PhotoToLoad(
							ImageCacheTag.mid, 
							saleNoticeImageObject.getImageResourceUuid(),
							saleInfoImageView, 
							SizeUtilClass.Criteria.WIDTH_FULL,
							R.drawable.product_background)
					);
				}
			} else {
				saleInfoImageView.setVisibility(View.GONE);
			}
			
			// The brand row appears only if setBrandData supplied a brand before this update.
			if(brandData == null){
				brandCountView.setVisibility(View.GONE);
			}else{
				brandCountView.setVisibility(VISIBLE);
				brandCountView.setRecycledImageUtils(mRecycledUtils.get());
				brandCountView.updateData(brandData);
			}
			
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}

	}
	
}
