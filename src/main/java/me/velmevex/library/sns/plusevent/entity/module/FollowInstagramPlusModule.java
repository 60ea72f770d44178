/*
 * Holds the image uuid and account ID of a follow_instagram plus module and carries them through
 * an Android Parcel. The no-arg constructor fixes the module type in PlusModule. writeToParcel
 * writes the base fields first and then the two strings. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package me.velmevex.library.sns.plusevent.entity.module;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.sns.plusevent.entity.PlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class FollowInstagramPlusModule extends PlusModule {

    private String imageUuid;
    private String accountID;

    public FollowInstagramPlusModule() {
        super(PlusModuleType.follow_instagram);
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

    protected FollowInstagramPlusModule(Parcel in) {
        super(in);
        this.imageUuid = in.readString();
        this.accountID = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to rebuild single objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<FollowInstagramPlusModule> CREATOR = new Parcelable.Creator<FollowInstagramPlusModule>() {
        @Override
        public FollowInstagramPlusModule createFromParcel(Parcel source) {
            return new FollowInstagramPlusModule(source);
        }

        @Override
        public FollowInstagramPlusModule[] newArray(int size) {
            return new FollowInstagramPlusModule[size];
        }
    };
}
