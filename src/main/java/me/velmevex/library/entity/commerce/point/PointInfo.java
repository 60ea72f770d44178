/*
 * Holds a user's point balance, usable range, unit, expected points and scheduled expiry, readable
 * from JSON and passable between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must handle the eight fields in the same order, because a parcel is read back
 * by position. CREATOR is how the platform reaches that constructor. Every field is boxed, so null
 * survives both paths.
 */
package me.velmevex.library.entity.commerce.point;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PointInfo implements Parcelable {
    private Integer userPoint;
    private Integer usablePoint;
    private Integer extinctionScheduledPoint;
    private Long extinctionScheduledAt;
    private Integer maxUsablePoint;
    private Integer minUsablePoint;
    private Integer pointUnit;
    private Integer expectedPoint;

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this explicit
     * no-argument constructor is needed for new PointInfo().
     */
    public PointInfo() {
    }

    public Integer getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(Integer userPoint) {
        this.userPoint = userPoint;
    }

    public Integer getExtinctionScheduledPoint() {
        return extinctionScheduledPoint;
    }

    public void setExtinctionScheduledPoint(Integer extinctionScheduledPoint) {
        this.extinctionScheduledPoint = extinctionScheduledPoint;
    }

    public Long getExtinctionScheduledAt() {
        return extinctionScheduledAt;
    }

    public void setExtinctionScheduledAt(Long extinctionScheduledAt) {
        this.extinctionScheduledAt = extinctionScheduledAt;
    }

    public Integer getUsablePoint() {
        return usablePoint;
    }

    public void setUsablePoint(Integer usablePoint) {
        this.usablePoint = usablePoint;
    }

    public Integer getMaxUsablePoint() {
        return maxUsablePoint;
    }

    public void setMaxUsablePoint(Integer maxUsablePoint) {
        this.maxUsablePoint = maxUsablePoint;
    }

    public Integer getMinUsablePoint() {
        return minUsablePoint;
    }

    public void setMinUsablePoint(Integer minUsablePoint) {
        this.minUsablePoint = minUsablePoint;
    }

    public Integer getPointUnit() {
        return pointUnit;
    }

    public void setPointUnit(Integer pointUnit) {
        this.pointUnit = pointUnit;
    }

    public Integer getExpectedPoint() {
        return expectedPoint;
    }

    public void setExpectedPoint(Integer expectedPoint) {
        this.expectedPoint = expectedPoint;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so a null field becomes a null marker and reads
     * back as null, Integers come back as Integer, and the timestamp comes back as Long.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.userPoint);
        dest.writeValue(this.usablePoint);
        dest.writeValue(this.extinctionScheduledPoint);
        dest.writeValue(this.extinctionScheduledAt);
        dest.writeValue(this.maxUsablePoint);
        dest.writeValue(this.minUsablePoint);
        dest.writeValue(this.pointUnit);
        dest.writeValue(this.expectedPoint);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding a field means inserting
     * it at the same position in both places; otherwise later fields receive the wrong values or a
     * cast fails, for example a Long read into an Integer slot.
     */
    private PointInfo(Parcel in) {
        this.userPoint = (Integer) in.readValue(Integer.class.getClassLoader());
        this.usablePoint = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extinctionScheduledPoint = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extinctionScheduledAt = (Long) in.readValue(Long.class.getClassLoader());
        this.maxUsablePoint = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minUsablePoint = (Integer) in.readValue(Integer.class.getClassLoader());
        this.pointUnit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.expectedPoint = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Serves as the platform's entry point for rebuilding instances from a parcel, and newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Creator<PointInfo> CREATOR = new Creator<PointInfo>() {
        @Override
        public PointInfo createFromParcel(Parcel source) {
            return new PointInfo(source);
        }

        @Override
        public PointInfo[] newArray(int size) {
            return new PointInfo[size];
        }
    };
}
