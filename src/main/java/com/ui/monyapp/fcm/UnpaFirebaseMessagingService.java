/*
 * Receives Firebase Cloud Messaging callbacks. The data payload of each incoming message becomes
 * an UnpaPushMessageData and is handed to NotificationController. Each new token is forwarded to
 * the server through GCMManager and to Adjust. Errors from parsing, notifying and registering are
 * caught and logged instead of thrown.
 */
package com.ui.monyapp.fcm;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ui.monyapp.utils.NotificationController;

import java.util.Map;

import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.utils.DLog;

public class UnpaFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = UnpaFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            DLog.d(TAG, "[FCM] from: " + remoteMessage.getFrom());
            if (remoteMessage.getData().size() > 0) {
                DLog.d(TAG, "[FCM] message data payload: " + remoteMessage.getData());
            }
            if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "[FCM] message notification body: " + remoteMessage.getNotification().getBody());
            }
            // The notification is built from the data payload only; the notification part's body
            // is just logged, so its title and body are not used here.
            generateNotification(this, remoteMessage.getData());
        }catch (Exception e){
            DLog.e(TAG, "[FCM] on message received error", e);
        }
    }

    private void generateNotification(Context context, Map<String, String> map){
        try {
            DLog.d(TAG, "[FCM] generate notification!!");
            UnpaPushMessageData pushMessageData;
            // A "default" key carries the whole push as one JSON string, parsed by the String
            // constructor. Otherwise each field is its own key, read by the Map constructor. The
            // Map constructor also receives a null map, and then yields an object with every field
            // null.
            if (map != null && map.containsKey("default")) {
                pushMessageData = new UnpaPushMessageData(map.get("default"));
            } else {
                pushMessageData = new UnpaPushMessageData(map);
            }
            NotificationController.getInstance().notifyPushMessage(context, pushMessageData);
        } catch (Exception e) {
            DLog.e(TAG, "[GCM] generate notification error ", e);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        try{
            DLog.d(TAG, "[FCM] on new token : " + s);
            // Each refreshed token is registered again; registerDevice returns at once and uploads
            // in the background.
            sendRegistrationToServer(s);
        }catch (Exception e){
            DLog.e(TAG, "[FCM] on token refresh error", e);
        }
    }

    /**
     * Sends the new token to the server and to Adjust.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        try{
            // 서버로 gcm 기기 토큰등록
            GCMManager.getInstance().registerDevice(token);
            // adjust gcm instance 토큰 등록
            AdjustManager.getInstance().sendPushToken(this, token);
            DLog.d(TAG, "[FCM] send fcm token : " + token);
        }catch (Exception e){
            DLog.e(TAG, "send registration to server error", e);
        }
    }
}
