/*
 * Turns four custom broadcast actions into launches of FakeActivity, which then opens the matching
 * screen. For each action it copies the parcelable payload from that action's own extra key into
 * an extra named after a class. FakeActivity uses that extra name to pick its routing branch.
 * Every launch uses the same flags: NEW_TASK because a receiver context is not an activity, and
 * SINGLE_TOP with CLEAR_TOP so an existing FakeActivity in the task is reused instead of stacked.
 */
package com.ui.monyapp.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ui.monyapp.fcm.UnpaPushMessageData;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.unpalibrary.utils.DLog;

public class PushMessageBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "PushMessageBroadcastReceiver";

    /**
     * Extra keys the sender uses for the payload of each action; each key is read only under its
     * matching action.
     */
    public static final String ACTION_KEY_FEED_ARTICLE_WRITE = "ACTION_KEY_FEED_ARTICLE_WRITE";
    public static final String ACTION_KEY_PUSH_NORMAL_MESSAGE = "ACTION_KEY_PUSH_NORMAL_MESSAGE";
    public static final String ACTION_KEY_PUSH_NOTIFY_ALL_MESSAGE = "ACTION_KEY_PUSH_NOTIFY_ALL_MESSAGE";
    public static final String ACTION_KEY_PUSH_CHAT_MESSAGE = "ACTION_KEY_PUSH_CHAT_MESSAGE";

    /**
     * Full action strings that must match exactly what the sending code broadcasts.
     */
    public static final String ACTION_ARTICLE_WRITE = "com.ui.monyapp.gcm.PushMessageBroadcastReceiver.ACTION_ARTICLE_WRITE";
    public static final String ACTION_CHAT_MESSAGE = "com.ui.monyapp.gcm.PushMessageBroadcastReceiver.ACTION_CHAT_MESSAGE";
    public static final String ACTION_NORMAL_MESSAGE = "com.ui.monyapp.gcm.PushMessageBroadcastReceiver.ACTION_NORMAL_MESSAGE";
    public static final String ACTION_NOTIFY_ALL_MESSAGE = "com.ui.monyapp.gcm.PushMessageBroadcastReceiver.ACTION_NOTIFY_ALL_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent is logged and ignored.
        if (context == null || intent == null) {
            DLog.d(TAG, "[GCM] context or intent is empty..");
            return;
        }

        try {
            DLog.d(TAG, "[GCM] receive intent action : " + intent.getAction());

            if (ACTION_ARTICLE_WRITE.equals(intent.getAction())) {
                Intent fakeActivityIntent = new Intent(context, FakeActivity.class);
                // This payload is stored under Feed's simple name, so FakeActivity takes its Feed
                // branch for this action.
                fakeActivityIntent.putExtra(Feed.class.getSimpleName(), (UnpaPushMessageData) intent.getParcelableExtra(ACTION_KEY_FEED_ARTICLE_WRITE));
                fakeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(fakeActivityIntent);
            } else if (ACTION_NORMAL_MESSAGE.equals(intent.getAction())) {
                Intent fakeActivityIntent = new Intent(context, FakeActivity.class);
                // Stored under UnpaPushMessageData's simple name, which sends FakeActivity into
                // its push-data branch with its counter and analytics handling.
                fakeActivityIntent.putExtra(UnpaPushMessageData.class.getSimpleName(), (UnpaPushMessageData) intent.getParcelableExtra(ACTION_KEY_PUSH_NORMAL_MESSAGE));
                fakeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(fakeActivityIntent);
            } else if (ACTION_NOTIFY_ALL_MESSAGE.equals(intent.getAction())) {
                Intent fakeActivityIntent = new Intent(context, FakeActivity.class);
                // Same routing as a normal message; only the extra key the payload is read from
                // differs.
                fakeActivityIntent.putExtra(UnpaPushMessageData.class.getSimpleName(), (UnpaPushMessageData) intent.getParcelableExtra(ACTION_KEY_PUSH_NOTIFY_ALL_MESSAGE));
                fakeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(fakeActivityIntent);
            } else if (ACTION_CHAT_MESSAGE.equals(intent.getAction())) {
                Intent fakeActivityIntent = new Intent(context, FakeActivity.class);
                // A chat payload whose connected type is chat makes FakeActivity lower the unread
                // message count.
                fakeActivityIntent.putExtra(UnpaPushMessageData.class.getSimpleName(), (UnpaPushMessageData) intent.getParcelableExtra(ACTION_KEY_PUSH_CHAT_MESSAGE));
                fakeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Any other action, including a null one, starts nothing.
                context.startActivity(fakeActivityIntent);
            }
        } catch (Exception e) {
            // A failed cast or launch is logged here and not thrown back to the broadcast system.
            DLog.e(TAG, "[GCM] on receive error", e);
        }
    }
}
