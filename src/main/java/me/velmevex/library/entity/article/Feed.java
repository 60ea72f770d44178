/*
 * Holds the fields shared by every feed post type, plus the JSON and Parcel handling for them.
 * Jackson reads the verb property of incoming JSON to pick the concrete subclass listed in the
 * annotations. Because the type info is visible, that same value is also bound to the verb field.
 * Each subclass passes its verb and class to the constructor, which stores the class's simple name
 * in type. Equality and hashing depend only on uuid. writeToParcel and the Parcel constructor
 * handle the shared fields in one fixed order, and subclasses append their own fields after
 * calling them.
 */
package me.velmevex.library.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Date;

import me.velmevex.library.admin.sns.visitinfo.protocol.IHasVisitInfo;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.protocol.IFeedItem;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IParsable;
import me.velmevex.library.entity.protocol.IScrapable;
import me.velmevex.library.entity.protocol.ISearchable;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.utils.TextUtils;

/**
 * Feed 게시물들의 최상위 추상 클래스
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSubTypes({@JsonSubTypes.Type(name = "talk", value = Talk.class), 
			   @JsonSubTypes.Type(name = "question", value = Question.class),
			   @JsonSubTypes.Type(name = "answer", value = Answer.class),
			   @JsonSubTypes.Type(name = "review", value = Review.class),
		   	   @JsonSubTypes.Type(name = "powerreview", value = PowerReview.class),
		   	   @JsonSubTypes.Type(name = "minireview", value = MiniReview.class),	
		   	   @JsonSubTypes.Type(name = "beautyshot", value = BeautyShot.class),
		   	   @JsonSubTypes.Type(name = "brandtip", 	value = BrandTip.class),
		   	   @JsonSubTypes.Type(name = "beautytip", 	value = BeautyTip.class),
		   	   @JsonSubTypes.Type(name = "goodscomment",value = GoodsComment.class),
		   	   @JsonSubTypes.Type(name = "disreview", 	value = DisReview.class)
		   	   })
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property="verb", use = JsonTypeInfo.Id.NAME, visible = true)
public abstract class Feed implements IScrapable, IParsable, ISearchable, IHasVisitInfo, IFeedItem, Parcelable {
	private Date createdAt = null;
	
	private PropertyActor actor = null;
	
	private FeedType verb = null; //게시물 종류
	
	private String uuid = null;	
	
	/** 해당 게시물의 조회 수 */
	private Integer visitCount = null;
	
	private Boolean isMine = null;	
	
	private Boolean isBlind = null;
	
	/** 해당 게시물이 스크랩된 횟수 */
	private Integer scrapCount = null;
	
	// The default simple name Feed is replaced in the constructor by the concrete class name, such
	// as GoodsComment.
	private String type = Feed.class.getSimpleName();	
	
	private Boolean copyrightAgreement;
	
	private Long blindingAt;
	
	// Subclasses call this with their own verb and class, so type ends up naming the concrete
	// class.
	public Feed(final FeedType verb, Class<?> clazz) {
		this.verb = verb;
		type = clazz.getSimpleName();
	}

	// Two feeds are equal only when both hold a non-null uuid and those uuids match; if either
	// uuid is null the result is false.
	@Override
	public boolean equals(Object o) {
		if(o == null)
			return false;
		
		// 자신과 동일한 타입의 Feed를 비교하지 않은 경우
		if(!(o instanceof Feed)) 
	        return false;
		
		if((uuid != null) &&
			(((Feed)o).uuid != null)) {
			return uuid.equals(((Feed)o).uuid);
		}		
		
	    return false;
	}
	
	@Override
	public int hashCode() {
		// Without a uuid this falls back to the identity hash, which stays consistent with equals
		// because such feeds never compare equal.
		return (uuid != null) ? uuid.hashCode() : super.hashCode();
	}
	
	@Override
    protected void finalize() throws Throwable {
    	// Drops the references held by this object before handing off to the superclass finalizer.
    	createdAt = null;
    	actor 		= null;
    	verb 	= null;
    	
    	super.finalize();
    }	
	
	public Date getCreatedAt() {
		return createdAt;
	}
	
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}
	
	public PropertyActor getActor() {
		return actor;
	}
	
	public void setActor(PropertyActor actor) {
		this.actor = actor;
	}
	
	public FeedType getVerb() {
		return verb;
	}
	
	public void setVerb(FeedType verb) {
		this.verb = verb;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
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
	public String toString() {
		// Returns the uuid alone, so this is null while no uuid is set.
		return uuid;
	}
	
	@Override
	public String getType() {
		return type;
	}	

	@Override
	public void setType(String type) {
		this.type = type;
	}
	
	public Boolean getIsMine() {
		return isMine;
	}
	
	public void setIsMine(Boolean isMine) {
		this.isMine = isMine;
	}
	
	public Boolean getIsBlind() {
		return isBlind;
	}
	
	public void setIsBlind(Boolean isBlind) {
		this.isBlind = isBlind;
	}
	
	@Override
	public Integer getScrapCount() {
		return scrapCount;
	}

	@Override
	public void setScrapCount(Integer scrapCount) {			
		this.scrapCount = scrapCount;		
	}
	
	public Boolean getCopyrightAgreement() {
		return copyrightAgreement;
	}

	public void setCopyrightAgreement(Boolean copyrightAgreement) {
		this.copyrightAgreement = copyrightAgreement;
	}

	/**
	 * 첫 번째로 비어 있지 않은 텍스트(또는 설명)를 최대 100자까지 반환한다.
	 */
	@JsonIgnore
	public String convertContentAbstract() {
		// Only types that implement IHasResources have content to summarize; any other feed, or
		// one whose resource list is null, gets an empty string.
		if(this instanceof IHasResources){
			IHasResources hasResouces=(IHasResources)this;
			if(hasResouces.getResources()!=null){
				String content="";
				for(ResourceObject res : hasResouces.getResources()){
					// A TextObject is judged only by its content; when that is empty, continue
					// skips the desc check below and moves to the next resource.
					if (res instanceof TextObject) {
						TextObject tres = (TextObject) res;
						if (!TextUtils.isEmpty(tres.getContent())) {
							String text=tres.getContent();
							// A 150-character text returns its first 100 characters, while a
							// 40-character text returns unchanged.
							if(text.length()>100){
								return text.substring(0,100);
							}else{
								return text;
							}
						}
						continue;
					}
					if (!TextUtils.isEmpty(res.getDesc())) {
						String text=res.getDesc();
						if(text.length()>100){
							return text.substring(0,100);
						}else{
							return text;
						}
					}
				}
				// content is never modified, so reaching this point means no resource had text or
				// a description, and the result is empty.
				return content;
			}
			
		}
		return "";
	}
	
	/**
	 * 모든 리소스의 텍스트(또는 설명)를 줄바꿈으로 이어 붙여 반환한다.
	 */
	@JsonIgnore
	public String convertContent(){
		// Walks the same resource list as convertContentAbstract, but keeps every non-empty piece
		// instead of stopping at the first.
		if(this instanceof IHasResources){
			IHasResources hasResouces=(IHasResources)this;
			if(hasResouces.getResources()!=null){
				String content="";
				for(ResourceObject res : hasResouces.getResources()){
					if (res instanceof TextObject) {
						TextObject tres = (TextObject) res;
						if (!TextUtils.isEmpty(tres.getContent())) {
							// Each piece gets a trailing newline: text "a" followed by an image
							// whose desc is "b" yields "a\nb\n".
							content+=tres.getContent()+"\n";
						}
						continue;
					}
					if (!TextUtils.isEmpty(res.getDesc())) {
						content+=res.getDesc()+"\n";
					}
				}
				return content;
			}
			
		}
		return "";
	}
	
	// Separate from the resource-based text; convertContent and convertContentAbstract never read
	// this field.
	private String content;
	
	@Deprecated
	public String getContent() {
		return content;
	}
	
	@Deprecated
	public void setContent(String content) {
		this.content = content;
	}

	public Long getBlindingAt() {
		return blindingAt;
	}
	
	public void setBlindingAt(Long blindingAt) {
		this.blindingAt = blindingAt;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	// Reads must follow writeToParcel's order exactly, because a Parcel has no field names and any
	// shift misaligns every later value, including those read by subclasses.
	public Feed(android.os.Parcel in) {
		createdAt = (Date) in.readSerializable();

		actor 			= in.readParcelable(PropertyActor.class.getClassLoader());
		verb 		= in.readParcelable(FeedType.class.getClassLoader());		
		uuid 		= in.readString();
		// Read as a primitive int, so a null count written as 0 comes back as 0 rather than null.
		visitCount 	= in.readInt();
		type 		= in.readString();
		isMine 		= (Boolean) in.readValue(Boolean.class.getClassLoader());
		isBlind 	= (Boolean) in.readValue(Boolean.class.getClassLoader());	
		scrapCount 	= in.readInt();	
		copyrightAgreement = (Boolean) in.readValue(Boolean.class.getClassLoader());
		// A null blindingAt was written as 0, so it returns as 0L.
		blindingAt =in.readLong();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flag) {
		// Subclasses call this first, so the shared fields always lead the parcel ahead of
		// subclass fields.
		dest.writeSerializable(createdAt);
	
		dest.writeParcelable(actor, 0);
		dest.writeParcelable(verb, 0);		
		dest.writeString(uuid);
		// Null Integer counts are written as 0, because writeInt needs a primitive.
		dest.writeInt((visitCount != null ? visitCount : 0));
		dest.writeString(type);
		dest.writeValue(isMine);
		dest.writeValue(isBlind);
		dest.writeInt((scrapCount != null ? scrapCount : 0));
		dest.writeValue(copyrightAgreement);
		dest.writeLong((blindingAt != null ? blindingAt : 0));
	}
}
