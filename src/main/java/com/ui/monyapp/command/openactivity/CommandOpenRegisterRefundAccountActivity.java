/*
 * Opens RegisterRefundAccountActivity and can carry a type string set after construction. That
 * string is the only value written to and read from a parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.RegisterRefundAccountActivity;

public class CommandOpenRegisterRefundAccountActivity extends CommandOpenActivity implements Parcelable {

     private String type = null;

    public CommandOpenRegisterRefundAccountActivity(Context c){
        super(CommandOpenRegisterRefundAccountActivity.class.getSimpleName(),c);
    }

    /**
     * Reads the one string writeToParcel stored; a null type stays null.
     */
    private CommandOpenRegisterRefundAccountActivity(Parcel in) {
        this.type = in.readString();
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the value as given, with no check on its content; null is accepted.
     */
    public void setType(String type){
        this.type = type;
    }

    @Override
    public boolean execute() throws Exception {

        // The target is assigned before super.execute() runs on every call.
        mTargetActivity = RegisterRefundAccountActivity.class;

        return super.execute();
    }

    public static final Creator<CommandOpenRegisterRefundAccountActivity> CREATOR = new Creator<CommandOpenRegisterRefundAccountActivity>() {
        @Override
        public CommandOpenRegisterRefundAccountActivity createFromParcel(Parcel in) {
            return new CommandOpenRegisterRefundAccountActivity(in);
        }

        @Override
        public CommandOpenRegisterRefundAccountActivity[] newArray(int size) {
            return new CommandOpenRegisterRefundAccountActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }
}
