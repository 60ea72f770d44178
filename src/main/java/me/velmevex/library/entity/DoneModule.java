/*
 * Bean with two ids, a name, an update date, two money amounts, a resource path, a confirmation
 * flag and a list of strings. Jackson serializes it without null fields, and Android can parcel
 * it. writeToParcel and the Parcel constructor walk the nine fields in one fixed order. On the way
 * the boxed money values lose their nulls, while the Boolean keeps its null. finalize drops the
 * references to the list and the date.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Null fields are left out of the JSON that Jackson writes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DoneModule implements Parcelable {

	private String			uniqueID;
	private String			name;
	private Date 			updatedDate;
	private Integer        currentMoney;
	private Integer         savedMoney;

	private String			resourceID;

	private Boolean         doneIsConfirmed;
	private List<String> 	doneData;
	private String          eventUuidModuleUuid;



	public DoneModule() {}


	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		// setDoneData keeps the caller's list and getDoneData hands it out, so the list is
		// only dropped here, not emptied.
		if(this.doneData != null) {this.doneData = null;}
		this.updatedDate = null;
	}


	public Boolean getDoneIsConfirmed() {
		return doneIsConfirmed;
	}
	public void setDoneIsConfirmed(Boolean doneIsConfirmed) {
		this.doneIsConfirmed = doneIsConfirmed;
	}

	public List<String>  getDoneData() {
		return doneData;
	}
	public void setDoneData(List<String> doneData) {
		this.doneData = doneData;
	}

	/**
	 * The file-path accessors read and write resourceID. There is no separate path field, so a
	 * path set here is what gets parceled as resourceID.
	 */
	public String getDoneFilePath() {return resourceID;}
	public void setDoneFilePath(String path) {
		this.resourceID = path;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}
	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public Integer getCurrentMoney() {
		return currentMoney;
	}
	public void setCurrentMoney(Integer currentMoney) {
		this.currentMoney = currentMoney;
	}

	public Integer getSavedMoney() {
		return savedMoney;
	}
	public void setSavedMoney(Integer savedMoney) {
		this.savedMoney = savedMoney;
	}

	public String getUniqueID() {
		return uniqueID;
	}
	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	public String getEventUuidModuleUuid() {
		return eventUuidModuleUuid;
	}

	public void setEventUuidModuleUuid(String eventUuidModuleUuid) {
		this.eventUuidModuleUuid = eventUuidModuleUuid;
	}
    
    ////////////////////////////////////////////////////////////////////////
	///// for parcelable
	// 추후 추가되는 변수가 있다면 여기에도 추가해야됨
	////////////////////////////////////////////////////////////////////////


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uniqueID);
		dest.writeString(this.name);
		dest.writeSerializable(this.updatedDate);
		// A null amount is written as 0 and read back as 0, so null and zero cannot be told apart
		// after parceling. For example, a null savedMoney arrives on the other side as 0.
		dest.writeInt(this.currentMoney==null?0:this.currentMoney);
		dest.writeInt(this.savedMoney==null?0:this.savedMoney);
		dest.writeString(this.resourceID);
		// writeValue keeps all three states of the Boolean, so a null flag survives the round
		// trip.
		dest.writeValue(this.doneIsConfirmed);
		dest.writeList(this.doneData);          // String
        dest.writeString(this.eventUuidModuleUuid);
	}

	/**
	 * Must mirror writeToParcel field by field. Reading even one field out of place would shift
	 * every later value onto the wrong field.
	 */
	protected DoneModule(Parcel in) {
		this.uniqueID = in.readString();
		this.name = in.readString();
		this.updatedDate = (java.util.Date) in.readSerializable();
		// readInt is autoboxed into the Integer field, so after unparceling both money fields are
		// never null.
		this.currentMoney = in.readInt();
		this.savedMoney = in.readInt();
		this.resourceID = in.readString();
		this.doneIsConfirmed = (Boolean) in.readValue(Boolean.class.getClassLoader());
		// A fresh list is filled on each read. writeList encodes a null list as a negative length,
		// which readList treats as no elements, so a doneData that was null when written comes
		// back as an empty list.
		this.doneData = new ArrayList<String>();
		in.readList(this.doneData, String.class.getClassLoader());
		this.eventUuidModuleUuid = in.readString();
	}

	public static final Creator<DoneModule> CREATOR = new Creator<DoneModule>() {
		@Override
		public DoneModule createFromParcel(Parcel source) {
			return new DoneModule(source);
		}

		@Override
		public DoneModule[] newArray(int size) {
			return new DoneModule[size];
		}
	};
}
