/*
 * Singleton that sends each follow request on a new background thread and delivers the outcome
 * through one shared listener on a main-thread handler. The listener is a single field on the
 * shared instance. The last caller of setInstagramAuthListener therefore receives every result,
 * including results of requests started before it was set. Each call opens its own connection with
 * no queue or deduplication, so two calls send two requests.
 */
package com.ui.monyapp.event.etc;

import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * Sends follow requests to Instagram's relationship API with a user's access token and reports
 * the result to the listener on the main thread.
 */
public class InstagramManager {
    private static final String TAG = "InstagramManager";

    static final String API_URL = "https://api.instagram.com/v1";

    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls still share
     * one instance.
     */
    private static InstagramManager instance = null;

    private InstagramAuthListener listener = null;

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whichever thread the
     * request finished on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized InstagramManager getInstance() {
        if (instance == null) {
            instance = new InstagramManager();
        }
        return instance;
    }

    public void setInstagramAuthListener(InstagramAuthListener listener) {
        this.listener = listener;
    }

    /**
     * Follows the target account in the background. A 2xx answer is a success; any other answer
     * or error is a failure, after which the caller asks for a new token.
     */
    public void setInstagramFollowRelationship(final String accessToken, final String targetAccountId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(API_URL + "/users/" + URLEncoder.encode(targetAccountId, "UTF-8") + "/relationship");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // The connect and read timeouts are each ten seconds, so a stalled server ends
                    // as a failure instead of holding the thread indefinitely.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A form-encoded body carrying the token and the follow action.
                    String body = "access_token=" + URLEncoder.encode(accessToken, "UTF-8") + "&action=follow";
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    int code = connection.getResponseCode();
                    // Example: 200 or 204 counts as success, while 400 or a redirect code counts
                    // as failure. An exception anywhere above leaves success false.
                    success = code >= 200 && code < 300;
                } catch (Exception e) {
                    DLog.e(TAG, "follow request error", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into a final local so the posted runnable can read it.
                final boolean result = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the result is delivered, not when the request
                        // started; a null listener means the result is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (result) {
                            listener.onInstagramFollowSuccess();
                        } else {
                            listener.onFailToRequest();
                        }
                    }
                });
            }
        }).start();
    }
}
