/*
 * Opens ReceiverInfoChangeActivity with no extra data. Both parcel writing and parcel reading are
 * empty, so a rebuilt command holds only what the superclass no-argument constructor sets.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.ReceiverInfoChangeActivity;

public class CommandOpenReceiverInfoChangeActivity  extends CommandOpenActivity implements Parcelable {


    public CommandOpenReceiverInfoChangeActivity(Context c) {
        super(CommandOpenReceiverInfoChangeActivity.class.getSimpleName(), c);
    }

    /**
     * Nothing is read here, which matches the empty writeToParcel; the implicit super() call runs
     * first.
     */
    private CommandOpenReceiverInfoChangeActivity(Parcel in){

    }

    @Override
    public boolean execute() throws Exception {

        // Set on every call before delegating to the inherited execute.
        mTargetActivity = ReceiverInfoChangeActivity.class;

        return super.execute();
    }

    public static final Creator<CommandOpenReceiverInfoChangeActivity> CREATOR = new Creator<CommandOpenReceiverInfoChangeActivity>() {
        @Override
        public CommandOpenReceiverInfoChangeActivity createFromParcel(Parcel in) {
            return new CommandOpenReceiverInfoChangeActivity(in);
        }

        @Override
        public CommandOpenReceiverInfoChangeActivity[] newArray(int size) {
            return new CommandOpenReceiverInfoChangeActivity[size];
        }
    };

    /**
     * Writes nothing, because the command has no state of its own to transfer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
