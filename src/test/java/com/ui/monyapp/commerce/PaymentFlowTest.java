package com.ui.monyapp.commerce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPaymentListableActivity;
import com.ui.monyapp.commerce.activity.PaymentResultListableActivity;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.payment.PaymentData;
import com.ui.monyapp.commerce.payment.PaymentPGActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;
import java.util.Arrays;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.Option;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The payment page shows the payment that the server prices; the PG stand-in answers unpaid. */
@Config(qualifiers = "h2000dp")
public class PaymentFlowTest extends ScreenTest {
    private Activity openPayment() throws Exception {
        signIn("me");
        // One price object serves both the request and its composite goods: goods 12000 plus
        // shipment 2500 gives the sum of 14500.
        String price = "{\"sumOfGoods\":{\"integerPrice\":12000},\"sumOfShipmentFee\":{\"integerPrice\":2500},\"sum\":{\"integerPrice\":14500}}";
        // The goods entry is CommerceScreensTest.GOODS with every "}}" rewritten to append a
        // purchased price of 12000 and one option, o1 with a count of 1, matching the option built
        // below.
        serve("get-payment.json", "{\"entities\":[{\"type\":\"RequestPayment\",\"orderNum\":\"N-500\",\"goodsName\":\"Velvet Tint\",\"paymentPrice\":" + price
                + ",\"compositeGoods\":[{\"type\":\"CompositeGoods\",\"paymentPrice\":" + price + ",\"goods\":[" + CommerceScreensTest.GOODS.replace("}}",
                "},\"purchasedPrice\":{\"integerPrice\":12000},\"options\":[{\"type\":\"Option\",\"uuid\":\"o1\",\"name\":\"Rose 01\",\"purchaseCount\":1}]}") + "]}]}]}");
        serve("phone-numbers.json", "{\"entities\":[{\"name\":\"Kim Mina\",\"phoneNumber\":\"01012345678\"}]}");
        // The list handed to the command mirrors the served option: uuid o1 bought once.
        Goods goods = new Goods();
        goods.setUuid("g1");
        Option option = new Option();
        option.setUuid("o1");
        option.setPurchaseCount(1);
        goods.setOptions(Arrays.asList(option));
        ArrayList<AbstractGoods> list = new ArrayList<>();
        list.add(goods);
        CommandOpenPaymentListableActivity command = new CommandOpenPaymentListableActivity(app, CommandOpenPaymentListableActivity.Type.REQUEST_PAYMENT);
        command.setAbstractGoodsList(list);
        Activity page = open(command);
        // The goods name comes only from the served payment, so its appearance shows that the
        // response has been loaded and bound.
        waitFor(page, "Velvet Tint");
        return page;
    }

    @Test
    public void leavingThePgScreenReportsUnpaid() throws Exception {
        Activity page = openPayment();
        // The moid is the served order number, carried to the PG screen as a parcelable extra
        // under the key that screen reads.
        PaymentData data = new PaymentData();
        data.setMoid("N-500");
        Activity pg = Robolectric.buildActivity(PaymentPGActivity.class,
                new Intent(app, PaymentPGActivity.class).putExtra("PARCELABLE_PG_PAYMENT_DATA", data)).setup().get();

        pg.findViewById(R.id.payment_cancel_button).performClick();
        // The failure toast appears asynchronously, so the test polls for it instead of checking
        // right after the click.
        runUntil(() -> app.getString(R.string.fail_payment_error_message).equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid result must not move the payment page on to any other screen.
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void paidResultOpensTheResultPage() throws Exception {
        Activity page = openPayment();
        Bundle result = new Bundle();
        // The bundle carries the same success flag and order number that the page reads from a
        // PAYMENT_ACTION broadcast.
        result.putBoolean(PaymentControlManager.BOOLEAN_IS_SUCCESS, true);
        result.putString(PaymentControlManager.STRING_ORDER_NUMBER, "N-500");
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(PaymentControlManager.PAYMENT_ACTION).putExtra(PaymentControlManager.BUNDLE_PAYMENT_RESULT, result));
        // The page finishes once it has handled the paid result, and only then is its started
        // intent checked.
        runUntil(page::isFinishing);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentResultListableActivity.class.getName(), next.getComponent().getClassName());
        // The result page receives the command as a parcelable extra keyed by the command's simple
        // class name, and that command keeps the order number.
        assertEquals("N-500", ((CommandOpenPaymentListableActivity) next.getParcelableExtra(CommandOpenPaymentListableActivity.class.getSimpleName())).getOrderNumber());
        // Building the result page from that very intent checks that it can show the success
        // message from what it was given.
        waitFor(Robolectric.buildActivity(PaymentResultListableActivity.class, next).setup().get(), app.getString(R.string.payment_success_message_1));
    }

    @Test
    public void refusedPaymentShowsTheServerMessageAndCloses() throws Exception {
        signIn("me");
        // A 400 response whose body holds a status code and description stands in for the server
        // refusing the payment.
        serve("get-payment.json", "{\"status_code\":4001,\"status_descrption\":\"Sold out\"}");
        serve("get-payment.status", "400");
        CommandOpenPaymentListableActivity command = new CommandOpenPaymentListableActivity(app, CommandOpenPaymentListableActivity.Type.REQUEST_PAYMENT);
        // An empty goods list is enough here, because the page never gets past the refused
        // request.
        command.setAbstractGoodsList(new ArrayList<>());

        Activity page = open(command);
        runUntil(page::isFinishing);
        // The toast shows the server's own description rather than a message from the app.
        assertEquals("Sold out", ShadowToast.getTextOfLatestToast());
    }
}
