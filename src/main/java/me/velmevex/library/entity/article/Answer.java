/*
 * Holds the state of an answer feed item on top of Feed: like and comment counters, comments,
 * attached resources, a title, the uuid of a related question and a scrap request type. The
 * ILikable, ICommentable, IHasResources and IHasTitle contracts are met by plain field accessors.
 * getLinkData builds a LinkData share summary from the title, the actor's nickname, the content
 * abstract and the main resource's image uuid. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order after Feed's own part, and CREATOR is the only route to
 * that constructor.
 */
package me.velmevex.library.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.type.FeedType;

public class Answer extends Feed implements ILikable, ICommentable, IHasResources, IHasTitle, LinkData.ISharable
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

    @Override
    protected void finalize() throws Throwable
    {
        // Only the references are dropped. Any other holder of the same list, whether passed to a
        // setter or taken from a getter, keeps its contents.
        if (comments != null)
        {
            comments = null;
        }
        mainResource = null;
        if (resources != null)
        {
            resources = null;
        }
        super.finalize();
    }

    public Answer()
    {
        super(FeedType.answer, Answer.class);
    }

    @Override
    @JsonIgnore
    public LinkData getLinkData()
    {
        // Any exception while assembling, such as getActor() or getVerb() returning null, is
        // caught and printed. The method then returns null instead of a partial LinkData, so
        // callers must check for null.
        try
        {
            LinkData respData = new LinkData();
            respData.title = this.getTitle();
            respData.userName = this.getActor().getNickname();
            // convertContentAbstract is not defined in this class, so the abstract comes from the
            // inherited implementation.
            respData.content = convertContentAbstract();
            respData.type = this.getVerb().toString();
            respData.uuid = this.getUuid();
            ResourceObject resoueceObject = getMainResource();
            // Without a main resource the image field is left untouched.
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
    private String title;
    private String questionUuid;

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
    public String getTitle()
    {
        return title;
    }

    @Override
    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getQuestionUuid()
    {
        return questionUuid;
    }

    public void setQuestionUuid(String questionUuid)
    {
        this.questionUuid = questionUuid;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Feed's fields go first, and the reading constructor calls super(in) first so it consumes
        // them at the same position.
        super.writeToParcel(dest, flags);
        // A null counter is written as 0, so after a round trip likeCount, commentCount and
        // numOfResources read 0 rather than null.
        dest.writeInt(likeCount == null ? 0 : likeCount);
        // writeValue keeps a null isLike as null, unlike the int counters.
        dest.writeValue(isLike);
        dest.writeInt(commentCount == null ? 0 : commentCount);
        dest.writeList(comments);
        dest.writeParcelable(mainResource, 0);
        dest.writeList(resources);
        dest.writeInt(numOfResources == null ? 0 : numOfResources);
        dest.writeString(title);
        dest.writeString(questionUuid);
        // Written last to match the last read in the Parcel constructor; any new field must be
        // added at the same position in both.
        dest.writeParcelable(requestGetScrapType, 0);
    }

    private Answer(Parcel in)
    {
        super(in);
        likeCount = in.readInt();
        isLike = (Boolean)in.readValue(Boolean.class.getClassLoader());
        commentCount = in.readInt();
        // Each list is created before readList fills it, so comments and resources are never null
        // after unparceling, even if a null list was written.
        comments = new ArrayList();
        in.readList(comments, Comment.class.getClassLoader());
        mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
        resources = new ArrayList();
        in.readList(resources, ResourceObject.class.getClassLoader());
        numOfResources = in.readInt();
        title = in.readString();
        questionUuid = in.readString();
        requestGetScrapType = in.readParcelable(RequestGetScrapType.class.getClassLoader());
    }

    /**
     * Android rebuilds an Answer from a Parcel through this static field, which calls the private
     * constructor.
     */
    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>()
    {
        public Answer createFromParcel(Parcel source)
        {
            return new Answer(source);
        }

        public Answer[] newArray(int size)
        {
            return new Answer[size];
        }
    };
}
