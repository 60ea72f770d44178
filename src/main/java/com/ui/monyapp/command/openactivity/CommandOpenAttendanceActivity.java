/*
 * Command that opens the attendance screen. Either constructor records the caller under this
 * class's simple name, with or without a fragment, and execute names the attendance activity as
 * target before handing off to the parent command. It adds no fields, so its parcel form is only
 * what the parent's methods write and read.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.menu.activity.AttendanceActivity;

/**
 *  출석 액티비티 열기 커맨드
 */
public class CommandOpenAttendanceActivity extends CommandOpenActivity implements Parcelable {

    public CommandOpenAttendanceActivity(Context callerContext) {
        super(CommandOpenAttendanceActivity.class.getSimpleName(), callerContext);
    }

    /**
     * Use this variant when launching from inside a fragment; the fragment goes to the parent
     * along with the context.
     */
    public CommandOpenAttendanceActivity(Context callerContext, Fragment callerFragment) {
        super(CommandOpenAttendanceActivity.class.getSimpleName(), callerContext, callerFragment);
    }

    @Override
    public boolean execute() throws Exception {

        // Set on every run just before delegating, so the target does not depend on what the field
        // held after construction or unparceling.
        this.mTargetActivity = AttendanceActivity.class;

        return super.execute();
    }

    //===========================================================================================
    // Parcelable implement

    protected CommandOpenAttendanceActivity(Parcel in) {
        // Rebuilds only the parent's state, because writeToParcel writes nothing beyond the
        // parent's data.
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate the command from a parcel.
     */
    public static final Parcelable.Creator<CommandOpenAttendanceActivity> CREATOR = new Parcelable.Creator<CommandOpenAttendanceActivity>() {
        @Override
        public CommandOpenAttendanceActivity createFromParcel(Parcel in) {
            return new CommandOpenAttendanceActivity(in);
        }

        @Override
        public CommandOpenAttendanceActivity[] newArray(int size) {
            return new CommandOpenAttendanceActivity[size];
        }
    };
}
