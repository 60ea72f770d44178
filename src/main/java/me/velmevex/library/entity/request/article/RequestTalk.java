/*
 * Request body for a talk post, with a title, resources and a category. As in RequestBeautyShot,
 * the category is kept as a TalkCategory enum but exchanged as a string.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasCategory;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.TalkCategory;

public class RequestTalk extends RequestFeed implements IRequestHasResources, IHasTitle, IHasCategory{

	private List<ResourceObject> resources;

	private String title;

	private TalkCategory category;

	public RequestTalk() {
		super(FeedType.talk);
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
	public String getCategory() {
		// Returns null while no category is set, so callers must handle a missing category.
		return category != null ? category.toString() : null;
	}

	@Override
	public void setCategory(String value) {
		// Only exact TalkCategory constant names are accepted. Enum.valueOf throws
		// IllegalArgumentException for any other name and NullPointerException for null, and the
		// field then keeps its earlier value.
		this.category = TalkCategory.valueOf(value);
	}
}
