/*
 * Renders one cart row that sums up a composite goods group: one line shows goods price plus
 * shipping fee, and a separate line shows the total. updateData pulls the three amounts from the
 * group's PaymentPrice and turns each missing Price or missing integer value into 0. It then hands
 * them to displayPrice, which formats each with the won price string. The total shown is the
 * payment's own sum, not the other two added up.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListableCartGoodsDetailView;

import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CartCompositeGoodsTotalPriceDetailView extends RelativeLayout
                implements IItemView<ListableCartGoodsDetailView.CartCompositeGoodsTotalPriceDetailData> {
    private static final String TAG = "CartCompositeGoodsDetailView";

    private RelativeLayout rootView = null;

    private TextView priceDetailTextView = null;
    private TextView priceTextView = null;

    public CartCompositeGoodsTotalPriceDetailView(Context context) {
        super(context);
        init();
    }

    public CartCompositeGoodsTotalPriceDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartCompositeGoodsTotalPriceDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The cast holds because inflating into this returns this layout itself.
            rootView = (RelativeLayout) inflater.inflate(R.layout.cart_composite_goods_total_price_detail_view, this);

            priceDetailTextView = (TextView) rootView.findViewById(R.id.price_detail_text);
            priceTextView = (TextView) rootView.findViewById(R.id.price_text);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(ListableCartGoodsDetailView.CartCompositeGoodsTotalPriceDetailData cartCompositeGoodsDetailData) {
        // A null row returns early and leaves the previous text in place.
        if (cartCompositeGoodsDetailData == null) {
            return;
        }

        try {
            CompositeGoods compositeGoods = cartCompositeGoodsDetailData.getCompositeGoods();
            // A null composite goods or payment price throws here; the catch below logs it and
            // leaves the displayed text unchanged.
            PaymentPrice totalPayment = compositeGoods.getPaymentPrice();

            Price goodsPrice = totalPayment.getSumOfGoods();
            Price shipmentFeePrice = totalPayment.getSumOfShipmentFee();
            Price totalPrice = totalPayment.getSum();

            // Each amount falls back to 0 when its Price or its integer value is null. For
            // example, goods 10000, a missing shipping Price and sum 10000 pass 10000, 0 and 10000
            // to displayPrice.
            int optionListPriceVaule = (goodsPrice == null || goodsPrice.getIntegerPrice() == null)
                    ? 0 : goodsPrice.getIntegerPrice();

            int shipmentPriceVaule = (shipmentFeePrice == null || shipmentFeePrice.getIntegerPrice() == null)
                    ? 0 : shipmentFeePrice.getIntegerPrice();

            int sumPriceVaule = (totalPrice == null || totalPrice.getIntegerPrice() == null)
                    ? 0 : totalPrice.getIntegerPrice();
            displayPrice(optionListPriceVaule, shipmentPriceVaule, sumPriceVaule);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Builds the breakdown as goods + shipping (shipping label) = , formatting each number with
     * the same price_won_comma resource. The formatted sum goes into its own text view. Both text
     * views must have been found by init.
     */
    private void displayPrice(int optionListPriceVaule, int shipmentPriceVaule, int sumPriceVaule) {

        String optionListPrice = String.format(getResources().getString(R.string.price_won_comma), optionListPriceVaule);
        String shipmentPrice = String.format(getResources().getString(R.string.price_won_comma), shipmentPriceVaule);
        String shipmentText = getResources().getString(R.string.shipment_text);

        priceDetailTextView.setText(optionListPrice + " + " + shipmentPrice + " (" + shipmentText + ") = ");
        priceTextView.setText(String.format(getResources().getString(R.string.price_won_comma), sumPriceVaule));
    }
}
