/*
 * Models a review feed entry whose reactions are counted per ExpressionType instead of as one like
 * count. It also keeps a single selected expressType, comments, media resources, a title, a
 * RequestGetScrapType and a disQuestion string. getCount and setCount read and write the per-type
 * map, and getLinkData builds a shareable LinkData. The Parcel constructor and writeToParcel carry
 * the state through a Parcel in one fixed order after the Feed superclass's fields.
 */
package me.velmevex.library.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IExpressable;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.type.ExpressionType;
import me.velmevex.library.entity.type.FeedType;

public class DisReview extends Feed implements IExpressable, ICommentable
        , IHasTitle, IHasResources, LinkData.ISharable {

    /**
     * Starts as an empty HashMap, so getCount and setCount work on a new instance.
     * setExpressCountMap swaps in the caller's map object itself, so later setCount calls write
     * into that map.
     */
    private Map<ExpressionType, Integer> expressCountMap = new HashMap<>();
    private ExpressionType expressType;
    private Integer commentCount;
    private List<Comment> comments;

    private ResourceObject mainResource;
    private Integer numOfResources;
    private List<ResourceObject> resources;
    private String title;
    private RequestGetScrapType requestGetScrapType;
    private String disQuestion;

    public RequestGetScrapType getRequestGetScrapType() {
        return requestGetScrapType;
    }

    public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType) {
        this.requestGetScrapType = requestGetScrapType;
    }

    /**
     * Drops the resource list and main resource references before the superclass finalizer runs.
     */
    @Override
    protected void finalize() throws Throwable {
        if (resources != null) {
            resources = null;
        }
        mainResource = null;
        super.finalize();
    }

    /**
     * The default constructor tags the feed as FeedType.disreview. The protected constructor lets
     * subclasses supply another type while still passing DisReview.class to Feed.
     */
    public DisReview() {
        this(FeedType.disreview);
    }

    protected DisReview(FeedType type) {
        super(type, DisReview.class);
    }

    /**
     * The title is always sent as the empty string, not the title field. A null actor or verb
     * makes the calls below throw; the exception is printed and null returned, so callers must
     * check. image is set only when a main resource exists.
     */
    @JsonIgnore
    @Override
    public LinkData getLinkData() {
        try {
            LinkData linkData = new LinkData();
            linkData.title = "";
            linkData.userName = this.getActor().getNickname();
            linkData.content = this.convertContentAbstract();
            linkData.type = this.getVerb().toString();
            linkData.uuid = this.getUuid();
            ResourceObject ro = this.getMainResource();
            if (ro != null) {
                linkData.image = ro.getImageResourceUuid();
            }
            return linkData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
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

    @Override
    public Integer getNumOfResources() {
        return numOfResources;
    }

    @Override
    public void setNumOfResources(Integer numOfResources) {
        this.numOfResources = numOfResources;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Only a missing key is defaulted: a map holding a count for one type returns 0 for every
     * other type. A key explicitly mapped to null still returns null.
     */
    @Override
    public Integer getCount(ExpressionType expType) {
        return expressCountMap.containsKey(expType) ? expressCountMap.get(expType) : Integer.valueOf(0);
    }

    /**
     * Replaces any earlier count for that type instead of adding to it; setting 5 after 3 leaves
     * 5.
     */
    @Override
    public void setCount(ExpressionType expType, Integer count) {
        expressCountMap.put(expType, count);
    }

    @Override
    public ExpressionType getExpressType() {
        return expressType;
    }

    @Override
    public void setExpressType(ExpressionType type) {
        this.expressType = type;
    }

    @Override
    public Map<ExpressionType, Integer> getExpressCountMap() {
        return expressCountMap;
    }

    @Override
    public void setExpressCountMap(Map<ExpressionType, Integer> expressCountMap) {
        this.expressCountMap = expressCountMap;
    }

    public String getDisQuestion() {
        return disQuestion;
    }

    public void setDisQuestion(String disQuestion) {
        this.disQuestion = disQuestion;
    }

    /**
     * Reads in exactly the order writeToParcel writes, after super(in) has consumed Feed's part.
     * Changing the order on one side only misaligns every field after it.
     */
    protected DisReview(Parcel in) {
        super(in);
        // A fresh map is created because readMap adds the parcelled entries into the map it is
        // given rather than returning a new one.
        expressCountMap = new HashMap<ExpressionType, Integer>();
        in.readMap(expressCountMap, ExpressionType.class.getClassLoader());
        // readParcelable gives back null if no expression was selected when written.
        expressType = in.readParcelable(ExpressionType.class.getClassLoader());
        commentCount = in.readInt();
        comments = new ArrayList<Comment>();
        in.readList(comments, Comment.class.getClassLoader());
        mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        resources = new ArrayList<ResourceObject>();
        in.readList(resources, ResourceObject.class.getClassLoader());
        numOfResources = in.readInt();
        title = in.readString();
        requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
        disQuestion = in.readString();
    }

    /**
     * The write order is map, expressType, comment count, comments, main resource, resources,
     * resource count, title, scrap type, disQuestion, matching the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeMap writes each key and value with writeValue, so the ExpressionType keys and
        // Integer counts are restored by readMap using ExpressionType's class loader.
        dest.writeMap(expressCountMap);
        dest.writeParcelable(expressType, 0);
        // A null count is written as 0, since writeInt needs a primitive; after unparcelling
        // commentCount and numOfResources are never null.
        dest.writeInt(commentCount == null ? 0 : commentCount);
        dest.writeList(comments);
        dest.writeParcelable(mainResource, 0);
        dest.writeList(resources);
        dest.writeInt(numOfResources == null ? 0 : numOfResources);
        dest.writeString(title);
        dest.writeParcelable(requestGetScrapType, 0);
        dest.writeString(disQuestion);
    }

    /**
     * Android's Parcelable mechanism uses this field to rebuild DisReview instances and arrays;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<DisReview> CREATOR = new Creator<DisReview>() {
        @Override
        public DisReview createFromParcel(Parcel in) {
            return new DisReview(in);
        }

        @Override
        public DisReview[] newArray(int size) {
            return new DisReview[size];
        }
    };
}
