/*
 * Holds category names, brand UUIDs and new-product UUIDs for one ranked home section. It
 * implements IHomeContent without using that interface's title or issue list. The type field
 * starts as the simple class name, which is the name IHomeContent registers this class under for
 * Jackson's subtype selection.
 */
package me.velmevex.library.entity.home;

import java.util.List;

public class AdminRankingHomePackage implements IHomeContent {
    private List<String> categories;
    private List<String> brandUuids;
    private List<String> newProductUuids;
    private String type = AdminRankingHomePackage.class.getSimpleName();

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getBrandUuids() {
        return brandUuids;
    }

    public void setBrandUuids(List<String> brandUuids) {
        this.brandUuids = brandUuids;
    }

    public List<String> getNewProductUuids() {
        return newProductUuids;
    }

    public void setNewProductUuids(List<String> newProductUuids) {
        this.newProductUuids = newProductUuids;
    }

    /**
     * Title and contents are not stored: the getters always return null, and the setters below
     * discard what they are given.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public List<Issue> getContents() {
        return null;
    }

    @Override
    public void setContents(List<Issue> contents) {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
