/*
 * Request body for a beauty shot post. It carries resources, a list of product UUID strings and a
 * category, which is held as a BeautyShotCategory enum but read and written as a string through
 * IHasCategory.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasCategory;
import me.velmevex.library.entity.request.article.protocol.IRequestHasProducts;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.type.BeautyShotCategory;
import me.velmevex.library.entity.type.FeedType;

public class RequestBeautyShot extends RequestFeed implements IRequestHasResources, IHasCategory, IRequestHasProducts {

	/**
	 * Holding the category as an enum means only names known to BeautyShotCategory can be stored.
	 * It stays null until setCategory succeeds.
	 */
	private BeautyShotCategory category;

	private List<String> productUuids;

	private List<ResourceObject> resources;

	public RequestBeautyShot() {
		super(FeedType.beautyshot);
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
	public List<String> getProductUuids() {
		return productUuids;
	}

	@Override
	public void setProductUuids(List<String> productUuids) {
		this.productUuids = productUuids;
	}

	@Override
	public String getCategory() {
		// An unset category gives null rather than failing on toString.
		return category == null ? null : category.toString();
	}

	@Override
	public void setCategory(String value) {
		// Enum.valueOf needs an exact constant name. A null value throws NullPointerException and
		// an unknown name throws IllegalArgumentException, and in both cases the earlier category
		// stays in place.
		this.category = BeautyShotCategory.valueOf(value);
	}
}
