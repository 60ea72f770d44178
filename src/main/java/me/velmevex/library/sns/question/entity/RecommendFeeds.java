/*
 * Wraps a list of RecommendFeed as one IFeedItem, so several recommendations count as a single
 * feed entry.
 */
package me.velmevex.library.sns.question.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.protocol.IFeedItem;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecommendFeeds implements IFeedItem {
    private List<RecommendFeed> list;

    public List<RecommendFeed> getList() {
        return list;
    }

    public void setList(List<RecommendFeed> list) {
        this.list = list;
    }

    /**
     * Treats a missing list as empty: null gives 0.
     */
    public int size() {
        return list != null ? list.size() : 0;
    }
}
