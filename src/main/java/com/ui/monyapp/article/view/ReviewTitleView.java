/*
 * Shows the brand, product name, product image, award emblem, award label, discontinued marker and
 * rating for an IHasReviewTitle. Two XML attributes choose whether the emblem and rating box are
 * shown at all and whether a click opens the feed detail or the product listing. Product images
 * are requested through a weakly held IRecycleUtils, so setRecycledImageUtils must be called
 * before updateData or no image is requested. updateData keeps the bound item in a field that the
 * click listener on the product info area reads.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.activity.ArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.product.award.AwardEmblem;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IHasReviewTitle;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

public class ReviewTitleView extends FrameLayout implements IItemView<IHasReviewTitle> {

    private static final String TAG = "ReviewTitleView";
    private TextView brandName = null;
    private TextView productName = null;
    private ReviewRankView rankView = null;
    private ImageView productImage = null;
    private ProductAwardEmblemThumbnailView productAwardEmblemThumbnailView = null;
    private ProductAwardLabelView awardLabelView = null;
    /**
     * Held weakly, so once the utilities are collected every image request in updateData is
     * skipped.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;
    private View discontinuedLabel = null;// 단종상품 표시
    /**
     * Read from position 1 of the ReviewTitleView styleable array; defaults to true when no
     * attributes are given.
     */
    private boolean showAdditionalInfo = true;
    /**
     * Read from position 0 of the same styleable array; defaults to false, which sends clicks to
     * the product listing.
     */
    private boolean linkToReview =false;

    public ReviewTitleView(Context context) {
        super(context);
        // Built from code, so both flags keep their defaults.
        init(null);
    }

    public ReviewTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ReviewTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        try {
            // Keeps the utilities for this view's own product image, then passes them on to the
            // emblem thumbnail view.
            mRecycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
            productAwardEmblemThumbnailView.setRecycledImageUtils(recycledImageUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    private void init(AttributeSet attrs) {
        try {

            if (attrs != null) {

                final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ReviewTitleView);
                // The indices are positions in R.styleable.ReviewTitleView, so reordering that
                // styleable changes which flag each read fills.
                showAdditionalInfo = array.getBoolean(1, true);
                linkToReview =array.getBoolean(0, false);

            }

            // Inflating into this view makes rootView this view, so the findViewById on this used
            // for the product info layout sees the same children.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.review_title_view_layout, this);
            productImage = (ImageView) rootView.findViewById(R.id.product_image);
            productAwardEmblemThumbnailView = (ProductAwardEmblemThumbnailView) rootView.findViewById(R.id.product_award_emblem_thumbnail_view);
            brandName = (TextView) rootView.findViewById(R.id.brand_name);
            productName = (TextView) rootView.findViewById(R.id.product_name);
            final View rankViewLayout = rootView.findViewById(R.id.rank_view_layout);
            rankView = (ReviewRankView) rootView.findViewById(R.id.review_title_review_rank_view);
            awardLabelView = (ProductAwardLabelView) rootView.findViewById(R.id.product_award_label_view);
            final View productInfoLayout = findViewById(R.id.product_info_layout);

            discontinuedLabel = rootView.findViewById(R.id.discontinued_label);

            SizeUtilClass.getInstance().setViewSize(productImage, 0d, SizeUtilClass.Criteria.VIEW_RECT); // 정사각
            SizeUtilClass.getInstance().setViewSize(productAwardEmblemThumbnailView, 0d, SizeUtilClass.Criteria.VIEW_RECT); // 정사각


            // Sets the starting visibility of the emblem thumbnail and the rating box; updateData
            // never shows the rating box again when the flag is false.
            if (showAdditionalInfo) {
                // 제품 php - 어워드 이모지 보이기.
                productAwardEmblemThumbnailView.setVisibility(VISIBLE);
                // 별점 박스 보이기 .
                rankViewLayout.setVisibility(VISIBLE);

            } else {
                // 제품 php - 어원드 이모지 안보이기
                productAwardEmblemThumbnailView.setVisibility(GONE);
                // 별점 박스 안보이기.
                rankViewLayout.setVisibility(GONE);
            }

            // Only the product info area is clickable, not the whole view.
            productInfoLayout.setOnClickListener(rootLayoutClickListener);


        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }// init

    @Override
    public void updateData(final IHasReviewTitle data) {
        try {
            // Stored first so that clicks still work even if a later step throws; a null item also
            // lands here and then makes getBrand throw, leaving clicks inert.
            titleData = data;

            brandName.setText(data.getBrand());
            productName.setText(data.getProduct());
            // Name color and discontinued label are reset on each bind so a recycled view does not
            // keep a previous product's state.
            productName.setTextColor(getResources().getColor(R.color.black));
            if (discontinuedLabel != null) {
                discontinuedLabel.setVisibility(GONE);
            }

            // Items with no product, and products without info, get the default product drawable
            // and have the emblem and award label hidden.
            if (data instanceof IHasProduct) {

                if (((IHasProduct) data).getProductInfo() == null) {
                    if(this.mRecycledUtils != null && mRecycledUtils.get() != null) {
                        mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, R.drawable.img_product_l_default, productImage, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.bs_eye));
                    }
                    productAwardEmblemThumbnailView.setVisibility(GONE);
                    awardLabelView.setVisibility(GONE);

                } else {
                    // The image is requested by the product's image uuid with the small cache tag.
                    final Product productInfo = ((IHasProduct) data).getProductInfo();

                    // 상품 이미지.
                    if(this.mRecycledUtils != null && this.mRecycledUtils.get() != null) {
                        String imageUuid = productInfo.getImageUuid();
                        mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small,imageUuid, productImage, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.bs_eye));
                    }

                    // 상품 어워드 이모지 & 수상라벨 가져오기
                    if (showAdditionalInfo) {
                        // Emblem data drives both the award label and the emblem thumbnail: both
                        // are shown with it or both hidden without it.
                        final AwardEmblem emblemData = productInfo.getAwardEmblem();
                        if(emblemData != null) {
                            awardLabelView.setVisibility(VISIBLE);
                            awardLabelView.updateData(emblemData);

                            productAwardEmblemThumbnailView.setVisibility(VISIBLE);
                            productAwardEmblemThumbnailView.updateData(emblemData);
                        } else {
                            awardLabelView.setVisibility(GONE);
                            productAwardEmblemThumbnailView.setVisibility(GONE);
                        }
                    }

                    // 단종상품 표시
                    if(productInfo.getIsDiscontinued() != null && productInfo.getIsDiscontinued() == true) {
                        // getIsDiscontinued is a Boolean, so null counts as not discontinued and
                        // gives a black name with the label hidden.
                        if (productName != null) {
                            productName.setTextColor(getResources().getColor(R.color.gray_500));
                        }

                        if (discontinuedLabel != null) {
                            discontinuedLabel.setVisibility(VISIBLE);
                        }

                    } else {
                        if (productName != null) {
                            productName.setTextColor(getResources().getColor(R.color.black));
                        }

                        if (discontinuedLabel != null) {
                            discontinuedLabel.setVisibility(GONE);
                        }
                    }
                }
            } else {
                if(this.mRecycledUtils != null && mRecycledUtils.get() != null) {
                    mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, R.drawable.img_product_l_default, productImage, SizeUtilClass.Criteria.VIEW_RECT,R.drawable.bs_eye));
                }
                productAwardEmblemThumbnailView.setVisibility(GONE);
                awardLabelView.setVisibility(GONE);

            }

            // The rating is updated only when extra info is on; ReviewRankView hides itself for a
            // null rating or one of 0 or less.
            if (showAdditionalInfo) {
                // IRating is checked first, so the Review branch runs only for a Review that is
                // not an IRating.
                if (data instanceof IRating) {
                    final IRating ratingData = (IRating) data;
                    rankView.updateData(ratingData.getRating());
                } else if (data instanceof Review) {
                    rankView.updateData(((Review)data).getRating());
                }
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error !!", e);
        }
    }// updateData

    /**
     * Written by updateData and read by the click listener; null until the first bind.
     */
    private IHasReviewTitle titleData = null;

    private View.OnClickListener rootLayoutClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try{

                if(titleData == null){
                    return;
                }

                // With linkToReview set, only Feed items open the article detail, and any other
                // item type ignores the click.
                if(linkToReview){
                    if(titleData instanceof Feed){
                        ArticleListableActivity.startArticleDetailedActivity(getContext(),((Feed)titleData).getUuid(),((Feed)titleData).getVerb(),null);
                    }

                } else{
                    // Opens the product listing with the uuid of the item's product info.
                    if(titleData instanceof IHasProduct){
                        new CommandOpenProductListableActivity(getContext(),((IHasProduct)titleData).getProductInfo().getUuid()).execute();
                    }
                }

            }catch (Exception e){
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };// rootLayoutClickListener
}// class
