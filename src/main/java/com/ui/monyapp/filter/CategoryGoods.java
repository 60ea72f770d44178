/*
 * Holds goods query fields and builds the parameter map for goods requests from the category
 * levels, brand uuid, selling state, order and limit. getMap rebuilds the map from the fields on
 * each call. The object is Parcelable and writes the map itself too, although getMap clears and
 * refills that map before returning it. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, starting with the map.
 */
package com.ui.monyapp.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.admin.commerce.goods.type.GoodsSellingState;
import me.velmevex.library.entity.commerce.type.PurchaseType;
import me.velmevex.library.entity.request.type.RequestGetGoods;
import me.velmevex.library.entity.request.type.RequestGoodsOrder;

public class CategoryGoods implements android.os.Parcelable {

    /**
     * 변수..
     */
    private Map<RequestGetGoods, Object> map = null;
    private String firstCategory = null;
    private String secondCategory = null;
    private String mdUuid = null;
    private String brandUuid = null;
    private PurchaseType purchaseType = null;
    private RequestGoodsOrder requestGoodsOrder = null;
    private Integer limit = null;
    private GoodsSellingState sellingState = null;

    public CategoryGoods() {
        this.map = new HashMap<>();
    }

    /**
     * Clears and refills the same map instance on each call, which also discards any map passed to
     * setMap. Empty strings count as unset, and a null, zero or negative limit is left out.
     * sellingState is sent as its constant name (a String), while order is sent as the enum
     * object. Returns null when no field produced an entry, for example on a freshly constructed
     * instance.
     */
    public Map<RequestGetGoods, Object> getMap() {
        if (this.map == null) {
            this.map = new HashMap<>();
        }
        this.map.clear();
        if (!TextUtils.isEmpty(this.firstCategory)) {
            this.map.put(RequestGetGoods.firstcategory, this.firstCategory);
        }
        if (!TextUtils.isEmpty(this.secondCategory)) {
            this.map.put(RequestGetGoods.secondcategory, this.secondCategory);
        }
        if (!TextUtils.isEmpty(this.brandUuid)) {
            this.map.put(RequestGetGoods.branduuid, this.brandUuid);
        }
        if (this.sellingState != null) {
            this.map.put(RequestGetGoods.sellingState, this.sellingState.name());
        }
        if (this.requestGoodsOrder != null) {
            this.map.put(RequestGetGoods.order, this.requestGoodsOrder);
        }
        if (this.limit != null && this.limit > 0) {
            this.map.put(RequestGetGoods.limit, this.limit);
        }

        if (this.map.isEmpty()) {
            return null;
        }
        return this.map;
    }

    /**
     * Map 수동설정..
     *
     * @param map
     */
    public void setMap(Map<RequestGetGoods, Object> map) {
        // A map set here is emptied by the next getMap call and then filled from the fields.
        this.map = map;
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

    public String getMdUuid() {
        return mdUuid;
    }

    public void setMdUuid(String mdUuid) {
        this.mdUuid = mdUuid;
    }

    public String getBrandUuid() {
        return brandUuid;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public RequestGoodsOrder getRequestGoodsOrder() {
        return requestGoodsOrder;
    }

    public void setRequestGoodsOrder(RequestGoodsOrder requestGoodsOrder) {
        this.requestGoodsOrder = requestGoodsOrder;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    protected CategoryGoods(Parcel in) {

        // The map is read first because writeToParcel writes it first; readHashMap resolves its
        // contents with the RequestGetGoods class loader.
        this.map = in.readHashMap(RequestGetGoods.class.getClassLoader());
        firstCategory = in.readString();
        secondCategory = in.readString();
        mdUuid = in.readString();
        brandUuid = in.readString();
        sellingState = in.readParcelable(GoodsSellingState.class.getClassLoader());
        purchaseType = in.readParcelable(PurchaseType.class.getClassLoader());
        requestGoodsOrder = in.readParcelable(RequestGoodsOrder.class.getClassLoader());
        // Flag byte written by writeToParcel: 0 restores a null limit, and any other value means
        // the int that follows is the limit.
        if (in.readByte() == 0) {
            limit = null;
        } else {
            limit = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeMap(this.map);
        dest.writeString(firstCategory);
        dest.writeString(secondCategory);
        dest.writeString(mdUuid);
        dest.writeString(brandUuid);
        // Nested parcelables are written with flags 0, whatever flags are passed in.
        dest.writeParcelable(sellingState, 0);
        dest.writeParcelable(purchaseType, 0);
        dest.writeParcelable(requestGoodsOrder, 0);
        // A null limit writes only 0, while a limit of 30 writes 1 and then 30; the constructor
        // reads both cases back the same way.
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

    public static final Creator<CategoryGoods> CREATOR = new Creator<CategoryGoods>() {
        @Override
        public CategoryGoods createFromParcel(Parcel src) {
            return new CategoryGoods(src);
        }

        @Override
        public CategoryGoods[] newArray(int size) {
            return new CategoryGoods[size];
        }
    };
}
