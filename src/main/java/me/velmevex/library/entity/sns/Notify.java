/*
 * Holds one notification entry: a user UUID, a creation time, an image UUID, push, connected and
 * notification types, a connected UUID, a message, an opened flag and a PushMessage. Jackson maps
 * it with null fields omitted, and it travels between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must follow exactly the same order, because a Parcel
 * holds only values in sequence. CREATOR is how Android reaches the reading constructor.
 */
package me.velmevex.library.entity.sns;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.push.PushMessage;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.PushType;
import me.velmevex.library.sns.notify.type.NotificationType;

/**
 * NON_NULL keeps unset fields, such as a missing createdAt or pushMessage, out of the JSON Jackson
 * writes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Notify implements Parcelable {

	private String userUuid;
	private Long createdAt;
	private String imageUuid;
	private PushType pushType;
	private ConnectedType connectedType;
	private String connectedUUID;
	private String msg;
	private Boolean isOpened;
	private PushMessage pushMessage;
	private NotificationType notificationType;

	public String getUserUuid() {
		return userUuid;
	}

	public void setUserUuid(String userUuid) {
		this.userUuid = userUuid;
	}

	public Long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	public String getImageUuid() {
		return imageUuid;
	}

	public void setImageUuid(String imageUuid) {
		this.imageUuid = imageUuid;
	}

	public PushType getPushType() {
		return pushType;
	}

	public void setPushType(PushType pushType) {
		this.pushType = pushType;
	}

	public ConnectedType getConnectedType() {
		return connectedType;
	}

	public void setConnectedType(ConnectedType connectedType) {
		this.connectedType = connectedType;
	}

	public String getConnectedUUID() {
		return connectedUUID;
	}

	public void setConnectedUUID(String connectedUUID) {
		this.connectedUUID = connectedUUID;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Boolean getIsOpened() {
		return isOpened;
	}

	public void setIsOpened(Boolean isOpened) {
		this.isOpened = isOpened;
	}

	public PushMessage getPushMessage() {
		return pushMessage;
	}

	public void setPushMessage(PushMessage pushMessage) {
		this.pushMessage = pushMessage;
	}

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	public Notify() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.userUuid);
		// writeValue keeps null, so createdAt stays null across a parcel.
		dest.writeValue(this.createdAt);
		dest.writeString(this.imageUuid);
		// The three type fields and pushMessage go through writeParcelable. It stores the class
		// name with each value, so readParcelable can rebuild it with the class loader passed on
		// read; a null is read back as null.
		dest.writeParcelable(this.pushType, 0);
		dest.writeParcelable(this.connectedType, 0);
		dest.writeString(this.connectedUUID);
		dest.writeString(this.msg);
		// isOpened uses writeValue for the same reason as createdAt: a null Boolean comes back
		// null instead of false.
		dest.writeValue(this.isOpened);
		dest.writeParcelable(this.pushMessage, 0);
		dest.writeParcelable(this.notificationType, 0);
	}

	/**
	 * This constructor is reached through CREATOR, and its reads mirror writeToParcel one for one.
	 * A new field must go in at the same position in both methods, or every later value would be
	 * read from the wrong slot.
	 */
	protected Notify(Parcel in) {
		this.userUuid = in.readString();
		// createdAt comes back null from a parcel when it was written as null.
		this.createdAt = (Long) in.readValue(Long.class.getClassLoader());
		this.imageUuid = in.readString();
		this.pushType = in.readParcelable(PushType.class.getClassLoader());
		this.connectedType = in.readParcelable(ConnectedType.class.getClassLoader());
		this.connectedUUID = in.readString();
		this.msg = in.readString();
		this.isOpened = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.pushMessage = in.readParcelable(PushMessage.class.getClassLoader());
		this.notificationType = in.readParcelable(NotificationType.class.getClassLoader());
	}

	public static final Parcelable.Creator<Notify> CREATOR = new Parcelable.Creator<Notify>() {
		@Override
		public Notify createFromParcel(Parcel source) {
			return new Notify(source);
		}

		@Override
		public Notify[] newArray(int size) {
			return new Notify[size];
		}
	};
}
