/*
 * Renders a recommended review card with a main image or video thumbnail, an image-count badge, a
 * rating, hashtag text from the content abstract, a profile and counts. Construction inflates the
 * layout into this view, caches the children and sizes the image view. updateData takes the main
 * resource, the resource count and the rating from either a PowerReview or a Review. It loads the
 * thumbnail through the weakly held image utility when one is set, and binds a click listener that
 * opens the detail screen. Other Feed types still fill the text, profile and counts, but keep the
 * placeholder image, a zero rating and a hidden badge.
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
import com.ui.monyapp.article.view.ArticleCountView;
import com.ui.monyapp.article.view.ArticleUserSingleProfileView;
import com.ui.monyapp.article.view.ReviewRankView;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class RecommendedPowerReviewView extends RelativeLayout implements IItemView<Feed> {

    private static final String TAG = "RecommendedPowerReviewView";

    protected RelativeLayout contentLayout = null;
    private RecyclingImageView review_image_view = null;
    private TextView numOfImageText = null;
    private ImageView imageView_image_background = null;

    private ReviewRankView reviewRankView = null;
    private HashTagTextView hashTagTextView = null;
    private ArticleUserSingleProfileView userSingleProfileView = null;
    private ArticleCountView articleCountView = null;

    protected View root = null;
    /**
     * This is set by setRecycledImageUtils. updateData loads no thumbnail while it is unset or
     * while the utility it points to has been collected.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;

    public RecommendedPowerReviewView(Context context) {
        super(context);
        init();
    }

    public RecommendedPowerReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecommendedPowerReviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setRecycledImageUtils(IRecycleUtils r) {
        recycleUtils = new WeakReference<IRecycleUtils>(r);
    }

    protected void init(){
        try{

            // Inflating with this as the parent attaches the layout and returns this view. As a
            // result, root.findViewById below searches the same tree as findViewById.
            root = LayoutInflater.from(getContext()).inflate(R.layout.recommended_power_review_view, this);
            setView();
        }catch(Exception e){
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    protected void setView(){
        try{

            contentLayout = (RelativeLayout)root.findViewById(R.id.content_layout);

            review_image_view = (RecyclingImageView) root.findViewById(R.id.review_image_view);
            numOfImageText = (TextView) root.findViewById(R.id.number_of_images);
            imageView_image_background = (ImageView) root.findViewById(R.id.imageView_image_background);

            reviewRankView = (ReviewRankView)root.findViewById(R.id.review_rank_view);
            hashTagTextView = (HashTagTextView) root.findViewById(R.id.hash_tag_text_view);

            userSingleProfileView = (ArticleUserSingleProfileView)root.findViewById(R.id.article_user_single_profile_view);
            articleCountView = (ArticleCountView)root.findViewById(R.id.article_count_view);

            SizeUtilClass.getInstance().setViewSize(review_image_view, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

        }catch(Exception e){
            UserLog.e(TAG, "set view error !!", e);
        }
    }

    @Override
    public void updateData(final Feed data) {

        // These are the defaults when the feed is neither a PowerReview nor a Review: no resource,
        // a count of 0 and a rating of 0.
        ResourceObject resourceObject = null;
        Integer numberOfResource = 0;
        Float rating = 0.0f;

        if(data == null)
            return;

        try{

            if(data instanceof PowerReview){
                resourceObject = ((PowerReview)data).getMainResource();
                numberOfResource = ((PowerReview)data).getNumOfResources();
                // A null or exactly zero rating leaves the default 0.0f. For example, 4.5 is
                // passed to the rank view, while null shows as 0.0.
                if(null != ((PowerReview)data).getRating() && 0.0f != ((PowerReview)data).getRating())
                    rating = ((PowerReview)data).getRating();
            }else if(data instanceof Review){
                resourceObject = ((Review)data).getMainResource();
                numberOfResource = ((Review)data).getNumOfResources();
                if(null != ((Review)data).getRating() && 0.0f != ((Review)data).getRating())
                    rating = ((Review)data).getRating();
            }

            // The image loads only when the utility is set, still reachable, and a main resource
            // exists. Otherwise the image view shows the placeholder and the background is hidden.
            imageView_image_background.setVisibility(View.GONE);
            // The placeholder is set before any load, so a reused card does not keep the previous
            // item's picture. This covers both the time while the new image loads and the case
            // where nothing is loaded.
            review_image_view.setImageResource(R.drawable.product_background);
            if(recycleUtils != null  && recycleUtils.get() != null && resourceObject != null) {
                if (resourceObject.getType() == DataType.image) {
                    imageView_image_background.setVisibility(View.GONE);
                    recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, resourceObject.getImageResourceUuid(),
                            review_image_view, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                } else if (resourceObject.getType() == DataType.video) {
                    // For a video, the background view is made visible and the resource is cast to
                    // VideoObject to get its preview image uuid. Resource types other than image
                    // or video load nothing and keep the placeholder.
                    imageView_image_background.setVisibility(View.VISIBLE);
                    VideoObject videoObject = (VideoObject) resourceObject;
                    recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, videoObject.getImageResourceUuid(),
                            review_image_view, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                }
            }

            reviewRankView.updateData(rating);
            hashTagTextView.updateData(data.convertContentAbstract());
            userSingleProfileView.updateData(data);
            articleCountView.updateData(data);

            // The listener is rebound on each update and captures this call's data, so a reused
            // card opens the feed it now shows.
            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleListableActivity.startArticleDetailedActivity(getContext(), data.getUuid(), data.getVerb(), null);
                }
            });

            // The badge appears only when there is more than one resource. For example, 3 displays
            // "3", while 1, 0 or null hides it.
            if(numberOfResource != null && numberOfResource > 1){
                numOfImageText.setText(String.valueOf(numberOfResource));
                numOfImageText.setVisibility(View.VISIBLE);
            }else{
                numOfImageText.setVisibility(View.GONE);
            }


        }catch (Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
