/*
 * Builds one row per option of a returned or exchanged order goods, each followed by a separator.
 * getData takes options from the ReturnDataControlManager singleton, or else from the order goods,
 * and records the goods' purchased price in a field. getView later passes that price to each
 * option view. The OrderAction given to the constructor chooses between the return and exchange
 * option views. getData must run before getView for the views to receive the real price.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;
import com.ui.monyapp.commerce.view.GoodsOrderExchangeOptionView;
import com.ui.monyapp.commerce.view.GoodsOrderReturnOptionView;

import java.util.List;

import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableReturnExchangeOptionView extends ListableBaseView
{
    private static final String TAG = "ListableReturnOptionView";

    private OrderAction action = null;
    /**
     * -1 until getData reads the purchased price; views built before that receive -1.
     */
    private int goodsPrice = -1;

    public ListableReturnExchangeOptionView(OrderAction action)
    {
        this.action = action;
    }

    @Override
    protected List<?> getData(Object data)
    {
        try
        {
            if(data instanceof OrderGoodsWithExtraData)
            {
                List<Option> optionList = ReturnDataControlManager.getInstance().getOptionList();
                OrderGoods orderGoods = ((OrderGoodsWithExtraData) data).getOrderGoods();
                // A null order goods or price throws here; the catch logs it, and the list stays
                // empty.
                goodsPrice = orderGoods.getPurchasedPrice().getIntegerPrice();

                // When the manager holds no options, the order goods' own options are used and
                // each one is registered with the manager through setOption.
                if(optionList == null || optionList.isEmpty())
                {
                    optionList = orderGoods.getOptions();

                    if(optionList != null)
                    {
                        for(Option option : optionList)
                        {
                            ReturnDataControlManager.getInstance().setOption(option);
                        }
                    }
                }

                // A leading separator precedes the first option, so n options give 2n + 1 rows,
                // for example 5 rows for 2 options.
                if(optionList != null && !optionList.isEmpty())
                {
                    list.add(new SectionSingleLineData());

                    for(int i = 0; i < optionList.size(); i++)
                    {
                        Option option = optionList.get(i);
                        list.add(option);
                        list.add(new SectionSingleLineData());
                    }
                }
            }
        }
        catch
            (Exception e)
        {
            UserLog.e(TAG, "get orderGoods list error", e);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        // One slot only; separator rows return -1.
        if(data instanceof Option)
        {
            return 0;
        }

        return -1;
    }

    @Override
    public int getSizeOfContainView()
    {
        return 1;
    }

    @Override
    public View getView(Object data, Context context)
    {
        RelativeLayout layout = null;

        try
        {
            if(data instanceof Option)
            {
                // Only return_goods selects the return view; a null action or any other action
                // gets the exchange view.
                if(action != null
                        && OrderAction.return_goods.equals(action))
                {
                    layout = new GoodsOrderReturnOptionView(context);
                    ((GoodsOrderReturnOptionView) layout).setGoodsPrice(goodsPrice);
                }
                else
                {
                    layout = new GoodsOrderExchangeOptionView(context);
                    ((GoodsOrderExchangeOptionView) layout).setGoodsPrice(goodsPrice);
                }
            }
        }
        catch
            (Exception e)
        {
            UserLog.e(TAG, "get view error !!", e);
            // A failure while building the view returns null.
            return null;
        }

        return layout;
    }
}
