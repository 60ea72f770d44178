/*
 * Drives the payment screen end to end: startPayment signs in, sets JSON answers for the payment
 * and phone-number requests, runs the open-payment command and builds the activity it started,
 * then waits for the goods name. Each test then takes that page, or its own setup, down one path:
 * leaving the PG screen, a paid broadcast, a refused request, the address checkbox, or point
 * changes. payment builds price JSON in which goods 12000 plus shipping 2500 make 14500, and
 * whatever the asked sum falls short of that is booked as discount.
 */
package com.ui.monyapp.commerce;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPaymentListableActivity;
import com.ui.monyapp.commerce.activity.PaymentListableActivity;
import com.ui.monyapp.commerce.activity.PaymentResultListableActivity;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.payment.PaymentData;
import com.ui.monyapp.commerce.payment.PaymentPGActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.Option;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The payment page shows the payment that the server prices; the PG stand-in answers unpaid. */
@Config(qualifiers = "h2000dp")
public class PaymentFlowTest extends ScreenTest {
    /**
     * Opens a payment for one shop and returns the live activity rather than its controller.
     */
    private Activity openPayment() throws Exception {
        return startPayment(1).get();
    }

    /** The payment of goods from as many shops as given, each shop a block of its own; sum is what the server asks. */
    private static String payment(int shops, int sum) {
        // Discount is derived as 14500 minus sum, so payment(1, 13500) gives sumOfDiscount 1000
        // beside a sum of 13500.
        String price = "{\"sumOfGoods\":{\"integerPrice\":12000},\"sumOfShipmentFee\":{\"integerPrice\":2500},\"sumOfDiscount\":{\"integerPrice\":" + (14500 - sum)
                + "},\"sumOfReservedPoint\":0,\"sum\":{\"integerPrice\":" + sum + "}}";
        // Each "}}" in the shared goods JSON is rewritten so the enclosing object also gets
        // purchasedPrice 12000 and one option o1 bought once, matching the option that
        // startPayment sends.
        String shop = "{\"type\":\"CompositeGoods\",\"paymentPrice\":" + price + ",\"goods\":[" + CommerceScreensTest.GOODS.replace("}}",
                "},\"purchasedPrice\":{\"integerPrice\":12000},\"options\":[{\"type\":\"Option\",\"uuid\":\"o1\",\"name\":\"Rose 01\",\"purchaseCount\":1}]}") + "]}";
        // The point block appears only when sum is below 14500 and carries the same amount as the
        // discount; nCopies repeats the identical shop block, so payment(2, ...) lists two equal
        // shops.
        return "{\"entities\":[{\"type\":\"RequestPayment\",\"orderNum\":\"N-500\",\"goodsName\":\"Velvet Tint\",\"paymentPrice\":" + price
                + (sum < 14500 ? ",\"point\":{\"type\":\"Point\",\"price\":{\"integerPrice\":" + (14500 - sum) + "}}" : "")
                + ",\"compositeGoods\":[" + String.join(",", Collections.nCopies(shops, shop)) + "]}]}";
    }

