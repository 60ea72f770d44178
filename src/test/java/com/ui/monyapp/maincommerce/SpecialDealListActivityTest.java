/*
 * Signs in as "u-7" before each test, serves two special deals, and opens the list through its
 * command with the uuids "d-1,d-2". It waits for the first title, checks that the second title
 * shows too, and checks that the request asked for special deals by those uuids.
 */
package com.ui.monyapp.maincommerce;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealListActivity;
import com.ui.monyapp.maincommerce.activity.SpecialDealListActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Before;
import org.junit.Test;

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
        // The uuids go in as one comma-separated string.
        command.setUuids("d-1,d-2");
        SpecialDealListActivity screen = open(command);

        View content = screen.findViewById(android.R.id.content);
        runUntil(() -> texts(content).contains("Winter lip care week"));

        assertTrue(texts(content).contains("Sun cream two for one"));
        // The request must name dealType=special_deal and carry uuids starting with d-1.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /deals?")
                && r.contains("dealType=special_deal") && r.contains("uuids=d-1")));
    }
}
