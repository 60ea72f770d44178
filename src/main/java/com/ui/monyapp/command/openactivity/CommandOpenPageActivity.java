/*
 * Requests opening one page identified by a UUID fixed at construction, together with an
 * isOpenComment flag that is false unless the caller sets it. execute sets PageActivity as the
 * target and delegates to the base command. The UUID and the flag are parceled, the flag as a
 * single byte.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.sns.activity.PageActivity;

public class CommandOpenPageActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenPageActivity(Context callerContext, String pageUuid) {
        super(CommandOpenPageActivity.class.getSimpleName(), callerContext);
        this.pageUuid = pageUuid;
    }

    @Override
    public boolean execute() throws Exception {
        // Assigned just before delegating so a command rebuilt by CREATOR, which never sets a
        // target, still opens PageActivity.
        mTargetActivity = PageActivity.class;
        return super.execute();
    }

    public String getPageUuid() {
        return pageUuid;
    }

    public void setIsOpenComment(boolean isOpenComment) {
        this.isOpenComment = isOpenComment;
    }

    public boolean getIsOpenComment() {
        return isOpenComment;
    }

    private String pageUuid = null;
    private boolean isOpenComment = false;

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    private CommandOpenPageActivity(Parcel source) {
        pageUuid = source.readString();
        // The flag comes back true for any nonzero byte; writeToParcel emits 1 or 0, so the value
        // round-trips as long as the byte follows the UUID on both sides.
        isOpenComment = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageUuid);
        dest.writeByte((byte) (isOpenComment ? 1 : 0));
    }

    public static final Creator<CommandOpenPageActivity> CREATOR =
            new Creator<CommandOpenPageActivity>() {
                @Override
                public CommandOpenPageActivity createFromParcel(Parcel source) {
                    return new CommandOpenPageActivity(source);
                }

                @Override
                public CommandOpenPageActivity[] newArray(int size) {
                    return new CommandOpenPageActivity[size];
                }
            };
}
