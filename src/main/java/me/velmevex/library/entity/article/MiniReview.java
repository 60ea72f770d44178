/*
 * A short review feed with verb minireview. It carries likes, comments, a linked product, a rating
 * kept in mark, pros, cons and recommend text, related feeds, goods, a scrap visibility request,
 * an event flag and resources. Brand and product names are read from the linked Product rather
 * than stored, and getLinkData builds share data from the product, the author and the review text.
 * Parcel writing and reading extend Feed's in one shared order, with Feed's fields first and then
 * this class's.
 */
package me.velmevex.library.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IHasGoods;
import me.velmevex.library.entity.protocol.IHasOtherFeeds;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IHasProsAndCons;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasReviewTitle;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.library.entity.request.type.RequestGetScrapType;
import me.velmevex.library.entity.sns.OtherFeed;
import me.velmevex.library.entity.type.FeedType;

/**
 * MiniReview 짧은 리뷰
 */
public class MiniReview extends Feed implements ILikable, ICommentable, IHasOtherFeeds, IHasProduct, LinkData.ISharable, IHasReviewTitle, 
												IHasProsAndCons, IRating, IHasGoods, IIsEventReview, IHasResources {
	private Integer likeCount;

	private Boolean isLiked;
	
	private Integer commentCount;
	
	private List<Comment> comments;
	
	private Product productContainedInfo;
	
	/**
	 * Backs the IRating accessors getRating and setRating.
	 */
	private Float mark;
	
	private String pros;
	
	private String cons;
	
	private String recommend;
	
	private List<OtherFeed> otherFeeds;
	
	private List<Goods> goodsList;
	
	private RequestGetScrapType requestGetScrapType;
	
	private Integer otherFeedsCount;
	
	private Boolean isEventReview;
	
	private ResourceObject mainResource;
	
	private List<ResourceObject> resources;
	
	/**
	 * Kept apart from resources; nothing here ties it to the list's size.
	 */
	private Integer numOfResources = null;
	
	/**
	 * @usage     작성자가 요청한 스크랩공개/비공개 
	 * @return    {@link RequestGetScrapType}
	 */
	public RequestGetScrapType getRequestGetScrapType() {
		return requestGetScrapType;
	}

	/**
	 * @usage     작성자가 요청한 요청한 스크랩공개/비공개를 셋팅
	 */
	public void setRequestGetScrapType(RequestGetScrapType requestGetScrapType) {
		this.requestGetScrapType = requestGetScrapType;
	}

	/**
	 * Clears the product and related-feed references before the Feed finalizer runs.
	 */
	@Override
	protected void finalize() throws Throwable {
		productContainedInfo = null;
		
		if(otherFeeds != null) {
			otherFeeds = null;
		}
		
		super.finalize();
	}
	
	/**
	 * The no-argument constructor fixes the verb to minireview.
	 */
	public MiniReview() {
		this(FeedType.minireview);
	}
	
	/**
	 * Lets subclasses supply their own verb; type is still set to MiniReview's simple name.
	 */
	protected MiniReview(FeedType verb) {
		super(verb, MiniReview.class);
	}

	@Override
	public Integer getLikeCount() {
		return likeCount;
	}

	@Override
	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}	
	
	@Override
	public void setComments(List<Comment> commentList) {
		comments = commentList;
	}

	@Override
	public List<Comment> getComments() {
		return comments;
	}
	
	@Override
	public Integer getCommentCount() {
		return commentCount;
	}

	@Override
	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}
	
	/**
	 * Builds share data from the linked product, the author's nickname and the pros, cons and
	 * recommend text. Any exception, such as one from a null product or actor, is printed, and
	 * null is returned instead.
	 */
	@JsonIgnore
	public LinkData getLinkData() {
		try {
			LinkData linkData 	= new LinkData();
			
			// The title is the brand name and the product name on two lines; for example, brand X
			// and product Y give "X\nY".
			linkData.title 		= new StringBuilder().append(productContainedInfo.getBrandName()).append("\n").append(productContainedInfo.getName()).toString();
			linkData.userName 	= this.getActor().getNickname();
			// The content has three lines, labelled for pros, cons and recommendation, each
			// followed by its value.
			linkData.content 	= new StringBuilder().append("장점: ").append(getPros()).append("\n")
													 .append("단점: ").append(getCons()).append("\n")
													 .append("추천: ").append(getRecommend()).toString();
			// The share type is the verb's string form, so a null verb ends in the catch block.
			linkData.type 		= this.getVerb().toString();
			linkData.uuid 		= this.getUuid();		
			
			ResourceObject mainResource = getMainResource();
			
			// The image is set only when a main resource exists; otherwise it keeps whatever
			// default LinkData gives it.
			if(mainResource != null) {
				linkData.image = mainResource.getImageResourceUuid();
			}
			
			return linkData;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	public Product getProductInfo() {		
		return productContainedInfo;
	}
	
	@Override
	public void setProductInfo(Product product) {
		productContainedInfo=product;		
	}	
	
	/**
	 * The rating lives in mark; the interface name and the field name differ.
	 */
	public Float getRating() {
		return mark;
	}
	
	public void setRating(Float markingPoint) {
		mark=markingPoint;
	}
	
	@Override
	public Boolean getIsLike() {
		return isLiked;
	}

	@Override
	public void setIsLike(Boolean isLiked) {
		this.isLiked = isLiked;
	}	
	
	@Override
	@JsonIgnore
	public String getBrand() {
		return productContainedInfo.getBrandName();
	}

	/**
	 * Ignores its argument, because the brand comes only from the product passed to
	 * setProductInfo.
	 */
	@Override
	public void setBrand(String brand) {
		
	}

	@Override
	@JsonIgnore
	public String getProduct() {
		// Like getBrand, this needs productContainedInfo to be non-null.
		return productContainedInfo.getName();
	}

	/**
	 * Ignores its argument; the product name can change only through setProductInfo.
	 */
	@Override
	public void setProduct(String product) {
		
	}

	@Override
	public String getPros() {
		return pros;
	}
	
	@Override
	public void setPros(String pros) {
		this.pros=pros;		
	}
	
	@Override
	public String getCons() {		
		return cons;		
	}
	
	@Override
	public void setCons(String cons) {
		this.cons=cons;		
	}
	
	@Override
	public String getRecommend() {
		return recommend;
	}
	
	@Override
	public void setRecommend(String recommend) {
		this.recommend=recommend;		
	}
	
	@Override
	public void setOtherFeeds(List<OtherFeed> relatedFeedList) {
		otherFeeds=relatedFeedList;				
	}
	
	@Override
	public List<OtherFeed> getOtherFeeds() {		
		return otherFeeds;
	}
	
	@Override
	public List<Goods> getGoodsList() {		
		return goodsList;
	}

	@Override
	public void setGoodsList(List<Goods> goodsList) {
		this.goodsList=goodsList;		
	}
	
	@Override
	public void setOtherFeedsCount(Integer count) {
		otherFeedsCount=count;		
	}
	
	@Override
	public Integer getOtherFeedsCount() {
		return otherFeedsCount;
	}
	
	@Override
	public Boolean getIsEventReview() {
		return isEventReview;
	}
	
	@Override
	public void setIsEventReview(Boolean isEventReview) {
		this.isEventReview=isEventReview;
	}
	
	@Override
	public ResourceObject getMainResource() {
		return mainResource;
	}
	
	@Override
	public void setMainResource(ResourceObject resource) {
		mainResource=resource;
	}
	
	@Override
	public List<ResourceObject> getResources() {
		return resources;
	}
	
	@Override
	public void setResources(List<ResourceObject> resources) {
		this.resources=resources;		
	}
	
	@Override
	public Integer getNumOfResources() {
		return numOfResources;
	}
	
	@Override
	public void setNumOfResources(Integer numOfResources) {
		this.numOfResources=numOfResources;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}	
	
	/**
	 * Android uses this to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<MiniReview> CREATOR = new Parcelable.Creator<MiniReview>() {
		public MiniReview createFromParcel(Parcel in) {
			return new MiniReview(in);
		}

		public MiniReview[] newArray(int size) {
			return new MiniReview[size];
		}
	};
	
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Feed's fields are written first; the Parcel constructor depends on this by calling
		// super(in) before reading its own fields.
		super.writeToParcel(dest, flag);

		// Null counts and numbers become 0 here and in the later writeInt and writeFloat calls, so
		// after a round trip they read back as 0, not null.
		dest.writeInt((likeCount != null ? likeCount : 0));
		dest.writeValue(isLiked);
		dest.writeInt((commentCount != null ? commentCount : 0));
		dest.writeList(comments);
		dest.writeParcelable(productContainedInfo, 0);
		dest.writeFloat(mark==null?0:mark);
		dest.writeString(pros);		
		dest.writeString(cons);
		dest.writeString(recommend);
		dest.writeList(otherFeeds);
		dest.writeList(goodsList);
		// The scrap visibility request is written as a Parcelable and may be null.
		dest.writeParcelable(requestGetScrapType, 0);
		dest.writeInt((otherFeedsCount != null ? otherFeedsCount : 0));
		dest.writeValue(isEventReview);
		dest.writeParcelable(mainResource, 0);
		dest.writeList(resources);
		dest.writeInt(numOfResources == null ? 0 : numOfResources);
		
	}

	/**
	 * Must read every value in the same order writeToParcel wrote it; one missing or extra read
	 * misaligns every field that follows.
	 */
	public MiniReview(Parcel in) {
		super(in);

		likeCount 			= in.readInt();
		isLiked 			= (Boolean) in.readValue(Boolean.class.getClassLoader());
		commentCount 		= in.readInt();
		// Each list is created fresh as an ArrayList before readList fills it from the parcel.
		comments 			= new ArrayList<Comment>();
		in.readList(comments, Comment.class.getClassLoader());
		productContainedInfo= in.readParcelable(Product.class.getClassLoader());		
		// Read as a primitive float, so mark is never null after unparcelling.
		mark 				= in.readFloat();
		pros 				= in.readString();
		cons 				= in.readString();
		recommend 			= in.readString();
		otherFeeds 			= new ArrayList<OtherFeed>();
		in.readList(otherFeeds, OtherFeed.class.getClassLoader());
		goodsList 			= new ArrayList<Goods>();
		in.readList(goodsList, Goods.class.getClassLoader());
		// Uses RequestGetScrapType's class loader so the stored Parcelable can be instantiated.
		requestGetScrapType =  in.readParcelable(RequestGetScrapType.class.getClassLoader());
		otherFeedsCount=in.readInt();
		isEventReview=(Boolean) in.readValue(Boolean.class.getClassLoader());
		mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
		resources = new ArrayList<ResourceObject>();
		in.readList(resources, ResourceObject.class.getClassLoader());
		// The last value written is the last read; new fields belong after this read and after the
		// matching write.
		numOfResources = in.readInt();
	}
}
