/*
 * Command that opens the brand list screen for one brand, identified either by a Brand object or
 * by its uuid string. Each constructor fills one of the two fields and leaves the other null.
 * execute names the brand list activity as target and delegates to the parent command. Parceling
 * writes the brand and then the uuid, and the private parcel constructor reads them in that same
 * order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.brand.activity.BrandListableActivity;

import me.velmevex.library.entity.brand.Brand;

/**
 *  브랜드 리스트 화면 열기 커맨드
 */
public class CommandOpenBrandListableActivity extends CommandOpenActivity implements Parcelable {

    private Brand brand = null;

    /**
     *  브랜드의 uuid
     */
    private String uuid = null;

    /**
     *  브랜드 uuid 를 토대로한 열기
     *
     * @param callerContext 호출한 컨텍스트 액티비티
     * @param uuid 브랜드 uuid
     */
    public CommandOpenBrandListableActivity(Context callerContext, String uuid) {
        super(CommandOpenBrandListableActivity.class.getSimpleName(), callerContext);
        // brand stays null here, so a uuid-built command carries only the string.
        this.uuid = uuid;
    }

    /**
     *  브랜드를 토대로한 열기
     *
     * @param callerContext 호출한 컨텍스트 액티비티
     * @param brand 브랜드 객체
     */
    public CommandOpenBrandListableActivity(Context callerContext, Brand brand) {
        super(CommandOpenBrandListableActivity.class.getSimpleName(), callerContext);
        // uuid stays null here, so a brand-built command carries only the object.
        this.brand = brand;
    }

    @Override
    public boolean execute() throws Exception {

        this.mTargetActivity = BrandListableActivity.class;

        return super.execute();
    }

    private CommandOpenBrandListableActivity(Parcel src) {

        // Read in the order writeToParcel writes them: brand first, then uuid.
        this.brand = src.readParcelable(Brand.class.getClassLoader());
        this.uuid = src.readString();

    }

    //=============================================================================================
    // Parcelable implements

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A null brand is written as a null entry and reads back as null, which keeps the
        // which-field-is-set distinction across the parcel.
        dest.writeParcelable(this.brand, 0);
        dest.writeString(this.uuid);

    }

    /**
     * For a command built with a non-null argument, one of getBrand and getUuid returns null, so
     * callers can test which form they received.
     */
    public Brand getBrand() {
        return this.brand;
    }

    public String getUuid() {
        return this.uuid;
    }

    public static final Creator<CommandOpenBrandListableActivity> CREATOR = new Creator<CommandOpenBrandListableActivity>() {
        @Override
        public CommandOpenBrandListableActivity createFromParcel(Parcel src) {
            return new CommandOpenBrandListableActivity(src);
        }

        @Override
        public CommandOpenBrandListableActivity[] newArray(int size) {
            return new CommandOpenBrandListableActivity[size];
        }
    };

}
