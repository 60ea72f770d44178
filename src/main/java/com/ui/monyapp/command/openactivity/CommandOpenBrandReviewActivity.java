/*
 * Command that opens the brand review screen. It holds no fields of its own, and when executed it
 * names the brand review activity as target before handing off to the parent command.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.main.activity.BrandReviewActivity;

/**
 *  액티비티 열기 커맨드
 */
public class CommandOpenBrandReviewActivity extends CommandOpenActivity implements Parcelable {

    public CommandOpenBrandReviewActivity(Context callerContext) {
        super(CommandOpenBrandReviewActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {

        // Set on each run just before delegating, so the parent receives this screen as target.
        this.mTargetActivity = BrandReviewActivity.class;

        return super.execute();
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing; the Creator
     * uses this constructor to rebuild the command.
     */
    protected CommandOpenBrandReviewActivity(Parcel src) {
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
    public static final Creator<CommandOpenBrandReviewActivity> CREATOR = new Creator<CommandOpenBrandReviewActivity>() {
        @Override
        public CommandOpenBrandReviewActivity createFromParcel(Parcel src) {
            return new CommandOpenBrandReviewActivity(src);
        }

        @Override
        public CommandOpenBrandReviewActivity[] newArray(int size) {
            return new CommandOpenBrandReviewActivity[size];
        }
    };
}
