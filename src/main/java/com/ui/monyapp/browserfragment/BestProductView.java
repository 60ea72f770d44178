/*
 * Renders one product card: image, brand, name, matching score, rating, like and review counts,
 * editor comment, up to five keyword views and an optional top-three rank badge. init inflates the
 * layout, looks up the child views and creates the five keyword views once. updateData then fills
 * them from a Product and loads the image through weakly held image utilities when they are
 * present. setRanking is called separately. Tapping the card opens the product screen by its uuid
 * and logs an analytics event.
 */
package com.ui.monyapp.browserfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;


public class BestProductView extends RelativeLayout implements
IItemView<Product>{
	private static final String TAG = "BestProductView";

	private View view = null;
	private RecyclingImageView productImageView = null;
	private TextView bestProductRankingText = null;
	private TextView brandNameText = null;
	private TextView matchingNumText = null;
	private TextView productNameText = null;
	private TextView ratingCountText = null;
	private TextView likeCountText = null;
	private TextView reviewCountText = null;
	private RelativeLayout keywordLayout = null;
	private LinearLayout keywordListLayout = null;
	private TextView bestProductContentText = null;
	/**
	 * Sized by SUB_LAYOUT_MAX_COUNT, a compile-time constant, so the array has five slots even
	 * though the constant is declared below it.
	 */
	private BestKeywordView[] bestKeywordViews = new BestKeywordView[SUB_LAYOUT_MAX_COUNT];
	private static final int SUB_LAYOUT_MAX_COUNT = 5;
	/**
	 * Held weakly; when it is unset or cleared, updateData skips the image load and the image view
	 * keeps what it had.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	/**
	 * Last product bound, read by the click listener; it stays null until updateData receives a
	 * non-null product.
	 */
	private Product productData = null;
	
	public BestProductView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	public BestProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public BestProductView(Context context) {
		super(context);
		
		init();
	}
	
	/**
	 * Must be called before updateData for the image to load, because the load happens only there.
	 */
	public void setRecycledImageUtils(IRecycleUtils imageLoader) {
		recycledUtils = new WeakReference<IRecycleUtils>(imageLoader);
	}
	
	private void init() {
		try {
			LayoutInflater inflate = LayoutInflater.from(getContext());
			view = inflate.inflate(R.layout.best_product_view, this);
			
			productImageView = (RecyclingImageView)view.findViewById(R.id.product_image_view);
			bestProductRankingText = (TextView)view.findViewById(R.id.best_product_ranking_num);
			brandNameText = (TextView)view.findViewById(R.id.brand_name_view);
			matchingNumText = (TextView)view.findViewById(R.id.matching_text_view);
			productNameText = (TextView)view.findViewById(R.id.product_name_text);
			ratingCountText = (TextView)view.findViewById(R.id.rating_count);
			likeCountText = (TextView)view.findViewById(R.id.like_count);
			reviewCountText = (TextView)view.findViewById(R.id.review_count);
			keywordLayout = (RelativeLayout)view.findViewById(R.id.sub_third_layout);
			keywordListLayout = (LinearLayout)view.findViewById(R.id.keyword_list_layout);
			bestProductContentText = (TextView)view.findViewById(R.id.best_product_content);
			
			setOnClickListener(clickListener);
			// Keyword views are created once here and afterwards are only filled or hidden.
			addLayout();
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void updateData(Product data) {
		if (data == null) {
			return;
		}
		
		try {
			productData = data;
			if (recycledUtils != null && recycledUtils.get() != null) {
				recycledUtils.get().showImage(
						new PhotoToLoad(ImageCacheTag.small, data.getImageUuid(),
								productImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.bs_eye));
			}
			
			brandNameText.setText(data.getBrandName());
			productNameText.setText(data.getName());
			// The score text is the formatted home_matching_text followed by the percent word; a
			// score of zero or below hides it.
			if (data.getMatchingScore() > 0) {
				matchingNumText.setVisibility(View.VISIBLE);
				matchingNumText.setText(String.format(getResources().
					getString(R.string.home_matching_text), data.getMatchingScore()) + 
					getResources().getString(R.string.percent_word));
			} else {
				matchingNumText.setVisibility(View.GONE);
			}
			// A null average rating is shown as zero. The counters below are unboxed: a null one
			// throws, the catch logs it, and the fields after it are not set.
			ratingCountText.setText(String.format(getResources().
					getString(R.string.point_number_value), data.getAverOfRating() != null ? data.getAverOfRating().floatValue() : 0f));
			likeCountText.setText(String.valueOf(data.getLikeCount().intValue()));
			// The review count is the sum of power and mini reviews; for example, 3 and 4 show 7.
			reviewCountText.setText(String.valueOf(data.getPowerReviewCount().intValue() +
					data.getMiniReviewCount().intValue()));
			bestProductContentText.setText(data.getEditorComment());
			// A null or empty keyword list hides the whole keyword area.
			if (data.getKeywords() != null && !data.getKeywords().isEmpty()) {
				keywordLayout.setVisibility(View.VISIBLE);
				setBestKeywordView(data.getKeywords());
			} else {
				keywordLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
	
	
	/**
	 * Turns a zero-based page position into a one-based rank shown only for the top three: 0 shows
	 * 1 and 2 shows 3, while 3 or a negative value hides the badge.
	 */
	public void setRanking(int ranking) {
		try {
			if (bestProductRankingText == null) {
				return;
			}
			
			if (ranking >= 0 && ranking < 3) {
				bestProductRankingText.setVisibility(View.VISIBLE);
				bestProductRankingText.setText(String.valueOf(ranking + 1));
			} else {
				bestProductRankingText.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "set ranking error !!", e);
		}
	}
	
	/**
	 * Adds SUB_LAYOUT_MAX_COUNT keyword views to the list layout in order, so an array index
	 * matches a layout position.
	 */
	private void addLayout() {
		try {
			for (int i = 0; i < SUB_LAYOUT_MAX_COUNT; i++) {
				BestKeywordView bestKeywordView = new BestKeywordView(getContext());
				bestKeywordViews[i] = bestKeywordView;
				keywordListLayout.addView(bestKeywordView);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "add layout error !!", e);
		}
	}
	
	/**
	 * Hides the trailing views beyond the keyword count, then fills views from the front. For 2
	 * keywords and 5 views, remainderCount is 3, views 4, 3 and 2 are hidden, and views 0 and 1
	 * get the keywords. For 7 keywords only the first 5 are used.
	 */
	private void setBestKeywordView(List<String> keywords) {
		try {
			if (bestKeywordViews == null || bestKeywordViews.length <= 0) {
				keywordLayout.setVisibility(View.GONE);
				return;
			}
			
			if (bestKeywordViews.length > keywords.size()) {
				int remainderCount = bestKeywordViews.length - keywords.size();
				for (int i = 0; i < remainderCount; i++) {
					int index = bestKeywordViews.length - 1 - i;
					bestKeywordViews[index].setVisibility(View.GONE);
				}
			}
			
			for (int i = 0; i < keywords.size(); i++) {
				// Keywords past the fifth have no view to go into.
				if (i >= SUB_LAYOUT_MAX_COUNT) {
					break; 
				}
				
				bestKeywordViews[i].updateData(keywords.get(i));
			}
		} catch (Exception e) {
			UserLog.e(TAG, "set best keyword view error !!", e);
		}
	}
	
	/**
	 * Does nothing until a product is bound; otherwise it opens the product screen by uuid and
	 * then records the tap with the product name.
	 */
	private OnClickListener clickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			try {
				if (productData == null) {
					return;
				}
				
				new CommandOpenProductListableActivity(getContext(), productData.getUuid()).execute();
				UserLog.logEventIncreaseValueForGA("InfiniteHome", "ReadModule-TopProduct", productData.getName(), false);
			} catch (Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};
}
