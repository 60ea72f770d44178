/*
 * Shows the refund amount of an Order, read from the cancel price of its payment method and
 * formatted with the price_won_comma string resource. The layout is inflated once in the
 * constructors. Binding any object other than an Order, including null, changes nothing.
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
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderCancelInfoView extends RelativeLayout implements IItemView<Object> {

    private static final String TAG = "GoodsOrderCancelInfoView";
    private View rootView = null;
    private TextView goodsPaymentReturningPrice = null;
    public GoodsOrderCancelInfoView(Context context) {
        super(context);
        Init();
    }

    public GoodsOrderCancelInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public GoodsOrderCancelInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    private void Init(){
        try{
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_order_cancel_info_view, this);
            // Only the refund price text is looked up. If the lookup fails, updateData throws on
            // this null field and logs the error.
            goodsPaymentReturningPrice = (TextView)rootView.findViewById(R.id.payment_returning_price);
        }catch (Exception e){
            UserLog.e(TAG, "inflate error !!", e);
        }

    }

    @Override
    public void updateData(Object object) {
        try {
            // instanceof is false for null, so null and other types skip the update silently.
            if (object instanceof Order) {
                // Every getter in this chain is called without a null check. A null at any step
                // throws, is caught below, and leaves the previous text on screen.
                PaymentPrice paymentPrice = ((Order) object).getRequestPayment().getPaymentMethod().getCancelPrice();
                // The integer part of the cancel price sum is passed to the format specifier in
                // the price_won_comma resource.
                goodsPaymentReturningPrice.setText(String.format(getResources().getString(R.string.price_won_comma),
                        paymentPrice.getSum().getIntegerPrice()));
            }
        }catch (Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }

}
