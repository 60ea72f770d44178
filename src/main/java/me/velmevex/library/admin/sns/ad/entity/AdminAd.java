/*
 * Describes one ad as the admin side holds it. It bundles identity, a list of per-area settings,
 * the payload, the schedule bounds, budget and balance, an exposure pattern, brand and article
 * references, stored statistics and a nested current-report entity. Every field is boxed or a
 * reference, so unset values are null and NON_NULL leaves them out of the JSON. The one piece of
 * logic is findAdAreaInfo, which looks up the AdAreaInfo for a given area in adAreaInfos. All
 * other methods store or return fields exactly as given, and none derives one field from another.
 */
package me.velmevex.library.admin.sns.ad.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.admin.sns.ad.type.AdPriceType;
import me.velmevex.library.admin.sns.ad.type.AdStatus;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminAd {
    private String uuid;
    /**
     * May be null or empty; findAdAreaInfo treats both cases as having no match.
     */
    private List<AdAreaInfo> adAreaInfos;
    /**
     * Declared through the IAdvertisement interface, so which concrete class it holds depends on
     * whoever sets it.
     */
    private IAdvertisement advertisement;

    private AdType adType;
    /**
     * Boxed, so an unset bound is null and is omitted. Nothing here checks that from comes before
     * to.
     */
    private Long from; //시작일
    private Long to; //종료일

    private AdStatus adStatus;

    private ExposurePattern exposurePattern;

    /**
     * Budget and balance are stored independently; no method here lowers balance or checks it
     * against budget.
     */
    private Integer budget; //예산
    private Integer balance; //잔액

    private AdPriceType adPriceType;

    private String adBrandUuid;
    private String adBrandName;

    private String connectedBrandUuid; //연결한 브랜드의 uuid

    private Long createdAt;

    /**
     * These sums, the exposure flag and the rate below are stored values. This class does not
     * compute them from the report entity or the area settings.
     */
    private Integer sumOfExposure;
    private Integer sumOfClick;

    /**
     * Jackson reads the accessors getIsExposed and setIsExposed as a property named isExposed,
     * which matches this field name.
     */
    private Boolean isExposed; //노출여부
    /**
     * The property name keeps this spelling, budgetExcuteRate, so renaming the field or its
     * accessors changes the JSON key.
     */
    private Double budgetExcuteRate; //예산집행률

    private String connectedArticleUuid; //각종 광고를 누렀을때 열리는 게시물
    private String connectedArticleImageUuid; //각종 광고를 누렀을때 열리는 게시물 대표 이미지

    private AdminAdReportCurrentEntity adminAdReportCurrentEntity;

    /**
     * Scans the list in order and returns the first entry whose type is the same enum constant as
     * the argument. It returns null if the list is null, empty or has no match. A null argument
     * matches an entry whose type is null. A null element in the list throws NullPointerException.
     * Example: with [P(type X), Q(type Y), R(type Y)] and argument Y, the result is Q and R is
     * never reached.
     */
    @JsonIgnore
    public AdAreaInfo findAdAreaInfo(AdAreaType adAreaType) {
        if (this.adAreaInfos == null)
            return null;
        for (AdAreaInfo adAreaInfo : this.adAreaInfos) {
            if (adAreaType == adAreaInfo.getAdAreaType()) {
                return adAreaInfo;
            }
        }
        return null;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this ad's area
     * settings.
     */
    public List<AdAreaInfo> getAdAreaInfos() {
        return adAreaInfos;
    }

    public void setAdAreaInfos(List<AdAreaInfo> adAreaInfos) {
        this.adAreaInfos = adAreaInfos;
    }

    public IAdvertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(IAdvertisement advertisement) {
        this.advertisement = advertisement;
    }

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public Long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public Long getTo() {
        return to;
    }

    public void setTo(Long to) {
        this.to = to;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(AdStatus adStatus) {
        this.adStatus = adStatus;
    }

    public ExposurePattern getExposurePattern() {
        return exposurePattern;
    }

    public void setExposurePattern(ExposurePattern exposurePattern) {
        this.exposurePattern = exposurePattern;
    }

    public Integer getBudget() {
        return budget;
    }

    public void setBudget(Integer budget) {
        this.budget = budget;
    }

    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public AdPriceType getAdPriceType() {
        return adPriceType;
    }

    public void setAdPriceType(AdPriceType adPriceType) {
        this.adPriceType = adPriceType;
    }

    public String getAdBrandUuid() {
        return adBrandUuid;
    }

    public void setAdBrandUuid(String adBrandUuid) {
        this.adBrandUuid = adBrandUuid;
    }

    public String getAdBrandName() {
        return adBrandName;
    }

    public void setAdBrandName(String adBrandName) {
        this.adBrandName = adBrandName;
    }

    public String getConnectedBrandUuid() {
        return connectedBrandUuid;
    }

    public void setConnectedBrandUuid(String connectedBrandUuid) {
        this.connectedBrandUuid = connectedBrandUuid;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getSumOfClick() {
        return sumOfClick;
    }

    public void setSumOfClick(Integer sumOfClick) {
        this.sumOfClick = sumOfClick;
    }

    public Integer getSumOfExposure() {
        return sumOfExposure;
    }

    public void setSumOfExposure(Integer sumOfExposure) {
        this.sumOfExposure = sumOfExposure;
    }

    public Boolean getIsExposed() {
        return isExposed;
    }

    public void setIsExposed(Boolean isExposed) {
        this.isExposed = isExposed;
    }

    public Double getBudgetExcuteRate() {
        return budgetExcuteRate;
    }

    public void setBudgetExcuteRate(Double budgetExcuteRate) {
        this.budgetExcuteRate = budgetExcuteRate;
    }

    public String getConnectedArticleUuid() {
        return connectedArticleUuid;
    }

    public void setConnectedArticleUuid(String connectedArticleUuid) {
        this.connectedArticleUuid = connectedArticleUuid;
    }

    public String getConnectedArticleImageUuid() {
        return connectedArticleImageUuid;
    }

    public void setConnectedArticleImageUuid(String connectedArticleImageUuid) {
        this.connectedArticleImageUuid = connectedArticleImageUuid;
    }

    public AdminAdReportCurrentEntity getAdminAdReportCurrentEntity() {
        return adminAdReportCurrentEntity;
    }

    public void setAdminAdReportCurrentEntity(AdminAdReportCurrentEntity adminAdReportCurrentEntity) {
        this.adminAdReportCurrentEntity = adminAdReportCurrentEntity;
    }
}
