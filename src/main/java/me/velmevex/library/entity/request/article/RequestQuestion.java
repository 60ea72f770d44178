/*
 * Question request built on RequestFeed: its only constructor always passes FeedType.question to
 * the parent, so every instance carries that type. It adds resources, a title and a tag list, and
 * the getters satisfy IRequestHasResources and IHasTitle.
 */
package me.velmevex.library.entity.request.article;

import java.util.List;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.request.article.protocol.IRequestHasResources;
import me.velmevex.library.entity.type.FeedType;

public class RequestQuestion extends RequestFeed implements IRequestHasResources, IHasTitle {
    private List<ResourceObject> resources;
    private String title;
    /**
     * A plain list stored by reference; an empty list and null stay distinct.
     */
    private List<String> tagsAsList;

    public List<ResourceObject> getResources() {
        return resources;
    }

    public void setResources(List<ResourceObject> resources) {
        this.resources = resources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTagsAsList() {
        return tagsAsList;
    }

    public void setTagsAsList(List<String> tagsAsList) {
        this.tagsAsList = tagsAsList;
    }

	/**
	 * The only constructor, so no other feed type can be chosen when creating this class.
	 */
	public RequestQuestion() {
		super(FeedType.question);
	}
}
