/*
 * Requests opening the grade info screen; it carries no data of its own, so its Parcel form writes
 * nothing and the Parcel constructor reads nothing, and execute only sets MyGradeInfoActivity as
 * the target before deferring to the base command.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.maincommerce.activity.MyGradeInfoActivity;

public class CommandOpenMyGradeInfoActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenMyGradeInfoActivity(Context callerContext) {
        super(CommandOpenMyGradeInfoActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Set at execute time so an instance created through CREATOR, which never sets the target,
        // still opens the right screen.
        mTargetActivity = MyGradeInfoActivity.class;
        return super.execute();
    }

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    protected CommandOpenMyGradeInfoActivity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CommandOpenMyGradeInfoActivity> CREATOR = new Creator<CommandOpenMyGradeInfoActivity>() {
        @Override
        public CommandOpenMyGradeInfoActivity createFromParcel(Parcel in) {
            return new CommandOpenMyGradeInfoActivity(in);
        }

        @Override
        public CommandOpenMyGradeInfoActivity[] newArray(int size) {
            return new CommandOpenMyGradeInfoActivity[size];
        }
    };
}
