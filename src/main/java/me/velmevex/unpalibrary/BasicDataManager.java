/*
 * A process-wide singleton that must get initContext before use; it then loads the saved token and
 * user into fields, and every save updates the field and writes its JSON to the same preference
 * file with commit. Device uuid and federated values are read from and written to preferences on
 * each call instead of being cached. Through IManagerProtocol it supplies the token, versions, app
 * type, platform and language, and it stores tokens passed to refreshToken.
 */
package me.velmevex.unpalibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.UUID;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestAuthorizeByFacebook;
import me.velmevex.library.entity.type.AppType;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.entity.type.Language;
import me.velmevex.library.network.protocol.IManagerProtocol;
import me.velmevex.unpalibrary.utils.DLog;
import me.velmevex.unpalibrary.utils.Installation;

/**
 * Holds the session of the earlier app: the device uuid, the saved token, the federated (Facebook
 * or Kakao) login data and the current user, kept in shared preferences so that they outlive the
 * process. It is the network layer's IManagerProtocol.
 */
public class BasicDataManager implements IManagerProtocol
{
    private static final String TAG = BasicDataManager.class.getSimpleName();

    /**
     * All values live in one private preference file: the token and the user as JSON text, the
     * device uuid and the federated values as plain strings.
     */
    private static final String PREFERENCE_NAME = "BASIC_DATA";
    private static final String KEY_DEVICE_UUID = "DEVICE_UUID";
    private static final String KEY_TOKEN = "TOKEN";
    private static final String KEY_CURRENT_USER = "CURRENT_USER";
    private static final String KEY_FEDERATED_ID = "FEDERATED_ID";
    private static final String KEY_FEDERATED_TOKEN = "FEDERATED_TOKEN";

    /** The API version the app speaks, sent in the Accept header. */
    private static final String API_VERSION = "2.992";

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from making
     * two instances.
     */
    private static BasicDataManager instance;

    /**
     * Keeps the saved token and user field by field (not through their getters, some of which
     * compute values), so what is read back is what was written.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Null until initContext runs; getPreference dereferences it, so preference calls before then
     * fail, with write catching and logging the error, while getLanguage checks for null.
     */
    private Context context;
    private Token token;
    private User currentUser;

    private BasicDataManager()
    {
    }

    public static synchronized BasicDataManager getInstance()
    {
        if (instance == null)
            instance = new BasicDataManager();
        return instance;
    }

    public void initContext(Context context)
    {
        // Keeps the application context, which lives as long as the process, rather than an
        // Activity that could be leaked; the passed context is the fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Saved values load once here; afterwards getToken and getCurrentUser answer from the
        // fields, and a value that fails to parse starts as null.
        this.token = read(KEY_TOKEN, Token.class);
        this.currentUser = read(KEY_CURRENT_USER, User.class);
    }

    private SharedPreferences getPreference()
    {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> clazz)
    {
        try
        {
            String json = getPreference().getString(key, null);
            // A missing key gives null without touching the mapper.
            return json != null ? mapper.readValue(json, clazz) : null;
        }
        catch (Exception e)
        {
            DLog.e(TAG, "read " + key + " error", e);
            return null;
        }
    }

    private void write(String key, Object value)
    {
        try
        {
            // commit writes synchronously; putString with null removes the key, so saving null
            // erases the entry.
            getPreference().edit().putString(key, value != null ? mapper.writeValueAsString(value) : null).commit();
        }
        catch (Exception e)
        {
            // A failed serialization is only logged: the field set by the caller has still
            // changed, but the file keeps its older value.
            DLog.e(TAG, "write " + key + " error", e);
        }
    }

    /**
     * The token of the signed-in (or anonymous) user, or null when there is none.
     */
    public synchronized Token getToken()
    {
        return token;
    }

    public synchronized void saveToken(Token token)
    {
        // Field first, then the file, both under this lock, so callers of getToken wait until the
        // save is done.
        this.token = token;
        write(KEY_TOKEN, token);
    }

    public synchronized void resetToken()
    {
        saveToken(null);
        // Clearing the token also drops the federated id and token; the current user is left as it
        // is.
        getPreference().edit().remove(KEY_FEDERATED_ID).remove(KEY_FEDERATED_TOKEN).commit();
    }

