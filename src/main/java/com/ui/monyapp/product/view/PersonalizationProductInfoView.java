/*
 * Shows a product's images, award emblem, brand, name, prices, rating, review counts and like
 * count. It also keeps the like count in step with like events for the product on screen. The
 * constructors call init, which creates a main-thread Handler and caches the child views.
 * updateData stores the product's uuid, base like count and initial like state, registers a
 * listener with LikeRequestManager, and fills the views. Like events reach that listener, which
 * posts to the Handler, and the count is recomputed from the stored base count and initial state.
 */
package com.ui.monyapp.product.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.manager.LikeRequestManager;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.product.Price;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.product.award.AwardEmblem;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 제품 개인화 관련 옵션을 표시하는 
 * view 
 * 
 * view 구성 :: product_background, product_image, brand_name, prodcut_name, like_count, 
 * 			   power_review_count, mini_review_count
 *  
 * @see IItemView
 *
 */
public class PersonalizationProductInfoView extends FrameLayout 
		implements IItemView<Product>{

	private static final String TAG = "PersonalizationProductInfoView"; 
	
	/**
	 * Held weakly so the view does not keep the image loader alive. Without a reachable loader no
	 * images are requested.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	private View view = null;
	private RecyclingImageView productBackgroundImage = null;
	private RecyclingRoundedImageView productImage = null;
	private ImageView productAwardImageView = null;
	private TextView brandName = null;
	private TextView productName = null;
	private TextView priceTextView = null;
	
	private RatingBar ratingBar = null;
	private TextView ratingText = null;
	private TextView evaluationText = null;
	
	private TextView likeCountTextView = null;
	private TextView powerReviewCount = null;
	private TextView miniReviewCount = null;
	
	private View discontinuedLabel = null; 
	
	/**
	 * The like count the product arrived with. The displayed count is derived from this value and
	 * firstLikeState rather than changed in place.
	 */
	private int likeCount = 0; 
	
	/**
	 * True when the product was already liked at load time, meaning likeCount already includes
	 * that like.
	 */
	private boolean firstLikeState = false;
	
	/**
	 * Uuid of the product currently shown; the listener ignores like events for any other uuid.
	 */
	private String productUuid = null;
	
	private Handler handler = null; 
	
	/**
	 * Both a requested change and a completed change redraw the count, so the text moves as soon
	 * as a like is requested. Errors leave the text unchanged.
	 */
	private LikeRequestManager.EventListener eventListener = new LikeRequestManager.EventListener() {
		
		@Override
		public void onLikeStateChanged(String targetUuid, boolean isLike) {
			if(TextUtils.equals(targetUuid, productUuid)){
				setLikeCountString(isLike);
			}
		}
		
		@Override
		public void onLikeStateChangeRequested(String targetUuid, boolean isLike) {
			if(TextUtils.equals(targetUuid, productUuid)){
				setLikeCountString(isLike);
			}
		}
		
		@Override
		public void onError(String targetUuid, LikeRequestManager.ErrorType error) {
			
		}
	};
	
	
	/**
	 * Posts to the main-thread Handler so a like event from any thread can update the TextView;
	 * does nothing if init failed before the Handler existed. Example with likeCount 10: if the
	 * product was liked at load, liking shows 10 and unliking 9; if not, liking shows 11 and
	 * unliking 10.
	 */
	@SuppressWarnings("deprecation")
	private void setLikeCountString(final boolean isLike){
		if(handler != null){
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					int currentLikeCount = 0;
					
					if(firstLikeState){
						currentLikeCount = (isLike ? likeCount : likeCount - 1);
					}else{
						currentLikeCount = (isLike ? likeCount + 1 : likeCount);
					}
					
					String removeDecimalString = UtilityClass.getSIString(currentLikeCount);
					
					if(likeCountTextView != null){
						likeCountTextView.setText(
								MonyApplication.getThis().getString(R.string.like_count_text, removeDecimalString));
					}
				}
			});
		}
	}
	
	public PersonalizationProductInfoView(Context context) {
		super(context);
		init(); 
	}
	
	public PersonalizationProductInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(); 
	}

	public PersonalizationProductInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(); 
	}
	
	public void setRecycledImageUtils(IRecycleUtils recycleUtils){
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
	
	private void init(){
		try{
			// Created before inflation, so setLikeCountString still has a Handler if a later
			// lookup throws.
			handler = new Handler(getContext().getMainLooper());
			
			view = LayoutInflater.from(getContext()).inflate(R.layout.personalization_product_info_view, this);
			
			productBackgroundImage = (RecyclingImageView) view.findViewById(R.id.product_background_iv);
			productImage = (RecyclingRoundedImageView) view.findViewById(R.id.product_image);
			productAwardImageView = (ImageView) view.findViewById(R.id.product_award_image_view);
			brandName = (TextView) view.findViewById(R.id.brand_name);
			productName = (TextView) view.findViewById(R.id.product_name);
			priceTextView = (TextView) view.findViewById(R.id.product_price_text_view);
			
			ratingBar = (RatingBar) view.findViewById(R.id.ration);
			ratingText = (TextView) view.findViewById(R.id.rating_text);
			evaluationText = (TextView) view.findViewById(R.id.total_evaluation_text);
			
			likeCountTextView = (TextView) view.findViewById(R.id.like_count);
			powerReviewCount = (TextView) view.findViewById(R.id.power_review_count);
			miniReviewCount = (TextView) view.findViewById(R.id.mini_review_count);
			
			discontinuedLabel = view.findViewById(R.id.discontinued_label);
			
			// Sizes the round product image by the VIEW_RECT criteria before any image is loaded
			// into it.
			SizeUtilClass.getInstance().setViewSize(productImage, 0.0d, SizeUtilClass.Criteria.VIEW_RECT);
			
		}catch(Exception e){
			DLog.e(TAG, "view inflate exception", e);
		}
	}
	
	@Override
	public void updateData(final Product data) {
		try{
			if(data != null){
				// A null like count keeps the previous value, which is 0 on a new view.
				if(data.getLikeCount() != null){
					likeCount = data.getLikeCount();
				}
				
				// A null like flag counts as not liked.
				firstLikeState = (data.getIsLike() != null ? data.getIsLike()  : false);
				
				productUuid = data.getUuid();
				// Registers on every call. The listener compares each event against productUuid,
				// so only events for the latest product change the text.
				LikeRequestManager.getInstance().addEventListner( data.getUuid(), eventListener);
				
				Resources resources = getResources();
				
				brandName.setText(data.getBrandName());
				productName.setText(data.getName());
				priceTextView.setText(getPriceText(data));
				// The first draw shows the product's raw like count with the like_count resource.
				// Later like events switch to the like_count_text resource through
				// setLikeCountString.
				likeCountTextView.setText(String.format(resources.getString(R.string.like_count)
								, UtilityClass.getSIString(data.getLikeCount())));
				
				// A null average rating is shown as zero.
				float averOfRating = (data.getAverOfRating() != null ? data.getAverOfRating().floatValue() : 0f);
				ratingBar.setRating(averOfRating);
				ratingText.setText(String.format(resources.getString(R.string.ration_text), averOfRating));
				evaluationText.setText(String.format(resources.getString(R.string.total_evaluation_count), UtilityClass.getSIString(data.getSumOfRating())));
				
				powerReviewCount.setText(String.format(resources.getString(R.string.power_review_count), UtilityClass.getSIString(data.getPowerReviewCount())));
				miniReviewCount.setText(String.format(resources.getString(R.string.mini_review_count), UtilityClass.getSIString(data.getMiniReviewCount())));
				
				// The images and the award emblem are set only inside this check. Without a
				// reachable loader, the award view keeps its previous visibility.
				if(mRecycledUtils != null 
						&& mRecycledUtils.get() != null){
					//++ set product background image .
					mRecycledUtils.get().showImage(
							new PhotoToLoad(ImageCacheTag.mid
									, data.getImageUuid()
									, productBackgroundImage
									, SizeUtilClass.Criteria.WIDTH_FULL
									, R.drawable.product_background));
					//-- set product background image .
					
					//++ set product main image.
					mRecycledUtils.get().showImage(
							new PhotoToLoad(ImageCacheTag.small
									, data.getImageUuid()
									, productImage
									, SizeUtilClass.Criteria.VIEW_RECT
									, R.drawable.product_background));
					//-- set product main image.
					
					AwardEmblem awardEmblem = data.getAwardEmblem(); 
					
					// An emblem that is null or has an empty image uuid hides the award view.
					if(awardEmblem != null
							&& !TextUtils.isEmpty(awardEmblem.getImageUuid())){
						productAwardImageView.setVisibility(View.VISIBLE);
						
						mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail
								, awardEmblem.getImageUuid()
								, productAwardImageView
								, SizeUtilClass.Criteria.VIEW_RECT
								, R.color.transparent));
					}else{
						productAwardImageView.setVisibility(View.GONE);
					}
					
				}
				
				//++ set product discontinued label 
				if(data.getIsDiscontinued() != null
						&& data.getIsDiscontinued()){
					
					if(discontinuedLabel != null){
						discontinuedLabel.setVisibility(View.VISIBLE);
					}
					
					if(productImage != null){
						productImage.setBorderColor(getResources().getColor(R.color.gray_500));
					}
					
				}else{
					if(discontinuedLabel != null){
						discontinuedLabel.setVisibility(View.GONE);
					}
					
					if(productImage != null){
						productImage.setBorderColor(getResources().getColor(R.color.orange_ff5400));
					}
				}
				//-- set product discontinued label 
				
			}
			
			// Attached outside the null check, so with null data a tap ends in the inner catch and
			// is only logged. Otherwise it opens the image pager for the captured product's image
			// uuid.
			productImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						new CommandOpenImgPagerActivity(getContext(), data.getImageUuid()).execute();
					}catch(Exception e){
						DLog.e(TAG, "product image click listener error !!", e);
					}
				}
			});
			
		}catch(Exception e){
			DLog.d(TAG, "[language] : " + QoopicPreferences.getLocale(getContext()).toString());
			DLog.e(TAG, " update data error!!", e);
		}
		
	}
	
	/**
	 * Builds one line per Price: the purchase_price string with the formatted amount, then " / ",
	 * the capacity and its unit. Lines are joined by newlines with none after the last, so two
	 * prices yield exactly one newline. Null prices give an empty string; null data or any
	 * exception gives null.
	 */
	private String getPriceText(Product data){
		if(data == null){
			return null;
		}
		
		try{
			StringBuilder builder = new StringBuilder();
			List<Price> prices = data.getPrices();
			
			if(prices != null){
				for(int i=0; i<prices.size(); ++i){
					Price price = prices.get(i);
					
					builder.append(getResources().getString(R.string.purchase_price
							, UtilityClass.getDFString(price.getPrice().doubleValue())))
					.append(" / ")
					.append(price.getCapacity())
					.append(price.getCapacityUnit());
					
					if(i < prices.size() - 1){
						builder.append("\n");
					}
				}
			}
			
			return builder.toString();
		}catch(Exception e){
			DLog.e(TAG, "get price text error", e);
		}
		
		return null;
	}
	
}
