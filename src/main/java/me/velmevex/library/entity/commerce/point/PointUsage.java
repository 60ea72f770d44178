/*
 * Records one point transaction: when it happened, how many points, its kind, a free-text usage
 * type and a description. Each field has a plain setter plus a with-method that sets the same
 * field and returns this, so calls chain, as in new
 * PointUsage().withPoint(100).withPointType(PointType.use).
 */
package me.velmevex.library.entity.commerce.point;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PointUsage {
    private Long createdAt;
    private String description;
    private Integer point;
    private PointType pointType;
    /**
     * Unlike pointType, this is a free string, so it is not limited to PointType's five constants.
     */
    private String pointUsageType;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Mutates this instance and returns it rather than a copy, so every reference to the object
     * sees the change, and JsonIgnore keeps the method out of JSON mapping.
     */
    @JsonIgnore
    public PointUsage withDescription(String description) {
        this.description = description;
        return this;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    @JsonIgnore
    public PointUsage withCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    @JsonIgnore
    public PointUsage withPoint(Integer point) {
        this.point = point;
        return this;
    }

    public PointType getPointType() {
        return pointType;
    }

    public void setPointType(PointType pointType) {
        this.pointType = pointType;
    }

    @JsonIgnore
    public PointUsage withPointType(PointType pointType) {
        this.pointType = pointType;
        return this;
    }

    public String getPointUsageType() {
        return pointUsageType;
    }

    public void setPointUsageType(String pointUsageType) {
        this.pointUsageType = pointUsageType;
    }

    @JsonIgnore
    public PointUsage withPointUsageType(String pointUsageType) {
        this.pointUsageType = pointUsageType;
        return this;
    }
}
