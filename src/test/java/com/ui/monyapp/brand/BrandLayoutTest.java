/*
 * Opens brand b1 as a signed-in user and checks the sale alert row and the bottom bar. brandPage
 * serves the brand and waits for a given label on the page. The alert test then serves the alarm
 * reply and taps the row, and the bar test passes its three buttons to ProductLayoutTest's
 * assertBottomBar.
 */
package com.ui.monyapp.brand;

import static com.ui.monyapp.product.ProductLayoutTest.assertBottomBar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.main.activity.ProductCategoryDetailActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** The brand page's sale alert and its bottom bar can be seen and tapped. */
public class BrandLayoutTest extends ScreenTest {
    private Activity brandPage(String shown) throws Exception {
        signIn("me");
        // The brand starts with the sale alarm off, so a selected alert after the tap shows that
        // the tap turned it on.
        serve("brands/b1.json", "{\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\",\"likeCount\":3,\"isOnSale\":false,\"isSaleAlarm\":false}]}");
        Activity page = open(new CommandOpenBrandListableActivity(app, "b1"));
        waitFor(page, shown);
        return page;
    }

    @Test
    public void saleAlertShowsAndATapTurnsItOn() throws Exception {
        Activity page = brandPage("팁 쓰기");
        serve("POST/users/me/sale-alarms/b1.json", "{\"entities\":[{\"isSaleAlarm\":true}]}");
        View alertRow = page.findViewById(R.id.alert_view_layout);
        // The row listens once the brand is bound to it.
        runUntil(alertRow::hasOnClickListeners);

        // The alert icon must have a size, and its selected state mirrors the alarm.
        View alert = sized(page.findViewById(R.id.sale_alert));
        alertRow.performClick();
        runUntil(() -> server.requests().contains("POST /users/me/sale-alarms/b1"));
        assertTrue(alert.isSelected());
    }

    @Test
    public void bottomBarLiesAlongTheFootAndSearchesTheBrandsProducts() throws Exception {
        Activity page = brandPage("상품 검색");

        assertBottomBar(page, R.id.search_product, R.id.like_view, R.id.write_brand_tip);
        page.findViewById(R.id.search_product).performClick();
        // The search is started from the application context, so the intent is read from the app's
        // shadow, not from the page's.
        assertEquals(ProductCategoryDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
