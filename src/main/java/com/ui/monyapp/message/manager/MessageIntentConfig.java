/*
 * Holds the broadcast action names and the intent extra key for message events, plus one
 * process-wide set of chat uuids marked as active. Callers add a uuid when a chat becomes active,
 * remove it when it stops, and query it in between. The set is static, so every caller in the
 * process shares it.
 */
package com.ui.monyapp.message.manager;

import java.util.TreeSet;

import me.velmevex.unpalibrary.utils.DLog;

public class MessageIntentConfig {
    private static final String TAG = MessageIntentConfig.class.getSimpleName();

    /**
     * Each action is prefixed with this class's fully qualified name, which keeps it distinct from
     * actions declared elsewhere.
     */
    public static final String ACTION_COUNT_MESSAGE_PUSH_RECEIVED = MessageIntentConfig.class.getName() + ".ACTION_COUNT_MESSAGE_PUSH_RECEIVED";
    public static final String ACTION_COUNT_ALERT_PUSH_RECEIVED = MessageIntentConfig.class.getName() + ".ACTION_COUNT_ALERT_PUSH_RECEIVED";
    public static final String ACTION_MESSAGE_RECEIVED = MessageIntentConfig.class.getName() + ".ACTION_MESSAGE_RECEIVED";

    public static final String KEY_STRING_CHAT_UUID = "KEY_STRING_CHAT_UUID";

    /**
     * A TreeSet with natural ordering throws NullPointerException on a null uuid. The catch blocks
     * below log that, and isActivatedChat then returns false.
     */
    private static TreeSet<String> activatedChatUuid = new TreeSet<String>();
    public static void addActivatedChat(String chatUuid) {
        try {
            // add would also ignore a duplicate, so either way each uuid is held at most once.
            if(!activatedChatUuid.contains(chatUuid)) {
                activatedChatUuid.add(chatUuid);
            }
        }
        catch(Exception e) {
            DLog.e(TAG, "set activated chat error", e);
        }
    }

    public static void removeActivatedChat(String chatUuid) {
        try {
            activatedChatUuid.remove(chatUuid);
        }
        catch(Exception e) {
            DLog.e(TAG, "set activated chat error", e);
        }
    }

    public static boolean isActivatedChat(String chatUuid) {
        try {
            return activatedChatUuid.contains(chatUuid);
        }
        catch(Exception e) {
            DLog.e(TAG, "set activated chat error", e);
            return false;
        }
    }
}
