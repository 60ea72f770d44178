/*
 * Opens MessageListActivity with no extra data. execute sets the inherited target class and
 * delegates to the parent. The parcel methods read and write nothing, so an instance rebuilt from
 * a parcel has only what the parent's no-argument constructor sets.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.MessageListActivity;

public class CommandOpenMessageListActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenMessageListActivity(Context callerContext) {
        super(CommandOpenMessageListActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Assigned before super.execute() so the parent launches the message list.
        mTargetActivity = MessageListActivity.class;
        return super.execute();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contains no file descriptors or other special objects.
        return 0;
    }

    public static final Parcelable.Creator<CommandOpenMessageListActivity> CREATOR =
            new Parcelable.Creator<CommandOpenMessageListActivity>() {

                public CommandOpenMessageListActivity createFromParcel(Parcel src) {
                    return new CommandOpenMessageListActivity(src);
                }

                public CommandOpenMessageListActivity[] newArray(int size) {
                    return new CommandOpenMessageListActivity[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Consumes no parcel data; all state comes from the implicit no-argument parent constructor.
     */
    protected CommandOpenMessageListActivity(Parcel src) {
    }
}
