/*
 * Filter values in three groups (age, skin type, skin tone), parcelled by name. The is* methods
 * sort a value into its group. ageFrom and ageTo turn an age value into bounds worked out from the
 * current calendar year.
 */
package me.velmevex.library.entity.type;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

public enum  FilterType implements Parcelable {
    allage, teenage, twenty, thirty, forty, // 0. Age

    allskintype, normal, oily, dry, sensitive, combination,// 1. SkinType

    allskintone, tone13, tone21, tone23// 2. SkinTone
    ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name());
    }

    public static final Creator<FilterType> CREATOR = new Creator<FilterType>() {

        @Override
        public FilterType createFromParcel(Parcel source) {
            return FilterType.valueOf(source.readString());
        }

        @Override
        public FilterType[] newArray(int size) {
            return new FilterType[size];
        }
    };


    /**
     * Each group's "all" constant counts as a member of its own group.
     */
    public boolean isSkinType() {
        return this == FilterType.normal || this == FilterType.oily || this == FilterType.dry || this == FilterType.sensitive || this == FilterType.combination || this == FilterType.allskintype;
    }

    public boolean isSkinTone() {
        return this == FilterType.tone13|| this == FilterType.tone21 || this == FilterType.tone23 || this == FilterType.allskintone;
    }

    public boolean isAge() {
        return this == FilterType.teenage || this == FilterType.twenty || this == FilterType.thirty || this == FilterType.forty || this == FilterType.allage;
    }

    /**
     * Starts from the current year plus one. With current year Y, teenage gives Y-18, twenty gives
     * Y-28 and thirty gives Y-38. Every other constant, including forty, allage and the skin
     * values, gives Y-99.
     */
    public int ageFrom() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int age = calendar.get(Calendar.YEAR) + 1;


        if (this == FilterType.teenage) {
            age -= 20;
            age += 1;
        } else if (this == FilterType.twenty) {
            age -= 30;
            age += 1;
        } else if (this == FilterType.thirty) {
            age -= 40;
            age += 1;
        } else {
            age -= 100;
        }

        return age;
    }

    /**
     * Upper bound, again from the current year plus one. teenage gives Y-13, twenty Y-19 and
     * thirty Y-29, while every other constant gives Y-39. Paired with ageFrom, twenty spans Y-28
     * to Y-19.
     */
    public int ageTo() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int age = calendar.get(Calendar.YEAR) + 1;

        if (this == FilterType.teenage) {
            age -= 14;
        } else if (this == FilterType.twenty) {
            age -= 20;
        } else if (this == FilterType.thirty) {
            age -= 30;
        } else {
            age -= 40;
        }

        return age;
    }
}
