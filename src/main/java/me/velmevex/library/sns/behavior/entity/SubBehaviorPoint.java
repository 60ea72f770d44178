/*
 * Plain Jackson-mapped holder pairing a yyyyMM string with an integer behavior point value; unlike
 * the other behavior point classes it is not Parcelable, and JSON output leaves out its null
 * fields.
 */
package me.velmevex.library.sns.behavior.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SubBehaviorPoint {

    private String yyyyMM;

    private Integer behaviorPoint;

    public String getYyyyMM() {
        return yyyyMM;
    }

    public void setYyyyMM(String yyyyMM) {
        this.yyyyMM = yyyyMM;
    }

    public Integer getBehaviorPoint() {
        return behaviorPoint;
    }

    public void setBehaviorPoint(Integer behaviorPoint) {
        this.behaviorPoint = behaviorPoint;
    }

}
