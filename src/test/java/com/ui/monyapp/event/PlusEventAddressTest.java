/*
 * Tests the plus-event winner's address form. Its search button starts the address search page,
 * and pick acts as that page's script would by calling the bridge object its WebView exposes,
 * which hands the zone code and address back to the form. fillTheRestAndComplete fills in the
 * remaining fields and taps complete. The tests check that a full form is posted, with a success
 * toast, and that a form lacking any address part gets a toast and sends nothing.
 */
package com.ui.monyapp.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventAddressActivity;
import com.ui.monyapp.commerce.util.FindAddressActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.lang.reflect.Method;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A winner's address: found through the address search page, then sent to the server. */
public class PlusEventAddressTest extends ScreenTest {
    private Activity addressPage() throws Exception {
        signIn("me");
        PlusEvent event = new PlusEvent();
        event.setUuid("e1");
        return open(new CommandOpenPlusEventAddressActivity(app, event));
    }

    /** What the address search page's script does once the user picks an address: it calls the page's bridge (also used by the return address test). */
    public static void pick(Activity search, String zoneCode, String address) throws Exception {
        // The bridge is the object the search page registered under the JavaScript name
        // WebViewBridge, read back through the WebView's shadow.
        Object bridge = shadowOf((WebView) search.findViewById(R.id.webview_view)).getJavascriptInterface("WebViewBridge");
        // The calls go in the script's order: zone code, then full address, then close. The close
        // call takes an empty argument and ends the search page.
        for (String[] call : new String[][] {{"setZoneCode", zoneCode}, {"setFullAddress", address}, {"setClosePopup", ""}}) {
            // Each bridge method is looked up by name with a single String parameter.
            Method method = bridge.getClass().getMethod(call[0], String.class);
            // setAccessible lets the call go through even when the bridge's class itself is not
            // public.
            method.setAccessible(true);
            method.invoke(bridge, call[1]);
        }
        // The search page finishes after the close call, and the form gets the picked values only
        // after that.
        runUntil(search::isFinishing);
    }

    private static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** Fills in the name, phone, e-mail and detail address, ticks both agreements and taps complete. */
    static void fillTheRestAndComplete(Activity page) {
        type(page, R.id.name_et, "Kim Mina");
        type(page, R.id.phone_number_edit_text, "01012345678");
        type(page, R.id.email_edit, "mina@example.com");
        type(page, R.id.address_detail_et, "3F");
        ((CheckBox) page.findViewById(R.id.checkbox_agree)).setChecked(true);
        ((CheckBox) page.findViewById(R.id.agreement_3_terms_check_box)).setChecked(true);
        page.findViewById(R.id.plus_event_completion).performClick();
    }

    @Test
    public void searchedAddressIsFilledInAndSent() throws Exception {
        // The server only needs to accept the posted shipment info, so an empty object is enough.
        serve("plus-event-shipment-info.json", "{}");
        Activity page = addressPage();
        page.findViewById(R.id.address_search_button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FindAddressActivity.class.getName(), intent.getComponent().getClassName());

        pick(Robolectric.buildActivity(FindAddressActivity.class, intent).setup().get(), "06236", "12 Teheran-ro");
        // Both picked values must show on the form, proving they came back from the search page.
        waitFor(page, "06236", "12 Teheran-ro");

        fillTheRestAndComplete(page);

        runUntil(page::isFinishing);
        assertEquals(app.getString(R.string.plus_event_address_input_success), ShadowToast.getTextOfLatestToast());
        // The posted body must hold both a typed field and the searched zone code.
        assertTrue(server.body("POST /plus-event-shipment-info").contains("Kim Mina") && server.body("POST /plus-event-shipment-info").contains("06236"));
    }

    @Test
    public void incompleteAddressIsNotSent() throws Exception {
        Activity page = addressPage();
        type(page, R.id.name_et, "Kim Mina");
        // A name with an empty detail address and no searched address is incomplete.
        type(page, R.id.address_detail_et, "");

        page.findViewById(R.id.plus_event_completion).performClick();

        assertEquals(app.getString(R.string.plus_event_need_to_write_every_address_box), ShadowToast.getTextOfLatestToast());
        // No request at all may reach the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void detailAddressWithoutTheSearchedAddressIsNotSent() throws Exception {
        Activity page = addressPage();
        // Every other field is filled in and both boxes are ticked, so the missing searched
        // address alone has to block the request.
        fillTheRestAndComplete(page);

        assertEquals(app.getString(R.string.plus_event_need_to_write_every_address_box), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }
}
