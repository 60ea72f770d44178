/*
 * Opens the winner's address form and then the winner page at the configured screen size. For
 * each, it expects unusable to report nothing for the whole window and checks that the key
 * controls lie on screen.
 */
package com.ui.monyapp.event;

import static com.ui.monyapp.commerce.GoodsLayoutTest.assertOnScreen;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventAddressActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventPrizeWinnerActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;

import org.junit.Test;

/** At the phone's own size, a winner's address form and the winner page show their buttons, with a size and a word. */
public class PlusEventLayoutTest extends ScreenTest {
    @Test
    public void addressFormAndWinnerPageAreUsable() throws Exception {
        signIn("me");
        PlusEvent event = new PlusEvent();
        event.setUuid("e1");
        event.setWinnerPageUrl(server.baseUrl() + "/winners.html");

        Activity form = open(new CommandOpenPlusEventAddressActivity(app, event));
        assertEquals("", unusable(form.getWindow().getDecorView()));
        View completion = form.findViewById(R.id.plus_event_completion);
        ((ScrollView) completion.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        assertOnScreen(form, R.id.plus_event_completion);
        assertOnScreen(form, R.id.agreement_3_terms_check_box);

        CommandOpenPlusEventPrizeWinnerActivity command = new CommandOpenPlusEventPrizeWinnerActivity(app);
        command.setPlusEvent(event);
        Activity winner = open(command);
        // The winner confirm button has to be on screen without any scrolling.
        assertOnScreen(winner, R.id.winner_confirm_layout);
        assertEquals("", unusable(winner.getWindow().getDecorView()));
    }
}
