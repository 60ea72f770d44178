/*
 * Request body for posting a visit, holding only the tracking URL; a null URL is left out of the
 * serialized JSON.
 */
package me.velmevex.library.admin.sns.visitinfo.request;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestPostVisitInfo {

	private String trackingUrl;

	public String getTrackingUrl() {
		return this.trackingUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}
}
