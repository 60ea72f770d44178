/*
 * Opens the commerce home's side screens, mostly through their open commands, after giving JSON
 * answers to the requests they make, then checks the texts shown, the requests sent and what a tap
 * starts. Several tests push a screen off the usual path: an empty banner list, a closed deal, a
 * server error, leaving a screen while it loads, turning pull refresh off, and handing one list
 * row to another item. The h2000dp qualifier gives a tall screen, so long pages lay out more rows
 * at once.
 */
package com.ui.monyapp.maincommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.browserfragment.MoreRatingStarActivity;
import com.ui.monyapp.command.openactivity.CommandOpenAllCommerceBannerListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCCListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsSellerQuestionActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyGradeInfoActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUncompletedGoodsCommentListActivity;
import com.ui.monyapp.gcm.FakeActivity;
import com.ui.monyapp.maincommerce.activity.UncompletedGoodsCommentListActivity;
import com.ui.monyapp.maincommerce.activity.MyGradeInfoActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.Arrays;
import java.util.Collections;

import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.type.LoadListObjectType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The commerce home's side screens show what the server (or their opener) gives them. */
@Config(qualifiers = "h2000dp")
public class MainCommerceScreensTest extends ScreenTest {

    /**
     * Each banner gets an image uuid made from its data, so g-1 gives img-g-1 and the two banners
     * differ.
     */
    private static Banner banner(ConnectedType type, String data) {
        Banner banner = new Banner();
        banner.setBannerType(type);
        banner.setConnectedData(data);
        banner.setImageUuid("img-" + data);
        return banner;
    }

