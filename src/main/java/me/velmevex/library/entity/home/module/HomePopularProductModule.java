/*
 * Holds one popular-product home module: a title and a list of Product items, tagged by type with
 * the class's simple name.
 */
package me.velmevex.library.entity.home.module;

import java.util.List;

import me.velmevex.library.entity.product.Product;

public class HomePopularProductModule implements IhomeModule<Product> {
    private String type;
    private String title;
    private List<Product> data;

    public HomePopularProductModule() {
        // Default tag "HomePopularProductModule"; setType can overwrite it, and a class rename
        // changes it.
        this.type = HomePopularProductModule.class.getSimpleName();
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

    public List<Product> getData() {
        return data;
    }

    public void setData(List<Product> data) {
        this.data = data;
    }
}
