/*
 * Holds a home section made of a title and a list of Issue items, bound from JSON with unknown
 * keys ignored and null fields omitted. It is one of the IHomeContent kinds.
 */
package me.velmevex.library.entity.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HomeMain implements IHomeContent {
    private String title;
    private List<Issue> contents;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Issue> getContents() {
        return contents;
    }

    public void setContents(List<Issue> contents) {
        this.contents = contents;
    }
}
