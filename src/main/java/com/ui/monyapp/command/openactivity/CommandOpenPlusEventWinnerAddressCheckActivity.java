/*
 * Command that opens the plus-event winner address check screen and carries a
 * PlusEventShipmentInfo, given at construction, to it. Parceling chains through
 * CommandOpenActivity: the parent's fields come first, then the shipment info. The Parcel
 * constructor and writeToParcel must stay in that same order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.event.activity.PlusEventWinnerAddressCheckActivity;

import me.velmevex.library.sns.plusevent.entity.request.PlusEventShipmentInfo;

public class CommandOpenPlusEventWinnerAddressCheckActivity extends CommandOpenActivity implements Parcelable {
    private static final String TAG = "CommandOpenPlusEventWinnerAddressCheckActivity";
    private PlusEventShipmentInfo plusEventShipmentInfo = null;

    public CommandOpenPlusEventWinnerAddressCheckActivity(Context callerContext, PlusEventShipmentInfo plusEventShipmentInfo) {
        super(CommandOpenPlusEventWinnerAddressCheckActivity.class.getSimpleName(), callerContext);
        this.plusEventShipmentInfo = plusEventShipmentInfo;
    }

    /**
     * super(in) reads the parent's data first, matching super.writeToParcel at the start of
     * writeToParcel. Only then is the shipment info read.
     */
    protected CommandOpenPlusEventWinnerAddressCheckActivity(Parcel in) {
        super(in);
        this.plusEventShipmentInfo = in.readParcelable(PlusEventShipmentInfo.class.getClassLoader());
    }

    public PlusEventShipmentInfo getPlusEventShipmentInfo(){
        return plusEventShipmentInfo;
    }

    @Override
    public boolean execute() throws Exception {
        // The target is fixed before delegating, so the parent's execute launches the address
        // check screen.
        mTargetActivity = PlusEventWinnerAddressCheckActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenPlusEventWinnerAddressCheckActivity> CREATOR = new Parcelable.Creator<CommandOpenPlusEventWinnerAddressCheckActivity>() {
        @Override
        public CommandOpenPlusEventWinnerAddressCheckActivity createFromParcel(Parcel in) {
            return new CommandOpenPlusEventWinnerAddressCheckActivity(in);
        }

        @Override
        public CommandOpenPlusEventWinnerAddressCheckActivity[] newArray(int size) {
            return new CommandOpenPlusEventWinnerAddressCheckActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields must be written before this class's own field, because the Parcel
        // constructor reads them in that order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.plusEventShipmentInfo, 0);
    }
}
