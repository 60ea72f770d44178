/*
 * Groups a review title, a price and capacity list, and an optional pros, cons and recommendation
 * block into one purchase-info section. updateData passes the same feed to each child, cast to the
 * interface that child reads. setRecycledImageUtils forwards the image loader to the title view.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ReviewTitleView;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IHasReviewTitle;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

public class PurchasedInfoDetailView extends FrameLayout implements IItemView<Feed> {

  private static final String TAG = "PurchasedInfoDetailView";

  public PurchasedInfoDetailView(Context context) {
    super(context);
    // The framework constructors, XML inflation included, always hide the pros and cons block.
    // Only the constructor taking two booleans can show it.
    init(context, false, false);
  }

  public PurchasedInfoDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, false, false);
  }

  public PurchasedInfoDetailView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, false, false);
  }

  public PurchasedInfoDetailView(Context context, boolean hasDivider, boolean hasProsConsRecommend) {
    super(context);
    init(context, hasDivider, hasProsConsRecommend);
  }

  public void setRecycledImageUtils(IRecycleUtils imageUtils) {
    reviewTitleView.setRecycledImageUtils(imageUtils);
  }

  //-----------------------------------------------------------------------------------------------------------------------------------
  //Private Methods
  //-----------------------------------------------------------------------------------------------------------------------------------

  private ReviewTitleView reviewTitleView = null;
  private ProductPriceCapacityView productPriceCapacityView = null;
  private ProsConsRecommendationView prosConsRecommendView = null;

  /**
   * hasProsConsRecommend sets the visibility of both the block and its divider. Hiding uses GONE,
   * so a hidden block takes no space.
   */
  private void init(Context context, boolean hasDivider, boolean hasProsConsRecommend) {
    try {
      View view = LayoutInflater.from(context).inflate(R.layout.purchased_info_view_layout, this);
      reviewTitleView = (ReviewTitleView) view.findViewById(R.id.review_title_view);
      view.findViewById(R.id.product_price_capacity_divider);
      productPriceCapacityView = (ProductPriceCapacityView) view.findViewById(R.id.product_price_capacity_view);
      View abstructDivider = view.findViewById(R.id.pros_cons_recommendation_info_divider);
      prosConsRecommendView = (ProsConsRecommendationView) view.findViewById(R.id.pros_cons_recommendation);

      abstructDivider.setVisibility(hasProsConsRecommend ? View.VISIBLE : View.GONE);
      prosConsRecommendView.setVisibility(hasProsConsRecommend ? View.VISIBLE : View.GONE);

    } catch (Exception e) {
      DLog.e(TAG, "init error", e);
    }
  }

  @Override
  public void updateData(Feed rootData) {
    try {

      // Each child is fed only if the feed implements that child's interface. A feed implementing
      // neither interface leaves the title and price untouched.
      if (rootData instanceof IHasReviewTitle) {
        this.reviewTitleView.updateData((IHasReviewTitle) rootData);
      }

      if (rootData instanceof IHasProduct) {
        productPriceCapacityView.updateData((IHasProduct) rootData);
      }
      // Called even when the block is hidden, since the child does its own IHasProsAndCons check.
      prosConsRecommendView.updateData(rootData);
    } catch (Exception e) {
      // A failure in one child stops the rest of the update, because all three calls share this
      // catch.
      DLog.e(TAG, "update data error", e);
    }
  }

}
