/*
 * Carries a request to list another user's feeds: a FeedType and a target user UUID fixed at
 * construction, plus a feed count set afterwards that defaults to 0. execute sets
 * OtherFeedListActivity as the target and delegates to the base command. The three fields are
 * parceled in the order type, UUID, count, and the private Parcel constructor rebuilds them from
 * that layout.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.article.activity.OtherFeedListActivity;

import me.velmevex.library.entity.type.FeedType;

public class CommandOpenOtherFeedListActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenOtherFeedListActivity(Context callerContext, FeedType feedType, String targetUserUuid) {
        super(CommandOpenOtherFeedListActivity.class.getSimpleName(), callerContext);
        this.feedType = feedType;
        this.targetUserUuid = targetUserUuid;
    }

    @Override
    public boolean execute() throws Exception {
        // Assigned at execute time because instances built by CREATOR never run the public
        // constructor.
        mTargetActivity = OtherFeedListActivity.class;
        return super.execute();
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public String getTargetUserUuid() {
        return targetUserUuid;
    }

    public void setOtherFeedCount(int otherFeedCount) {
        this.otherFeedCount = otherFeedCount;
    }

    public int getOtherFeedCount() {
        return otherFeedCount;
    }

    private FeedType feedType = null;
    private String targetUserUuid = null;

    /**
     * Stays 0 when the caller never calls setOtherFeedCount, and that 0 is what gets parceled.
     */
    private int otherFeedCount = 0;

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    private CommandOpenOtherFeedListActivity(Parcel source) {
        // Field reads follow the order the fields are written below: type, UUID, then the count as
        // an int.
        feedType = source.readParcelable(FeedType.class.getClassLoader());
        targetUserUuid = source.readString();
        otherFeedCount = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(feedType, 0);
        dest.writeString(targetUserUuid);
        dest.writeInt(otherFeedCount);
    }

    public static final Creator<CommandOpenOtherFeedListActivity> CREATOR =
            new Creator<CommandOpenOtherFeedListActivity>() {
                @Override
                public CommandOpenOtherFeedListActivity createFromParcel(Parcel source) {
                    return new CommandOpenOtherFeedListActivity(source);
                }

                @Override
                public CommandOpenOtherFeedListActivity[] newArray(int size) {
                    return new CommandOpenOtherFeedListActivity[size];
                }
            };
}
