/*
 * Shows an item's main resource as a cover area: an image with a play overlay for video, hashtag
 * text for a text resource or for a Feed that has no main resource, and a badge with the resource
 * count when there is more than one. init reads three custom XML attributes, inflates the layout
 * and sizes the content area to the screen width minus twice the configured margin, with the
 * height derived from a 328 by 200 reference size. updateData switches the child visibilities by
 * resource type and asks the weakly held image loader to fetch the resource's image. A tap on the
 * selector opens the article detail, but only for Feed items.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.tag.view.HashTagTextView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 文章封面视图，显示文章的主要资源（图片、视频、文本）。<br/>
 * View displaying the main resource of an article (image, video or text).
 *
 */
public class ArticleRepresentView extends FrameLayout implements IItemView<IHasResources> {

    private static final String TAG = "ArticleRepresentView";
    /**
     * Held weakly; when it was never set or has been collected, updateData skips image loading and
     * the image view keeps its previous picture.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.mRecycledUtils = new WeakReference<>(recycleUtils);
    }

    /**
     * Defaults to true when the view is built in code without XML attributes.
     */
    private boolean showImageCount = true;
    private ImageView imageView = null;
    private View videoPlayView = null;
    private HashTagTextView textContentView = null;
    private TextView numOfImageView = null;

    public ArticleRepresentView(Context context) {
        super(context);
        init(null);
    }

    public ArticleRepresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ArticleRepresentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * 初始化视图
     * initialize view
     * @param attrs XML属性集合
     *              attribute set in UI file.
     */
    private void init(AttributeSet attrs) {
        try {
            // getDimension returns the margin already converted to pixels; it stays 0 when no
            // attributes are given, making the content span the full screen width.
            float densityPerDp = 0;
            boolean showSelector = true;

            if (attrs != null) {
                //属性集合中自定义属性
                TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ArticleRepresentView);
                //whether to show the number of images
                showImageCount = ta.getBoolean(2, true);
                //whether the selector handles clicks
                showSelector = ta.getBoolean(0, true);
                //horizontal margin of the content layout
                densityPerDp = ta.getDimension(1, 0);
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.article_image_view_layout, this);

            //get view object from inflated UI
            View mainContentLayout = view.findViewById(R.id.main_content_layout);
            imageView = view.findViewById(R.id.content_image);
            textContentView = view.findViewById(R.id.text_content_view);
            numOfImageView = view.findViewById(R.id.number_of_images);
            videoPlayView = findViewById(R.id.video_play_image_view);
            // When the selector attribute is false no listener is attached, so taps on the cover
            // do nothing.
            if (showSelector) {
                findViewById(R.id.selector_default).setOnClickListener(rootViewClickListener);
            }

            // E.g. a 1080 px wide screen with a 16 px margin gives a 1048 px wide content area;
            // its height is taken from the size utility for the 328 by 200 reference.
            setMainContentLayoutSize(mainContentLayout, 328, 200, (int) densityPerDp);

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * 设置内容容器的宽度和高度。
     * Set the width and height of the main content layout.
     *
     * @param mainContentLayout 内容图容器
     *                          content image container
     */
    private void setMainContentLayoutSize(View mainContentLayout, int widthInDpi, int heightInDpi, int densityDp) {
        try {
            // The margin is subtracted on both sides, which is why it is doubled.
            int maxWidth = getResources().getDisplayMetrics().widthPixels - (2 * densityDp);

            SizeUtilClass.Size layoutSize = SizeUtilClass.getInstance().getSizeByCriteria(widthInDpi, heightInDpi, maxWidth, SizeUtilClass.Criteria.WIDTH_FULL);

            // The existing layout params are edited in place; this runs during init, before the
            // view is first laid out, so the new size is used in the first layout pass.
            mainContentLayout.getLayoutParams().width = maxWidth;
            mainContentLayout.getLayoutParams().height = (int) layoutSize.getHeight();

        } catch (Exception e) {
            DLog.e(TAG, "set main content layout size error", e);
        }
    }



    //data displayed by this view.
    private IHasResources hasResourceData = null;

    /**
     * click listener of the selector, opens the article detail.
     */
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        // Non-Feed data is ignored because the detail screen is opened with a Feed's uuid and
        // verb.
        @Override
        public void onClick(View v) {
            try {
                if (hasResourceData == null) {
                    //nothing to do
                    return;
                }

                if (hasResourceData instanceof Feed) {
                    //go to article detail activity
                    ArticleListableActivity.startArticleDetailedActivity(getContext(), ((Feed) hasResourceData).getUuid(), ((Feed) hasResourceData).getVerb(), null);
                }

            } catch (Exception e) {
                DLog.e(TAG, " selector.onClick()", e);
            }
        }
    };

    @Override
    public void updateData(IHasResources data) {
        if (data == null) {
            //nothing to do
            return;
        }

        try {
            // Stored before rendering so that a tap opens the item now bound, even if rendering
            // fails below.
            hasResourceData = data;

            ResourceObject mainResource = data.getMainResource();

            if (mainResource != null) {
                // INVISIBLE rather than GONE keeps each child's space in the layout; a resource of
                // any type not listed here leaves the visibilities from the previous binding
                // unchanged.
                if (mainResource instanceof ImageObject) {
                    imageView.setVisibility(View.VISIBLE);
                    videoPlayView.setVisibility(View.INVISIBLE);
                    textContentView.setVisibility(View.INVISIBLE);

                } else if (mainResource instanceof VideoObject) {
                    imageView.setVisibility(View.VISIBLE);
                    videoPlayView.setVisibility(View.VISIBLE);
                    textContentView.setVisibility(View.INVISIBLE);

                } else if (mainResource instanceof TextObject) {
                    imageView.setVisibility(View.INVISIBLE);
                    videoPlayView.setVisibility(View.INVISIBLE);
                    textContentView.setVisibility(View.VISIBLE);

                    textContentView.updateData(((TextObject) mainResource).getContent());

                } else if (mainResource instanceof GifObject) {
                    imageView.setVisibility(View.VISIBLE);
                    videoPlayView.setVisibility(View.INVISIBLE);
                    textContentView.setVisibility(View.INVISIBLE);
                }

                // Image loading runs for any resource type that has an image uuid, including text
                // and video, with product_background as the placeholder drawable.
                if (!TextUtils.isEmpty(mainResource.getImageResourceUuid())) {
                    if (mRecycledUtils != null && mRecycledUtils.get() != null) {
                        PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.mid,
                                mainResource.getImageResourceUuid(), imageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                        mRecycledUtils.get().showImage(photoToLoad);
                    }
                }

            } else {
                // Without a main resource only the text view is shown; for non-Feed data its text
                // is not updated and keeps the previous content.
                imageView.setVisibility(View.INVISIBLE);
                videoPlayView.setVisibility(View.INVISIBLE);

                textContentView.setVisibility(View.VISIBLE);
                if (data instanceof Feed) {
                    textContentView.updateData(((Feed) data).convertContentAbstract());
                }
            }

            if (showImageCount) {
                int numOfResources = data.getNumOfResources();
                //the number of images
                if (numOfResources > 1) {
                    numOfImageView.setText(String.valueOf(numOfResources));
                    numOfImageView.setVisibility(View.VISIBLE);

                } else {
                    numOfImageView.setVisibility(View.INVISIBLE);
                }

            } else {
                numOfImageView.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }
}
