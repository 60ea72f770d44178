/*
 * Request to report something. It carries the user's own description, the uuid of the reported
 * item, the type of that item, the report message type and the reporter. Null fields are left out
 * of the JSON. The setters store values as given, with no checks on their content.
 */
package me.velmevex.library.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.ReportMsgType;
import me.velmevex.library.entity.type.ReportType;

/**
 * 신고 요청
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestReport {

    /**
     * 사용자가 직접 남기는 신고 내용
     */
    private String reportDesc;

    /**
     * 신고 대상
     */
    private String reportedUuid;

    /**
     * 신고 대상 타입
     */
    private ReportType reportType;

    /**
     * 신고 타입
     */
    private ReportMsgType reportMsgType;

    /**
     * 신고자
     */
    private String createdBy;

    public String getReportedUuid() {
        return reportedUuid;
    }

    public void setReportedUuid(String reportedUuid) {
        this.reportedUuid = reportedUuid;
    }

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public ReportMsgType getReportMsgType() {
        return reportMsgType;
    }

    public void setReportMsgType(ReportMsgType reportMsgType) {
        this.reportMsgType = reportMsgType;
    }

    /**
     * An ordinary settable field, so the reporter sent is whatever the caller stores here.
     */
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Free text from the user; a null description is simply not sent.
     */
    public String getReportDesc() {
        return reportDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }
}
