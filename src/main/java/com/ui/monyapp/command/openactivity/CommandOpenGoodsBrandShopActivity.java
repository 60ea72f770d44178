/*
 * Builds a command that opens the brand shop screen, named either by a brand UUID or by a full
 * BrandShop, depending on which constructor is used; the other field stays null. execute() catches
 * any exception from the base class, logs it and returns false, so callers get a failed result
 * instead of a throw. Parceling writes the shop and then the UUID, and the Parcel constructor
 * reads them back in that order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.commerce.activity.GoodsBrandShopActivity;

import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <p>클래스 설명: 브랜드샵 페이지를 오픈하기 위한 Command 클래스</p>
 * <p/>
 */

public class CommandOpenGoodsBrandShopActivity extends CommandOpenActivity implements Parcelable {

    private static final String TAG = "CommandOpenGoodsBrandShopActivity";

    private BrandShop brandShop = null;

    /**
     * Null when the command is built from a BrandShop; brandShop is null when it is built from a
     * UUID.
     */
    private String brandUuid = null;

    public CommandOpenGoodsBrandShopActivity(Context context, String brandUuid) {
        super(CommandOpenGoodsBrandShopActivity.class.getSimpleName(), context);

        this.brandUuid = brandUuid;
    }

    public CommandOpenGoodsBrandShopActivity(Context context, BrandShop brandShop) {
        super(CommandOpenGoodsBrandShopActivity.class.getSimpleName(), context);

        this.brandShop = brandShop;
    }

    private CommandOpenGoodsBrandShopActivity(Parcel in) {
        // Reads the shop before the UUID to match the order in writeToParcel; a null shop or UUID
        // is read back as null.
        brandShop = in.readParcelable(BrandShop.class.getClassLoader());
        brandUuid = in.readString();
    }

    public BrandShop getBrandShop() {
        return brandShop;
    }

    public String getBrandUuid() {
        return brandUuid;
    }

    @Override
    public boolean execute() throws Exception {
        // The target is assigned inside the try, so any exception from super.execute() is logged
        // and reported as false.
        try {
            mTargetActivity = GoodsBrandShopActivity.class;
            return super.execute();
        } catch (Exception e) {
            UserLog.e(TAG, "execute error !!", e);
            return false;
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parceled contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(brandShop, 0);
        dest.writeString(brandUuid);
    }


    public static final Creator<CommandOpenGoodsBrandShopActivity> CREATOR = new Creator<CommandOpenGoodsBrandShopActivity>() {
        @Override
        public CommandOpenGoodsBrandShopActivity createFromParcel(Parcel in) {
            return new CommandOpenGoodsBrandShopActivity(in);
        }

        @Override
        public CommandOpenGoodsBrandShopActivity[] newArray(int size) {
            return new CommandOpenGoodsBrandShopActivity[size];
        }
    };

}
