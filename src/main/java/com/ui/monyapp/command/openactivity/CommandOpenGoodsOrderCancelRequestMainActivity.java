/*
 * Opens the order cancel-request screen with an order, an order-goods bundle with extra data, and
 * a change type. Callers build it with a context, fill these through the setters, then call
 * execute. execute points the inherited target-activity field at
 * GoodsOrderCancelRequestMainActivity and hands the rest to the parent. writeToParcel and the
 * private Parcel constructor must use the same field order: order, orderGoodsWithExtraData,
 * changeType.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsOrderCancelRequestMainActivity;
import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;

import me.velmevex.library.entity.commerce.order.Order;

public class CommandOpenGoodsOrderCancelRequestMainActivity  extends CommandOpenActivity implements Parcelable{
    public enum Type {
        main, detail_page
    }
    /**
     * These constant names are what get stored in changeType, so renaming one changes the string
     * that the opened screen receives.
     */
    public enum ChangeType {all_cancel, part_cancel, returning, exchanging}

    private Order order = null;
    private OrderGoodsWithExtraData orderGoodsWithExtraData = null;
    /**
     * Kept as the enum's name so it travels through the parcel as a plain string; it stays null
     * until setChangeType is called.
     */
    private String changeType = null;




    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }



    public String getChangeType() {
        return changeType;
    }

    /**
     * Stores the constant's name, for example ChangeType.part_cancel becomes "part_cancel"; a null
     * argument throws NullPointerException.
     */
    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType.name();
    }



    public CommandOpenGoodsOrderCancelRequestMainActivity(Context callerContext) {
        super(CommandOpenGoodsOrderCancelRequestMainActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Must be assigned before super.execute() so the parent runs with this screen as its
        // target; the parent's result is returned unchanged.
        mTargetActivity = GoodsOrderCancelRequestMainActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenGoodsOrderCancelRequestMainActivity> CREATOR =
            new Parcelable.Creator<CommandOpenGoodsOrderCancelRequestMainActivity>() {

                public CommandOpenGoodsOrderCancelRequestMainActivity createFromParcel(Parcel src) {
                    return new CommandOpenGoodsOrderCancelRequestMainActivity(src);
                }

                public CommandOpenGoodsOrderCancelRequestMainActivity[] newArray(int size) {
                    return new CommandOpenGoodsOrderCancelRequestMainActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed, because writeParcelable writes a null marker that
        // readParcelable turns back into null.
        dest.writeParcelable(order, 0);
        dest.writeParcelable(orderGoodsWithExtraData, 0);
        dest.writeString(changeType);
    }

    /**
     * Reads in exactly the order writeToParcel writes. The class loaders let the parcel resolve
     * the concrete entity classes. The parent part comes from its no-argument constructor, not
     * from the parcel.
     */
    private CommandOpenGoodsOrderCancelRequestMainActivity(Parcel src) {
        order = src.readParcelable(Order.class.getClassLoader());
        orderGoodsWithExtraData = src.readParcelable(OrderGoodsWithExtraData.class.getClassLoader());
        changeType = src.readString();
    }

    public OrderGoodsWithExtraData getOrderGoodsWithExtraData() {
        return orderGoodsWithExtraData;
    }

    public void setOrderGoodsWithExtraData(OrderGoodsWithExtraData orderGoodsWithExtraData) {
        this.orderGoodsWithExtraData = orderGoodsWithExtraData;
    }
}
