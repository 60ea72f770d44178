/*
 * Bottom bar for an order whose only working action is cancelling the whole order; every other
 * action override just shows the same error toast. The order arrives through updateData, either
 * directly or unwrapped from GoodsOrderSingleBottomData by updateBaseData. It is stored so that
 * cancelAllAction can pass it on, and its actions and status go to the base class setters.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelRequestMainActivity;
import com.ui.monyapp.commerce.data.GoodsOrderSingleBottomData;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderSingleBottomView extends GoodsOrderBaseBottomView implements IItemView<Order>, IBaseHomeView<GoodsOrderSingleBottomData> {
    private final static String TAG = "GoodsOrderSingleBottomView";

    /**
     * Null until updateData receives a non-null order. cancelAllAction still runs while it is null
     * and passes null on.
     */
    private Order orderData = null;

    public GoodsOrderSingleBottomView(Context context) {
        super(context);
    }

    public GoodsOrderSingleBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsOrderSingleBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens the cancel request screen in all_cancel mode with the stored order. The log shows
     * "empty" when no order has been set yet.
     */
    @Override
    protected void cancelAllAction() {
        try {
            UserLog.d(TAG, "[CMC] all cancel orderNum : " + (orderData != null ? orderData.getNum() : "empty"));

            CommandOpenGoodsOrderCancelRequestMainActivity command = new CommandOpenGoodsOrderCancelRequestMainActivity(getContext());
            command.setChangeType(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.all_cancel);
            command.setOrder(orderData);
            command.execute();
        } catch (Exception e) {
            UserLog.e(TAG, "cancel click error !!", e);
        }
    }

    /**
     * denyReason is ignored. This override and the ones below show a fixed toast instead of
     * acting.
     */
    @Override
    protected void denyAction(String denyReason) {
        try {
            Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            UserLog.e(TAG, "order action error", e);
        }
    }

    @Override
    protected void exchangeAction() {
        try {
            Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            UserLog.e(TAG, "order action error", e);
        }
    }

    @Override
    protected void returnAction() {
        try {
            Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            UserLog.e(TAG, "order action error", e);
        }
    }

    @Override
    protected void cancelGoodsAction() {
        try {
            Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            UserLog.e(TAG, "order action error", e);
        }
    }

    @Override
    protected void shipmentStatusAction() {
        try {
            Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            UserLog.e(TAG, "order action error", e);
        }
    }

    @Override
    protected void commentGoodsAction() {
        try {
            Toast.makeText(getContext(), "order action error!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            UserLog.e(TAG, "order action error", e);
        }
    }

    /**
     * Null input keeps the previous order and state. The order is stored before the setters run,
     * so cancelAllAction uses the new order even if a setter throws.
     */
    @Override
    public void updateData(Order data) {
        if(data == null) {
            return;
        }

        try {
            orderData = data;

            setOrderActions(orderData.getOrderActions());
            setOrderStatus(orderData.getOrderStatus());
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * A null wrapper is ignored. A wrapper holding a null order also changes nothing, because
     * updateData returns early.
     */
    @Override
    public void updateBaseData(GoodsOrderSingleBottomData data) {
        if(data == null) {
            return;
        }

        try {
            updateData(data.getOrder());
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }

    /**
     * Left empty; this class keeps no image state of its own for the utility.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {

    }
}
