/*
 * Shows the price breakdown of an Order: sum of goods, discount, shipping fee and the expected
 * refund, each formatted with the price_won_comma resource. All four values come from the
 * PaymentPrice of the order's payment method. For an ATMPayment, the expected refund line adds the
 * method's converted points to the sum and shows both parts in parentheses. For every other
 * method, the line shows only the sum.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.commerce.payment.method.ATMPayment;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderCancelPriceInfoView extends RelativeLayout implements IItemView<Object> {

    private static final String TAG = "GoodsOrderCancelPriceInfoView";
    private View rootView = null;
    private TextView goodsCancelPriceText = null;
    private TextView goodsDiscountedPriceText = null;
    private TextView goodsShipmentPriceText = null;
    private TextView goodsReturningExpectedPrice = null;
    public GoodsOrderCancelPriceInfoView(Context context) {
        super(context);
        Init();
    }

    public GoodsOrderCancelPriceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public GoodsOrderCancelPriceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    private void Init(){
        try{
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_order_returning_info_view, this);
            goodsCancelPriceText = (TextView)rootView.findViewById(R.id.goods_cancel_price_text);
            goodsDiscountedPriceText = (TextView)rootView.findViewById(R.id.goods_discounted_price_text);
            goodsShipmentPriceText = (TextView)rootView.findViewById(R.id.goods_shipment_price_text);
            goodsReturningExpectedPrice = (TextView)rootView.findViewById(R.id.goods_returning_expected_price_text);

        }catch (Exception e){
            UserLog.e(TAG, "inflate error !!", e);
        }

    }

    @Override
    public void updateData(Object object) {
        // A null object returns at once. Non-Order objects pass this check but are skipped by the
        // instanceof test below.
        if(object == null) return;
        try {
            if (object instanceof Order) {
                PaymentPrice paymentPrice = ((Order) object).getRequestPayment().getPaymentMethod().getPaymentPrice();
                // With no payment price, all four texts keep whatever they showed before.
                if(paymentPrice == null) return;
                // Each of these three reads assumes its price object is present. A null throws, is
                // caught below, and stops the rest of the update.
                goodsCancelPriceText.setText(String.format(getResources().getString(R.string.price_won_comma),
                        paymentPrice.getSumOfGoods().getIntegerPrice()));
                goodsDiscountedPriceText.setText(String.format(getResources().getString(R.string.price_won_comma),
                        paymentPrice.getSumOfDiscount().getIntegerPrice()));
                goodsShipmentPriceText.setText(String.format(getResources().getString(R.string.price_won_comma),
                        paymentPrice.getSumOfShipmentFee().getIntegerPrice()));
                // This is the same payment method whose price was read above. It is fetched again
                // here only to test its type.
                AbstractPaymentMethod paymentMethod = ((Order) object).getRequestPayment().getPaymentMethod();
                if(paymentMethod != null && paymentMethod instanceof ATMPayment){
                    int convertedPoint = 0;
                    int deliverPrice = 0;
                    // A null converted point or a null integer sum counts as 0, so the addition
                    // below never unboxes a null.
                    if(((ATMPayment) paymentMethod).getConvertedPoint() != null){
                        convertedPoint = ((ATMPayment) paymentMethod).getConvertedPoint();
                    }
                    if(paymentPrice.getSum().getIntegerPrice() != null){
                        deliverPrice = paymentPrice.getSum().getIntegerPrice();
                    }
                    // For example, a sum of 9000 and 1000 converted points produce the
                    // won-formatted 10000, then "(", the comma-formatted 9000, "+", the
                    // comma-formatted 1000 and ")". Only the total uses the won format.
                    String text = String.format(getResources().getString(R.string.price_won_comma), (deliverPrice + convertedPoint)) + "(";
                    text += String.format(getResources().getString(R.string.price_comma), deliverPrice);
                    text += "+";
                    text += String.format(getResources().getString(R.string.price_comma), convertedPoint);
                    text += ")";
                    goodsReturningExpectedPrice.setText(text);
                }
                else{
                    // Non-ATM methods have no converted points, so only the integer sum is shown.
                    goodsReturningExpectedPrice.setText(String.format(getResources().getString(R.string.price_won_comma),
                            paymentPrice.getSum().getIntegerPrice()));
                }
            }
        }catch (Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }

}
