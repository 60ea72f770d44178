/*
 * Home module bean holding a type tag, a title and a list of HomePopularProductModule entries, so
 * the generic parameter fixes the element type of data; title and data stay null until set.
 */
package me.velmevex.library.entity.home.module.version2;

import java.util.List;

import me.velmevex.library.entity.home.module.HomePopularProductModule;
import me.velmevex.library.entity.home.module.IhomeModule;

public class HomeProductListModule implements IhomeModule<HomePopularProductModule> {
    private String type;
    private String title;
    private List<HomePopularProductModule> data;

    public HomeProductListModule() {
        // The default tag is the bare class name "HomeProductListModule", without the version2
        // package; setType can replace it.
        this.type = HomeProductListModule.class.getSimpleName();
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

    public List<HomePopularProductModule> getData() {
        return data;
    }

    public void setData(List<HomePopularProductModule> data) {
        this.data = data;
    }
}
