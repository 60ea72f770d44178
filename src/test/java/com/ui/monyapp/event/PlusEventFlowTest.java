/*
 * Runs a served plus event from its detail page. pressEventButton serves event e1, opens its page,
 * waits for the title, presses the bottom button and builds whatever screen that press started. A
 * normal quiz event leads to its mission screen. A finished event with a winner label leads to the
 * winner page, whose confirm button asks the server about the prize and answers with a toast, plus
 * the address check for a winner.
 */
package com.ui.monyapp.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.event.activity.PlusEventWinnerAddressCheckActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** From a served plus event: its mission screen, and the winner check that leads to the winner's address. */
public class PlusEventFlowTest extends ScreenTest {
    @Before
    public void signInByEmail() {
        signIn("me");
    }

    /** Opens the served event's page, presses its bottom button and starts the screen that it asks for. */
    private Activity pressEventButton(String eventJson) throws Exception {
        serve("plusevents/e1.json", "{\"entities\":[" + eventJson + "]}");
        Activity detail = open(new CommandOpenPlusEventDetailedActivity(app, "e1"));
        // The title comes from the served event, so the button is pressed only after the event has
        // loaded.
        runUntil(() -> shows(detail, "Summer tint event"));
        detail.findViewById(R.id.event_button_selector).performClick();
        return next(detail);
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The started screen's class is resolved from the intent by name, so any screen can be
            // built, and asSubclass fails if that class is not an Activity.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as a failed assertion so that callers need not handle a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void joiningOpensTheServedQuiz() throws Exception {
        // A NORMAL event with a solve_quiz module should open a mission screen that shows the
        // served question and both examples.
        Activity mission = pressEventButton("{\"type\":\"PlusEvent\",\"uuid\":\"e1\",\"title\":\"Summer tint event\",\"plusEventStatus\":\"NORMAL\","
                + "\"plusModule\":{\"plusModuleType\":\"solve_quiz\",\"quizzes\":[{\"question\":\"Which tint is new?\",\"examples\":[\"Rose\",\"Coral\"],\"answers\":[1]}]}}");

        waitFor(mission, "Which tint is new?", "Rose", "Coral");
    }

    private Activity winnerPage() throws Exception {
        Activity page = pressEventButton("{\"type\":\"PlusEvent\",\"uuid\":\"e1\",\"title\":\"Summer tint event\",\"plusEventStatus\":\"FINISH\","
                + "\"plusEventLabel\":\"winner\",\"winnerPageUrl\":\"" + server.baseUrl() + "/winners.html\"}");
        // This tap sends the prize check whose served answer each test below sets beforehand.
        page.findViewById(R.id.winner_confirm_layout).performClick();
        return page;
    }

    @Test
    public void winnerSeesTheServedShipmentAddress() throws Exception {
        // A winner with stored shipment info, whose name, road address and zone code should
        // reappear on the address check screen.
        serve("is-prize-winner-with-shipment-info.json", "{\"entities\":[{\"winner\":true,\"plusEventShipmentInfo\":{\"name\":\"Kim Mina\","
                + "\"phoneNumber\":\"01012345678\",\"address\":{\"zonecode\":\"06236\",\"roadAddress\":\"12 Teheran-ro\",\"detailedAddress\":\"3F\"}}}]}");

        Activity page = winnerPage();
        runUntil(() -> app.getString(R.string.plus_event_is_winner).equals(ShadowToast.getTextOfLatestToast()));

        // After the winner toast, the winner page starts the address check screen.
        Activity address = next(page);
        assertEquals(PlusEventWinnerAddressCheckActivity.class, address.getClass());
        waitFor(address, "Kim Mina", "12 Teheran-ro", "06236");
    }

    @Test
    public void nonWinnerIsToldSo() throws Exception {
        serve("is-prize-winner-with-shipment-info.json", "{\"entities\":[{\"winner\":false}]}");

        winnerPage();
        runUntil(() -> app.getString(R.string.plus_event_is_not_winner).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedWinnerCheckIsNotToldAsANonWinner() throws Exception {
        serve("is-prize-winner-with-shipment-info.json", "{}");
        // A 401 with an empty body must end in the generic retry toast, not the non-winner toast.
        serve("is-prize-winner-with-shipment-info.status", "401");

        winnerPage();
        runUntil(() -> app.getString(R.string.error_and_retry_text).equals(ShadowToast.getTextOfLatestToast()));
    }
}
