package com.ui.monyapp.commerce;

import static com.ui.monyapp.commerce.GoodsLayoutTest.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListActivity;
import com.ui.monyapp.commerce.activity.PaymentListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** At the phone's own size, the cart, payment and order screens show each view that they listen on, with a size and a word. */
public class CommerceLayoutTest extends ScreenTest {
    @Test
    public void cartAndPaymentAreUsable() throws Exception {
        signIn("me");
        serve("users/me/carts.json", CommerceScreensTest.cart(false));
        Activity cart = open(new CommandOpenCartGoodsListableActivity(app, null));
        waitFor(cart, "Velvet Tint");
        assertEquals("", unusable(cart.getWindow().getDecorView()));
        assertOnScreen(cart, R.id.goods_payment_selector);

        serve("get-payment.json", CommerceScreensTest.cart(false).replace("\"Cart\",\"isChanged\":false", "\"RequestPayment\",\"goodsName\":\"Velvet Tint\"")
                .replace("sumOfPaymentPrices", "paymentPrice").replace("\"CartGoods\"", "\"Goods\"").replace("\"isChecked\":true,", ""));
        serve("phone-numbers.json", "{\"entities\":[{\"name\":\"Kim Mina\",\"phoneNumber\":\"01012345678\"}]}");
        cart.findViewById(R.id.goods_payment_selector).performClick();
        Activity payment = Robolectric.buildActivity(PaymentListableActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(payment, "Velvet Tint");
        assertEquals("", unusable(payment.getWindow().getDecorView()));
        ListView rows = payment.findViewById(R.id.list_view);
        rows.setSelection(rows.getCount() - 1);
        assertOnScreen(payment, R.id.payment_button);
        assertEquals("", unusable(payment.getWindow().getDecorView()));
    }

    @Test
    public void ordersAndCancelsAreUsable() throws Exception {
        signIn("me");
        serve("orders.json", "{\"entities\":[" + OrderScreensTest.order("Order", "N-100", "shipping").replace("\"name\":\"Velvet Tint\"",
                "\"name\":\"Velvet Tint\",\"orderStatus\":\"shipping\",\"orderActions\":[\"check_shipment\",\"exchange_goods\"]") + "]}");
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
}
