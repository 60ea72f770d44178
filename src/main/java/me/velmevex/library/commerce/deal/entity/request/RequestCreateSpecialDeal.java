/*
 * Request body for creating a special deal. It holds a title, three file names (banner image, home
 * image and detailed HTML page), a sort number, the deal's categories and a visibility flag. It
 * passes its simple class name to RequestCreateDeal and omits null fields when serialized. Each
 * SpecialDealCategory in the list carries its own name, order, UUID and default goods order.
 */
package me.velmevex.library.commerce.deal.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.request.specialdeal.SpecialDealCategory;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCreateSpecialDeal extends RequestCreateDeal {

    private String title;
    /**
     * Only file names travel in this request. ResponseSpecialDeal instead carries image UUIDs and
     * a detailed URL.
     */
    private String bannerFileName;
    private String homeFileName;
    private String detailedHtmlFileName;
    /**
     * A boxed Integer, so a missing order stays null and is dropped from the JSON rather than sent
     * as 0.
     */
    private Integer orderNum;

    /**
     * SpecialDealCategory is also Parcelable, so the elements of this list can be passed between
     * Android components.
     */
    private List<SpecialDealCategory> specialDealCategories;

    private Boolean isVisible;

    public RequestCreateSpecialDeal() {
        super(RequestCreateSpecialDeal.class.getSimpleName());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public String getBannerFileName() {
        return bannerFileName;
    }

    public void setBannerFileName(String bannerFileName) {
        this.bannerFileName = bannerFileName;
    }

    public String getDetailedHtmlFileName() {
        return detailedHtmlFileName;
    }

    public void setDetailedHtmlFileName(String detailedHtmlFileName) {
        this.detailedHtmlFileName = detailedHtmlFileName;
    }

    public List<SpecialDealCategory> getSpecialDealCategories() {
        return specialDealCategories;
    }

    public void setSpecialDealCategories(List<SpecialDealCategory> specialDealCategories) {
        this.specialDealCategories = specialDealCategories;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public String getHomeFileName() {
        return homeFileName;
    }

    public void setHomeFileName(String homeFileName) {
        this.homeFileName = homeFileName;
    }
}
