/*
 * Abstract base for behavior point scores, holding a rank, a previous rank, a point total, a
 * period text and a type string. Jackson picks BeautyBehaviorPoint or TalkBehaviorPoint from the
 * JSON "type" property, and each subclass passes its simple class name as type, which matches
 * those subtype names. In writeToParcel, subclasses append their own fields after the base ones,
 * and their Parcel constructors read those fields after calling super(in). Subclasses implement
 * calSum and add to keep the total in step with their component counters.
 */
package me.velmevex.library.sns.behavior.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
          @JsonSubTypes.Type(value = BeautyBehaviorPoint.class, name = "BeautyBehaviorPoint")
        , @JsonSubTypes.Type(value = TalkBehaviorPoint.class, name = "TalkBehaviorPoint")
})
public abstract class BaseBehaviorPoint implements Parcelable {

    private Integer rank;

    private Integer previousRank;

    private Integer sumOfBehaviorPoint;

    private String periodText;

    // Each subclass constructor sets this to its simple class name, the same string registered for
    // that class in @JsonSubTypes.
    private String type;

    protected BaseBehaviorPoint(String type) {
        this.type = type;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getSumOfBehaviorPoint() {
        return sumOfBehaviorPoint;
    }

    public void setSumOfBehaviorPoint(Integer sumOfBehaviorPoint) {
        this.sumOfBehaviorPoint = sumOfBehaviorPoint;
    }

    public String getPeriodText() {
        return periodText;
    }

    public void setPeriodText(String periodText) {
        this.periodText = periodText;
    }

    public Integer getPreviousRank() {
        return previousRank;
    }

    public void setPreviousRank(Integer previousRank) {
        this.previousRank = previousRank;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null Integers are written as 0, so after a round trip an unset rank, previous rank or
        // total reads back as 0 rather than null.
        dest.writeInt(this.rank != null ? this.rank : 0);
        dest.writeInt(this.previousRank != null ? this.previousRank : 0);
        dest.writeInt(this.sumOfBehaviorPoint != null ? this.sumOfBehaviorPoint : 0);
        dest.writeString(this.periodText);
        dest.writeString(this.type);
    }

    protected BaseBehaviorPoint(Parcel in) {
        this.rank = in.readInt();
        this.previousRank = in.readInt();
        this.sumOfBehaviorPoint = in.readInt();
        this.periodText = in.readString();
        this.type = in.readString();
    }

    @JsonIgnore
    public abstract void calSum();

    @JsonIgnore
    public abstract void add(BaseBehaviorPoint baseBehaviorPoint);

}
