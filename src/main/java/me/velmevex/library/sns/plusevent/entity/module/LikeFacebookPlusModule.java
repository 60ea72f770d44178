/*
 * Stores the image uuid and account ID of a like_facebook plus module and parcels them after the
 * PlusModule base data. Its layout is the same as the follow_instagram module's. The no-arg
 * constructor sets the type. writeToParcel and the Parcel constructor handle the base part first,
 * then imageUuid, then accountID.
 */
package me.velmevex.library.sns.plusevent.entity.module;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.sns.plusevent.entity.PlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class LikeFacebookPlusModule extends PlusModule {

    private String imageUuid;
    private String accountID;

    public LikeFacebookPlusModule() {
        super(PlusModuleType.like_facebook);
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageUuid);
        dest.writeString(this.accountID);
    }

    /**
     * The reads mirror writeToParcel exactly. A null string written by writeString comes back as
     * null from readString, so unset fields survive the round trip.
     */
    protected LikeFacebookPlusModule(Parcel in) {
        super(in);
        this.imageUuid = in.readString();
        this.accountID = in.readString();
    }

    public static final Parcelable.Creator<LikeFacebookPlusModule> CREATOR = new Parcelable.Creator<LikeFacebookPlusModule>() {
        @Override
        public LikeFacebookPlusModule createFromParcel(Parcel source) {
            return new LikeFacebookPlusModule(source);
        }

        @Override
        public LikeFacebookPlusModule[] newArray(int size) {
            return new LikeFacebookPlusModule[size];
        }
    };
}
