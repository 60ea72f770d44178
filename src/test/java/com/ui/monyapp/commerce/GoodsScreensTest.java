/*
 * Checks that the goods page, its options sheet, its zoomed web page and its reviews show served
 * data, at the tall h2000dp height. goods builds the goods response with a selling state.
 * pressOnGoodsPage opens the page and keeps pressing one button until the goods has loaded and the
 * press has the expected effect. Tests then inspect the started intent or build it into its
 * activity. GoodsLayoutTest and CommerceLayoutTest reuse goods and rewrite its text.
 */
package com.ui.monyapp.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsCCReviewMoreActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsEvaluationDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOptionActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.commerce.activity.GoodsOptionActivity;
import com.ui.monyapp.commerce.util.WebViewLinkActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The goods page, its options, and its reviews show what the server gives. */
@Config(qualifiers = "h2000dp")
public class GoodsScreensTest extends ScreenTest {
    /**
     * Builds a one-goods response. state becomes sellingState (the tests use onSale and soldOut).
     * The contentUrl has no scheme, and the one option has maxCount 5. GoodsLayoutTest replaces
     * the "contentUrl" and "maxCount":5 text, so these must stay as written.
     */
    static String goods(String state) {
        return "{\"entities\":[{\"type\":\"Goods\",\"uuid\":\"g1\",\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"},"
                + "\"purchasedPrice\":{\"integerPrice\":12000},\"sellingState\":\"" + state + "\",\"contentUrl\":\"shop.example/g1\",\"options\":[{\"type\":\"Option\",\"uuid\":\"o1\",\"name\":\"Rose 01\",\"maxCount\":5}]}]}";
    }

    /** Opens the goods page and presses the button until the served goods has loaded and the press acts. */
    private Activity pressOnGoodsPage(String state, int button, BooleanSupplier acted) throws Exception {
        signIn("me");
        serve("goods/g1.json", goods(state));
        serve("goods.json", "{\"entities\":[]}");
        Activity page = open(new CommandOpenGoodsPurchaseListableActivity(app, "g1"));
        // performClick returns true only when a click listener ran, and && evaluates acted only
        // after that. The loop therefore retries until the page has bound its button and the
        // expected effect appears.
        runUntil(() -> page.findViewById(button).performClick() && acted.getAsBoolean());
        return page;
    }

    @Test
    public void buyingOpensTheOptionsOfTheServedGoods() throws Exception {
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        pressOnGoodsPage("onSale", R.id.goods_purchase_view, () -> shadowOf(app).peekNextStartedActivity() != null);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodsOptionActivity.class.getName(), intent.getComponent().getClassName());
        // The command travels as a parcelable extra keyed by its own simple class name, and it
        // must carry the served goods.
        CommandOpenGoodsOptionActivity command = intent.getParcelableExtra(CommandOpenGoodsOptionActivity.class.getSimpleName());
        assertEquals("Velvet Tint", command.getGoodsList().get(0).getName());
        // Given that intent, the options sheet must stay open after setup.
        assertFalse(Robolectric.buildActivity(GoodsOptionActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void soldOutGoodsCannotBeBought() throws Exception {
        pressOnGoodsPage("soldOut", R.id.goods_purchase_view,
                () -> app.getString(R.string.sold_out_tag_message).equals(ShadowToast.getTextOfLatestToast()));

        // A sold-out goods shows the sold-out toast and starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void zoomOpensTheGoodsPageOverHttp() throws Exception {
        pressOnGoodsPage("onSale", R.id.goods_zoom_text, () -> shadowOf(app).peekNextStartedActivity() != null);

        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebViewLinkActivity.class, intent).setup().get();
        assertEquals("http://shop.example/g1", shadowOf((WebView) web.findViewById(R.id.webview_view)).getLastLoadedUrl());
    }

    @Test
    public void reviewDetailIsTitledWithTheServedReviewer() throws Exception {
        signIn("me");
        serve("articles/r1.json", "{\"entities\":[{\"verb\":\"goodscomment\",\"uuid\":\"r1\",\"content\":\"Lovely tint\",\"actor\":{\"nickname\":\"mina\"}}]}");
        CommandOpenGoodsEvaluationDetailActivity command = new CommandOpenGoodsEvaluationDetailActivity(app);
        command.setGoodsCommentUuid("r1");

        // The title is the resource string formatted with the reviewer's nickname.
        waitFor(open(command), String.format(app.getString(R.string.goods_target_user_evaluation_text), "mina"));
    }

    @Test
    public void missingReviewClosesTheDetail() throws Exception {
        signIn("me");
        CommandOpenGoodsEvaluationDetailActivity command = new CommandOpenGoodsEvaluationDetailActivity(app);
        command.setGoodsCommentUuid("r404");

        // articles/r404 is never served, so the detail must finish.
        runUntil(open(command)::isFinishing);
    }

    @Test
    public void moreReviewsGridHoldsEachServedPowerReview() throws Exception {
        signIn("me");
        // Each review takes the same number three times. For 1, that gives uuid r1, text "Review
        // 1" and main image i1.
        String review = "{\"verb\":\"powerreview\",\"uuid\":\"r%d\",\"resources\":[{\"type\":\"text\",\"content\":\"Review %d\"}],\"actor\":{\"nickname\":\"mina\"},"
                + "\"mainResource\":{\"type\":\"image\",\"uuid\":\"i%d\"}}";
        serve("articles.json", "{\"entities\":[" + String.format(review, 1, 1, 1) + "," + String.format(review, 2, 2, 2) + "]}");
        CommandOpenGoodsCCReviewMoreActivity command = new CommandOpenGoodsCCReviewMoreActivity(app);
        command.setProductUuidList(Arrays.asList("p1"));

        waitFor(open(command), "Review 1", "Review 2");
    }
}
