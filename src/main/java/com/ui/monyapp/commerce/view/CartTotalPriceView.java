/*
 * Shows the cart's totals: goods sum, reserved points, shipment fee and grand total, all read from
 * the Cart's summed PaymentPrice. init inflates the layout and finds the four labels. updateData
 * reads the four values, turns null integers into 0 and passes them to displayPrice for
 * formatting.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.commerce.Cart;
import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CartTotalPriceView extends RelativeLayout implements IItemView<Cart>
{
    private static final String TAG = "CartTotalPriceView";

    private View                rootView                = null;
    private TextView            totalPriceDetail        = null;
    private TextView            totalShipmentFeeDetail  = null;
    private TextView            totalPrice              = null;
    private Cart                cartData                = null;
    private TextView            totalReservedPointDetail  = null;

    public CartTotalPriceView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CartTotalPriceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CartTotalPriceView(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        try
        {
            rootView                 = LayoutInflater.from(getContext()).inflate(R.layout.cart_goods_total_price_view, this);
            totalPriceDetail         = (TextView) rootView.findViewById(R.id.total_price_detail);
            totalReservedPointDetail = (TextView) rootView.findViewById(R.id.total_reserved_point_detail);
            totalShipmentFeeDetail   = (TextView) rootView.findViewById(R.id.total_shipment_fee_detail);
            totalPrice               = (TextView) rootView.findViewById(R.id.total_price);
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(Cart cart)
    {
        // A null cart is ignored and the labels keep their previous text.
        if(cart == null)
        {
            return;
        }

        cartData = cart;

        // The PaymentPrice and its price objects are read directly. Only the integer values inside
        // them fall back to 0 when null.
        PaymentPrice paymentPrice = cart.getSumOfPaymentPrices();

        int totalOptionListPriceValue       = paymentPrice.getSumOfGoods().getIntegerPrice() != null ? paymentPrice.getSumOfGoods().getIntegerPrice(): 0;
        int totalReservedPointValue         = paymentPrice.getSumOfReservedPoint() != null ? paymentPrice.getSumOfReservedPoint() : 0;
        int totalShipmentPriceValue         = paymentPrice.getSumOfShipmentFee().getIntegerPrice() != null ? paymentPrice.getSumOfShipmentFee().getIntegerPrice(): 0;
        // The grand total comes from the server-side sum rather than being added up here, so it is
        // shown as given even if it differs from goods plus shipment.
        int totalPriceValue                 = paymentPrice.getSum().getIntegerPrice() != null ?  paymentPrice.getSum().getIntegerPrice() : 0;

        displayPrice(totalOptionListPriceValue, totalReservedPointValue, totalShipmentPriceValue, totalPriceValue);
    }

    /**
     * The three money values use price_won_comma and the points use point_p_comma. The argument
     * order must match the call in updateData, since all four are plain ints.
     */
    private void displayPrice(int totalOptionListPriceValue, int totalReservedPointValue, int totalShipmentPriceValue, int totalPriceValue)
    {
        totalPriceDetail.setText(String.format(getResources().getString(R.string.price_won_comma),totalOptionListPriceValue));
        totalReservedPointDetail.setText(String.format(getResources().getString(R.string.point_p_comma),totalReservedPointValue));

        totalShipmentFeeDetail.setText(String.format(getResources().getString(R.string.price_won_comma),totalShipmentPriceValue));
        totalPrice.setText(String.format(getResources().getString(R.string.price_won_comma),totalPriceValue));
    }
}
