/*
 * Holds an optional time span of two Long bounds and tests whether a value lies inside it,
 * inclusive at both ends. It parcels the bounds as nullable values, from first and then to, and
 * Jackson leaves out a null bound.
 */
package me.velmevex.library.entity.commerce.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Period implements Parcelable {

    private Long from;

    private Long to;
    public Period(){}
    public Period(Long from,Long to){
        this.from = from;
        this.to = to;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public Long getTo() {
        return to;
    }

    public void setTo(Long to) {
        this.to = to;
    }

    /**
     * Returns null, not false, when the target or either bound is missing; with from 10 and to 20,
     * targets 10 and 20 give true and 21 gives false.
     */
    public Boolean isBetween( Long target ){
        if( target != null && this.from != null && this.to != null){
            return (target >= this.from && target <= this.to);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Bounds are written as values so that a null bound stays null after unparcelling.
        dest.writeValue(this.from);
        dest.writeValue(this.to);
    }

    protected Period(final Parcel in) {
        // Reads in the order writeToParcel wrote, from before to, with the casts matching the Long
        // values written there.
        this.from = (Long) in.readValue(Long.class.getClassLoader());
        this.to = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<Period> CREATOR = new Creator<Period>() {
        @Override
        public Period createFromParcel(Parcel in) {
            return new Period(in);
        }

        @Override
        public Period[] newArray(int size) {
            return new Period[size];
        }
    };
}
