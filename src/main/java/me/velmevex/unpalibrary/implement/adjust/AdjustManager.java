/*
 * Wraps the Adjust SDK in a lazily created singleton. init configures and starts the SDK, forwards
 * activity resume and pause to Adjust, and tries to attach the logged-in user's uuid and nickname
 * as session callback parameters. sendAdjustEvent builds an event from a token, optional key/value
 * pairs and optional revenue in KRW. Until the session parameters have been set once, it retries
 * setting them before each event. Every public method catches every exception and only logs it, so
 * a tracking failure never reaches the caller.
 */
package me.velmevex.unpalibrary.implement.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeviceIdsRead;
import com.ui.monyapp.R;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class AdjustManager {
    private static final String TAG = "AdjustManager";
    private static AdjustManager instance = null;
    /**
     * Set to true only after uuid and nickname are added, and never set back to false here, so the
     * session parameters are retried until the first success and never after.
     */
    private boolean isSetSessionParameter = false;

    private AdjustManager() {
        isSetSessionParameter = false;
    }

    public static AdjustManager getInstance() {
        if(instance == null) {
            instance = new AdjustManager();
        }
        return instance;
    }

    /**
     * Expected to run once with the Application; it registers a lifecycle callback each time it is
     * called.
     */
    public void init(Application application) {
        try {
            boolean isTest = JobDef.TEST_MODE;
            DLog.d(TAG, "[AJ_LOG] adjust manager init start! sand box mode : " + isTest);

            // Runs before Adjust.onCreate, so a user who is already logged in has the parameters
            // in place when the SDK starts its first session; otherwise sendAdjustEvent retries
            // later.
            checkAndSetSessionParameter();

            String appToken = application.getString(R.string.adjust_app_token);
            // JobDef.TEST_MODE picks the sandbox environment with verbose SDK logging; otherwise
            // production with SDK logging suppressed.
            String environment = isTest ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;

            AdjustConfig config = new AdjustConfig(application, appToken, environment);

            config.setLogLevel(isTest ? LogLevel.VERBOSE : LogLevel.SUPRESS);

            config.setAppSecret(0L, 0L, 0L, 0L, 0L); // set app secret

            Adjust.onCreate(config);

            // Adjust measures sessions from onResume/onPause calls, and this callback supplies
            // them for every activity in the app.
            application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

            // Only in test mode, the advertising id is read asynchronously and just logged.
            if(isTest) {
                Adjust.getGoogleAdId(application, new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(String gai) {
                        try {
                            DLog.d(TAG, "[AJ_LOG] gai : " + gai);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                });
            }
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * With a null context, this falls back to the overload that takes no context.
     */
    public void sendPushToken(Context context, String pushToken) {
        try {
            if(context != null) {
                Adjust.setPushToken(pushToken, context);
            } else {
                Adjust.setPushToken(pushToken);
            }

            DLog.d(TAG, "[AJ_LOG] push token : " + pushToken);
        } catch (Exception e) {
            DLog.e(TAG, "send push token error", e);
        }
    }

    /**
     * Sends the event without revenue, because the revenue branch needs a value above zero.
     */
    public void sendAdjustEvent(String eventCode, List<Pair<String, String>> parameters) {
        sendAdjustEvent(eventCode, parameters, 0);
    }

    /**
     * Revenue of zero or less is not attached; for example, revenue 3000 adds 3000 KRW to the
     * event. A null or empty eventCode sends nothing, but the session parameters are still tried
     * first.
     */
    public void sendAdjustEvent(String eventCode, List<Pair<String, String>> parameters, double revenue) {
        try {
            if(!isSetSessionParameter) {
                checkAndSetSessionParameter();
            }

            // Create event
            if(!TextUtils.isEmpty(eventCode)) {
                AdjustEvent event = new AdjustEvent(eventCode);

                DLog.d(TAG, "[AJ_LOG] ---- event : " + eventCode + "----");

                // Add parameter
                if(parameters != null) {
                    for (Pair<String, String> parameter : parameters) {
                        // Null entries are skipped, but a pair whose own key or value is null is
                        // passed to the SDK as it is.
                        if(parameter == null) continue;

                        event.addCallbackParameter(parameter.first, parameter.second);
                        DLog.d(TAG, "[AJ_LOG] " + parameter.first + ":" + parameter.second);
                    }
                }

                // Add revenue
                if(revenue > 0) {
                    event.setRevenue(revenue, "KRW");
                    DLog.d(TAG, "[AJ_LOG] revenue:" + revenue + "KRW");
                }

                DLog.d(TAG, "[AJ_LOG] ---------------------");

                // Send event
                Adjust.trackEvent(event);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set adjust event error", e);
        }
    }

    /**
     * Acts only when LoginProcessHelper reports a login and a current user exists; otherwise the
     * flag stays false and the next event tries again.
     */
    private void checkAndSetSessionParameter() {
        try {
            User user = BasicDataManager.getInstance().getCurrentUser();
            if(LoginProcessHelper.isLogin() && user != null) {
                Adjust.addSessionCallbackParameter(AdjustEventDef.SessionParameterKey.USER_UUID, user.getUuid());
                Adjust.addSessionCallbackParameter(AdjustEventDef.SessionParameterKey.USER_NICKNAME, user.getNickname());

                isSetSessionParameter = true;

                DLog.d(TAG, "[AJ_LOG] ----session parameter----");
                DLog.d(TAG, "[AJ_LOG] " + AdjustEventDef.SessionParameterKey.USER_UUID + ":" + user.getUuid());
                DLog.d(TAG, "[AJ_LOG] " + AdjustEventDef.SessionParameterKey.USER_NICKNAME + ":" + user.getNickname());
                DLog.d(TAG, "[AJ_LOG] -------------------------");
            }
        } catch (Exception e) {
            DLog.e(TAG, "check and set session parameter error", e);
        }
    }

    /**
     * Only resume and pause matter to Adjust session tracking; the other lifecycle hooks are left
     * empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override
        public void onActivityStarted(Activity activity) {}
        @Override
        public void onActivityStopped(Activity activity) {}
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * Collects callback parameters in insertion order; build returns a copy, so adding to the
     * builder later does not change a list already built.
     */
    public static class ParameterBuilder {
        private List<Pair<String, String>> parameters = null;
        public ParameterBuilder() {
            parameters = new ArrayList<>();
        }

        public ParameterBuilder addParameter(String key, String value) {
            // A null or empty key or value is silently ignored; for example,
            // addParameter(REWARD_TYPE, null) leaves the key out of the event instead of sending
            // it empty.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                parameters.add(Pair.create(key, value));
            }
            return this;
        }

        public List<Pair<String, String>> build() {
            if(parameters == null) return null;
            return new ArrayList<>(parameters);
        }
    }
}
