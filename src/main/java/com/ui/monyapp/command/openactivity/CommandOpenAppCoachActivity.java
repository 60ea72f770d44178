/*
 * Opens CoachMarkActivity with a chosen AppCoachConfig.CoachMode. The mode is parceled as its enum
 * name and restored with valueOf. A null mode is written as an empty string, and the reader maps
 * it back to null. execute sets the target class, and the base starts the Intent with this object
 * attached as an extra.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.utils.appcoach.AppCoachConfig;
import com.ui.monyapp.utils.appcoach.CoachMarkActivity;

import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenAppCoachActivity extends CommandOpenActivity implements Parcelable {

    private static final String TAG = "CommandOpenAppCoachActivity";

    public static final Creator<CommandOpenAppCoachActivity> CREATOR = new Creator<CommandOpenAppCoachActivity>() {
        @Override
        public CommandOpenAppCoachActivity createFromParcel(Parcel in) {
            return new CommandOpenAppCoachActivity(in);
        }

        @Override
        public CommandOpenAppCoachActivity[] newArray(int size) {
            return new CommandOpenAppCoachActivity[size];
        }
    };

    /**
     * Null when not given or when the parceled name could not be matched to a constant.
     */
    private AppCoachConfig.CoachMode coachMode = null;

    public CommandOpenAppCoachActivity(Context callerContext, AppCoachConfig.CoachMode coachMode) {
        super(CommandOpenAppCoachActivity.class.getSimpleName(), callerContext);
        this.coachMode = coachMode;
    }

    protected CommandOpenAppCoachActivity(Parcel src) {
        try {
            // If the string is empty, written for a null mode, valueOf throws because no enum
            // constant has an empty name. The catch then leaves coachMode null.
            this.coachMode = AppCoachConfig.CoachMode.valueOf(src.readString());
        } catch (Exception e) {
            UserLog.e(TAG, "value of error", e);
            // Any parse failure, including a null string, is logged and becomes a null mode
            // instead of failing the unparcel.
            this.coachMode = null;
        }
    }

    public AppCoachConfig.CoachMode getCoachMode() { return this.coachMode; }

    @Override
    public boolean execute() throws Exception {
        // Set before super.execute, which throws when both the target class and the action are
        // null.
        super.mTargetActivity = CoachMarkActivity.class;
        return super.execute();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the name so valueOf can restore it. The empty string for a null mode is what
        // drives the reader into its catch branch.
        dest.writeString(this.coachMode != null ? this.coachMode.name() : "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
