/*
 * Command that opens the plus-event address screen and carries one PlusEvent, given at
 * construction, to it. Parceling chains through CommandOpenActivity, so the parent's fields are
 * written and read first and the PlusEvent follows. writeToParcel and the Parcel constructor must
 * keep that order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.event.activity.PlusEventAddressActivity;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;

public class CommandOpenPlusEventAddressActivity extends CommandOpenActivity implements Parcelable {
    private static final String TAG = "CommandOpenPlusEventAddressActivity";
    private PlusEvent plusEvent = null;

    public CommandOpenPlusEventAddressActivity(Context callerContext, PlusEvent plusEvent) {
        super(CommandOpenPlusEventAddressActivity.class.getSimpleName(), callerContext);
        this.plusEvent = plusEvent;
    }

    /**
     * super(in) must consume the parent's data before the PlusEvent is read, mirroring the
     * super.writeToParcel call that starts writeToParcel.
     */
    protected CommandOpenPlusEventAddressActivity(Parcel in) {
        super(in);
        this.plusEvent = in.readParcelable(PlusEvent.class.getClassLoader());
    }

    public PlusEvent getPlusEvent(){
        return plusEvent;
    }

    @Override
    public boolean execute() throws Exception {
        // The target is set just before delegating, so the parent's execute launches this screen.
        mTargetActivity = PlusEventAddressActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenPlusEventAddressActivity> CREATOR = new Parcelable.Creator<CommandOpenPlusEventAddressActivity>() {
        @Override
        public CommandOpenPlusEventAddressActivity createFromParcel(Parcel in) {
            return new CommandOpenPlusEventAddressActivity(in);
        }

        @Override
        public CommandOpenPlusEventAddressActivity[] newArray(int size) {
            return new CommandOpenPlusEventAddressActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.plusEvent, 0);
    }
}
