/*
 * Shows a product tile with a buy button for an ArticlePurchaseNowData item. updateData picks the
 * first goods in the list and, if the feed carries product info, that product; these two fields
 * set the button's enabled state and visibility and decide where a tap goes. A tap on the root
 * opens the goods purchase list when a goods exists, otherwise the product list. The product view
 * shows the feed's product with rating, or for a goods comment a Product built from the goods
 * image and the comment's brand and name, without rating.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.data.ArticlePurchaseNowData;
import com.ui.monyapp.brand.view.ProductView;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ProductGoodsView extends RelativeLayout
        implements IItemView<ArticlePurchaseNowData>, IRecycleUtilsSetter {
    private static final String TAG = "ProductGoodsView";

    private View goodsBuyButtonView = null;
    private ProductView productView = null;

    /**
     * Both fields are reset at the start of each non-null updateData, so the click listener acts
     * on the latest bound item.
     */
    private Goods goods = null;
    private Product productInfo = null;

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Goods takes priority over product; when both are null, a tap does nothing.
                if (goods != null) {
                    new CommandOpenGoodsPurchaseListableActivity(getContext(),
                            goods.getUuid()).execute();
                } else if (productInfo != null) {
                    new CommandOpenProductListableActivity(getContext(),
                            productInfo.getUuid()).execute();
                }
            } catch (Exception e) {
                DLog.e(TAG, "root view click error", e);
            }
        }
    };

    public ProductGoodsView(Context context) {
        super(context);
        init();
    }

    public ProductGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        try{
            View parentView = LayoutInflater.from(getContext()).inflate(R.layout.product_goods_view_layout, this);

            goodsBuyButtonView = parentView.findViewById(R.id.goods_buy_button_view);
            productView = (ProductView)parentView.findViewById(R.id.product_view);

            SizeUtilClass.getInstance().setViewSize(goodsBuyButtonView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(productView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

            // inflate with a root returns that root, so the listener is set on this view itself.
            parentView.setOnClickListener(rootViewClickListener);

        }catch (Exception e){
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(ArticlePurchaseNowData purchaseNowData) {
        if (purchaseNowData == null) {
            return;
        }

        try {
            Feed feed = purchaseNowData.getFeed();
            List<Goods> goodsList = purchaseNowData.getGoodsList();
            goods = null;
            // Only the first goods is used; an empty or null list leaves goods null, and the
            // button below is disabled.
            if ((goodsList != null) && (goodsList.size() > 0)) {
                goods = goodsList.get(0);
            }
            productInfo = null;
            if (feed instanceof IHasProduct)
                productInfo = ((IHasProduct) feed).getProductInfo();

            if (goods != null) {
                if (goodsBuyButtonView != null)
                    goodsBuyButtonView.setEnabled(true);
            } else {
                if (goodsBuyButtonView != null)
                    goodsBuyButtonView.setEnabled(false);
            }
            // Visibility is set apart from the enabled state: a discontinued product hides the
            // button even when goods exist, and a null flag counts as not discontinued. Example:
            // goods present and product discontinued gives an enabled but hidden button.
            if (productInfo != null) {
                    if((productInfo.getIsDiscontinued() != null)
                        && productInfo.getIsDiscontinued()){
                        if(goodsBuyButtonView != null)
                            goodsBuyButtonView.setVisibility(View.GONE);
                        }else{
                        if(goodsBuyButtonView != null)
                            goodsBuyButtonView.setVisibility(View.VISIBLE);
                    }
            } else {
                    if(goodsBuyButtonView != null)
                        goodsBuyButtonView.setVisibility(View.VISIBLE);
                }


            // A feed that is both IHasProduct and GoodsComment takes the first branch only.
            if (feed instanceof IHasProduct) {
                productView.showRatingLayout(true);
                productView.updateData(((IHasProduct) feed).getProductInfo());
            } else if (feed instanceof GoodsComment) {
                if (goods != null) {
                    // This local Product shadows the field, which stays null in this branch
                    // because the feed is not IHasProduct; the built Product is used only for
                    // display.
                    Product productInfo = new Product();

                    productInfo.setImageUuid(goods.getMainImage());
                    productInfo.setBrandName(((GoodsComment) feed).getBrand());
                    productInfo.setName(((GoodsComment) feed).getProduct());
                    // Only this branch gives the product view the root listener, so taps on it
                    // open the goods purchase list.
                    productView.setOnClickListener(rootViewClickListener);
                    productView.showRatingLayout(false);
                    productView.updateData(productInfo);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils classUtil) {
        try{
            // The image loader is passed to the product view only.
            productView.setRecycledImageUtils(classUtil);
        } catch (Exception e) {
            DLog.e(TAG, "recyled image util error", e);
        }
    }
}
