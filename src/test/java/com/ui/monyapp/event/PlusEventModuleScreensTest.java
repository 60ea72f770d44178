/*
 * Drives the plus event mission screen through the app's open commands and checks what each
 * outcome leaves behind. spendPoints signs in, opens the mission for a point-spending event parsed
 * from JSON, taps the step and confirms the dialog. The tests first set the replies for the
 * can-execute and execute calls. A passing check leads to the completion form, whose address comes
 * from FindAddressActivity and whose submit ends the screen with a result. A refused check keeps
 * the screen open with a toast. Further tests cover a recreated screen, a command with no event,
 * and the winner page for a signed-out user.
 */
package com.ui.monyapp.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventModuleActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventPrizeWinnerActivity;
import com.ui.monyapp.commerce.util.FindAddressActivity;
import com.ui.monyapp.event.activity.PlusEventModuleActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The plus event mission screen (point module, then the winner's address, then the execution) and the winner page. */
public class PlusEventModuleScreensTest extends ScreenTest {
    /**
     * The uuid e1 is what the execute request body is later searched for; the plusModule type is
     * what sends the step to the point confirmation dialog.
     */
    private static final String POINT_EVENT = "{\"type\":\"PlusEvent\",\"uuid\":\"e1\",\"title\":\"Summer tint event\",\"participationPoint\":500,"
            + "\"plusModule\":{\"plusModuleType\":\"use_point\"}}";

    /**
     * Builds the entity from JSON with Jackson, so a malformed string fails the test with the
     * parse exception; this is why every caller declares throws Exception.
     */
    private static PlusEvent event(String json) throws Exception {
        return new ObjectMapper().readValue(json, PlusEvent.class);
    }

    /** Opens the mission screen as the event page does, signed in, and agrees to spend the points. */
    private Activity spendPoints() throws Exception {
        signIn("me");
        CommandOpenPlusEventModuleActivity command = new CommandOpenPlusEventModuleActivity(app);
        command.setPlusEvent(event(POINT_EVENT));
        Activity mission = open(command);
        // Tapping the step shows a dialog, and its confirm button starts the can-execute check, so
        // each test sets that reply before calling this method.
        mission.findViewById(R.id.step_text_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.module_confirm_button).performClick();
        return mission;
    }

    @Test
    public void pointMissionSendsTheEventWithTheWinnersAddress() throws Exception {
        serve("can-execute-plusevents.json", "{}");
        serve("execute-plusevents.json", "{}");
        Activity mission = spendPoints();

        // The completion form exists only after the check passes, and the reply arrives
        // asynchronously, so the test polls for it.
        runUntil(() -> mission.findViewById(R.id.plus_event_completion) != null);
        mission.findViewById(R.id.address_search_button).performClick();
        // The search button starts FindAddressActivity through the app; the test builds that
        // activity from the same intent, picks an address with the shared helper, and waits until
        // the postal code and street show on the mission screen.
        Intent search = shadowOf(app).getNextStartedActivity();
        PlusEventAddressTest.pick(Robolectric.buildActivity(FindAddressActivity.class, search).setup().get(), "06236", "12 Teheran-ro");
        waitFor(mission, "06236", "12 Teheran-ro");
        PlusEventAddressTest.fillTheRestAndComplete(mission);

        // The screen finishes only after the execute call answers, so the toast, the request and
        // the result intent are all read after this wait.
        runUntil(mission::isFinishing);
        assertEquals(app.getString(R.string.plus_event_completion_text), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("POST /execute-plusevents"));
        // The body must carry both the event uuid and the recipient name that
        // fillTheRestAndComplete typed, which shows the form's data travels with the event.
        assertTrue(server.body("POST /execute-plusevents").contains("\"e1\"") && server.body("POST /execute-plusevents").contains("Kim Mina"));
        Intent result = shadowOf(mission).getResultIntent();
        // The result extra is keyed by the activity's simple name and set to true, so the page
        // that opened the mission can tell the mission finished.
        assertTrue(result.getBooleanExtra("PlusEventModuleActivity", false));
    }

    @Test
    public void tooFewPointsAreToldAndTheMissionStays() throws Exception {
        // A 400 status, set by the sibling .status entry for the same endpoint, together with
        // status_code 3010 is the reply the screen reports as too few points.
        serve("can-execute-plusevents.json", "{\"status_code\":3010,\"status_descrption\":\"points\"}");
        serve("can-execute-plusevents.status", "400");
        Activity mission = spendPoints();

        runUntil(() -> app.getString(R.string.plus_event_not_enough_point).equals(ShadowToast.getTextOfLatestToast()));
        // The screen neither finishes nor moves on to the completion form, so the user can still
        // back out.
        assertFalse(mission.isFinishing());
        assertTrue(mission.findViewById(R.id.plus_event_completion) == null);
    }

    @Test
    public void turnedMissionScreenShowsItsStepOnce() throws Exception {
        signIn("me");
        CommandOpenPlusEventModuleActivity command = new CommandOpenPlusEventModuleActivity(app);
        command.setPlusEvent(event(POINT_EVENT));
        // execute() starts the activity through the app; building it from that intent keeps the
        // controller, which the test needs in order to recreate the screen.
        command.execute();
        ActivityController<PlusEventModuleActivity> controller = Robolectric.buildActivity(PlusEventModuleActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        // recreate replays a configuration change. Exactly one fragment in the R.id.fragment
        // container means the restored step was not joined by a second copy added again in
        // onCreate.
        PlusEventModuleActivity turned = controller.recreate().get();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(step -> step.getId() == R.id.fragment).count());
    }

    @Test
    public void missionWithoutAnEventCloses() throws Exception {
        // No event is set on the command, so the screen has nothing to show and closes at once.
        assertTrue(open(new CommandOpenPlusEventModuleActivity(app)).isFinishing());
    }

    @Test
    public void winnerPageShowsTheEventsPageAndSendsAGuestToTheStartScreen() throws Exception {
        // Marking the email login as signed out makes the user a guest for the winner page.
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);
        CommandOpenPlusEventPrizeWinnerActivity command = new CommandOpenPlusEventPrizeWinnerActivity(app);
        // winnerPageUrl points at the test server so the WebView's last loaded URL can be compared
        // exactly.
        command.setPlusEvent(event("{\"type\":\"PlusEvent\",\"uuid\":\"e1\",\"title\":\"Summer tint event\",\"winnerPageUrl\":\"" + server.baseUrl() + "/winners.html\"}"));
        Activity page = open(command);

        assertEquals(server.baseUrl() + "/winners.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        page.findViewById(R.id.winner_confirm_layout).performClick();

        // For a guest the confirm button starts StartScreenActivity for a result and sends no
        // request to the server.
        Intent start = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(StartScreenActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(server.requests().isEmpty());
    }
}
