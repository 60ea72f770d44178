/*
 * Flattens a Cart into list rows. For each composite goods group, every goods item yields a goods
 * row (for CartGoods only), one option row for each option with a positive purchase count, and a
 * gray line. The group then ends with a total price row, a gray line and a blank spacer. getView
 * maps the three data row kinds to cart views and passes them the refresh handler. Goods rows also
 * get the recycled image utilities. setRefreshHandler must be called before the views are created,
 * because getView reads the field at creation time.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.ICartRefreshHandler;
import com.ui.monyapp.commerce.view.CartCompositeGoodsTotalPriceDetailView;
import com.ui.monyapp.commerce.view.CartGoodsDetailView;
import com.ui.monyapp.commerce.view.CartGoodsOptionDetailView;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Cart;
import me.velmevex.library.entity.commerce.CartGoods;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.Option;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableCartGoodsDetailView extends ListableBaseView {
    private static final String TAG = "ListableCartGoodsDetailView";

    /**
     * Null until setRefreshHandler is called, and views created while it is null receive null.
     */
    private ICartRefreshHandler refreshHandler;

    public void setRefreshHandler(ICartRefreshHandler refreshHandler) {
        this.refreshHandler = refreshHandler;
    }


    @Override
    protected List<? extends Object> getData(Object object) {
        // Non-Cart input, including null, returns the inherited list unchanged.
        if(object == null || !(object instanceof Cart)) {
            return list;
        }

        Cart cart = (Cart)object;

        List<CompositeGoods> compositeGoodsList = cart.getCompositeGoods();
        if(compositeGoodsList != null && compositeGoodsList.size() > 0) {
            for(CompositeGoods compositeGoods : compositeGoodsList) {
                for(AbstractGoods goods : compositeGoods.getGoods()) {

                    // Goods items that are not CartGoods still get option rows and a line below
                    // them, but no goods row.
                    if(goods instanceof CartGoods) {
                        CartGoods cartGoods = (CartGoods)goods;

                        CartGoodsDetailData cartGoodsDetailData = new CartGoodsDetailData(cartGoods);
                        // The fee is the group's summed shipment fee, so every goods row in one
                        // group carries the same value. For example, a group with two goods and a
                        // sum of 3000 gives 3000 to both rows. A missing sum gives 0.
                        cartGoodsDetailData.setActualShipmentFee(compositeGoods.getPaymentPrice().getSumOfShipmentFee() != null ? compositeGoods.getPaymentPrice().getSumOfShipmentFee().getIntegerPrice() : 0);
                        // The checked flag is copied when the list is built, so a later change on
                        // the CartGoods is not reflected until the list is rebuilt.
                        cartGoodsDetailData.setChecked(cartGoods.getIsChecked());

                        list.add(cartGoodsDetailData);
                    }

                    // 옵션
                    for(Option option : goods.getOptions()) {
                        // A null purchase count counts as 0, so that option is skipped.
                        int purchaseCount = 0;
                        if(option.getPurchaseCount() != null) {
                            purchaseCount = option.getPurchaseCount();
                        }

                        // Only options with a count of at least 1 get a row. For counts 2, 0 and
                        // null, only the first option is shown.
                        if(purchaseCount <= 0) {
                            continue;
                        }

                        CartGoodsOptionDetailData cartGoodsOptionDetailData = new CartGoodsOptionDetailData(option);

                        // The available count comes from the parent goods, not the option, and a
                        // null value becomes 0.
                        int availablePurchaseCount = 0;
                        if(goods.getAvailablePurchaseCount() != null) {
                            availablePurchaseCount = goods.getAvailablePurchaseCount();
                        }

                        cartGoodsOptionDetailData.setAvailablePurchaseCount(availablePurchaseCount);
                        // Each option row carries its parent goods' purchased price and the goods
                        // object itself.
                        cartGoodsOptionDetailData.setGoodsPrice(goods.getPurchasedPrice().getIntegerPrice());
                        cartGoodsOptionDetailData.setGoods(goods);

                        list.add(cartGoodsOptionDetailData);
                    }


                    // One line closes each goods item, after all of its option rows.
                    SectionSingleLineData singleLineData = new SectionSingleLineData();
                    singleLineData.setLineColorResId(R.color.gray_ededed);

                    list.add(singleLineData);

                }

                // The group footer order is fixed: total price, line, then a spacer with no
                // background set.
                list.add(new CartCompositeGoodsTotalPriceDetailData(compositeGoods));
                SectionSingleLineData singleLineData = new SectionSingleLineData();
                singleLineData.setLineColorResId(R.color.gray_ededed);
                list.add(singleLineData);
                list.add(new SectionSpaceData());
            }
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object object) {
        // Line and spacer rows get -1. Only the three data kinds have indices, matching the 3 from
        // getSizeOfContainView.
        if(object instanceof CartGoodsDetailData) {
            return 0;
        } else if(object instanceof CartGoodsOptionDetailData) {
            return 1;
        } else if(object instanceof CartCompositeGoodsTotalPriceDetailData) {
            return 2;
        }
        return -1;
    }

    @Override
    public View getView(Object object, Context context) {
        try {
            if (object instanceof CartGoodsDetailData) {
                CartGoodsDetailView view = new CartGoodsDetailView(context);
                // Only goods rows get the recycled image utilities; option and total rows do not.
                view.setRecycledImageUtils(mRecycledUtils.get());
                view.setRefreshHandler(refreshHandler);
                return view;
            } else if (object instanceof CartGoodsOptionDetailData) {
                CartGoodsOptionDetailView view = new CartGoodsOptionDetailView(context);
                view.setRefreshHandler(refreshHandler);
                return view;
            } else if(object instanceof  CartCompositeGoodsTotalPriceDetailData) {
                // The total price view receives no refresh handler.
                return new CartCompositeGoodsTotalPriceDetailView(context);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "listable cart goods detail get view error", e);
        }
        return null;
    }

    @Override
    public int getSizeOfContainView() {
        return 3;
    }

    public static class CartGoodsDetailData {
        private CartGoods cartGoods = null;
        private int actualShipmentFee = 0;
        private boolean isChecked = false;

        public CartGoodsDetailData(CartGoods cartGoods) {
            this.cartGoods = cartGoods;
        }

        public void setActualShipmentFee(int actualShipmentFee) {
            this.actualShipmentFee = actualShipmentFee;
        }

        public int getActualShipmentFee() {
            return actualShipmentFee;
        }

        public CartGoods getCartGoods() {
            return cartGoods;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Holds one option row. availablePurchaseCount and goodsPrice stay 0 unless getData sets them.
     */
    public static class CartGoodsOptionDetailData {
        private Option option = null;
        private AbstractGoods goods = null;
        private int availablePurchaseCount;
        private int goodsPrice;

        public CartGoodsOptionDetailData(Option option) {
            this.option = option;
        }

        public void setAvailablePurchaseCount(int availablePurchaseCount) {
            this.availablePurchaseCount = availablePurchaseCount;
        }

        public void setGoodsPrice(int goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public int getAvailablePurchaseCount() {
            return availablePurchaseCount;
        }

        public int getGoodsPrice() {
            return goodsPrice;
        }

        public Option getOption() {
            return option;
        }

        public void setGoods(AbstractGoods goods) {
            this.goods = goods;
        }

        public AbstractGoods getGoods() {
            return goods;
        }
    }

    /**
     * Holds a group footer and keeps the whole CompositeGoods for the total price view.
     */
    public static class CartCompositeGoodsTotalPriceDetailData {
        private CompositeGoods compositeGoods = null;

        public CartCompositeGoodsTotalPriceDetailData(CompositeGoods compositeGoods) {
            this.compositeGoods = compositeGoods;
        }

        public CompositeGoods getCompositeGoods() {
            return compositeGoods;
        }
    }
}
