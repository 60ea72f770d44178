/*
 * Shows an OtherMiniReview as a thumbnail, brand and product, pros and cons text, counts and a
 * rank, and starts the mini review detail activity on tap. Each constructor clears the fields and
 * calls init(), which inflates the layout into this view and then runs setView() to find the
 * children and size the image. setRecycledImageUtils() must be called before updateData() for a
 * thumbnail to be requested, and the loader is held only through a weak reference.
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
import com.ui.monyapp.article.view.ArticleOtherReviewCountView;
import com.ui.monyapp.article.view.ReviewRankView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.sns.OtherMiniReview;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class OtherMiniReviewView extends RelativeLayout implements IItemView<OtherMiniReview> {
	private static final String TAG = "OtherMiniReviewView";

	protected View rootView;
	private ImageView otherReviewImageView;
	private TextView brand_text_view;
	private TextView product_text_view;
	private TextView pros_content;
	private TextView cons_content;

	private RelativeLayout rootLayout;
	private ArticleOtherReviewCountView article_other_review_count_view;
	private ReviewRankView review_rank_view;

	/**
	 * Weak so the view does not keep the loader alive. It stays null until setRecycledImageUtils()
	 * is called.
	 */
	private WeakReference<IRecycleUtils> recycleUtils;

	/**
	 * Fields are cleared before init() so that each one is set only by setView().
	 */
	public OtherMiniReviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		rootView = null;
		otherReviewImageView = null;
		brand_text_view = null;
		product_text_view = null;
		pros_content = null;
		cons_content = null;

		rootLayout = null;
		article_other_review_count_view = null;
		review_rank_view = null;
		recycleUtils = null;

		init();
	}

	public OtherMiniReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);

		rootView = null;
		otherReviewImageView = null;
		brand_text_view = null;
		product_text_view = null;
		pros_content = null;
		cons_content = null;

		rootLayout = null;
		article_other_review_count_view = null;
		review_rank_view = null;
		recycleUtils = null;

		init();
	}

	public OtherMiniReviewView(Context context) {
		super(context);

		rootView = null;
		otherReviewImageView = null;
		brand_text_view = null;
		product_text_view = null;
		pros_content = null;
		cons_content = null;

		rootLayout = null;
		article_other_review_count_view = null;
		review_rank_view = null;
		recycleUtils = null;

		init();
	}

	public void setRecycledImageUtils(final IRecycleUtils recycled) {
		this.recycleUtils = new WeakReference<IRecycleUtils>(recycled);
	}

	protected void init() {

		try {
			// Inflating with this view as root attaches the children here and returns this view,
			// which setView() then searches, so these two calls must run in this order.
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.other_mini_review_layout, this);
			setView();
		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	protected void setView() {
		try {
			rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
			otherReviewImageView = (ImageView) rootView.findViewById(R.id.review_image_view);
			brand_text_view = (TextView) rootView.findViewById(R.id.brand_text_view);
			product_text_view = (TextView) rootView.findViewById(R.id.product_text_view);
			pros_content = (TextView) rootView.findViewById(R.id.pros_content);
			cons_content = (TextView) rootView.findViewById(R.id.cons_content);
			article_other_review_count_view = (ArticleOtherReviewCountView) rootView.findViewById(R.id.article_other_review_count_view);
			review_rank_view = (ReviewRankView) rootView.findViewById(R.id.review_rank_view);

			// The image view is sized once here, not on each bind.
			SizeUtilClass.getInstance().setViewSize(otherReviewImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
		} catch (Exception e) {
			UserLog.e(TAG, " setView()", e);
		}
	}

	@Override
	public void updateData(final OtherMiniReview data) {

		try {
			// An image is requested only when the loader is alive and the main resource has an
			// image uuid. Otherwise the placeholder is shown.
			if(recycleUtils != null && recycleUtils.get() != null && data.getMainResource() != null && data.getMainResource().getImageResourceUuid() != null)
				recycleUtils.get().showImage(new PhotoToLoad(
						ImageCacheTag.thumbnail,
						data.getMainResource().getImageResourceUuid(),
						otherReviewImageView,
						SizeUtilClass.Criteria.VIEW_RECT,
						R.drawable.product_background));
			else
				otherReviewImageView.setImageResource(R.drawable.product_background);

			// The text views take the values as given. The rank view gets only the rating, while
			// the count view gets the whole review.
			brand_text_view.setText(data.getBrand());
			product_text_view.setText(data.getProduct());
			pros_content.setText(data.getPros());
			cons_content.setText(data.getCons());
			article_other_review_count_view.updateData(data);
			review_rank_view.updateData(data.getRating());

			// A new listener per bind captures this data, so a recycled row opens the review it
			// shows. The type is always mini review and is not read from the data.
			rootLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					ArticleListableActivity.startArticleDetailedActivity(getContext(),
							data.getUuid(),
							FeedType.minireview,
							null);
				}
			});

		} catch (Exception e) {
			// A null review or a missing child ends here and is only logged, so the steps after
			// the failure are not done.
			UserLog.e(TAG, " updateData()", e);
		}
	}
}
