/*
 * Carries the options for opening PostActivity: a feed type given at construction, plus an
 * optional title, product UUID and brand UUID set through setters. execute sets the target screen
 * and then hands control to the inherited execute. The Parcelable methods let the command be
 * written into a parcel and rebuilt later through CREATOR.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.PostActivity;

import me.velmevex.library.entity.type.FeedType;

public class CommandOpenPostActivity extends CommandOpenActivity implements Parcelable {

    private FeedType feedType = null;
    private String title = null;
    private String productUuid = null;
    private String brandUuid = null;

    public CommandOpenPostActivity(Context c, FeedType feedType) {
        super(CommandOpenPostActivity.class.getSimpleName(), c);
        this.feedType = feedType;
    }

    /**
     * Reads in the same order writeToParcel writes: feed type, title, product UUID, brand UUID. A
     * null that was written comes back as null, and only these four fields are restored.
     */
    private CommandOpenPostActivity(Parcel in) {
        this.feedType = in.readParcelable(FeedType.class.getClassLoader());
        this.title = in.readString();
        this.productUuid = in.readString();
        this.brandUuid = in.readString();
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return this.title;
    }

    public String getProductUuid() {
        return productUuid;
    }

    public void setProductUuid(String productUuid) {
        this.productUuid = productUuid;
    }

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    @Override
    public boolean execute() throws Exception {

        // The target is assigned before super.execute() runs, so it is already in place when the
        // inherited logic starts.
        mTargetActivity = PostActivity.class;

        return super.execute();
    }

    public static final Creator<CommandOpenPostActivity> CREATOR = new Creator<CommandOpenPostActivity>() {
        @Override
        public CommandOpenPostActivity createFromParcel(Parcel in) {
            return new CommandOpenPostActivity(in);
        }

        @Override
        public CommandOpenPostActivity[] newArray(int size) {
            return new CommandOpenPostActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four writes must stay in the order the Parcel constructor reads them. If the order
        // changes on one side only, a value is read into the wrong field, for example the title
        // ending up in productUuid.
        dest.writeParcelable(this.feedType, 0);
        dest.writeString(title);
        dest.writeString(this.productUuid);
        dest.writeString(this.brandUuid);
    }
}
