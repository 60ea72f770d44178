/*
 * Carries a content-only change to an existing goods item: announcement info, the detailed-info
 * URL and the content URL. getRequestData builds a new AdminGoods that takes those three values
 * from this request and the UUID, goods code, base, detail, label, image, option, price and
 * shipment data from the base record, and getRequestType always reports modifyEtc.
 */
package me.velmevex.library.admin.commerce.goods.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.goods.entity.AdminGoods;
import me.velmevex.library.admin.commerce.goods.entity.GoodsAnnouncementInfo;
import me.velmevex.library.admin.commerce.goods.protocol.IRequestPostGoods;
import me.velmevex.library.admin.commerce.goods.type.GoodsRequestType;

/**
 * 상품 컨텐츠 데이터 수정 요청
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestUpdateGoodsContents implements IRequestPostGoods
{
	
	/** 객체 타입명 */
	private String type = RequestUpdateGoodsContents.class.getSimpleName();
	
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
	
	/** 상품 고시 정보 */
	private GoodsAnnouncementInfo announcementInfo;
	
	/** 상세 문서 정보 URL */
	private String detailedInfoUrl;
	
	/** 컨텐츠 문서 URL */
	private String contentUrl;

	public GoodsAnnouncementInfo getAnnouncementInfo()
	{
		return announcementInfo;
	}

	public void setAnnouncementInfo(GoodsAnnouncementInfo announcementInfo)
	{
		this.announcementInfo = announcementInfo;
	}

	public String getDetailedInfoUrl()
	{
		return detailedInfoUrl;
	}

	public void setDetailedInfoUrl(String detailedInfoUrl)
	{
		this.detailedInfoUrl = detailedInfoUrl;
	}

	public String getContentUrl()
	{
		return contentUrl;
	}

	public void setContentUrl(String contentUrl)
	{
		this.contentUrl = contentUrl;
	}
	
	/**
	 * baseData must not be null, since every copied field is read from it; a field left null in
	 * this request is passed on as null rather than falling back to the value in the base record.
	 */
	@Override
	public AdminGoods getRequestData(AdminGoods baseData)
	{
		AdminGoods result = new AdminGoods();
		
		result.withUuid(baseData.getUuid())
			.withBaseInfo(baseData.getBaseInfo())
			.withConceptImage(baseData.getConceptImage())
			.withDetailedInfo(baseData.getDetailedInfo())
			.withGoodsLabels(baseData.getGoodsLabels())
			.withMainImage(baseData.getMainImage())
			.withOptionInfo(baseData.getOptionInfo())
			.withPriceInfo(baseData.getPriceInfo())
			.withShipmentInfo(baseData.getShipmentInfo())
			.withGoodsCode(baseData.getGoodsCode())
			.withAnnouncementInfo(announcementInfo)
			.withContentUrl(contentUrl)
			.withDetailedInfoUrl(detailedInfoUrl);
		
		return result;
	}

	/**
	 * A fixed constant, so unlike RequestPostGoodsApproval the request type cannot be set from the
	 * JSON.
	 */
	@Override
	public GoodsRequestType getRequestType()
	{
		return GoodsRequestType.modifyEtc;
	}

}
