/*
 * Extends Deal with categories, a detail page URL, a default goods order and a home resource, and
 * carries them through a Parcel after the base fields. The reader mirrors the writer field by
 * field, so the two methods must change together.
 */
package me.velmevex.library.commerce.deal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.commerce.deal.entity.request.specialdeal.SpecialDealCategory;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.request.type.RequestGoodsOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SpecialDeal extends Deal {
    private List<SpecialDealCategory> specialDealCategories;
    private String detailedHtmlUrl;
    private RequestGoodsOrder defaultOrder;
    private ResourceObject homeResource;

    public SpecialDeal() {
        // Sets type to "SpecialDeal".
        super(SpecialDeal.class.getSimpleName());
    }

    public List<SpecialDealCategory> getSpecialDealCategories() {
        return specialDealCategories;
    }

    public void setSpecialDealCategories(List<SpecialDealCategory> specialDealCategories) {
        this.specialDealCategories = specialDealCategories;
    }

    public String getDetailedHtmlUrl() {
        return detailedHtmlUrl;
    }

    public void setDetailedHtmlUrl(String detailedHtmlUrl) {
        this.detailedHtmlUrl = detailedHtmlUrl;
    }

    public RequestGoodsOrder getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(RequestGoodsOrder defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public ResourceObject getHomeResource() {
        return homeResource;
    }

    public void setHomeResource(ResourceObject homeResource) {
        this.homeResource = homeResource;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor calls super(in) before reading
        // these.
        super.writeToParcel(dest, flags);
        dest.writeList(specialDealCategories);
        dest.writeString(detailedHtmlUrl);
        // Written as a Parcelable and read back with readParcelable, so a null order comes back as
        // null.
        dest.writeParcelable(defaultOrder, 0);
        // homeResource goes through writeValue, unlike mainResource in Deal, so it must be read
        // with readValue and cast, as the constructor does.
        dest.writeValue(homeResource);
    }

    public static final Creator<SpecialDeal> CREATOR = new Creator<SpecialDeal>() {
        @Override
        public SpecialDeal createFromParcel(Parcel source) {
            return new SpecialDeal(source);
        }

        @Override
        public SpecialDeal[] newArray(int size) {
            return new SpecialDeal[size];
        }
    };

    protected SpecialDeal(Parcel in) {
        super(in);
        // readList fills an existing list, so one is made first; a null list written above reads
        // back empty.
        specialDealCategories = new ArrayList<>();
        in.readList(specialDealCategories, SpecialDealCategory.class.getClassLoader());
        detailedHtmlUrl = in.readString();
        defaultOrder = in.readParcelable(RequestGoodsOrder.class.getClassLoader());
        homeResource = (ResourceObject) in.readValue(ResourceObject.class.getClassLoader());
    }
}
