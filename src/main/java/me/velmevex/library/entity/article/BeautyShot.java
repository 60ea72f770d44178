/*
 * Models a beauty shot feed item: image resources with descriptions, a category, related products,
 * links to other feeds, like and comment data and a scrap request type. No text is stored
 * directly. convertContent and convertContentAbstract derive it from the descriptions of
 * ImageObject resources, and getTagsAsList and getLinkData build on those results.
 * createStoryIFeedItem produces a reduced copy carrying only the uuid, the main resource and the
 * actor's nickname. Parcel writing and the protected Parcel constructor must keep the same field
 * order after Feed's part, and subclasses extend both through the protected constructors.
 */
package me.velmevex.library.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.create.protocol.ICreateStoryIFeedItem;
import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.protocol.IHasCategory;
import me.velmevex.library.entity.protocol.IHasOtherFeeds;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTags;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.BeautyShotCategory;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.utils.StringParser;
import me.velmevex.library.utils.TextUtils;

public class BeautyShot extends Feed implements ILikable, ICommentable, IHasResources, IHasOtherFeeds, IHasCategory, IHasTags, IHasProducts, LinkData.ISharable, ICreateStoryIFeedItem
{
    private RequestGetScrapType requestGetScrapType;

    public RequestGetScrapType getRequestGetScrapType()
    {
        return requestGetScrapType;
    }

