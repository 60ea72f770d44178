/*
 * Holds one notice (uuid, title, kind, content URL and creation time), built by Jackson from JSON
 * and passed between Android components as a Parcelable. The CREATOR rebuilds it through the
 * protected Parcel constructor, which reads the fields back in the exact order writeToParcel wrote
 * them.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.NoticeType;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Notice implements Parcelable {
    private String uuid;
    private String title;
    private NoticeType noticeType;
    private String contentUrl;
    /**
     * Boxed so an absent time stays null, and it is written with writeValue rather than as a
     * primitive.
     */
    private Long createdAt;

    public Notice() {
    }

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

    public NoticeType getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(NoticeType noticeType) {
        this.noticeType = noticeType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Keep this order in step with the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(title);
        // The enum goes through writeValue, which carries null as well as a value; readValue in
        // the constructor must meet it at the same position.
        dest.writeValue(noticeType);
        dest.writeString(contentUrl);
        dest.writeValue(createdAt);
    }

    protected Notice(Parcel in) {
        uuid = in.readString();
        title = in.readString();
        // Reads with this class's loader so the NoticeType class can be resolved; the cast holds
        // only if this position held a NoticeType or null.
        noticeType = (NoticeType) in.readValue(Notice.class.getClassLoader());
        contentUrl = in.readString();
        createdAt = (Long) in.readValue(Notice.class.getClassLoader());
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
