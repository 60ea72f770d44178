/*
 * Holds the point cost of a use_point plus module and parcels it as one int after the PlusModule
 * base fields. The Parcel constructor reads that int back through CREATOR.
 */
package me.velmevex.library.sns.plusevent.entity.module;

import android.os.Parcel;
import android.os.Parcelable;

import me.velmevex.library.sns.plusevent.entity.PlusModule;
import me.velmevex.library.sns.plusevent.type.PlusModuleType;

public class UsePointPlusModule extends PlusModule {

    private Integer requiredPoint;

    public UsePointPlusModule() {
        super(PlusModuleType.use_point);
    }

    public Integer getRequiredPoint() {
        return requiredPoint;
    }

    public void setRequiredPoint(Integer requiredPoint) {
        this.requiredPoint = requiredPoint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeInt takes a primitive, so unboxing a null would throw. A null requiredPoint is
        // therefore written as 0.
        dest.writeInt(this.requiredPoint != null ? this.requiredPoint : 0);
    }

    protected UsePointPlusModule(Parcel in) {
        super(in);
        // A module parceled with requiredPoint null comes back holding 0, not null. For example,
        // null is written as 0 and read back as Integer 0.
        requiredPoint = in.readInt();
    }

    public static final Parcelable.Creator<UsePointPlusModule> CREATOR = new Parcelable.Creator<UsePointPlusModule>() {
        @Override
        public UsePointPlusModule createFromParcel(Parcel source) {
            return new UsePointPlusModule(source);
        }

        @Override
        public UsePointPlusModule[] newArray(int size) {
            return new UsePointPlusModule[size];
        }
    };
}
