/*
 * Opens ProductListActivity with filters set through setters: a brand, a product type string, a
 * user UUID and a my-page flag, all unset by default. execute sets the target and passes control
 * to the inherited execute. writeToParcel and the Parcel constructor move the four values through
 * a parcel in one fixed order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.ui.monyapp.product.activity.ProductListActivity;

import me.velmevex.library.entity.brand.Brand;

public class CommandOpenProductListActivity extends CommandOpenActivity implements Parcelable {

    private Brand brand = null;
    private String productType = null;
    private String userUUID = null;
    private boolean isMyPage = false;

    public CommandOpenProductListActivity(Context c) {
        super(CommandOpenProductListActivity.class.getSimpleName(), c);
    }

    private CommandOpenProductListActivity(Parcel in) {
        this.brand = in.readParcelable(Brand.class.getClassLoader());
        this.productType = in.readString();
        // The flag travels as a single byte: 1 is written for true and 0 for false. Any nonzero
        // byte reads back as true, so 1 becomes true and 0 becomes false.
        this.isMyPage = in.readByte() != 0;
        // userUUID comes last in both the read order and the write order. A new field has to go at
        // the same position on both sides.
        this.userUUID = in.readString();
    }

    public boolean isMyPage() {
        return isMyPage;
    }

    public void setMyPage(boolean myPage) {
        isMyPage = myPage;
    }

    public String getUserUUID() {
        return userUUID;
    }

    public void setUserUUID(String userUUID) {
        this.userUUID = userUUID;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public boolean execute() throws Exception {
        // Set before the super call on every execute.
        mTargetActivity = ProductListActivity.class;
        return super.execute();
    }

    public static final Creator<CommandOpenProductListActivity> CREATOR = new Creator<CommandOpenProductListActivity>() {
        @Override
        public CommandOpenProductListActivity createFromParcel(Parcel in) {
            return new CommandOpenProductListActivity(in);
        }

        @Override
        public CommandOpenProductListActivity[] newArray(int size) {
            return new CommandOpenProductListActivity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Brand is written with flag 0 and read back using Brand's class loader; a null brand
        // comes back as null.
        dest.writeParcelable(this.brand, 0);
        dest.writeString(this.productType);
        // Written between productType and userUUID to match the read order in the Parcel
        // constructor.
        dest.writeByte((byte) (isMyPage ? 1 : 0));
        dest.writeString(this.userUUID);
    }
}
