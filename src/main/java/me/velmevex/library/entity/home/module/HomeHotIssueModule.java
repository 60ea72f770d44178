/*
 * Holds one hot-issue home module: a title and a list of Issue items, with a type tag set to the
 * class's simple name.
 */
package me.velmevex.library.entity.home.module;

import java.util.List;

import me.velmevex.library.entity.home.Issue;

public class HomeHotIssueModule implements IhomeModule<Issue> {
    private String type;
    private String title;
    private List<Issue> data;

    public HomeHotIssueModule() {
        // Default tag "HomeHotIssueModule"; setType may overwrite it, and renaming the class
        // changes it.
        this.type = HomeHotIssueModule.class.getSimpleName();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Issue> getData() {
        return data;
    }

    public void setData(List<Issue> data) {
        this.data = data;
    }
}
