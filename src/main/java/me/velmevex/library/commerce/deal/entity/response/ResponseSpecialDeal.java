/*
 * Response body describing one special deal. It holds the deal's identity (uuid and code) and
 * display data such as the title, image UUIDs and a detailed URL. It also holds the categories,
 * visibility, sort order, goods count, creation time and registerName. It extends ResponseDeal and
 * passes its simple class name to the parent constructor. Every field is boxed, and null ones are
 * omitted when Jackson writes the object, so an absent value stays null instead of defaulting to 0
 * or false.
 */
package me.velmevex.library.commerce.deal.entity.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.request.specialdeal.SpecialDealCategory;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ResponseSpecialDeal extends ResponseDeal {

    private String code;
    private String title;

    /**
     * Reuses the request-side SpecialDealCategory type, so a category has the same fields when it
     * is created and when it is read.
     */
    private List<SpecialDealCategory> specialDealCategories;

    private Boolean isVisible;
    private Integer orderNum;
    /**
     * Held as a Long number rather than a date object, so Jackson reads it directly from a JSON
     * number.
     */
    private Long createdAt;

    private Integer numOfGoods;
    /**
     * The create request sends banner and home file names, while this response returns image
     * UUIDs, and detailedUrl in place of the HTML file name.
     */
    private String bannerImageUuid;
    private String homeImageUuid;
    private String detailedUrl;
    private String registerName;
    private String uuid;

    public ResponseSpecialDeal() {
        // Passes "ResponseSpecialDeal" to ResponseDeal. Because the value comes from the class
        // itself, renaming the class changes the string as well.
        super(ResponseSpecialDeal.class.getSimpleName());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SpecialDealCategory> getSpecialDealCategories() {
        return specialDealCategories;
    }

    public void setSpecialDealCategories(List<SpecialDealCategory> specialDealCategories) {
        this.specialDealCategories = specialDealCategories;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getNumOfGoods() {
        return numOfGoods;
    }

    public void setNumOfGoods(Integer numOfGoods) {
        this.numOfGoods = numOfGoods;
    }

    public String getBannerImageUuid() {
        return bannerImageUuid;
    }

    public void setBannerImageUuid(String bannerImageUuid) {
        this.bannerImageUuid = bannerImageUuid;
    }

    public String getDetailedUrl() {
        return detailedUrl;
    }

    public void setDetailedUrl(String detailedUrl) {
        this.detailedUrl = detailedUrl;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getRegisterName() {
        return registerName;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getHomeImageUuid() {
        return homeImageUuid;
    }

    public void setHomeImageUuid(String homeImageUuid) {
        this.homeImageUuid = homeImageUuid;
    }
}
