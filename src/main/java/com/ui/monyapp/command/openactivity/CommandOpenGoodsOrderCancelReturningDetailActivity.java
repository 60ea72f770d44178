/*
 * Opens the cancel-or-return detail screen, GoodsOrderCancelListDetailActivity, for one cancel
 * record. The caller sets either a full Cancel entity or just its cancel number, or both, before
 * calling execute. Both values are carried through the parcel in a fixed order, first the cancel
 * and then the number.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsOrderCancelListDetailActivity;

import me.velmevex.library.entity.commerce.order.Cancel;

public class CommandOpenGoodsOrderCancelReturningDetailActivity extends CommandOpenActivity implements Parcelable{
    private Cancel cancel = null;
    /**
     * Either this or cancel may be left null; each is written to the parcel on its own, so a null
     * value round-trips as null.
     */
    private String cancelNumber = null;

    public Cancel getCancel() {
        return cancel;
    }

    public void setCancel(Cancel cancel) {
        this.cancel = cancel;
    }

    public void setCancelNumber(String cancelNumber){
        this.cancelNumber = cancelNumber;
    }

    public String getCancelNumber(){
        return cancelNumber;
    }

    public CommandOpenGoodsOrderCancelReturningDetailActivity(Context callerContext) {
        super(CommandOpenGoodsOrderCancelReturningDetailActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Sets the inherited target class before delegating, so the parent runs with this detail
        // screen as its target.
        mTargetActivity = GoodsOrderCancelListDetailActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenGoodsOrderCancelReturningDetailActivity> CREATOR =
            new Parcelable.Creator<CommandOpenGoodsOrderCancelReturningDetailActivity>() {

                public CommandOpenGoodsOrderCancelReturningDetailActivity createFromParcel(Parcel src) {
                    return new CommandOpenGoodsOrderCancelReturningDetailActivity(src);
                }

                public CommandOpenGoodsOrderCancelReturningDetailActivity[] newArray(int size) {
                    return new CommandOpenGoodsOrderCancelReturningDetailActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read order in the Parcel constructor; reordering these writes would load
        // the number into the wrong field.
        dest.writeParcelable(cancel, 0);
        dest.writeString(cancelNumber);
    }

    /**
     * Only this class's two fields are read; the parent part comes from its implicit no-argument
     * constructor.
     */
    private CommandOpenGoodsOrderCancelReturningDetailActivity(Parcel src) {
        cancel = src.readParcelable(Cancel.class.getClassLoader());
        cancelNumber = src.readString();
    }
}
