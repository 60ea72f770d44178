/*
 * Command that opens the plus sale info detail screen for one entry named by a UUID string given
 * at construction. Only that UUID is parceled: writeToParcel writes one string, and the Parcel
 * constructor reads it back after the parent's no-argument constructor.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.pluszone.activity.PlusSaleInfoDetailedActivity;

public class CommandOpenPlusSaleInfoActivity extends CommandOpenActivity implements Parcelable {
    private String plusSaleInfoUuid = null;

    public CommandOpenPlusSaleInfoActivity(Context callerContext, String uuid) {
        super(CommandOpenPlusSaleInfoActivity.class.getSimpleName(), callerContext);
        this.plusSaleInfoUuid = uuid;
    }

    /**
     * Reads no parent data, matching writeToParcel, which writes only the UUID.
     */
    protected CommandOpenPlusSaleInfoActivity(Parcel in) {
        super();
        this.plusSaleInfoUuid = in.readString();
    }

    public String getPlusSaleInfoUuid() { return plusSaleInfoUuid; }

    @Override
    public boolean execute() throws Exception {
        // The target is set before delegating, so the parent's execute opens the sale detail
        // screen.
        mTargetActivity = PlusSaleInfoDetailedActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenPlusSaleInfoActivity> CREATOR = new Parcelable.Creator<CommandOpenPlusSaleInfoActivity>() {
        @Override
        public CommandOpenPlusSaleInfoActivity createFromParcel(Parcel in) {
            return new CommandOpenPlusSaleInfoActivity(in);
        }

        @Override
        public CommandOpenPlusSaleInfoActivity[] newArray(int size) {
            return new CommandOpenPlusSaleInfoActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plusSaleInfoUuid);
    }
}
