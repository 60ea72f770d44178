/*
 * Opens the order detail screen, GoodsOrderListDetailActivity, for one order. The caller may
 * supply the whole Order, only its order number, or both before calling execute. Both values go
 * into the parcel in a fixed order, order first and then number, and come back in that order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsOrderListDetailActivity;

import me.velmevex.library.entity.commerce.order.Order;

public class CommandOpenGoodsOrderListDetailActivity extends CommandOpenActivity implements Parcelable{
    private Order order = null;
    /**
     * Independent of order: either may be null, and each survives the parcel round trip as given.
     */
    private String orderNumber = null;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrderNumber(String orderNumber){
        this.orderNumber = orderNumber;
    }

    public String getOrderNumber(){
        return orderNumber;
    }

    public CommandOpenGoodsOrderListDetailActivity(Context callerContext) {
        super(CommandOpenGoodsOrderListDetailActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Sets the inherited target class before the parent's execute, so the detail screen is the
        // one launched.
        mTargetActivity = GoodsOrderListDetailActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenGoodsOrderListDetailActivity> CREATOR =
            new Parcelable.Creator<CommandOpenGoodsOrderListDetailActivity>() {

                public CommandOpenGoodsOrderListDetailActivity createFromParcel(Parcel src) {
                    return new CommandOpenGoodsOrderListDetailActivity(src);
                }

                public CommandOpenGoodsOrderListDetailActivity[] newArray(int size) {
                    return new CommandOpenGoodsOrderListDetailActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null order is written as a null marker and read back as null, so callers can pass only
        // the number.
        dest.writeParcelable(order, 0);
        dest.writeString(orderNumber);
    }

    /**
     * Reads order, then number, matching writeToParcel; the parent part is built by its implicit
     * no-argument constructor.
     */
    private CommandOpenGoodsOrderListDetailActivity(Parcel src) {
        order = src.readParcelable(Order.class.getClassLoader());
        orderNumber = src.readString();
    }
}
