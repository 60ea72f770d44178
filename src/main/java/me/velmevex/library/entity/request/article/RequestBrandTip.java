/*
 * Request body for a brand tip post. It holds a title, resources and an attachedTo string
 * alongside the shared RequestFeed fields, and has no product list or rating.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IAttachedTo;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.type.FeedType;

public class RequestBrandTip extends RequestFeed implements IAttachedTo, IRequestHasResources, IHasTitle {

	private String title;

	private List<ResourceObject> resources;

	/**
	 * This is a plain string set through IAttachedTo. Nothing here checks what it refers to, so an
	 * empty or null value is stored as given.
	 */
	private String attachedTo;

	/**
	 * Fixes verb to brandtip, so a request built in code names this subtype.
	 */
	public RequestBrandTip() {
		super(FeedType.brandtip);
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
	public String getAttachedTo() {
		return attachedTo;
	}

	@Override
	public void setAttachedTo(String attachedTo) {
		this.attachedTo = attachedTo;
	}
}
