/*
 * Shows one selected goods option as a row with its name, quantity and line total, and lets the
 * user change the quantity or ask for the option to be removed. The host sets goodsPrice,
 * availablePurchaseCount and the delete listener, then passes an Option to updateData, which keeps
 * that same object and renders it. The minus and plus handlers change that Option's purchase count
 * in place and re-render, so the caller's Option holds the new quantity. Deletion is only reported
 * to the listener; the view does not remove itself.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.IOptionDeleteClickListener;
import com.ui.monyapp.commerce.util.GoodsOptionHelper;

import me.velmevex.library.entity.commerce.Option;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOptionItemView extends RelativeLayout implements IItemView<Option> {

    private static final String TAG = "GoodsOptionItemView";

    private IOptionDeleteClickListener optionClickListener = null;
    private View rootView = null;
    private ImageView goodsOptionDelete = null;
    private TextView goodsOptionName = null;
    private ImageView goodsOptionMinus = null;
    private TextView goodsOptionCount = null;
    private ImageView goodsOptionPlus = null;
    private TextView goodsOptionPrice = null;

    /**
     * This is the same Option instance given to updateData, not a copy; the click handlers write
     * the purchase count straight into it.
     */
    private Option optionData = null;

    /**
     * Base price added to the option's own price for each unit. It is read only during rendering,
     * so set it before updateData; a later change shows only at the next re-render.
     */
    private int goodsPrice = 0;

    /**
     * Cap passed to GoodsOptionHelper on each plus click, and read only there.
     */
    private int availablePurchaseCount = 0;

    public GoodsOptionItemView(Context context) {
        super(context);
        init();
    }

    public GoodsOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public void setOptionClickListener(IOptionDeleteClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setAvailablePurchaseCount(int availablePurchaseCount) {
        this.availablePurchaseCount = availablePurchaseCount;
    }

    /**
     * Inflates the layout with this view as parent, binds the child views and attaches the three
     * click handlers. Field initializers run before the constructor body, so the listener fields
     * are already non-null here. Any failure is only logged, which can leave child views null.
     */
    private void init() {

        try {

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());

            rootView = layoutInflater.inflate(R.layout.goods_option_item_view, this);

            goodsOptionDelete = (ImageView)rootView.findViewById(R.id.goods_option_delete);
            goodsOptionName = (TextView)rootView.findViewById(R.id.goods_option_name);
            goodsOptionMinus = (ImageView)rootView.findViewById(R.id.goods_option_minus);
            goodsOptionCount = (TextView)rootView.findViewById(R.id.goods_option_count);
            goodsOptionPlus = (ImageView)rootView.findViewById(R.id.goods_option_plus);
            goodsOptionPrice = (TextView)rootView.findViewById(R.id.goods_option_price);

            goodsOptionMinus.setOnClickListener(minusClickListener);
            goodsOptionPlus.setOnClickListener(plusClickListener);
            goodsOptionDelete.setOnClickListener(deleteClickListener);

        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(Option data) {

        // A null Option is ignored, and the previous data stays on screen.
        if(data == null) {
            return;
        }

        try {

            optionData = data;

            displayCurrentOptionData();

        } catch (Exception e) {
            UserLog.e(TAG, "update date error !!", e);
        }
    }

    private View.OnClickListener minusClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {

            if(optionData == null) {
                return;
            }

            try {

                int optionPurchaseCount = optionData.getPurchaseCount();

                // This button never takes the quantity below 1. At count 1, the check 1-1 >= 1
                // fails, the toast is shown and the count stays 1.
                if(optionPurchaseCount-1 >= 1) {
                    optionData.setPurchaseCount(optionPurchaseCount - 1);
                }  else {
                    Toast.makeText(getContext(), getResources().getString(R.string.payment_option_count_error_1), Toast.LENGTH_SHORT).show();
                }

                // Re-renders on both branches, so the text always matches the model.
                displayCurrentOptionData();

            } catch (Exception e) {
                UserLog.e(TAG, "goods option decrease error !!", e);
            }
        }
    };

    private View.OnClickListener plusClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            if(optionData == null) {
                return;
            }

            try {

                // Null counts are read as 0 here, so the helper always gets plain ints.
                int optionPurchaseCount = optionData.getPurchaseCount() != null ? optionData.getPurchaseCount() : 0;
                int optionMaxCount = optionData.getMaxCount() != null ? optionData.getMaxCount() : 0;
                int currentCount = optionData.getCurrentCount() != null ? optionData.getCurrentCount() : 0;

                // Only the sign of the helper's result matters: a positive value allows exactly
                // one more unit per click.
                int checkAvailablePurchaseCount = GoodsOptionHelper.getAvailablePurchaseCount(optionMaxCount, currentCount, optionPurchaseCount, availablePurchaseCount);

                if (checkAvailablePurchaseCount > 0) {

                    UserLog.d(TAG, "[CMC] plus click, max : " + optionMaxCount + ", current : " + currentCount + ", availablePurchaseCount : " + availablePurchaseCount);
                    optionData.setPurchaseCount(optionPurchaseCount + 1);

                } else {

                    UserLog.d(TAG, "[CMC] plus click, maximum purchase count, max : " + optionMaxCount + ", current : " + currentCount + ", availablePurchaseCount : " + availablePurchaseCount);

                    Toast.makeText(getContext(), getResources().getString(R.string.payment_option_count_error_2), Toast.LENGTH_SHORT).show();
                }

                displayCurrentOptionData();

            } catch (Exception e) {
                UserLog.e(TAG, "goods option increase error !!", e);
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if(optionData == null) {
                return;
            }

            // The Option is only handed to the listener, which must remove it from the list and
            // from this view. Without a listener the click does nothing.
            if(optionClickListener != null) {
                optionClickListener.onClickDeleteOption(optionData);
            }

        }
    };

    /**
     * The line total is (goodsPrice + optionPrice) * purchaseCount. For example, goods 10000,
     * option 2000 and count 3 give 36000, which is then formatted with the price_won_comma string.
     */
    private void displayCurrentOptionData() {

        try {

            int purchaseCount = optionData.getPurchaseCount();

            int optionPrice = optionData.getPrice().getIntegerPrice();

            goodsOptionName.setText(optionData.getName());

            goodsOptionCount.setText(String.format("%d", purchaseCount));
            goodsOptionPrice.setText(String.format(getResources().getString(R.string.price_won_comma), (goodsPrice + optionPrice) * purchaseCount));

        } catch (Exception e) {
            UserLog.e(TAG, "display current option data error", e);
        }

    }
}
