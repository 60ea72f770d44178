/*
 * Static helpers that keep app settings and small cached data in one private SharedPreferences
 * file. getPreference opens that file on first use and caches it in a static field, so every later
 * call shares the same handle. Most setters open an editor, write one or two keys and commit at
 * once; the matching getter reads the same key with its own default. The email and password are
 * stored encrypted with password-based encryption, and each value's random UUID salt is kept under
 * its own key beside it. Lists and maps, such as recent searches, drafts, talk categories and
 * closed ad keys, are turned into JSON strings with org.json or Jackson and rewritten whole on
 * each change.
 */
package com.ui.monyapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.monyapp.main.etc.Community;
import com.ui.monyapp.main.etc.SaveSearchString;
import com.ui.monyapp.main.etc.SaveSearchUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestArticleOrder;
import me.velmevex.library.entity.type.BeautyShotCategory;
import me.velmevex.library.entity.type.BeautyTipCategory;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.entity.type.FilterType;
import me.velmevex.library.entity.type.Language;
import me.velmevex.library.entity.type.TalkCategory;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so callers use it without an instance and all share the one cached
 * preferences handle.
 */
public class QoopicPreferences {

    /**
     * Null until the first getPreference call. After that every method reuses this handle,
     * whatever Context it is given.
     */
    private static SharedPreferences mPreferences;

    /**
     * Password characters fed to PBEKeySpec in both encrypt and decrypt. Changing them means
     * stored emails and passwords can no longer be decrypted, because decrypt must derive the same
     * key that encrypt used.
     */
    private static final char[] SEKRIT = new String("PLACEHOLDER_SECRET").toCharArray();

    private static final String TAG = QoopicPreferences.class.getSimpleName();

    public static final String SETUP_LOCALE = "SETUP_LOCALE";

    /**
     * The whole recent-user JSON array lives under this one key; addLatestUser and
     * removeLatestUser read it, change it and write it back.
     */
    private static final String LATEST_USER = "LATEST_USER_NEW";
    /**
     * Key for the recent-keyword JSON array written by addLatestTagList and setLatestTagList and
     * emptied by clearLatestTagList.
     */
    public static final String LATEST_KEYWORD = "LATEST_KEYWORD";

    public static final String SWITCH_PHOTO = "SWITCH_PHOTO";

    /**
     * Prefix joined directly to a caller-supplied key, so each screen key keeps its own remembered
     * sort order.
     */
    private static final String CURRENT_CATEGORY_TAB = "current_tab_";
    /**
     * Separate prefix so the question list's sort order never collides with the category tab's
     * order for the same caller key.
     */
    private static final String CURRENT_QUESTION_TAB = "current_question_tab_";
    private static final String FILTER_TYPE_STRING = "filter_type_string";
    /**
     * Holds a filter string apart from FILTER_TYPE_STRING, with its own non-null default in
     * getTemporaryFilterTypes.
     */
    private static final String TEMPORARY_FILTER_TYPE_STRING = "temporary_filter_type_string";

    /**
     * Confirmed notice time, copied from NOTICE_CREATED_AT_TEMP by setNoticeCreatedAt.
     */
    public static final String NOTICE_CREATED_AT = "NOTICE_CREATED_AT";
    public static final String NOTICE_CREATED_AT_TEMP = "NOTICE_CREATED_AT_TEMP";
    private static final String UPDATED_VERSION_NAME = "UPDATED_VERSION_NAME";

    /**
     * Brand version key; the getter returns -1 until a version is stored.
     */
    public static final String BRAND_VERSION = "BRAND_VERSION_NEW";
    public static final String TARGET_BRAND_COUNTRY = "TARGET_BRAND_COUNTRY";




    /**
     * Suffix added to an event tag to form the key that holds the time the event was last hidden.
     * For example, tag "promo" gives the key "promoevent_not_show_time".
     */
    private static String EVENT_NOT_SHOW_TIME = "event_not_show_time";

    /**
     * Opens the private file named "prefname" and caches it. Every accessor goes through here, so
     * all keys share one namespace, and two accessors that use the same key overwrite each other.
     */
    private static SharedPreferences getPreference(Context context) {
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("prefname", Context.MODE_PRIVATE);
        }

