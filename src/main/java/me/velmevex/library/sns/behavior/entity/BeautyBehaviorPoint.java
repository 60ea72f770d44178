/*
 * Beauty-side behavior point score made of six counters (review, beauty tip, mini review, beauty
 * shot, feedback and etc), whose total is stored in the inherited sumOfBehaviorPoint. add merges
 * another BeautyBehaviorPoint into this one, counting nulls as 0, and then calls calSum to refresh
 * the total. For parcels it writes the base fields first and then its six counters, and the Parcel
 * constructor reads them back in that order after super(in).
 */
package me.velmevex.library.sns.behavior.entity;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class BeautyBehaviorPoint extends BaseBehaviorPoint{

    private Integer reviewBehaviorPoint;

    private Integer beautytipBehaviorPoint;

    private Integer minireviewBehaviorPoint;

    private Integer beautyshotBehaviorPoint;

    private Integer feedbackBehaviorPoint;

    private Integer etcBehaviorPoint;

    public BeautyBehaviorPoint() {
        // Passes "BeautyBehaviorPoint" as the type, the same name Jackson registers for this
        // subtype.
        super(BeautyBehaviorPoint.class.getSimpleName());
    }

    public Integer getReviewBehaviorPoint() {
        return reviewBehaviorPoint;
    }

    public void setReviewBehaviorPoint(Integer reviewBehaviorPoint) {
        this.reviewBehaviorPoint = reviewBehaviorPoint;
    }

    public Integer getBeautytipBehaviorPoint() {
        return beautytipBehaviorPoint;
    }

    public void setBeautytipBehaviorPoint(Integer beautytipBehaviorPoint) {
        this.beautytipBehaviorPoint = beautytipBehaviorPoint;
    }

    public Integer getMinireviewBehaviorPoint() {
        return minireviewBehaviorPoint;
    }

    public void setMinireviewBehaviorPoint(Integer minireviewBehaviorPoint) {
        this.minireviewBehaviorPoint = minireviewBehaviorPoint;
    }

    public Integer getBeautyshotBehaviorPoint() {
        return beautyshotBehaviorPoint;
    }

    public void setBeautyshotBehaviorPoint(Integer beautyshotBehaviorPoint) {
        this.beautyshotBehaviorPoint = beautyshotBehaviorPoint;
    }

    public Integer getFeedbackBehaviorPoint() {
        return feedbackBehaviorPoint;
    }

    public void setFeedbackBehaviorPoint(Integer feedbackBehaviorPoint) {
        this.feedbackBehaviorPoint = feedbackBehaviorPoint;
    }

    @Override
    public void calSum() {
        // All six counters are unboxed here, so each must be non-null; add ensures this by
        // replacing nulls with 0 first. For example, 3 + 2 + 0 + 1 + 0 + 4 stores a total of 10.
        // The sum uses int arithmetic and wraps past Integer.MAX_VALUE.
        int sum = reviewBehaviorPoint + beautytipBehaviorPoint + minireviewBehaviorPoint
                + beautyshotBehaviorPoint + feedbackBehaviorPoint + etcBehaviorPoint;
        setSumOfBehaviorPoint(sum);
    }

    @Override
    public void add(BaseBehaviorPoint baseBehaviorPoint) {
        // The argument must be a BeautyBehaviorPoint, and a TalkBehaviorPoint here throws
        // ClassCastException; add only reads the argument and never changes it.
        BeautyBehaviorPoint beautyBehaviorPoint = (BeautyBehaviorPoint) baseBehaviorPoint;

        // Each counter becomes this value plus the other's, with null on either side counted as 0;
        // for example, a review of 5 plus null gives 5, and null plus 3 gives 3, so no counter is
        // null after add.
        this.reviewBehaviorPoint = (this.reviewBehaviorPoint == null ? 0 : this.reviewBehaviorPoint)
                + (beautyBehaviorPoint.getReviewBehaviorPoint() == null ? 0 : beautyBehaviorPoint.getReviewBehaviorPoint());

        this.beautytipBehaviorPoint = (this.beautytipBehaviorPoint == null ? 0 : this.beautytipBehaviorPoint)
                + (beautyBehaviorPoint.getBeautytipBehaviorPoint() == null ? 0 : beautyBehaviorPoint.getBeautytipBehaviorPoint());

        this.minireviewBehaviorPoint = (this.minireviewBehaviorPoint == null ? 0 : this.minireviewBehaviorPoint)
                + (beautyBehaviorPoint.getMinireviewBehaviorPoint() == null ? 0 : beautyBehaviorPoint.getMinireviewBehaviorPoint());

        this.beautyshotBehaviorPoint = (this.beautyshotBehaviorPoint == null ? 0 : this.beautyshotBehaviorPoint)
                + (beautyBehaviorPoint.getBeautyshotBehaviorPoint() == null ? 0 : beautyBehaviorPoint.getBeautyshotBehaviorPoint());

        this.feedbackBehaviorPoint = (this.feedbackBehaviorPoint == null ? 0 : this.feedbackBehaviorPoint)
                + (beautyBehaviorPoint.getFeedbackBehaviorPoint() == null ? 0 : beautyBehaviorPoint.getFeedbackBehaviorPoint());

        this.etcBehaviorPoint = (this.etcBehaviorPoint == null ? 0 : this.etcBehaviorPoint)
                + (beautyBehaviorPoint.getEtcBehaviorPoint() == null ? 0 : beautyBehaviorPoint.getEtcBehaviorPoint());

        // Runs last, once all six counters are non-null, so the stored total equals the new
        // counter sum.
        calSum();
    }

    public Integer getEtcBehaviorPoint() {
        return etcBehaviorPoint;
    }

    public void setEtcBehaviorPoint(Integer etcBehaviorPoint) {
        this.etcBehaviorPoint = etcBehaviorPoint;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null counter is written as 0 and therefore reads back as 0, not null.
        dest.writeInt(this.reviewBehaviorPoint != null ? this.reviewBehaviorPoint : 0);
        dest.writeInt(this.beautytipBehaviorPoint != null ? this.beautytipBehaviorPoint : 0);
        dest.writeInt(this.minireviewBehaviorPoint != null ? this.minireviewBehaviorPoint : 0);
        dest.writeInt(this.beautyshotBehaviorPoint != null ? this.beautyshotBehaviorPoint : 0);
        dest.writeInt(this.feedbackBehaviorPoint != null ? this.feedbackBehaviorPoint : 0);
        dest.writeInt(this.etcBehaviorPoint != null ? this.etcBehaviorPoint : 0);
    }

    protected BeautyBehaviorPoint(Parcel in) {
        // The base fields come first because the base writeToParcel wrote them before these six
        // counters.
        super(in);
        this.reviewBehaviorPoint = in.readInt();
        this.beautytipBehaviorPoint = in.readInt();
        this.minireviewBehaviorPoint = in.readInt();
        this.beautyshotBehaviorPoint = in.readInt();
        this.feedbackBehaviorPoint = in.readInt();
        this.etcBehaviorPoint = in.readInt();
    }

    public static final Creator<BeautyBehaviorPoint> CREATOR = new Creator<BeautyBehaviorPoint>() {

        public BeautyBehaviorPoint createFromParcel(Parcel source) {
            return new BeautyBehaviorPoint(source);
        }

        public BeautyBehaviorPoint[] newArray(int size) {
            return new BeautyBehaviorPoint[size];
        }
    };

}
