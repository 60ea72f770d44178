/*
 * Describes a request to open the liked-items screen; the user UUID and MyPageDetailedType are
 * both optional, null by default, and attached through setters after construction. execute sets
 * MyPageLikeActivity as the target and delegates to the base command. Both fields are parceled,
 * UUID first and then type.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.mypage.activity.MyPageLikeActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

public class CommandOpenMyPageLikeActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenMyPageLikeActivity(Context callerContext) {
        super(CommandOpenMyPageLikeActivity.class.getSimpleName(), callerContext);
    }

    @Override
    public boolean execute() throws Exception {
        // Assigned just before delegating so an unparceled command, which has no target set, still
        // opens the screen.
        mTargetActivity = MyPageLikeActivity.class;
        return super.execute();
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public MyPageDetailedType getType() {
        return type;
    }

    public void setType(MyPageDetailedType productType) {
        this.type = productType;
    }

    private String userUuid = null;
    private MyPageDetailedType type = null;

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    private CommandOpenMyPageLikeActivity(Parcel source) {
        // Reads must stay in step with writeToParcel; a new field has to be added at the same
        // position on both sides.
        userUuid = source.readString();
        type = source.readParcelable(MyPageDetailedType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userUuid);
        dest.writeParcelable(type, 0);
    }

    public static final Creator<CommandOpenMyPageLikeActivity> CREATOR =
            new Creator<CommandOpenMyPageLikeActivity>() {
                @Override
                public CommandOpenMyPageLikeActivity createFromParcel(Parcel source) {
                    return new CommandOpenMyPageLikeActivity(source);
                }

                @Override
                public CommandOpenMyPageLikeActivity[] newArray(int size) {
                    return new CommandOpenMyPageLikeActivity[size];
                }
            };
}
