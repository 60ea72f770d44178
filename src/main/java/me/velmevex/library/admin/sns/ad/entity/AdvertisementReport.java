/*
 * Pairs a list of report entries with one AdCountInfo summary for JSON transport. Neither is
 * derived from the other here, so the caller must fill both, and either may be null and left out.
 */
package me.velmevex.library.admin.sns.ad.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdvertisementReport {
    private List<AdvertisementReportEntity> list;
    private AdCountInfo adCountInfo;

    public List<AdvertisementReportEntity> getList() {
        return list;
    }

    public void setList(List<AdvertisementReportEntity> list) {
        this.list = list;
    }

    public AdCountInfo getAdCountInfo() {
        return adCountInfo;
    }

    public void setAdCountInfo(AdCountInfo adCountInfo) {
        this.adCountInfo = adCountInfo;
    }
}
