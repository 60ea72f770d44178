/*
 * Builds a command that opens the screen shown after an order is cancelled. It carries a Cancel
 * record and an OrderAction, both set after construction and either one possibly null. Parceling
 * writes the action first and then the cancel, which is the reverse of the order the fields are
 * declared in. The Parcel constructor reads them in the same action-then-cancel order, so changing
 * the order on one side only would misalign the reads.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsOrderCancelCompletedActivity;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.OrderAction;

public class CommandOpenGoodsOrderCancelCompletedActivity extends CommandOpenActivity implements Parcelable {

    private Cancel cancel = null;
    private OrderAction action = null;

    public CommandOpenGoodsOrderCancelCompletedActivity(Context context) {
        super(CommandOpenGoodsOrderCancelCompletedActivity.class.getSimpleName(), context);
    }

    private CommandOpenGoodsOrderCancelCompletedActivity(Parcel in) {
        // The action is read before the cancel to match writeToParcel, not the order the fields
        // are declared in.
        action = in.readParcelable(OrderAction.class.getClassLoader());
        cancel = in.readParcelable(Cancel.class.getClassLoader());
    }


    public Cancel getCancel() {
        return cancel;
    }

    public void setCancel(Cancel cancel) {
        this.cancel = cancel;
    }

    public void setAction(OrderAction action) {
        this.action = action;
    }

    public OrderAction getAction() {
        return action;
    }

    @Override
    public boolean execute() throws Exception {
        // Set at execute time, so instances rebuilt from a parcel also have the target set.
        mTargetActivity = GoodsOrderCancelCompletedActivity.class;
        return super.execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(action, 0);
        dest.writeParcelable(cancel, 0);
    }


    public static final Creator<CommandOpenGoodsOrderCancelCompletedActivity> CREATOR = new Creator<CommandOpenGoodsOrderCancelCompletedActivity>() {
        @Override
        public CommandOpenGoodsOrderCancelCompletedActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsOrderCancelCompletedActivity(in);
        }

        @Override
        public CommandOpenGoodsOrderCancelCompletedActivity[] newArray(int size) {
            return new CommandOpenGoodsOrderCancelCompletedActivity[size];
        }
    };
}
