/*
 * Holds a ranking home section: a titled list of Issue items plus three titled product lists, for
 * new, brand and category products, each title paired with its list. It is one IHomeContent kind,
 * bound by Jackson from JSON. Any title or list the JSON leaves out stays null and is dropped when
 * written back, so callers must check before use.
 */
package me.velmevex.library.entity.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import me.velmevex.library.entity.product.Product;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RankingHomePackage implements IHomeContent {
    /**
     * Same title and contents pair as HomeMain, so code reading either can treat these two fields
     * alike.
     */
    private String title;
    private List<Issue> contents;
    private String newProductsTitle;
    /**
     * Each product list is stored as its setter receives it and may be null or empty independently
     * of its title.
     */
    private List<Product> newProducts;
    private String brandProductsTitle;
    private List<Product> brandProducts;
    private String categoryProductsTitle;
    private List<Product> categoryProducts;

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

    public String getNewProductsTitle() {
        return newProductsTitle;
    }

    public void setNewProductsTitle(String newProductsTitle) {
        this.newProductsTitle = newProductsTitle;
    }

    public List<Product> getNewProducts() {
        return newProducts;
    }

    public void setNewProducts(List<Product> newProducts) {
        this.newProducts = newProducts;
    }

    public String getBrandProductsTitle() {
        return brandProductsTitle;
    }

    public void setBrandProductsTitle(String brandProductsTitle) {
        this.brandProductsTitle = brandProductsTitle;
    }

    public List<Product> getBrandProducts() {
        return brandProducts;
    }

    public void setBrandProducts(List<Product> brandProducts) {
        this.brandProducts = brandProducts;
    }

    public String getCategoryProductsTitle() {
        return categoryProductsTitle;
    }

    public void setCategoryProductsTitle(String categoryProductsTitle) {
        this.categoryProductsTitle = categoryProductsTitle;
    }

    public List<Product> getCategoryProducts() {
        return categoryProducts;
    }

    public void setCategoryProducts(List<Product> categoryProducts) {
        this.categoryProducts = categoryProducts;
    }
}
