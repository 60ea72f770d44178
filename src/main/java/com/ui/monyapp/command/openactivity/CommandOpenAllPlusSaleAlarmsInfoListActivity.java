/*
 * Opens AllPlusSaleAlarmsListActivity from a caller context and carries no extra fields. execute
 * sets the target class, and the base builds and starts the Intent with this command as an extra.
 * Parceling writes and reads nothing, so a rebuilt copy holds no data.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.pluszone.activity.AllPlusSaleAlarmsListActivity;

public class CommandOpenAllPlusSaleAlarmsInfoListActivity extends CommandOpenActivity implements Parcelable {

    public static final Creator<CommandOpenAllPlusSaleAlarmsInfoListActivity> CREATOR = new Creator<CommandOpenAllPlusSaleAlarmsInfoListActivity>() {
        @Override
        public CommandOpenAllPlusSaleAlarmsInfoListActivity createFromParcel(Parcel in) {
            return new CommandOpenAllPlusSaleAlarmsInfoListActivity(in);
        }

        @Override
        public CommandOpenAllPlusSaleAlarmsInfoListActivity[] newArray(int size) {
            return new CommandOpenAllPlusSaleAlarmsInfoListActivity[size];
        }
    };

    public CommandOpenAllPlusSaleAlarmsInfoListActivity(Context callerContext) {
        // The simple class name is the Intent extra key the base uses for this command.
        super(CommandOpenAllPlusSaleAlarmsInfoListActivity.class.getSimpleName() ,callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Set before delegating, because the base throws when both the target class and the action
        // are null.
        super.mTargetActivity = AllPlusSaleAlarmsListActivity.class;
        return super.execute();
    }


    /**
     * Reads nothing, matching writeToParcel, whose only call is to a base method that also writes
     * nothing.
     */
    protected CommandOpenAllPlusSaleAlarmsInfoListActivity(Parcel in) {
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
