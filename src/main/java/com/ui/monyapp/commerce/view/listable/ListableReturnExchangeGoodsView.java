/*
 * Builds the header part of a return or exchange screen from an OrderGoodsWithExtraData. When its
 * order goods are present, getData adds a spacer, a date/top marker, a separator and the goods
 * wrapped with the order type. It also stores the order number and order goods in the
 * ReturnDataControlManager singleton, the same manager the option and refund-account views in this
 * document read from. Only the marker and the wrapped goods have view slots.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;
import com.ui.monyapp.commerce.view.GoodsOrderDateView;
import com.ui.monyapp.commerce.view.GoodsOrderReturnContentView;

import java.util.List;

import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableReturnExchangeGoodsView extends ListableBaseView
{
    private static final String TAG = "ListableReturnGoodsView";

    /**
     * A marker with no fields; it selects the GoodsOrderDateView slot.
     */
    public static class ListableGoodsOrderAllCancelTopData extends ListableBaseData
    {
    }

    @Override
    protected List<?> getData(Object data)
    {
        try
        {
            if(data instanceof OrderGoodsWithExtraData)
            {
                OrderGoods orderGoods = ((OrderGoodsWithExtraData) data).getOrderGoods();
                // With null order goods, nothing is added and nothing is stored in the manager.
                if(orderGoods != null)
                {
                    list.add(new SectionSpaceData());
                    list.add(new ListableGoodsOrderAllCancelTopData());
                    list.add(new SectionSingleLineData());

                    OrderGoodsWithTypeData orderGoodsWithTypeData = new OrderGoodsWithTypeData();
                    orderGoodsWithTypeData.setOrderGoods(orderGoods);
                    // The wrapped goods are always tagged with the order type here.
                    orderGoodsWithTypeData.setOrderType(OrderGoodsWithTypeData.OrderType.order);
                    list.add(orderGoodsWithTypeData);

                    String orderNumber = ((OrderGoodsWithExtraData) data).getOrderNum();
                    // A side effect of building the list: calling getData overwrites the order
                    // number and goods held by the shared manager.
                    ReturnDataControlManager.getInstance().setOrderNum(orderNumber);
                    ReturnDataControlManager.getInstance().setOrderGoods(orderGoods);
                }
            }
        }
        catch
            (Exception e)
        {
            // An exception partway through can leave some rows added and the manager only partly
            // updated.
            UserLog.e(TAG, "get orderGoods list error", e);
        }

        return list;
    }

    @Override
    public int getIndexOfItemInView(Object data)
    {
        if(data instanceof ListableGoodsOrderAllCancelTopData)
        {
            return 0;
        }
        else if(data instanceof OrderGoodsWithTypeData)
        {
            return 1;
        }

        return -1;
    }

    @Override
    public int getSizeOfContainView()
    {
        return 2;
    }

    @Override
    public View getView(Object data, Context context)
    {
        try
        {
            if(data instanceof ListableGoodsOrderAllCancelTopData)
            {
                GoodsOrderDateView dateView = new GoodsOrderDateView(context);
                // The date view is put into its detailed-page mode.
                dateView.isDetailedPage(true);

                return dateView;
            }
            else if(data instanceof OrderGoodsWithTypeData)
            {
                GoodsOrderReturnContentView contentView = new GoodsOrderReturnContentView(context);
                // The content view gets the inherited recycled image utilities.
                contentView.setRecycledImageUtils(mRecycledUtils.get());
                return contentView;
            }
        }
        catch
            (Exception e)
        {
            UserLog.e(TAG, "get view error !!", e);
        }

        // Reached for unmatched types or after a failure, so the caller gets null.
        return null;
    }
}
