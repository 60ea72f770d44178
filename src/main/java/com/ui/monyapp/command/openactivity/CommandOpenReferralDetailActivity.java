/*
 * Opens ReferralDetailActivity and can be built from a Context alone or from a Context and a
 * Fragment. Both forms pass the class's simple name to the superclass. Parcel reading and writing
 * are handed entirely to the superclass.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.menu.activity.ReferralDetailActivity;

public class CommandOpenReferralDetailActivity extends CommandOpenActivity implements Parcelable {


    public CommandOpenReferralDetailActivity(Context c) {
        super(CommandOpenReferralDetailActivity.class.getSimpleName(), c);
    }

    /**
     * The Fragment is passed straight to the superclass, and this class keeps no reference to it.
     */
    public CommandOpenReferralDetailActivity(Context c, Fragment fragment){
        super(CommandOpenReferralDetailActivity.class.getSimpleName(), c, fragment);
    }

    @Override
    public boolean execute() throws Exception {

        mTargetActivity = ReferralDetailActivity.class;

        return super.execute();
    }

    /**
     * super(src) pairs with super.writeToParcel, so the superclass reads back exactly the data it
     * wrote.
     */
    protected CommandOpenReferralDetailActivity(Parcel src) {
        super(src);
    }

    public static final Parcelable.Creator<CommandOpenReferralDetailActivity> CREATOR = new Parcelable.Creator<CommandOpenReferralDetailActivity>() {
        public CommandOpenReferralDetailActivity createFromParcel(Parcel in) {
            return new CommandOpenReferralDetailActivity(in);
        }

        public CommandOpenReferralDetailActivity[] newArray(int size) {
            return new CommandOpenReferralDetailActivity[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Returns 0, which reports no file descriptors or other special contents in the parcel.
     */
    public int describeContents() {
        return 0;
    }
}
