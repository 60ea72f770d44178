/*
 * Request body that creates a banner list from an ordered list of Banner objects, a DealType and a
 * flag about the first banner. It passes its simple class name to RequestCreateDeal, and null
 * fields are omitted on serialization.
 */
package me.velmevex.library.commerce.deal.entity.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.entity.Banner;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestCreateMainTopBannerList extends RequestCreateDeal {
    private List<Banner> banners;
    private DealType dealType;
    /**
     * Boxed, so leaving it unset omits it from the JSON instead of sending false.
     */
    private Boolean isFirstBannerFix;

    public RequestCreateMainTopBannerList() {
        super(RequestCreateMainTopBannerList.class.getSimpleName());
    }


    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public DealType getDealType() {
        return dealType;
    }

    public void setDealType(DealType dealType) {
        this.dealType = dealType;
    }

    public Boolean getIsFirstBannerFix() {
        return isFirstBannerFix;
    }

    public void setIsFirstBannerFix(Boolean isFirstBannerFix) {
        this.isFirstBannerFix = isFirstBannerFix;
    }
}
