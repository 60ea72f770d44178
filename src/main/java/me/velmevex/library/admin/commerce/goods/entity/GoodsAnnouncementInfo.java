/*
 * An abstract base for announcement data shared by every item kind: item name, maker, quality
 * standard, origin and consultant contact. Jackson reads and writes it polymorphically, with the
 * "goodsItemCode" JSON property naming the concrete class: "cosmetic", "homeAppliance" and "etc"
 * each map to one of the three subclasses. Each subclass passes its matching GoodsItemCode into
 * the constructor here. Unknown JSON keys are ignored on read, and null fields are omitted on
 * write.
 */
package me.velmevex.library.admin.commerce.goods.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.admin.commerce.goods.type.GoodsItemCode;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({
		@JsonSubTypes.Type(name = "cosmetic", value = GoodsAnnouncementCosmetic.class),
		@JsonSubTypes.Type(name = "homeAppliance", value = GoodsAnnouncementHomeAppliance.class),
		@JsonSubTypes.Type(name = "etc", value = GoodsAnnouncementEtc.class),
})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "goodsItemCode", use = JsonTypeInfo.Id.NAME)
public abstract class GoodsAnnouncementInfo  {
	private GoodsItemCode goodsItemCode;
	private String itemName;
	private String maker;
	private String qualityAssuranceStandard;
	private String countryOfOrigin;
	private String consultantName;
	private String consultantPhoneNumber;

	// Only subclasses can call this, each with its own fixed code, so the field starts out
	// consistent with the runtime class.
	public GoodsAnnouncementInfo(GoodsItemCode goodsItemCode) {
		super();
		this.goodsItemCode = goodsItemCode;
	}

	public GoodsItemCode getGoodsItemCode() {
		return goodsItemCode;
	}

	// Setting a different code does not change the runtime class. For objects read from JSON, the
	// class was already chosen from the type name.
	public void setGoodsItemCode(GoodsItemCode goodsItemCode) {
		this.goodsItemCode = goodsItemCode;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getMaker() {
		return maker;
	}

	public void setMaker(String maker) {
		this.maker = maker;
	}

	public String getQualityAssuranceStandard() {
		return qualityAssuranceStandard;
	}

	public void setQualityAssuranceStandard(String qualityAssuranceStandard) {
		this.qualityAssuranceStandard = qualityAssuranceStandard;
	}

	public String getCountryOfOrigin() {
		return countryOfOrigin;
	}

	public void setCountryOfOrigin(String countryOfOrigin) {
		this.countryOfOrigin = countryOfOrigin;
	}

	public String getConsultantName() {
		return consultantName;
	}

	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}

	public String getConsultantPhoneNumber() {
		return consultantPhoneNumber;
	}

	public void setConsultantPhoneNumber(String consultantPhoneNumber) {
		this.consultantPhoneNumber = consultantPhoneNumber;
	}
}
