/*
 * Describes a badge: uuid, name, image UUID, description, order and an isHad flag. Jackson maps it
 * from JSON, and Android passes it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep one field order, because the Parcel carries no names.
 */
package me.velmevex.library.entity.sns;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Badge implements Parcelable {

	private String uuid;
	private String name;
	private String imageUUID;
	private String description;
	private Integer order;
	// 갖고 있는지 유무
	private Boolean isHad;

	public Badge() {
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public String getUUID() {
		return uuid;
	}

	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * A missing order reads as 0, so callers that sort or compare by it never unbox a null.
	 */
	public int getOrder() {
		return order == null ? 0 : order;
	}

	/**
	 * Because this setter takes a primitive int, it can never store null; order stays null only
	 * until something sets it.
	 */
	public void setOrder(int order) {
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUUID() {
		return imageUUID;
	}

	public void setImageUUID(String imageUUID) {
		this.imageUUID = imageUUID;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getIsHad() {
		return isHad;
	}

	public void setIsHad(Boolean isHad) {
		this.isHad = isHad;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.uuid);
		dest.writeString(this.name);
		dest.writeString(this.imageUUID);
		dest.writeString(this.description);
		// writeInt cannot hold null, so a null order is written as 0. readInt then gives 0 back,
		// which means a parceled Badge with no order returns with order 0 rather than null.
		dest.writeInt(this.order == null ? 0 : this.order);
		dest.writeValue(this.isHad);
	}

	public Badge(Parcel in) {
		this.uuid = in.readString();
		this.name = in.readString();
		this.imageUUID = in.readString();
		this.description = in.readString();
		this.order = in.readInt();
		this.isHad = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	public static final Parcelable.Creator<Badge> CREATOR = new Parcelable.Creator<Badge>() {
		@Override
		public Badge createFromParcel(Parcel source) {
			return new Badge(source);
		}

		@Override
		public Badge[] newArray(int size) {
			return new Badge[size];
		}
	};
}
