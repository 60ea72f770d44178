/*
 * Holds one QA entry (uuid, text, the writer's uuid and nickname, and a creation time), bound from
 * JSON by Jackson and passed between Android components as a Parcelable. It also implements the
 * data-trimming interface, whose hook here leaves all fields in place. The protected Parcel
 * constructor, reached through CREATOR, must read the five fields in the order writeToParcel
 * writes them.
 */
package me.velmevex.library.entity.commerce.qa;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.remove.protocol.IRemoveUnnecessaryData;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QA implements IRemoveUnnecessaryData, Parcelable {
    private String uuid;
    private String content;
    private String userUuid;
    private String userNickname;
    private Long createdAt;

    public QA() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns at once, so every field survives a trim through this hook.
     */
    @Override
    public void removeUnnecessaryData() {
        return;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Four strings, then the time; writeString and writeValue both carry null, so any field
        // may be unset.
        dest.writeString(uuid);
        dest.writeString(content);
        dest.writeString(userUuid);
        dest.writeString(userNickname);
        dest.writeValue(createdAt);
    }

    protected QA(Parcel in) {
        uuid = in.readString();
        content = in.readString();
        userUuid = in.readString();
        userNickname = in.readString();
        // Reads the boxed time written by writeValue; the cast needs a Long or null at this
        // position.
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<QA> CREATOR = new Creator<QA>() {
        @Override
        public QA createFromParcel(Parcel in) {
            return new QA(in);
        }

        @Override
        public QA[] newArray(int size) {
            return new QA[size];
        }
    };
}