    /**
     * The token that signs the app's own calls (login, device and authentication requests): the
     * saved token where there is one; null sends such a call unsigned.
     */
    @Override
    public Token getDefaultToken()
    {
        return getToken();
    }

    @Override
    public void refreshToken(Token token)
    {
        // Tokens handed back by the network layer are saved like any other, so they outlive the
        // process.
        saveToken(token);
    }

    public boolean hasAnonymousToken()
    {
        // True only when a token exists, LoginProcessHelper reports no login, and an anonymous
        // login name is saved.
        return getToken() != null && !LoginProcessHelper.isLogin() && !TextUtils.isEmpty(getAnonymousUserName());
    }

    public String getAnonymousUserName()
    {
        return QoopicPreferences.getAnonymousLoginInfoName(context);
    }

    public synchronized User getCurrentUser()
    {
        return currentUser;
    }

    public synchronized void setCurrentUser(User user)
    {
        this.currentUser = user;
        // Null removes the saved user; resetCurrentUser relies on this.
        write(KEY_CURRENT_USER, user);
    }

    public synchronized void resetCurrentUser()
    {
        setCurrentUser(null);
    }

    /**
     * The device uuid: the one kept in preferences, else the one in the installation file, else a
     * new random one; the value found is kept in preferences.
     */
    public synchronized String getDeviceId()
    {
        // Synchronized so two first calls cannot each create and store a different random uuid; an
        // empty saved value counts as missing.
        String uuid = getPreference().getString(KEY_DEVICE_UUID, null);
        if (TextUtils.isEmpty(uuid))
        {
            uuid = Installation.getDeviceUid();
            if (TextUtils.isEmpty(uuid))
                uuid = UUID.randomUUID().toString();
            getPreference().edit().putString(KEY_DEVICE_UUID, uuid).commit();
        }
        return uuid;
    }

    public boolean saveDeviceUuidToFileFromSharedPreference()
    {
        // May create and save the device uuid first, through getDeviceId, before writing it to the
        // installation file.
        return Installation.storeDeviceUidFile(getDeviceId());
    }

    public void setFederatedId(String federatedId)
    {
        // Federated values skip the lock and the field cache: each call goes straight to the
        // preference file.
        getPreference().edit().putString(KEY_FEDERATED_ID, federatedId).commit();
    }

    public String getFederatedId()
    {
        return getPreference().getString(KEY_FEDERATED_ID, null);
    }

    public void saveFederatedToken(String federatedToken)
    {
        getPreference().edit().putString(KEY_FEDERATED_TOKEN, federatedToken).commit();
    }

    public String getFederatedToken()
    {
        return getPreference().getString(KEY_FEDERATED_TOKEN, null);
    }

    @Override
    public String getAppVersion()
    {
        return MonyApplication.getVersionName();
    }

    @Override
    public String getVersion()
    {
        return API_VERSION;
    }

    @Override
    public AppType getAppType()
    {
        return AppType.sns;
    }

    @Override
    public DeviceType getPlatform()
    {
        return DeviceType.android;
    }

    @Override
    public Language getLanguage()
    {
        Language language = context != null ? QoopicPreferences.getLocale(context) : null;
        // Falls back to Language.ko when there is no context yet or no saved locale.
        return language != null ? language : Language.ko;
    }

    @Override
    public void setLog(String TAG, String Function, String Comment, Exception e)
    {
        // Example: function "load" and comment "timeout" log "load : timeout" under the given tag,
        // with e attached.
        DLog.e(TAG, Function + " : " + Comment, e);
    }

    /**
     * The federated login's request for a new token: the saved Facebook or Kakao access token,
     * with Kakao's provider when the user signed in with Kakao.
     */
    @Override
    public RequestAuthorizeByFacebook getAuthorizeByFacebook(String deviceUuid)
    {
        RequestAuthorizeByFacebook request = new RequestAuthorizeByFacebook();
        request.setDeviceUuid(deviceUuid);
        // Null when no federated token was saved; without a Kakao login state the provider stays
        // unset.
        request.setToken(getFederatedToken());
        if (LoginProcessHelper.LoginType.KAKAO.equals(LoginProcessHelper.getLoginState()))
            request.setProvider("kapi.kakao.com");
        return request;
    }
}
