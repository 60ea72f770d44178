/*
 * Request body for reporting a click on one advertisement: the ad's uuid, the device's uuid and
 * the area where the ad was shown. AdvertisementManager.clickAdvertisement converts it to JSON,
 * and any field left null is omitted.
 */
package me.velmevex.library.sns.ad.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.sns.ad.type.AdAreaType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestClickAdvertisement {
	private String advertisementUuid;
	private String deviceUuid;
	private AdAreaType adAreaType;
	
	public String getAdvertisementUuid() {
		return advertisementUuid;
	}
	public void setAdvertisementUuid(String advertisementUuid) {
		this.advertisementUuid = advertisementUuid;
	}
	public String getDeviceUuid() {
		return deviceUuid;
	}
	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}
	public AdAreaType getAdAreaType() {
		return adAreaType;
	}
	public void setAdAreaType(AdAreaType adAreaType) {
		this.adAreaType = adAreaType;
	}
}
