/*
 * One row of the dis-review list: it shows a review's author profile, title, representative image
 * and count buttons, and opens the article detail screen when tapped. Every constructor calls
 * init, which inflates the layout and looks up the child views once. updateBaseData unwraps the
 * list data and passes it to updateData, which binds the children and keeps the review for the
 * click listener. setRecycledImageUtils passes the recycle helper to the three child views that
 * show images.
 */
package com.ui.monyapp.unpalab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleCountButtonView;
import com.ui.monyapp.article.view.ArticleRepresentView;
import com.ui.monyapp.article.view.ArticleUserProfileView;
import com.ui.monyapp.unpalab.data.DisReviewListItemData;

import me.velmevex.library.entity.article.DisReview;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class DisReviewListItemView extends FrameLayout implements IItemView<DisReview>,
		IBaseHomeView<DisReviewListItemData> {

	private final String TAG = "DisReviewListItemView";

	private ArticleUserProfileView articleUserProfileView = null;

	private TextView titleView = null;

	private ArticleRepresentView articleImageView = null;

	private ArticleCountButtonView articleCountButtonView = null;

	/**
	 * The last review bound; the click listener reads it, so a tap before any binding does
	 * nothing.
	 */
	private DisReview disReviewData = null;

	public DisReviewListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DisReviewListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DisReviewListItemView(Context context) {
		super(context);
		init();
	}

	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.lab_data_list_item_view_layout, this);
			articleUserProfileView = (ArticleUserProfileView) view.findViewById(R.id.article_user_profile_view);
			titleView = (TextView) view.findViewById(R.id.title_text_view);
			articleImageView = (ArticleRepresentView) view.findViewById(R.id.article_image_view);
			articleCountButtonView = (ArticleCountButtonView) view.findViewById(R.id.article_count_button_view);

			// Only the content selector area opens the detail screen. The listener field is
			// already set here, because field initializers run before the constructor body calls
			// init.
			view.findViewById(R.id.content_selector_view).setOnClickListener(selectorClickListener);
		} catch (Exception e) {
			DLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void updateBaseData(DisReviewListItemData disReviewListItemData) {
		if (disReviewListItemData == null) {
			return;
		}

		try {
			updateData(disReviewListItemData.getDisReviewData());
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			articleUserProfileView.setRecycledImageUtils(recycleUtils);
			articleImageView.setRecycledImageUtils(recycleUtils);
			articleCountButtonView.setRecycledImageUtils(recycleUtils);
		} catch (Exception e) {
			DLog.e(TAG, "recycled image utils error", e);
		}
	}

	@Override
	public void updateData(DisReview disReview) {
		// A null review keeps the previous binding and click target.
		if (disReview == null) {
			return;
		}

		try {
			this.disReviewData = disReview;
			articleUserProfileView.updateData(disReview);
			titleView.setText(disReview.getTitle());
			articleImageView.updateData(disReview);
			articleCountButtonView.updateData(disReview);
		} catch (Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}

	private OnClickListener selectorClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (disReviewData == null) {
					return;
				}

				// The detail screen is opened by the review's uuid and verb, with null as the last
				// argument.
				ArticleListableActivity.startArticleDetailedActivity(getContext(),
						disReviewData.getUuid(), disReviewData.getVerb(), null);
			} catch (Exception e) {
				DLog.e(TAG, "selector click error", e);
			}
		}
	};
}
