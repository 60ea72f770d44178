/*
 * Opens MyPageActivity for the user identified by targetUuid, which is fixed at construction and
 * exposed through a getter. Unlike its siblings, execute catches any exception from setting the
 * target or from the base execute, logs it under TAG and reports failure by returning false
 * instead of throwing. Only targetUuid goes into the Parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.mypage.activity.MyPageActivity;

import me.velmevex.unpalibrary.implement.UserLog;

public class CommandOpenMyPageFakeActivity extends CommandOpenActivity implements Parcelable {
    private final static String TAG = "CommandOpenMyPageFakeActivity";

    public CommandOpenMyPageFakeActivity(Context callerContext, String targetUuid) {
        super(CommandOpenMyPageFakeActivity.class.getSimpleName(), callerContext);
        this.targetUuid = targetUuid;
    }

    public String getTargetUuid() {
        return targetUuid;
    }

    @Override
    public boolean execute() throws Exception {
        // A failure here never propagates despite the throws clause; callers see false and the
        // error shows up only in the log.
        try {
            mTargetActivity = MyPageActivity.class;
            return super.execute();
        } catch (Exception e) {
            UserLog.e(TAG, "execute error !!", e);
            return false;
        }
    }

    private String targetUuid = null;

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    private CommandOpenMyPageFakeActivity(Parcel source) {
        // A null UUID survives the round trip, since readString returns null for a null written by
        // writeString.
        targetUuid = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetUuid);
    }

    public static final Creator<CommandOpenMyPageFakeActivity> CREATOR =
            new Creator<CommandOpenMyPageFakeActivity>() {
                @Override
                public CommandOpenMyPageFakeActivity createFromParcel(Parcel source) {
                    return new CommandOpenMyPageFakeActivity(source);
                }

                @Override
                public CommandOpenMyPageFakeActivity[] newArray(int size) {
                    return new CommandOpenMyPageFakeActivity[size];
                }
            };
}
