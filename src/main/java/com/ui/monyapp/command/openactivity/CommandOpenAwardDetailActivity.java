/*
 * Command that opens the award detail screen and can carry an award uuid, set after construction
 * through its setter. execute points the parent command at the award detail activity and
 * delegates. In the parcel the parent's data comes first and the uuid string last, and the parcel
 * constructor reads them back in that same order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.ranking.activity.AwardDetailActivity;

/**
 *  액티비티 열기 커맨드
 */
public class CommandOpenAwardDetailActivity extends CommandOpenActivity implements Parcelable {

    private static final String TAG = "CommandOpenAwardDetailActivity";

    /**
     * Stays null unless setAwardUuid is called before the command is executed or parceled.
     */
    private String awardUuid = null;

    public CommandOpenAwardDetailActivity(Context callerContext) {

        super(CommandOpenAwardDetailActivity.class.getSimpleName(), callerContext);

    }

    @Override
    public boolean execute() throws Exception {

        this.mTargetActivity = AwardDetailActivity.class;

        return super.execute();

    }

    //===========================================================================================
    // setter & getter

    public void setAwardUuid(String awardUuid) { this.awardUuid = awardUuid; }
    public String getAwardUuid() { return this.awardUuid; }

    protected CommandOpenAwardDetailActivity(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel appends the uuid after the parent's data;
        // changing the order on either side would misalign every field.
        awardUuid = in.readString();
    }

    //===========================================================================================
    // Parcelable Implement

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null uuid is written as a null string and comes back as null.
        dest.writeString(awardUuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name and uses it to rebuild the command from a parcel.
     */
    public static final Parcelable.Creator<CommandOpenAwardDetailActivity> CREATOR = new Parcelable.Creator<CommandOpenAwardDetailActivity>() {
        @Override
        public CommandOpenAwardDetailActivity createFromParcel(Parcel in) {
            return new CommandOpenAwardDetailActivity(in);
        }

        @Override
        public CommandOpenAwardDetailActivity[] newArray(int size) {
            return new CommandOpenAwardDetailActivity[size];
        }
    };
}
