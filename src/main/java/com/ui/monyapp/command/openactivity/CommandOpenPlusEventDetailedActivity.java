/*
 * Command that opens the plus-event detail screen for one event named by a UUID string.
 * setIsOpenComment can set a flag that travels with it. Only the UUID and that flag are parceled,
 * the UUID first and then a single byte, and the Parcel constructor reads them back in the same
 * order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.pluszone.activity.PlusEventDetailedActivity;

public class CommandOpenPlusEventDetailedActivity extends CommandOpenActivity implements Parcelable {
    private String plusEventUuid = null;
    private boolean isOpenComment = false;

    public CommandOpenPlusEventDetailedActivity(Context callerContext, String plusEventUuid) {
        super(CommandOpenPlusEventDetailedActivity.class.getSimpleName(), callerContext);
        this.plusEventUuid = plusEventUuid;
    }

    /**
     * Uses the parent's no-argument constructor, so nothing from CommandOpenActivity is read from
     * the Parcel; only this class's two fields are restored.
     */
    protected CommandOpenPlusEventDetailedActivity(Parcel in) {
        super();
        this.plusEventUuid = in.readString();
        // Any nonzero byte reads as true. The flag stays false when setIsOpenComment was never
        // called before parceling.
        this.isOpenComment = in.readByte() != 0;
    }

    public String getPlusEventUuid() {
        return plusEventUuid;
    }

    public void setIsOpenComment(boolean is){ isOpenComment = is; }
    public boolean getIsOpenComment(){
        return isOpenComment;
    }

    @Override
    public boolean execute() throws Exception {
        // The target is fixed before delegating to the parent's execute, which does the launch.
        mTargetActivity = PlusEventDetailedActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenPlusEventDetailedActivity> CREATOR = new Parcelable.Creator<CommandOpenPlusEventDetailedActivity>() {
        @Override
        public CommandOpenPlusEventDetailedActivity createFromParcel(Parcel in) {
            return new CommandOpenPlusEventDetailedActivity(in);
        }

        @Override
        public CommandOpenPlusEventDetailedActivity[] newArray(int size) {
            return new CommandOpenPlusEventDetailedActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.plusEventUuid);
        dest.writeByte((byte) (this.isOpenComment ? 1 : 0));
    }
}
