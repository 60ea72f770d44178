/*
 * Holds the settings for how an ad is exposed: an exposure type, an index, an exclusive-fixed
 * flag, a maximum count and a period in days. It is a plain bean with no logic. Every field is
 * boxed, so an unset value is null and NON_NULL omits it. Nothing here checks ranges or ties the
 * fields to one another.
 */
package me.velmevex.library.admin.sns.ad.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.sns.ad.type.ExposureType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExposurePattern {
    private ExposureType exposureType;
    /**
     * Stored as given; its range is not checked here, and null means it was not set.
     */
    private Integer index;
    private Boolean isExclusivelyFixed;
    private Integer maxExposureCount;
    private Integer exposurePeriodByDay;

    public ExposureType getExposureType() {
        return exposureType;
    }

    public void setExposureType(ExposureType exposureType) {
        this.exposureType = exposureType;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    /**
     * Jackson maps getIsExclusivelyFixed and setIsExclusivelyFixed to a property named
     * isExclusivelyFixed, matching this field.
     */
    public Boolean getIsExclusivelyFixed() {
        return isExclusivelyFixed;
    }

    public void setIsExclusivelyFixed(Boolean isExclusivelyFixed) {
        this.isExclusivelyFixed = isExclusivelyFixed;
    }

    /**
     * Nothing here requires this count or the day period below to be positive.
     */
    public Integer getMaxExposureCount() {
        return maxExposureCount;
    }

    public void setMaxExposureCount(Integer maxExposureCount) {
        this.maxExposureCount = maxExposureCount;
    }

    public Integer getExposurePeriodByDay() {
        return exposurePeriodByDay;
    }

    public void setExposurePeriodByDay(Integer exposurePeriodByDay) {
        this.exposurePeriodByDay = exposurePeriodByDay;
    }
}
