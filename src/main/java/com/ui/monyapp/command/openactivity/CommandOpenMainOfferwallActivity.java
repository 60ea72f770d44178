package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.menu.activity.MainOfferwallActivity;

/**
 * Opens MainOfferwallActivity, started either from a plain context or from a context plus a
 * fragment. Unlike several sibling commands, both parcel methods delegate fully to the parent. The
 * parent's own fields therefore survive a round trip, and this class adds none.
 */
public class CommandOpenMainOfferwallActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenMainOfferwallActivity(Context callerContext) {
        super(CommandOpenMainOfferwallActivity.class.getSimpleName(), callerContext);
    }

    /**
     * Same as the context-only constructor but also passes the calling fragment on to the parent.
     */
    public CommandOpenMainOfferwallActivity(Context callerContext, Fragment callerFragment) {
        super(CommandOpenMainOfferwallActivity.class.getSimpleName(), callerContext, callerFragment);
    }

    @Override
    public boolean execute() throws Exception {
        // Picks the offerwall screen as the target before the parent's execute runs.
        mTargetActivity = MainOfferwallActivity.class;
        return super.execute();
    }

    protected CommandOpenMainOfferwallActivity(Parcel in) {
        // Lets the parent read back exactly what its writeToParcel wrote, keeping the two sides in
        // step.
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        // 0 means nothing in the parcel needs special handling such as file descriptors.
        return 0;
    }

    public static final Creator<CommandOpenMainOfferwallActivity> CREATOR = new Creator<CommandOpenMainOfferwallActivity>() {
        @Override
        public CommandOpenMainOfferwallActivity createFromParcel(Parcel in) {
            return new CommandOpenMainOfferwallActivity(in);
        }

        @Override
        public CommandOpenMainOfferwallActivity[] newArray(int size) {
            return new CommandOpenMainOfferwallActivity[size];
        }
    };
}
