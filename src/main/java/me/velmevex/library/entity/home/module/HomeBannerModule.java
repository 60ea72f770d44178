/*
 * Holds one home module of Banner items with a title; its type tag is set to the class's simple
 * name on construction.
 */
package me.velmevex.library.entity.home.module;

import java.util.List;

import me.velmevex.library.entity.Banner;

public class HomeBannerModule implements IhomeModule<Banner> {
    private String type;
    private String title;
    private List<Banner> data;

    public HomeBannerModule() {
        // Gives "HomeBannerModule" as the default tag; setType may replace it, and renaming the
        // class changes it.
        this.type = HomeBannerModule.class.getSimpleName();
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

    public List<Banner> getData() {
        return data;
    }

    public void setData(List<Banner> data) {
        this.data = data;
    }
}
