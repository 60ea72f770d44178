/*
 * Shows the price breakdown of an order or a cancellation: goods sum, discount, shipment fee and
 * total. For a Cancel it reads the method's cancel price under a returning label. For an Order it
 * reads the payment price under a total-payment label. Each missing amount shows "-". An ATM
 * payment's total is split into the paid amount and its converted points.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.commerce.payment.method.ATMPayment;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderPaymentInfoView extends RelativeLayout implements IItemView<Object> {
	private static final String TAG = "GoodsPaymentInfoView";
	private View rootView = null;
	private TextView goodsPrice = null;
	private TextView goodsDiscountedPrice = null;
	private TextView goodsShipmentPrice = null;
	private TextView allGoodsPaymentPrice = null;
	private TextView allGoodsPaymentInfoText = null;

	public GoodsOrderPaymentInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Init();
	}

	public GoodsOrderPaymentInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		Init();
	}

	public GoodsOrderPaymentInfoView(Context context) {
		super(context);

		Init();
	}

	/**
	 * Inflates the info layout into this view and caches its five text views. Failures are only
	 * logged.
	 */
	private void Init() {
		try {
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			rootView = inflater.inflate(R.layout.goods_payment_info_view, this);
			goodsPrice = (TextView) rootView.findViewById(R.id.goods_price_text);
			goodsDiscountedPrice = (TextView) rootView.findViewById(R.id.goods_discounted_price_text);
			goodsShipmentPrice = (TextView) rootView.findViewById(R.id.goods_shipment_price_text);
			allGoodsPaymentPrice = (TextView) rootView.findViewById(R.id.all_goods_payment_price_text);
			allGoodsPaymentInfoText = (TextView) rootView.findViewById(R.id.all_goods_payment_price_info);
		} catch (Exception e) {
			UserLog.e(TAG, "inflate error !!", e);
		}
	}

	/**
	 * Accepts Object because both Cancel and Order are bound here. Any other type leaves the price
	 * at null and reaches the all-dash branch without changing the label.
	 */
	@Override
	public void updateData(Object data) {
		if (data == null) {
			return;
		}

		try {
			
			PaymentPrice paymentPrice = null;
			AbstractPaymentMethod paymentMethod = null;
			
			if (data instanceof Cancel) {
				allGoodsPaymentInfoText.setText(getResources().getString(R.string.all_goods_returning_price_text));
				paymentMethod = ((Cancel) data).getRequestPayment().getPaymentMethod();
				paymentPrice = paymentMethod.getCancelPrice();
			} else if(data instanceof Order){
				allGoodsPaymentInfoText.setText(getResources().getString(R.string.total_payment_text));
				paymentMethod = ((Order) data).getRequestPayment().getPaymentMethod();
				paymentPrice = paymentMethod.getPaymentPrice();
			}
			
			// No price object is available, so all four amounts become "-" and the method returns
			// early.
			if (paymentPrice == null) {
				goodsPrice.setText("-");
				goodsDiscountedPrice.setText("-");
				goodsShipmentPrice.setText("-");
				allGoodsPaymentPrice.setText("-");
				return;
			}
			
			// Each of the three amounts is checked separately, so a missing discount shows "-"
			// while the others still show numbers.
			if(paymentPrice.getSumOfGoods() != null && paymentPrice.getSumOfGoods().getIntegerPrice() != null){
				goodsPrice.setText(String.format(getResources().getString(R.string.price_won_comma), paymentPrice.getSumOfGoods().getIntegerPrice()));
			} else {
				goodsPrice.setText("-");
			}
			
			if(paymentPrice.getSumOfDiscount() != null && paymentPrice.getSumOfDiscount().getIntegerPrice() != null){
				goodsDiscountedPrice.setText(String.format(getResources().getString(R.string.price_won_comma), paymentPrice.getSumOfDiscount().getIntegerPrice()));
			} else {
				goodsDiscountedPrice.setText("-");
			}
			
			if(paymentPrice.getSumOfShipmentFee() != null && paymentPrice.getSumOfShipmentFee().getIntegerPrice() != null){
				goodsShipmentPrice.setText(String.format(getResources().getString(R.string.price_won_comma), paymentPrice.getSumOfShipmentFee().getIntegerPrice()));
			} else {
				goodsShipmentPrice.setText("-");
			}
			
			if(paymentPrice.getSum() != null && paymentPrice.getSum().getIntegerPrice() != null){
				
				// For ATM payments the total line becomes the combined amount followed by its two
				// parts. Example: sum 50000 and points 3000 give 53000 formatted with
				// price_won_comma, then "(", 50000 and "+" and 3000 each formatted with
				// price_comma, then ")".
				if(paymentMethod instanceof ATMPayment){
					// Missing converted points count as 0, so the bracket then shows the sum plus
					// 0.
					final int convertedPoint = (((ATMPayment)paymentMethod).getConvertedPoint() != null ? ((ATMPayment)paymentMethod).getConvertedPoint() : 0);
					final int priceData = (paymentPrice.getSum().getIntegerPrice() != null ? paymentPrice.getSum().getIntegerPrice() : 0);
					
					// total(price+convertedPoint)
					String paymentText = String.format(getResources().getString(R.string.price_won_comma), priceData + convertedPoint) + "(";
					paymentText += String.format(getResources().getString(R.string.price_comma), priceData);
					paymentText += "+";
					paymentText += String.format(getResources().getString(R.string.price_comma), convertedPoint);
					paymentText += ")";
					
					allGoodsPaymentPrice.setText(paymentText);
				} else {
					allGoodsPaymentPrice.setText(String.format(getResources().getString(R.string.price_won_comma), paymentPrice.getSum().getIntegerPrice()));
				}
			} else {
				allGoodsPaymentPrice.setText("-");
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}

}
