/*
 * Shows how an order or cancellation was paid: a payment-way label and a price text. Both come
 * from CommerceStringMessageHelper for the payment method in the request form of the Cancel or
 * Order.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.util.CommerceStringMessageHelper;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.payment.method.AbstractPaymentMethod;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderPaymentWayView extends RelativeLayout implements IItemView<Object> {
	private static final String TAG = "GoodsOrderPaymentWayView";
	private View rootView = null;
	private TextView goodsPaymentWayText = null;
	private TextView goodsPaymentPrice = null;
	
	
	public GoodsOrderPaymentWayView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		Init();
	}
	
	public GoodsOrderPaymentWayView(Context context, AttributeSet attrs){
		super(context, attrs);
		
		Init();
	}
	
	public GoodsOrderPaymentWayView(Context context){
		super(context);
		
		Init();
	}
	
	/**
	 * Inflates the payment-way layout into this view and caches its two text views. Failures are
	 * only logged.
	 */
	private void Init(){
		try{
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			rootView = inflater.inflate(R.layout.goods_payment_way_view, this);
			goodsPaymentWayText = (TextView) rootView.findViewById(R.id.goods_payment_way_text);
			goodsPaymentPrice = (TextView) rootView.findViewById(R.id.goods_payment_price);
		} catch(Exception e){
			UserLog.e(TAG, "inflate error !!", e);
		}
	}
	
	/**
	 * Reads the method via getRequestForm, unlike the info view, which takes it straight from the
	 * request payment. An unknown data type, a null method or a null message each leave the
	 * previous texts on screen.
	 */
	@Override
	public void updateData(Object data) {
		if(data == null){
			return;
		}
		
		try{
			AbstractPaymentMethod paymentMethod = null;
			
			if(data instanceof Cancel){
				paymentMethod = ((Cancel)data).getRequestPayment().getRequestForm().getPaymentMethod();
			} else if(data instanceof Order){
				paymentMethod = ((Order)data).getRequestPayment().getRequestForm().getPaymentMethod();
			}
			
			if(paymentMethod == null){
				return;
			}
			
			final CommerceStringMessageHelper.PaymentWayMessage message = CommerceStringMessageHelper.getPaymentWayMessage(getContext(), paymentMethod);
			
			if(message != null){
				goodsPaymentWayText.setText(message.getPaymentWay());
				goodsPaymentPrice.setText(message.getPriceText());
			}			
		} catch(Exception e){
			UserLog.e(TAG, "update data error !!", e);
		}
	}

}
