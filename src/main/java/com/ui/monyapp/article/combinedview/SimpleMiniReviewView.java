/*
 * Builds one feed row for a MiniReview. The constructor inflates simple_mini_review_view and
 * caches its children. updateData binds the product image, brand, product, rating, pros and cons,
 * and passes the whole review to the embedded author profile view. setRecycledImageUtils keeps the
 * image loader weakly and also hands it to the profile view so that view can load its own images.
 * A tap on the selector child opens the article detail through ArticleListableActivity, using the
 * bound review's uuid and verb.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;
import com.ui.monyapp.article.view.ReviewRankView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class SimpleMiniReviewView extends RelativeLayout implements IItemView<MiniReview>, IRecycleUtilsSetter {

	private static final String TAG = SimpleMiniReviewView.class.getSimpleName();
	
	/** 구성 view */
	private RecyclingImageView reviewImageView = null;
	private TextView  brandTextView = null;
	private TextView  productTextView = null;
	private ReviewRankView  reviewRankView = null;
	private TextView prosContent = null;
	private TextView consContent = null;
	private UserInfoSimpleViewForFeed userSingleProfileView = null; 
	
	/** 이미지 로드 utils */
	private WeakReference<IRecycleUtils> recycleUtils = null;

	// 데이터
	private MiniReview miniReviewData = null;
	
	/**
	 * Each of the three constructors calls init, so the view is fully built whether it is created
	 * in code or inflated from XML.
	 */
	public SimpleMiniReviewView(Context context) {
		super(context);
		init();
	}

	public SimpleMiniReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleMiniReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils){
		
		try {
			this.recycleUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
			// The profile view is non-null only if init found it, which happens during
			// construction, before any caller can pass a loader.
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
			// No root is kept in a field; the findViewById calls below run on this layout, which
			// now contains the inflated children.
			layoutInflater.inflate(R.layout.simple_mini_review_view, this);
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
			reviewImageView = (RecyclingImageView) findViewById(R.id.review_image_view);
			brandTextView = (TextView) findViewById(R.id.brand_text_view);
			productTextView = (TextView) findViewById(R.id.product_text_view);
			reviewRankView = (ReviewRankView) findViewById(R.id.review_rank_view);
			prosContent = (TextView) findViewById(R.id.pros_content);
			consContent = (TextView) findViewById(R.id.cons_content);
			// Clicks are bound to this selector child rather than to the item itself, and the
			// reference is kept only locally.
			View selectorView = findViewById(R.id.selector);
			userSingleProfileView = (UserInfoSimpleViewForFeed)findViewById(R.id.article_user_profile_view);
			
			SizeUtilClass.getInstance().setViewSize(reviewImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			
			selectorView.setOnClickListener(rootViewClickListener);
		} catch (Exception e) {
			DLog.e(TAG, "set view error !!", e);
		}
	}

	/**
	 * 데이터 업데이트
	 */
	@Override
	public void updateData(MiniReview data) {
		
		if(data == null)
			return;
		
		try {
			miniReviewData = data;
			
			// Without a reachable loader, the image view keeps whatever the previous item showed.
			if (recycleUtils != null && recycleUtils.get() != null) {
				// A null uuid requests nothing, so the image view shows the placeholder instead.
				if (data.getProductInfo().getImageUuid() != null) {
					// A null getProductInfo() throws here; the catch logs it, and brand, rating,
					// pros, cons and the profile keep their previous values.
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getProductInfo().getImageUuid(),
							reviewImageView, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.product_background));

				} else {
					reviewImageView.setImageResource(R.drawable.product_background);
				}
			}
			
			brandTextView.setText(data.getBrand());
			productTextView.setText(data.getProduct());
			// rank.
			reviewRankView.updateData(data.getRating());
			
			prosContent.setText(data.getPros());
			consContent.setText(data.getCons());
			
			// The profile view receives the whole review object, not just the author fields.
			userSingleProfileView.updateData(data);
			
		} catch (Exception e) {
			DLog.e(TAG, "update data error !!", e);
		}
	}
	

	private OnClickListener rootViewClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				
				// A tap before any review has been bound does nothing.
				if (miniReviewData == null)
					return;


				// Uses the uuid and verb of the last review bound by updateData.
				ArticleListableActivity.startArticleDetailedActivity(getContext(),miniReviewData.getUuid(),miniReviewData.getVerb(),null);
				
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
}
