/*
 * Carries a full goods registration as posted for approval. Jackson fills the fields from JSON
 * through the setters, and getRequestData copies them into a fresh AdminGoods, so this request
 * alone supplies the whole record. Unlike the two update requests, its request type is not a
 * constant but whatever was set on it.
 */
package me.velmevex.library.admin.commerce.goods.request;

import java.util.List;

import me.velmevex.library.admin.commerce.goods.entity.AdminGoods;
import me.velmevex.library.admin.commerce.goods.entity.GoodsAnnouncementInfo;
import me.velmevex.library.admin.commerce.goods.entity.GoodsBaseInfo;
import me.velmevex.library.admin.commerce.goods.entity.GoodsDetailedInfo;
import me.velmevex.library.admin.commerce.goods.entity.GoodsOptionInfo;
import me.velmevex.library.admin.commerce.goods.entity.GoodsPriceInfo;
import me.velmevex.library.admin.commerce.goods.entity.GoodsShipmentFeeInfo;
import me.velmevex.library.admin.commerce.goods.protocol.IRequestPostGoods;
import me.velmevex.library.admin.commerce.goods.type.GoodsRequestType;
import me.velmevex.library.entity.commerce.type.GoodsLabelType;

/**
 * 상품 등록 및 승인 요청.
 */
public class RequestPostGoodsApproval implements IRequestPostGoods
{
	
	/** 객체 타입명 */
	private String type = RequestPostGoodsApproval.class.getSimpleName();
	
	/**
	 * Returns the stored type name, which starts as the simple class name and so matches the
	 * subtype name registered on IRequestPostGoods unless setType has changed it.
	 */
	@Override
	public String getType()
	{
		return type;
	}

	@Override
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * The request type here comes from the caller or the JSON; it stays null if never set, and
	 * getRequestType hands it back unchanged.
	 */
	public void setRequestType(GoodsRequestType requestType)
	{
		this.requestType = requestType;
	}

	/** 요청 유형 */
	private GoodsRequestType requestType;
	
	/** 기본 정보 */
	private GoodsBaseInfo baseInfo;

	/** 상세 정보. */
	private GoodsDetailedInfo detailedInfo;
	
	/** 상세 문서 URL. */
	private String detailedInfoUrl;
	
	/** 상품 고시 정보 */
	private GoodsAnnouncementInfo announcementInfo;
	
	/** 가격 정보 */
	private GoodsPriceInfo priceInfo;
	
	/** 옵션 정보 */
	private GoodsOptionInfo optionInfo;
	
	/** 배송 비용 정보 */
	private GoodsShipmentFeeInfo shipmentInfo;
	
	/** 상품 UUID */
	private String uuid;
	
	/** 대표 이미지 URL */
	private String mainImage;
	
	/** 컨텐츠 문서 URL */
	private String contentUrl;

	/** 상품 소개 이미지 */
	private String conceptImage;
	
	/** 상품 라벨 */
	private List<GoodsLabelType> goodsLabels;
	
	/** 검색에서 제외 여부 */
	private Boolean isDisableSearch;
	
	/**
	 * 할인 설정에서도 제외된 상품인지 여부.
	 * false : 할인 설정 영역에도 포함된 상품.
	 * true : 할인 설정에서 제외된 상품.
	 * null : 별도 설정 없음.
	 */
	private Boolean disableDiscountToPrice;
	
	/**
	 * Unpa 검색 대상에서 제외 여부.
	 * false : 검색 대상에 포함.
	 * true : 검색 대상에서 제외.
	 * null : 별도 설정 값 없음.
	 */
	private Boolean isDisableSearchUnpa;
	
	public GoodsBaseInfo getBaseInfo()
	{
		return baseInfo;
	}

	public void setBaseInfo(GoodsBaseInfo baseInfo)
	{
		this.baseInfo = baseInfo;
	}

	public GoodsDetailedInfo getDetailedInfo()
	{
		return detailedInfo;
	}

	public void setDetailedInfo(GoodsDetailedInfo detailedInfo)
	{
		this.detailedInfo = detailedInfo;
	}

	public GoodsAnnouncementInfo getAnnouncementInfo()
	{
		return announcementInfo;
	}

