/*
 * Describes one goods item for admin use as a mutable Jackson bean: nested info objects for price,
 * options, shipment, announcement, sale and approval, plus codes, image and URL strings, two
 * coupons and search flags. Each field has a getter and setter for JSON binding and a with* method
 * that sets the field and returns this, so calls can be chained. Class-level NON_NULL drops any
 * null field from serialized JSON, which toModifyPrice and toModifyEtc rely on to produce partial
 * objects holding only the fields they copy.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.admin.commerce.discount.entity.GoodsSaleInfo;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.type.GoodsLabelType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdminGoods {
	private String uuid;
	private String goodsCode;
	/**
	 * createdAt is a raw Long; no unit or zone is enforced here.
	 */
	private Long createdAt;
	private GoodsBaseInfo baseInfo;
	private GoodsDetailedInfo detailedInfo;

	private GoodsAnnouncementInfo announcementInfo;
	private GoodsPriceInfo priceInfo;
	private GoodsOptionInfo optionInfo;
	private GoodsShipmentFeeInfo shipmentInfo;
	private String contentUrl;

	private String detailedInfoUrl;
	private String mainImage;
	private String conceptImage;
	private GoodsSaleInfo saleInfo;
	private List<GoodsLabelType> goodsLabels;

	/**
	 * Two independent Coupon slots; setting one never touches the other, and either may be null
	 * and then be left out of JSON.
	 */
	private Coupon coupon;
	private Coupon additionalCoupon;

	/**
	 * approvalInfo is copied by neither toModify* method, so partial objects built there never
	 * carry approval state.
	 */
	private GoodsApprovalInfo approvalInfo;

	/**
	 * Boxed Booleans: null means unset and is omitted from JSON, which differs from an explicit
	 * false.
	 */
	private Boolean isDisableSearch;
    private Boolean isDisableSearchUnpa;
	private Boolean disableDiscountToPrice;

    public GoodsBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(GoodsBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    @JsonIgnore
    public AdminGoods withBaseInfo(GoodsBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        return this;
    }

    public GoodsDetailedInfo getDetailedInfo() {
        return detailedInfo;
    }

    public void setDetailedInfo(GoodsDetailedInfo detailedInfo) {
        this.detailedInfo = detailedInfo;
    }

    @JsonIgnore
    public AdminGoods withDetailedInfo(GoodsDetailedInfo detailedInfo) {
        this.detailedInfo = detailedInfo;
        return this;
    }

    public GoodsAnnouncementInfo getAnnouncementInfo() {
        return announcementInfo;
    }

    public void setAnnouncementInfo(GoodsAnnouncementInfo announcementInfo) {
        this.announcementInfo = announcementInfo;
    }

    @JsonIgnore
    public AdminGoods withAnnouncementInfo(GoodsAnnouncementInfo announcementInfo) {
        this.announcementInfo = announcementInfo;
        return this;
    }

    public GoodsPriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(GoodsPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }

    @JsonIgnore
    public AdminGoods withPriceInfo(GoodsPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
        return this;
    }

    public GoodsOptionInfo getOptionInfo() {
        return optionInfo;
    }

    public void setOptionInfo(GoodsOptionInfo optionInfo) {
        this.optionInfo = optionInfo;
    }

    @JsonIgnore
    public AdminGoods withOptionInfo(GoodsOptionInfo optionInfo) {
        this.optionInfo = optionInfo;
        return this;
    }

    public GoodsShipmentFeeInfo getShipmentInfo() {
        return shipmentInfo;
    }

    public void setShipmentInfo(GoodsShipmentFeeInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    @JsonIgnore
    public AdminGoods withShipmentInfo(GoodsShipmentFeeInfo shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @JsonIgnore
    public AdminGoods withUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    @JsonIgnore
    public AdminGoods withGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    @JsonIgnore
    public AdminGoods withCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @JsonIgnore
    public AdminGoods withContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public String getDetailedInfoUrl() {
        return detailedInfoUrl;
    }

    public void setDetailedInfoUrl(String detailedInfoUrl) {
        this.detailedInfoUrl = detailedInfoUrl;
    }

    @JsonIgnore
    public AdminGoods withDetailedInfoUrl(String detailedInfoUrl) {
        this.detailedInfoUrl = detailedInfoUrl;
        return this;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    @JsonIgnore
    public AdminGoods withMainImage(String mainImage) {
        this.mainImage = mainImage;
        return this;
    }

    public String getConceptImage() {
        return conceptImage;
    }

    public void setConceptImage(String conceptImage) {
        this.conceptImage = conceptImage;
    }

    @JsonIgnore
    public AdminGoods withConceptImage(String conceptImage) {
        this.conceptImage = conceptImage;
        return this;
    }

    /**
     * Returns the stored list reference itself, so changes made to the returned list also change
     * this object.
     */
    public List<GoodsLabelType> getGoodsLabels() {
        return goodsLabels;
    }

    public void setGoodsLabels(List<GoodsLabelType> goodsLabels) {
        this.goodsLabels = goodsLabels;
    }

    @JsonIgnore
    public AdminGoods withGoodsLabels(List<GoodsLabelType> goodsLabels) {
        this.goodsLabels = goodsLabels;
        return this;
    }

    public GoodsSaleInfo getSaleInfo() {
        return saleInfo;
    }

    public void setSaleInfo(GoodsSaleInfo saleInfo) {
        this.saleInfo = saleInfo;
    }

    @JsonIgnore
    public AdminGoods withSaleInfo(GoodsSaleInfo saleInfo) {
        this.saleInfo = saleInfo;
        return this;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    @JsonIgnore
    public AdminGoods withCoupon(Coupon coupon) {
        this.coupon = coupon;
        return this;
    }

    public Coupon getAdditionalCoupon() {
        return additionalCoupon;
    }

    public void setAdditionalCoupon(Coupon additionalCoupon) {
        this.additionalCoupon = additionalCoupon;
    }

    @JsonIgnore
    public AdminGoods withAdditionalCoupon(Coupon additionalCoupon) {
        this.additionalCoupon = additionalCoupon;
        return this;
    }

    public GoodsApprovalInfo getApprovalInfo() {
        return approvalInfo;
    }

    public void setApprovalInfo(GoodsApprovalInfo approvalInfo) {
        this.approvalInfo = approvalInfo;
    }

    @JsonIgnore
    public AdminGoods withApprovalInfo(GoodsApprovalInfo approvalInfo) {
        this.approvalInfo = approvalInfo;
        return this;
    }

    /**
     * Builds a new object carrying only priceInfo and optionInfo, so under NON_NULL its JSON has
     * at most those two keys. The nested objects are shared by reference, not copied, so editing
     * them through either object changes both. Example: for an item with uuid, baseInfo and
     * priceInfo set but optionInfo null, the result serializes to just {"priceInfo":...}.
     */
    @JsonIgnore
	public AdminGoods toModifyPrice() {
		return new AdminGoods()
				.withPriceInfo(getPriceInfo())
				.withOptionInfo(getOptionInfo());
	}

	/**
	 * Uses the same partial-object pattern for announcementInfo, detailedInfoUrl and contentUrl;
	 * uuid and goodsCode are not copied, so the result does not by itself identify its item.
	 */
	@JsonIgnore
	public AdminGoods toModifyEtc() {
		return new AdminGoods()
				.withAnnouncementInfo(getAnnouncementInfo())
				.withDetailedInfoUrl(getDetailedInfoUrl())
				.withContentUrl(getContentUrl());
	}

    /**
     * The getter name getIsDisableSearch makes Jackson use the key "isDisableSearch", so the JSON
     * key keeps the is prefix.
     */
    public Boolean getIsDisableSearch() {
        return isDisableSearch;
    }

    public void setIsDisableSearch(Boolean isDisableSearch) {
        this.isDisableSearch = isDisableSearch;
    }

    @JsonIgnore
    public AdminGoods withIsDisableSearch(Boolean isDisableSearch) {
        this.isDisableSearch = isDisableSearch;
        return this;
    }

    /**
     * This Boolean is stored and returned as given; nothing in this class reads it to change price
     * data.
     */
    public Boolean getDisableDiscountToPrice() {
        return disableDiscountToPrice;
    }

    public void setDisableDiscountToPrice(Boolean disableDiscountToPrice) {
        this.disableDiscountToPrice = disableDiscountToPrice;
    }

	@JsonIgnore
	public AdminGoods withDisableDiscountToPrice(Boolean disableDiscountToPrice) {
		this.disableDiscountToPrice = disableDiscountToPrice;
		return this;
	}

	public Boolean getIsDisableSearchUnpa() {
		return isDisableSearchUnpa;
	}

	/**
	 * The parameter name drops the is prefix but still writes isDisableSearchUnpa; the JSON key
	 * comes from the accessor names, giving "isDisableSearchUnpa".
	 */
	public void setIsDisableSearchUnpa(Boolean disableSearchUnpa) {
		isDisableSearchUnpa = disableSearchUnpa;
	}

	@JsonIgnore
	public AdminGoods withIsDisableSearchUnpa(Boolean disableSearchUnpa) {
		isDisableSearchUnpa = disableSearchUnpa;
		return this;
	}

}
