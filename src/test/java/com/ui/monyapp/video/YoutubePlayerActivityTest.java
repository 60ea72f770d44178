package com.ui.monyapp.video;

import static org.junit.Assert.assertTrue;

import com.ui.monyapp.command.openactivity.CommandOpenYoutubePlayerActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The player screen tells the user why the player could not start. */
public class YoutubePlayerActivityTest extends ScreenTest {
    @Test
    public void missingPlayerServiceIsShown() throws Exception {
        CommandOpenYoutubePlayerActivity command = new CommandOpenYoutubePlayerActivity(app);
        command.setVideoKey("vk1");
        open(command);

        assertTrue(ShadowToast.getTextOfLatestToast().contains("SERVICE_MISSING"));
    }
}
