/*
 * Opens the shop screens (cart, point and coupon pages, coupon register, brand shop and goods
 * lists) against served JSON and checks their text, toasts and the requests they send. The cart
 * body is built by cart(), which reuses the GOODS entry as a cart goods line, and registerCoupon()
 * fills and sends the coupon register screen for the three register outcomes. Requests are read
 * back from the ScreenTest server by method and path.
 */
package com.ui.monyapp.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCartGoodsListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsBrandShopActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsViewListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPointAndCouponShowActivity;
import com.ui.monyapp.commerce.activity.RegisterCouponActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shop screens (cart, points, coupons, brand shop, goods lists) show what the server gives. */
@Config(qualifiers = "h2000dp")
public class CommerceScreensTest extends ScreenTest {
    /**
     * One goods item with its brand shop; reused as a goods list entry and, reshaped, as a cart
     * line.
     */
    static final String GOODS = "{\"type\":\"Goods\",\"uuid\":\"g1\",\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"}}";

    /**
     * A cart whose isChanged flag is the argument, holding one composite goods with the GOODS item
     * as a checked cart line.
     */
    static String cart(boolean changed) {
        // The same price block serves the whole cart and the composite goods: 12000 goods plus
        // 2500 shipment gives the sum of 14500.
        String price = "{\"sumOfGoods\":{\"integerPrice\":12000},\"sumOfShipmentFee\":{\"integerPrice\":2500},\"sum\":{\"integerPrice\":14500}}";
        // The type is renamed to CartGoods, and the single "}}" that closes brandShop and the item
        // is replaced so that isChecked, purchasedPrice and one option of count 2 are added before
        // the item closes.
        return "{\"entities\":[{\"type\":\"Cart\",\"isChanged\":" + changed + ",\"sumOfPaymentPrices\":" + price
                + ",\"compositeGoods\":[{\"type\":\"CompositeGoods\",\"paymentPrice\":" + price + ",\"goods\":[" + GOODS.replace("\"Goods\"", "\"CartGoods\"")
                .replace("}}", "},\"isChecked\":true,\"purchasedPrice\":{\"integerPrice\":6000},"
                        + "\"options\":[{\"type\":\"Option\",\"uuid\":\"o1\",\"name\":\"Rose 01\",\"purchaseCount\":2}]}") + "]}]}]}";
    }

    @Test
    public void cartShowsTheServedGoods() throws Exception {
        signIn("me");
        serve("users/me/carts.json", cart(false));

        // 14,500 is the cart sum of 14500 shown with digit grouping.
        waitFor(open(new CommandOpenCartGoodsListableActivity(app, null)), "Velvet Tint", "14,500");
    }

    @Test
    public void changedCartIsToldWithAToast() throws Exception {
        signIn("me");
        serve("users/me/carts.json", cart(true));

        waitFor(open(new CommandOpenCartGoodsListableActivity(app, null)), "Velvet Tint");
        // An isChanged cart is expected to raise the cart_goods_changed_message toast once the
        // goods are shown.
        assertEquals(app.getString(R.string.cart_goods_changed_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointPageShowsTheServedUsages() throws Exception {
        signIn("me");
        serve("users/me/point-usages.json", "{\"entities\":[{\"type\":\"PointUsage\",\"pointUsageType\":\"Review reward\",\"point\":300,\"createdAt\":1700000000000}]}");

        // The usage's type text and its 300 points are expected on the point page.
        waitFor(open(new CommandOpenPointAndCouponShowActivity(app, CommandOpenPointAndCouponShowActivity.Type.POINT)), "Review reward", "300");
    }

    @Test
    public void couponPageShowsTheServedCoupons() throws Exception {
        signIn("me");
        serve("users/me/coupons.json", "{\"entities\":[{\"type\":\"Coupon\",\"uuid\":\"k1\",\"title\":\"Welcome 10%\"}]}");

        waitFor(open(new CommandOpenPointAndCouponShowActivity(app, CommandOpenPointAndCouponShowActivity.Type.COUPON)), "Welcome 10%");
    }

    /** Enters the number on the coupon register screen (as the coupon page starts it) and sends it. */
    private Activity registerCoupon(String answer, String status) throws Exception {
        // Each call serves the register answer's body and, under the .status name, its status, so
        // one helper covers success, refusal and failure.
        signIn("me");
        serve("register-coupon.json", answer);
        serve("register-coupon.status", status);
        // Built directly, since the coupon page only starts this screen and the test drives the
        // register step alone.
        Activity page = Robolectric.buildActivity(RegisterCouponActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.coupon_num_text)).setText("SPRING-10");
        page.findViewById(R.id.request_button_selector).performClick();
        return page;
    }

    @Test
    public void registeredCouponClosesTheRegisterScreen() throws Exception {
        // A 200 answer carrying the new coupon is expected to close the screen with the success
        // toast.
        Activity page = registerCoupon("{\"entities\":[{\"type\":\"Coupon\",\"uuid\":\"k2\",\"title\":\"Spring 10%\"}]}", "200");

        runUntil(page::isFinishing);
        assertEquals(app.getString(R.string.success_register_coupon), ShadowToast.getTextOfLatestToast());
        // The entered code must reach the server in the POST body.
        assertTrue(server.body("POST /register-coupon").contains("SPRING-10"));
    }

    @Test
    public void usedCouponIsRefused() throws Exception {
        // A 400 whose status_code is 3001 is expected to give the already-used message rather than
        // the general failure, and the screen stays open.
        Activity page = registerCoupon("{\"status_code\":3001,\"status_descrption\":\"dup\"}", "400");

        runUntil(() -> app.getString(R.string.already_used_coupon_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void failedRegisterIsToldAndTheScreenStays() throws Exception {
        // A 500 with an empty body falls to the general register failure toast.
        Activity page = registerCoupon("{}", "500");

        runUntil(() -> app.getString(R.string.fail_register_coupon).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void brandShopIsTitledWithTheServedShopAndAsksForItsGoods() throws Exception {
        signIn("me");
        serve("brandshops/b1.json", "{\"entities\":[{\"type\":\"BrandShop\",\"uuid\":\"b1\",\"name\":\"Rose Shop\"}]}");

        waitFor(open(new CommandOpenGoodsBrandShopActivity(app, "b1")), "Rose Shop");
        // After the title appears, the shop is expected to ask for its goods with branduuid=b1 in
        // the query.
        runUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /goods?") && r.contains("branduuid=b1")));
    }

    @Test
    public void seenGoodsAreListedForTheUser() throws Exception {
        signIn("me");
        // The seen-goods list is requested with the signed-in user as useruuid.
        serve("see-goods.json", "{\"entities\":[" + GOODS + "]}");

        Activity page = open(new CommandOpenGoodsViewListActivity(app, CommandOpenGoodsViewListActivity.Type.SEE_GOODS));
        waitFor(page, app.getString(R.string.more_view_latest_opened_goods));
        runUntil(() -> server.requests().contains("GET /see-goods?useruuid=me"));
    }

    @Test
    public void noLikedGoodsSaysSo() throws Exception {
        signIn("me");
        // An empty entities array is expected to give the no-liked-goods message.
        serve("users/me/likes.json", "{\"entities\":[]}");

        waitFor(open(new CommandOpenGoodsViewListActivity(app, CommandOpenGoodsViewListActivity.Type.LIKED_GOODS)),
                app.getString(R.string.do_not_have_like_goods));
    }
}
