/*
 * Command that opens PouchListActivity and can carry a User set after construction. That user is
 * the only value written to and read from a parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.mypage.activity.PouchListActivity;

import me.velmevex.library.entity.User;

public class CommandOpenPouchListActivity extends CommandOpenActivity implements Parcelable {

    private User user = null;

    public CommandOpenPouchListActivity(Context context){
        super(CommandOpenPouchListActivity.class.getSimpleName(), context);

    }

    /**
     * Reads the single User that writeToParcel wrote. A null user is written as a null Parcelable
     * and comes back as null.
     */
    private CommandOpenPouchListActivity(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public boolean execute() throws Exception {

        // Assigned on every call before delegating, so the inherited execute always runs with
        // PouchListActivity as the target.
        mTargetActivity = PouchListActivity.class;

        return super.execute();
    }

    public static final Creator<CommandOpenPouchListActivity> CREATOR = new Creator<CommandOpenPouchListActivity>() {
        @Override
        public CommandOpenPouchListActivity createFromParcel(Parcel in) {
            return new CommandOpenPouchListActivity(in);
        }

        @Override
        public CommandOpenPouchListActivity[] newArray(int size) {
            return new CommandOpenPouchListActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, 0);
    }
}