    private ActivityController<PaymentListableActivity> startPayment(int shops) throws Exception {
        signIn("me");
        // Full price, so the payment has no discount and no point block.
        serve("get-payment.json", payment(shops, 14500));
        serve("phone-numbers.json", "{\"entities\":[{\"name\":\"Kim Mina\",\"phoneNumber\":\"01012345678\"}]}");
        // The goods and option uuids g1 and o1 match those in the served payment.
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
        command.execute();
        // getNextStartedActivity takes the intent the command started from the application, and
        // setup moves the activity through create, start and resume so it begins loading.
        ActivityController<PaymentListableActivity> page = Robolectric.buildActivity(PaymentListableActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Velvet Tint is the goodsName of the served payment, so seeing it means the answer was
        // read and shown.
        waitFor(page.get(), "Velvet Tint");
        return page;
    }

    @Test
    public void leavingThePgScreenReportsUnpaid() throws Exception {
        Activity page = openPayment();
        PaymentData data = new PaymentData();
        data.setMoid("N-500");
        // The PG screen is built directly, in place of the one the payment page would open, with
        // payment data whose moid equals the served order number N-500.
        Activity pg = Robolectric.buildActivity(PaymentPGActivity.class,
                new Intent(app, PaymentPGActivity.class).putExtra("PARCELABLE_PG_PAYMENT_DATA", data)).setup().get();

        pg.findViewById(R.id.payment_cancel_button).performClick();
        // Cancelling must end in the failure toast and must not start any screen from the payment
        // page.
        runUntil(() -> app.getString(R.string.fail_payment_error_message).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(page).peekNextStartedActivity());
    }

    @Test
    public void paidResultOpensTheResultPage() throws Exception {
        Activity page = openPayment();
        Bundle result = new Bundle();
        // The bundle uses the manager's own key constants: success true and order number N-500.
        result.putBoolean(PaymentControlManager.BOOLEAN_IS_SUCCESS, true);
        result.putString(PaymentControlManager.STRING_ORDER_NUMBER, "N-500");
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(PaymentControlManager.PAYMENT_ACTION).putExtra(PaymentControlManager.BUNDLE_PAYMENT_RESULT, result));
        // Waiting for the page to finish gives the broadcast time to be handled before the started
        // screen is checked.
        runUntil(page::isFinishing);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentResultListableActivity.class.getName(), next.getComponent().getClassName());
        // The result screen gets the order number through a parcelled command stored under the
        // command class's simple name.
        assertEquals("N-500", ((CommandOpenPaymentListableActivity) next.getParcelableExtra(CommandOpenPaymentListableActivity.class.getSimpleName())).getOrderNumber());
        waitFor(Robolectric.buildActivity(PaymentResultListableActivity.class, next).setup().get(), app.getString(R.string.payment_success_message_1));
    }

    @Test
    public void refusedPaymentShowsTheServerMessageAndCloses() throws Exception {
        signIn("me");
        // An error body with status 400 follows; the description key is spelled status_descrption,
        // and the toast must show its text.
        serve("get-payment.json", "{\"status_code\":4001,\"status_descrption\":\"Sold out\"}");
        serve("get-payment.status", "400");
        CommandOpenPaymentListableActivity command = new CommandOpenPaymentListableActivity(app, CommandOpenPaymentListableActivity.Type.REQUEST_PAYMENT);
        // The goods list is left empty; the refusal alone must close the page.
        command.setAbstractGoodsList(new ArrayList<>());

        Activity page = open(command);
        runUntil(page::isFinishing);
        assertEquals("Sold out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newAddressIsSavedOnlyWhenTheBoxIsChecked() throws Exception {
        // The first payment answer carries the user's saved address, so "same as member" starts chosen.
        serve("get-payment.1.json", payment(1, 14500).replace("\"orderNum\"", "\"shipmentInfo\":{\"name\":\"Kim Mina\",\"phoneNumber\":\"01012345678\","
                + "\"address\":{\"zonecode\":\"06000\",\"roadAddress\":\"Rose-ro 1\",\"detailedAddress\":\"101\"}},\"orderNum\""));
        Activity page = openPayment();
        CheckBox save = (CheckBox) scrollTo(page, R.id.base_address_checkbox);
        // The saved address in the first answer makes the save box start ticked.
        assertTrue(save.isChecked());

        // Unticking the box and then choosing new input must leave it unticked and the manager's
        // shipment info with isStoreNew false.
        save.performClick();
        page.findViewById(R.id.checkbox_new_input).performClick();
        assertFalse(save.isChecked());
        assertEquals(Boolean.FALSE, PaymentControlManager.getInstance().getShipmentInfo().getIsStoreNew());
    }

    @Test
    public void pointsChangeTheTotalAfterAnEarlierPaymentPageClosed() throws Exception {
        // A page for two shops, closed before this one opens: its rows no longer answer price changes.
        ActivityController<PaymentListableActivity> closed = startPayment(2);
        // The first page goes through pause, stop and destroy in order, as a real close does.
        closed.pause().stop().destroy();
        Activity page = openPayment();
        // At full price the total shows 14,500, formatted with a thousands comma.
        assertEquals("14,500", ((TextView) page.findViewById(R.id.total_payment)).getText().toString());

        serve("refresh-payment-price.json", payment(1, 13500));
        // Using 1000 points against the refreshed answer of 13500 (discount 1000) must bring the
        // total to 13,500 despite the destroyed two-shop page.
        PaymentControlManager.getInstance().setUsingPointValue(1000);
        runUntil(() -> "13,500".equals(((TextView) page.findViewById(R.id.total_payment)).getText().toString()));

        // The rows leave the window and come back, and follow the next change.
        ListView rows = page.findViewById(R.id.list_view);
        ViewGroup holder = (ViewGroup) rows.getParent();
        ViewGroup.LayoutParams params = rows.getLayoutParams();
        // Removing the list and re-adding it at index 0 with its old layout params detaches and
        // reattaches its rows.
        holder.removeView(rows);
        holder.addView(rows, 0, params);
        // Idling the main looper runs the work the reattachment posted before the next change.
        shadowOf(getMainLooper()).idle();
        serve("refresh-payment-price.json", payment(1, 14000));
        // 500 points pairs with the answer of 14000, which is 14500 minus 500.
        PaymentControlManager.getInstance().setUsingPointValue(500);
        runUntil(() -> "14,000".equals(((TextView) page.findViewById(R.id.total_payment)).getText().toString()));
    }
}
