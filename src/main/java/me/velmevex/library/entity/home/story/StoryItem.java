/*
 * Feed item that groups other feed items under a category title; Jackson ignores unknown fields
 * when reading it and leaves out null fields when writing it.
 */
package me.velmevex.library.entity.home.story;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.protocol.IFeedItem;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StoryItem implements IFeedItem {
    private String categoryTitle;
    /**
     * Children share the IFeedItem type with StoryItem itself, so a story can nest other
     * StoryItems; the list is null until set.
     */
    private List<IFeedItem> iFeedItems;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public List<IFeedItem> getiFeedItems() {
        return iFeedItems;
    }

    public void setiFeedItems(List<IFeedItem> iFeedItems) {
        this.iFeedItems = iFeedItems;
    }
}
