/*
 * Models a native advertisement shown as a feed item: a brand, a list of resources, a link to some
 * connected object, a title and its AdInfo. The main resource and resource count are computed from
 * the resources list rather than stored, so their setters do nothing. For Parcel transport,
 * writeToParcel and the Parcel constructor handle brand, resources, connectedType, connectedUuid,
 * title and adInfo in one fixed order. The type field is not in the Parcel. Null fields are left
 * out of the JSON.
 */
package me.velmevex.library.sns.ad.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NativeAd implements IAdvertisement, Parcelable, IHasResources, IFeedItem {
    /**
     * Defaults to the simple class name. Because it is not parcelled, an unparceled instance
     * always holds this default, even if setType changed it before.
     */
    private String type = NativeAd.class.getSimpleName();
    private Brand brand;
    private List<ResourceObject> resources;
    private ConnectedType connectedType;
    private String connectedUuid;
    private String title;
    private AdInfo adInfo;

    /* Constructor */
    public NativeAd() {
    }

    /*******************
     * Getter & Setter *
     *******************/

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    @Override
    public List<ResourceObject> getResources() {
        return resources;
    }

    @Override
    public void setResources(List<ResourceObject> resources) {
        this.resources = resources;
    }

    /**
     * Anything passed here is dropped; getMainResource always recomputes the value from resources.
     */
    @Override
    public void setMainResource(ResourceObject mainResource) {
        // Derived from resources; nothing to store.
    }

    @Override
    public ResourceObject getMainResource() {
        // A null list yields null. An empty list also yields null, because the loop never assigns.
        if (this.resources == null) {
            return null;
        }

        // The resource flagged as main, otherwise the first one
        ResourceObject mainResource = null;
        // The first element flagged main wins; if none is flagged, the first element is kept.
        // Example: [A(isMain null), B(true)] gives B, and [A(false), C(false)] gives A.
        for (ResourceObject resourceObject : this.resources) {
            // The null check is needed because isMain is a Boolean; unboxing null would throw.
            if (resourceObject.getIsMain() != null && resourceObject.getIsMain()) {
                mainResource = resourceObject;
                break;
            }
            if (mainResource == null) {
                mainResource = resourceObject;
            }
        }

        return mainResource;
    }

    @Override
    public void setNumOfResources(Integer numOfResources) {
        // Derived from resources; nothing to store.
    }

    @Override
    public Integer getNumOfResources() {
        // A missing list counts as 0 resources, never null.
        return this.resources == null ? 0 : this.resources.size();
    }

    public ConnectedType getConnectedType() {
        return connectedType;
    }

    public void setConnectedType(ConnectedType connectedType) {
        this.connectedType = connectedType;
    }

    public String getConnectedUuid() {
        return connectedUuid;
    }

    public void setConnectedUuid(String connectedUuid) {
        this.connectedUuid = connectedUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**************
     * Implements *
     **************/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags 0 is passed for each nested Parcelable. The constructor below must read the fields
        // in exactly this order.
        dest.writeParcelable(this.brand, 0);
        dest.writeList(this.resources);
        dest.writeParcelable(this.connectedType, 0);
        dest.writeString(this.connectedUuid);
        dest.writeString(this.title);
        dest.writeParcelable(this.adInfo, 0);
    }

    public NativeAd(Parcel in) {
        this.brand = in.readParcelable(Brand.class.getClassLoader());
        // A new list is created before readList fills it, so after unparceling resources is a list
        // rather than null.
        this.resources = new ArrayList<ResourceObject>();
        in.readList(this.resources, ResourceObject.class.getClassLoader());
        this.connectedType = in.readParcelable(ConnectedType.class.getClassLoader());
        this.connectedUuid = in.readString();
        this.title = in.readString();
        // The nested AdInfo is rebuilt through its own CREATOR, which needs this class loader.
        this.adInfo = in.readParcelable(AdInfo.class.getClassLoader());
    }

    public static final Creator<NativeAd> CREATOR = new Creator<NativeAd>() {
        @Override
        public NativeAd createFromParcel(Parcel source) {
            return new NativeAd(source);
        }

        @Override
        public NativeAd[] newArray(int size) {
            return new NativeAd[size];
        }
    };
}
