/*
 * Opens AlertListActivity from a caller context and carries no data of its own. execute sets the
 * target class, then the base builds and starts the Intent with this object as an extra. The
 * Parcel constructor reads nothing and writeToParcel writes nothing, so the parceled form is
 * empty.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.AlertListActivity;

public class CommandOpenAlertListActivity extends CommandOpenActivity implements Parcelable {


    public static final Creator<CommandOpenAlertListActivity> CREATOR = new Creator<CommandOpenAlertListActivity>() {
        @Override
        public CommandOpenAlertListActivity createFromParcel(Parcel src) {
            return new CommandOpenAlertListActivity(src);
        }

        @Override
        public CommandOpenAlertListActivity[] newArray(int size) {
            return new CommandOpenAlertListActivity[size];
        }
    };

    /**
     * constructor
     */
    public CommandOpenAlertListActivity(Context callerContext) {
        // The simple class name becomes the Intent extra key under which the base stores this
        // command.
        super(CommandOpenAlertListActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Set just before super.execute, which throws when both the target class and the action
        // are null.
        mTargetActivity = AlertListActivity.class;

        return super.execute();

    }

    /**
     * Parcelable source init method
     */
    protected CommandOpenAlertListActivity(Parcel src) {
        // do nothing !!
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
        // do nothing !!
    }
}
