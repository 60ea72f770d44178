/*
 * Opens RequestProductActivity and has no options of its own. Parcelling and describeContents are
 * passed entirely to the superclass, so the superclass owns the whole parcel format.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.search.activity.RequestProductActivity;

public class CommandOpenRequestProductActivity extends CommandOpenActivity implements Parcelable {

    public CommandOpenRequestProductActivity(Context c){
        super(CommandOpenRequestProductActivity.class.getSimpleName(), c);
    }

    @Override
    public boolean execute() throws Exception {

        mTargetActivity = RequestProductActivity.class;

        return super.execute();
    }

    /**
     * Passes the parcel to the superclass, which reads what super.writeToParcel wrote.
     */
    protected CommandOpenRequestProductActivity(Parcel src) {
        super(src);
    }

    public static final Parcelable.Creator<CommandOpenRequestProductActivity> CREATOR = new Parcelable.Creator<CommandOpenRequestProductActivity>() {
        public CommandOpenRequestProductActivity createFromParcel(Parcel in) {
            return new CommandOpenRequestProductActivity(in);
        }

        public CommandOpenRequestProductActivity[] newArray(int size) {
            return new CommandOpenRequestProductActivity[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Returns the superclass value instead of a fixed 0, so any contents flag the superclass
     * reports is kept.
     */
    public int describeContents() {
        return super.describeContents();
    }
}
