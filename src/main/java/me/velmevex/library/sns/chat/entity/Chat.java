/*
 * Holds one chat: its identifier, the other user, the latest message and a count of new messages.
 * Jackson fills it from server JSON and leaves null fields out when writing JSON. It can also be
 * passed through an Android Parcel. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order, because a Parcel is read back by position and not by name.
 */
package me.velmevex.library.sns.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.sns.PropertyActor;

/**
 * 【概要】チャット
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Chat implements Parcelable {

    /** 識別子 */
    private String uuid;

    /** 会話相手のユーザ */
    private PropertyActor user;

    /** 最新のメッセージ */
    private Message latestMessage;

    /** 新着メッセージ数 */
    private Integer newMessageCount;

    /**
     * Jackson uses this no-argument constructor together with the setters when it maps a response
     * into a Chat.
     */
    public Chat() {}

    /* # Getter Setter ## */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public PropertyActor getUser() {
        return user;
    }

    public void setUser(PropertyActor user) {
        this.user = user;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    public Integer getNewMessageCount() {
        return newMessageCount;
    }

    public void setNewMessageCount(Integer newMessageCount) {
        this.newMessageCount = newMessageCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeParcelable(user, 0);
        dest.writeParcelable(latestMessage, 0);
        // newMessageCount is unboxed here; an unset count is written as 0.
        dest.writeInt(newMessageCount != null ? newMessageCount : 0);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: string, user, message, int.
     * The count is read as a plain int, so a chat parceled with a null count comes back with 0,
     * and Jackson would then include it.
     */
    private Chat(Parcel in) {
        uuid = in.readString();
        // readParcelable is given the class loader of the nested type so that it can create the
        // PropertyActor instance from the stream.
        user = in.readParcelable(PropertyActor.class.getClassLoader());
        latestMessage = in.readParcelable(Message.class.getClassLoader());
        newMessageCount = in.readInt();
    }

    // Parcelableクラス作成用定型文
    public static final Parcelable.Creator<Chat> CREATOR = new Parcelable.Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel in) {
            return new Chat(in);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };

}