	public void setAnnouncementInfo(GoodsAnnouncementInfo announcementInfo)
	{
		this.announcementInfo = announcementInfo;
	}

	public GoodsPriceInfo getPriceInfo()
	{
		return priceInfo;
	}

	public void setPriceInfo(GoodsPriceInfo priceInfo)
	{
		this.priceInfo = priceInfo;
	}

	public GoodsOptionInfo getOptionInfo()
	{
		return optionInfo;
	}

	public void setOptionInfo(GoodsOptionInfo optionInfo)
	{
		this.optionInfo = optionInfo;
	}

	public GoodsShipmentFeeInfo getShipmentInfo()
	{
		return shipmentInfo;
	}

	public void setShipmentInfo(GoodsShipmentFeeInfo shipmentInfo)
	{
		this.shipmentInfo = shipmentInfo;
	}

	public String getUuid()
	{
		return uuid;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public String getMainImage()
	{
		return mainImage;
	}

	public void setMainImage(String mainImage)
	{
		this.mainImage = mainImage;
	}

	public String getContentUrl()
	{
		return contentUrl;
	}

	public void setContentUrl(String contentUrl)
	{
		this.contentUrl = contentUrl;
	}

	public String getDetailedInfoUrl()
	{
		return detailedInfoUrl;
	}

	public void setDetailedInfoUrl(String detailedInfoUrl)
	{
		this.detailedInfoUrl = detailedInfoUrl;
	}

	public String getConceptImage()
	{
		return conceptImage;
	}

	public void setConceptImage(String conceptImage)
	{
		this.conceptImage = conceptImage;
	}

	/**
	 * The label list is held as given; null and an empty list are both passed on unchanged to the
	 * AdminGoods built by getRequestData.
	 */
	public List<GoodsLabelType> getGoodsLabels()
	{
		return goodsLabels;
	}

	public void setGoodsLabels(List<GoodsLabelType> goodsLabels)
	{
		this.goodsLabels = goodsLabels;
	}

	/**
	 * baseData is never read: a new AdminGoods is filled only from this request's fields, so any
	 * field left null here is passed on as null instead of keeping an earlier value.
	 */
	@Override
	public AdminGoods getRequestData(AdminGoods baseData)
	{
		AdminGoods result = new AdminGoods();
		// The value of the with chain is not used; result itself is what gets returned. The three
		// Boolean flags go through as they are, keeping null as not set, distinct from false.
		result.withUuid(uuid)
			.withAnnouncementInfo(announcementInfo)
			.withBaseInfo(baseInfo)
			.withConceptImage(conceptImage)
			.withContentUrl(contentUrl)
			.withDetailedInfo(detailedInfo)
			.withDetailedInfoUrl(detailedInfoUrl)
			.withGoodsLabels(goodsLabels)
			.withMainImage(mainImage)
			.withOptionInfo(optionInfo)
			.withPriceInfo(priceInfo)
			.withShipmentInfo(shipmentInfo)
			.withIsDisableSearch(isDisableSearch)
			.withDisableDiscountToPrice(disableDiscountToPrice)
			.withIsDisableSearchUnpa(isDisableSearchUnpa);
		
		return result;
	}

	/**
	 * Returns the value given to setRequestType; the interface declares no setter, so code that
	 * holds only an IRequestPostGoods can read this value but not change it.
	 */
	@Override
	public GoodsRequestType getRequestType()
	{
		return requestType;
	}

	/**
	 * The getter and setter keep the is prefix, so the JSON property is isDisableSearch; the same
	 * holds for isDisableSearchUnpa.
	 */
	public Boolean getIsDisableSearch()
	{
		return isDisableSearch;
	}

	public void setIsDisableSearch(Boolean isDisableSearch)
	{
		this.isDisableSearch = isDisableSearch;
	}

	public Boolean getDisableDiscountToPrice()
	{
		return disableDiscountToPrice;
	}

	public void setDisableDiscountToPrice(Boolean disableDiscountToPrice)
	{
		this.disableDiscountToPrice = disableDiscountToPrice;
	}
	
	public Boolean getIsDisableSearchUnpa() {
		return isDisableSearchUnpa;
	}

	public void setIsDisableSearchUnpa(Boolean isDisableSearchUnpa) {
		this.isDisableSearchUnpa = isDisableSearchUnpa;
	}
}
