/*
 * Carries totals and per-age-band figures for ads, all as boxed values, so any field left unset is
 * null and NON_NULL omits it from the JSON. Nothing in the class computes a rate from its count or
 * a total from the bands. Each of the eleven fields is set on its own by the caller, so keeping
 * them consistent is the caller's job.
 */
package me.velmevex.library.admin.sns.ad.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdCountInfo {
    /**
     * Totals are stored as given; they are not the sum of the four band counts unless the caller
     * makes them so.
     */
    private Integer sumExposureCount;
    private Integer sumClickCount;
    /**
     * The class never derives this rate, so its scale is whatever the caller writes.
     */
    private Double executionRate;

    /**
     * Each of the four bands pairs a Double rate with an Integer count. Nothing here checks that
     * the rates add up to any total or that a count is non-negative.
     */
    private Double teenageRate;
    private Integer teenageCount;
    private Double twentyRate;
    private Integer twentyCount;
    private Double thirtyRate;
    private Integer thirtyCount;
    private Double overFortyRate;
    private Integer overFortyCount;

    /**
     * Returns null when the value was never set, so unboxing the result into a double throws
     * NullPointerException.
     */
    public Double getExecutionRate() {
        return executionRate;
    }

    public void setExecutionRate(Double executionRate) {
        this.executionRate = executionRate;
    }

    /**
     * Returns null when unset; callers doing arithmetic must check for null before unboxing.
     */
    public Integer getSumExposureCount() {
        return sumExposureCount;
    }

    public void setSumExposureCount(Integer sumExposureCount) {
        this.sumExposureCount = sumExposureCount;
    }

    public Integer getSumClickCount() {
        return sumClickCount;
    }

    public void setSumClickCount(Integer sumClickCount) {
        this.sumClickCount = sumClickCount;
    }

    public Double getTeenageRate() {
        return teenageRate;
    }

    public void setTeenageRate(Double teenageRate) {
        this.teenageRate = teenageRate;
    }

    public Integer getTeenageCount() {
        return teenageCount;
    }

    public void setTeenageCount(Integer teenageCount) {
        this.teenageCount = teenageCount;
    }

    public Double getTwentyRate() {
        return twentyRate;
    }

    public void setTwentyRate(Double twentyRate) {
        this.twentyRate = twentyRate;
    }

    public Integer getTwentyCount() {
        return twentyCount;
    }

    public void setTwentyCount(Integer twentyCount) {
        this.twentyCount = twentyCount;
    }

    public Double getThirtyRate() {
        return thirtyRate;
    }

    public void setThirtyRate(Double thirtyRate) {
        this.thirtyRate = thirtyRate;
    }

    public Integer getThirtyCount() {
        return thirtyCount;
    }

    public void setThirtyCount(Integer thirtyCount) {
        this.thirtyCount = thirtyCount;
    }

    public Double getOverFortyRate() {
        return overFortyRate;
    }

    public void setOverFortyRate(Double overFortyRate) {
        this.overFortyRate = overFortyRate;
    }

    public Integer getOverFortyCount() {
        return overFortyCount;
    }

    public void setOverFortyCount(Integer overFortyCount) {
        this.overFortyCount = overFortyCount;
    }
}
