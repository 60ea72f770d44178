/*
 * Opens QnAListActivity and has no options of its own. When parcelled, all writing is passed to
 * the superclass.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.QnAListActivity;

public class CommandOpenQnAListActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenQnAListActivity(Context c) {
        super(CommandOpenQnAListActivity.class.getSimpleName(), c);
    }

    @Override
    public boolean execute() throws Exception {

        mTargetActivity = QnAListActivity.class;

        return super.execute();
    }

    /**
     * Reads nothing from the parcel, since this class declares no fields.
     */
    protected CommandOpenQnAListActivity(Parcel src) {
    }

    public static final Parcelable.Creator<CommandOpenQnAListActivity> CREATOR = new Parcelable.Creator<CommandOpenQnAListActivity>() {
        public CommandOpenQnAListActivity createFromParcel(Parcel in) {
            return new CommandOpenQnAListActivity(in);
        }

        public CommandOpenQnAListActivity[] newArray(int size) {
            return new CommandOpenQnAListActivity[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Returning 0 tells the Parcelable framework there are no special contents such as file
     * descriptors.
     */
    public int describeContents() {
        return 0;
    }
}
