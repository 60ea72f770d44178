/*
 * Body for one exposure report: a batch of seen advertisements under "list", with a single device
 * uuid for the whole batch. A null list is omitted, while an empty list is sent as an empty array.
 */
package me.velmevex.library.sns.ad.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestExposureAdvertisements {

	private List<RequestSeeAdvertisement> list;
	private String deviceUuid;
	
	public List<RequestSeeAdvertisement> getList() {
		return list;
	}
	public void setList(List<RequestSeeAdvertisement> list) {
		this.list = list;
	}
	public String getDeviceUuid() {
		return deviceUuid;
	}
	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}
	
}
