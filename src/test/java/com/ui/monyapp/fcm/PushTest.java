/*
 * Feeds RemoteMessage data straight into the app's messaging service and checks the effects: the
 * notification it posts, the broadcast that tapping it delivers to PushMessageBroadcastReceiver,
 * the unread counters kept in preferences, and where FakeActivity sends an opened push. receive
 * builds a fresh service for every message, so the tests share no service state; they share only
 * what each message writes to preferences.
 */
package com.ui.monyapp.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.gcm.FakeActivity;
import com.ui.monyapp.gcm.PushMessageBroadcastReceiver;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.unpalibrary.implement.aws.ParseDef;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push message through the earlier app's messaging service: a notification that opens the app. */
public class PushTest extends ScreenTest {

    private UnpaFirebaseMessagingService receive(RemoteMessage message) {
        // setupService creates the service and runs onCreate; calling onMessageReceived by hand
        // skips Firebase delivery entirely.
        UnpaFirebaseMessagingService service = Robolectric.setupService(UnpaFirebaseMessagingService.class);
        service.onMessageReceived(message);
        return service;
    }

    @Test
    public void pushShowsANotificationThatOpensTheApp() {
        receive(new RemoteMessage.Builder("server").addData("title", "New comment")
                .addData("msg", "Mina answered you").addData("pushType", "normal").build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification may be posted after onMessageReceived returns, so the test polls the
        // manager before reading the first entry.
        runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty());

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New comment", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Mina answered you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A tap delivers the notification's broadcast, and the receiver opens the app's entry screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // getSavedIntent returns the intent wrapped by the PendingIntent; nothing in the test
        // dispatches it, so the receiver is called directly.
        new PushMessageBroadcastReceiver().onReceive(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(FakeActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A chat push counts an unread message; a counted push counts an alert. */
    @Test
    public void countedPushesRaiseTheirCounters() {
        // The counters are read first and compared as deltas, so the test holds whatever values
        // preferences start with.
        int messages = QoopicPreferences.getNumOfMessage(app);
        int alerts = QoopicPreferences.getNumOfAlert(app);

        // connectedType chat with a connectedUuid raises the message count; isCount "true" raises
        // the alert count. Each push raises exactly one counter by one.
        receive(new RemoteMessage.Builder("server").addData("title", "Chat").addData("msg", "hi")
                .addData("connectedType", "chat").addData("connectedUuid", "c-1").build());
        receive(new RemoteMessage.Builder("server").addData("title", "Alert").addData("msg", "liked")
                .addData("isCount", "true").build());

        assertEquals(messages + 1, QoopicPreferences.getNumOfMessage(app));
        assertEquals(alerts + 1, QoopicPreferences.getNumOfAlert(app));
    }

    /** An opened push whose feed type names no screen of the app leads to the main screen. */
    @Test
    public void openedPushOfAnUnknownFeedTypeLeadsToTheMainScreen() {
        signIn("me");
        // "Review" is a feed type that maps to no screen, so FakeActivity finishes and starts
        // MainActivity; signing in first rules out a login screen as the reason.
        Intent open = new Intent(app, FakeActivity.class).putExtra(ParseDef.FEED_TYPE, "Review");
        FakeActivity fake = Robolectric.buildActivity(FakeActivity.class, open).setup().get();

        runUntil(fake::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(fake).getNextStartedActivity().getComponent().getClassName());
    }
}
