/*
 * Holds article query fields (two category levels, a brand uuid, an order and a limit) and turns
 * them into the request parameter map. getMap rebuilds that map from the fields on every call. The
 * class is Parcelable, and the parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.ui.monyapp.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.request.type.RequestGetArticles;

public class CategoryArticle implements android.os.Parcelable {

    /**
     * 변수..
     */
    private Map<RequestGetArticles, Object> map = null;
    private String firstCategory = null;
    private String secondCategory = null;
    private String brandUuid = null;
    private RequestArticleOrder requestArticleOrder = null;
    private Integer limit = null;

    public CategoryArticle() {
        this.map = new HashMap<>();
    }

    /**
     * Clears and refills the same map instance on each call, so a map returned earlier changes
     * with the next call. Empty strings count as unset, and a null, zero or negative limit is left
     * out; for example, setting only firstCategory gives a one-entry map. Returns null rather than
     * an empty map when nothing is set.
     */
    public Map<RequestGetArticles, Object> getMap() {
        if (this.map == null) {
            this.map = new HashMap<>();
        }
        this.map.clear();
        if (!TextUtils.isEmpty(this.firstCategory)) {
            this.map.put(RequestGetArticles.firstCategory, this.firstCategory);
        }
        if (!TextUtils.isEmpty(this.secondCategory)) {
            this.map.put(RequestGetArticles.secondCategory, this.secondCategory);
        }
        if (!TextUtils.isEmpty(this.brandUuid)) {
            this.map.put(RequestGetArticles.brandUuid, this.brandUuid);
        }
        if (this.requestArticleOrder != null) {
            this.map.put(RequestGetArticles.order, this.requestArticleOrder);
        }
        if (this.limit != null && this.limit > 0) {
            this.map.put(RequestGetArticles.limit, this.limit);
        }

        if (this.map.isEmpty()) {
            return null;
        }
        return this.map;
    }

    public String getFirstCategory() {
        return this.firstCategory;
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

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    public RequestArticleOrder getRequestArticleOrder() {
        return requestArticleOrder;
    }

    public void setRequestArticleOrder(RequestArticleOrder requestArticleOrder) {
        this.requestArticleOrder = requestArticleOrder;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    /**
     * The map is not parcelled; getMap rebuilds it from the fields restored here.
     */
    protected CategoryArticle(Parcel in) {

        firstCategory = in.readString();
        secondCategory = in.readString();
        brandUuid = in.readString();
        requestArticleOrder = in.readParcelable(RequestArticleOrder.class.getClassLoader());
        // Presence byte written by writeToParcel: 0 means the limit was null, and any other value
        // means an int follows.
        if (in.readByte() == 0) {
            limit = null;
        } else {
            limit = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(firstCategory);
        dest.writeString(secondCategory);
        dest.writeString(brandUuid);
        dest.writeParcelable(requestArticleOrder, flags);
        // limit is a nullable Integer, so a flag byte records null: null writes only 0, and a
        // limit of 20 writes 1 and then 20.
        if (limit == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(limit);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryArticle> CREATOR = new Creator<CategoryArticle>() {
        @Override
        public CategoryArticle createFromParcel(Parcel in) {
            return new CategoryArticle(in);
        }

        @Override
        public CategoryArticle[] newArray(int size) {
            return new CategoryArticle[size];
        }
    };
}