    @Test
    public void bannerListOpensTheTappedBannersTarget() throws Exception {
        Activity page = open(new CommandOpenAllCommerceBannerListActivity(app,
                Arrays.asList(banner(ConnectedType.goods, "g-1"), banner(ConnectedType.event, "e-2"))));
        ListView list = page.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        // Clicks the second banner, the event one, with the row view the adapter makes at position
        // 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The event banner opens FakeActivity carrying the type name event as feed type and its
        // connected data e-2 as target.
        assertEquals(FakeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("event", intent.getStringExtra(ParseDef.FEED_TYPE));
        assertEquals("e-2", intent.getStringExtra(ParseDef.GCM_TARGET));
    }

    @Test
    public void bannerListWithoutBannersCloses() throws Exception {
        // With no banners the list screen is already finishing when it opens.
        assertTrue(open(new CommandOpenAllCommerceBannerListActivity(app, Collections.emptyList())).isFinishing());
    }

    @Test
    public void ccDealShowsTheServedDealAndRefusesAClosedOne() throws Exception {
        signIn("me");
        // isSelling false marks the deal as closed.
        serve("deals/cc-1.json", "{\"entities\":[{\"type\":\"CCDeal\",\"uuid\":\"cc-1\",\"title\":\"Glow kit pick\",\"mainResource\":{\"type\":\"image\",\"uuid\":\"i1\"},"
                + "\"abstractDesc\":\"Three steps to glass skin\",\"isSelling\":false}]}");
        CommandOpenCCListableActivity command = new CommandOpenCCListableActivity(app);
        command.setCcDealUuid("cc-1");
        Activity page = open(command);

        waitFor(page, "Glow kit pick", "Three steps to glass skin");
        // The deal is asked for by its uuid, with the signed-in user's uuid in the query.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /deals/cc-1?") && r.contains("useruuid=me")));

        // Tapping purchase on a closed deal must show the closed-deal toast.
        page.findViewById(R.id.purchase_text).performClick();
        assertEquals(app.getString(R.string.closed_cc_deal_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sellerQuestionsListAndOpenTheAnswer() throws Exception {
        signIn("me");
        serve("users/me/purchased-qas.json", "{\"entities\":[{\"uuid\":\"q1\",\"goodsName\":\"Velvet Tint\",\"createdAt\":1700000000000,"
                + "\"question\":{\"content\":\"Is it waterproof?\"},\"answer\":{\"content\":\"Yes, for eight hours.\",\"createdAt\":1700100000000}}]}");
        Activity page = open(new CommandOpenGoodsSellerQuestionActivity(app));
        waitFor(page, "Velvet Tint", "Is it waterproof?");

        ListView list = page.findViewById(R.id.list_view);
        // Clicking the first row must bring up the answer to its question.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(page, "Yes, for eight hours.");
    }

    @Test
    public void noSellerQuestionsSaysSo() throws Exception {
        signIn("me");
        serve("users/me/purchased-qas.json", "{\"entities\":[]}");

        // An empty list shows the default empty-message text.
        waitFor(open(new CommandOpenGoodsSellerQuestionActivity(app)), app.getString(R.string.default_text_empty_msg));
    }

    @Test
    public void gradeInfoShowsTheServedLevel() throws Exception {
        signIn("me");
        serve("my-level.json", "{\"entities\":[{\"levelType\":\"coral\",\"savingPointRate\":3.5,\"numOfShipmentCoupon\":2,"
                + "\"levelMaintainPeriod\":{\"from\":1700000000000,\"to\":1710000000000},\"isDownloadAllCoupons\":false,"
                + "\"purchaseSumPrice\":{\"integerPrice\":30000},\"goalPurchaseSumPrice\":{\"integerPrice\":50000},\"purchaseSumCount\":2,\"goalPurchaseSumCount\":5,"
                + "\"achievementRate\":40,\"behaviorPoint\":10,\"goalBehaviorPoint\":20,\"nextLevelDesc\":\"Three more orders to go\"}]}");

        // levelType coral shows as CORAL, the rate 3.5 as 3.5%, and purchaseSumCount 2 against
        // goalPurchaseSumCount 5 as 2 / 5; the pink level text must also show.
        waitFor(open(new CommandOpenMyGradeInfoActivity(app)), "CORAL", "3.5%", "Three more orders to go", "2 / 5", app.getString(R.string.unpa_pink_level));
    }

    @Test
    public void gradeInfoLeftWhileLoadingShowsTheLevelOnReturn() throws Exception {
        signIn("me");
        // A small level answer is enough, since only the level name is checked on return.
        serve("my-level.json", "{\"entities\":[{\"levelType\":\"coral\",\"savingPointRate\":3.5}]}");
        new CommandOpenMyGradeInfoActivity(app).execute();
        // The controller is built without setup so its lifecycle can be stepped by hand.
        ActivityController<MyGradeInfoActivity> screen = Robolectric.buildActivity(MyGradeInfoActivity.class, shadowOf(app).getNextStartedActivity());
        // The person leaves the screen before the level arrives.
        screen.create().start().postCreate(null).resume().pause().stop();
        // While stopped, the screen must still add its level fragment, tagged with the activity's
        // simple class name, once the answer arrives.
        runUntil(() -> screen.get().getSupportFragmentManager().findFragmentByTag(MyGradeInfoActivity.class.getSimpleName()) != null);

        // Coming back runs start and resume, after which the added fragment must show CORAL.
        screen.start().resume();
        waitFor(screen.get(), "CORAL");
    }

    @Test
    public void gradeInfoClosesWhenTheServerFails() throws Exception {
        signIn("me");
        serve("my-level.json", "{\"status_code\":5000}");
        // Status 500 with an error body.
        serve("my-level.status", "500");
        Activity page = open(new CommandOpenMyGradeInfoActivity(app));

        // On the failed request the screen finishes itself.
        runUntil(page::isFinishing);
    }

    @Test
    public void uncommentedGoodsListAndThePointInfo() throws Exception {
        signIn("me");
        serve("goodscomments.json", "{\"entities\":[{\"createdAt\":1700000000000,\"orderNum\":\"N-1\",\"goods\":{\"type\":\"Goods\",\"uuid\":\"g1\","
                + "\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"}}}]}");
        serve("goodscomments-point-info.json", "{\"entities\":[{\"savingPointWithOnlyText\":100,\"savingPointWithImage\":300}]}");
        Activity page = open(new CommandOpenUncompletedGoodsCommentListActivity(app));
        waitFor(page, "Rose Shop", "Velvet Tint");

        page.findViewById(R.id.more_action_item).performClick();
        // The expected dialog text is the app's format string filled with the two served points,
        // 100 for text only and 300 with an image.
        String message = app.getString(R.string.goods_comment_dialog_message, 100, 300);
        // Polls until a dialog exists and its window holds that exact text.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
    }

