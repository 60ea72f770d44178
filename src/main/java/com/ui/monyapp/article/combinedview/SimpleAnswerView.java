/*
 * Shows a compact card for an answer: an optional thumbnail of its main resource, its content
 * abstract with hash tags and the author's profile, and opens the parent question when the card is
 * tapped. The constructors inflate the layout and bind the child views through init and setView.
 * setRecycledImageUtils then supplies the image loader, which is held weakly and also passed to
 * the profile view, and updateData stores the answer and fills the children. The thumbnail appears
 * only while that loader is set and still reachable, so it must be set, and kept alive by its
 * owner, before updateData runs.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Answer;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 간략 정보용 답변 데이터 뷰
 *
 */
public class SimpleAnswerView extends RelativeLayout implements IItemView<Answer>, IRecycleUtilsSetter {
	/* REGION TODO - FIELD */

	/* CONSTANT */
	private static final String TAG = "SimpleAnswerView";

	/* VAR */
	private WeakReference<IRecycleUtils>	recycleUtils            = null;
	private RelativeLayout					imageLayout             = null;
	private ImageView                       otherPhotoImageView     = null;
	private ImageView                       playImage               = null;
	private HashTagTextView                 hashTagTextView         = null;
	private UserInfoSimpleViewForFeed       userSingleProfileView   = null;
	private Answer                          feedData                = null;

	/* CONSTRUCTOR */
	public SimpleAnswerView(Context context) {
		super(context);
		init();
	}

	public SimpleAnswerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/* REGION TODO - IMAGE LOADER */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			// The loader is held through a weak reference, so this view does not keep it alive;
			// once it is collected, updateData treats it as absent and hides the image area.
			this.recycleUtils = new WeakReference<>(recycleUtils);

			// The profile view exists only if init succeeded in the constructor, hence the null
			// check; it gets the same loader for its own images.
			if (userSingleProfileView != null) {
				userSingleProfileView.setRecycledImageUtils(recycleUtils);
			}
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image util error", e);
		}
	}

	/* REGION TODO - INIT */
	/**
	 * 초기설정
	 */
	private void init() {
		try {
			// Inflating with this as the root attaches the layout's children directly to this
			// view, which is where setView looks them up.
			LayoutInflater.from(getContext()).inflate(R.layout.simple_answer_view, this);
			setView();
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	/**
	 * 화면 설정
	 */
	private void setView() {
		try {
			RelativeLayout contentLayout = (RelativeLayout) this.findViewById(R.id.content_layout);
			imageLayout = (RelativeLayout) this.findViewById(R.id.image_layout);
			otherPhotoImageView = (ImageView) this.findViewById(R.id.review_image_view);
			playImage = (ImageView) this.findViewById(R.id.imageView_image_background);
			hashTagTextView = (HashTagTextView) this.findViewById(R.id.hash_tag_text_view);
			userSingleProfileView = (UserInfoSimpleViewForFeed) this.findViewById(R.id.article_user_profile_view);

			// Sizes the thumbnail once at setup with the same VIEW_RECT criteria that every later
			// image load passes in.
			SizeUtilClass.getInstance().setViewSize(otherPhotoImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

			// Only the content layout reacts to taps; the listener field is already set here
			// because field initialisers run before the constructor body that calls init.
			contentLayout.setOnClickListener(contentLayoutClickListener);
		} catch (Exception e) {
			UserLog.e(TAG, "set view error !!", e);
		}
	}

	/* REGION TODO - IITEMVIEW */
	@Override
	public void updateData(final Answer feed) {
		// A null answer leaves the view as it was, including the stored feedData the click uses.
		if(feed == null) 	return ;

		try {
			feedData = feed;

			ResourceObject mainResource = feed.getMainResource();

			// The image area is hidden when the loader is missing or collected, or when the answer
			// has no main resource.
			if(recycleUtils == null || recycleUtils.get() == null || feed.getMainResource() == null) {
				imageLayout.setVisibility(View.GONE);
			} else {
				// Image and gif resources load their own image uuid with the play icon hidden, a
				// video loads its thumbnail and shows the play icon over it, and any other type
				// hides the image area.
				if (mainResource.getType() == DataType.image) {
					imageLayout.setVisibility(View.VISIBLE);
					playImage.setVisibility(View.GONE);

					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, feed.getMainResource().getImageResourceUuid(), otherPhotoImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				} else if (mainResource.getType() == DataType.video) {
					imageLayout.setVisibility(View.VISIBLE);

					// The cast expects a video-typed resource to be a VideoObject; if it is not,
					// the exception is caught below and the text and profile are not updated.
					VideoObject data = (VideoObject) mainResource;
					playImage.setVisibility(View.VISIBLE);
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getImageResourceUuid(), otherPhotoImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				} else if (mainResource.getType() == DataType.gif) {
					imageLayout.setVisibility(View.VISIBLE);
					playImage.setVisibility(View.GONE);

					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, feed.getMainResource().getImageResourceUuid(), otherPhotoImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				} else {
					imageLayout.setVisibility(View.GONE);
				}
			}

			// When the abstract is empty, the hash tag view is hidden so it shows nothing from a
			// previous answer.
			if(!TextUtils.isEmpty(feed.convertContentAbstract())) {
				hashTagTextView.setVisibility(View.VISIBLE);
				hashTagTextView.updateData(feed.convertContentAbstract());
			} else {
				hashTagTextView.setVisibility(View.GONE);
			}

			userSingleProfileView.updateData(feed);

		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}

	/* REGION TODO - LISTENER */
	/**
	 * 클릭 리스너
	 */
	private View.OnClickListener contentLayoutClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// Before the first updateData a tap does nothing.
				if(feedData == null) return ;

				// Opens the question this answer belongs to, by its question uuid and the question
				// feed type, not the answer itself.
				ArticleListableActivity.startArticleDetailedActivity(getContext(), feedData.getQuestionUuid(), FeedType.question, null);
			} catch (Exception e) {
				DLog.e(TAG, "click error", e);
			}
		}
	};
}
