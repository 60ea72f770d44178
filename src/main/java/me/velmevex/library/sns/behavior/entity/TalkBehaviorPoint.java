/*
 * Talk-side behavior point score built from an answer counter and a talk counter, whose total is
 * kept in the inherited sumOfBehaviorPoint. add merges another TalkBehaviorPoint field by field
 * and then calls calSum. Parcelling writes the base fields and then the two counters, and the
 * Parcel constructor reads them in that order after super(in).
 */
package me.velmevex.library.sns.behavior.entity;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TalkBehaviorPoint extends BaseBehaviorPoint {

    private Integer answerBehaviorPoint;

    private Integer talkBehaviorPoint;

    public TalkBehaviorPoint() {
        super(TalkBehaviorPoint.class.getSimpleName());
    }

    public Integer getAnswerBehaviorPoint() {
        return answerBehaviorPoint;
    }

    public void setAnswerBehaviorPoint(Integer answerBehaviorPoint) {
        this.answerBehaviorPoint = answerBehaviorPoint;
    }

    public Integer getTalkBehaviorPoint() {
        return talkBehaviorPoint;
    }

    public void setTalkBehaviorPoint(Integer talkBehaviorPoint) {
        this.talkBehaviorPoint = talkBehaviorPoint;
    }

    @Override
    public void calSum() {
        // Both counters are unboxed, so neither may be null here; add gives them non-null values
        // first. For example, an answer count of 4 and a talk count of 7 store a total of 11.
        int sum = answerBehaviorPoint + talkBehaviorPoint;
        setSumOfBehaviorPoint(sum);
    }

    @Override
    public void add(BaseBehaviorPoint baseBehaviorPoint) {
        // This local shadows the talkBehaviorPoint field, so below this.talkBehaviorPoint means
        // the counter and the bare name means the argument; a BeautyBehaviorPoint argument throws
        // ClassCastException.
        TalkBehaviorPoint talkBehaviorPoint = (TalkBehaviorPoint) baseBehaviorPoint;

        this.answerBehaviorPoint = (this.answerBehaviorPoint == null ? 0 : this.answerBehaviorPoint)
                + (talkBehaviorPoint.getAnswerBehaviorPoint() == null ? 0 : talkBehaviorPoint.getAnswerBehaviorPoint());

        this.talkBehaviorPoint = (this.talkBehaviorPoint == null ? 0 : this.talkBehaviorPoint)
                + (talkBehaviorPoint.getTalkBehaviorPoint() == null ? 0 : talkBehaviorPoint.getTalkBehaviorPoint());

        calSum();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.answerBehaviorPoint != null ? this.answerBehaviorPoint : 0);
        dest.writeInt(this.talkBehaviorPoint != null ? this.talkBehaviorPoint : 0);
    }

    protected TalkBehaviorPoint(Parcel in) {
        super(in);
        this.answerBehaviorPoint = in.readInt();
        this.talkBehaviorPoint = in.readInt();
    }

    public static final Creator<TalkBehaviorPoint> CREATOR = new Creator<TalkBehaviorPoint>() {

        public TalkBehaviorPoint createFromParcel(Parcel source) {
            return new TalkBehaviorPoint(source);
        }

        public TalkBehaviorPoint[] newArray(int size) {
            return new TalkBehaviorPoint[size];
        }
    };
}
