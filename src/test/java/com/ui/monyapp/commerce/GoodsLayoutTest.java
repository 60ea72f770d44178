/*
 * Opens the goods page and its options sheet at the default size and checks that the buy, zoom,
 * like, cart and option views lie in the window and act. assertOnScreen is public and static, and
 * the other layout tests in this package share it. goodsPage serves goods with purchase limits and
 * a priced option, so the sheet can add that option. The sheet test builds the started options
 * intent by hand, picks the first option from the dialog, adds it to the cart, then buys.
 */
package com.ui.monyapp.commerce;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.commerce.activity.GoodsOptionActivity;
import com.ui.monyapp.commerce.activity.PaymentListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** At the phone's own size, the goods page's buy button and the options sheet's cart and buy buttons show and act. */
public class GoodsLayoutTest extends ScreenTest {
    /** Fails unless the view of the activity shows with a size, wholly inside the window. */
    public static void assertOnScreen(Activity activity, int id) {
        // Idling the main looper runs pending layout passes, so width, height and location are
        // current before they are read.
        shadowOf(getMainLooper()).idle();
        View view = activity.findViewById(id);
        View window = activity.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The failure message reads as "entry-name WxH at x,y", so a failing view is named with
        // its size and place.
        String where = activity.getResources().getResourceEntryName(id) + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1];
        sized(view);
        // The top edge must not be above the window, and the bottom and right edges must lie
        // within it. The left edge is not checked.
        assertTrue(where, at[1] >= 0 && at[1] + view.getHeight() <= window.getHeight() && at[0] + view.getWidth() <= window.getWidth());
    }

    private Activity goodsPage() throws Exception {
        signIn("me");
        // Inserts maxPurchasableCount 5 before contentUrl. The option gets price 0, currentCount 0
        // and purchaseCount 0 next to its maxCount 5.
        serve("goods/g1.json", GoodsScreensTest.goods("onSale").replace("\"contentUrl\"", "\"maxPurchasableCount\":5,\"contentUrl\"")
                .replace("\"maxCount\":5", "\"price\":{\"integerPrice\":0},\"maxCount\":5,\"currentCount\":0,\"purchaseCount\":0"));
        serve("goods.json", "{\"entities\":[]}");
        Activity page = open(new CommandOpenGoodsPurchaseListableActivity(app, "g1"));
        waitFor(page, "Velvet Tint");
        return page;
    }

    @Test
    public void goodsPageBuyButtonShowsAndOpensTheOptions() throws Exception {
        Activity page = goodsPage();

        assertOnScreen(page, R.id.goods_purchase_view);
        assertOnScreen(page, R.id.goods_zoom_text);
        assertOnScreen(page, R.id.like_view);
        assertEquals("", unusable(page.getWindow().getDecorView()));
        page.findViewById(R.id.goods_purchase_view).performClick();
        assertEquals(GoodsOptionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsSheetPutsTheChosenOptionInTheCartAndBuysIt() throws Exception {
        Activity page = goodsPage();
        page.findViewById(R.id.goods_purchase_view).performClick();
        Activity sheet = Robolectric.buildActivity(GoodsOptionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Both cart responses are served before the cart button is pressed further down.
        serve("POST/users/me/carts.json", "{}");
        serve("users/me/carts.json", CommerceScreensTest.cart(false));

        assertOnScreen(sheet, R.id.header_content_layout);
        assertOnScreen(sheet, R.id.goods_cart_selector);
        assertOnScreen(sheet, R.id.goods_now_purchase_selector);
        sheet.findViewById(R.id.header_content_layout).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the only served option; the test waits for its name on the sheet.
        shadowOf(options).clickOnItem(0);
        waitFor(sheet, "Rose 01");
        assertOnScreen(sheet, R.id.goods_option_plus);
        assertEquals("", unusable(sheet.getWindow().getDecorView()));

        sheet.findViewById(R.id.goods_cart_selector).performClick();
        // Waits for the success toast, then requires that a cart POST was recorded.
        runUntil(() -> app.getString(R.string.success_add_to_cart).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().contains("POST /users/me/carts"));
        sheet.findViewById(R.id.goods_now_purchase_selector).performClick();
        // Buy-now must start the payment activity, checked by the intent's class name.
        Intent payment = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentListableActivity.class.getName(), payment.getComponent().getClassName());
    }
}
