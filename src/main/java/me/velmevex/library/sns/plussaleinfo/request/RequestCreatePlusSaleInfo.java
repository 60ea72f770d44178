/*
 * Request body for creating a plus sale info post: a plain bean whose getters and setters pair
 * one-to-one with its fields and carry no checks. Jackson turns it into the JSON payload, dropping
 * any field left null, so a caller sets only the fields it wants sent.
 */
package me.velmevex.library.sns.plussaleinfo.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.commerce.util.Period;

/**
 * With NON_NULL, an unset field is left out of the JSON entirely rather than sent as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCreatePlusSaleInfo {

    private String brandUuid; //제휴처(브랜드)의 UUID,
    private String title; //정보글의 제목,
    private String purchaseAt; //구매처정보,
    private String description; //정보글의 설명글,
    private String linkUrl; //이동할 링크의 URL,
    /**
     * Period is serialized as a nested JSON object under "period".
     */
    private Period period; //정보글이 노출되어야 할 시간 정보,
    private String pushImage; //푸시 노티피케이션의 URL,
    private String imageUuid; //정보글의 대표이미지,
    private String detailedHtmlUrl; //정보글의 HTML URL,
    /**
     * A Boolean rather than a boolean, so there are three states: null leaves the key out of the
     * body, while true and false are both sent.
     */
    private Boolean isPush; //푸시여부
    private String btnText; //버튼 텍스트

    public RequestCreatePlusSaleInfo() {
    }

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPurchaseAt() {
        return purchaseAt;
    }

    public void setPurchaseAt(String purchaseAt) {
        this.purchaseAt = purchaseAt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public String getPushImage() {
        return pushImage;
    }

    public void setPushImage(String pushImage) {
        this.pushImage = pushImage;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public String getDetailedHtmlUrl() {
        return detailedHtmlUrl;
    }

    public void setDetailedHtmlUrl(String detailedHtmlUrl) {
        this.detailedHtmlUrl = detailedHtmlUrl;
    }

    public Boolean getIsPush() {
        return isPush;
    }

    public void setIsPush(Boolean isPush) {
        this.isPush = isPush;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
