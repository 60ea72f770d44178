/*
 * Shows one option of a goods item as a cart row, with its name, count, line price and a sold-out
 * tag, and lets the user delete the option or step its count. updateData stores the goods, the
 * Option and the purchase cap from the list data. The click listeners then write purchase counts
 * straight into that shared Option. Plus and minus go through displayCurrentOptionData, which
 * updates the count label and reschedules optionRefreshRunnable to call the ICartRefreshHandler
 * later, while delete calls the handler at once. The price label is recomputed only when
 * updateData runs again, and no refresh happens until setRefreshHandler has been called.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.ICartRefreshHandler;
import com.ui.monyapp.commerce.util.GoodsOptionHelper;
import com.ui.monyapp.commerce.view.listable.ListableCartGoodsDetailView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Option;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CartGoodsOptionDetailView extends RelativeLayout implements IItemView<ListableCartGoodsDetailView.CartGoodsOptionDetailData>
{
    private static final String TAG = "CartGoodsOptionDetailView";

    /**
     * Extra cap passed to GoodsOptionHelper.getAvailablePurchaseCount when plus is tapped; it
     * stays 0 until the first updateData and is overwritten on every bind.
     */
    private int                 availablePurchaseCount  = 0;
    private ICartRefreshHandler refreshHandler          = null;
    private View                rootView                = null;
    private TextView            optionTextView          = null;
    private TextView            optionSoldOutTagView    = null;
    private ImageView           optionMinusTextView     = null;
    private TextView            optionCountTextView     = null;
    private ImageView           optionPlusTextView      = null;
    private TextView            priceTextView           = null;
    /**
     * The Option from the bound data, not a copy made here, so count changes made by the listeners
     * land in the object the caller handed in.
     */
    private Option              optionData              = null;
    private AbstractGoods       goodsData               = null;

    /**
     * Instance field initializers run after super() but before the constructor body, so this
     * listener and the others already exist when init attaches them.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            // The option is not taken out of any list here: it is logged as removed and its count
            // is zeroed. The handler below is still called even when no option is bound.
            if(optionData != null)
            {
                List<Option> removeOptionList = new ArrayList<Option>();
                removeOptionList.add(optionData);
                UserLog.logCommerceEventRemoveCart(null, null, 0, goodsData, removeOptionList);

                UserLog.d(TAG, "[CMC] remove option item : " + optionData.getUuid());

                optionData.setPurchaseCount(0);
            }

            // Unlike plus and minus, delete refreshes immediately instead of going through the 500
            // ms delayed runnable.
            if(refreshHandler != null)
            {
                refreshHandler.onRefresh();
            }

        }
    };

    private View.OnClickListener optionMinusClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            try
            {
                if(optionData == null)
                {
                    return;
                }

                // Example: a count of 3 gives 2, which is stored; a count of 1 gives 0, which
                // fails the check, so 1 is the lowest count reachable here and the toast is shown
                // instead.
                int tempCount = optionData.getPurchaseCount() - 1;

                if(tempCount >= 1)
                {
                    optionData.setPurchaseCount(tempCount);
                    displayCurrentOptionData(optionData.getPurchaseCount());
                }
                else
                {
                    Toast.makeText(getContext(), getResources().getString(R.string.payment_option_count_error_1), Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e)
            {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    private View.OnClickListener optionPlusClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            try
            {
                if(optionData == null)
                {
                    return;
                }

                // Null counts from the Option are read as 0, so a null purchase count becomes 1
                // after a successful plus.
                int selectedPurchaseCount = optionData.getPurchaseCount() != null ? optionData.getPurchaseCount() : 0;
                int maxPurchaseCount      = optionData.getMaxCount()      != null ? optionData.getMaxCount()      : 0;
                int currentPurchasedCount = optionData.getCurrentCount()  != null ? optionData.getCurrentCount()  : 0;

                // Only a positive remaining count from the helper allows one more unit; the helper
                // combines the option's max, already-purchased and selected counts with the cap
                // from updateData.
                int remainPurchaseCount = GoodsOptionHelper.getAvailablePurchaseCount(maxPurchaseCount, currentPurchasedCount, selectedPurchaseCount, availablePurchaseCount);

                if(remainPurchaseCount > 0)
                {
                    UserLog.d(TAG, "[CMC] plus click, max : " + maxPurchaseCount + ", current : " + currentPurchasedCount + ", availablePurchaseCount : " + availablePurchaseCount);
                    optionData.setPurchaseCount(selectedPurchaseCount + 1);

                    displayCurrentOptionData(optionData.getPurchaseCount());
                }
                else
                {
                    UserLog.d(TAG, "[CMC] plus click, maximum purchase count, max : " + maxPurchaseCount + ", current : " + currentPurchasedCount + ", availablePurchaseCount : " + availablePurchaseCount);
                    Toast.makeText(getContext(), getResources().getString(R.string.payment_option_count_error_2), Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e)
            {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * view.
     */
    private Handler  optionHandler    = new Handler();
    /**
     * Delay in milliseconds before the cart refresh runs after the last count change.
     */
    private int      DELAY            = 500;

    /**
     * Runs once taps have paused for DELAY; a bound option and a handler are both required,
     * otherwise it does nothing.
     */
    private Runnable optionRefreshRunnable = new Runnable() {
        @Override
        public void run()
        {
            try
            {
                if(optionData != null && refreshHandler != null)
                {
                    refreshHandler.onRefresh();
                }
            }
            catch(Exception e)
            {
                UserLog.e(TAG, "product search runnable error !!", e);
            }
        }
    };

    public CartGoodsOptionDetailView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CartGoodsOptionDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CartGoodsOptionDetailView(Context context)
    {
        super(context);
        init();
    }

    public void setRefreshHandler(ICartRefreshHandler refreshHandler)
    {
        this.refreshHandler = refreshHandler;
    }

    /**
     * Inflates the layout into this view and wires the three buttons. Any exception is only
     * logged, which leaves the remaining view fields null.
     */
    private void init()
    {
        try
        {
            rootView              = LayoutInflater.from(getContext()).inflate(R.layout.cart_goods_option_detail_view, this);

            optionTextView        = (TextView) rootView.findViewById(R.id.option_text);
            optionSoldOutTagView  = (TextView) rootView.findViewById(R.id.option_sold_out_tag_text);
            ImageView deleteView  = (ImageView) rootView.findViewById(R.id.delete_button);
            deleteView.setOnClickListener(deleteClickListener);
            optionMinusTextView   = (ImageView) rootView.findViewById(R.id.option_minus_text);
            optionMinusTextView.setOnClickListener(optionMinusClickListener);
            optionCountTextView   = (TextView) rootView.findViewById(R.id.option_count_text);
            optionPlusTextView    = (ImageView) rootView.findViewById(R.id.option_plus_text);
            optionPlusTextView.setOnClickListener(optionPlusClickListener);
            priceTextView         = (TextView) rootView.findViewById(R.id.price_text_view);
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * Updates only the count label; the price label keeps its old value until the refresh leads to
     * a new updateData.
     */
    private void displayCurrentOptionData(int selectedOptionCount)
    {
        try
        {
            optionCountTextView.setText(String.format("%d", selectedOptionCount));

            // debounce the cart refresh while the count keeps changing
            optionHandler.removeCallbacks(optionRefreshRunnable);
            optionHandler.postDelayed(optionRefreshRunnable, DELAY);
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "display current option data error", e);
        }
    }

    /**
     * A null data object is ignored, so the row keeps whatever was shown before. The Option and
     * its price object inside non-null data are used without checks.
     */
    @Override
    public void updateData(ListableCartGoodsDetailView.CartGoodsOptionDetailData data)
    {
        if(data == null)
        {
            return;
        }

        goodsData = data.getGoods();
        optionData = data.getOption();
        int goodsPrice = data.getGoodsPrice();
        availablePurchaseCount = data.getAvailablePurchaseCount();

        String optionString = optionData.getName();
        // A null integer price counts as 0, so only the goods price is charged per unit.
        int optionPrice = optionData.getPrice().getIntegerPrice() != null ? optionData.getPrice().getIntegerPrice() : 0;

        int selectedOptionCount = optionData.getPurchaseCount() != null ? optionData.getPurchaseCount() : 0;

        optionTextView.setText(optionString);
        // Line price is (goods price + option price) × count. Example: 10,000 + 2,000 with a count
        // of 3 gives 36,000, formatted with price_won_comma.
        priceTextView.setText(String.format(getResources().getString(R.string.price_won_comma), (goodsPrice + optionPrice) * selectedOptionCount));
        optionCountTextView.setText(String.format("%d", selectedOptionCount));
        // A null sold-out flag is treated as not sold out.
        boolean existSoldOutOption = optionData.getIsSoldout() != null ? optionData.getIsSoldout() : false;
        if(existSoldOutOption)
        {
            optionSoldOutTagView.setVisibility(VISIBLE);
            Drawable blackLine = ContextCompat.getDrawable(getContext(), R.drawable.line_black);
            Drawable greyLine = ContextCompat.getDrawable(getContext(), R.drawable.line_grey);
            // setBackground exists from API 16 (JELLY_BEAN); older devices need the deprecated
            // setBackgroundDrawable for the same result.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                optionTextView.setBackground(greyLine);
                priceTextView.setBackground(blackLine);
            }
            else
            {
                optionTextView.setBackgroundDrawable(greyLine);
                priceTextView.setBackgroundDrawable(blackLine);
            }
        }
        else
        {
            // INVISIBLE keeps the tag's space in the layout. The backgrounds are cleared so that a
            // reused row does not keep the lines from an earlier sold-out option.
            optionSoldOutTagView.setVisibility(INVISIBLE);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                optionTextView.setBackground(null);
                priceTextView.setBackground(null);
            }
            else
            {
                optionTextView.setBackgroundDrawable(null);
                priceTextView.setBackgroundDrawable(null);
            }
        }
    }
}
