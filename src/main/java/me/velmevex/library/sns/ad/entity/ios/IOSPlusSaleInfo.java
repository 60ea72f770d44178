/*
 * Turns a PlusSaleInfo into an iOS-facing subclass that keeps the brand as a Brand object in
 * brandObject, beside the inherited sale fields. Callers run the static convert on a loaded
 * PlusSaleInfo and serialize the result, and null properties are left out of the JSON.
 */
package me.velmevex.library.sns.ad.entity.ios;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.sns.plussaleinfo.entity.PlusSaleInfo;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IOSPlusSaleInfo extends PlusSaleInfo{

	private Brand brandObject;

	public Brand getBrandObject() {
		return brandObject;
	}

	public void setBrandObject(Brand brandObject) {
		this.brandObject = brandObject;
	}
	
	/**
	 * Copies 16 inherited values plus the brand. Fields not listed keep the defaults of a new
	 * instance. A null plusSaleInfo throws NullPointerException at getAdInfo().
	 */
	@JsonIgnore
	public static IOSPlusSaleInfo convert(PlusSaleInfo plusSaleInfo) {
		IOSPlusSaleInfo convertedPlusSaleInfo = new IOSPlusSaleInfo();
		
		convertedPlusSaleInfo.setAdInfo(plusSaleInfo.getAdInfo());
		convertedPlusSaleInfo.setAdvertisementUuid(plusSaleInfo.getAdvertisementUuid());
		convertedPlusSaleInfo.setBrandObject(plusSaleInfo.getBrand());
		convertedPlusSaleInfo.setCreatedAt(plusSaleInfo.getCreatedAt());
		convertedPlusSaleInfo.setDescription(plusSaleInfo.getDescription());
		convertedPlusSaleInfo.setDetailedHtmlUrl(plusSaleInfo.getDetailedHtmlUrl());
		convertedPlusSaleInfo.setImage(plusSaleInfo.getImage());
		convertedPlusSaleInfo.setIsSaleAlarm(plusSaleInfo.getIsSaleAlarm());
		convertedPlusSaleInfo.setLinkUrl(plusSaleInfo.getLinkUrl());
		convertedPlusSaleInfo.setPeriod(plusSaleInfo.getPeriod());
		convertedPlusSaleInfo.setPurchaseAt(plusSaleInfo.getPurchaseAt());
		convertedPlusSaleInfo.setPushImage(plusSaleInfo.getPushImage());
		convertedPlusSaleInfo.setSaleInfoLabel(plusSaleInfo.getSaleInfoLabel());
		convertedPlusSaleInfo.setTitle(plusSaleInfo.getTitle());
		convertedPlusSaleInfo.setType(plusSaleInfo.getType());
		convertedPlusSaleInfo.setUuid(plusSaleInfo.getUuid());
		convertedPlusSaleInfo.setVisitCount(plusSaleInfo.getVisitCount());
		
		return convertedPlusSaleInfo;
	}
	
}
