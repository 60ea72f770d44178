/*
 * Parcelable, Jackson-mapped bean for an item with a title, images, a content URL, a creation
 * time, comment data, growth-hacking flags and modules. insertModule splits the modules: one of
 * type EXPERIENCE goes into its own slot, and the rest go into a lazily created list that
 * getModuleByType scans. getLinkData turns the item into a LinkData for sharing, and the
 * growth-hacking methods report its flags with a fixed type. The Parcel constructor must read the
 * thirteen values in the same order writeToParcel writes them.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.protocol.ICommentable;
import me.velmevex.library.entity.protocol.IGrowthHackable;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.GrowthHackingType;
import me.velmevex.library.entity.type.ModuleType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Event implements LinkData.ISharable, ICommentable, Parcelable, IGrowthHackable {
	/**
	 * Holds the simple class name "Event", exposed through the static getTag.
	 */
	private static final String TAG = Event.class.getSimpleName();
	private String 					uuid;
	private String 					title;
	private String 					image;
	private String					shareImage;
	private String 					contentUrl;
	private Long 					createdAt;
	private Integer					commentCount;
	private Boolean 				isOnGH;
	/**
	 * Returned both by getCanOffGH and by the interface method getIsCanOffGH, so the two always
	 * agree.
	 */
	private Boolean                 canOffGH;                 // for GrowthHacking

	/**
	 * Holds every inserted module except one of type EXPERIENCE, which insertModule keeps in
	 * experienceModule instead.
	 */
	private List<Module> 			moduleList;
	private Module 					experienceModule;
	
	// comment
	private List<Comment> comments;

	private Boolean 				isFinished;



	public Event() {}

	@Override
	protected void finalize() throws Throwable {
		// Getters hand out these lists, so only the references are dropped here.
		this.moduleList = null;
		this.experienceModule = null;
		this.comments = null;

		super.finalize();
	}

	@Override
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

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	public Long getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public List<Module> getModuleList() {
		return moduleList;
	}
	public void setModuleList(List<Module> moduleList) {
		this.moduleList = moduleList;
	}

	public Module getExperienceModule() {
		return experienceModule;
	}
	public void setExperienceModule(Module experienceModule) {
		this.experienceModule = experienceModule;
	}

	@Override
	public List<Comment> getComments() {
		return comments;
	}
	@Override
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public Integer getCommentCount() {
		return commentCount;
	}
	@Override
	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public Boolean getCanOffGH() {
		return canOffGH;
	}
	public void setCanOffGH(Boolean canOffGH) {
		this.canOffGH = canOffGH;
	}

	@Override
	public Boolean getIsOnGH() {
		return isOnGH;
	}
	public void setIsOnGH(Boolean isOnGH) {
		this.isOnGH = isOnGH;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Requires a non-null module, since its type is read first. An EXPERIENCE module replaces any
	 * earlier experienceModule, so only the last one inserted is kept. Any other module is
	 * appended to a list that is created on first use, and duplicates are not checked.
	 */
	@JsonIgnore
	public void insertModule(Module module) {
		if(module.getModuleType() == ModuleType.EXPERIENCE) {
			this.setExperienceModule(module);
		}
		else {
			if(moduleList == null)
				moduleList = new ArrayList<Module>();
			moduleList.add(module);
		}
	}

	/**
	 * Scans the whole list without stopping early, so the last match wins. For example, with [A,
	 * B] both of type X, it returns B. It returns null when the list is null or nothing matches.
	 * experienceModule is never consulted, so asking for EXPERIENCE finds nothing when that module
	 * came through insertModule.
	 */
	@JsonIgnore
	public Module getModuleByType(ModuleType moduleType) {
		if(moduleList != null) {
			Module module = null;
			for(int i=0; i<moduleList.size(); ++i) {
				Module temp = moduleList.get(i);
				if(temp.getModuleType() == moduleType) {
					module = temp;
				}
			}
			return module;
		}
		else
			return null;
	}

	/*
	 * 이벤트 공유하기(카카오톡)
	 */
	@JsonIgnore
	@Override
	public LinkData getLinkData() {
		// Fills only title, type, uuid and image, leaving userName and content null. The image
		// taken is shareImage, not image. Any exception is printed and the method returns null, so
		// callers must handle a null result.
		try {
			LinkData data = new LinkData();
			data.title = this.title;
			data.type = ConnectedType.event.toString();
			data.uuid = this.getUuid();
			data.image = this.shareImage;
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Boolean getIsFinished() {
		return isFinished;
	}
	public void setIsFinished(Boolean isFinished) {
		this.isFinished = isFinished;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	///////////////////////////////////
	// GrowthHacking
	//////////////////////////////////
	@Override
	public Boolean getIsCanOffGH() {
		return this.canOffGH;
	}
	@Override
	public GrowthHackingType getGrowthHackingType() {
		// Returns this fixed type whatever the event's state or flags.
		return GrowthHackingType.ShareKakatalk;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uuid);
		dest.writeString(this.title);
		dest.writeString(this.image);
		dest.writeString(this.shareImage);
		dest.writeString(this.contentUrl);
		// A null createdAt or commentCount is written as 0 and read back as 0, so after parceling
		// a missing value looks like zero.
		dest.writeLong(this.createdAt == null ? 0 : this.createdAt);
		dest.writeInt(this.commentCount == null ? 0 : this.commentCount);
		// writeValue keeps a null Boolean distinct from false across the parcel.
		dest.writeValue(this.canOffGH);
		dest.writeValue(this.isOnGH);
		dest.writeList(this.moduleList);
		// writeParcelable accepts a null module, and readParcelable then gives back null.
		dest.writeParcelable(this.experienceModule, 0);
		dest.writeList(this.comments);
		dest.writeValue(this.isFinished);
	}


	/**
	 * Mirrors writeToParcel step by step. canOffGH is read before isOnGH because that is the write
	 * order, even though the fields are declared the other way round.
	 */
	protected Event(Parcel in) {
		this.uuid = in.readString();
		this.title = in.readString();
		this.image = in.readString();
		this.shareImage = in.readString();
		this.contentUrl = in.readString();
		this.createdAt = in.readLong();
		this.commentCount = in.readInt();
		this.canOffGH = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.isOnGH = (Boolean) in.readValue(Boolean.class.getClassLoader());
		// Both lists are created fresh before reading. A list that was null when written is
		// encoded as a negative length and is read as no elements, so it comes back empty rather
		// than null.
		this.moduleList = new ArrayList<Module>();
		in.readList(this.moduleList, Module.class.getClassLoader());
		this.experienceModule = in.readParcelable(Module.class.getClassLoader());
		this.comments = new ArrayList<Comment>();
		in.readList(this.comments, Comment.class.getClassLoader());

		this.isFinished = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	public static final Creator<Event> CREATOR = new Creator<Event>() {
		@Override
		public Event createFromParcel(Parcel source) {
			return new Event(source);
		}

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}
	};
}
