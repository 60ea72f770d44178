/*
 * Command that opens the category review screen. It has no fields of its own, and when executed it
 * names the category review activity as target before handing off to the parent command.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.CategoryReviewActivity;

/**
 *  액티비티 열기 커맨드
 */
public class CommandOpenCategoryReviewActivity extends CommandOpenActivity implements Parcelable {

    public CommandOpenCategoryReviewActivity(Context callerContext) {
        super(CommandOpenCategoryReviewActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {

        // Set on each run just before delegating, so the parent receives this screen as target.
        this.mTargetActivity = CategoryReviewActivity.class;

        return super.execute();
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing; the Creator
     * uses this constructor to rebuild the command.
     */
    protected CommandOpenCategoryReviewActivity(Parcel src) {
    }

    //=============================================================================================
    // Parcelable implement

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name when it recreates the command from a parcel.
     */
    public static final Creator<CommandOpenCategoryReviewActivity> CREATOR = new Creator<CommandOpenCategoryReviewActivity>() {
        @Override
        public CommandOpenCategoryReviewActivity createFromParcel(Parcel src) {
            return new CommandOpenCategoryReviewActivity(src);
        }

        @Override
        public CommandOpenCategoryReviewActivity[] newArray(int size) {
            return new CommandOpenCategoryReviewActivity[size];
        }
    };

}
