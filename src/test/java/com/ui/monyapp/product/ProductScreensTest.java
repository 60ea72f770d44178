/*
 * Checks the product screens against canned server answers. Each test signs in as "me" and stubs
 * one JSON answer at the path the screen is expected to read. It opens the screen through its
 * open-activity command, then polls until the expected text, dialog, label or finishing state
 * appears. The request log kept by `server` is also checked where a query parameter matters. A
 * product page opened for an id with no stubbed answer is expected to close itself.
 */
package com.ui.monyapp.product;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ui.monyapp.R;

import com.ui.monyapp.command.openactivity.CommandOpenProductListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductRecommendedActivity;
import com.ui.monyapp.product.activity.ProductListActivity;
import com.ui.monyapp.product.activity.ProductListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.type.FeedType;

import org.junit.Test;

/** The product screens show the products that the server gives; a discontinued one warns, a missing one closes. */
public class ProductScreensTest extends ScreenTest {
    @Test
    public void productPageIsTitledWithTheServedProduct() throws Exception {
        signIn("me");
        serve("products/p1.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"brandName\":\"Rose Lab\"}]}");

        // The page title comes from the served `name`, so waiting for that text proves the
        // `products/p1` answer was read. The assertion after the wait expects the signed-in user's
        // UUID as `useruuid=me` in at least one logged request.
        waitFor(open(new CommandOpenProductListableActivity(app, "p1")), "Velvet Tint");
        assertTrue(server.requests().toString().contains("useruuid=me"));
    }

    @Test
    public void usedProductListShowsTheUsersRatedProducts() throws Exception {
        signIn("me");
        serve("users/u7/ratings.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"brandName\":\"Rose Lab\"}]}");
        CommandOpenProductListActivity command = new CommandOpenProductListActivity(app);
        // With `USED_PRODUCT` and user `u7`, the list reads that user's ratings at
        // `users/u7/ratings` rather than a products path, so only that stub can fill it.
        command.setProductType(ProductListActivity.USED_PRODUCT);
        command.setUserUUID("u7");

        waitFor(open(command), "Velvet Tint");
    }

    @Test
    public void recommendedReviewsShowTheProductsServedReviews() throws Exception {
        signIn("me");
        serve("products/p1/otherlanguagereviews.json", "{\"entities\":[{\"verb\":\"powerreview\",\"uuid\":\"f1\","
                + "\"productInfo\":{\"type\":\"Product\",\"uuid\":\"p9\",\"name\":\"Dew Balm\",\"brandName\":\"Moss Co\"}}]}");
        // `FeedType.powerreview` plus product `p1` makes the screen read
        // `products/p1/otherlanguagereviews`. The title set on the command is shown as given, next
        // to the reviewed product's name and brand taken from each entry's `productInfo`.
        CommandOpenProductRecommendedActivity command = new CommandOpenProductRecommendedActivity(app, FeedType.powerreview);
        command.setProductUuid("p1");
        command.setTitle("Reviews abroad");

        waitFor(open(command), "Reviews abroad", "Dew Balm", "Moss Co");
    }

    @Test
    public void discontinuedProductWarnsAndAMissingOneClosesThePage() throws Exception {
        signIn("me");
        serve("products/p1.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"isDiscontinued\":true}]}");

        ProductListableActivity page = open(new CommandOpenProductListableActivity(app, "p1"));
        // The warning is looked up as a fragment under the tag `DISCONTINUED_DIALOG_TAG`, which
        // stays null until the discontinued answer has been handled.
        runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG") != null);
        // No answer is stubbed for `p404`, so this page is expected to give up and finish.
        ProductListableActivity missing = open(new CommandOpenProductListableActivity(app, "p404"));
        runUntil(missing::isFinishing);
    }

    @Test
    public void discontinuedProductWithoutRatingsShowsItsLabel() throws Exception {
        signIn("me");
        serve("products/p1.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"isDiscontinued\":true}]}");

        ProductListableActivity page = open(new CommandOpenProductListableActivity(app, "p1"));
        waitFor(page, "Velvet Tint");
        // `findViewById` is checked for null first because the label may not exist until the page
        // has loaded the product.
        runUntil(() -> page.findViewById(R.id.discontinued_label) != null && page.findViewById(R.id.discontinued_label).getVisibility() == View.VISIBLE);
    }
}
