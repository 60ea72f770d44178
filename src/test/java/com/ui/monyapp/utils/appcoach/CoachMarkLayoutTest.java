/*
 * Loops over every CoachMode value, opening each one through its open command and idling the main
 * looper so that layout and posted work run. HOME must show the review-button description, and
 * every other mode the change-button description, found by its text anywhere in the window.
 * Clicking close must finish the screen and leave QoopicPreferences reporting that mode's name as
 * coached.
 */
package com.ui.monyapp.utils.appcoach;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAppCoachActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** Each coach-mark mode shows what it explains and a close button with a size, which records the mode as seen. */
public class CoachMarkLayoutTest extends ScreenTest {

    @Test
    public void everyModeShowsItsExplanationAndCloses() throws Exception {
        for (AppCoachConfig.CoachMode mode : AppCoachConfig.CoachMode.values()) {
            CoachMarkActivity coach = open(new CommandOpenAppCoachActivity(app, mode));
            shadowOf(getMainLooper()).idle();
            int explanation = mode == AppCoachConfig.CoachMode.HOME
                    ? R.string.home_coach_mark_review_button_description : R.string.coach_mark_change_button_description;
            View text = find(coach.getWindow().getDecorView(), coach.getString(explanation));
            View close = sized(coach.findViewById(R.id.close_button));
            // The mode name is the assertion message, so a failure names the mode that broke.
            assertTrue(mode.name(), text != null && text.getHeight() > 0);

            close.performClick();
            assertTrue(mode.name(), coach.isFinishing() && QoopicPreferences.isCoached(coach, mode.name()));
        }
    }
}
