/*
 * Small record of a searched user that can be rebuilt as a User and round-tripped through a
 * JSONObject. The public constructor copies fields from a User and keeps the name of one label;
 * getUser builds a fresh User from those fields. toJSONObject and fromJSONObject use the same six
 * keys, and each key is read on its own, so a missing key yields null for just that field.
 * Equality and hashing go by userUuid alone, which lets these records be found or removed from
 * collections by user.
 */
package com.ui.monyapp.main.etc;

import java.util.ArrayList;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.type.LabelType;
import me.velmevex.unpalibrary.utils.DLog;

import org.json.JSONObject;

public class SaveSearchUser {

    private final static String TAG = "SaveSearchUser";

    private final static String USER_UUID = "USER_UUID";
    private final static String NICK_NAME = "NICK_NAME";
    private final static String IMAGE_UUID = "IMAGE_UUID";
    private final static String SKIN_TYPE = "SKIN_TYPE";
    private final static String SKIN_TONE = "SKIN_TONE";
    private final static String TOP_LABEL = "TOP_LABEL";

    private String userUuid;
    private String nickName;
    private String imageUuid;
    private String skinType;
    private String skinTone;
    private String topLabel;

    /**
     * Any exception from the User getters is logged and swallowed, so fields read before the
     * failure stay set and later ones stay null.
     */
    public SaveSearchUser(User user) {
        try {
            this.userUuid = user.getUuid();
            this.nickName = user.getNickname();
            this.imageUuid = user.getImage();
            this.skinType = user.getSkinType();
            this.skinTone = user.getSkinTone();

            topLabel = null;
            // Keeps the name of the first non-null label whose value is 3; if none matches,
            // topLabel stays null.
            for (LabelType label : user.getLabels()) {
                if (label != null) {
                    if (label.getValue() == 3) {
                        this.topLabel = label.name();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "save search user error", e);
        }
    }

    /**
     * Used only by fromJSONObject; it stores each argument as given, nulls included.
     */
    private SaveSearchUser(String userUuid, String nickName, String imageUuid, String skinType, String skinTone, String topLabel) {
        this.userUuid = userUuid;
        this.nickName = nickName;
        this.imageUuid = imageUuid;
        this.skinType = skinType;
        this.skinTone = skinTone;
        this.topLabel = topLabel;
    }

    public User getUser() {
        User user = new User();

        user.setUuid(userUuid);
        user.setNickname(nickName);
        user.setImage(imageUuid);
        user.setSkinType(skinType);
        user.setSkinTone(skinTone);
        // LabelType.valueOf throws on a null or unknown name; the empty catch then leaves the
        // User's labels unset instead of failing the whole call.
        try {
            LabelType labelType = LabelType.valueOf(topLabel);
            ArrayList<LabelType> labels = new ArrayList<>();
            labels.add(labelType);
            user.setLabels(labels);
        } catch (Exception e) {
        }

        return user;
    }

    /**
     * Each key has its own try, so a record missing NICK_NAME still keeps its uuid, image and skin
     * values, and missing keys become null.
     */
    public static SaveSearchUser fromJSONObject(JSONObject jsonObject) {
        String uuid = null;
        try {
            uuid = jsonObject.getString(USER_UUID);
        } catch (Exception e) {
        }

        String nickName = null;
        try {
            nickName = jsonObject.getString(NICK_NAME);
        } catch (Exception e) {
        }

        String imageUuid = null;
        try {
            imageUuid = jsonObject.getString(IMAGE_UUID);
        } catch (Exception e) {
        }

        String skinType = null;
        try {
            skinType = jsonObject.getString(SKIN_TYPE);
        } catch (Exception e) {
        }

        String skinTone = null;
        try {
            skinTone = jsonObject.getString(SKIN_TONE);
        } catch (Exception e) {
        }

        String topLabel = null;
        try {
            topLabel = jsonObject.getString(TOP_LABEL);
        } catch (Exception e) {
        }

        return new SaveSearchUser(uuid, nickName, imageUuid, skinType, skinTone, topLabel);
    }

    /**
     * On Android, putting a null value removes the key, so null fields are simply absent and read
     * back as null by fromJSONObject.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(USER_UUID, this.userUuid);
            jsonObject.put(NICK_NAME, this.nickName);
            jsonObject.put(IMAGE_UUID, this.imageUuid);
            jsonObject.put(SKIN_TYPE, this.skinType);
            jsonObject.put(SKIN_TONE, this.skinTone);
            jsonObject.put(TOP_LABEL, this.topLabel);
            return jsonObject;

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only userUuid; a null uuid hashes to 0.
        return userUuid != null ? userUuid.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        // True only when both sides are SaveSearchUser and both userUuids are non-null and equal;
        // the other fields are ignored, so two records of one user with different nicknames are
        // equal.
        return (o != null && o instanceof SaveSearchUser) && (this.userUuid != null && ((SaveSearchUser) o).userUuid != null) && this.userUuid.equals(((SaveSearchUser) o).userUuid);
    }
}
