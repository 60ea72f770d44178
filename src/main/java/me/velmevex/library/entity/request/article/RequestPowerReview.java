/*
 * Request body for a power review. It carries one product UUID, a rating, resources, and two
 * optional flags for banner attachment and event review, on top of the shared RequestFeed fields.
 * Unlike RequestMiniReview, it has no pros, cons or recommend text.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.library.entity.request.article.protocol.IRequestHasProduct;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.request.article.protocol.IRequestRating;
import me.velmevex.library.entity.type.FeedType;

public class RequestPowerReview extends RequestFeed implements IRequestHasResources, IRequestHasProduct, IRequestRating, IBannerAttached, IIsEventReview {

	private List<ResourceObject> resources;

	/**
	 * This is one product per review, set through IRequestHasProduct rather than as a list.
	 */
	private String productUuid;

	/**
	 * Null means no rating was sent, and the value is not range-checked here.
	 */
	private Float rating;

	/**
	 * Both flags are boxed Booleans, so null (not sent) stays distinct from false and is dropped
	 * from the output.
	 */
	private Boolean isBannerAttached;

	private Boolean isEventReview;

	/**
	 * Presets verb to powerreview, the name under which RequestFeed registers this class for JSON.
	 */
	public RequestPowerReview() {
		super(FeedType.powerreview);
	}

	@Override
	public List<ResourceObject> getResources() {
		return resources;
	}

	@Override
	public void setResources(List<ResourceObject> resources) {
		this.resources = resources;
	}

	@Override
	public String getProductUuid() {
		return productUuid;
	}

	@Override
	public void setProductUuid(String productUuid) {
		this.productUuid = productUuid;
	}

	@Override
	public Float getRating() {
		return rating;
	}

	@Override
	public void setRating(Float rating) {
		this.rating = rating;
	}

	@Override
	public Boolean getIsBannerAttached() {
		return isBannerAttached;
	}

	@Override
	public void setIsBannerAttached(Boolean isBannerAttached) {
		this.isBannerAttached = isBannerAttached;
	}

	@Override
	public Boolean getIsEventReview() {
		return isEventReview;
	}

	@Override
	public void setIsEventReview(Boolean isEventReview) {
		this.isEventReview = isEventReview;
	}
}
