/*
 * Shows one purchased option line on the payment screen: its name, how many were bought and the
 * total price for that line. updateData reads the option and the base goods price from the item
 * data. It then fills three text views found in the inflated payment_goods_option_detail_view
 * layout.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListablePaymentGoodsDetailView;

import me.velmevex.library.entity.commerce.Option;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class PaymentGoodsOptionDetailView extends RelativeLayout implements IItemView<ListablePaymentGoodsDetailView.PaymentGoodsOptionDetailData>{
	//=================================================================================================
	private static final String TAG = "PaymentGoodsOptionDetailView";
	
	private View rootView = null;
	private TextView optionTextView = null;
	private TextView optionCountTextView = null;
	private TextView optionPriceTextView = null;
	//=================================================================================================
	private Option optionData = null;
	//=================================================================================================
	public PaymentGoodsOptionDetailView(Context context) {
		super(context);
		this.init();
	}

	public PaymentGoodsOptionDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}

	public PaymentGoodsOptionDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	//=================================================================================================
	private void init() {
		try {
			this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.payment_goods_option_detail_view, this);
			
			this.optionTextView = (TextView) this.rootView.findViewById(R.id.option_text);
			this.optionCountTextView = (TextView) this.rootView.findViewById(R.id.option_count_text);
			this.optionPriceTextView = (TextView) this.rootView.findViewById(R.id.option_price_text);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	//=================================================================================================
	@Override
	public void updateData(ListablePaymentGoodsDetailView.PaymentGoodsOptionDetailData data) {
		// Null item data leaves the previous texts; past this point exceptions are not caught here
		// and go to the caller.
		if(data == null) return;
		this.optionData = data.getOption();
		
		// Base price of the goods that the option belongs to; the option price is added to it per
		// unit.
		int goodsPrice = data.getGoodsPrice();
		
		String optionName = this.optionData.getName();
		// A missing integer price counts as 0, so the line then uses the goods price alone.
		int optionPrice = this.optionData.getPrice().getIntegerPrice() != null ? this.optionData.getPrice().getIntegerPrice() : 0;

		// A missing count counts as 0, which makes the line total 0.
		int purchaseCount = this.optionData.getPurchaseCount() != null ? this.optionData.getPurchaseCount() : 0;
		
		this.optionTextView.setText(optionName);
		this.optionCountTextView.setText(String.format(this.getResources().getString(R.string.count_text), purchaseCount));

		// Example: goods price 10000, option price 2000 and count 3 give (10000 + 2000) * 3 =
		// 36000, formatted through price_won_comma.
		int allCountPrice = (goodsPrice+ optionPrice) * purchaseCount;
		this.optionPriceTextView.setText(String.format(this.getResources().getString(R.string.price_won_comma), allCountPrice));
	}
	//=================================================================================================
}
