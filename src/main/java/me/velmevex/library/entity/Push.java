/*
 * Holds one push message: its push and notification types, the connected type and uuid it points
 * to, counting, silence and visibility flags, message and log text, two image uuids, and a notify
 * key. It maps to JSON through Jackson, with null fields left out. It moves between Android
 * components as a Parcel, written by writeToParcel and rebuilt by the Parcel constructor through
 * CREATOR. All three Boolean flags keep null across a Parcel round trip, so an unset flag stays
 * distinct from false.
 */
package me.velmevex.library.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;

import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.PushType;
import me.velmevex.library.sns.notify.type.NotificationType;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Push implements Parcelable {
    private PushType pushType;
    private ConnectedType connectedType;
    private String connectedUuid;
    private Boolean isCount;
    private Boolean isSilence;
    private String msg;
    private String log;
    private String profileImageUuid;
    private String mainImageUuid;
    private String notifyKey;
    private NotificationType notificationType;
    private Boolean isVisible;

    public Push() {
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

    public String getConnectedUuid() {
        return connectedUuid;
    }

    public void setConnectedUuid(String connectedUuid) {
        this.connectedUuid = connectedUuid;
    }

    public Boolean getIsCount() {
        return isCount;
    }

    public void setIsCount(Boolean isCount) {
        this.isCount = isCount;
    }

    public Boolean getIsSilence() {
        return isSilence;
    }

    public void setIsSilence(Boolean isSilence) {
        this.isSilence = isSilence;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getProfileImageUuid() {
        return profileImageUuid;
    }

    public void setProfileImageUuid(String profileImageUuid) {
        this.profileImageUuid = profileImageUuid;
    }

    public String getMainImageUuid() {
        return mainImageUuid;
    }

    public void setMainImageUuid(String mainImageUuid) {
        this.mainImageUuid = mainImageUuid;
    }

    public String getNotifyKey() {
        return notifyKey;
    }

    public void setNotifyKey(String notifyKey) {
        this.notifyKey = notifyKey;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type fields go through writeParcelable with flags 0, so each must be Parcelable.
        // Each is read back with its own class loader in the constructor.
        dest.writeParcelable(this.pushType, 0);
        dest.writeParcelable(this.connectedType, 0);
        dest.writeString(this.connectedUuid);
        // writeValue stores a type tag before each value, so a null flag is written as null and
        // read back as null; for example, an isSilence that was never set arrives as null rather
        // than false.
        dest.writeValue(this.isCount);
        dest.writeValue(this.isSilence);
        // The string fields use writeString, which keeps null as null across the Parcel.
        dest.writeString(this.msg);
        dest.writeString(this.log);
        dest.writeString(this.profileImageUuid);
        dest.writeString(this.mainImageUuid);
        dest.writeString(this.notifyKey);
        dest.writeParcelable(this.notificationType, 0);
        dest.writeValue(this.isVisible);
    }

    /**
     * Reads field by field in the write order. The Boolean casts on readValue hold only while the
     * matching writes stay writeValue calls on these Boolean fields.
     */
    protected Push(Parcel in) {
        this.pushType = in.readParcelable(PushType.class.getClassLoader());
        this.connectedType = in.readParcelable(ConnectedType.class.getClassLoader());
        this.connectedUuid = in.readString();
        this.isCount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isSilence = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.msg = in.readString();
        this.log = in.readString();
        this.profileImageUuid = in.readString();
        this.mainImageUuid = in.readString();
        this.notifyKey = in.readString();
        this.notificationType = in.readParcelable(NotificationType.class.getClassLoader());
        this.isVisible = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild Push objects and
     * arrays from a Parcel, so renaming or removing it stops unparcelling.
     */
    public static final Creator<Push> CREATOR = new Creator<Push>() {
        @Override
        public Push createFromParcel(Parcel source) {
            return new Push(source);
        }

        @Override
        public Push[] newArray(int size) {
            return new Push[size];
        }
    };
}
