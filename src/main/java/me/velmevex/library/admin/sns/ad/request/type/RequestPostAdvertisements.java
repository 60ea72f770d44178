/*
 * Body of AdvertisementManager.post: one brand request and the ad settings sent with it in the
 * same request, with null fields left out of the JSON.
 */
package me.velmevex.library.admin.sns.ad.request.type;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostAdvertisements {

	private RequestAdBrand requestAdBrand;
	/**
	 * Each element is serialized under its own NON_NULL rule, so different ads in the list may set
	 * different fields.
	 */
	private List<RequestAdData> requestAdDatas;

	public RequestAdBrand getRequestAdBrand() {
		return requestAdBrand;
	}

	public void setRequestAdBrand(RequestAdBrand requestAdBrand) {
		this.requestAdBrand = requestAdBrand;
	}

	public List<RequestAdData> getRequestAdDatas() {
		return requestAdDatas;
	}

	public void setRequestAdDatas(List<RequestAdData> requestAdDatas) {
		this.requestAdDatas = requestAdDatas;
	}
}
