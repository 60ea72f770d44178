/*
 * Holds the fields of a reserved-push request: a reservation time, the ReservedPush itself, a
 * period, a pushed flag and an AdminAdReportCurrentEntity. All fields are boxed types, so each one
 * can be left null. Jackson then leaves any null field out of the JSON it writes.
 */
package me.velmevex.library.reservedpush.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.sns.ad.entity.AdminAdReportCurrentEntity;
import me.velmevex.library.entity.push.ReservedPush;

/**
 * NON_NULL makes Jackson skip any field that is still null, so a request with only reservedAt set
 * serializes with that one property.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class RequestReservedPush {

    private Long reservedAt;
    private ReservedPush reservedPush;
    private Long period;
    private Boolean isPushed;
    private AdminAdReportCurrentEntity adminAdReportCurrentEntity;

    public Long getReservedAt() {
        return reservedAt;
    }

    public void setReservedAt(Long reservedAt) {
        this.reservedAt = reservedAt;
    }

    public ReservedPush getReservedPush() {
        return reservedPush;
    }

    public void setReservedPush(ReservedPush reservedPush) {
        this.reservedPush = reservedPush;
    }

    public Long getPeriod() {
        return period;
    }

    public void setPeriod(Long period) {
        this.period = period;
    }

    /**
     * Jackson drops the "get" prefix, so this getter shows up as the JSON property "isPushed".
     */
    public Boolean getIsPushed() {
        return isPushed;
    }

    public void setIsPushed(Boolean isPushed) {
        this.isPushed = isPushed;
    }

    public AdminAdReportCurrentEntity getAdminAdReportCurrentEntity() {
        return adminAdReportCurrentEntity;
    }

    public void setAdminAdReportCurrentEntity(AdminAdReportCurrentEntity adminAdReportCurrentEntity) {
        this.adminAdReportCurrentEntity = adminAdReportCurrentEntity;
    }

}
