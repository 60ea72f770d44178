/*
 * Builds a list item for a mini review from an inflated layout holding a pros/cons view, an author
 * profile view and a count-button view. Each constructor clears the child references and calls
 * init(), which inflates the layout into this view and then lets setView() look up the children.
 * updateData() pushes one MiniReview into all three children and makes the pros/cons area start
 * the article detail activity. setRecycledImageUtils() hands the image loader to the two children
 * that take one.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.ProsConsRecommendationView;
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleUserProfileView;

import me.velmevex.library.entity.article.MiniReview;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class NoTitleMiniReviewView extends RelativeLayout implements IItemView<MiniReview>, IRecycleUtilsSetter {
	private static final String TAG = "NoTitleMiniReviewView";

	/**
	 * Child references stay null until setView() finds them. If a lookup fails they stay null, and
	 * later calls then fail inside their own try blocks and are only logged.
	 */
	protected ProsConsRecommendationView pros_cons_recommend_view;
	protected ArticleUserProfileView article_user_profile_view;
	protected ArticleCountButtonView articleCountButtonView;

	protected View view;
	protected RelativeLayout root_layout;

	public NoTitleMiniReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		pros_cons_recommend_view = null;
		article_user_profile_view = null;
		articleCountButtonView = null;

		view = null;
		root_layout = null;

		init();
	}

	public NoTitleMiniReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);

		pros_cons_recommend_view = null;
		article_user_profile_view = null;
		articleCountButtonView = null;

		view = null;
		root_layout = null;

		init();
	}

	public NoTitleMiniReviewView(Context context) {
		super(context);

		pros_cons_recommend_view = null;
		article_user_profile_view = null;
		articleCountButtonView = null;

		view = null;
		root_layout = null;

		init();
	}

	protected void init() {

		try {
			// With this view as the root, inflate() attaches the layout's children here and
			// returns this view, so view is this view itself and setView() can only run after this
			// call.
			view = LayoutInflater.from(getContext()).inflate(R.layout.no_title_mini_review_view, this);
			setView();
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	protected void setView() {
		try {

			pros_cons_recommend_view = (ProsConsRecommendationView) view.findViewById(R.id.pros_cons_recommend_view);
			article_user_profile_view = (ArticleUserProfileView) view.findViewById(R.id.article_user_profile_view);
			articleCountButtonView = (ArticleCountButtonView) view.findViewById(R.id.article_count_button_view);

			root_layout = (RelativeLayout) view.findViewById(R.id.root_layout);
		} catch (Exception e) {
			UserLog.e(TAG, " setView()", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			// The pros/cons child gets no loader here; only these two children receive it.
			article_user_profile_view.setRecycledImageUtils(recycleUtils);
			articleCountButtonView.setRecycledImageUtils(recycleUtils);
		} catch (Exception e) {
			UserLog.e(TAG, " setRecycledImageUtils()", e);
		}
	}

	@Override
	public void updateData(final MiniReview data) {
		try {

			pros_cons_recommend_view.updateData(data);
			article_user_profile_view.updateData(data);
			articleCountButtonView.updateData(data);

			// The listener is replaced on each bind and captures the final data, so a recycled
			// item opens the review it currently shows, using that review's own verb as the feed
			// type.
			pros_cons_recommend_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						ArticleListableActivity.startArticleDetailedActivity(getContext(),
								data.getUuid(),
								data.getVerb(),
								null);
					} catch (Exception e) {
						UserLog.e(TAG, " pros_cons_recommend_view.onClick()", e);
					}
				}
			});

		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}
}