        return mPreferences;
    }

    /**
     * Removes every key in the file, including the UUID salts. After this, getEmail and
     * getAccountPW return an empty string. The in-memory cart count is not stored here, so this
     * does not reset it.
     */
    public static void clear(Context context) {
        Editor e = getPreference(context).edit();
        e.clear();
        e.commit();
    }

    /**
     * Each call makes a new random UUID to use as the salt. The salt and the encrypted email go
     * into one editor and one commit, so they stay paired. If encrypt throws, commit never runs
     * and neither key changes.
     */
    public static void setEmail(Context context, String str) {
        String uuid = UUID.randomUUID().toString();

        Editor e = getPreference(context).edit();
        e.putString("qoopic_user_secret_id", uuid);
        e.putString("id", encrypt(context, uuid, str));
        e.commit();
    }

    /**
     * Returns an empty string when no salt is stored. Returns the stored value unchanged when it
     * is empty. Otherwise it decrypts with the stored salt, and a decryption failure reaches the
     * caller as decrypt's RuntimeException.
     */
    public static String getEmail(Context context) {
        SharedPreferences pref = getPreference(context);

        String k = pref.getString("qoopic_user_secret_id", "");
        if (TextUtils.isEmpty(k)) {
            return "";
        }

        String s = pref.getString("id", "");
        if (s.length() <= 0) {
            return s;
        }

        return decrypt(context, k, s);
    }

    /**
     * Same scheme as setEmail but with its own salt key. Saving a new password leaves the email's
     * salt and ciphertext untouched.
     */
    public static void setAccountPW(Context context, String pw) {
        String uuid = UUID.randomUUID().toString();

        Editor e = getPreference(context).edit();
        e.putString("qoopic_user_secret_pw", uuid);
        e.putString("pw", encrypt(context, uuid, pw));
        e.commit();
    }

    /**
     * Mirrors getEmail: an empty string without a salt, the empty value as is, and otherwise
     * decryption with the password's salt.
     */
    public static String getAccountPW(Context context) {
        SharedPreferences pref = getPreference(context);

        String k = pref.getString("qoopic_user_secret_pw", "");
        if (TextUtils.isEmpty(k)) {
            return "";
        }

        String s = pref.getString("pw", "");
        if (s.length() <= 0) {
            return s;
        }

        return decrypt(context, k, s);
    }


    /**
     * Stored under "autologin" and false until set.
     */
    public static void setIsEmailLogIn(Context context, boolean isLogin) {
        Editor e = getPreference(context).edit();
        e.putBoolean("autologin", isLogin);
        e.commit();
    }

    public static boolean getIsEmailLogIn(Context context) {
        return getPreference(context).getBoolean("autologin", false);
    }

    /**
     * The login-kind flags below are independent booleans. Setting one never clears the others, so
     * callers decide which combination is valid.
     */
    public static void setIsFaceBookLogin(Context context, boolean isFacebookLogin) {
        Editor e = getPreference(context).edit();
        e.putBoolean("isFacebookLogin", isFacebookLogin);
        e.commit();
    }

    public static boolean getIsFaceBookLogin(Context context) {
        return getPreference(context).getBoolean("isFacebookLogin", false);
    }

    public static void setIsKakaoLogin(Context context, boolean isKakaoLogin) {
        Editor e = getPreference(context).edit();
        e.putBoolean("isKakaoLogin", isKakaoLogin);
        e.commit();
    }

    public static boolean getIsKakaoLogin(Context context) {
        return getPreference(context).getBoolean("isKakaoLogin", false);
    }


    public static void setIsStart(Context context, boolean isstart) {
        Editor e = getPreference(context).edit();
        e.putBoolean("isstart", isstart);
        e.commit();
    }

    /**
     * Returns a boxed Boolean that is never null, because getBoolean yields a primitive with
     * default false.
     */
    public static Boolean getIsStart(Context context) {
        return getPreference(context).getBoolean("isstart", false);
    }

    public static void setStartMainActivity(Context context, boolean isstart) {
        Editor e = getPreference(context).edit();
        e.putBoolean("isstartmainactivity", isstart);
        e.commit();
    }

    /**
     * Also boxed from a primitive, so it is never null; false until setStartMainActivity(true)
     * runs.
     */
    public static Boolean getIsStartMainActivity(Context context) {
        return getPreference(context).getBoolean("isstartmainactivity", false);
    }

    /**
     * true 일경우 Show, false 일경우 NotShow
     */
    public static void setIsHelpShow(Context context, String tagStr, boolean isShow) {
        // The tag itself is the key, with no prefix. It therefore shares the key space with every
        // other entry here, including the event tags used by setEventShow.
        Editor e = getPreference(context).edit();
        e.putBoolean(tagStr, isShow);
        e.commit();
    }

    public static Boolean getIsHelpShow(Context context, String tagStr) {
        // Defaults to true, so a help tag that was never set is shown.
        return getPreference(context).getBoolean(tagStr, true);
    }

    /**
     * Writes the current wall-clock millis under tag plus the suffix, using its own editor and
     * commit, separate from any editor its caller holds open.
     */
    private static void setTimeOfEventNotShow(Context context, String tagStr) {
        Editor e = getPreference(context).edit();
        e.putLong(tagStr + EVENT_NOT_SHOW_TIME, System.currentTimeMillis());
        e.commit();
    }

    private static Long getTimeOfEventNotShow(Context context, String tagStr) {
        // 0 means no hide time was recorded. getEventShow treats that as a hide that never
        // expires.
        return getPreference(context).getLong(tagStr + EVENT_NOT_SHOW_TIME, 0);
    }

    /**
     * true 일경우 Show, false 일경우 NotShow
     */
    public static void setEventShow(Context context, String tagStr, boolean isShow) {
        // The flag is staged here but committed only after setTimeOfEventNotShow has committed the
        // timestamp through its own editor. The time is refreshed whether isShow is true or false.
        Editor e = getPreference(context).edit();
        e.putBoolean(tagStr, isShow);

        setTimeOfEventNotShow(context, tagStr);

        e.commit();
    }

    /**
     * Reads the flag, default true. If it is false and a hide time exists, the event is turned
     * back on once limitDays have passed. Example: limitDays 3 gives 3 × 86,400,000 = 259,200,000
     * ms. An event hidden at 1,000,000,000 ms shows again once now exceeds 1,259,200,000 ms.
     * Turning it back on writes true and refreshes the stored time.
     */
    public static Boolean getEventShow(Context context, String tagStr, long limitDays) {
        Boolean isShow = getPreference(context).getBoolean(tagStr, true);
        Long oldTime = getTimeOfEventNotShow(context, tagStr);

        if (isShow == false && oldTime != 0) {
            // 86,400,000 is 24 × 60 × 60 × 1000, the milliseconds in one day. Declaring it long
            // keeps limitDays * DAY in long arithmetic.
            final long DAY = 86400000; //일
            Long nowTime = System.currentTimeMillis();

            // The comparison is strict. With limitDays 0, the event reappears on the first call
            // made after any time has passed since it was hidden.
            if (oldTime + (limitDays * DAY) < nowTime) {
                setTimeOfEventNotShow(context, tagStr);
                setEventShow(context, tagStr, true);

                // Returns true in the same call that re-enables the event, so the caller sees it
                // at once, without a second read.
                isShow = true;
            }
        }

        return isShow;
    }

    /**
     * Plain string store under the caller's raw key; the getter defaults to an empty string.
     */
    public static void setExpereinceUserInfo(Context context, String key, String value) {
        Editor e = getPreference(context).edit();
        e.putString(key, value);
        e.commit();
    }

    public static String getExpereinceUserInfo(Context context, String key) {

        return getPreference(context).getString(key, "");
    }

    public static void setLocale(Context context, Locale locale) {

        // A null locale returns early and leaves the stored value as it was.
        if (locale == null) {
            return;
        }

        Editor e = getPreference(context).edit();
        String tempLocaleRaw = "";
        // Only exactly "ko_KR" becomes "ko". Every other locale swaps underscores for hyphens, so
        // en_US is stored as "en-US" and a bare "ja" stays "ja".
        if (locale.toString().equals("ko_KR")) {
            tempLocaleRaw = locale.toString().replace("ko_KR", "ko");
        } else {
            tempLocaleRaw = locale.toString().replace("_", "-");
        }

        e.putString(SETUP_LOCALE, tempLocaleRaw);
        e.commit();
    }


    /**
     * Returns null when nothing was stored or when Language.getEnum throws; the exception is
     * logged. What getEnum returns for an unknown code is up to that method.
     */
    public static Language getLocale(Context context) {
        Language language = null;

        try {
            String languageCode = getPreference(context).getString(SETUP_LOCALE, null);

            if (languageCode == null) {
                language = null;
            } else {
                language = Language.getEnum(languageCode);
            }

        } catch (Exception e) {
            UserLog.e(TAG, " getLanguageMode()", e);
        }

        return language;
    }

    public static void setDeviceUuidForPush(Context context, String uuid) {
        Editor e = getPreference(context).edit();
        e.putString("qoopic_registered_device_uuid_for_push", uuid);
        e.commit();
    }

    /**
     * Push-registration values default to an empty string, so callers test for emptiness, not
     * null.
     */
    public static String getDeviceUuidForPush(Context context) {
        return getPreference(context).getString("qoopic_registered_device_uuid_for_push", "");
    }

    public static void setRegisteredUserName(Context context, String username) {
        Editor e = getPreference(context).edit();
        e.putString("qoopic_registered_username_for_push", username);
        e.commit();
    }

    public static String getRegisteredUserName(Context context) {
        return getPreference(context).getString("qoopic_registered_username_for_push", "");
    }

    public static void setRegisteredTags(Context context, String csv) {
        Editor e = getPreference(context).edit();
        // Holds the CSV of tags already registered, under a separate key from the pending CSV kept
        // by setNeedRegisteredTags.
        e.putString("qoopic_registered_tag_for_push", csv);
        e.commit();
    }

    public static String getRegisteredTags(Context context) {
        return getPreference(context).getString("qoopic_registered_tag_for_push", "");
    }

    public static void setNeedRegisteredTags(Context context, String csv) {
        Editor e = getPreference(context).edit();
        e.putString("qoopic_need_register_tag_for_push", csv);
        e.commit();
    }

    public static String getNeedRegisteredTags(Context context) {
        return getPreference(context).getString("qoopic_need_register_tag_for_push", "");
    }

    /**
     * Encrypts the UTF-8 bytes of input with PBEWithMD5AndDES and returns them as Base64. The key
     * comes from the fixed password chars; the salt is the UUID string's UTF-8 bytes, with 20
     * iterations. A null input encrypts an empty byte array. Any failure, checked or not, is
     * rethrown as a RuntimeException. The context parameter is not read.
     */
    protected static String encrypt(Context context, String uuid, String input) {
        try {
            byte[] bytes;

            if (input != null) {
                bytes = input.getBytes("UTF-8");
            } else {
                bytes = new byte[0];
            }

            PBEKeySpec keySpec = new PBEKeySpec(SEKRIT);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            SecretKey key = keyFactory.generateSecret(keySpec);

            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            // The salt bytes and the iteration count must match decrypt exactly. Each value's own
            // stored UUID supplies the salt, so equal inputs saved twice give different
            // ciphertexts.
            PBEParameterSpec ps = new PBEParameterSpec(uuid.getBytes("UTF-8"), 20);
            cipher.init(Cipher.ENCRYPT_MODE, key, ps);

            byte[] encrypted = cipher.doFinal(bytes);

            // NO_WRAP keeps the result on one line with no line breaks. Base64.DEFAULT in decrypt
            // also reads this form.
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reverses encrypt: Base64-decodes enc, derives the same key from the fixed password, and
     * decrypts with the UUID salt and 20 iterations. A mismatched salt or altered text ends as a
     * RuntimeException or as wrong text.
     */
    protected static String decrypt(Context context, String uuid, String enc) {
        try {
            byte[] bytes;

            if (enc != null) {
                bytes = Base64.decode(enc, Base64.DEFAULT);
            } else {
                bytes = new byte[0];
            }

            PBEKeySpec keySpec = new PBEKeySpec(SEKRIT);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
            SecretKey key = keyFactory.generateSecret(keySpec);

            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            PBEParameterSpec ps = new PBEParameterSpec(uuid.getBytes("UTF-8"), 20);
            cipher.init(Cipher.DECRYPT_MODE, key, ps);

            byte[] decrypted = cipher.doFinal(bytes);

            // The plaintext bytes are read as UTF-8, matching the encoding encrypt used when it
            // turned the input into bytes.
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    private final static String PREFERENCE_NUM_OF_MESSAGE_VALUE = "PREFERENCE_NUM_OF_MESSAGE_VALUE";

    /**
     * A null context returns early here, and the getter below returns 0 for it.
     */
    public static void setNumOfMessage(Context context, int value) {
        if (context == null) {
            return;
        }

        Editor e = getPreference(context).edit();
        e.putInt(PREFERENCE_NUM_OF_MESSAGE_VALUE, value);
        e.commit();
    }

    public static int getNumOfMessage(Context context) {
        if (context == null) {
            return 0;
        }

        return getPreference(context).getInt(PREFERENCE_NUM_OF_MESSAGE_VALUE, 0);
    }

    /**
     * Alert count, default 0; unlike the message count, it has no null-context check.
     */
    public static void setNumOfAlert(Context context, int value) {
        Editor e = getPreference(context).edit();
        e.putInt("alert_value", value);
        e.commit();
    }

    public static int getNumOfAlert(Context context) {
        return getPreference(context).getInt("alert_value", 0);
    }

    /**
     * Kept only in memory and never written to the preferences file. It starts at 0 in each new
     * process, and clear() does not touch it.
     */
    private static int numOfGoodsInCart = 0;

    public static void setNumOfGoodsInCart(int value) {
        numOfGoodsInCart = value;
    }

    public static int getNumOfGoodsInCart() {
        return numOfGoodsInCart;
    }



    /**
     * Key names for the community, question-notice, access-token and anonymous-login values
     * further down.
     */
    private static String COMMUNITY_LATEST_DATE = "COMMUNITY_LATEST_DATE";
    private static String QUESTION_NOTICE_SHOW_TIME_MILLIS = "QUESTION_NOTICE_SHOW_TIME_MILLIS";
    private static String QUESTION_NOTICE_CLOSE_TIME_MILLIS = "QUESTION_NOTICE_CLOSE_TIME_MILLIS";
    private static String INSTAGRAM_ACCESS_TOKEN = "INSTAGRAM_ACCESS_TOKEN";
    private static String ANONYMOUS_LOGIN_NAME = "ANONYMOUS_LOGIN_NAME";
    private static String ANONYMOUS_LOGIN_PHONE_NUMBER = "ANONYMOUS_LOGIN_PHONE_NUMBER";

    /**
     * Draft text is keyed "write_data_save_" + type + "_" + key; type T with key "title" gives
     * "write_data_save_T_title". Beside it, the current millis is written under the same type with
     * ParseDef.FEED_SAVED_TIME as the key part, so each write refreshes that type's save time. A
     * null type drops the editor, and nothing is written.
     */
    public static void setWriteInfo(Context context, FeedType type, String key, String text) {
        Editor e = getPreference(context).edit();
        if (type != null) {
            e.putString("write_data_save_" + type.toString() + "_" + key, text);
            e.putString("write_data_save_" + type.toString() + "_" + ParseDef.FEED_SAVED_TIME, String.valueOf(System.currentTimeMillis()));
            e.commit();
        }
    }

    /**
     * Uses the same key scheme as setWriteInfo. A null type returns an empty string, and so does a
     * missing draft.
     */
    public static String getWriteInfo(Context context, FeedType type, String key) {
        if (type == null) {
            return "";
        }

        return getPreference(context).getString("write_data_save_" + type.toString() + "_" + key, "");
    }

    /**
     * Serializes the list to a JSON array with Jackson. If serialization fails, text stays null,
     * and putString with null removes the key. A null list stores an empty string. No save time is
     * written here, unlike setWriteInfo.
     */
    public static void setWriteInfoList(Context context, FeedType type, String key, List<String> values) {
        Editor e = getPreference(context).edit();
        String text = null;
        if (type != null) {
            if (values != null) {
                try {
                    text = new ObjectMapper().writeValueAsString(values);
                } catch (JsonProcessingException eb) {
                    DLog.e(TAG, "setWriteInfoList error", eb);
                }
                e.putString("write_data_save_" + type.toString() + "_" + key, text);
                e.commit();
            } else {
                e.putString("write_data_save_" + type.toString() + "_" + key, "");
                e.commit();
            }
        }
    }

    /**
     * type is used without a null check, so callers must pass one. Empty storage, or any Jackson
     * parse or mapping error, gives null rather than an empty list.
     */
    public static List<String> getWriteInfoList(Context context, FeedType type, String key) {
        String text = QoopicPreferences.getPreference(context).getString("write_data_save_" + type.toString() + "_" + key, "");
        ObjectMapper mapper = new ObjectMapper();
        List<String> valueList = null;
        try {
            if (!text.equals("") && text != null) {
                valueList = mapper.readValue(text, new TypeReference<List<String>>() {
                });
            }
        } catch (JsonParseException e) {
            DLog.e(TAG, "getWriteInfoList JsonParseException", e);
        } catch (JsonMappingException e) {
            DLog.e(TAG, "getWriteInfoList JsonMappingException", e);
        } catch (java.io.IOException e) {
            DLog.e(TAG, "getWriteInfoList IOException", e);
        }
        return valueList;
    }

    /**
     * Same flow as setWriteInfoList but takes any element type. getWriteProductInfo reads the JSON
     * back as Product, so the stored elements must serialize to fields Product can map.
     */
    public static void setWriteProductInfo(Context context, FeedType type, String key, List<?> products) {
        Editor e = getPreference(context).edit();
        String text = null;
        if (type != null) {
            if (products != null) {
                try {
                    text = new ObjectMapper().writeValueAsString(products);
                } catch (JsonProcessingException ep) {
                    UserLog.e(TAG, "QoopicPreferences : setWriteProductInfo()", ep);
                }
                e.putString("write_data_save_" + type.toString() + "_" + key, text);
                e.commit();
            } else {
                e.putString("write_data_save_" + type.toString() + "_" + key, "");
                e.commit();
            }
        }
    }

    /**
     * Returns null when nothing is stored or when Jackson can't map the text to a list of Product;
     * each failure kind is logged.
     */
    public static List<Product> getWriteProductInfo(Context context, FeedType type, String key) {
        String text = getPreference(context).getString("write_data_save_" + type.toString() + "_" + key, "");
        ObjectMapper mapper = new ObjectMapper();
        List<Product> products = null;
        try {
            if (!text.equals("") && text != null) {
                products = mapper.readValue(text, new TypeReference<List<Product>>() {
                });
            }
        } catch (JsonParseException e) {
            UserLog.e(TAG, "QoopicPreferences : getWriteProductInfo()", e);
        } catch (JsonMappingException e) {
            UserLog.e(TAG, "QoopicPreferences : getWriteProductInfo()", e);
        } catch (java.io.IOException e) {
            UserLog.e(TAG, "QoopicPreferences : getWriteProductInfo()", e);
        }
        return products;
    }

    /**
     * Stores the enum's toString. The getter parses it back with valueOf, so this relies on
     * toString giving the constant name.
     */
    public static void setCurrentCategorySpinnerTab(Context context, String key, RequestArticleOrder sortType) {
        Editor e = getPreference(context).edit();
        e.putString(CURRENT_CATEGORY_TAB + key, sortType.toString());
        e.commit();
    }

    /**
     * A non-empty default_category_string resource is the default when the key is missing;
     * otherwise createdAt is. A value that isn't a constant name, or any other exception, gives
     * createdAt. For example, a stored "foo" makes valueOf throw, so the result is createdAt.
     */
    public static RequestArticleOrder getCurrentCategorySpinnerTab(Context context, String key) {
        try {
            SharedPreferences sPref = QoopicPreferences.getPreference(context);
            if (!TextUtils.isEmpty(context.getResources().getString(R.string.default_category_string))) {
                return RequestArticleOrder.valueOf(
                        sPref.getString(CURRENT_CATEGORY_TAB + key, context.getResources().getString(R.string.default_category_string)));
            }

            return RequestArticleOrder.valueOf(
                    sPref.getString(CURRENT_CATEGORY_TAB + key, RequestArticleOrder.createdAt.name()));

        } catch (Exception ex) {
            ex.printStackTrace();
            return RequestArticleOrder.createdAt;
        }
    }

    public static void setCurrentCategoryQuestionSpinnerTab(Context context, String key, RequestArticleOrder sortType) {
        Editor e = getPreference(context).edit();
        e.putString(CURRENT_QUESTION_TAB + key, sortType.toString());
        e.commit();
    }

    /**
     * Defaults to createdAt when the key is missing. A stored name that isn't a
     * RequestArticleOrder constant instead returns createdAt_asc.
     */
    public static RequestArticleOrder getCurrentCategoryQuestionSpinnerTab(Context context, String key) {
        try {
            return RequestArticleOrder.valueOf(
                    QoopicPreferences.getPreference(context).getString(CURRENT_QUESTION_TAB + key, RequestArticleOrder.createdAt.toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
            return RequestArticleOrder.createdAt_asc;
        }
    }

    /**
     * Key is "beauty_shot_tab_" + key. value must be non-null, because its toString is called
     * before anything is written.
     */
    public static void setCurrentBeautyShotCategoryTab(Context context, String key, BeautyShotCategory value) {

        Editor e = getPreference(context).edit();
        e.putString("beauty_shot_tab" + "_" + key, value.toString());
        e.commit();
    }

    /**
     * A missing key or an unknown stored name both yield BeautyShotCategory.all.
     */
    public static BeautyShotCategory getCurrentBeautyShotCategoryTab(Context context, String key) {
        try {
            return BeautyShotCategory.valueOf(
                    QoopicPreferences.getPreference(context).getString("beauty_shot_tab" + "_" + key, BeautyShotCategory.all.toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
            return BeautyShotCategory.all;
        }
    }

    /**
     * Same layout as the beauty-shot tab, with the "beauty_tip_tab_" prefix.
     */
    public static void setCurrentBeautyTipCategoryTab(Context context, String key, BeautyTipCategory value) {

        Editor e = getPreference(context).edit();
        e.putString("beauty_tip_tab" + "_" + key, value.toString());
        e.commit();
    }

    /**
     * A missing key or an unknown stored name both yield BeautyTipCategory.all.
     */
    public static BeautyTipCategory getCurrentBeautyTipCategoryTab(Context context, String key) {
        try {
            return BeautyTipCategory.valueOf(
                    QoopicPreferences.getPreference(context).getString("beauty_tip_tab" + "_" + key, BeautyTipCategory.all.toString()));
        } catch (Exception ex) {
            ex.printStackTrace();
            return BeautyTipCategory.all;
        }
    }

    /**
     * Copies the list into a JSONArray and stores its text under the caller's key. An empty list
     * stores null, which removes the key rather than saving "[]". community must be non-null.
     */
    public static void setArrayPref(Context context, String key, ArrayList<Community> community) {
        Editor e = getPreference(context).edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < community.size(); i++) {
            a.put(community.get(i));
        }
        if (!community.isEmpty()) {
            e.putString(key, a.toString());
        } else {
            e.putString(key, null);
        }
        e.commit();
    }

    public static void setBrandVersion(Context context, int version) {
        Editor e = getPreference(context).edit();
        e.putInt(BRAND_VERSION, version);
        e.commit();
    }


    public static int getBrandVersion(Context context) {
        return getPreference(context).getInt(BRAND_VERSION, -1);
    }

    public static void setTargetBrandCountry(Context context, String countryCode) {
        Editor e = getPreference(context).edit();
        e.putString(TARGET_BRAND_COUNTRY, countryCode);
        e.commit();
    }

    public static String getTargetBrandCountry(Context context) {
        return getPreference(context).getString(TARGET_BRAND_COUNTRY, null);
    }

    /**
     * Only keyword.get(0) is used; an empty list throws, the catch swallows it, and nothing is
     * saved. Matching is trimmed and case-insensitive, and the last matching index wins. The old
     * entry is removed and the new one appended, so the newest keyword ends up last. Example:
     * stored ["Lip", "Serum"], adding " lip " gives ["Serum", " lip "]. This method sets no size
     * cap.
     */
    public static void addLatestTagList(Context context, List<SaveSearchString> keyword) {
        try {
            Editor e = getPreference(context).edit();
            JSONArray json = new JSONArray();

            // When the stored JSON can't be parsed this is null. The size() call below then throws
            // into the catch, and nothing is written.
            List<SaveSearchString> oldTagList = getLatestTagList(context);

            if (oldTagList.size() != 0 && oldTagList != null) {
                int dul_index = -1;
                for (int i = 0; i < oldTagList.size(); i++) {
                    if ((keyword.get(0).getString().trim()).equalsIgnoreCase(oldTagList.get(i).getString().trim())) {
                        dul_index = i;
                    }
                }
                // 배열에 중복값이 있다면 .
                if (dul_index != -1) {
                    oldTagList.remove(dul_index);
                    oldTagList.add(keyword.get(0));
                } else {
                    oldTagList.add(keyword.get(0));
                }
            } else {
                oldTagList.add(keyword.get(0));
            }


            // Entries whose toJSONObject returns null are left out of the saved array.
            for (SaveSearchString s : oldTagList) {
                JSONObject jsonObj = s.toJSONObject();
                if (jsonObj != null) {
                    json.put(jsonObj);
                }
            }

            e.putString(LATEST_KEYWORD, json.toString());
            e.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns an empty list when nothing is stored and skips entries that fromJSONObject can't
     * build. Any parse error returns null, so callers must handle both an empty list and null.
     */
    public static ArrayList<SaveSearchString> getLatestTagList(Context context) {
        ArrayList<SaveSearchString> tagList = new ArrayList<SaveSearchString>();
        try {
            String json = QoopicPreferences.getPreference(context).getString(LATEST_KEYWORD, "");
            if (!TextUtils.isEmpty(json) && !json.equals("") && json != null) {

                JSONArray jsonArr = new JSONArray(json);

                for (int i = 0; i < jsonArr.length(); i++) {

                    SaveSearchString temp = SaveSearchString.fromJSONObject(jsonArr.getJSONObject(i));
                    if (temp != null) {
                        tagList.add(temp);
                    }
                }
            }
            return tagList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites the stored keywords with tagList in its order, skipping null conversions. A null
     * tagList throws into the catch, and storage stays as it was.
     */
    public static void setLatestTagList(Context context, List<SaveSearchString> tagList) {
        try {
            Editor e = getPreference(context).edit();
            JSONArray json = new JSONArray();

            for (int i = 0; i < tagList.size(); i++) {
                JSONObject jsonObj = tagList.get(i).toJSONObject();
                if (jsonObj != null) {
                    json.put(jsonObj);
                }
            }
            e.putString(LATEST_KEYWORD, json.toString());
            e.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void clearLatestTagList(Context context) {
        try {
            Editor e = getPreference(context).edit();

            // An empty string, not a removed key; getLatestTagList reads it as an empty list.
            e.putString(LATEST_KEYWORD, "");
            e.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cap on saved recent users; addLatestUser drops the oldest entry once the list grows past
     * this.
     */
    private static final int MAX_LATEST_USER_COUNT = 20;

    /**
     * Read-modify-write of the whole array. The first earlier entry equal to person (by
     * SaveSearchUser.equals) is removed and person is appended, so the newest user is last. Past
     * 20 entries, index 0, the oldest, is dropped. Example: 20 saved users plus a new one makes
     * 21, so index 0 goes and 20 remain.
     */
    public static void addLatestUser(Context context, SaveSearchUser person) {
        try {
            Editor e = getPreference(context).edit();
            int oldTagIndex = -1;
            JSONArray json = new JSONArray();

            // getLatestUserList returns null after a parse failure, having already wiped storage,
            // so the list starts empty in that case.
            List<SaveSearchUser> tags = getLatestUserList(context);
            if (tags == null) {
                tags = new ArrayList<>();
            }

            // 검색어 있으면 지우고 새로 갱신
            if (tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    SaveSearchUser savedPerson = tags.get(i);
                    if (person.equals(savedPerson)) {
                        oldTagIndex = i;
                        break;
                    }
                }

                if (oldTagIndex != -1) {
                    tags.remove(oldTagIndex);
                }
            }

            // Appending after the removal moves an existing user to the end instead of keeping two
            // copies.
            tags.add(person);
            if (tags.size() > MAX_LATEST_USER_COUNT) {
                tags.remove(0);
            }

            for (SaveSearchUser tag : tags) {
                JSONObject jsonObj = tag.toJSONObject();
                json.put(jsonObj);
            }

            e.putString(LATEST_USER, json.toString());
            e.commit();

        } catch (Exception ex) {
            DLog.e(TAG, "add latest user error", ex);
        }
    }

    /**
     * Does nothing when no users are stored. Entries equal to person are removed, and the rest are
     * written back in their original order.
     */
    public static void removeLatestUser(Context context, SaveSearchUser person) {

        try {
            Editor e = getPreference(context).edit();
            JSONArray json = new JSONArray();

            List<SaveSearchUser> tags = getLatestUserList(context);

            if (tags == null || tags.isEmpty()) {
                return;
            }

            // 검색어 있으면 지우고 새로 갱신
            for (int i = 0; i < tags.size(); i++) {
                SaveSearchUser savedPerson = tags.get(i);
                if (person.equals(savedPerson)) {
                    tags.remove(i);
                }
            }

            for (SaveSearchUser tag : tags) {
                JSONObject jsonObj = tag.toJSONObject();
                json.put(jsonObj);
            }

            e.putString(LATEST_USER, json.toString());
            e.commit();
        } catch (Exception ex) {
            DLog.e(TAG, "remove latest user error", ex);
        }

    }

    /**
     * An empty string means no history and gives an empty list. On any error, such as malformed
     * JSON or a failing fromJSONObject, it logs, wipes the stored history and returns null. The
     * next call then starts from an empty list.
     */
    public static ArrayList<SaveSearchUser> getLatestUserList(Context context) {
        try {
            ArrayList<SaveSearchUser> tagList = new ArrayList<>();
            String json = QoopicPreferences.getPreference(context).getString(LATEST_USER, "");
            if (TextUtils.isEmpty(json)) {
                return tagList;
            }

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                tagList.add(SaveSearchUser.fromJSONObject(jsonArray.getJSONObject(i)));
            }
            return tagList;
        } catch (Exception e) {
            DLog.e(TAG, "get latest user list error", e);
            clearLatestUserList(context);
        }
        return null;
    }


    public static void clearLatestUserList(Context context) {
        try {
            Editor e = getPreference(context).edit();

            // Empty string, which getLatestUserList reads as no history.
            e.putString(LATEST_USER, "");
            e.commit();

        } catch (Exception e) {
            DLog.e(TAG, "clear latest user list error", e);
        }
    }


    /**
     * Copies the staged value from setNoticeCreatedAtTemp into NOTICE_CREATED_AT. If nothing was
     * staged it stores 0, so setNoticeCreatedAtTemp has to run first for a meaningful value.
     */
    public static void setNoticeCreatedAt(Context context) {
        long noticeCreatedAt = getPreference(context).getLong(NOTICE_CREATED_AT_TEMP, 0);
        Editor e = getPreference(context).edit();
        e.putLong(NOTICE_CREATED_AT, noticeCreatedAt);
        e.commit();
    }

    public static long getNoticeCreatedAt(Context context) {
        // 0 until setNoticeCreatedAt has copied a staged value.
        return getPreference(context).getLong(NOTICE_CREATED_AT, 0);
    }

    /**
     * Stages a notice creation time; getNoticeCreatedAt keeps returning the old value until
     * setNoticeCreatedAt copies this one over.
     */
    public static void setNoticeCreatedAtTemp(Context context, long createdAt) {
        Editor e = getPreference(context).edit();
        e.putLong(NOTICE_CREATED_AT_TEMP, createdAt);
        e.commit();
    }

    /**
     * Constant true; it reads no stored setting.
     */
    public static boolean getContentAppMode() {
        return true;
    }

    public static void setSwitchPhoto(Context context, boolean isCheck) {
        Editor e = getPreference(context).edit();
        e.putBoolean(SWITCH_PHOTO, isCheck);
        e.commit();
    }

    public static boolean getSwitchPhoto(Context context) {
        return getPreference(context).getBoolean(SWITCH_PHOTO, false);
    }

    public static void setFilterTypes(Context context, String value) {
        Editor e = getPreference(context).edit();
        e.putString(FILTER_TYPE_STRING, value);

        e.commit();
    }

    public static String getFilterTypes(Context context) {
        // Null when never set, unlike the temporary filter string, which has a built-in default.
        return getPreference(context).getString(FILTER_TYPE_STRING, null);
    }


    public static void setTemporaryFilterTypes(Context context, String value) {
        Editor e = getPreference(context).edit();
        e.putString(TEMPORARY_FILTER_TYPE_STRING, value);
        e.commit();
    }

    /**
     * The default joins allage, allskintone and allskintype with commas and no spaces, in that
     * order.
     */
    public static String getTemporaryFilterTypes(Context context) {
        return getPreference(context).getString(TEMPORARY_FILTER_TYPE_STRING,
                FilterType.allage.toString() + "," + FilterType.allskintone.toString() + "," + FilterType.allskintype.toString());

    }

    private static final String SCREEN_MODE = "SCREEN_MODE";

    public static void setScreenMode(Context context, int value) {
        Editor e = getPreference(context).edit();
        e.putInt(SCREEN_MODE, value);
        e.commit();
    }

    public static int getScreenMode(Context context) {
        // Default screen mode is 1 when nothing was stored.
        return getPreference(context).getInt(SCREEN_MODE, 1);
    }

    public static void setVersionName(Context context, String versionName) {
        Editor e = getPreference(context).edit();
        e.putString(UPDATED_VERSION_NAME, versionName);
        e.commit();
    }

    public static String getVersionName(Context context) {
        // Empty string until a version name has been saved.
        return getPreference(context).getString(UPDATED_VERSION_NAME, "");
    }

    /**
     * Jackson parses the stored JSON object into a map from TalkCategory to millis, matching keys
     * to enum names. A null context, missing data or any parse error returns a new empty HashMap,
     * so the caller can put into the result.
     */
    public static Map<TalkCategory, Long> getCommunityLatestDate(Context context) {
        if (context == null) {
            return new HashMap<>();
        }

        String latestData = QoopicPreferences.getPreference(context).getString(COMMUNITY_LATEST_DATE, null);
        if (latestData == null) {
            return new HashMap<>();
        }

        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(latestData, new TypeReference<Map<TalkCategory, Long>>() {
            });
        } catch (IOException e) {
            UserLog.w(TAG, "get community latest date error", e);
        } catch (Exception e) {
            UserLog.e(TAG, "get community latest date error", e);
        }
        return new HashMap<>();
    }

    /**
     * Replaces the whole stored map. A null context or map is ignored, and serialization errors
     * are only logged.
     */
    public static void setCommunityLatestDate(Context context, Map<TalkCategory, Long> map) {
        if (context == null || map == null) {
            return;
        }

        try {
            String text = new ObjectMapper().writeValueAsString(map);
            Editor e = getPreference(context).edit();
            e.putString(COMMUNITY_LATEST_DATE, text);
            e.commit();
        } catch (JsonProcessingException e) {
            UserLog.w(TAG, "set community latest date error", e);
        } catch (Exception e) {
            UserLog.e(TAG, "set community latest date error", e);
        }
    }

    /**
     * Loads the current map, sets this category's time and saves the whole map back, so other
     * categories keep their times. A null context, category or time is ignored.
     */
    public static void setCommunityLatestDate(Context context, TalkCategory bord, Long time) {
        if (context == null || bord == null || time == null) {
            return;
        }

        Map<TalkCategory, Long> map = getCommunityLatestDate(context);
        map.put(bord, time);
        setCommunityLatestDate(context, map);
    }


    /**
     * Both question-notice times default to 0 and ignore a null context. Errors while reading or
     * writing are logged, and the getters return 0.
     */
    public static void setQuestionNoticeShowTimeMillis(Context context, long timeMillis) {
        if (context == null) {
            return;
        }

        try {
            Editor e = getPreference(context).edit();
            e.putLong(QUESTION_NOTICE_SHOW_TIME_MILLIS, timeMillis);
            e.commit();
        } catch (Exception ex) {
            DLog.e(TAG, "set question notice show time millis error", ex);
        }
    }

    public static long getQuestionNoticeShowTimeMillis(Context context) {
        if (context == null) {
            return 0;
        }

        try {
            return getPreference(context).getLong(QUESTION_NOTICE_SHOW_TIME_MILLIS, 0);
        } catch (Exception e) {
            DLog.e(TAG, "get question notice show time millis error", e);
        }
        return 0;
    }

    public static void setQuestionNoticeCloseTimeMillis(Context context, long timeMillis) {
        if (context == null) {
            return;
        }

        try {
            Editor e = getPreference(context).edit();
            e.putLong(QUESTION_NOTICE_CLOSE_TIME_MILLIS, timeMillis);
            e.commit();
        } catch (Exception ex) {
            DLog.e(TAG, "set question notice close time millis error", ex);
        }
    }

    public static long getQuestionNoticeCloseTimeMillis(Context context) {
        if (context == null) {
            return 0;
        }

        try {
            return getPreference(context).getLong(QUESTION_NOTICE_CLOSE_TIME_MILLIS, 0);
        } catch (Exception e) {
            DLog.e(TAG, "get question notice close time millis error", e);
        }
        return 0;
    }

    public static void setInstagramAccessToken(Context context, String accessToken) {
        Editor e = getPreference(context).edit();
        e.putString(INSTAGRAM_ACCESS_TOKEN, accessToken);
        e.commit();
    }

    public static String getInstagramAccessToken(Context context) {
        // Null when no token has been saved.
        return getPreference(context).getString(INSTAGRAM_ACCESS_TOKEN, null);
    }

    /**
     * Saves name and phone number in one commit; each getter returns null when its value was never
     * saved.
     */
    public static void saveAnonymousLoginInfo(Context context, String userName, String phoneNumber) {
        Editor e = getPreference(context).edit();
        e.putString(ANONYMOUS_LOGIN_NAME, userName);
        e.putString(ANONYMOUS_LOGIN_PHONE_NUMBER, phoneNumber);
        e.commit();
    }

    public static String getAnonymousLoginInfoName(Context context) {
        return getPreference(context).getString(ANONYMOUS_LOGIN_NAME, null);
    }

    public static String getAnonymousLoginInfoPhoneNumber(Context context) {
        return getPreference(context).getString(ANONYMOUS_LOGIN_PHONE_NUMBER, null);
    }

    /**
     * Joined straight to the tag with no separator: tag "home" gives "APP_COACH_DATA_PREFIXhome".
     */
    private static final String APP_COACH_DATA_PREFIX = "APP_COACH_DATA_PREFIX";

    /**
     * Marks a tag as coached. Nothing here sets it back to false except clear(), and a null
     * context or tag is ignored.
     */
    public static void saveAppCoachedData(Context context, String coachTag) {
        if (context == null || coachTag == null) {
            return;
        }

        Editor editor = getPreference(context).edit();
        editor.putBoolean(APP_COACH_DATA_PREFIX + coachTag, true);
        editor.commit();
    }

    /**
     * False for a null context or tag and for any tag never marked.
     */
    public static boolean isCoached(Context context, String coachTag) {
        if (context == null || coachTag == null) {
            return false;
        }

        return getPreference(context).getBoolean(APP_COACH_DATA_PREFIX + coachTag, false);
    }

    private static final String CONVERSION_ISSUE_READ = "CONVERSION_ISSUE_READ";

    /**
     * One-way flag: only true is ever written, so checkIssueReadConversion stays true until
     * clear().
     */
    public static void saveIssueReadConversion(Context context) {
        if (context == null) {
            return;
        }

        Editor editor = getPreference(context).edit();
        editor.putBoolean(CONVERSION_ISSUE_READ, true);
        editor.commit();
    }

    public static boolean checkIssueReadConversion(Context context) {
        if (context == null) {
            return false;
        }

        return getPreference(context).getBoolean(CONVERSION_ISSUE_READ, false);
    }

    private static final String CONVERSION_REGISTRATION = "CONVERSION_REGISTRATION";

    /**
     * One-way flag like the issue-read one: set once, read by checkRegistrationConversion.
     */
    public static void saveRegistrationConversion(Context context) {
        if (context == null) {
            return;
        }

        Editor editor = getPreference(context).edit();
        editor.putBoolean(CONVERSION_REGISTRATION, true);
        editor.commit();
    }

    public static boolean checkRegistrationConversion(Context context) {
        if (context == null) {
            return false;
        }

        return getPreference(context).getBoolean(CONVERSION_REGISTRATION, false);
    }

    private static final String FIRST_EXPERIENCE_DATA_PREFIX = "FIRST_EXPERIENCE_DATA_PREFIX";

    /**
     * A null context or an empty tag is ignored; otherwise the tag is marked as already
     * experienced.
     */
    public static void saveFirstExperienceData(Context context, String categoryTag) {
        if (context == null || TextUtils.isEmpty(categoryTag)) {
            return;
        }

        Editor editor = getPreference(context).edit();
        editor.putBoolean(FIRST_EXPERIENCE_DATA_PREFIX + categoryTag, true);
        editor.commit();
    }

    /**
     * Inverted flag: true until saveFirstExperienceData has run for the tag. A null context or
     * empty tag returns false, meaning it is not treated as first.
     */
    public static boolean isFirstExperience(Context context, String categoryTag) {
        if (context == null || TextUtils.isEmpty(categoryTag)) {
            return false;
        }

        return !getPreference(context).getBoolean(FIRST_EXPERIENCE_DATA_PREFIX + categoryTag, false);
    }

    private static final String USER_CHECKED_NOTICE_UUID = "USER_CHECKED_NOTICE_UUID";

    /**
     * A null noticeUuid removes the key, after which the getter returns null.
     */
    public static void saveUserCheckedNoticeUuid(Context context, String noticeUuid) {
        if (context == null) {
            return;
        }

        Editor editor = getPreference(context).edit();
        editor.putString(USER_CHECKED_NOTICE_UUID, noticeUuid);
        editor.commit();
    }

    public static String getUserCheckedNoticeUuid(Context context) {
        if (context == null) {
            return null;
        }

        return getPreference(context).getString(USER_CHECKED_NOTICE_UUID, null);
    }

    /**
     * Joined straight to a tag: TAG_TIMESTAMP_NOTICE forms the key "PREFIX_TIMESTAMP_NOTICE".
     */
    public static final String PREFIX_TIMESTAMP = "PREFIX_TIMESTAMP_";

    public static final String TAG_TIMESTAMP_NOTICE = "NOTICE";
    public static final String TAG_TIMESTAMP_TERM = "TERM";
    public static final String TAG_TIMESTAMP_PRIVATE = "PRIVATE";

    /**
     * Ignores a null context or an empty tag, so no value is ever stored under the bare prefix.
     */
    public static void setTimestamp(Context context,
                                    String tag,
                                    long value) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        Editor editor = getPreference(context).edit();
        editor.putLong(PREFIX_TIMESTAMP + tag, value);
        editor.commit();
    }

    /**
     * Returns 0 for a null context, an empty tag, or a tag never stored.
     */
    public static long getTimestamp(Context context,
                                    String tag) {
        if (context == null) {
            return 0;
        }

        if (TextUtils.isEmpty(tag)) {
            return 0;
        }

        return getPreference(context).getLong(PREFIX_TIMESTAMP + tag, 0);
    }

    private static final String PERMISSION_REQUESTED_EXTERNAL_STORAGE = "PERMISSION_REQUESTED_EXTERNAL_STORAGE";

    /**
     * Records whether storage permission was already asked for; false until saved, and a null
     * context is ignored.
     */
    public static void saveExternalStoragePermissionRequested(Context context, boolean isRequested) {
        if (context == null) {
            return;
        }

        Editor editor = getPreference(context).edit();
        editor.putBoolean(PERMISSION_REQUESTED_EXTERNAL_STORAGE, isRequested);
        editor.commit();
    }

    public static boolean isExternalStoragePermissionRequested(Context context) {
        if (context == null) {
            return false;
        }

        return getPreference(context).getBoolean(PERMISSION_REQUESTED_EXTERNAL_STORAGE, false);
    }

    private static final String PERMISSION_REQUESTED_CAMERA = "PERMISSION_REQUESTED_CAMERA";

    /**
     * Same pattern as the storage permission flag, under its own key.
     */
    public static void saveCameraPermissionRequested(Context context, boolean isRequested) {
        if (context == null) {
            return;
        }

        Editor editor = getPreference(context).edit();
        editor.putBoolean(PERMISSION_REQUESTED_CAMERA, isRequested);
        editor.commit();
    }

    public static boolean isCameraPermissionRequested(Context context) {
        if (context == null) {
            return false;
        }

        return getPreference(context).getBoolean(PERMISSION_REQUESTED_CAMERA, false);
    }

    private static final String KEY_IS_SILENT_PUSH_MODE = "KEY_IS_SILENT_PUSH_MODE";

    /**
     * Any exception while opening the file, such as a null context before the handle is cached, is
     * logged and read as false.
     */
    public static boolean isSilentPushMode(Context context) {
        try {
            return getPreference(context).getBoolean(KEY_IS_SILENT_PUSH_MODE, false);
        } catch (Exception e) {
            DLog.e(TAG, "is silent push mode error", e);
        }
        return false;
    }

    public static void setSilentPushMode(Context context, boolean isSilent) {
        try {
            Editor editor = getPreference(context).edit();
            editor.putBoolean(KEY_IS_SILENT_PUSH_MODE, isSilent);
            editor.commit();
        } catch (Exception e) {
            DLog.e(TAG, "set silent push mode error", e);
        }
    }

    private static final String KEY_APP_RATE_COUNT = "KEY_APP_RATE_COUNT";

    /**
     * Click count used for the rate prompt; default 0, and failures are only logged.
     */
    public static void setAppRateCount(Context context, int clickCount) {
        try {
            Editor editor = getPreference(context).edit();
            editor.putInt(KEY_APP_RATE_COUNT, clickCount);
            editor.commit();
        } catch (Exception e) {
            DLog.e(TAG, "set enable coach click error", e);
        }
    }

    public static int getAppRateCount(Context context) {
        try {
            return getPreference(context).getInt(KEY_APP_RATE_COUNT, 0);
        } catch (Exception e) {
            DLog.e(TAG, "is enable coach click error", e);
        }
        return 0;
    }

    private static final String KEY_TALK_CATEGORY_LIST = "KEY_TALK_CATEGORY_LIST";

    /**
     * Stored as a JSON array of enum names. Names that are not TalkCategory constants are skipped
     * silently, so the result can be shorter than the stored array. An empty store gives an empty
     * list, and malformed JSON gives null.
     */
    public static ArrayList<TalkCategory> getTalkCategoryDataList(Context context) {
        try {
            ArrayList<TalkCategory> talkCategories = new ArrayList<>();
            String json = QoopicPreferences.getPreference(context).getString(KEY_TALK_CATEGORY_LIST, "");
            if (TextUtils.isEmpty(json)) {
                return talkCategories;
            }

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String talkCategoryName = jsonArray.getString(i);
                TalkCategory talkCategory = null;
                try {
                    talkCategory = TalkCategory.valueOf(talkCategoryName);
                } catch (Exception en) {
                }
                if (talkCategory != null) {
                    talkCategories.add(talkCategory);
                }
            }
            return talkCategories;
        } catch (Exception e) {
            DLog.e(TAG, "get talk category data list error", e);
        }
        return null;
    }

    /**
     * Writes each non-null category's name() in list order. name() matches the valueOf used when
     * reading, whatever toString returns.
     */
    public static void setTalkCategoryDataList(Context context, List<TalkCategory> talkCategories) {
        try {
            Editor e = getPreference(context).edit();
            JSONArray json = new JSONArray();

            for (int i = 0; i < talkCategories.size(); i++) {
                TalkCategory person = talkCategories.get(i);
                if (person != null) {
                    json.put(person.name());
                }
            }

            e.putString(KEY_TALK_CATEGORY_LIST, json.toString());
            e.commit();
        } catch (Exception ex) {
            DLog.e(TAG, "set talk category data list error", ex);
        }
    }

    public static void clearTalkCategoryDataList(Context context) {
        try {
            Editor e = getPreference(context).edit();
            // Empty string, which getTalkCategoryDataList reads as an empty list.
            e.putString(KEY_TALK_CATEGORY_LIST, "");
            e.commit();
        } catch (Exception ex) {
            DLog.e(TAG, "clear talk category data list error", ex);
        }
    }

    private static final String KEY_REFERRAL_CODE = "KEY_REFERRAL_CODE";

    public static void clearReferralCode(Context context) {
        try {
            Editor editor = getPreference(context).edit();
            // Stores an empty string rather than removing the key, so getReferralCode returns ""
            // afterwards.
            editor.putString(KEY_REFERRAL_CODE, "");
            editor.commit();
        } catch (Exception e) {
            DLog.e(TAG, "clear referral code error", e);
        }
    }

    public static void saveReferralCode(Context context, String referralCode) {
        try {
            Editor editor = getPreference(context).edit();
            editor.putString(KEY_REFERRAL_CODE, referralCode);
            editor.commit();
        } catch (Exception e) {
            DLog.e(TAG, "save referral code error", e);
        }
    }

    /**
     * Empty string when none is saved; null only when reading throws.
     */
    public static String getReferralCode(Context context) {
        try {
            return getPreference(context).getString(KEY_REFERRAL_CODE, "");
        } catch (Exception e) {
            DLog.e(TAG, "get referral code error", e);
        }
        return null;
    }

    private static final String KEY_FORCE_CLOSED_AD_KEY_LIST = "KEY_FORCE_CLOSED_AD_KEY_LIST";
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, the time a closed ad key stays in the list.
     */
    private static final long FORCE_CLOSED_TIME_MILLIS = 1000 * 60 * 60 * 24; // 하루
    private static final String KEY_AD_KEY = "ad_key";
    private static final String KEY_TIME_STAMP = "timestamp";
    /**
     * On save, at most this many of the newest unexpired entries are written back.
     */
    private static final int AD_KEY_LIST_SIZE = 5;

    public static void clearForceCloseAdKeyList(Context context) {
        try {
            Editor editor = getPreference(context).edit();
            editor.putString(KEY_FORCE_CLOSED_AD_KEY_LIST, "");
            editor.commit();
        } catch (Exception e) {
            DLog.e(TAG, "clear force close ad key error", e);
        }
    }

    /**
     * Returns null when nothing is stored; otherwise the stored objects whose timestamp is under a
     * day old. Example: saved at 5,000,000 ms, an entry is kept while now < 91,400,000 ms. An
     * unparseable timestamp drops only that entry. An object with no timestamp key makes getString
     * throw outside the inner try, and the whole read returns null.
     */
    private static List<JSONObject> getForceCloseAdKeyJsonObjectList(Context context) {
        try {
            String json = getPreference(context).getString(KEY_FORCE_CLOSED_AD_KEY_LIST, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            JSONArray jsonArray = new JSONArray(json);
            List<JSONObject> forceCloseAdKeyList = new ArrayList<>();
            long nowTimeMillis = System.currentTimeMillis();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    String timeStamp = jsonObject.getString(KEY_TIME_STAMP);
                    try {
                        long time = Long.valueOf(timeStamp);
                        if (nowTimeMillis < time + FORCE_CLOSED_TIME_MILLIS) {
                            forceCloseAdKeyList.add(jsonObject);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return forceCloseAdKeyList;
        } catch (Exception e) {
            DLog.e(TAG, "get force close ad key error", e);
        }
        return null;
    }

    /**
     * Empty keys are ignored. The new key is appended to the unexpired entries with the current
     * millis. Since the read drops expired entries, every save prunes them. Past five entries,
     * only the last five, the newest, are written. Example: five unexpired entries plus the new
     * one makes six, so startPosition is 1 and indices 1 to 5 are saved. The same ad key can
     * appear more than once.
     */
    public static void saveForceCloseAdKey(Context context, String adKey) {
        try {
            if (TextUtils.isEmpty(adKey)) {
                return;
            }

            List<JSONObject> forceCloseAdKeyList = getForceCloseAdKeyJsonObjectList(context);
            if (forceCloseAdKeyList == null) {
                forceCloseAdKeyList = new ArrayList<>();
            }

            long time = System.currentTimeMillis();

            Map<String, String> map = new HashMap<>();
            map.put(KEY_AD_KEY, adKey);
            map.put(KEY_TIME_STAMP, String.valueOf(time));

            // Both values are strings, which is why the reader converts the timestamp with
            // Long.valueOf.
            JSONObject jsonObject = new JSONObject(map);
            forceCloseAdKeyList.add(jsonObject);

            List<JSONObject> needSaveList;
            if (forceCloseAdKeyList.size() > AD_KEY_LIST_SIZE) {
                int startPosition = forceCloseAdKeyList.size() - AD_KEY_LIST_SIZE;
                needSaveList = forceCloseAdKeyList.subList(startPosition, forceCloseAdKeyList.size());
            } else {
                needSaveList = forceCloseAdKeyList;
            }

            JSONArray jsonArray = new JSONArray();
            for (JSONObject informationSearch : needSaveList) {
                jsonArray.put(informationSearch);
            }

            Editor editor = getPreference(context).edit();
            editor.putString(KEY_FORCE_CLOSED_AD_KEY_LIST, jsonArray.toString());
            editor.commit();
        } catch (Exception e) {
            DLog.e(TAG, "save force close ad key error", e);
        }

    }

    /**
     * Maps the unexpired entries to their ad keys, skipping empty ones. Returns null when nothing
     * is stored, or when an entry has no ad_key, since getString then throws and the catch returns
     * null.
     */
    public static List<String> getForceCloseAdKeyList(Context context) {
        try {
            List<JSONObject> jsonObjectList = getForceCloseAdKeyJsonObjectList(context);
            if (jsonObjectList == null) {
                return null;
            }

            List<String> forceClosedAdKeyList = new ArrayList<>();
            for (JSONObject jsonObject : jsonObjectList) {
                if (jsonObject == null) {
                    continue;
                }

                String adKey = jsonObject.getString(KEY_AD_KEY);
                if (TextUtils.isEmpty(adKey)) {
                    continue;
                }

                forceClosedAdKeyList.add(adKey);
            }
            return forceClosedAdKeyList;
        } catch (Exception e) {
            DLog.e(TAG, "get force close ad key error", e);
        }
        return null;
    }

}
