/*
 * A review card that combines profile, representative image, title and count-button child views
 * with a plus-review label and an ad point badge. init inflates the layout, finds the children and
 * hides the badge. updateData stores the PowerReview, forwards it to each child and derives the
 * label and badge from its AdInfo. updateBaseData lets the same card take a PowerReviewData
 * wrapper by unwrapping it into updateData, and setRecycledImageUtils hands the image loader to
 * the four children. The tap handler uses the stored review to open the detail screen.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.data.PowerReviewData;
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleRepresentView;
import com.ui.monyapp.article.view.ArticleUserProfileView;
import com.ui.monyapp.article.view.ReviewTitleView;

import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class PowerReviewView extends FrameLayout implements IItemView<PowerReview>, IBaseHomeView<PowerReviewData> { 
	private static final String TAG = "PowerReviewView";
	
	/** 유저 프로파일 뷰 **/
	private ArticleUserProfileView articleUserProfileView = null;
	
	/** 글 대표 뷰 **/
	private ArticleRepresentView articleImageView = null;
	
	/** 타이틀 뷰 **/
	private ReviewTitleView reviewTitleView = null;
	
	/** 글 버튼 뷰 **/
	private ArticleCountButtonView articleCountButtonView = null;
	
	/** plus review label **/
	private View plusReviewLabel = null;
	
	/**
	 * Badge showing points the reader can still earn; it stays INVISIBLE, keeping its space,
	 * unless a positive point applies and the reader has not participated.
	 */
	private View plusReviewAdPointLayout= null;
	private TextView plusReviewAdPointTextView= null;
	
	private PowerReview powerReviewData = null;
	
	public PowerReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PowerReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PowerReviewView(Context context) {
		super(context);
		init();
	}


	/**
	 * 하위 view 에 recycled view 를 세팅함.
	 * @param recycledUtil
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtil) {
		try {
			articleUserProfileView.setRecycledImageUtils(recycledUtil);
			articleImageView.setRecycledImageUtils(recycledUtil);
			reviewTitleView.setRecycledImageUtils(recycledUtil);
			articleCountButtonView.setRecycledImageUtils(recycledUtil);
		} catch (Exception e) {
			DLog.e(TAG, "set image utils error", e);
		}
	}
	
	private void init(){
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View inflateView = inflater.inflate(R.layout.review_view_layout_my_page, this);
			
			articleUserProfileView = (ArticleUserProfileView) inflateView.findViewById(R.id.article_user_profile_view);
			articleImageView = (ArticleRepresentView) inflateView.findViewById(R.id.article_image_view);
			reviewTitleView = (ReviewTitleView) inflateView.findViewById(R.id.review_title_view);
			articleCountButtonView = (ArticleCountButtonView) inflateView.findViewById(R.id.article_count_button_view);
			plusReviewLabel = inflateView.findViewById(R.id.plus_review_label_layout);
			
			// Looked up on this rather than on inflateView; both name the same view, because
			// inflate with this as root returns this. If the layout has no ad_point_layout, the
			// null check skips hiding it; otherwise starting INVISIBLE keeps the badge hidden
			// until updateData decides.
			this.plusReviewAdPointLayout = findViewById(R.id.ad_point_layout);
			this.plusReviewAdPointTextView = (TextView)findViewById(R.id.ad_point_text_view);
			if (plusReviewAdPointLayout != null) {
				plusReviewAdPointLayout.setVisibility(INVISIBLE);
			}
			
			/** content layout selector **/
			View contentSelectorView = inflateView.findViewById(R.id.content_selector_view);
			contentSelectorView.setOnClickListener(selectorClickListener);
			
		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}
	}
	
	
	@Override
	public void updateData(PowerReview powerReview) {
		if(powerReview == null){
			return;
		}
		
		try {
			/** set data object **/
			this.powerReviewData = powerReview;
			
			articleUserProfileView.updateData(powerReview);
			articleImageView.updateData(powerReview);
			
			// 타이틀 설정.
			if(reviewTitleView != null){
				reviewTitleView.updateData(powerReview);
			}
			
			articleCountButtonView.updateData(powerReview);
			
			// ad info 가 있으면 플러스 리뷰 라벨과 포인트를 표시한다.
			AdInfo adInfo = powerReview.getAdInfo();
			// AdInfo decides the label and the badge: a null point counts as 0 and a null
			// participation flag as false. For example, point 50 with no participation shows the
			// ad_point_plus_format text built from 50; point 50 with participation, or point 0,
			// hides the badge while the label stays visible.
			if(adInfo != null){
				plusReviewLabel.setVisibility(VISIBLE);
				
				final int adPoint = adInfo.getPoint() != null ? adInfo.getPoint() : 0;
				final boolean isParticipated = adInfo.getIsParticipated() != null ? adInfo.getIsParticipated() : false; 
				
				// 포인트가 0이 아닐 경우에 포인트 부여되었다면, 아닐경우와 분기. 0일 경우엔 무조건 down시킨다.
				if (adPoint > 0) 
				{
					if (isParticipated) {
						plusReviewAdPointLayout.setVisibility(INVISIBLE);
					}
					else
					{
						final String plusPointStr = getResources().getString(R.string.ad_point_plus_format, adPoint);
						plusReviewAdPointTextView.setText(plusPointStr);
						plusReviewAdPointLayout.setVisibility(VISIBLE);
					}
				}
				else 
					plusReviewAdPointLayout.setVisibility(INVISIBLE);
			}
			else{
				// Without AdInfo, both the label and the badge are hidden, undoing anything an
				// earlier bound review may have shown.
				plusReviewLabel.setVisibility(INVISIBLE);
				plusReviewAdPointLayout.setVisibility(INVISIBLE);
			}
			
		} catch (Exception e) {
			DLog.e(TAG, "update data error !!", e);
		}
	}

	private View.OnClickListener selectorClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// Before any review is bound, a tap does nothing.
				if(powerReviewData == null){
					return;
				}
				ArticleListableActivity.startArticleDetailedActivity(getContext(), powerReviewData.getUuid(), powerReviewData.getVerb(), null);
			} catch (Exception e) {
				DLog.e(TAG, "selector click error", e);
			}
		}
	};

	/**
	 * update based model
	 * @param baseModel 
	 */
	@Override
	public void updateBaseData(PowerReviewData baseModel) {
		
		try {
			// A null wrapper is ignored; a wrapper holding a null review reaches updateData, which
			// ignores it as well.
			if(baseModel == null){
				return;
			}
			
			updateData(baseModel.getPowerReview());
		} catch (Exception e) {
			DLog.e(TAG, "update data object error", e);
		}
	}

}
