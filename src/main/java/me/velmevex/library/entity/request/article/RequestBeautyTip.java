/*
 * Request body for a beauty tip post. It adds resources, a title, a banner flag and product UUID
 * strings to the shared RequestFeed fields, and each of these is exposed through the interface
 * that declares it.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IBannerAttached;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.request.article.protocol.IRequestHasProducts;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.type.FeedType;

public class RequestBeautyTip extends RequestFeed implements IRequestHasResources, IHasTitle, IBannerAttached, IRequestHasProducts {

	private List<ResourceObject> resources;

	private String title;

	/**
	 * This is a boxed Boolean, so a flag that was never sent stays null. With the NON_NULL rule
	 * declared on RequestFeed, it is then left out of the written JSON rather than being written
	 * as false.
	 */
	private Boolean isBannerAttached;

	private List<String> productUuids;

	/**
	 * Presets verb to beautytip, the name this class is registered under in RequestFeed.
	 */
	public RequestBeautyTip() {
		super(FeedType.beautytip);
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
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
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
	public List<String> getProductUuids() {
		return productUuids;
	}

	@Override
	public void setProductUuids(List<String> productUuids) {
		this.productUuids = productUuids;
	}
}
