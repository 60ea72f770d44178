/*
 * Renders an OtherFeed as a background thumbnail, a title and a visit/like line, and starts the
 * article detail activity on tap. init() inflates the layout, keeps three child views and attaches
 * one click listener to the root. updateData() stores the feed in otherFeedData, which that
 * listener reads at tap time. The image loader arrives through setRecycledImageUtils() and is held
 * weakly. updateBaseData() lets home-screen code drive the same view by unwrapping
 * OtherFeedCommonData.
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
import com.ui.monyapp.article.data.OtherFeedCommonData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.sns.OtherBeautyShot;
import me.velmevex.library.entity.sns.OtherBeautyTip;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.sns.OtherMiniReview;
import me.velmevex.library.entity.sns.OtherReview;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class OtherFeedCommonView extends RelativeLayout implements IItemView<OtherFeed>, IRecycleUtilsSetter, IBaseHomeView<OtherFeedCommonData> {
    private static final String TAG = "OtherFeedCommonView";

    /**
     * Held weakly so this view does not keep the loader alive. Once the reference is cleared,
     * updateData() requests no image.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;

    private ImageView backgroundImageView = null;
    private TextView titleTextView = null;
    private TextView infoTextView = null;

    /**
     * Last bound feed. It is null until the first updateData(), and while it is null a tap does
     * nothing.
     */
    private OtherFeed otherFeedData = null;

    public OtherFeedCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public OtherFeedCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public OtherFeedCommonView(Context context) {
        super(context);

        init();
    }

    private void init() {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.other_feed_common_view_layout, this);

            View contentLayout = view.findViewById(R.id.content_layout);
            backgroundImageView = (ImageView) view.findViewById(R.id.other_feed_image_view);
            titleTextView = (TextView) view.findViewById(R.id.other_feed_title_text);
            infoTextView = (TextView) view.findViewById(R.id.other_feed_info_text);

            // rootViewClickListener is set by a field initializer, which runs before any
            // constructor body, so it is already assigned when init() reads it here.
            view.setOnClickListener(rootViewClickListener);
            SizeUtilClass.getInstance().setViewSize(contentLayout, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(OtherFeed data) {
        // A null feed keeps the previous content and the previous click target.
        if (data == null) return;

        try {
            otherFeedData = data;

            String title = null;

            // Review and mini review titles take two lines, brand then product; for example, brand
            // A and product B give "A\nB". A beauty tip uses its own title, and any other type
            // leaves title null.
            if (data instanceof OtherReview) {
                title = ((OtherReview) data).getBrand() + "\n" + ((OtherReview) data).getProduct();
            } else if (data instanceof OtherMiniReview) {
                title = ((OtherMiniReview) data).getBrand() + "\n" + ((OtherMiniReview) data).getProduct();
            } else if (data instanceof OtherBeautyTip) {
                title = ((OtherBeautyTip) data).getTitle();
            } else if (data instanceof OtherBeautyShot) {

            }

            ResourceObject mainResource = data.getMainResource();

            // Without a main resource or a live loader, the image view keeps whatever it showed
            // last.
            if (mainResource != null) {
                if (recycleUtils != null && recycleUtils.get() != null && backgroundImageView != null) {
                    recycleUtils.get().showImage(new PhotoToLoad(
                            ImageCacheTag.thumbnail,
                            mainResource.getImageResourceUuid(),
                            backgroundImageView,
                            SizeUtilClass.Criteria.VIEW_RECT,
                            R.drawable.product_background));
                }
            }

            if (titleTextView != null) {
                titleTextView.setText(title);
            }

            // Null counts show as 0. For example, 12 visits and a null like count are passed to
            // the format string as 12 and 0, in that order.
            int visitCount = data.getVisitCount() != null ? data.getVisitCount() : 0;
            int likeCount = data.getLikeCount() != null ? data.getLikeCount() : 0;

            String infoString = String.format(getResources().getString(R.string.visit_count_like_count_format), visitCount, likeCount);

            if(infoTextView != null) {
                infoTextView.setText(infoString);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(otherFeedData == null) return;

                FeedType type;

                // valueOf() throws on a null or unknown type name, so such feeds open as a review.
                // A name such as "minireview" maps to its constant.
                try {
                    type = FeedType.valueOf(otherFeedData.getType());
                } catch (Exception e) {
                    type = FeedType.review;
                }

                ArticleListableActivity.startArticleDetailedActivity(getContext(),
                        otherFeedData.getUuid(),
                        type,
                        null);
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };

    @Override
    public void updateBaseData(OtherFeedCommonData baseData) {
        if(baseData == null) return;

        try {
            // The wrapped feed goes through the same path as updateData(), including its null
            // check.
            updateData(baseData.getOtherFeed());
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }
}
