/*
 * Mini review card that reuses the parent review view with its own layout and a review title view.
 * Each review goes to the title view and then to the parent, and a tap on the content area opens
 * the article detail screen. Reviews arrive either directly or wrapped in
 * GoodsEvaluationMiniReviewData.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ReviewTitleView;
import com.ui.monyapp.commerce.data.GoodsEvaluationMiniReviewData;

import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class MiniReviewView extends NoTitleMiniReviewView implements IBaseHomeView<GoodsEvaluationMiniReviewData> {
	private static final String TAG = "MiniReviewView";
	private ReviewTitleView reviewTitleView = null;
	private MiniReview miniReviewData = null;
	
	
	public MiniReviewView(Context context) {
		super(context);
		setChildView();
	}

	public MiniReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildView();
	}
	
	public MiniReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setChildView();
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			// The title view gets the recycle utils first. If that call throws, the parent's call
			// is skipped too and the error is only logged.
			reviewTitleView.setRecycledImageUtils(recycleUtils);
			super.setRecycledImageUtils(recycleUtils);
		} catch (Exception e) {
			DLog.e(TAG, " setRecycledImageUtils()", e);
		}
	}
	
	@Override
	protected void init() {
		try {
			// Overrides the parent's init hook so the my-page layout is inflated into this view
			// and stored in the inherited view field before setView runs.
			view = LayoutInflater.from(getContext()).inflate(R.layout.mini_review_view_layout_my_page, this);
			setView();
		} catch (Exception e) {
			DLog.e(TAG, "set inflate error !!", e);
		}
	}

	
	private void setChildView() {
		try {
			// Runs in each constructor body after the superclass constructor and reads the
			// inherited view field as it stands then. The click listener field is already assigned
			// here, since field initializers run before constructor bodies.
			reviewTitleView = (ReviewTitleView) view.findViewById(R.id.review_title_view);
			view.findViewById(R.id.content_selector_view).setOnClickListener(selectorClickListener);
		} catch (Exception e) {
			DLog.e(TAG, "set child view error !!", e);
		}
	}

	@Override
    public void updateData(MiniReview data) {
		if(data == null)
			return;
		
		try {
			// Kept so the click handler can open this review. A null review is ignored and leaves
			// the previous one in place.
			miniReviewData = data;
			if(reviewTitleView != null){
				reviewTitleView.updateData(data);
			}
			super.updateData(data);
		} catch(Exception e) {
			DLog.e(TAG, "update data error !!", e);
		}
	}

	@Override
	public void updateBaseData(GoodsEvaluationMiniReviewData data) {
		if(data == null)
			return;
		try {
			updateData(data.getMiniReview());
		}catch(Exception e){
			DLog.e(TAG, "update data object error", e);
		}
	}
	
	//##############################################
	// 선택
	//##############################################
	private View.OnClickListener selectorClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				if(miniReviewData == null)
					return;
				
				ArticleListableActivity.startArticleDetailedActivity(getContext(), miniReviewData.getUuid(),
						miniReviewData.getVerb(), null);
				
			}catch(Exception e){
				DLog.e(TAG, "selector click error", e);
			}
		}
	};
}
