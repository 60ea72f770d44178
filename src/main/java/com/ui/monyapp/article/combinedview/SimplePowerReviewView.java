/*
 * Builds one feed row for a Feed that is either a PowerReview or a Review. Brand, product, rating
 * and the main resource are read through a cast chosen by runtime type. The row loads a thumbnail
 * with a play overlay for video, shows the rating and the hash-tag abstract, and passes the feed
 * to the author profile view. A count badge appears when the item has more than one resource.
 * setRecycledImageUtils keeps the image loader weakly and forwards it to the profile view. A tap
 * on the selector child opens the article detail with the bound feed's uuid and verb.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;
import com.ui.monyapp.article.view.ReviewRankView;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class SimplePowerReviewView extends RelativeLayout implements IItemView<Feed>, IRecycleUtilsSetter {

	private static final String TAG = SimplePowerReviewView.class.getSimpleName();
	
	/** 구성 view */
	private ImageView reviewImageView = null;
	// 이미지 등록 갯수 표시 뷰
	private TextView numOfImageView = null;
	/**
	 * Play overlay, visible only when the main resource is a video.
	 */
	private ImageView imageViewImageBackground = null;
	private TextView  brandTextView = null;
	private TextView  productTextView = null;
	private ReviewRankView  reviewRankView = null;
	private HashTagTextView hashTagTextView = null;
	private UserInfoSimpleViewForFeed userSingleProfileView = null; 
	
	/** 이미지 로드 utils */
	private WeakReference<IRecycleUtils> recycleUtils = null;

	// 데이터
	private Feed feedData = null;
	
	/**
	 * Each of the three constructors calls init, so XML inflation and creation in code build the
	 * same view tree.
	 */
	public SimplePowerReviewView(Context context) {
		super(context);
		init();
	}

	public SimplePowerReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimplePowerReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils){
		
		try {
			this.recycleUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
			// The profile view is set during construction by setView, so it is normally non-null
			// by the time a loader is passed in.
			if (userSingleProfileView != null) {
				userSingleProfileView.setRecycledImageUtils(recycledImageUtils);
			}
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	/**
	 * 기본 설정
	 */
	private void init(){
		try {
			LayoutInflater layoutInflater = LayoutInflater.from(getContext());
			// No root field is kept; the findViewById calls below search this layout, which the
			// children were attached to.
			layoutInflater.inflate(R.layout.simple_power_review_view, this);
			setView();
			
		} catch (Exception e) {
			DLog.e(TAG, "init error !!", e);
		}
	}
	
	/**
	 * 뷰셋팅
	 */
	private void setView(){
		
		try {
			reviewImageView = (ImageView) findViewById(R.id.review_image_view);
			// 파워 리뷰 이미지 등록 갯수 표시 뷰
			numOfImageView = (TextView) findViewById(R.id.number_of_images);
			imageViewImageBackground = (ImageView) findViewById(R.id.imageView_image_background);
			brandTextView = (TextView) findViewById(R.id.brand_text_view);
			productTextView = (TextView) findViewById(R.id.product_text_view);
			reviewRankView = (ReviewRankView) findViewById(R.id.review_rank_view);
			hashTagTextView = (HashTagTextView)findViewById(R.id.hash_tag_text_view);
			
			View selectorView = findViewById(R.id.selector);
			userSingleProfileView = (UserInfoSimpleViewForFeed)findViewById(R.id.article_user_profile_view);
			
			SizeUtilClass.getInstance().setViewSize(reviewImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			
			// Clicks are bound to the selector child rather than to the whole item.
			selectorView.setOnClickListener(rootViewClickListener);
		} catch (Exception e) {
			DLog.e(TAG, "set view error !!", e);
		}
	}

	/**
	 * 데이터 업데이트
	 */
	@Override
	public void updateData(Feed data) {
		
		if(data == null)
			return;
		
		try {
			// Stored first, so a tap opens this feed even if a later binding step throws.
			feedData = data;
			
			// Stays null for a Feed that is neither type, so the image block is skipped. Brand and
			// product text are also not touched in that case.
			ResourceObject resourceObject = null;
			
			// Default used when the rating is null or zero, so the rank view always receives a
			// non-null value; for example, a rating of 4.5 is passed through, while null becomes
			// 0.
			Float rating = 0f;

			// PowerReview is tested before Review, so an object of both types takes this first
			// branch.
			if(data instanceof PowerReview){
				resourceObject = ((PowerReview)data).getMainResource();
				brandTextView.setText(((PowerReview)data).getBrand());
				productTextView.setText(((PowerReview)data).getProduct());
				if((((PowerReview)data).getRating() != null) && (((PowerReview)data).getRating() != 0f)){
					rating = ((PowerReview)data).getRating();
				}
			}else if(data instanceof Review){
				resourceObject = ((Review)data).getMainResource();
				brandTextView.setText(((Review)data).getBrand());
				productTextView.setText(((Review)data).getProduct());
				if((((Review)data).getRating() != null) && (((Review)data).getRating() != 0f)){
					rating = ((Review)data).getRating();
				}
			}

			// The thumbnail needs both a reachable loader and a main resource; otherwise the image
			// and overlay keep the previous item's state.
			if (recycleUtils != null && recycleUtils.get() != null && resourceObject != null) {
				
				// Image and gif hide the overlay and video shows it; each case loads the same
				// thumbnail from the resource's image uuid.
				if(resourceObject.getType() == DataType.image){
					imageViewImageBackground.setVisibility(View.GONE);
					//Main Image.
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, resourceObject.getImageResourceUuid(),reviewImageView, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.product_background));
					
				}else if(resourceObject.getType() == DataType.video){
					imageViewImageBackground.setVisibility(View.VISIBLE);
					//Main Image.
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, resourceObject.getImageResourceUuid(),reviewImageView, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.product_background));
					
				}else if(resourceObject.getType() == DataType.gif){
					imageViewImageBackground.setVisibility(View.GONE);
					//Main Image.
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, resourceObject.getImageResourceUuid(),reviewImageView, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.product_background));
				}
			}

			// rank.
			reviewRankView.updateData(rating);
			
			// The abstract is passed without an emptiness check, and the hash-tag view stays
			// visible.
			hashTagTextView.updateData(data.convertContentAbstract());
			userSingleProfileView.updateData(data);
			
			// 파워 리뷰 이미지 등록 갯수 표시
			Integer totalResourceNum = ((IHasResources)data).getNumOfResources();
			// A null count leaves the badge exactly as the previous item set it; because this is
			// the last step, nothing else is skipped.
			if(totalResourceNum == null)
				return;
			// A count of 3 shows the badge with "3"; a count of 1 or 0 hides it, since a single
			// resource needs no count.
			if(totalResourceNum > 1){
				numOfImageView.setText(String.valueOf(totalResourceNum));
				numOfImageView.setVisibility(View.VISIBLE);
			}else{
				numOfImageView.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			// The feed's toString goes into the log; data is known to be non-null because of the
			// check at the top of the method.
			DLog.e(TAG, "update error : "+data.toString(), e);
		}
	}

	private OnClickListener rootViewClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				
				// A tap before any feed has been bound does nothing.
				if (feedData == null)
					return;


				ArticleListableActivity.startArticleDetailedActivity(getContext(),feedData.getUuid(),feedData.getVerb(),null);
				
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
}
