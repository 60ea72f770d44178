/*
 * Carries a request to open the screen for editing user details, tagged with a MyPageDetailedType
 * and optionally a User set through setUser before execution. One constructor also passes a
 * calling Fragment to the base command, the other only a Context. execute names
 * MyPageEditUserInfoActivity as the target and delegates. The user and type are written to and
 * read back from a Parcel in the same order, and the type has no setter, so it is fixed once the
 * object is built or unparceled.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.mypage.activity.MyPageEditUserInfoActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import me.velmevex.library.entity.User;

public class CommandOpenMyPageEditUserInfoActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenMyPageEditUserInfoActivity(Context callerContext, Fragment callerFragment, MyPageDetailedType type) {
        // This overload forwards the Fragment to the base class, unlike the Context-only one
        // below.
        super(CommandOpenMyPageEditUserInfoActivity.class.getSimpleName(), callerContext, callerFragment);
        this.type = type;
    }

    public CommandOpenMyPageEditUserInfoActivity(Context callerContext, MyPageDetailedType type) {
        super(CommandOpenMyPageEditUserInfoActivity.class.getSimpleName(), callerContext);
        this.type = type;
    }

    @Override
    public boolean execute() throws Exception {
        mTargetActivity = MyPageEditUserInfoActivity.class;
        return super.execute();
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public MyPageDetailedType getMyPageDetailedType() {
        return type;
    }

    private User mUser = null;
    private MyPageDetailedType type = null;

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    private CommandOpenMyPageEditUserInfoActivity(Parcel source) {
        // Order mirrors writeToParcel, user first and then type; swapping either side alone would
        // misread the Parcel.
        mUser = source.readParcelable(User.class.getClassLoader());
        type = source.readParcelable(MyPageDetailedType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUser, 0);
        dest.writeParcelable(type, 0);
    }

    public static final Creator<CommandOpenMyPageEditUserInfoActivity> CREATOR =
            new Creator<CommandOpenMyPageEditUserInfoActivity>() {
                @Override
                public CommandOpenMyPageEditUserInfoActivity createFromParcel(Parcel source) {
                    return new CommandOpenMyPageEditUserInfoActivity(source);
                }

                @Override
                public CommandOpenMyPageEditUserInfoActivity[] newArray(int size) {
                    return new CommandOpenMyPageEditUserInfoActivity[size];
                }
            };
}
