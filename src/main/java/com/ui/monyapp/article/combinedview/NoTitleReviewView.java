/*
 * Shows a review-style feed item with a rank, a representative image, an author profile and
 * counts. init() inflates the layout into this frame and keeps the four child views. updateData()
 * fills them from one Feed and decides what each child gets from the interfaces the feed
 * implements.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleRepresentView;
import com.ui.monyapp.article.view.ArticleUserProfileView;
import com.ui.monyapp.article.view.ReviewRankView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class NoTitleReviewView extends FrameLayout implements IItemView<Feed>, IRecycleUtilsSetter {
	private static final String TAG = "NoTitleReviewView";
	/**
	 * Fields start null and are filled only by init(). setRecycledImageUtils() passes the loader
	 * to three of the four children, but not to the rank view.
	 */
	private ArticleUserProfileView articleUserProfileView = null;
	private ReviewRankView reviewRankView = null;
	private ArticleRepresentView articleImageView = null;
	private ArticleCountButtonView articleCountButtonView = null;

	public NoTitleReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public NoTitleReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public NoTitleReviewView(Context context) {
		super(context);

		init();
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			articleUserProfileView.setRecycledImageUtils(recycleUtils);
			articleImageView.setRecycledImageUtils(recycleUtils);
			articleCountButtonView.setRecycledImageUtils(recycleUtils);
		} catch (Exception e) {
			UserLog.e(TAG, " setRecycledImageUtils()", e);
		}
	}

	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.no_title_review_view, this);

			reviewRankView = (ReviewRankView) view.findViewById(R.id.review_rank_view);
			articleUserProfileView = (ArticleUserProfileView) view.findViewById(R.id.article_user_profile_view);
			articleImageView = (ArticleRepresentView) view.findViewById(R.id.article_image_view);
			articleCountButtonView = (ArticleCountButtonView) view.findViewById(R.id.article_count_button_view);
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateData(Feed data) {
		// A null feed returns at once, so the children keep showing whatever they held before.
		if (data == null) {
			return;
		}

		try {
			// Review is tested before IRating, so a Review always rates through its own
			// getRating(). A feed that is neither leaves the rank view unchanged.
			if (reviewRankView != null) {
				if (data instanceof Review) {
					reviewRankView.updateData(((Review) data).getRating());
				} else if (data instanceof IRating) {
					reviewRankView.updateData(((IRating) data).getRating());
				}
			}

			// Feeds without resources do not touch the image view, which keeps its earlier
			// content.
			if (data instanceof IHasResources) {
				articleImageView.updateData((IHasResources) data);
			}

			// The profile and count views take the whole feed, whatever its concrete type.
			articleUserProfileView.updateData(data);
			articleCountButtonView.updateData(data);
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}
}
