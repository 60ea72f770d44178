/*
 * Holds the scrap-list filter (page limit, scrap type and creation-time condition) and builds a
 * request-parameter map keyed by RequestGetScraps from it. getMap rebuilds the map from the fields
 * on each call. writeToParcel and the Parcel constructor carry only the three fields, in the order
 * limit, scrap type, creation time.
 */
package com.ui.monyapp.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.request.type.RequestCreatedAt;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.request.type.RequestGetScraps;

public class CategoryScrap implements Parcelable {

    //Not Parcelable
    private Map<RequestGetScraps, Object> map = null;

    // include Parcelable
    private Integer limit = null;

    private RequestGetScrapType requestGetScrapType = null;

    private RequestCreatedAt requestCreatedAt = null;

    public CategoryScrap() {
    }



    /********************************
     * for Parcelable               *
     ********************************/

    protected CategoryScrap(Parcel in) {
        // Reads the fields in the same order writeToParcel wrote them; a null limit comes back as
        // 0, which getMap skips just as it skips null.
        limit = in.readInt();
        requestGetScrapType = (RequestGetScrapType) in.readParcelable(RequestGetScrapType.class.getClassLoader());
        requestCreatedAt = (RequestCreatedAt) in.readParcelable(RequestCreatedAt.class.getClassLoader());
    }

    public static final Creator<CategoryScrap> CREATOR = new Creator<CategoryScrap>() {
        @Override
        public CategoryScrap createFromParcel(Parcel in) {
            return new CategoryScrap(in);
        }

        @Override
        public CategoryScrap[] newArray(int size) {
            return new CategoryScrap[size];
        }
    };

    /**
     * Clears and refills the cached map. The limit goes in only when it is above zero, and each
     * type only when it is set. A filter with nothing set returns null rather than an empty map.
     */
    public Map<RequestGetScraps, Object> getMap() {

        if (map == null) {
            map = new HashMap<>();
        }

        map.clear();

        if (limit != null && limit > 0)
            map.put(RequestGetScraps.limit, this.limit);

        if (requestCreatedAt != null)
            map.put(RequestGetScraps.createdAt, requestCreatedAt);

        if (requestGetScrapType != null)
            map.put(RequestGetScraps.requestGetScrapType, requestGetScrapType);

        if (map.isEmpty())
            return null;
        else
            return map;

    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType) {
        this.requestGetScrapType = requestGetScrapType;
    }

    public void setRequestCreatedAt(RequestCreatedAt requestCreatedAt) {
        this.requestCreatedAt = requestCreatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null limit is written as 0 because writeInt takes a primitive.
        dest.writeInt(limit != null ? limit : 0);
        dest.writeParcelable(requestGetScrapType, 0);
        dest.writeParcelable(requestCreatedAt, 0);
    }
}
