/*
 * Request body for an answer post. It fixes the feed verb to answer and adds resources and a
 * question UUID string to the shared RequestFeed fields.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.type.FeedType;

public class RequestAnswer extends RequestFeed implements IRequestHasResources {

	private List<ResourceObject> resources;

	private String questionUuid;

	/**
	 * Jackson uses this no-argument constructor when verb is "answer". It presets verb, so a
	 * request built in code already carries the right type.
	 */
	public RequestAnswer() {
		super(FeedType.answer);
	}

	@Override
	public List<ResourceObject> getResources() {
		return resources;
	}

	@Override
	public void setResources(List<ResourceObject> resources) {
		this.resources = resources;
	}

	public String getQuestionUuid() {
		return questionUuid;
	}

	public void setQuestionUuid(String questionUuid) {
		this.questionUuid = questionUuid;
	}
}
