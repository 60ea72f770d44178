package com.ui.monyapp.maincommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ui.monyapp.account.AccountScreens;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealListActivity;
import com.ui.monyapp.maincommerce.activity.SpecialDealListActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The special deal list, opened through its command, shows the special deals that the server gives. */
public class SpecialDealListActivityTest extends ScreenTest {
    @Before
    public void setUp() {
        signIn("u-7");
    }

    @Test
    public void listShowsServedSpecialDealsOfTheGivenUuids() throws Exception {
        serve("deals.json", "{\"entities\":[{\"type\":\"SpecialDeal\",\"uuid\":\"d-1\","
                + "\"title\":\"Winter lip care week\"},{\"type\":\"SpecialDeal\",\"uuid\":\"d-2\",\"title\":\"Sun cream two for one\"}]}");
        CommandOpenSpecialDealListActivity command = new CommandOpenSpecialDealListActivity(app);
        command.setUuids("d-1,d-2");
        command.execute();
        Intent opened = shadowOf(app).getNextStartedActivity();

        SpecialDealListActivity screen = Robolectric.buildActivity(SpecialDealListActivity.class, opened).setup().get();
        View content = screen.findViewById(android.R.id.content);
        runUntil(() -> AccountScreens.texts(content).contains("Winter lip care week"));

        assertTrue(AccountScreens.texts(content).contains("Sun cream two for one"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /deals?")
                && r.contains("dealType=special_deal") && r.contains("uuids=d-1")));
    }
}
