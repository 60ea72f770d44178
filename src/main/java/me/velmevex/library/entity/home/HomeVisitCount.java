/*
 * Carries view-count figures for the item named by uuid: the total exposure count before the
 * latest exposure, and an expected count for the last 24 hours. The counts are boxed Integers, so
 * a count that was never set stays null and NON_NULL leaves it out of the JSON.
 */
package me.velmevex.library.entity.home;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class HomeVisitCount {

    /** 최근 노출 이전 전체 노출 카운트 */
    private Integer beforeExposureCount;

    /** 최근 24시간이내에 예상 조회수 */
    private Integer after24h;

    /** 조회수를 조사하는 코드 */
    private String uuid;

    public Integer getBeforeExposureCount() {
        return beforeExposureCount;
    }

    public void setBeforeExposureCount(Integer beforeExposureCount) {
        this.beforeExposureCount = beforeExposureCount;
    }

    public Integer getAfter24h() {
        return after24h;
    }

    public void setAfter24h(Integer after24h) {
        this.after24h = after24h;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
