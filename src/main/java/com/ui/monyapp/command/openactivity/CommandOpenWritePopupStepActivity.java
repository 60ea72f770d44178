/*
 * Holds what is needed to open WritePopupStepActivity from a fragment: a step type, a feed type,
 * an optional Feed and an edit-mode flag. Step and feed types are required at construction, while
 * the Feed and flag are set afterwards through setters before execute is called. As a Parcelable
 * it writes both enums by name, the Feed as a nested parcelable and the flag as a byte.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.activity.WritePopupStepActivity.StepType;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.type.FeedType;

public class CommandOpenWritePopupStepActivity extends CommandOpenActivity implements Parcelable {

    private static final String TAG = "CommandOpenWritePopupStepActivity";

    private StepType stepType = null;
    private FeedType feedType = null;
    private Feed feed = null;

    private boolean isEditMode = false;

    public CommandOpenWritePopupStepActivity(@NonNull Context callerContext, @NonNull Fragment callerFragment,
                                             @NonNull StepType stepType, @NonNull FeedType feedType) {
        super(CommandOpenWritePopupStepActivity.class.getSimpleName(), callerContext, callerFragment);
        this.stepType = stepType;
        this.feedType = feedType;
    }

    @Override
    public boolean execute() throws Exception {
        mTargetActivity = WritePopupStepActivity.class;
        return super.execute();
    }

    /**
     * Each enum is rebuilt with valueOf inside its own try block. A null or bad name leaves only
     * that field null, and reading continues with the next value.
     */
    protected CommandOpenWritePopupStepActivity(Parcel in) {
        String stepTypeName = in.readString();
        try {
            this.stepType = StepType.valueOf(stepTypeName);
        } catch (Exception e) { }
        String feedTypeName = in.readString();
        try {
            this.feedType = FeedType.valueOf(feedTypeName);
        } catch (Exception e) { }

        // Uses Feed's class loader so the nested parcelable's creator can be found. A null that
        // writeParcelable wrote comes back as null, so feed is optional across the round trip.
        this.feed = in.readParcelable(Feed.class.getClassLoader());

        // Any non-zero byte restores edit mode as true.
        this.isEditMode = in.readByte() != 0;
    }

    public StepType getStepType() {
        return stepType;
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public Feed getFeed() {
        return feed;
    }

    public void setFeed(@NonNull Feed feed) {
        this.feed = feed;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public static final Creator<CommandOpenWritePopupStepActivity> CREATOR = new Creator<CommandOpenWritePopupStepActivity>() {
        @Override
        public CommandOpenWritePopupStepActivity createFromParcel(Parcel in) {
            return new CommandOpenWritePopupStepActivity(in);
        }

        @Override
        public CommandOpenWritePopupStepActivity[] newArray(int size) {
            return new CommandOpenWritePopupStepActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // stepType and feedType must both be non-null here, since name() is called on each; the
        // Feed may be null.
        dest.writeString(stepType.name());
        dest.writeString(feedType.name());
        dest.writeParcelable(feed, 0);

        dest.writeByte((byte) (isEditMode ? 1 : 0));
    }
}
