/*
 * Holds one push message's fields and can be passed between Android components as a Parcelable. It
 * is filled from one of three sources: a JSON string whose log field may hold nested JSON, a flat
 * map of string keys, or a Parcel written by writeToParcel. Enum fields are stored by name and
 * parsed with valueOf, and Booleans are kept as nullable objects, so a missing or unparseable
 * value becomes null instead of failing the whole message. Each constructor swallows its
 * exceptions, leaving any field it could not fill at null.
 */
package com.ui.monyapp.fcm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import me.velmevex.library.entity.Push;
import me.velmevex.library.entity.push.PushTempLog;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.entity.type.PushType;
import me.velmevex.library.sns.notify.type.NotificationType;
import me.velmevex.unpalibrary.utils.DLog;

public class UnpaPushMessageData implements Parcelable {
    private static final String TAG = UnpaPushMessageData.class.getSimpleName();

    /** gcm push key */
    private static final String KEY_PUSH_CONNECTED_TYPE = "connectedType";
    /**
     * Key names read by the Map constructor; each has to match the data key the server sends for
     * that field.
     */
    private static final String KEY_PUSH_CONNECTED_UUID = "connectedUuid";
    private static final String KEY_PUSH_TITLE = "title";
    private static final String KEY_PUSH_MSG = "msg";
    private static final String KEY_PUSH_MAIN_IMAGE_UUID = "mainImageUuid";
    private static final String KEY_PUSH_PUSH_TYPE = "pushType";
    private static final String KEY_PUSH_IS_COUNT = "isCount";
    private static final String KEY_PUSH_IS_SILENCE = "isSilence";
    private static final String KEY_PUSH_LOG = "log";
    private static final String KEY_PUSH_PROFILE_IMAGE_UUID = "profileImageUuid";
    private static final String KEY_PUSH_NOTIFY_KEY = "notifyKey";
    private static final String KEY_PUSH_NOTIFICATION_TYPE = "notificationType";
    private static final String KEY_PUSH_IS_VISIBLE = "isVisible";

    /**
     * Every field starts null, and null means the value was absent or could not be parsed; that
     * null is kept through parceling.
     */
    private ConnectedType connectedType = null;
    private String connectedUuid = null;
    private String title = null;
    private String msg = null;
    private String mainImageUuid = null;
    private PushType pushType = null;
    private Boolean isCount = null;
    private Boolean isSilence = null;
    private String log = null;
    private String profileImageUuid = null;
    private String notifyKey = null;
    private NotificationType notificationType = null;
    private Boolean isVisible = null;

    public UnpaPushMessageData(){

    }

