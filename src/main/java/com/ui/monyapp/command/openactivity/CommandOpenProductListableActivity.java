/*
 * Opens ProductListableActivity for one UUID given at construction. That UUID is the only value
 * sent through a parcel.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.product.activity.ProductListableActivity;

public class CommandOpenProductListableActivity extends CommandOpenActivity implements Parcelable {

    private String uuid = null;

    public CommandOpenProductListableActivity(Context c, String uuid) {
        super(CommandOpenProductListableActivity.class.getSimpleName(), c);
        this.uuid = uuid;
    }

    /**
     * Reads back the one string writeToParcel stored; a null UUID stays null.
     */
    private CommandOpenProductListableActivity(Parcel in) {
        this.uuid = in.readString();
    }

    /**
     * There is no setter, so the UUID is set only by the constructor or when the command is
     * rebuilt from a parcel.
     */
    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean execute() throws Exception {

        // The target is set ahead of the super call each time execute runs.
        mTargetActivity = ProductListableActivity.class;

        return super.execute();
    }

    public static final Creator<CommandOpenProductListableActivity> CREATOR = new Creator<CommandOpenProductListableActivity>() {
        @Override
        public CommandOpenProductListableActivity createFromParcel(Parcel in) {
            return new CommandOpenProductListableActivity(in);
        }

        @Override
        public CommandOpenProductListableActivity[] newArray(int size) {
            return new CommandOpenProductListableActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uuid);
    }
}
