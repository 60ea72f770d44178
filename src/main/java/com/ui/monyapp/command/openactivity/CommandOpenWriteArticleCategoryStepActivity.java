/*
 * Carries the feed type, and an optional category string, needed to open
 * WriteArticleCategoryStepActivity from a fragment, and can be passed through a Parcel. The
 * category starts null and is filled in later through its setter. execute sets the target activity
 * and defers to the inherited launch logic.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ui.monyapp.writer.activity.WriteArticleCategoryStepActivity;

import me.velmevex.library.entity.type.FeedType;

public class CommandOpenWriteArticleCategoryStepActivity extends CommandOpenActivity implements Parcelable {

    private static final String TAG = "CommandOpenWriteArticleCategoryStepActivity";

    private FeedType feedType = null;
    private String categoryString = null;

    public CommandOpenWriteArticleCategoryStepActivity(@NonNull Context callerContext,
                                                       @NonNull Fragment callerFragment,
                                                       @NonNull FeedType feedType) {
        super(CommandOpenWriteArticleCategoryStepActivity.class.getSimpleName(), callerContext, callerFragment);

        this.feedType = feedType;
        this.categoryString = null;
    }

    @Override
    public boolean execute() throws Exception {
        // The target class is assigned before the base execute runs, so it is already in place
        // when that call proceeds.
        mTargetActivity = WriteArticleCategoryStepActivity.class;
        return super.execute();
    }

    /**
     * Restores the feed type from its enum name. A null or unknown name makes valueOf throw, and
     * that exception is swallowed, so feedType stays null and getFeedType then returns null.
     */
    protected CommandOpenWriteArticleCategoryStepActivity(Parcel in) {
        String feedTypeName = in.readString();
        try {
            this.feedType = FeedType.valueOf(feedTypeName);
        } catch (Exception e) {}
        this.categoryString = in.readString();
    }

    public FeedType getFeedType() {
        return feedType;
    }

    /**
     * Returns null until setCategoryString is called, because the constructor starts it at null.
     */
    public String getCategoryString() {
        return categoryString;
    }

    public void setCategoryString(String categoryString) {
        this.categoryString = categoryString;
    }

    public static final Creator<CommandOpenWriteArticleCategoryStepActivity> CREATOR = new Creator<CommandOpenWriteArticleCategoryStepActivity>() {
        @Override
        public CommandOpenWriteArticleCategoryStepActivity createFromParcel(Parcel in) {
            return new CommandOpenWriteArticleCategoryStepActivity(in);
        }

        @Override
        public CommandOpenWriteArticleCategoryStepActivity[] newArray(int size) {
            return new CommandOpenWriteArticleCategoryStepActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The enum is stored by name, so feedType must be non-null at this point or name() throws
        // NullPointerException.
        dest.writeString(feedType.name());
        dest.writeString(categoryString);
    }
}
