/*
 * Models a deal that adds text, media resources, a PropertyActor, comments, related deals and
 * goods on top of Deal, and travels between Android components as a Parcel. writeToParcel lets
 * Deal write its fields first, then appends its own in a fixed order. The Parcel constructor calls
 * Deal's reader and then reads the same fields in that order. Null Integer counts become 0 on the
 * way through, while createdAt and isSelling keep null.
 */
package me.velmevex.library.commerce.deal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.sns.PropertyActor;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CCDeal extends Deal implements ICommentable, IHasResources, Parcelable {
    private String abstractDesc;
    private String content;
    private List<ResourceObject> resources;
    private Integer numOfResources;
    private PropertyActor md;
    private Integer commentCount;
    private List<Comment> comments;
    private Long createdAt;
    private List<Deal> others;
    private List<AbstractGoods> goods;
    private Integer numOfGoods;
    private String commentMsg;
    private Boolean isSelling;

    public CCDeal() {
        // The type string is the class's simple name, "CCDeal", which Deal stores as type.
        super(CCDeal.class.getSimpleName());
    }

    public String getAbstractDesc() {
        return abstractDesc;
    }

    public void setAbstractDesc(String abstractDesc) {
        this.abstractDesc = abstractDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public PropertyActor getMd() {
        return md;
    }

    public void setMd(PropertyActor md) {
        this.md = md;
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

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public List<Deal> getOthers() {
        return others;
    }

    public void setOthers(List<Deal> others) {
        this.others = others;
    }

    public List<AbstractGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<AbstractGoods> goods) {
        this.goods = goods;
    }

    public Integer getNumOfGoods() {
        return numOfGoods;
    }

    public void setNumOfGoods(Integer numOfGoods) {
        this.numOfGoods = numOfGoods;
    }

    public String getCommentMsg() {
        return commentMsg;
    }

    public void setCommentMsg(String commentMsg) {
        this.commentMsg = commentMsg;
    }

    public Boolean getIsSelling() {
        return isSelling;
    }

    public void setIsSelling(Boolean isSelling) {
        this.isSelling = isSelling;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must go first because the Parcel constructor calls super(in) before anything
        // else; any field added here needs a read at the same position in CCDeal(Parcel).
        super.writeToParcel(dest, flags);
        dest.writeString(abstractDesc);
        dest.writeString(content);
        dest.writeList(resources);
        // writeInt cannot take null, so a missing count is written as 0 and reads back as 0, not
        // null.
        dest.writeInt(numOfResources == null ? 0 : numOfResources);
        dest.writeParcelable(md, 0);
        dest.writeInt(commentCount == null ? 0 : commentCount);
        dest.writeList(comments);
        // writeValue tags the value with its kind, so a null timestamp survives the round trip as
        // null.
        dest.writeValue(createdAt);

        // Each Deal in others is Parcelable, so writeList records its class name and the reader
        // rebuilds the right subclass.
        dest.writeList(others);

        dest.writeList(goods);
        dest.writeInt(numOfGoods == null ? 0 : numOfGoods);
        dest.writeString(commentMsg);
        dest.writeValue(isSelling);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild CCDeal instances and arrays from
     * a Parcel.
     */
    public static final Creator<CCDeal> CREATOR = new Creator<CCDeal>() {
        @Override
        public CCDeal createFromParcel(Parcel source) {
            return new CCDeal(source);
        }

        @Override
        public CCDeal[] newArray(int size) {
            return new CCDeal[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch shifts every later field.
     */
    protected CCDeal(Parcel in) {
        super(in);

        abstractDesc = in.readString();
        content = in.readString();
        // readList appends into the list it is given, so a fresh list is made first; a null list
        // written earlier comes back empty.
        resources = new ArrayList<>();
        in.readList(resources, ResourceObject.class.getClassLoader());
        numOfResources = in.readInt();
        md = in.readParcelable(PropertyActor.class.getClassLoader());
        commentCount = in.readInt();
        comments = new ArrayList<>();
        in.readList(comments, Comment.class.getClassLoader());
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        others = new ArrayList<>();
        in.readList(others, Deal.class.getClassLoader());
        goods = new ArrayList<>();
        in.readList(goods, AbstractGoods.class.getClassLoader());
        numOfGoods = in.readInt();
        commentMsg = in.readString();
        // readValue returns null when null was written, so isSelling keeps the three states true,
        // false and null.
        isSelling = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }
}
