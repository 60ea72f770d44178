/*
 * Opens the shipment status screen, GoodsOrderShipmentStatusActivity, for a single order-goods
 * entry. The caller sets the entry with setOrderGoods and then calls execute. The entry is the
 * only value written to and read back from the parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsOrderShipmentStatusActivity;

import me.velmevex.library.entity.commerce.OrderGoods;

public class CommandOpenGoodsOrderShipmentStatusActivity extends CommandOpenActivity implements Parcelable{
    /**
     * Stays null unless setOrderGoods is called; a null value is parcelled as a null marker and
     * restored as null.
     */
    private OrderGoods orderGoods = null;

    public OrderGoods getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(OrderGoods orderGoods) {
        this.orderGoods = orderGoods;
    }

    public CommandOpenGoodsOrderShipmentStatusActivity(Context callerContext) {
        super(CommandOpenGoodsOrderShipmentStatusActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Picks the shipment status screen as the target before the parent's execute runs.
        mTargetActivity = GoodsOrderShipmentStatusActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenGoodsOrderShipmentStatusActivity> CREATOR =
            new Parcelable.Creator<CommandOpenGoodsOrderShipmentStatusActivity>() {

                public CommandOpenGoodsOrderShipmentStatusActivity createFromParcel(Parcel src) {
                    return new CommandOpenGoodsOrderShipmentStatusActivity(src);
                }

                public CommandOpenGoodsOrderShipmentStatusActivity[] newArray(int size) {
                    return new CommandOpenGoodsOrderShipmentStatusActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, so the Parcel constructor reads exactly one parcelable back.
        dest.writeParcelable(orderGoods, 0);
    }

    /**
     * Uses OrderGoods' class loader so the parcel can rebuild that entity; the parent part comes
     * from its no-argument constructor.
     */
    private CommandOpenGoodsOrderShipmentStatusActivity(Parcel src) {
        orderGoods = src.readParcelable(OrderGoods.class.getClassLoader());
    }
}
