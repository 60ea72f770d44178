/*
 * Holds one realtime-tag home module: a title and an untyped list of items that readers must cast.
 */
package me.velmevex.library.entity.home.module;

import java.util.List;

public class HomeRealtimeTagModule implements IhomeModule<Object> {
    private String type;
    private String title;
    private List<Object> data;

    public HomeRealtimeTagModule() {
        // Tag defaults to "HomeRealtimeTagModule", the simple class name, until setType replaces
        // it.
        this.type = HomeRealtimeTagModule.class.getSimpleName();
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
