/*
 * A feed post with verb goodscomment that carries like state, a rating, resource attachments,
 * brand and product text, option names and a goods list. Its Parcel support extends Feed's.
 * writeToParcel lets Feed write the shared fields first and then appends its own. The Parcel
 * constructor reads them back in that same order after super(in), and CREATOR sends unparcelling
 * to that constructor.
 */
package me.velmevex.library.entity.article;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IAttachedTo;
import me.velmevex.library.entity.protocol.IHasGoods;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasReviewTitle;
import me.velmevex.library.entity.protocol.ILikable;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.library.entity.type.FeedType;

public class GoodsComment extends Feed implements ILikable, IHasResources, IRating, IHasReviewTitle, IAttachedTo, IHasGoods{
	private Integer likeCount;

	private Boolean isLike;
	
	private ResourceObject mainResource;
	
	private List<ResourceObject> resources;
	
	/**
	 * Stored separately from resources; nothing here keeps it equal to the list's size.
	 */
	private Integer numOfResources = null;
	
	private Float rating;
	
	private String attachedTo;
	
	private String brand;
	
	private String product;
	
	private List<String> optionNames;
	
	private List<Goods> goodsList;
	
	/**
	 * Lets subclasses supply a different verb; type is still set to GoodsComment's simple name
	 * whatever verb is given.
	 */
	protected GoodsComment(FeedType verb) {
		super(verb, GoodsComment.class);
	}

	/**
	 * The no-argument constructor fixes the verb to goodscomment.
	 */
	public GoodsComment() {
		this(FeedType.goodscomment);
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public Boolean getIsLike() {
		return isLike;
	}

	public void setIsLike(Boolean isLike) {
		this.isLike = isLike;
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
	public Float getRating() {
		return rating;
	}

	@Override
	public void setRating(Float rating) {
		this.rating =rating;		
	}	
	
	@Override
	public String getBrand() {
		return brand;
	}
	
	@Override
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	@Override
	public String getProduct() {
		return product;
	}
	
	@Override
	public void setProduct(String product) {
		this.product = product;		
	}
	
	public String getAttachedTo() {
		return attachedTo;
	}
	
	public void setAttachedTo(String attachedTo) {
		this.attachedTo = attachedTo;
	}

	public List<String> getOptionNames() {
		return optionNames;
	}

	public void setOptionNames(List<String> optionNames) {
		this.optionNames = optionNames;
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
	public int describeContents() {
		return 0;
	}	
	
	/**
	 * Android uses this to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<GoodsComment> CREATOR = new Parcelable.Creator<GoodsComment>() {
		public GoodsComment createFromParcel(Parcel in) {
			return new GoodsComment(in);
		}

		public GoodsComment[] newArray(int size) {
			return new GoodsComment[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// Feed's fields must come first, because the Parcel constructor calls super(in) before
		// reading anything below.
		super.writeToParcel(dest, flag);

		// Null likeCount is written as 0, so it reads back as 0.
		dest.writeInt((likeCount != null ? likeCount : 0));
		dest.writeValue(isLike);
		dest.writeParcelable(mainResource, 0);
		dest.writeList(resources);
		dest.writeInt((numOfResources != null ? numOfResources : 0));
		// A null rating becomes 0.0f after a round trip.
		dest.writeFloat((rating != null ? rating : 0));
		dest.writeString(attachedTo);
		dest.writeString(brand);		
		dest.writeString(product);
		dest.writeList(optionNames);
		dest.writeList(goodsList);
		
	}

	/**
	 * Mirrors writeToParcel step for step; adding a field means inserting its write and its read
	 * at the same position.
	 */
	protected GoodsComment(android.os.Parcel in) {
		super(in);

		likeCount 		= in.readInt();
		isLike 			= (Boolean) in.readValue(Boolean.class.getClassLoader());
		mainResource 	= in.readParcelable(ResourceObject.class.getClassLoader());
		// Each list is created fresh as an ArrayList before readList fills it from the parcel.
		resources 		= new ArrayList<ResourceObject>();
		in.readList(resources, ResourceObject.class.getClassLoader());
		numOfResources 	= in.readInt();		
		// Read as a primitive float, so the Float field never comes back null.
		rating 			= in.readFloat();
		attachedTo 		= in.readString();		
		brand=in.readString();
		product=in.readString();
		optionNames=new ArrayList<String>();
		in.readList(optionNames, String.class.getClassLoader());
		goodsList= new ArrayList<Goods>();
		in.readList(goodsList, Goods.class.getClassLoader());
	}
	
}
