/*
 * Defines the polymorphic request that an admin posts to register or change a goods item. Jackson
 * reads the type property of the JSON and picks one of the registered classes by that name; the
 * chosen object then turns itself into an AdminGoods through getRequestData, merging its fields
 * with a base record, and reports its kind of change through getRequestType. Unknown JSON
 * properties are ignored.
 */
package me.velmevex.library.admin.commerce.goods.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.admin.commerce.goods.entity.AdminGoods;
import me.velmevex.library.admin.commerce.goods.request.RequestPostGoodsApproval;
import me.velmevex.library.admin.commerce.goods.request.RequestUpdateGoodsContents;
import me.velmevex.library.admin.commerce.goods.request.RequestUpdateGoodsPrice;
import me.velmevex.library.admin.commerce.goods.type.GoodsRequestType;

/**
 * 관리자 상품 등록 등 포스팅 요청 데이터 프로토콜.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({
	// Each name here must equal the value an implementation keeps in its type field, which each
	// implementation defaults to its own simple class name.
	@JsonSubTypes.Type(value=RequestPostGoodsApproval.class, name="RequestPostGoodsApproval"),
	@JsonSubTypes.Type(value=RequestUpdateGoodsPrice.class, name="RequestUpdateGoodsPrice"),
	@JsonSubTypes.Type(value=RequestUpdateGoodsContents.class, name="RequestUpdateGoodsContents"),
})
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, use=JsonTypeInfo.Id.NAME, property="type")
public interface IRequestPostGoods
{
	
	/** 실제 객체 타입명 반환. */
	public String getType();
	
	/** 실제 객체 타입명 설정. */
	public void setType(String type);
	
	/**
	 * 실제 요청 객체 반환.
	 * @param baseData 베이스 데이터
	 */
	public AdminGoods getRequestData(AdminGoods baseData);
	
	/** 요청 유형 반환. */
	public GoodsRequestType getRequestType();
	
}
