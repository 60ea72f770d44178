/*
 * Opens SetupActivity with a SetupType given at construction and a FeedType that can be set later.
 * Both travel through a parcel as Parcelables, in a fixed order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.setup.activity.SetupActivity;
import com.ui.monyapp.setup.etc.SetupType;

import me.velmevex.library.entity.type.FeedType;

public class CommandOpenSetupActivity extends CommandOpenActivity implements Parcelable{

    /**
     * Set only by the constructor or by a parcel rebuild, since no setter exists.
     */
    private SetupType setUpType = null;
    private FeedType feedType = null;
    public CommandOpenSetupActivity(Context c, SetupType setupType) {
        super(CommandOpenSetupActivity.class.getSimpleName(), c);
        this.setUpType = setupType;
    }

    /**
     * Reads the setup type and then the feed type, matching writeToParcel. Either one comes back
     * null if it was null when written.
     */
    private CommandOpenSetupActivity(Parcel in) {
        this.setUpType = in.readParcelable(SetupType.class.getClassLoader());
        this.feedType = in.readParcelable(FeedType.class.getClassLoader());
    }

    public SetupType getSetupType(){return setUpType;}

    public FeedType getFeedType(){return feedType;}
    public void setFeedType(FeedType feedType){this.feedType = feedType;}
    @Override
    public boolean execute() throws Exception {
        // Set before the super call, so the inherited execute runs with SetupActivity as the
        // target.
        mTargetActivity = SetupActivity.class;
        return super.execute();
    }

    public static final Creator<CommandOpenSetupActivity> CREATOR = new Creator<CommandOpenSetupActivity>() {
        @Override
        public CommandOpenSetupActivity createFromParcel(Parcel in) {
            return new CommandOpenSetupActivity(in);
        }

        @Override
        public CommandOpenSetupActivity[] newArray(int size) {
            return new CommandOpenSetupActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The setup type must be written before the feed type, because the Parcel constructor
        // reads them in that order.
        dest.writeParcelable(this.setUpType, 0);
        dest.writeParcelable(this.feedType, 0);
    }
}