    public static final Creator<UnpaPushMessageData> CREATOR = new Creator<UnpaPushMessageData>() {
        @Override
        public UnpaPushMessageData createFromParcel(Parcel in) {
            return new UnpaPushMessageData(in);
        }

        @Override
        public UnpaPushMessageData[] newArray(int size) {
            return new UnpaPushMessageData[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later value. A null or unmatched enum name makes valueOf throw, and the empty
     * catch leaves the field null.
     */
    protected UnpaPushMessageData(Parcel in) {
        connectedType = null;
        try {
            connectedType = ConnectedType.valueOf(in.readString());
        }catch (Exception e){}
        connectedUuid = in.readString();
        title = in.readString();
        msg = in.readString();
        mainImageUuid = in.readString();
        pushType = null;
        try {
            pushType = PushType.valueOf(in.readString());
        }catch (Exception e){}
        // readValue pairs with writeValue so a null Boolean survives the round trip, which a
        // primitive boolean could not carry.
        isCount = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSilence = (Boolean) in.readValue(Boolean.class.getClassLoader());
        log = in.readString();
        profileImageUuid = in.readString();
        notifyKey = in.readString();
        notificationType = null;
        try {
            notificationType = NotificationType.valueOf(in.readString());
        }catch (Exception e){}
        isVisible = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * gcm 푸시 데이터가 json string 형태로 왔을 때 parsing 작업을 위한 constructor
     * @param gcmDataFormat
     */
    public UnpaPushMessageData(String gcmDataFormat){

        // If the outer JSON cannot be read as a Push, the catch at the end runs before any field
        // is assigned, so the object keeps all-null fields.
        try{
            ObjectMapper mapper = new ObjectMapper();
            // 알 수 없는 필드로 인한 json parsing 실패 방지
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            final Push push = mapper.readValue( gcmDataFormat, Push.class);

            PushTempLog pushTempLog = null;

            String mainImageUuid = null;
            String profileImageUuid = null;
            // The log may be plain text or a nested JSON object; only the nested form supplies the
            // profile and main image uuids.
            String log = push.getLog();
            try{
                DLog.d(TAG, "[GCM] push log message is " + log);
                if( log == null ){
                    // log가 없을  때
                }else{
                    ObjectMapper mapperLog = new ObjectMapper();
                    // 알 수 없는 필드로 인한 json parsing 실패 방지
                    mapperLog.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                    // A plain-text log such as clicked is not JSON, so it throws
                    // JsonParseException and is caught below. The raw log is then kept, and both
                    // image uuids stay null.
                    pushTempLog = mapperLog.readValue( log, PushTempLog.class);
                    profileImageUuid = pushTempLog.getProfileImageUuid();
                    mainImageUuid = pushTempLog.getMainImageUuid();

                    // After a successful nested parse, the outer log is replaced by the inner one,
                    // and a missing inner log is stored as an empty string rather than null.
                    String innerLog = pushTempLog.getLog();
                    if( innerLog == null ){
                        innerLog = "";
                    }
                    push.setLog(innerLog);
                }
            }catch (JsonParseException e) {
                // log 가 클래스 형식이 아닐 수 있음
                DLog.d(TAG, "[GCM] log is not class type!! log : " + log);
            }catch (JsonMappingException e) {
                // log 가 클래스 형식이 아닐 수 있음
                DLog.d(TAG, "[GCM] log is not class type!! log : " + log);
            }catch (Exception e){
                DLog.e(TAG, "[GCM] log parsing error : " + log, e);
            }
            // These assignments run whether or not the nested log parsed, because that parse has
            // its own try block.
            this.connectedType = push.getConnectedType();
            this.connectedUuid = push.getConnectedUuid();
            // This path always leaves title null, unlike the Map and Parcel constructors.
            this.title = null;
            this.msg = push.getMsg();
            this.mainImageUuid = mainImageUuid;
            this.pushType = push.getPushType();
            this.isCount = push.getIsCount();
            this.isSilence = push.getIsSilence();
            this.log = push.getLog();
            this.profileImageUuid = profileImageUuid;
            this.notifyKey = push.getNotifyKey();
            this.notificationType = push.getNotificationType();
            this.isVisible = push.getIsVisible();
        }catch (Exception e){
            DLog.e(TAG, "[GCM] generate notification error ", e);
        }
    }

    /**
     * gcm 푸시 데이터가 map 형태로 왔을 때 parsing 작업을 위한 constructor
     * @param data
     */
    public UnpaPushMessageData(Map<String, String> data){
        // Each enum and Boolean is parsed in its own try, so one bad value nulls only that field.
        // With a null map, the connectedType lookup fails inside its own try, then the
        // connectedUuid get throws to this outer catch and every later field stays null.
        try {
            this.connectedType = null;
            try {
                // A missing key gives valueOf a null name, and an unknown name also throws; both
                // leave connectedType null.
                this.connectedType = ConnectedType.valueOf(data.get(KEY_PUSH_CONNECTED_TYPE));
            }catch (Exception e){}
            this.connectedUuid = data.get(KEY_PUSH_CONNECTED_UUID);
            this.title = data.get(KEY_PUSH_TITLE);
            this.msg = data.get(KEY_PUSH_MSG);
            this.mainImageUuid = data.get(KEY_PUSH_MAIN_IMAGE_UUID);
            this.pushType = null;
            try {
                this.pushType = PushType.valueOf(data.get(KEY_PUSH_PUSH_TYPE));
            }catch (Exception e){}
            this.isCount = null;
            try{
                String sIsCount = data.get(KEY_PUSH_IS_COUNT);
                // Empty or missing text stays null. Otherwise Boolean.valueOf is true only for
                // "true" in any letter case, so "TRUE" gives true while "1" or "yes" gives false.
                if( !TextUtils.isEmpty(sIsCount) ){
                    this.isCount = Boolean.valueOf(sIsCount);
                }
            }catch (Exception e){}
            this.isSilence = null;
            try{
                String sIsSilenc = data.get(KEY_PUSH_IS_SILENCE);
                if( !TextUtils.isEmpty(sIsSilenc) ){
                    this.isSilence = Boolean.valueOf(sIsSilenc);
                }
            }catch (Exception e){}
            this.log = data.get(KEY_PUSH_LOG);
            this.profileImageUuid = data.get(KEY_PUSH_PROFILE_IMAGE_UUID);
            this.notifyKey = data.get(KEY_PUSH_NOTIFY_KEY);
            this.notificationType = null;
            try {
                this.notificationType = NotificationType.valueOf(data.get(KEY_PUSH_NOTIFICATION_TYPE));
            }catch (Exception e){}
            this.isVisible = null;
            try{
                String sIsVisible = data.get(KEY_PUSH_IS_VISIBLE);
                if( !TextUtils.isEmpty(sIsVisible) ){
                    this.isVisible = Boolean.valueOf(sIsVisible);
                }
            }catch (Exception e){}
        }catch (Exception e){
            DLog.e(TAG, "palett push message data error", e);
        }
    }

    public ConnectedType getConnectedType() {
        return connectedType;
    }

    /**
     * Unlike the other setters, this one takes the enum's name as text; a null or unknown name
     * sets the field to null rather than throwing.
     */
    public void setConnectedType(String connectedType) {
        this.connectedType = null;
        try {
            this.connectedType = ConnectedType.valueOf(connectedType);
        }catch (Exception e){}
    }

    public String getConnectedUuid() {
        return connectedUuid;
    }

    public void setConnectedUuid(String connectedUuid) {
        this.connectedUuid = connectedUuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMainImageUuid() {
        return mainImageUuid;
    }

    public void setMainImageUuid(String mainImageUuid) {
        this.mainImageUuid = mainImageUuid;
    }

    public Boolean getIsCount() {
        return isCount;
    }

    public void setIsCount(Boolean isCount) {
        this.isCount = isCount;
    }

    public String getProfileImageUuid() {
        return profileImageUuid;
    }

    public void setProfileImageUuid(String profileImageUuid) {
        this.profileImageUuid = profileImageUuid;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public PushType getPushType() {
        return pushType;
    }

    public void setPushType(PushType pushType) {
        this.pushType = pushType;
    }

    public Boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
    }

    public Boolean getIsSilence() {
        return isSilence;
    }

    public void setIsSilence(Boolean isSilence) {
        this.isSilence = isSilence;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getNotifyKey() {
        return notifyKey;
    }

    public void setNotifyKey(String notifyKey) {
        this.notifyKey = notifyKey;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as their names, and an absent value is written as null. The Parcel
        // constructor turns that null back into a null field through the caught valueOf failure.
        dest.writeString(connectedType != null?connectedType.name():null);
        dest.writeString(connectedUuid);
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeString(mainImageUuid);
        dest.writeString(pushType != null?pushType.name():null);
        dest.writeValue(isCount);
        dest.writeValue(isSilence);
        dest.writeString(log);
        dest.writeString(profileImageUuid);
        dest.writeString(notifyKey);
        dest.writeString(notificationType != null?notificationType.name():null);
        dest.writeValue(isVisible);
    }
}
