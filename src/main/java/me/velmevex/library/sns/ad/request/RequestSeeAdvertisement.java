/*
 * One entry in an exposure batch, naming which advertisement was shown, in which area and at what
 * time. Null fields are left out of the JSON.
 */
package me.velmevex.library.sns.ad.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.ad.type.AdAreaType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestSeeAdvertisement {

	private AdAreaType adAreaType;
	private String advertisementUuid;
	/**
	 * A boxed Long, so an unset time stays null and is dropped from the JSON instead of being sent
	 * as zero.
	 */
	private Long createdAt;
	
	public Long getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}
	public String getAdvertisementUuid() {
		return advertisementUuid;
	}
	public void setAdvertisementUuid(String advertisementUuid) {
		this.advertisementUuid = advertisementUuid;
	}
	public AdAreaType getAdAreaType() {
		return adAreaType;
	}
	public void setAdAreaType(AdAreaType adAreaType) {
		this.adAreaType = adAreaType;
	}

}
