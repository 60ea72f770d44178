/*
 * Turns a PlusEvent into an iOS-facing subclass that carries the brand as a Brand object in
 * brandObject, next to the inherited fields it copies. The static convert method is the only way
 * values move in: it reads the source through its getters and writes through the inherited
 * setters. Jackson omits every null property of the result, including brandObject when no brand
 * was set.
 */
package me.velmevex.library.sns.ad.entity.ios;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class IOSPlusEvent extends PlusEvent{

	/**
	 * Filled by convert from plusEvent.getBrand(). It is serialized under the key "brandObject",
	 * and only when it is not null.
	 */
	private Brand brandObject;

	public Brand getBrandObject() {
		return brandObject;
	}

	public void setBrandObject(Brand brandObject) {
		this.brandObject = brandObject;
	}
	
	/**
	 * Copies 29 inherited values plus the brand, one setter per getter. When PlusEvent gains a
	 * field, it has to be added here too. Otherwise the converted event keeps the default of a new
	 * object for that field. A null plusEvent throws NullPointerException at getActor().
	 */
	@JsonIgnore
	public static IOSPlusEvent convert(PlusEvent plusEvent) {
		IOSPlusEvent convertedIOSPlusEvent = new IOSPlusEvent();
		
		convertedIOSPlusEvent.setActor(plusEvent.getActor());
		convertedIOSPlusEvent.setBrandObject(plusEvent.getBrand());
		convertedIOSPlusEvent.setCommentCount(plusEvent.getCommentCount());
		convertedIOSPlusEvent.setCommentMsg(plusEvent.getCommentMsg());
		convertedIOSPlusEvent.setComments(plusEvent.getComments());
		convertedIOSPlusEvent.setContent(plusEvent.getContent());
		convertedIOSPlusEvent.setCreatedAt(plusEvent.getCreatedAt());
		convertedIOSPlusEvent.setFinishedAt(plusEvent.getFinishedAt());
		convertedIOSPlusEvent.setIsAvailable(plusEvent.getIsAvailable());
		convertedIOSPlusEvent.setIsParticipated(plusEvent.getIsParticipated());
		convertedIOSPlusEvent.setLikeCount(plusEvent.getLikeCount());
		convertedIOSPlusEvent.setMainResource(plusEvent.getMainResource());
		convertedIOSPlusEvent.setMaxCount(plusEvent.getMaxCount());
		convertedIOSPlusEvent.setNumOfProductInfos(plusEvent.getNumOfProductInfos());
		convertedIOSPlusEvent.setNumOfResources(plusEvent.getNumOfResources());
		convertedIOSPlusEvent.setParticipationCount(plusEvent.getParticipationCount());
		convertedIOSPlusEvent.setParticipationPoint(plusEvent.getParticipationPoint());
		convertedIOSPlusEvent.setPlusEventLabel(plusEvent.getPlusEventLabel());
		convertedIOSPlusEvent.setPlusEventStatus(plusEvent.getPlusEventStatus());
		convertedIOSPlusEvent.setPlusModule(plusEvent.getPlusModule());
		convertedIOSPlusEvent.setPointDescription(plusEvent.getPointDescription());
		convertedIOSPlusEvent.setProductInfos(plusEvent.getProductInfos());
		convertedIOSPlusEvent.setRequestGetScrapType(plusEvent.getRequestGetScrapType());
		convertedIOSPlusEvent.setResources(plusEvent.getResources());
		convertedIOSPlusEvent.setScrapCount(plusEvent.getScrapCount());
		convertedIOSPlusEvent.setTitle(plusEvent.getTitle());
		convertedIOSPlusEvent.setType(plusEvent.getType());
		convertedIOSPlusEvent.setUuid(plusEvent.getUuid());
		convertedIOSPlusEvent.setVisitCount(plusEvent.getVisitCount());
		convertedIOSPlusEvent.setWinnerPageUrl(plusEvent.getWinnerPageUrl());
		
		return convertedIOSPlusEvent;
	}
}
