/*
 * Holds one ad's settings as a JSON bean. AdvertisementManager.update converts it into a PUT body,
 * and RequestPostAdvertisements carries a list of them for a POST. Every field is an object type
 * that starts as null, and the class-level NON_NULL rule drops null fields, so only values a
 * caller sets are serialized.
 */
package me.velmevex.library.admin.sns.ad.request.type;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.admin.sns.ad.entity.AdAreaInfo;
import me.velmevex.library.admin.sns.ad.entity.ExposurePattern;
import me.velmevex.library.admin.sns.ad.type.AdPriceType;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.type.AdType;

/**
 * Without this rule, unset fields would be sent as explicit JSON nulls.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestAdData {

	private List<AdAreaInfo> adAreaInfos;
	private AdType adType;
	private IAdvertisement advertisement;
	private String connectedArticleUuid;
	private String connectedArticleImageUuid;
	/**
	 * from and to are boxed Long so that an unset bound stays null and is left out; a primitive
	 * long would always send 0.
	 */
	private Long from;
	private Long to;
	private Boolean isExposed;
	private ExposurePattern exposurePattern;
	/**
	 * Boxed Integer for the same reason as from and to; a budget set to 0 is still sent, because
	 * only null is dropped.
	 */
	private Integer budget;
	private AdPriceType adPriceType;
	private String connectedBrandUuid;
	private String brandSymbolImageUuid;

	public List<AdAreaInfo> getAdAreaInfos() {
		return adAreaInfos;
	}

	public void setAdAreaInfos(List<AdAreaInfo> adAreaInfos) {
		this.adAreaInfos = adAreaInfos;
	}

	public AdType getAdType() {
		return adType;
	}

	public void setAdType(AdType adType) {
		this.adType = adType;
	}

	public IAdvertisement getAdvertisement() {
		return advertisement;
	}

	public void setAdvertisement(IAdvertisement advertisement) {
		this.advertisement = advertisement;
	}

	public Long getFrom() {
		return from;
	}

	public void setFrom(Long from) {
		this.from = from;
	}

	public Long getTo() {
		return to;
	}

	public void setTo(Long to) {
		this.to = to;
	}
	
	/**
	 * The getter is named getIsExposed, so Jackson names the property isExposed, which matches the
	 * field.
	 */
	public Boolean getIsExposed() {
		return isExposed;
	}

	public void setIsExposed(Boolean isExposed) {
		this.isExposed = isExposed;
	}
	
	public ExposurePattern getExposurePattern() {
		return exposurePattern;
	}

	public void setExposurePattern(ExposurePattern exposurePattern) {
		this.exposurePattern = exposurePattern;
	}
	
	public Integer getBudget() {
		return budget;
	}

	public void setBudget(Integer budget) {
		this.budget = budget;
	}

	public AdPriceType getAdPriceType() {
		return adPriceType;
	}

	public void setAdPriceType(AdPriceType adPriceType) {
		this.adPriceType = adPriceType;
	}
	
	public String getConnectedBrandUuid() {
		return connectedBrandUuid;
	}

	public void setConnectedBrandUuid(String connectedBrandUuid) {
		this.connectedBrandUuid = connectedBrandUuid;
	}

	public String getBrandSymbolImageUuid() {
		return brandSymbolImageUuid;
	}

	public void setBrandSymbolImageUuid(String brandSymbolImageUuid) {
		this.brandSymbolImageUuid = brandSymbolImageUuid;
	}

	public String getConnectedArticleUuid() {
		return connectedArticleUuid;
	}

	public void setConnectedArticleUuid(String connectedArticleUuid) {
		this.connectedArticleUuid = connectedArticleUuid;
	}

	public String getConnectedArticleImageUuid() {
		return connectedArticleImageUuid;
	}

	public void setConnectedArticleImageUuid(String connectedArticleImageUuid) {
		this.connectedArticleImageUuid = connectedArticleImageUuid;
	}

	
	
}
