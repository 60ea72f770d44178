/*
 * Opens GoodsOrderListActivity with no extra data. execute only sets the inherited target class
 * and delegates to the parent. The parcel methods read and write nothing, so an instance rebuilt
 * from a parcel holds only what the parent's no-argument constructor sets.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsOrderListActivity;

public class CommandOpenGoodsOrderListActivity extends CommandOpenActivity implements Parcelable{
    public CommandOpenGoodsOrderListActivity(Context callerContext) {
        super(CommandOpenGoodsOrderListActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Chooses the order list screen as the target before the parent's execute runs.
        mTargetActivity = GoodsOrderListActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenGoodsOrderListActivity> CREATOR =
            new Parcelable.Creator<CommandOpenGoodsOrderListActivity>() {

                public CommandOpenGoodsOrderListActivity createFromParcel(Parcel src) {
                    return new CommandOpenGoodsOrderListActivity(src);
                }

                public CommandOpenGoodsOrderListActivity[] newArray(int size) {
                    return new CommandOpenGoodsOrderListActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Consumes no bytes from the parcel, mirroring the empty writeToParcel above.
     */
    private CommandOpenGoodsOrderListActivity(Parcel src) {

    }
}
