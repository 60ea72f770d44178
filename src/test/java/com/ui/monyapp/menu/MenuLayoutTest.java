/*
 * Signs in a fixed user before each test, serves canned JSON for the attendance and referral
 * endpoints, and builds each screen with Robolectric. Each test then waits in two steps, first for
 * the served data to show and then for layout to settle, before checking that buttons and images
 * have a size. dayCell finds a calendar cell by its day label, so the attendance test can compare
 * an attended day's stamp with an unattended day's. The last test opens the menu through its
 * command, climbs from a row label to its list item view and checks that the row's click starts
 * the alerts activity.
 */
package com.ui.monyapp.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyUnpaActivity;
import com.ui.monyapp.main.activity.AlertListActivity;
import com.ui.monyapp.main.activity.MyUnpaActivity;
import com.ui.monyapp.main.view.MenuTabBaseListItemView;
import com.ui.monyapp.main.MainLayoutTest;
import com.ui.monyapp.menu.activity.AttendanceActivity;
import com.ui.monyapp.menu.activity.ReferralDetailActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The menu screens show what the code binds and listens on with a size: the attendance calendar stamps attended days, the referral page its buttons. */
public class MenuLayoutTest extends ScreenTest {
    /**
     * Scans only the grid's attached children and returns the first whose day text equals the
     * label exactly, or null when none matches. contentEquals compares against the CharSequence
     * without converting it to a String, so "2" matches day 2 but not 12 or 22.
     */
    private static View dayCell(GridView grid, String day) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.calendar_day_text_view);
            if (text != null && day.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    @Before
    public void signInUser() {
        signIn("u-7");
    }

    @Test
    public void attendedDaysShowTheirStampWithASize() throws IOException {
        // The path embeds the current month as yyyyMM, the same month the attendance screen
        // requests, so it is computed from now; a fixed month would not match the request.
        serve("attendances/" + new SimpleDateFormat("yyyyMM").format(new Date()) + ".json",
                "{\"entities\":[{\"attendanceDays\":[1,2,3],\"sumOfAttenance\":47,\"remainNextStep\":2,\"goalStepDays\":5}]}");

        AttendanceActivity screen = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        View content = screen.findViewById(android.R.id.content);
        // The total of 47 showing proves the served month arrived, and waiting for no pending
        // layout keeps the size checks below from reading views that have not been measured yet.
        runUntil(() -> texts(content).contains("47"));
        runUntil(() -> !content.isLayoutRequested());

        GridView grid = screen.findViewById(R.id.calendar_grid_view);
        // Day 2 is among attendanceDays [1,2,3], so its check image must be laid out and carry a
        // drawable. Day 28 is not attended, so its stamp is INVISIBLE, keeping its space in the
        // cell.
        View stamp = sized(dayCell(grid, "2").findViewById(R.id.attendance_check_image_view));
        assertNotNull(((ImageView) stamp).getDrawable());
        assertEquals(View.INVISIBLE, dayCell(grid, "28").findViewById(R.id.attendance_check_image_view).getVisibility());
        MainLayoutTest.assertSized(screen, R.id.attendance_check_button, R.id.offerwall_popup_button);
    }

    @Test
    public void referralButtonsShowWithASize() throws IOException {
        serve("referral-info.json", "{\"entities\":[{\"code\":\"UNPA-4821\",\"numOfReferral\":3,\"benefitOfReferral\":1500}]}");

        ReferralDetailActivity screen = Robolectric.buildActivity(ReferralDetailActivity.class).setup().get();
        View content = screen.findViewById(android.R.id.content);
        runUntil(() -> texts(content).contains("UNPA-4821"));
        runUntil(() -> !content.isLayoutRequested());

        MainLayoutTest.assertSized(screen, R.id.copy_referral_code_button, R.id.share_referral_kakao_button, R.id.share_referral_link_button);
    }

    @Test
    public void menuRowsReadAsWordsAndTheNotificationsRowOpensTheAlerts() throws Exception {
        MyUnpaActivity menu = open(new CommandOpenMyUnpaActivity(app));
        waitFor(menu, "알림", "메시지", "내 파우치", "활동 점수");
        MainLayoutTest.assertSized(menu, R.id.menu_item_more_image);

        View row = find(menu.getWindow().getDecorView(), "알림");
        // Climbs from the label's text view to the enclosing MenuTabBaseListItemView, because the
        // test clicks the whole row and not its label.
        while (!(row instanceof MenuTabBaseListItemView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // getNextStartedActivity pops the intent that the row's click started from the
        // application's queue.
        assertEquals(AlertListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
