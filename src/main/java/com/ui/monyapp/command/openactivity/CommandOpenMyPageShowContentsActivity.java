/*
 * Bundles the data for the content-display screen: a user, phone number info, a Pouch, the display
 * type, a target UUID and two boolean flags, isMyPage and reload-user-data. The display type is
 * given at construction, optionally with a calling Fragment; the rest are attached through setters
 * before execute, which names MyPageShowContentsActivity as the target and delegates to the base
 * command. All seven fields go into a Parcel and are read back in the same order, so the receiving
 * side sees the values the sender set.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.commerce.security.PhoneNumber;

public class CommandOpenMyPageShowContentsActivity extends CommandOpenActivity implements Parcelable {
    public CommandOpenMyPageShowContentsActivity(Context callerContext, Fragment callerFragment, MyPageDetailedType type) {
        // The Fragment is forwarded to the base class only by this overload; the Context-only
        // constructor below leaves it out.
        super(CommandOpenMyPageShowContentsActivity.class.getSimpleName(), callerContext, callerFragment);
        this.type = type;
    }

    public CommandOpenMyPageShowContentsActivity(Context callerContext, MyPageDetailedType type) {
        super(CommandOpenMyPageShowContentsActivity.class.getSimpleName(), callerContext);
        this.type = type;
    }

    @Override
    public boolean execute() throws Exception {
        // Set here rather than in a constructor because the Parcel constructor used by CREATOR
        // never assigns a target.
        mTargetActivity = MyPageShowContentsActivity.class;
        return super.execute();
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public PhoneNumber getPhoneNumberInfo() {
        return mPhoneNumberInfo;
    }

    public void setPhoneNumberInfo(PhoneNumber phoneNumberInfo) {
        mPhoneNumberInfo = phoneNumberInfo;
    }

    public Pouch getPouch() {
        return mPouch;
    }

    public void setPouch(Pouch pouch) {
        mPouch = pouch;
    }

    public MyPageDetailedType getMyPageDetailedType() {
        return type;
    }

    public String getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(String targetUuid) {
        this.targetUuid = targetUuid;
    }

    public boolean isMyPage() {
        return mIsMyPage;
    }

    public void setIsMyPage(boolean isMyPage) {
        this.mIsMyPage = isMyPage;
    }

    public boolean isReloadUserData() {
        return mIsReloadUserData;
    }

    public void setIsReloadUserData(boolean isReloadUserData) {
        mIsReloadUserData = isReloadUserData;
    }

    /**
     * All fields start as null or false, so a screen opened without the matching setter call sees
     * exactly those defaults.
     */
    private User mUser = null;
    private PhoneNumber mPhoneNumberInfo = null;
    private Pouch mPouch = null;
    private MyPageDetailedType type = null;
    private String targetUuid = null;
    private boolean mIsMyPage = false;
    private boolean mIsReloadUserData = false;

    ////////////////////////////////////////// Parcelable //////////////////////////////////////////

    private CommandOpenMyPageShowContentsActivity(Parcel source) {
        // Order must match writeToParcel exactly: the three entities, the type, the UUID, then the
        // two flag bytes; a mismatch would shift every later read.
        mUser = source.readParcelable(User.class.getClassLoader());
        mPhoneNumberInfo = source.readParcelable(PhoneNumber.class.getClassLoader());
        mPouch = source.readParcelable(Pouch.class.getClassLoader());
        type = source.readParcelable(MyPageDetailedType.class.getClassLoader());
        targetUuid = source.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        mIsMyPage = source.readByte() != 0;
        mIsReloadUserData = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUser, 0);
        dest.writeParcelable(mPhoneNumberInfo, 0);
        dest.writeParcelable(mPouch, 0);
        dest.writeParcelable(type, 0);
        dest.writeString(targetUuid);
        // The write order here defines the layout the Parcel constructor reads, so a new field
        // goes into the same slot on both sides.
        dest.writeByte((byte) (mIsMyPage ? 1 : 0));
        dest.writeByte((byte) (mIsReloadUserData ? 1 : 0));
    }

    public static final Creator<CommandOpenMyPageShowContentsActivity> CREATOR =
            new Creator<CommandOpenMyPageShowContentsActivity>() {
                @Override
                public CommandOpenMyPageShowContentsActivity createFromParcel(Parcel source) {
                    return new CommandOpenMyPageShowContentsActivity(source);
                }

                @Override
                public CommandOpenMyPageShowContentsActivity[] newArray(int size) {
                    return new CommandOpenMyPageShowContentsActivity[size];
                }
            };
}
