/*
 * Command that opens the point and coupon screen, carrying a Type plus an optional PointInfo and
 * Coupon set after construction. One constructor also passes a calling Fragment to the parent.
 * execute always targets the same activity, so the Type travels only as data. Parceling writes the
 * parent's fields first, then the type name, the point info and the coupon, and the Parcel
 * constructor reads them in that order.
 */
package com.ui.monyapp.command.openactivity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.commerce.activity.PointAndCouponShowActivity;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.point.PointInfo;

public class CommandOpenPointAndCouponShowActivity extends CommandOpenActivity implements Parcelable {

    /**
     * Every value opens the same activity in execute; the value is only carried along for the
     * opened screen to read.
     */
    public enum Type {
        POINT,
        COUPON,
        USING_POINTS,
        BRAND_COUPON_DETAIL
    }

    private Type type = null;
    private PointInfo pointInfo = null;
    private Coupon coupon = null;

    public CommandOpenPointAndCouponShowActivity(Context callerContext, Type type) {
        super(CommandOpenPointAndCouponShowActivity.class.getSimpleName(), callerContext);
        this.type = type;
    }

    /**
     * Same as the two-argument constructor, but also hands the calling Fragment to
     * CommandOpenActivity.
     */
    public CommandOpenPointAndCouponShowActivity(Context callerContext, Type type, Fragment callerFragment) {
        super(CommandOpenPointAndCouponShowActivity.class.getSimpleName(), callerContext, callerFragment);
        this.type = type;
    }

    protected CommandOpenPointAndCouponShowActivity(Parcel in) {
        // super(in) consumes the parent's fields before the type name is read, matching
        // super.writeToParcel.
        super(in);
        Type type;
        // An unknown or empty name makes Type.valueOf throw, and the catch quietly restores null.
        // A null type is written as an empty string, so it round-trips back to null.
        try {
            type = Type.valueOf(in.readString());
        } catch (Exception e) {
            type = null;
        }
        this.type = type;
        this.pointInfo = in.readParcelable(PointInfo.class.getClassLoader());
        this.coupon = in.readParcelable(Coupon.class.getClassLoader());
    }

    public Type getType() {
        return type;
    }

    /**
     * Optional: the point info stays null unless set, and writeParcelable and readParcelable carry
     * a null through as null.
     */
    public void setPointInfo(PointInfo pointInfo){
        this.pointInfo = pointInfo;
    }
    public PointInfo getPointInfo(){
        return this.pointInfo;
    }

    public void setCoupon(Coupon coupon){
        this.coupon = coupon;
    }
    public Coupon getCoupon(){
        return this.coupon;
    }

    @Override
    public boolean execute() throws Exception {
        // The same target for every Type; the parent's execute does the launch.
        mTargetActivity = PointAndCouponShowActivity.class;
        return super.execute();
    }

    public static final Parcelable.Creator<CommandOpenPointAndCouponShowActivity> CREATOR = new Parcelable.Creator<CommandOpenPointAndCouponShowActivity>() {
        @Override
        public CommandOpenPointAndCouponShowActivity createFromParcel(Parcel in) {
            return new CommandOpenPointAndCouponShowActivity(in);
        }

        @Override
        public CommandOpenPointAndCouponShowActivity[] newArray(int size) {
            return new CommandOpenPointAndCouponShowActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The enum is written by name so the Parcel constructor can restore it with Type.valueOf.
        // Null becomes an empty string, which reads back as null.
        dest.writeString(this.type != null ? this.type.name() : "");
        dest.writeParcelable(this.pointInfo, 0);
        dest.writeParcelable(this.coupon, 0);
    }
}
