/*
 * Holds one popular-brand home module: a title and an untyped list, so each element needs a cast
 * before use.
 */
package me.velmevex.library.entity.home.module;

import java.util.List;

public class HomePopularBrandModule implements IhomeModule<Object> {
    private String type;
    private String title;
    private List<Object> data;

    public HomePopularBrandModule() {
        // Sets the tag from the class name to "HomePopularBrandModule", which setType may later
        // replace.
        this.type = HomePopularBrandModule.class.getSimpleName();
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

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}
