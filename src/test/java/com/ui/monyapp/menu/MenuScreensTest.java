/*
 * Each test signs in the same user, serves a canned response or none at all, builds the screen
 * with Robolectric and waits on its visible texts or on a toast. It then checks what was shown and
 * which requests reached the test server. The tests cover the referral page, the attendance page
 * and the referral page's load-error path.
 */
package com.ui.monyapp.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.menu.activity.AttendanceActivity;
import com.ui.monyapp.menu.activity.ReferralDetailActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.io.IOException;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The menu screens (referral, attendance) show what the server gives for the signed-in user. */
public class MenuScreensTest extends ScreenTest {
    @Before
    public void setUp() {
        signIn("u-7");
    }

    @Test
    public void referralShowsServedCodeAndCounts() throws IOException {
        serve("referral-info.json", "{\"entities\":[{\"code\":\"UNPA-4821\","
                + "\"link\":\"http://127.0.0.1/r/UNPA-4821\",\"numOfReferral\":3,\"benefitOfReferral\":1500}]}");

        ReferralDetailActivity screen = Robolectric.buildActivity(ReferralDetailActivity.class).setup().get();
        View content = screen.findViewById(android.R.id.content);
        runUntil(() -> texts(content).contains("UNPA-4821"));

        assertTrue(texts(content).contains("3"));
        // benefitOfReferral 1500 must show grouped as "1,500", so the screen formats the number
        // instead of printing it raw.
        assertTrue(texts(content).contains("1,500"));
        // The request check proves the shown values came from the served referral-info file.
        assertTrue(server.requests().contains("GET /referral-info"));
    }

    @Test
    public void attendanceShowsServedMonthCount() throws IOException {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, and %02d pads the result, so month index 0
        // becomes "01" after the four-digit year.
        String yearMonth = String.format("%04d%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        serve("attendances/" + yearMonth + ".json", "{\"entities\":[{\"attendanceDays\":[1,2,3],"
                + "\"sumOfAttenance\":47,\"remainNextStep\":2,\"goalStepDays\":5}]}");

        AttendanceActivity screen = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        View content = screen.findViewById(android.R.id.content);
        runUntil(() -> texts(content).contains("47"));

        // The screen must have asked for exactly the month whose file was served.
        assertTrue(server.requests().contains("GET /attendances/" + yearMonth));
    }

    @Test
    public void referralLoadFailureShowsErrorToast() {
        // No referral-info file: the server answers 404.
        ReferralDetailActivity screen = Robolectric.buildActivity(ReferralDetailActivity.class).setup().get();
        // Waits for any toast to appear at all, then checks that it is the referral load-error
        // text.
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(screen.getString(R.string.referral_data_load_error_message_format), ShadowToast.getTextOfLatestToast());
    }
}
