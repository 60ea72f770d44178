/*
 * Opens AllPlusEventsListActivity and can carry one connected UUID string. The constructor sets
 * only the caller context, so the UUID stays null unless setConnectedUuid is called. execute sets
 * the target class before the base builds the Intent. The UUID travels by parceling this object,
 * which the base places in the Intent as an extra.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.pluszone.activity.AllPlusEventsListActivity;

public class CommandOpenAllPlusEventsListActivity extends CommandOpenActivity implements Parcelable {


    public static final Creator<CommandOpenAllPlusEventsListActivity> CREATOR = new Creator<CommandOpenAllPlusEventsListActivity>() {
        @Override
        public CommandOpenAllPlusEventsListActivity createFromParcel(Parcel in) {
            return new CommandOpenAllPlusEventsListActivity(in);
        }

        @Override
        public CommandOpenAllPlusEventsListActivity[] newArray(int size) {
            return new CommandOpenAllPlusEventsListActivity[size];
        }
    };

    /**
     * Null by default and written to the parcel as is, so the receiving side may also see null.
     */
    private String connectedUuid = null;

    /**
     * constructor
     */
    public CommandOpenAllPlusEventsListActivity(Context callerContext) {
        super(CommandOpenAllPlusEventsListActivity.class.getSimpleName(), callerContext);
    }

    /**
     * Parcelable source init method
     */
    protected CommandOpenAllPlusEventsListActivity(Parcel src) {
        // Reads the single string that writeToParcel writes, in the same position.
        this.connectedUuid = src.readString();
    }

    public String getConnectedUuid() { return connectedUuid; }
    /**
     * Call before execute so the value is in the object the base puts into the Intent.
     */
    public void setConnectedUuid(String connectedUuid) { this.connectedUuid = connectedUuid; }

    @Override
    public boolean execute() throws Exception {
        // Must be set before super.execute, which throws when both the target class and the action
        // are null.
        super.mTargetActivity = AllPlusEventsListActivity.class;

        return super.execute();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable write method
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Sole payload, since the base writeToParcel writes nothing.
        dest.writeString(this.connectedUuid);
    }


}
