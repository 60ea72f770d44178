/*
 * A chat message that travels both as JSON and through an Android Parcel: a uuid, a user uuid, the
 * text, a Long time and an attached ResourceObject. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR is what Android uses to rebuild it.
 */
package me.velmevex.library.sns.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.object.ResourceObject;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Message implements Parcelable {
    private String uuid;
    private String userUuid;
    private String message;
    /**
     * Boxed so it can be null; writeValue and readValue keep that null across a Parcel.
     */
    private Long messageAt;
    private ResourceObject resourceObject;

    /**
     * Kept for Jackson, which builds the object empty and then calls the setters.
     */
    public Message() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getMessageAt() {
        return messageAt;
    }

    public void setMessageAt(Long messageAt) {
        this.messageAt = messageAt;
    }

    public ResourceObject getResourceObject() {
        return resourceObject;
    }

    public void setResourceObject(ResourceObject resourceObject) {
        this.resourceObject = resourceObject;
    }

    @Override
    public int describeContents() {
        // 0 means the content holds no file descriptors.
        return 0;
    }

    /**
     * Writes uuid, userUuid, message, messageAt, resourceObject in this order; writeValue tags the
     * Long's type first, so a null time round-trips.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(userUuid);
        dest.writeString(message);
        dest.writeValue(messageAt);
        dest.writeParcelable(resourceObject, 0);
    }

    /**
     * Reads back in the order writeToParcel wrote, using Long's and ResourceObject's class
     * loaders.
     */
    protected Message(Parcel in) {
        uuid = in.readString();
        userUuid = in.readString();
        message = in.readString();
        messageAt = (Long) in.readValue(Long.class.getClassLoader());
        resourceObject = in.readParcelable(ResourceObject.class.getClassLoader());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
