/*
 * One option row of a returned goods item, with minus and plus buttons that change how many units
 * of that option are returned. The count is not kept in the view but in the
 * ReturnDataControlManager singleton, keyed by option uuid, so it survives rebinding the row.
 * updateData sets the label, seeds the count with the full purchased count the first time an
 * option is seen, then calls displayCurrentOptionCountData to show the count and the total price.
 * setGoodsPrice should be called before updateData, since the shown price adds goodsPrice to the
 * option's own price.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class GoodsOrderReturnOptionView extends RelativeLayout implements IItemView<Option> {

    private static final String TAG = "GoodsOrderReturnOptionView";

    private View rootView = null;
    private TextView goodsOptionText = null;
    private TextView returnOptionPrice = null;
    private TextView goodsOptionCount = null;
    private ImageButton goodsOptionPlus = null;
    private ImageButton goodsOptionMinus = null;

    /**
     * Base goods price added to every option price in the total; stays 0 until setGoodsPrice is
     * called.
     */
    private int goodsPrice = 0;
    private Option optionData = null;

    private OnClickListener minusClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                if(optionData == null) return;

                // Decrements the stored count but refuses to go below zero: a count of 1 becomes 0
                // and is saved, while a count of 0 would become -1 and only shows the error toast.
                int changeCount = ReturnDataControlManager.getInstance().getChangedOptionReturnCount(optionData.getUuid());

                changeCount--;

                if(changeCount < 0){
                    Toast.makeText(getContext(),getResources().getString(R.string.return_option_count_error_1),Toast.LENGTH_SHORT).show();
                }else{
                    ReturnDataControlManager.getInstance().setOptionReturnCount(optionData.getUuid(), changeCount);
                    displayCurrentOptionCountData();
                }

            }catch (Exception e){
                UserLog.e(TAG, "goods option decrease error !!",e );
            }
        }
    };

    private OnClickListener plusClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // maxCount is how many more units may be added: with 3 purchased and 2 already
                // chosen it is 1, so the count rises to 3; a further tap gives 0 and shows the
                // error toast instead.
                int maxCount = getAvaliableReturnCount();
                int changeCount = ReturnDataControlManager.getInstance().getChangedOptionReturnCount(optionData.getUuid());

                if(maxCount > 0){
                    changeCount++;

                    ReturnDataControlManager.getInstance().setOptionReturnCount(optionData.getUuid(), changeCount);
                    displayCurrentOptionCountData();

                }else{
                    Toast.makeText(getContext(),getResources().getString(R.string.return_option_count_error_2),Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                UserLog.e(TAG, "goods option increase error !!",e );
            }
        }
    };

    public GoodsOrderReturnOptionView(Context context) {
        super(context);
        init();
    }

    public GoodsOrderReturnOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsOrderReturnOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setGoodsPrice(int price){
        goodsPrice = price;
    }


    private void init(){
        try{
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_return_option_view, this);

            goodsOptionText = (TextView)rootView.findViewById(R.id.goods_option_text);
            returnOptionPrice = (TextView)rootView.findViewById(R.id.return_option_price);
            goodsOptionCount = (TextView)rootView.findViewById(R.id.goods_option_count);
            goodsOptionMinus = (ImageButton)rootView.findViewById(R.id.goods_option_minus);
            goodsOptionPlus = (ImageButton)rootView.findViewById(R.id.goods_option_plus);

            goodsOptionMinus.setOnClickListener(minusClickListener);
            goodsOptionPlus.setOnClickListener(plusClickListener);

        }catch (Exception e){
            UserLog.e(TAG, "init error !!",e );
        }
    }

    @Override
    public void updateData(Option opt) {

        if(opt == null) return;

        try{

            optionData = opt;

            // The colour span covers only the name's length and is exclusive at both ends, so the
            // purchase-count text appended after it keeps the default colour.
            SpannableStringBuilder builder = new SpannableStringBuilder(opt.getName());
            builder.setSpan( new ForegroundColorSpan( getResources().getColor(R.color.black_54p_000000) ), 0, opt.getName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            builder.append("     " + String.format(getResources().getString(R.string.count_text), opt.calPurchaseCount()) +"\n");

            // Cleared and then appended so the spans in the builder are kept and no old label
            // remains.
            goodsOptionText.setText("");
            goodsOptionText.append(builder);

            // Seeds only when no count is stored yet, so a count the user already changed is kept
            // when the row is rebound; the first count is the full purchased count.
            if(ReturnDataControlManager.getInstance().getChangedOptionReturnCount(optionData.getUuid()) == null){
                ReturnDataControlManager.getInstance().setOptionReturnCount(optionData.getUuid(), opt.calPurchaseCount());
            }

            displayCurrentOptionCountData();

        }catch (Exception e){
            UserLog.e(TAG, "update data error !!",e );
        }
    }

    private void displayCurrentOptionCountData(){
        try{

            int returnCount = ReturnDataControlManager.getInstance().getChangedOptionReturnCount(optionData.getUuid());
            goodsOptionCount.setText(String.format("%d", returnCount));

            // Unit price is goods price plus option price: with goodsPrice 10000, option price
            // 2000 and count 2, the text shows 24000 through the price_won_comma format.
            int orderGoodsPrice = goodsPrice + optionData.getPrice().getIntegerPrice();

            returnOptionPrice.setText(String.format(getResources().getString(R.string.price_won_comma), (orderGoodsPrice*returnCount)));

        }catch (Exception e){
            UserLog.e(TAG, "display current option data error", e);
        }
    }

    private int getAvaliableReturnCount() {

        if(optionData == null) return 0;
        else{
            int changeCount = ReturnDataControlManager.getInstance().getChangedOptionReturnCount(optionData.getUuid());
            // Remaining units = purchased count minus the count chosen so far.
            return optionData.calPurchaseCount() - changeCount;
        }
    }

}
