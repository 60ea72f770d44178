/*
 * Checks how the YouTube player screen reports a player that cannot start and how it closes. The
 * first test opens the screen through its command and expects a toast built from the app's own
 * string and the SERVICE_MISSING result. The second builds the screen by hand, gives it a player
 * whose getters all throw, and checks that destroying the screen still reaches
 * onActivityDestroyed. No server or sign-in is used.
 */
package com.ui.monyapp.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenYoutubePlayerActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The player screen tells the user, in the app's words, why the player could not start, and closes fully even when its player has been released. */
public class YoutubePlayerActivityTest extends ScreenTest {
    @Test
    public void playerFailureIsShownInTheAppsMessage() throws Exception {
        // The command needs only a video key; open runs it and builds the activity it asked for.
        CommandOpenYoutubePlayerActivity command = new CommandOpenYoutubePlayerActivity(app);
        command.setVideoKey("vk1");
        open(command);

        // The expected text formats the app's failure string with the result's toString, so the
        // user sees the app's wording rather than the library's.
        assertEquals(app.getString(R.string.youtube_initialization_failure, YouTubeInitializationResult.SERVICE_MISSING.toString()),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReleasedPlayerStillLetsTheScreenCloseFully() throws Exception {
        CommandOpenYoutubePlayerActivity command = new CommandOpenYoutubePlayerActivity(app);
        command.setVideoKey("vk1");
        command.execute();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Built here rather than with open so the test keeps the controller and can destroy the
        // same activity later.
        ActivityController<YoutubePlayerActivity> controller = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup();
        // A released player throws on every read, as the service's player does.
        YouTubePlayer released = (YouTubePlayer) Proxy.newProxyInstance(YouTubePlayer.class.getClassLoader(), new Class<?>[] {YouTubePlayer.class},
                (proxy, method, args) -> {
                    // Any method named get... throws as a released player does; every other call
                    // returns null and passes quietly.
                    if (method.getName().startsWith("get")) {
                        throw new IllegalStateException("This YouTubePlayer has been released");
                    }
                    return null;
                });
        // Hands the released player to the activity as a successful start, with no provider.
        controller.get().onInitializationSuccess(null, released, false);
        List<Activity> destroyed = new ArrayList<>();
        // Registered after setup, so the list records only the destroy that follows.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) {}
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            @Override public void onActivityDestroyed(Activity activity) {
                destroyed.add(activity);
            }
        });

        // If the screen's teardown read from the player, the proxy's exception would end destroy
        // before onActivityDestroyed ran.
        controller.destroy();

        // Exactly one activity, this one, must have been destroyed.
        assertEquals(List.of(controller.get()), destroyed);
    }
}
