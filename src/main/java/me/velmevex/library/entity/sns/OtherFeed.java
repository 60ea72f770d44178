/*
 * Base type for feed entries: a type string, uuid, main resource, three counts, creation time and
 * resource count. Jackson reads the "type" property to pick the subclass. Subclasses parcel by
 * calling this class's writeToParcel and Parcel constructor first and then appending their own
 * fields, so the base fields lead in every subclass parcel.
 */
package me.velmevex.library.entity.sns;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import me.velmevex.library.entity.object.ResourceObject;

/**
 * Jackson matches the type id to a subclass: "review" gives OtherReview, "minireview"
 * OtherMiniReview, "beautytip" OtherBeautyTip and "beautyshot" OtherBeautyShot.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
@JsonSubTypes({
		@JsonSubTypes.Type(value = OtherReview.class, name = "review"),
		@JsonSubTypes.Type(value = OtherMiniReview.class, name = "minireview"),
		@JsonSubTypes.Type(value = OtherBeautyTip.class, name = "beautytip"),
		@JsonSubTypes.Type(value = OtherBeautyShot.class, name = "beautyshot")
})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OtherFeed implements Parcelable {

	protected String type = null;
	private String uuid = null;
	private ResourceObject mainResource = null;
	private Integer likeCount;
	private Integer visitCount;
	private Integer commentCount;
	private Long createdAt;
	private Integer numOfResources;

	// Subclass no-arg constructors pass their FeedType name here, so a newly built entry already
	// carries its kind.
	protected OtherFeed(String type) {
		super();
		this.type = type;
	}

	protected OtherFeed(Parcel in) {
		super();

		this.type = in.readString();
		this.uuid = in.readString();
		this.mainResource = in.readParcelable(ResourceObject.class.getClassLoader());
		// readInt and readLong results are autoboxed, so after unparceling the counts and
		// createdAt are never null; a value that was null when written arrives as 0.
		this.likeCount = in.readInt();
		this.visitCount = in.readInt();
		this.commentCount = in.readInt();
		this.createdAt = in.readLong();
		this.numOfResources = in.readInt();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public ResourceObject getMainResource() {
		return mainResource;
	}

	public void setMainResource(ResourceObject mainResource) {
		this.mainResource = mainResource;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.type);
		dest.writeString(this.uuid);
		dest.writeParcelable(this.mainResource, 0);
		// writeInt and writeLong cannot hold null, so null is mapped to 0. A feed with no
		// likeCount therefore comes back with likeCount 0.
		dest.writeInt(this.likeCount == null ? 0 : this.likeCount);
		dest.writeInt(this.visitCount == null ? 0 : this.visitCount);
		dest.writeInt(this.commentCount == null ? 0 : this.commentCount);
		dest.writeLong(this.createdAt == null ? 0 : this.createdAt);
		dest.writeInt(this.numOfResources == null ? 0 : this.numOfResources);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(Integer likeCount) {
		this.likeCount = likeCount;
	}

	public Integer getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(Integer visitCount) {
		this.visitCount = visitCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public Long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	public Integer getNumOfResources() {
		return numOfResources;
	}

	public void setNumOfResources(Integer numOfResources) {
		this.numOfResources = numOfResources;
	}

	// This creator builds a plain OtherFeed and reads only the base fields. A subclass parcel must
	// be read through that subclass's own CREATOR, or its extra fields stay unread.
	public static final Parcelable.Creator<OtherFeed> CREATOR = new Parcelable.Creator<OtherFeed>() {
		public OtherFeed createFromParcel(Parcel in) {
			return new OtherFeed(in);
		}

		public OtherFeed[] newArray(int size) {
			return new OtherFeed[size];
		}
	};
}
