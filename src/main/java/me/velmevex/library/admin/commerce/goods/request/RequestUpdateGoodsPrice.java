/*
 * Carries a price change to an existing goods item as new price info and option info.
 * getRequestData lays them over a base record: every other field it sets, including the UUID and
 * goods code, is read from baseData, and getRequestType always reports modifyPrice.
 */
package me.velmevex.library.admin.commerce.goods.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.commerce.goods.entity.AdminGoods;
import me.velmevex.library.admin.commerce.goods.entity.GoodsOptionInfo;
import me.velmevex.library.admin.commerce.goods.entity.GoodsPriceInfo;
import me.velmevex.library.admin.commerce.goods.protocol.IRequestPostGoods;
import me.velmevex.library.admin.commerce.goods.type.GoodsRequestType;

/**
 * 상품 가격 정보 유형 수정 요청 데이터
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestUpdateGoodsPrice implements IRequestPostGoods
{
	
	/** 객체 타입명 */
	private String type = RequestUpdateGoodsPrice.class.getSimpleName();
	
	/**
	 * The default name matches the subtype name registered on IRequestPostGoods, which is how
	 * Jackson picks this class from the type property.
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
	
	/** 가격 정보 */
	private GoodsPriceInfo priceInfo;
	
	/** 옵션 정보 */
	private GoodsOptionInfo optionInfo;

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

	/**
	 * Needs a non-null baseData. Option info is taken from this request together with the price
	 * info, so a request that holds only a price passes null as the option info of the result.
	 */
	@Override
	public AdminGoods getRequestData(AdminGoods baseData)
	{
		AdminGoods result = new AdminGoods();
		result.withAnnouncementInfo(baseData.getAnnouncementInfo())
			.withContentUrl(baseData.getContentUrl())
			.withDetailedInfoUrl(baseData.getDetailedInfoUrl())
			.withUuid(baseData.getUuid())
			.withBaseInfo(baseData.getBaseInfo())
			.withConceptImage(baseData.getConceptImage())
			.withDetailedInfo(baseData.getDetailedInfo())
			.withGoodsLabels(baseData.getGoodsLabels())
			.withMainImage(baseData.getMainImage())
			.withShipmentInfo(baseData.getShipmentInfo())
			.withGoodsCode(baseData.getGoodsCode())
			.withOptionInfo(optionInfo)
			.withPriceInfo(priceInfo);
		
		return result;
	}

	@Override
	public GoodsRequestType getRequestType()
	{
		return GoodsRequestType.modifyPrice;
	}

}
