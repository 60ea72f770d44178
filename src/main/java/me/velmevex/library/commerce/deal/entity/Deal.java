/*
 * Holds the fields all deals share, including a type string set by each subclass constructor, and
 * writes them as the first block of a Parcel. Subclasses call super.writeToParcel and super(in)
 * before handling their own fields, which keeps writer and reader aligned.
 */
package me.velmevex.library.commerce.deal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.admin.sns.visitinfo.protocol.IHasVisitInfo;
import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.entity.object.ResourceObject;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class Deal implements IDealContent, IHasVisitInfo, Parcelable {
    private String uuid;
    private String title;
    private ResourceObject mainResource;
    private String type;
    private String rootUuid;
    private Integer visitCount;

    /**
     * Subclasses pass their own simple class name, which becomes type.
     */
    protected Deal(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ResourceObject getMainResource() {
        return mainResource;
    }

    public void setMainResource(ResourceObject mainResource) {
        this.mainResource = mainResource;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getRootUuid() {
        return rootUuid;
    }

    @Override
    public void setRootUuid(String rootUuid) {
        this.rootUuid = rootUuid;
    }

    @Override
    public Integer getVisitCount() {
        return visitCount;
    }

    @Override
    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(title);
        dest.writeParcelable(mainResource, 0);
        dest.writeString(type);
        dest.writeString(rootUuid);
        // A null visitCount is written as 0, so after unparceling it reads 0 rather than null.
        dest.writeInt(visitCount == null ? 0 : visitCount);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; subclasses must call this before
     * reading their own fields.
     */
    public Deal(Parcel in) {
        uuid = in.readString();
        title = in.readString();
        mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        type = in.readString();
        rootUuid = in.readString();
        visitCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
