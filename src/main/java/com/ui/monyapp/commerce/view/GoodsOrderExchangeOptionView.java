/*
 * Shows one option of an ordered item in an exchange form: its name, how many were bought, and how
 * many the user wants to exchange, with minus and plus buttons to change that number. The chosen
 * number is not kept in the view. It lives in the ReturnDataControlManager singleton, keyed by the
 * option uuid, so a choice survives when the view is rebound. updateData seeds that entry and then
 * draws it, and both click listeners read and write the same entry before redrawing. The price
 * line is (goodsPrice + option price) × chosen count, so setGoodsPrice should run before
 * updateData.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;

import me.velmevex.library.entity.commerce.Option;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderExchangeOptionView extends RelativeLayout implements IItemView<Option> {
	private static final String TAG = "GoodsOrderExchangeOptionView";
	private View rootView = null;
	private TextView goodsOptionText = null;
	private TextView returnOptionPrice = null;
	private TextView goodsOptionCount = null;
	private ImageButton goodsOptionPlus = null;
	private ImageButton goodsOptionMinus = null;
	/**
	 * Base goods price added to the option price for each unit. It is read on every redraw, so a
	 * later change only shows after the next bind or click.
	 */
	private int goodsPrice = 0;
	private Option optionData = null;

	public GoodsOrderExchangeOptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public GoodsOrderExchangeOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public GoodsOrderExchangeOptionView(Context context) {
		super(context);

		init();
	}

	/**
	 * Stores the base price only and does not redraw; a value set after updateData appears on the
	 * next plus or minus click.
	 */
	public void setGoodsPrice(int price) {
		goodsPrice = price;
	}

	/**
	 * Inflates the row layout into this view, caches its text and button views and wires the two
	 * listeners. Any failure is logged, leaving the fields null.
	 */
	private void init() {
		try {
			final LayoutInflater inflater = LayoutInflater.from(getContext());
			rootView = inflater.inflate(R.layout.goods_return_option_view, this);
			goodsOptionText = (TextView) rootView.findViewById(R.id.goods_option_text);
			returnOptionPrice = (TextView) rootView.findViewById(R.id.return_option_price);
			goodsOptionCount = (TextView) rootView.findViewById(R.id.goods_option_count);
			goodsOptionMinus = (ImageButton) rootView.findViewById(R.id.goods_option_minus);
			goodsOptionPlus = (ImageButton) rootView.findViewById(R.id.goods_option_plus);

			goodsOptionMinus.setOnClickListener(minusClickListener);
			goodsOptionPlus.setOnClickListener(plusClickListener);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	/**
	 * Binds an option and draws "name (colored)     count" followed by a newline. The text is
	 * cleared first so the spanned builder replaces the old text instead of adding to it.
	 */
	@Override
	public void updateData(Option data) {
		if (data == null) {
			return;
		}

		try {
			optionData = data;

            SpannableStringBuilder builder = new SpannableStringBuilder(data.getName());
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_54p_000000)), 0, data.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("     " + String.format(getResources().getString(R.string.count_text), data.calPurchaseCount()) + "\n");
            goodsOptionText.setText("");
            goodsOptionText.append(builder);

			final Integer changedCount = ReturnDataControlManager.getInstance().getChangedOptionExchangeCount(optionData.getUuid());

			// Seeds the shared count with the full purchase count only on first sight of this
			// uuid. Example: 3 bought, first bind stores 3; the user lowers it to 1; a rebind
			// finds 1 and keeps it.
			if (changedCount == null) {
				ReturnDataControlManager.getInstance().setOptionExchangeCount(optionData.getUuid(), data.calPurchaseCount());
			}

			displayCurrentOptionCountData();
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}

	/**
	 * Example: goodsPrice 10000, option price 2000 and chosen count 2 give (10000 + 2000) × 2 =
	 * 24000, formatted with price_won_comma.
	 */
	private void displayCurrentOptionCountData() {
		try {
			final int changedCount = ReturnDataControlManager.getInstance().getChangedOptionExchangeCount(optionData.getUuid());
			goodsOptionCount.setText(String.format("%d", changedCount));
			returnOptionPrice.setText(String.format(getResources().getString(R.string.price_won_comma), (goodsPrice + optionData.getPrice().getIntegerPrice()) * changedCount));
		} catch (Exception e) {
			UserLog.e(TAG, "display current option data error", e);
		}
	}

	/**
	 * Units still open to add: purchased minus chosen, for example 3 − 1 = 2. It is 0 when no
	 * option is bound.
	 */
	private int getAvaliableExchangeCount() {
		if (optionData == null) {
			return 0;
		}

		final int changedCount = ReturnDataControlManager.getInstance().getChangedOptionExchangeCount(optionData.getUuid());

		return optionData.calPurchaseCount() - changedCount;
	}

	/**
	 * Lowers the chosen count by one, never below zero. Going from 0 would give −1, so a toast is
	 * shown and nothing is stored.
	 */
	private OnClickListener minusClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				if (optionData == null) {
					return;
				}
				final int changedCount = ReturnDataControlManager.getInstance().getChangedOptionExchangeCount(optionData.getUuid()) - 1;
				
				if(changedCount >= 0){
					ReturnDataControlManager.getInstance().setOptionExchangeCount(optionData.getUuid(), changedCount);
					displayCurrentOptionCountData();
				} else {
					Toast.makeText(getContext(), getResources().getString(R.string.return_option_count_error_1), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				UserLog.e(TAG, "goods option decrease error !!", e);
			}
		}
	};

	/**
	 * Raises the count only while units remain. With 3 of 3 chosen, the remainder is 0 and a toast
	 * is shown, so the count never exceeds the purchase count.
	 */
	private OnClickListener plusClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			try {
				final int avaliableCount = getAvaliableExchangeCount();
				final int changedCount = ReturnDataControlManager.getInstance().getChangedOptionExchangeCount(optionData.getUuid());

				if(avaliableCount > 0){
					ReturnDataControlManager.getInstance().setOptionExchangeCount(optionData.getUuid(), changedCount+1);
					displayCurrentOptionCountData();
				} else {
					Toast.makeText(getContext(), getResources().getString(R.string.return_option_count_error_2), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				UserLog.e(TAG, "goods option increase error !!", e);
			}
		}
	};
}
