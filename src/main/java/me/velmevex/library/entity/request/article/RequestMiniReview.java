/*
 * Request body for a mini review, tied to one product by a single productUuid string. It holds
 * pros, cons and recommend text, a rating, an event-review flag and resources. These fields come
 * from five interfaces, so code can handle it alongside other requests that share any one of them,
 * such as the rating it shares with power reviews and goods comments.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasProsAndCons;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.library.entity.request.article.protocol.IRequestHasProduct;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.request.article.protocol.IRequestRating;
import me.velmevex.library.entity.type.FeedType;

public class RequestMiniReview extends RequestFeed implements IRequestHasProduct, IHasProsAndCons, IRequestRating, IIsEventReview, IRequestHasResources {

	private String pros;

	private String cons;

	/**
	 * Recommend is stored as free text next to pros and cons, not as a Boolean flag.
	 */
	private String recommend;

	/**
	 * Null when absent. No range is checked here.
	 */
	private Float rating;

	/**
	 * This is a single product, unlike the productUuids list on beauty shots and beauty tips.
	 */
	private String productUuid;

	/**
	 * This is a boxed Boolean, so null (not sent) is kept apart from false and is left out of
	 * written JSON.
	 */
	private Boolean isEventReview;

	private List<ResourceObject> resources;

	/**
	 * Presets verb to minireview, the name mapped to this class in RequestFeed.
	 */
	public RequestMiniReview() {
		super(FeedType.minireview);
	}

	@Override
	public String getPros() {
		return pros;
	}

	@Override
	public void setPros(String value) {
		pros = value;
	}

	@Override
	public String getCons() {
		return cons;
	}

	@Override
	public void setCons(String cons) {
		this.cons = cons;
	}

	@Override
	public String getRecommend() {
		return recommend;
	}

	@Override
	public void setRecommend(String recommend) {
		this.recommend = recommend;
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
	public String getProductUuid() {
		return productUuid;
	}

	@Override
	public void setProductUuid(String productUuid) {
		this.productUuid = productUuid;
	}

	@Override
	public Boolean getIsEventReview() {
		return isEventReview;
	}

	@Override
	public void setIsEventReview(Boolean isEventReview) {
		this.isEventReview = isEventReview;
	}

	@Override
	public List<ResourceObject> getResources() {
		return resources;
	}

	@Override
	public void setResources(List<ResourceObject> resources) {
		this.resources = resources;
	}
}
