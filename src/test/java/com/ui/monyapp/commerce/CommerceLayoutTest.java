/*
 * Drives the cart, payment, order, cancel and goods question screens at the default device size
 * against served JSON. Each test signs in and serves every response a screen will ask for, then
 * opens the screen through its open-activity command or builds a started intent into an activity
 * by hand. The tests then check that chosen views lie inside the window and that unusable reports
 * nothing for the decor view. The question tests also press the request button, type into the
 * sheet dialog, and search the recorded server requests for the sent question and for the reload
 * that follows it.
 */
package com.ui.monyapp.commerce;

import static com.ui.monyapp.commerce.GoodsLayoutTest.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.commerce.activity.PaymentListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** At the phone's own size, the cart, payment and order screens show each view that they listen on, with a size and a word; a question to the seller is written and sent. */
public class CommerceLayoutTest extends ScreenTest {
    @Test
    public void cartAndPaymentAreUsable() throws Exception {
        signIn("me");
        serve("users/me/carts.json", CommerceScreensTest.cart(false));
        Activity cart = open(new CommandOpenCartGoodsListableActivity(app, null));
        waitFor(cart, "Velvet Tint");
        // An empty string from unusable is the passing value. It is checked over the whole decor
        // view only after the goods name has shown, so the list is already filled.
        assertEquals("", unusable(cart.getWindow().getDecorView()));
        assertOnScreen(cart, R.id.goods_payment_selector);
        // The totals come from cart(false): goods 12000, shipment fee 2500 and sum 14500, each
        // expected in grouped digits beside its title. No points are served, so the reserved
        // points line is expected as 0 P.
        assertLabelled(cart.findViewById(R.id.total_price_detail), R.string.total_goods_price_title, "12,000");
        assertLabelled(cart.findViewById(R.id.total_reserved_point_detail), R.string.point_reserve_title_text, "0 P");
        assertLabelled(cart.findViewById(R.id.total_shipment_fee_detail), R.string.total_shipment_fee_title, "2,500");
        assertLabelled(cart.findViewById(R.id.total_price), R.string.total_payment_text, "14,500");

        // The payment response is the cart JSON rewritten into a RequestPayment: the type gains a
        // goods name, the price key is renamed, CartGoods become Goods, and the checked flag is
        // dropped. The first replace matches only a cart built with false, so it depends on that
        // argument.
        serve("get-payment.json", CommerceScreensTest.cart(false).replace("\"Cart\",\"isChanged\":false", "\"RequestPayment\",\"goodsName\":\"Velvet Tint\"")
                .replace("sumOfPaymentPrices", "paymentPrice").replace("\"CartGoods\"", "\"Goods\"").replace("\"isChecked\":true,", ""));
        serve("phone-numbers.json", "{\"entities\":[{\"name\":\"Kim Mina\",\"phoneNumber\":\"01012345678\"}]}");
        cart.findViewById(R.id.goods_payment_selector).performClick();
        // Robolectric records a started intent instead of launching it, so the payment activity is
        // built from that intent and set up here.
        Activity payment = Robolectric.buildActivity(PaymentListableActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(payment, "Velvet Tint");
        assertEquals("", unusable(payment.getWindow().getDecorView()));
        ListView rows = payment.findViewById(R.id.list_view);
        // Selecting the last row scrolls the list to its end, so the payment button below the rows
        // is laid out before its bounds are checked. The decor view is then checked again in the
        // scrolled state.
        rows.setSelection(rows.getCount() - 1);
        assertOnScreen(payment, R.id.payment_button);
        assertEquals("", unusable(payment.getWindow().getDecorView()));
    }

    @Test
    public void ordersAndCancelsAreUsable() throws Exception {
        signIn("me");
        // The goods inside the order get their own shipping status and the check_shipment and
        // exchange_goods actions. The exchange_action view asserted below depends on these
        // actions.
        serve("orders.json", "{\"entities\":[" + OrderScreensTest.order("Order", "N-100", "shipping").replace("\"name\":\"Velvet Tint\"",
                "\"name\":\"Velvet Tint\",\"orderStatus\":\"shipping\",\"orderActions\":[\"check_shipment\",\"exchange_goods\"]") + "]}");
        // The cancel is built with a null status, so the builder writes no orderStatus field for
        // it.
        serve("cancels.json", "{\"entities\":[" + OrderScreensTest.order("Cancel", "C-1", null) + "]}");
        Activity orders = open(new CommandOpenGoodsOrderListActivity(app));
        waitFor(orders, "Velvet Tint");
        assertEquals("", unusable(orders.getWindow().getDecorView()));
        assertOnScreen(orders, R.id.exchange_action);

        Activity cancels = open(new CommandOpenGoodsOrderCancelListActivity(app));
        waitFor(cancels, "Velvet Tint");
        assertEquals("", unusable(cancels.getWindow().getDecorView()));
        assertOnScreen(cancels, R.id.cancel_returning_text);
        assertOnScreen(cancels, R.id.anonymous_text);
    }

    @Test
    public void sellerQuestionIsWrittenInItsSheetAndSentOnlyOnceWritten() throws Exception {
        signIn("me");
        serve("goods/g1.json", GoodsScreensTest.goods("onSale"));
        serve("goods.json", "{\"entities\":[]}");
        serve("goods/g1/purchased-qas.json", "{\"entities\":[{\"type\":\"PurchasedQA\",\"uuid\":\"q0\",\"question\":{\"content\":\"Is it matte?\"}}]}");
        serve("POST/users/me/purchased-qas.json", "{\"entities\":[{\"uuid\":\"q1\"}]}");
        CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(app, "g1");
        command.setPosition(CommandOpenGoodsPurchaseListableActivity.Position.GOODS_QNA);
        Activity page = open(command);
        // The question rows come after the goods' own rows: scroll down to them.
        ListView rows = page.findViewById(R.id.list_view);
        // Each pass selects the last row again, because rows may still be arriving. The loop stops
        // once the request prompt exists and is shown.
        runUntil(() -> {
            rows.setSelection(rows.getCount() - 1);
            return page.findViewById(R.id.goods_request_text) != null && page.findViewById(R.id.goods_request_text).isShown();
        });

        // Nothing written yet: the prompt is only a hint, so Request sends nothing and says what to do.
        page.findViewById(R.id.request_button_selector).performClick();
        // The toast must equal the prompt's hint text, which shows that the press sent nothing.
        assertEquals(app.getString(R.string.goods_request_write_text_hint), ShadowToast.getTextOfLatestToast());
        // Clearing the recorded dialogs makes getLatestDialog return the sheet opened by the next
        // click, not a dialog from earlier.
        ShadowDialog.reset();
        page.findViewById(R.id.goods_request_text).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText text = sheet.findViewById(R.id.goods_request_edit_text);
        // The sheet's window is clear, so its content carries its own opaque background.
        assertEquals(255, ((ColorDrawable) ((View) text.getParent()).getBackground()).getAlpha());
        text.setText("Does it stain?");
        // Confirm hands the typed text back to the page. Only the second press of the request
        // button sends it, and the POST body must then contain the typed words.
        sheet.findViewById(R.id.confirm_button).performClick();
        page.findViewById(R.id.request_button_selector).performClick();
        runUntil(() -> server.body("POST /users/me/purchased-qas") != null);
        assertTrue(server.body("POST /users/me/purchased-qas").contains("Does it stain?"));
    }

    @Test
    public void sentQuestionReloadsTheQuestionsFromTheFirstPage() throws Exception {
        signIn("me");
        serve("goods/g1.json", GoodsScreensTest.goods("onSale"));
        serve("goods.json", "{\"entities\":[]}");
        // A first page longer than the screen, with a next page after it.
        StringBuilder questions = new StringBuilder();
        // Builds twelve question objects, q0 to q11, with a comma before every object except the
        // first. For example, i = 0 adds no comma and i = 1 adds one.
        for (int i = 0; i < 12; i++) {
            questions.append(i == 0 ? "" : ",").append("{\"type\":\"PurchasedQA\",\"uuid\":\"q").append(i).append("\",\"question\":{\"content\":\"Is it matte? ").append(i).append("\"}}");
        }
        // previousCursor c2 marks that a further page exists after these twelve questions.
        serve("goods/g1/purchased-qas.json", "{\"previousCursor\":\"c2\",\"entities\":[" + questions + "]}");
        serve("POST/users/me/purchased-qas.json", "{\"entities\":[{\"uuid\":\"q1\"}]}");
        CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(app, "g1");
        command.setPosition(CommandOpenGoodsPurchaseListableActivity.Position.GOODS_QNA);
        Activity page = open(command);
        // scrollTo is expected to return the prompt view, and clicking that view opens the sheet.
        scrollTo(page, R.id.goods_request_text).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.goods_request_edit_text)).setText("Does it stain?");
        sheet.findViewById(R.id.confirm_button).performClick();
        // The request count taken before sending marks where to start looking. Only requests made
        // after the press are searched for the reload.
        int sent = server.requests().size();
        page.findViewById(R.id.request_button_selector).performClick();
        runUntil(() -> server.requests().subList(sent, server.requests().size()).stream().anyMatch(r -> r.startsWith("GET /goods/g1/purchased-qas")));
        String reload = server.requests().subList(sent, server.requests().size()).stream().filter(r -> r.startsWith("GET /goods/g1/purchased-qas")).findFirst().get();
        // The reload must carry no cursor parameter, so it starts from the first page and does not
        // continue from c2. The request line itself is the failure message.
        assertFalse(reload, reload.contains("cursor="));
    }
}
