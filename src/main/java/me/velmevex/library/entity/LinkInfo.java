/*
 * Link target made up of a uuid and a ConnectedType, usable where an IAdvertisement is expected
 * and serialized by Jackson without null fields. writeToParcel and the Parcel constructor carry
 * only the uuid and the type, in that order. The type tag is not parceled and is reset to its
 * default on unparceling.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LinkInfo implements IAdvertisement, Parcelable {
	/**
	 * Defaults to "LinkInfo". It is never parceled, so a value set with setType is replaced by
	 * this default when the object is rebuilt from a Parcel.
	 */
	private String type = LinkInfo.class.getSimpleName();

	private String 			linkUuid;
	private ConnectedType 	linkType;

	public LinkInfo() {}

	public String getLinkUuid() {
		return linkUuid;
	}
	public void setLinkUuid(String linkUuid) {
		this.linkUuid = linkUuid;
	}
	public ConnectedType getLinkType() {
		return linkType;
	}
	public void setLinkType(ConnectedType linkType) {
		this.linkType = linkType;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.linkUuid);
		// The enum goes through writeParcelable, so the Parcel constructor must read it with
		// readParcelable and ConnectedType's class loader at the same position.
		dest.writeParcelable(this.linkType, 0);
	}

	protected LinkInfo(Parcel in) {
		this.linkUuid = in.readString();
		this.linkType = in.readParcelable(ConnectedType.class.getClassLoader());
	}

	public static final Creator<LinkInfo> CREATOR = new Creator<LinkInfo>() {
		@Override
		public LinkInfo createFromParcel(Parcel source) {
			return new LinkInfo(source);
		}

		@Override
		public LinkInfo[] newArray(int size) {
			return new LinkInfo[size];
		}
	};

	/**
	 * AD
	 */
	@Override
	public void setAdInfo(AdInfo adInfo) {

	}

	/**
	 * Returns null in every case, so callers reading ad data from a LinkInfo must handle null.
	 */
	@Override
	public AdInfo getAdInfo() {
		return null;
	}

}
