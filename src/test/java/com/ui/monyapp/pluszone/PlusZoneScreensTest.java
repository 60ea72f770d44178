/*
 * Serves plus-event and plus-sale entities, opens each plus-zone screen through its command, and
 * waits for the served or derived text to appear. The event detail's button text depends on
 * plusEventStatus and an optional plusEventLabel. The event helper below builds those bodies, so
 * the button tests differ only in status and label.
 */
package com.ui.monyapp.pluszone;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAllPlusEventsListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenAllPlusSaleAlarmsInfoListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventProductInfoListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusSaleInfoActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;

import me.velmevex.library.entity.product.Product;

import org.junit.Test;

/** The plus-zone screens show the events and sales that the server gives. */
public class PlusZoneScreensTest extends ScreenTest {
    @Test
    public void eventListShowsTheServedEvents() throws Exception {
        signIn("me");
        serve("plusevents.json", "{\"entities\":[{\"type\":\"PlusEvent\",\"uuid\":\"e1\",\"title\":\"Summer tint event\"}]}");

        CommandOpenAllPlusEventsListActivity command = new CommandOpenAllPlusEventsListActivity(app);
        // The list needs a connected uuid; the next test shows the screen closes without one.
        command.setConnectedUuid("c1");
        waitFor(open(command), "Summer tint event");
    }

    @Test
    public void eventListWithoutConnectedUuidCloses() throws Exception {
        signIn("me");

        // The opened activity's isFinishing is polled until the screen closes itself.
        runUntil(open(new CommandOpenAllPlusEventsListActivity(app))::isFinishing);
    }

    @Test
    public void saleAlarmListShowsTheServedSalesBrands() throws Exception {
        signIn("me");
        serve("plussaleinfos.json", "{\"entities\":[{\"type\":\"PlusSaleInfo\",\"uuid\":\"s1\",\"title\":\"Half price week\","
                + "\"brand\":{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}}]}");

        waitFor(open(new CommandOpenAllPlusSaleAlarmsInfoListActivity(app)), "Rose Lab");
    }

    @Test
    public void saleDetailIsTitledWithTheServedBrand() throws Exception {
        signIn("me");
        serve("plussaleinfos/s1.json", "{\"entities\":[{\"type\":\"PlusSaleInfo\",\"uuid\":\"s1\",\"title\":\"Half price week\",\"btnText\":\"Go shop\","
                + "\"brand\":{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}}]}");

        // The detail's title comes from the nested brand's name, and "Go shop" from btnText.
        waitFor(open(new CommandOpenPlusSaleInfoActivity(app, "s1")), "Rose Lab", "Go shop");
    }

    @Test
    public void openEventOffersToJoin() throws Exception {
        signIn("me");
        serve("plusevents/e1.json", event("NORMAL", null));

        // An open event shows the join label together with the served pointDescription.
        waitFor(open(new CommandOpenPlusEventDetailedActivity(app, "e1")), app.getString(R.string.event_button_join_text), "Join for 500P");
    }

    @Test
    public void eventButtonFollowsTheEventStatus() throws Exception {
        signIn("me");
        // Each event is served under its own path, while every body carries uuid "e", so the
        // requested path alone picks the response.
        serve("plusevents/e1.json", event("DONE", null));
        // FINISH with label "winner" must show the prize-winner text, while FINISH with no label
        // shows the plain finish message.
        serve("plusevents/e2.json", event("FINISH", "winner"));
        serve("plusevents/e3.json", event("FINISH", null));

        waitFor(open(new CommandOpenPlusEventDetailedActivity(app, "e1")), app.getString(R.string.done_plus_event_text_message));
        waitFor(open(new CommandOpenPlusEventDetailedActivity(app, "e2")), app.getString(R.string.confirm_plus_event_prize_winner));
        waitFor(open(new CommandOpenPlusEventDetailedActivity(app, "e3")), app.getString(R.string.plus_event_finish_message));
    }

    @Test
    public void productListIsTitledWithTheProductCount() throws Exception {
        // The products travel inside the command, so this screen needs neither sign-in nor a
        // served response.
        ArrayList<Product> products = new ArrayList<>();
        for (String name : new String[] {"Velvet Tint", "Glow Balm"}) {
            Product product = new Product();
            product.setUuid(name);
            product.setName(name);
            products.add(product);
        }

        // Two products are passed, so the title is the count string formatted with 2.
        waitFor(open(new CommandOpenPlusEventProductInfoListActivity(app, products)),
                String.format(app.getString(R.string.product_contained_count_text), 2), "Velvet Tint", "Glow Balm");
    }

    /**
     * Builds one plus-event response. A null label leaves the plusEventLabel key out entirely. For
     * example, event("FINISH", "winner") adds ,"plusEventLabel":"winner" after the status, and
     * event("DONE", null) adds nothing there.
     */
    private static String event(String status, String label) {
        return "{\"entities\":[{\"type\":\"PlusEvent\",\"uuid\":\"e\",\"title\":\"Summer tint event\",\"plusEventStatus\":\"" + status + "\""
                + (label == null ? "" : ",\"plusEventLabel\":\"" + label + "\"") + ",\"pointDescription\":\"Join for 500P\",\"participationPoint\":500}]}";
    }
}
