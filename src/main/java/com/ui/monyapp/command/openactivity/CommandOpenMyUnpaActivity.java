/*
 * Requests the MyUnpaActivity screen with no extra data; execute only assigns the target and
 * defers to the base command, and the Parcelable side writes nothing and its constructor restores
 * no fields.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.MyUnpaActivity;

public class CommandOpenMyUnpaActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenMyUnpaActivity(Context callerContext) {
        super(CommandOpenMyUnpaActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Set here rather than in a constructor because CREATOR builds instances through the
        // Parcel constructor, which assigns nothing.
        mTargetActivity = MyUnpaActivity.class;
        return super.execute();
    }

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    protected CommandOpenMyUnpaActivity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CommandOpenMyUnpaActivity> CREATOR = new Creator<CommandOpenMyUnpaActivity>() {
        @Override
        public CommandOpenMyUnpaActivity createFromParcel(Parcel source) {
            return new CommandOpenMyUnpaActivity(source);
        }

        @Override
        public CommandOpenMyUnpaActivity[] newArray(int size) {
            return new CommandOpenMyUnpaActivity[size];
        }
    };
}
