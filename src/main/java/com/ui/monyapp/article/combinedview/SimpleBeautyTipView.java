/*
 * Shows a compact card for a beauty tip: a thumbnail of its main resource with a play icon for
 * videos, a count badge when it has several resources, the title, the content abstract with hash
 * tags and the author's profile, and opens the tip's detail screen on tap. The constructors
 * inflate the layout and bind the child views through init and setView. setRecycledImageUtils
 * supplies the image loader, held weakly and forwarded to the profile view, and updateData stores
 * the tip and fills the children. updateData fills no child view unless that loader is set and
 * still reachable, so it must be set before data arrives.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.detailview.UserInfoSimpleViewForFeed;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.BeautyTip;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 간략 정보용 뷰티 팁 뷰
 *
 */
public class SimpleBeautyTipView extends RelativeLayout implements IItemView<BeautyTip>, IRecycleUtilsSetter {
	/* REGION TODO - FIELD */

	/* CONSTANT */
	private static final String TAG = "SimpleBeautyTipView";

	/* VAR */
	private WeakReference<IRecycleUtils>	recycleUtils            = null;
	private RelativeLayout					imageLayout             = null;
	private ImageView                       reviewImageView         = null;
	private TextView                        numOfImageView          = null;
	private ImageView                       playImage               = null;
	private TextView                        beautyTipTitle          = null;
	private HashTagTextView                 hashTagTextView         = null;
	private UserInfoSimpleViewForFeed       userSingleProfileView   = null;
	private BeautyTip                       beautytipData           = null;

	/* CONSTRUCTOR */
	public SimpleBeautyTipView(Context context) {
		super(context);
		init();
	}

	public SimpleBeautyTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SimpleBeautyTipView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/* REGION TODO - IMAGE LOADER */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		try {
			// The loader is held weakly, so its owner must keep it alive for images to keep
			// loading.
			this.recycleUtils = new WeakReference<>(recycleUtils);

			// The profile view is null if init failed in the constructor; otherwise it receives
			// the same loader.
			if (userSingleProfileView != null) {
				userSingleProfileView.setRecycledImageUtils(recycleUtils);
			}
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	/* REGION TODO - INIT */
	protected void init() {
		// init and setView are protected and called from every constructor, so an override in a
		// subclass runs before that subclass's own field initialisers.
		try {
			LayoutInflater.from(getContext()).inflate(R.layout.simple_beauty_tip_view, this);
			setView();
		} catch (Exception e) {
			DLog.e(TAG, "inflate error !!", e);
		}
	}

	protected void setView() {
		try {
			imageLayout = (RelativeLayout) this.findViewById(R.id.image_layout);
			reviewImageView = (ImageView) this.findViewById(R.id.review_image_view);
			numOfImageView = (TextView) this.findViewById(R.id.number_of_images);
			playImage = (ImageView) this.findViewById(R.id.imageView_image_background);
			beautyTipTitle = (TextView) this.findViewById(R.id.beautytip_title);
			hashTagTextView = (HashTagTextView) this.findViewById(R.id.hash_tag_text_view);
			// Taps are taken by the selector view from the layout rather than by this view itself.
			View selector = this.findViewById(R.id.selector);

			userSingleProfileView = (UserInfoSimpleViewForFeed) this.findViewById(R.id.article_user_profile_view);

			// Sizes the thumbnail once at setup with the same VIEW_RECT criteria that every later
			// image load passes in.
			SizeUtilClass.getInstance().setViewSize(reviewImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

			selector.setOnClickListener(rootViewClickListener);

		} catch (Exception e) {
			DLog.e(TAG, "set view error !!", e);
		}
	}

	/* REGION TODO - IITEMVIEW */
	@Override
	public void updateData(BeautyTip data) {
		// A null tip leaves the view and the stored click target unchanged.
		if(data == null) return ;

		try {
			beautytipData = data;
			// Without a live loader the method returns here after storing the tip: the click
			// target follows the new tip, but no child view is updated.
			if (recycleUtils == null || recycleUtils.get() == null) return;

			ResourceObject mainResource = data.getMainResource();

			// A missing main resource hides the image area and both images inside it.
			if (mainResource == null) {
				imageLayout.setVisibility(View.GONE);
				reviewImageView.setVisibility(View.GONE);
				playImage.setVisibility(View.GONE);
			} else {
				// Each branch sets every visibility again, since a recycled view may carry an
				// earlier tip's state; only a video shows the play icon and loads its thumbnail
				// through VideoObject, and a type matching none of the three leaves visibility as
				// the earlier tip set it.
				if (mainResource.getType() == DataType.image) {
					imageLayout.setVisibility(View.VISIBLE);
					reviewImageView.setVisibility(View.VISIBLE);
					playImage.setVisibility(View.GONE);
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getMainResource().getImageResourceUuid(), reviewImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				} else if (mainResource.getType() == DataType.video) {
					VideoObject videoObject = (VideoObject) mainResource;

					imageLayout.setVisibility(View.VISIBLE);
					reviewImageView.setVisibility(View.VISIBLE);
					playImage.setVisibility(View.VISIBLE);
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, videoObject.getImageResourceUuid(), reviewImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				} else if (mainResource.getType() == DataType.gif) {
					imageLayout.setVisibility(View.VISIBLE);
					reviewImageView.setVisibility(View.VISIBLE);
					playImage.setVisibility(View.GONE);
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, data.getMainResource().getImageResourceUuid(), reviewImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				}
			}

			// The title is set in both branches, but the hash tag text shows only when title and
			// abstract are both non-empty, so a tip with an empty title hides its abstract too.
			if(!TextUtils.isEmpty(data.getTitle()) && !TextUtils.isEmpty(data.convertContentAbstract())) {
				beautyTipTitle.setText(data.getTitle());
				hashTagTextView.updateData(data.convertContentAbstract());
				hashTagTextView.setVisibility(View.VISIBLE);
			} else {
				beautyTipTitle.setText(data.getTitle());
				hashTagTextView.setVisibility(View.GONE);
			}

			userSingleProfileView.updateData(data);

			// The badge shows only for more than one resource: 3 resources shows "3", while 1 or a
			// null count hides it.
			Integer numOfResources = data.getNumOfResources();
			if (numOfResources != null && numOfResources > 1) {
				numOfImageView.setText(String.valueOf(numOfResources));
				numOfImageView.setVisibility(View.VISIBLE);
			} else {
				numOfImageView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			DLog.e(TAG, "update data error !!", e);
		}
	}

	/* REGION TODO - LISTENER */
	/**
	 * 클릭 리스너
	 */
	private OnClickListener rootViewClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				// Before the first updateData a tap does nothing.
				if(beautytipData == null) return ;

				// Opens the tip's own detail screen, passing its verb as the feed type.
				ArticleListableActivity.startArticleDetailedActivity(getContext(), beautytipData.getUuid(), beautytipData.getVerb(), null);
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
}
