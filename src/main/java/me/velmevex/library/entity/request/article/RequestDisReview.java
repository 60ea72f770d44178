/*
 * Request body for a disreview post, with a title, resources and a disQuestion string on top of
 * the shared RequestFeed fields.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.type.FeedType;

public class RequestDisReview extends RequestFeed implements IRequestHasResources, IHasTitle {

	private String title;

	/**
	 * No interface this class implements declares this field, so only code typed to
	 * RequestDisReview can read or set it.
	 */
	private String disQuestion;

	private List<ResourceObject> resources;

	/**
	 * Presets verb to disreview, the name mapped to this class in RequestFeed.
	 */
	public RequestDisReview() {
		super(FeedType.disreview);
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

	public String getDisQuestion() {
		return disQuestion;
	}

	public void setDisQuestion(String disQuestion) {
		this.disQuestion = disQuestion;
	}
}