    @Test
    public void uncommentedGoodsListKeepsPullRefreshOffWhenTurnedOff() throws Exception {
        signIn("me");
        serve("goodscomments.json", "{\"entities\":[{\"createdAt\":1700000000000,\"orderNum\":\"N-1\",\"goods\":{\"type\":\"Goods\",\"uuid\":\"g1\","
                + "\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"}}}]}");
        UncompletedGoodsCommentListActivity page = open(new CommandOpenUncompletedGoodsCommentListActivity(app));
        waitFor(page, "Velvet Tint");

        // With refresh turned off, a refresh update must leave the swipe layout disabled once
        // progress ends.
        page.setRefreshEnable(false);
        page.update(LoadListObjectType.REFRESH);
        runUntil(() -> !page.isProgress());
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipe_layout)).isEnabled());
    }

    @Test
    public void uncommentedGoodsRowShowsOnlyItsOwnOptions() throws Exception {
        signIn("me");
        serve("goodscomments.json", "{\"entities\":[{\"createdAt\":1700000000000,\"orderNum\":\"N-1\",\"goods\":{\"type\":\"Goods\",\"uuid\":\"g1\","
                + "\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"},\"originPrice\":{\"integerPrice\":10000},"
                + "\"options\":[{\"type\":\"Option\",\"name\":\"Coral Pink\",\"purchaseCount\":2,\"price\":{\"integerPrice\":2000}}]}},"
                + "{\"createdAt\":1700000000000,\"orderNum\":\"N-2\",\"goods\":{\"type\":\"Goods\",\"uuid\":\"g2\","
                + "\"name\":\"Dew Cream\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Dew Lab\"},\"options\":[]}}]}");
        serve("goodscomments-point-info.json", "{\"entities\":[{\"savingPointWithOnlyText\":100,\"savingPointWithImage\":300}]}");
        Activity page = open(new CommandOpenUncompletedGoodsCommentListActivity(app));
        // The first goods has option Coral Pink bought twice; the second has an empty options
        // list.
        waitFor(page, "Coral Pink", "Dew Cream");

        // The list hands the first row's view to the second row, as it does while scrolling.
        ListView list = page.findViewById(R.id.list_view);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Coral Pink", find(row, "Coral Pink").getText().toString());
        // Passing the first row back as convertView for position 1 acts as recycling; Coral Pink
        // must be gone from it.
        row = list.getAdapter().getView(1, row, list);
        assertEquals("Dew Cream", find(row, "Dew Cream").getText().toString());
        assertNull(find(row, "Coral Pink"));
    }

    @Test
    public void ratingStarListShowsTheServedProducts() throws Exception {
        signIn("me");
        serve("rating-products.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Moist Cream\",\"brandName\":\"Dew Lab\"}]}");
        // The rating star screen is built from a plain intent, with no open command.
        Activity page = Robolectric.buildActivity(MoreRatingStarActivity.class, new Intent(app, MoreRatingStarActivity.class)).setup().get();

        waitFor(page, "Moist Cream", "Dew Lab");
        // Its rating-products request must carry limit=10.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /rating-products?") && r.contains("limit=10")));
    }
}
