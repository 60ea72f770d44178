/*
 * Holds one plus event as a feed item that can be commented on, scrapped, shared, visit-counted
 * and turned into a story item. Jackson fills it from JSON, and it is passed between Android
 * components as a Parcelable. Most members are plain accessors over nullable boxed fields.
 * Parcelling goes through writeToParcel and the Parcel constructor, which must handle values in
 * exactly the same order; CREATOR calls that constructor. getLinkData and createStoryIFeedItem
 * build small derived objects from the uuid, title and main resource.
 */
package me.velmevex.library.sns.plusevent.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.admin.sns.ad.entity.AdminAdReportCurrentEntity;
import me.velmevex.library.admin.sns.visitinfo.protocol.IHasVisitInfo;
import me.velmevex.library.create.protocol.ICreateStoryIFeedItem;
import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IScrapable;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.ObjectStatus;
import me.velmevex.library.sns.plusevent.type.PlusEventLabel;

/**
 * With NON_NULL, null fields are left out of JSON output, so an unset counter or list is absent
 * rather than written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlusEvent implements ICommentable, IScrapable, IHasProducts, IHasResources, LinkData.ISharable, IHasVisitInfo, IFeedItem, ICreateStoryIFeedItem, Parcelable {
    private String uuid;
    private PropertyActor actor;
    private ResourceObject mainResource;
    private List<ResourceObject> resources;
    /**
     * The Integer counters here and below are boxed and may be null, but writeToParcel writes null
     * as 0. A null likeCount, for example, is written as 0, read back by readInt as 0, and the
     * unparcelled copy holds Integer 0, not null.
     */
    private Integer numOfResources;
    private Long createdAt;
    private String title;
    private String content;
    private List<Product> productInfos;
    private PlusEventLabel plusEventLabel;
    private Integer commentCount;
    private List<Comment> comments;
    private RequestGetScrapType requestGetScrapType;
    private PlusModule plusModule;
    private ObjectStatus plusEventStatus;
    private Integer numOfProductInfos;
    /**
     * Defaults to the simple class name "PlusEvent" for objects built with the no-arg constructor,
     * and it stays so under Jackson unless the JSON supplies a type. The Parcel constructor
     * overwrites it with whatever string was written.
     */
    private String type = PlusEvent.class.getSimpleName();
    private Integer    likeCount;                    // 좋아요 수
    private Integer    maxCount;                     // 최대 카운트
    private Long       finishedAt;                   // 종료일자
    private Boolean    isAvailable;
    private String     commentMsg;
    private Brand brand;
    private Integer visitCount; // 방문수
    private Integer participationCount; // 참여수
    private Integer participationPoint; // 참여시 지급되는 포인트
    private Boolean isParticipated; // 참여 여부
    private String pointDescription;    // 포인트 설명
    private Integer scrapCount;

    private Boolean isWinnerProgress;   // winner page 진행중인지 여부
    /**
     * Neither isTesting nor adminAdReportCurrentEntity is written or read by the parcel methods,
     * so both are null on any instance rebuilt from a Parcel.
     */
    private Boolean isTesting;
    private String winnerPageUrl;

    private AdminAdReportCurrentEntity adminAdReportCurrentEntity;
    /**
     * Jackson uses this constructor to create the object before calling the setters, and
     * createStoryIFeedItem uses it too.
     */
    public PlusEvent() {
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public PropertyActor getActor() {
        return actor;
    }

    public void setActor(PropertyActor actor) {
        this.actor = actor;
    }

    @Override
    public ResourceObject getMainResource() {
        return mainResource;
    }

    @Override
    public void setMainResource(ResourceObject mainResource) {
        this.mainResource = mainResource;
    }

    @Override
    public List<ResourceObject> getResources() {
        return resources;
    }

    @Override
    public void setResources(List<ResourceObject> resources) {
        this.resources = resources;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public List<Product> getProductInfos() {
        return productInfos;
    }

    @Override
    public Integer getNumOfResources() {
        return numOfResources;
    }

    @Override
    public void setNumOfResources(Integer numOfResources) {
        this.numOfResources = numOfResources;
    }

    @Override
    public void setProductInfos(List<Product> productInfos) {
        this.productInfos = productInfos;
    }

    public PlusEventLabel getPlusEventLabel() {
        return plusEventLabel;
    }

    public void setPlusEventLabel(PlusEventLabel plusEventLabel) {
        this.plusEventLabel = plusEventLabel;
    }

    @Override
    public Integer getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    @Override
    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public RequestGetScrapType getRequestGetScrapType() {
        return requestGetScrapType;
    }

    public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType) {
        this.requestGetScrapType = requestGetScrapType;
    }

    public PlusModule getPlusModule() {
        return plusModule;
    }

    public void setPlusModule(PlusModule plusModule) {
        this.plusModule = plusModule;
    }

    public ObjectStatus getPlusEventStatus() {
        return plusEventStatus;
    }

    public void setPlusEventStatus(ObjectStatus plusEventStatus) {
        this.plusEventStatus = plusEventStatus;
    }

    public String getWinnerPageUrl() {
        return winnerPageUrl;
    }

    public void setWinnerPageUrl(String winnerPageUrl) {
        this.winnerPageUrl = winnerPageUrl;
    }

    @JsonIgnore
    @Override
    public LinkData getLinkData() {
        // The share data takes title, uuid and a fixed connected type. An image is set only when a
        // main resource exists; otherwise it keeps LinkData's default. Any exception is printed
        // and turned into a null return, so callers must handle null.
        try {
            LinkData linkData = new LinkData();
            linkData.title = title;
            linkData.type = ConnectedType.plusevent.toString();
            linkData.uuid = getUuid();
            if (getMainResource() != null) {
                linkData.image = getMainResource().getImageResourceUuid();
            }
            return linkData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Integer getNumOfProductInfos() {
        return numOfProductInfos;
    }

    public void setNumOfProductInfos(Integer numOfProductInfos) {
        this.numOfProductInfos = numOfProductInfos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommentMsg() {
        return commentMsg;
    }

    public void setCommentMsg(String commentMsg) {
        this.commentMsg = commentMsg;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public Long getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(Long finishedAt) {
        this.finishedAt = finishedAt;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    @Override
    public Integer getVisitCount() {
        return visitCount;
    }

    @Override
    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public Integer getParticipationCount() {
        return participationCount;
    }

    public void setParticipationCount(Integer participationCount) {
        this.participationCount = participationCount;
    }

    public Integer getParticipationPoint() {
        return participationPoint;
    }

    public void setParticipationPoint(Integer participationPoint) {
        this.participationPoint = participationPoint;
    }

    public Boolean getIsParticipated() {
        return isParticipated;
    }

    public void setIsParticipated(Boolean participated) {
        isParticipated = participated;
    }

    public String getPointDescription() {
        return pointDescription;
    }

    public void setPointDescription(String pointDescription) {
        this.pointDescription = pointDescription;
    }

    @Override
    public void setScrapCount(Integer scrapCount) {
        this.scrapCount = scrapCount;
    }

    @Override
    public Integer getScrapCount() {
        return scrapCount;
    }

    /**
     * Builds a light copy that carries only the uuid, the title and the same main resource object,
     * which is passed by reference and not cloned. Every other field stays null except type, which
     * keeps its default.
     */
    @Override
    public IFeedItem createStoryIFeedItem() {
        PlusEvent plusEvent = new PlusEvent();
        plusEvent.setUuid(getUuid());
        plusEvent.setMainResource(getMainResource());
        plusEvent.setTitle(getTitle());
        return plusEvent;
    }

    public Boolean getIsWinnerProgress() {
        return isWinnerProgress;
    }

    public void setIsWinnerProgress(Boolean winnerProgress) {
        isWinnerProgress = winnerProgress;
    }

    public Boolean getIsTesting() {
        return isTesting;
    }

    public void setIsTesting(Boolean testing) {
        isTesting = testing;
    }

    public AdminAdReportCurrentEntity getAdminAdReportCurrentEntity() {
        return adminAdReportCurrentEntity;
    }

    public void setAdminAdReportCurrentEntity(AdminAdReportCurrentEntity adminAdReportCurrentEntity) {
        this.adminAdReportCurrentEntity = adminAdReportCurrentEntity;
    }

    /**
     * Android uses this to rebuild PlusEvent instances from a Parcel. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PlusEvent> CREATOR = new Parcelable.Creator<PlusEvent>() {
        public PlusEvent createFromParcel(Parcel in) {
            return new PlusEvent(in);
        }

        public PlusEvent[] newArray(int size) {
            return new PlusEvent[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved in one method but not the other, every later value shifts and is read as the wrong
     * field or type.
     */
    public PlusEvent(Parcel in) {
        uuid = in.readString();
        actor = in.readParcelable(PropertyActor.class.getClassLoader());
        mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        // Each list is a fresh ArrayList filled by readList, so resources, productInfos and
        // comments are non-null after unparcelling.
        resources = new ArrayList<ResourceObject>();
        in.readList(resources, ResourceObject.class.getClassLoader());
        // readInt returns a primitive that is auto-boxed, so none of the Integer counters read
        // this way are ever null here.
        numOfResources = in.readInt();
        // readValue pairs with writeValue, which records a type tag, so Long and Boolean fields
        // keep a null value across the parcel, unlike the Integer counters.
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        finishedAt = (Long) in.readValue(Long.class.getClassLoader());
        isAvailable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        likeCount = in.readInt();
        maxCount = in.readInt();
        productInfos = new ArrayList<Product>();
        in.readList(productInfos, Product.class.getClassLoader());
        plusEventLabel = in.readParcelable(PlusEventLabel.class.getClassLoader());
        commentCount = in.readInt();
        comments = new ArrayList<Comment>();
        in.readList(comments, Comment.class.getClassLoader());
        requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
        // PlusModule is abstract. writeParcelable stores the concrete class name, and
        // readParcelable uses that name to find the subclass's CREATOR.
        plusModule = in.readParcelable(PlusModule.class.getClassLoader());
        plusEventStatus = in.readParcelable(ObjectStatus.class.getClassLoader());
        winnerPageUrl = in.readString();
        numOfProductInfos = in.readInt();
        commentMsg = in.readString();
        brand = in.readParcelable(Brand.class.getClassLoader());
        type = in.readString();
        visitCount = in.readInt();
        participationCount = in.readInt();
        participationPoint = in.readInt();
        isParticipated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pointDescription = in.readString();
        scrapCount = in.readInt();
        isWinnerProgress = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Integer fields go through a null-to-0 ternary because writeInt takes a primitive, and
     * unboxing a null Integer would throw a NullPointerException. Keep this order in step with the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(uuid);
        parcel.writeParcelable(actor, 0);
        parcel.writeParcelable(mainResource, 0);
        parcel.writeList(resources);
        parcel.writeInt(numOfResources == null ? 0 : numOfResources);
        // writeValue is used so that null Long and Boolean values can be written and restored as
        // null.
        parcel.writeValue(createdAt);
        parcel.writeValue(finishedAt);
        parcel.writeValue(isAvailable);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeInt(likeCount == null ? 0 : likeCount);
        parcel.writeInt(maxCount == null ? 0 : maxCount);
        parcel.writeList(productInfos);
        parcel.writeParcelable(plusEventLabel, 0);
        parcel.writeInt(commentCount == null ? 0 : commentCount);
        parcel.writeList(comments);
        parcel.writeParcelable(requestGetScrapType, 0);
        parcel.writeParcelable(plusModule, 0);
        parcel.writeParcelable(plusEventStatus, 0);
        parcel.writeString(winnerPageUrl);
        parcel.writeInt(numOfProductInfos == null ? 0 : numOfProductInfos);
        parcel.writeString(commentMsg);
        parcel.writeParcelable(brand, 0);
        // Writing type lets a value changed with setType survive the round trip instead of
        // reverting to the default.
        parcel.writeString(type);
        parcel.writeInt(visitCount == null ? 0 : visitCount);
        parcel.writeInt(participationCount == null ? 0 : participationCount);
        parcel.writeInt(participationPoint == null ? 0 : participationPoint);
        parcel.writeValue(isParticipated);
        parcel.writeString(pointDescription);
        parcel.writeInt(scrapCount == null ? 0 : scrapCount);
        parcel.writeValue(isWinnerProgress);
    }
}
