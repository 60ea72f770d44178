/*
 * Renders one OtherBeautyTip as a list card: a thumbnail area, a title, a resource count badge and
 * a review-count subview, and a tap on it opens the tip's detail screen. The constructors inflate
 * the layout and look up the child views once. updateData then fills them from the tip each time
 * the card is bound, setting each visibility it touches explicitly so a reused card shows no
 * leftovers. Thumbnails load only through the IRecycleUtils passed to setRecycledImageUtils, which
 * must be set before updateData or the image area stays hidden. setContentColor likewise takes
 * effect only on later updateData calls.
 */
package com.ui.monyapp.beautytip.pager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import me.velmevex.library.entity.sns.OtherBeautyTip;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * beautytip view
 */
public class OtherBeautyTipView extends RelativeLayout implements IItemView<OtherBeautyTip> {

    private static final String TAG = OtherBeautyTipView.class.getSimpleName();

    protected View rootView = null;
    private RelativeLayout rootLayout = null;
    private RelativeLayout imageLayout = null;
    private ImageView otherReviewImageView = null;
    private ImageView playImage = null;
    private TextView numOfImageText = null;
    private TextView beautyTipTitle = null;
    private HashTagTextView hashTagTextView = null;
    private ArticleOtherReviewCountView article_other_review_count_view = null;

    /**
     * Held weakly so this card does not keep the image loader reachable; once the referent is
     * collected, updateData treats the loader as absent and hides the image area.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;

    /**
     * White acts as the "no override" value: updateData recolours the title and hashtag text only
     * when this differs from Color.WHITE.
     */
    private int contentColor = Color.WHITE;

    public OtherBeautyTipView(Context context) {
        super(context);
        init();
    }

    public OtherBeautyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtherBeautyTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    protected void init() {
        try {
            // Inflating with this as the parent attaches the layout under this RelativeLayout and
            // returns this view, so the lookups in setView search the inflated children.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.other_beauty_tip_view, this);
            setView();
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    /**
     * If a lookup or cast throws, the error is logged and the fields after it stay null; the later
     * updateData catches and logs any resulting exception in the same way.
     */
    protected void setView() {
        try {
            rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
            imageLayout = (RelativeLayout) rootView.findViewById(R.id.image_layout);
            otherReviewImageView = (ImageView) rootView.findViewById(R.id.review_image_view);
            playImage = (ImageView) rootView.findViewById(R.id.imageView_image_background);
            numOfImageText = (TextView) rootView.findViewById(R.id.number_of_images);
            beautyTipTitle = (TextView) rootView.findViewById(R.id.beautytip_title);
            hashTagTextView = (HashTagTextView) rootView.findViewById(R.id.hash_tag_text_view);
            article_other_review_count_view = (ArticleOtherReviewCountView) rootView.findViewById(R.id.article_other_review_count_view);

            SizeUtilClass.getInstance().setViewSize(otherReviewImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

        } catch (Exception e) {
            UserLog.e(TAG, " setView()", e);
        }
    }

    @Override
    public void updateData(final OtherBeautyTip otherBeautyTip) {
        try {

            ResourceObject resourceObject = otherBeautyTip.getMainResource();

            // Image branch: it needs a live loader and a main resource with a non-empty image UUID
            // of type image. The same checks with type video select the next branch, and anything
            // else (no loader, no resource, empty UUID, other type) hides the whole image area.
            if (recycleUtils != null && recycleUtils.get() != null && otherBeautyTip.getMainResource() != null && otherBeautyTip.getMainResource().getImageResourceUuid() != null && !otherBeautyTip.getMainResource().getImageResourceUuid().equals("") && resourceObject.getType() == DataType.image) {

                imageLayout.setVisibility(View.VISIBLE);
                otherReviewImageView.setVisibility(View.VISIBLE);
                // The play overlay is hidden for still images so a card last bound to a video tip
                // does not keep it.
                playImage.setVisibility(View.GONE);
                recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, otherBeautyTip.getMainResource().getImageResourceUuid(), otherReviewImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));

            } else if (recycleUtils != null && recycleUtils.get() != null && otherBeautyTip.getMainResource() != null && otherBeautyTip.getMainResource().getImageResourceUuid() != null && !otherBeautyTip.getMainResource().getImageResourceUuid().equals("") && resourceObject.getType() == DataType.video) {

                // The cast relies on the video type check above; the thumbnail comes from the
                // video's own image UUID, and the play overlay is shown on top of it.
                VideoObject videoObject = (VideoObject) resourceObject;

                imageLayout.setVisibility(View.VISIBLE);
                otherReviewImageView.setVisibility(View.VISIBLE);
                playImage.setVisibility(View.VISIBLE);
                recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, videoObject.getImageResourceUuid(), otherReviewImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));

            } else {
                imageLayout.setVisibility(View.GONE);
                otherReviewImageView.setVisibility(View.GONE);
                playImage.setVisibility(View.GONE);
            }
            beautyTipTitle.setText(otherBeautyTip.getTitle());

            // Hashtags are always hidden on this card, although they are still recoloured below.
            hashTagTextView.setVisibility(View.GONE);

            // A new listener is set on every bind, so a tap opens the tip currently shown rather
            // than one from an earlier binding.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleListableActivity.startArticleDetailedActivity(getContext(), otherBeautyTip.getUuid(), FeedType.beautytip, null);
                }
            });


            if (Color.WHITE != contentColor) {
                beautyTipTitle.setTextColor(contentColor);
                hashTagTextView.setTextColor(contentColor);
            }

            // The review count subview is bound with the same tip object.
            article_other_review_count_view.updateData(otherBeautyTip);

            // The badge shows the resource count only when it is above one: 3 displays "3", while
            // 1, 0 or null hide the badge.
            if(otherBeautyTip.getNumOfResources() != null && otherBeautyTip.getNumOfResources().intValue() > 1) {
                numOfImageText.setText(String.valueOf(otherBeautyTip.getNumOfResources().intValue()));
                numOfImageText.setVisibility(View.VISIBLE);
            }
            else
                numOfImageText.setVisibility(View.GONE);

        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }
}
