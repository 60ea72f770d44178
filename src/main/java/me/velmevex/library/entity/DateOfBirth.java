/*
 * Holds a birth date as three optional whole numbers, filled by Jackson through the no-argument
 * constructor and setters and passed between Android components as a Parcelable. Unknown JSON keys
 * are skipped and null parts are left out when written, so a date may carry only some of its
 * parts.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DateOfBirth implements Parcelable {
    /**
     * Boxed so that a missing part stays null rather than becoming 0.
     */
    private Integer year;
    private Integer month;
    private Integer day;

    public DateOfBirth() {
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its kind, so a null part is read back as null; the
        // Parcel constructor must read year, month and day in this same order.
        dest.writeValue(year);
        dest.writeValue(month);
        dest.writeValue(day);
    }

    protected DateOfBirth(Parcel in) {
        year = (Integer) in.readValue(Integer.class.getClassLoader());
        month = (Integer) in.readValue(Integer.class.getClassLoader());
        day = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<DateOfBirth> CREATOR = new Creator<DateOfBirth>() {
        @Override
        public DateOfBirth createFromParcel(Parcel in) {
            return new DateOfBirth(in);
        }

        @Override
        public DateOfBirth[] newArray(int size) {
            return new DateOfBirth[size];
        }
    };
}
