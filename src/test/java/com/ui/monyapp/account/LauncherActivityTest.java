/*
 * Builds LauncherActivity with the email login flag set false or true, then reads which activity
 * it started. nextAfterDelay moves the main looper's clock forward 1100 ms before taking the
 * recorded intent.
 */
package com.ui.monyapp.account;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ui.monyapp.account.activity.LauncherActivity;
import com.ui.monyapp.account.activity.WalkThroughPagerActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launch screen opens the walk-through for a person not logged in, else the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Test
    public void notLoggedInOpensWalkThrough() {
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);

        assertEquals(WalkThroughPagerActivity.class.getName(), nextAfterDelay().getComponent().getClassName());
    }

    @Test
    public void emailLoginOpensMain() {
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, true);

        assertEquals(MainActivity.class.getName(), nextAfterDelay().getComponent().getClassName());
    }

    private static Intent nextAfterDelay() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher starts its next screen only after a delay, so the paused looper's clock
        // must move forward before the intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(launcher).getNextStartedActivity();
    }
}
