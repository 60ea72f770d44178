/*
 * Holds the product-list filter (two category strings, a search term, a sort order and a page
 * limit) and turns it into a request-parameter map keyed by RequestGetProducts. Callers set fields
 * through the setters and then call getMap. getMap rebuilds the map from the current fields on
 * every call, so the map is derived state rather than something to edit by hand. writeToParcel
 * puts the map first in the parcel, then the individual fields.
 */
package com.ui.monyapp.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.request.type.RequestGetProducts;
import me.velmevex.library.entity.request.type.RequestProductOrder;

public class CategoryProduct implements Parcelable {

    /**
     * Reused across getMap calls; whatever instance setMap installs is cleared and refilled in
     * place by the next getMap.
     */
    private Map<RequestGetProducts, Object> map = null;

    //include Parcelable 
    private String firstCategory = null;

    private String secondCategory = null;

    private String search = null;

    private RequestProductOrder requestProductOrder = null;

    private Integer limit = null;

    private boolean isSearch = false;

    public CategoryProduct() {
        map = new HashMap<>();
    }

    /**
     * Clears the map and adds only the fields that are set: empty or null strings, a null order
     * and a limit that is null, zero or negative are left out. Returns null instead of an empty
     * map, so a filter with nothing set, or with only limit 0, yields null.
     */
    public Map<RequestGetProducts, Object> getMap() {

        if (map == null) {
            map = new HashMap<>();
        }

        map.clear();

        if (!TextUtils.isEmpty(firstCategory))
            map.put(RequestGetProducts.firstcategory, firstCategory);

        if (!TextUtils.isEmpty(secondCategory))
            map.put(RequestGetProducts.secondcategory, secondCategory);


        if (!TextUtils.isEmpty(search))
            map.put(RequestGetProducts.search, search);

        if (requestProductOrder != null)
            map.put(RequestGetProducts.order, requestProductOrder);

        if (limit != null && limit > 0)
            map.put(RequestGetProducts.limit, this.limit);

        if (map.isEmpty())
            return null;
        else
            return map;

    }

    public void setMap(Map<RequestGetProducts, Object> map) {
        this.map = map;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public RequestProductOrder getRequestProductOrder() {
        return requestProductOrder;
    }

    public void setRequestProductOrder(RequestProductOrder requestProductOrder) {
        this.requestProductOrder = requestProductOrder;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

    /********************************
     * for Parcelable               *
     ********************************/

    protected CategoryProduct(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(map);
        dest.writeString(firstCategory);
        dest.writeString(secondCategory);
        dest.writeString(search);
        dest.writeParcelable(requestProductOrder, 0);
        // A null limit is written as 0, which getMap treats the same as unset.
        dest.writeInt(limit != null ? limit : 0);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CategoryProduct> CREATOR = new Parcelable.Creator<CategoryProduct>() {
        @Override
        public CategoryProduct createFromParcel(Parcel in) {
            return new CategoryProduct(in);
        }

        @Override
        public CategoryProduct[] newArray(int size) {
            return new CategoryProduct[size];
        }
    };

}
