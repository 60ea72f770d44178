/*
 * Covers a return asked from the order list. returnPage serves one delivered order that offers a
 * return, opens the order list, taps its return button and builds the return page that the tap
 * started. confirm scrolls that page down to its confirm button and taps it. One test picks a
 * reason and checks that its code reaches the return request; the other leaves the prompt in place
 * and checks that nothing is sent.
 */
package com.ui.monyapp.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListActivity;
import com.ui.monyapp.commerce.activity.GoodsOrderCancelRequestMainActivity;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A return asked from the order list sends the reason that the person picked, and none while the prompt stands. */
public class ReturnReasonTest extends ScreenTest {
    /** The return page of a delivered order's goods, opened by its return button on the order list. */
    private Activity returnPage() throws Exception {
        signIn("me");
        // The reason picked on an earlier return stays for the next one; a new process starts with none.
        ReturnDataControlManager.getInstance().setReturnReason(null, -1);
        // The served order is patched just after the goods name to add a delivered status, a
        // return_goods action and one option, and that action is what brings up the return button
        // checked below.
        String order = OrderScreensTest.order("Order", "N-700", "complete_shipment").replace("\"name\":\"Velvet Tint\"",
                "\"name\":\"Velvet Tint\",\"orderStatus\":\"complete_shipment\",\"orderActions\":[\"return_goods\"],"
                        + "\"options\":[{\"type\":\"Option\",\"uuid\":\"o1\",\"name\":\"Rose 01\",\"purchaseCount\":1}]");
        serve("orders.json", "{\"entities\":[" + order + "]}");
        // The same order is served both for the list and for its detail under N-700.
        serve("orders/N-700.json", "{\"entities\":[" + order + "]}");
        serve("refund-accounts.json", "{}");
        Activity list = open(new CommandOpenGoodsOrderListActivity(app));
        waitFor(list, "Velvet Tint");
        GoodsLayoutTest.assertOnScreen(list, R.id.return_action);
        list.findViewById(R.id.return_action).performClick();
        // The return button starts the page through the app context, so the intent is taken from
        // the application's shadow and built here.
        Activity page = Robolectric.buildActivity(GoodsOrderCancelRequestMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The first reason label appears only once the page has set up its reasons, so it serves
        // as the loaded signal.
        waitFor(page, app.getString(R.string.return_reason_1));
        return page;
    }

    /** Scrolls the return page down to its confirm button, as a person does, and taps it. */
    private static void confirm(Activity page) {
        ListView rows = page.findViewById(R.id.list_view);
        // Selecting the last row makes the list lay out its bottom, where the confirm button sits,
        // so the on-screen check and the click act on a visible view.
        rows.setSelection(rows.getCount() - 1);
        GoodsLayoutTest.assertOnScreen(page, R.id.confirm_text);
        page.findViewById(R.id.confirm_text).performClick();
    }

    @Test
    public void chosenReasonGoesOutAsItsCode() throws Exception {
        Activity page = returnPage();
        Spinner reasons = page.findViewById(R.id.return_message_spinner);
        // Position 4 is the reason whose label is awaited next, and the test expects its code,
        // defective_goods, in the request.
        reasons.setSelection(4);
        waitFor(page, "상품 파손");

        confirm(page);
        // Confirming the page first raises a dialog, and the request goes out only from that
        // dialog's confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.module_confirm_button).performClick();
        runUntil(() -> server.requests().contains("POST /return-payment"));
        // The body is passed as the assertion message so that a failure shows what was actually
        // sent.
        assertTrue(server.body("POST /return-payment"), server.body("POST /return-payment").contains("\"defective_goods\""));
        runUntil(page::isFinishing);
    }

    @Test
    public void promptIsNoReason() throws Exception {
        Activity page = returnPage();

        confirm(page);
        // Left on its prompt, the spinner counts as no reason: the page shows the omission toast
        // and sends no return request.
        assertEquals(app.getString(R.string.return_message_omission), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("POST /return-payment"));
    }
}
