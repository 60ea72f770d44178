/*
 * Holds the settings for one ad area: the area type and three nullable Integer amounts. NON_NULL
 * drops unset fields from the JSON. Each field has a getter, a setter and a with-method. The
 * with-methods change this same instance and return it, so chained calls can fill in a new object.
 * Because they change the instance in place, a with-call on an object that is shared also changes
 * it for every other holder.
 */
package me.velmevex.library.admin.sns.ad.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.ad.type.AdAreaType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdAreaInfo {
    /**
     * AdminAd.findAdAreaInfo picks an entry by comparing this value with ==, so two entries with
     * the same type leave the later one unreachable.
     */
    private AdAreaType adAreaType;
    private Integer providePointForUser;
    private Integer pricePerClick;
    private Integer providePointForReviewer;

    public AdAreaType getAdAreaType() {
        return this.adAreaType;
    }

    public void setAdAreaType(AdAreaType adAreaType) {
        this.adAreaType = adAreaType;
    }

    @JsonIgnore
    public AdAreaInfo withAdAreaType(AdAreaType adAreaType) {
        this.adAreaType = adAreaType;
        return this;
    }

    public Integer getProvidePointForUser() {
        return providePointForUser;
    }

    public void setProvidePointForUser(Integer providePointForUser) {
        this.providePointForUser = providePointForUser;
    }

    @JsonIgnore
    public AdAreaInfo withProvidePointForUser(Integer providePointForUser) {
        this.providePointForUser = providePointForUser;
        return this;
    }

    public Integer getPricePerClick() {
        return pricePerClick;
    }

    public void setPricePerClick(Integer pricePerClick) {
        this.pricePerClick = pricePerClick;
    }

    @JsonIgnore
    public AdAreaInfo withPricePerClick(Integer pricePerClick) {
        this.pricePerClick = pricePerClick;
        return this;
    }

    public Integer getProvidePointForReviewer() {
        return providePointForReviewer;
    }

    public void setProvidePointForReviewer(Integer providePointForReviewer) {
        this.providePointForReviewer = providePointForReviewer;
    }

    @JsonIgnore
    public AdAreaInfo withProvidePointForReviewer(Integer providePointForReviewer) {
        this.providePointForReviewer = providePointForReviewer;
        return this;
    }
}
