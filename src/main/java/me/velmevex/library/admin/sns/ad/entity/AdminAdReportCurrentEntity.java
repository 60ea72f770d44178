/*
 * Holds a current report for one target: the report type, a day value, a period, and per-step
 * lists of exposure and click counts. calExposureCount and calClickCount total those lists. Both
 * are marked @JsonIgnore, so the totals are computed on demand and never carried in the JSON. The
 * two lists are set separately, and nothing checks that they have the same length.
 */
package me.velmevex.library.admin.sns.ad.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.admin.sns.ad.type.AdminAdReportType;
import me.velmevex.library.entity.commerce.util.Period;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminAdReportCurrentEntity {
    private String uuid;
    private AdminAdReportType adminAdReportType;
    private Integer day;
    private List<Integer> exposureCounts;
    private List<Integer> clickCounts;

    /**
     * The existing comment calls this the report's lookup target; only the uuid is stored, and it
     * is not resolved here.
     */
    private String targetUuid; //리포트조회 타겟
    private Period period;

    public AdminAdReportType getAdminAdReportType() {
        return adminAdReportType;
    }

    public void setAdminAdReportType(AdminAdReportType adminAdReportType) {
        this.adminAdReportType = adminAdReportType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public List<Integer> getExposureCounts() {
        return exposureCounts;
    }

    public void setExposureCounts(List<Integer> exposureCounts) {
        this.exposureCounts = exposureCounts;
    }

    public List<Integer> getClickCounts() {
        return clickCounts;
    }

    public void setClickCounts(List<Integer> clickCounts) {
        this.clickCounts = clickCounts;
    }

    public String getTargetUuid() {
        return targetUuid;
    }

    public void setTargetUuid(String targetUuid) {
        this.targetUuid = targetUuid;
    }

    /**
     * Adds up every element of exposureCounts. A null list gives 0, while a null element throws
     * NullPointerException on unboxing. The int sum wraps on overflow. Example: [3, 5, 2] gives
     * 10, and an empty list gives 0.
     */
    @JsonIgnore
    public int calExposureCount() {
        int count = 0;
        if (this.exposureCounts != null) {
            for (Integer exposureCount : this.exposureCounts) {
                count = count + exposureCount;
            }
        }
        return count;
    }

    /**
     * Same summing rule as calExposureCount, applied to clickCounts. Example: [1, 0, 4] gives 5.
     */
    @JsonIgnore
    public int calClickCount() {
        int count = 0;
        if (this.clickCounts != null) {
            for (Integer clickCount : this.clickCounts) {
                count = count + clickCount;
            }
        }
        return count;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }
}
