/*
 * Banner data made Jackson-serializable and Parcelable: a ConnectedType, a connected id string, an
 * image uuid, a timestamp and an AdInfo, plus a type tag. As an IAdvertisement it stores and
 * returns its AdInfo. writeToParcel and the Parcel constructor handle the same five fields in the
 * same order, and the type tag is never parceled.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

/**
 * NON_NULL makes Jackson leave null fields out of the JSON it writes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Banner implements IAdvertisement, Parcelable {
	/**
	 * Starts as the simple class name, "Banner". Because it is not written to the parcel, an
	 * unparceled Banner always holds this default, even if setType changed it before writing.
	 */
	private String			type		= Banner.class.getSimpleName();

	/** 배너 연결 개체*/
	private ConnectedType	bannerType;
	/** 배너 연결 개체의 ID값*/
	private String			connectedData;
	private String			imageUuid;

	/** 업데이트/생성 시각*/
	private Long	createdAt;

	// AD
	private AdInfo			adInfo;

	public Banner() {

	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Any mismatch would shift
	 * every later read onto the wrong field.
	 */
	protected Banner(Parcel in) {
		bannerType = in.readParcelable(ConnectedType.class.getClassLoader());
		connectedData = in.readString();
		imageUuid = in.readString();
		// readValue returns null when writeValue stored null, so an unset createdAt stays null
		// across the parcel.
		createdAt = (Long) in.readValue(Long.class.getClassLoader());
		adInfo = in.readParcelable(AdInfo.class.getClassLoader());
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ConnectedType getBannerType() {
		return bannerType;
	}
	public void setBannerType(ConnectedType bannerType) {
		this.bannerType = bannerType;
	}
	public String getConnectedData() {
		return connectedData;
	}
	public void setConnectedData(String connectedData) {
		this.connectedData = connectedData;
	}
	public String getImageUuid() {
		return imageUuid;
	}
	public void setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
	}

	public Long getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public void setAdInfo(AdInfo adInfo) {
		this.adInfo = adInfo;
	}

	@Override
	public AdInfo getAdInfo() {
		return this.adInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(bannerType, 0);
		dest.writeString(connectedData);
		dest.writeString(imageUuid);
		dest.writeValue(createdAt);
		dest.writeParcelable(adInfo, 0);
	}

	public static final Creator<Banner> CREATOR = new Creator<Banner>() {
		@Override
		public Banner createFromParcel(Parcel in) {
			return new Banner(in);
		}

		@Override
		public Banner[] newArray(int size) {
			return new Banner[size];
		}
	};
}