    public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType)
    {
        this.requestGetScrapType = requestGetScrapType;
    }

    /**
     * Takes the description of the first ImageObject whose description is non-empty and cuts it to
     * at most 100 characters. Non-image resources are skipped, and later images are ignored once
     * one matches. For descriptions "", "Hello #spring" and "Second" the result is "Hello
     * #spring", and a 150-character description yields its first 100 characters. Null resources,
     * or no usable description, give an empty string.
     */
    @Override
    @JsonIgnore
    public String convertContentAbstract()
    {
        String strContentAbstract = "";
        if(this instanceof IHasResources && getResources() != null)
        {
            for (ResourceObject resourceObject : getResources())
            {
                if(resourceObject instanceof ImageObject)
                {
                    ImageObject imageObject = (ImageObject)resourceObject;
                    if(TextUtils.isEmpty(imageObject.getDesc()) == false)
                    {
                        strContentAbstract = imageObject.getDesc();
                        if(strContentAbstract.length() > 100)
                        {
                            strContentAbstract = strContentAbstract.substring(0, 100);
                        }
                        break;
                    }
                }
            }
        }
        return strContentAbstract;
    }

    /**
     * Joins every non-empty ImageObject description in resource order, each followed by a newline,
     * so "a" and "b" give "a\nb\n". Non-image resources and empty descriptions add nothing, and
     * null resources give an empty string.
     */
    @Override
    @JsonIgnore
    public String convertContent()
    {
        String strContent = "";
        if(this instanceof IHasResources && getResources() != null)
        {
            for (ResourceObject resourceObject : getResources())
            {
                if(resourceObject instanceof ImageObject)
                {
                    ImageObject imageObject = (ImageObject)resourceObject;
                    if(TextUtils.isEmpty(imageObject.getDesc()) == false)
                    {
                        strContent += imageObject.getDesc()+"\n";
                    }
                }
            }
        }
        return strContent;
    }


    /**
     * resources and productInfos are only dropped, not emptied, so every other holder of those
     * lists keeps them.
     */
    @Override
    protected void finalize() throws Throwable
    {
        if (resources != null)
        {
            resources = null;
        }
        if (productInfos != null)
        {
            productInfos = null;
        }
        mainResource = null;
        super.finalize();
    }

    public BeautyShot()
    {
        // Delegates to the protected constructor so that subclasses can supply their own FeedType.
        this(FeedType.beautyshot);
    }

    /**
     * Whatever FeedType a subclass passes, Feed is always given BeautyShot.class, not the
     * subclass's class.
     */
    protected BeautyShot(FeedType e)
    {
        super(e, BeautyShot.class);
    }

    @Override
    @JsonIgnore
    public LinkData getLinkData()
    {
        // The title is always empty because BeautyShot has no title field. A null actor or verb
        // makes a dereference throw; the throw is caught and printed, and the method then returns
        // null.
        try
        {
            LinkData respData = new LinkData();
            respData.title = "";
            respData.userName = this.getActor().getNickname();
            respData.content = convertContentAbstract();
            respData.type = this.getVerb().toString();
            respData.uuid = this.getUuid();
            ResourceObject resoueceObject = getMainResource();
            if (resoueceObject != null)
            {
                respData.image = resoueceObject.getImageResourceUuid();
            }
            return respData;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private Integer likeCount;
    private Boolean isLike;
    private Integer commentCount;
    private List<Comment> comments;
    private ResourceObject mainResource;
    private List<ResourceObject> resources;
    private Integer numOfResources;
    private BeautyShotCategory category;
    private List<Product> productInfos;
    private Integer otherFeedsCount;

    @Override
    public Integer getLikeCount()
    {
        return likeCount;
    }

    @Override
    public void setLikeCount(Integer likeCount)
    {
        this.likeCount = likeCount;
    }

    @Override
    public Boolean getIsLike()
    {
        return isLike;
    }

    @Override
    public void setIsLike(Boolean isLike)
    {
        this.isLike = isLike;
    }

    @Override
    public Integer getCommentCount()
    {
        return commentCount;
    }

    @Override
    public void setCommentCount(Integer commentsCount)
    {
        this.commentCount = commentsCount;
    }

    @Override
    public List<Comment> getComments()
    {
        return comments;
    }

    @Override
    public void setComments(List<Comment> comments)
    {
        this.comments = comments;
    }

    @Override
    public ResourceObject getMainResource()
    {
        return mainResource;
    }

    @Override
    public void setMainResource(ResourceObject mainResource)
    {
        this.mainResource = mainResource;
    }

    @Override
    public List<ResourceObject> getResources()
    {
        return resources;
    }

    @Override
    public void setResources(List<ResourceObject> resources)
    {
        this.resources = resources;
    }

    @Override
    public Integer getNumOfResources()
    {
        return numOfResources;
    }

    @Override
    public void setNumOfResources(Integer numOfResources)
    {
        this.numOfResources = numOfResources;
    }

    @Override
    public String getCategory()
    {
        // Returns null while no category has been set, otherwise the category's toString() text.
        return category == null ? null : category.toString();
    }

    @Override
    public void setCategory(String category)
    {
        // The string goes through BeautyShotCategory.valueOf, so if that call throws, the field
        // keeps its previous value. A round trip through getCategory works only if valueOf accepts
        // that toString() text back.
        this.category = BeautyShotCategory.valueOf(category);
    }

    @Override
    public List<Product> getProductInfos()
    {
        return productInfos;
    }

    @Override
    public void setProductInfos(List<Product> productInfos)
    {
        this.productInfos = productInfos;
    }

    /**
     * Tags are not stored. Each call re-derives them by running StringParser.parseHashtags over
     * convertContent(), so they come from image descriptions and follow any change to resources.
     */
    @Override
    public List<String> getTagsAsList()
    {
        List<String> listTags = null;
        String strContent = convertContent();
        listTags = StringParser.parseHashtags(strContent);
        return listTags;
    }

    /**
     * otherFeeds and otherFeedsCount are set separately, and nothing here keeps the count in step
     * with the list size.
     */
    private List<OtherFeed> otherFeeds;

    @Override
    public void setOtherFeeds(List<OtherFeed> value)
    {
        otherFeeds = value;
    }

    @Override
    public List<OtherFeed> getOtherFeeds()
    {
        return otherFeeds;
    }

    @Override
    public void setOtherFeedsCount(Integer value)
    {
        otherFeedsCount = value;
    }

    @Override
    public Integer getOtherFeedsCount()
    {
        return otherFeedsCount;
    }


    @Override
    public IFeedItem createStoryIFeedItem()
    {
        // Always builds a plain BeautyShot, even when called on a subclass. It holds only the
        // uuid, the same main resource object and a fresh PropertyActor with just the nickname,
        // while counters, lists and category stay at their defaults. A null actor makes
        // getActor().getNickname() throw to the caller.
        BeautyShot createFeed = new BeautyShot();
        createFeed.setUuid(this.getUuid());
        createFeed.setMainResource(this.getMainResource());
        PropertyActor propertyActor = new PropertyActor();
        propertyActor.setNickname(this.getActor().getNickname());

        createFeed.setActor(propertyActor);
        return createFeed;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Feed's part goes first; BeautyShot(Parcel) reads it back through super(in) before its
        // own fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(likeCount == null ? 0 : likeCount);
        dest.writeValue(isLike);
        dest.writeInt(commentCount == null ? 0 : commentCount);
        dest.writeList(comments);
        dest.writeParcelable(mainResource, 0);
        dest.writeList(resources);
        dest.writeInt(numOfResources == null ? 0 : numOfResources);
        dest.writeParcelable(category, 0);
        dest.writeList(productInfos);
        dest.writeList(otherFeeds);
        dest.writeParcelable(requestGetScrapType, 0);
        // otherFeedsCount comes after requestGetScrapType on both sides. A subclass must write its
        // own fields after this int and read them after super(in) returns.
        dest.writeInt(otherFeedsCount==null?0:otherFeedsCount);
    }

    /**
     * Protected so that subclasses can rebuild their BeautyShot part with super(in) and then read
     * their appended fields.
     */
    protected BeautyShot(Parcel in)
    {
        super(in);
        likeCount = in.readInt();
        isLike = (Boolean)in.readValue(Boolean.class.getClassLoader());
        commentCount = in.readInt();
        // Each list is created before readList fills it, so comments, resources, productInfos and
        // otherFeeds are never null after unparceling. Counters written from null come back as 0.
        comments = new ArrayList();
        in.readList(comments, Comment.class.getClassLoader());
        mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        resources = new ArrayList();
        in.readList(resources, ResourceObject.class.getClassLoader());
        numOfResources = in.readInt();
        category = in.readParcelable(BeautyShotCategory.class.getClassLoader());
        productInfos = new ArrayList();
        in.readList(productInfos, Product.class.getClassLoader());
        otherFeeds = new ArrayList();
        in.readList(otherFeeds, OtherFeed.class.getClassLoader());
        requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
        otherFeedsCount = in.readInt();
    }

    /**
     * Creates only BeautyShot instances, so a subclass needs its own CREATOR to come back as the
     * subclass.
     */
    public static final Parcelable.Creator<BeautyShot> CREATOR = new Parcelable.Creator<BeautyShot>()
    {
        public BeautyShot createFromParcel(Parcel source)
        {
            return new BeautyShot(source);
        }

        public BeautyShot[] newArray(int size)
        {
            return new BeautyShot[size];
        }
    };
}
