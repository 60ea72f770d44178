/*
 * Shows an OtherFeed as a thumbnail with an overlay for videos, a hashtag view and counts, and
 * starts the beauty shot detail activity on tap. Constructors clear the fields and call init(),
 * which inflates the layout into this view and runs setView() to find the children and size the
 * image. updateData() picks the thumbnail path from the main resource's type, then rebinds the
 * hashtag view, the click target and the count view. The loader comes from setRecycledImageUtils()
 * through a weak reference, so without it no thumbnail is requested.
 */
package com.ui.monyapp.article.combinedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.article.view.ArticleOtherReviewCountView;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class OtherPhotoView extends RelativeLayout implements IItemView<OtherFeed> {
    private static final String TAG = "OtherPhotoView";

    protected View rootView;
    private RelativeLayout rootLayout;
    private ImageView otherPhotoImageView;
    private ImageView playImage;
    private HashTagTextView hashTagTextView;
    private ArticleOtherReviewCountView article_other_review_count_view;
    /**
     * Weak so the view does not keep the loader alive. It stays null until setRecycledImageUtils()
     * is called.
     */
    private WeakReference<IRecycleUtils> recycleUtils;

    public OtherPhotoView(Context context) {
        super(context);

        rootView = null;
        rootLayout = null;
        otherPhotoImageView = null;
        playImage = null;
        hashTagTextView = null;
        article_other_review_count_view = null;

        recycleUtils = null;

        init();
    }

    public OtherPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        rootView = null;
        rootLayout = null;
        otherPhotoImageView = null;
        playImage = null;
        hashTagTextView = null;
        article_other_review_count_view = null;

        recycleUtils = null;

        init();
    }

    public OtherPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rootView = null;
        rootLayout = null;
        otherPhotoImageView = null;
        playImage = null;
        hashTagTextView = null;
        article_other_review_count_view = null;

        recycleUtils = null;

        init();
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    protected void init() {
        try {
            // Inflating with this view as root attaches the layout here and returns this view,
            // which setView() needs before it can look up the children.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.other_photo_view, this);
            setView();
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    protected void setView() {
        try {
            rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
            otherPhotoImageView = (ImageView) rootView.findViewById(R.id.review_image_view);
            // This overlay is shown over video thumbnails and hidden for images.
            playImage = (ImageView) rootView.findViewById(R.id.imageView_image_background);
            hashTagTextView = (HashTagTextView) rootView.findViewById(R.id.hash_tag_text_view);
            article_other_review_count_view = (ArticleOtherReviewCountView) rootView.findViewById(R.id.article_other_review_count_view);

            SizeUtilClass.getInstance().setViewSize(otherPhotoImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            UserLog.e(TAG, " setView()", e);
        }
    }

    @Override
    public void updateData(final OtherFeed otherPhoto) {

        try {
            // Read once here for its type and, in the video branch, for the cast.
            ResourceObject mainResource = otherPhoto.getMainResource();

            // A null or empty image uuid loads no image. Image resources hide the play overlay.
            if (recycleUtils != null && recycleUtils.get() != null && otherPhoto.getMainResource() != null && otherPhoto.getMainResource().getImageResourceUuid() != null && !otherPhoto.getMainResource().getImageResourceUuid().equals("") && mainResource.getType() == DataType.image) {
                // Hidden before loading, so a recycled row that last showed a video loses its
                // overlay.
                playImage.setVisibility(View.GONE);

                recycleUtils.get().showImage(new PhotoToLoad(
                        ImageCacheTag.thumbnail,
                        otherPhoto.getMainResource().getImageResourceUuid(),
                        otherPhotoImageView,
                        SizeUtilClass.Criteria.VIEW_RECT,
                        R.drawable.product_background));
            } else if (recycleUtils != null && recycleUtils.get() != null && otherPhoto.getMainResource() != null && otherPhoto.getMainResource().getImageResourceUuid() != null && !otherPhoto.getMainResource().getImageResourceUuid().equals("") && mainResource.getType() == DataType.video) {
                // This branch differs from the image branch only in the type test, so the cast
                // runs only for resources typed as video. The thumbnail comes from that video's
                // image uuid.
                VideoObject videoResource = (VideoObject) mainResource;

                // Shown so that video thumbnails carry the overlay.
                playImage.setVisibility(View.VISIBLE);

                recycleUtils.get().showImage(new PhotoToLoad(
                        ImageCacheTag.thumbnail,
                        videoResource.getImageResourceUuid(),
                        otherPhotoImageView,
                        SizeUtilClass.Criteria.VIEW_RECT,
                        R.drawable.product_background));
            }

            // For a resource of any other type, or with no live loader, neither branch above runs,
            // so the image and the overlay keep their earlier state.
            hashTagTextView.updateData("");
            // The listener is replaced on each bind and captures this feed. The detail activity
            // always opens it as a beauty shot.
            rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArticleListableActivity.startArticleDetailedActivity(getContext(),
                            otherPhoto.getUuid(),
                            FeedType.beautyshot,
                            null);
                }
            });

            // The count view takes the whole feed and is updated last, so a failure in any earlier
            // step skips it, and that failure is only logged below.
            article_other_review_count_view.updateData(otherPhoto);

        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }
}
