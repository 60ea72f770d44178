/*
 * Opens the YouTube player screen through the app's open command with a video key, then checks the
 * toast shown when the player cannot start.
 */
package com.ui.monyapp.video;

import static org.junit.Assert.assertEquals;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenYoutubePlayerActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The player screen tells the user, in the app's words, why the player could not start. */
public class YoutubePlayerActivityTest extends ScreenTest {
    @Test
    public void playerFailureIsShownInTheAppsMessage() throws Exception {
        CommandOpenYoutubePlayerActivity command = new CommandOpenYoutubePlayerActivity(app);
        command.setVideoKey("vk1");
        open(command);

        // The expected text fills the app's failure string with SERVICE_MISSING as text, which is
        // the result this test expects the player to report here.
        assertEquals(app.getString(R.string.youtube_initialization_failure, YouTubeInitializationResult.SERVICE_MISSING.toString()),
                ShadowToast.getTextOfLatestToast());
    }
}
