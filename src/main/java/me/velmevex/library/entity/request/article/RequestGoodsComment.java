/*
 * Request body for a goods comment. It combines resources, a numeric rating and an attachedTo
 * reference with the shared RequestFeed fields.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IAttachedTo;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.request.article.protocol.IRequestRating;
import me.velmevex.library.entity.type.FeedType;

public class RequestGoodsComment extends RequestFeed implements IRequestHasResources, IRequestRating, IAttachedTo {

	private List<ResourceObject> resources;

	/**
	 * This is a boxed Float, so null means no rating was given and is left out of the output. No
	 * range is checked here, so any float value is stored.
	 */
	private Float rating;

	private String attachedTo;

	/**
	 * Presets verb to goodscomment, so instances built in code match the JSON name registered for
	 * this class.
	 */
	public RequestGoodsComment() {
		super(FeedType.goodscomment);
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
	public Float getRating() {
		return rating;
	}

	@Override
	public void setRating(Float rating) {
		this.rating = rating;
	}

	@Override
	public String getAttachedTo() {
		return attachedTo;
	}

	@Override
	public void setAttachedTo(String attachedTo) {
		this.attachedTo = attachedTo;
	}
}
