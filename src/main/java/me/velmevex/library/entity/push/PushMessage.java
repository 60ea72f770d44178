/*
 * Carries a push message type plus its string parameters. It is written to JSON with null fields
 * left out, and it moves between Android components as a Parcelable. writeToParcel writes the
 * type's name and then the parameter list. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so any change to one side must be mirrored on the other.
 */
package me.velmevex.library.entity.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * 푸시 메시지
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PushMessage implements Parcelable {

    /**
     * 푸시 메시지 타입
     */
    private PushMessageType pushMessageType;
    /**
     * 메시지 파라미터들 List
     */
    private List<String> parameters;

    public PushMessage() {
    }

    public PushMessage(PushMessageType pushMessageType) {
        this.pushMessageType = pushMessageType;
    }

    public PushMessageType getPushMessageType() {
        return pushMessageType;
    }

    public void setPushMessageType(PushMessageType pushMessageType) {
        this.pushMessageType = pushMessageType;
    }

    public List<String> getParameters() {
        return parameters;
    }

    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    protected PushMessage(Parcel in) {
        String value = in.readString();
        try {
            // A null or unknown name makes valueOf throw, so the type falls back to null instead
            // of failing the whole read.
            pushMessageType = PushMessageType.valueOf(value);
        } catch (Exception e) {
            pushMessageType = null;
        }

        // Always comes back as a list, never null, because writeToParcel swaps a null list for an
        // empty one before writing.
        parameters = new ArrayList<>();
        in.readList(parameters, String.class.getClassLoader());
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushMessageType == null ? null : pushMessageType.name());
        // The swap happens on this object, so writing it out changes a null getParameters() into
        // an empty list.
        if (parameters == null)
            parameters = new ArrayList<>();
        dest.writeList(parameters);
    }
}
