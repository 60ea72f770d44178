/*
 * Review request built on RequestFeed: its only constructor always fixes FeedType.review, and it
 * adds resources, a rating, product and brand strings and a banner flag that back
 * IRequestHasResources, IRequestRating and IBannerAttached.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.request.article.protocol.IRequestRating;
import me.velmevex.library.entity.type.FeedType;

public class RequestReview extends RequestFeed implements IRequestHasResources, IRequestRating, IBannerAttached {
    private List<ResourceObject> resources;
    /**
     * Boxed Float, so an absent rating stays null rather than 0.0; no range is checked here.
     */
    private Float rating;
    private String product;
    private String brand;
    /**
     * The accessors are getIsBannerAttached and setIsBannerAttached, so bean-based tools such as
     * Jackson name this property isBannerAttached, not bannerAttached.
     */
    private Boolean isBannerAttached;

    public List<ResourceObject> getResources() {
        return resources;
    }

    public void setResources(List<ResourceObject> resources) {
        this.resources = resources;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Boolean getIsBannerAttached() {
        return isBannerAttached;
    }

    public void setIsBannerAttached(Boolean isBannerAttached) {
        this.isBannerAttached = isBannerAttached;
    }

	/**
	 * Being the sole constructor, it forces every instance to the review feed type.
	 */
	public RequestReview() {
		super(FeedType.review);
	}
}
