/*
 * Opens the main package's list screens through their open commands after signIn("me"). Each
 * screen gets JSON served under a path built from the signed-in uuid or from the uuid given to the
 * command. The test then waits for the served texts. Some cases push more state first: setting the
 * current user in BasicDataManager so that the nickname shows, calling update or a refresh
 * directly, or stopping the server to reach the error message. The user helper uses the same uuid
 * "me" as signIn, so paths built from either one agree.
 */
package com.ui.monyapp.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMessageListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyUnpaActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPostActivity;
import com.ui.monyapp.command.openactivity.CommandOpenQnAListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllSaleInfoActivity;
import com.ui.monyapp.main.activity.MyUnpaActivity;
import com.ui.monyapp.main.activity.PostActivity;
import com.ui.monyapp.main.maintab.MenuMainTabFragment;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.type.LoadListObjectType;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The main package's list screens show what the server gives them. */
public class MainContentScreensTest extends ScreenTest {
    @Test
    public void messageListShowsTheServedChats() throws Exception {
        signIn("me");
        // The chats path follows the signed-in uuid "me"; the screen must show the other user's
        // nickname and the latest message text.
        serve("users/me/chats.json", "{\"entities\":[{\"uuid\":\"c1\",\"user\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"},"
                + "\"latestMessage\":{\"uuid\":\"m1\",\"message\":\"See you at noon\",\"messageAt\":1500000000000},\"newMessageCount\":1}]}");

        waitFor(open(new CommandOpenMessageListActivity(app)), "Mina", "See you at noon");
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void myUnpaShowsTheSignedInUserAndRefreshesTheServedPoints() throws Exception {
        signIn("me");
        // The nickname is set locally before any request, so "Mina" can show before users/me is
        // answered.
        BasicDataManager.getInstance().setCurrentUser(user("Mina"));
        serve("users/me.json", "{\"entities\":[{\"uuid\":\"me\",\"nickname\":\"Mina\",\"point\":1234}]}");

        MyUnpaActivity activity = open(new CommandOpenMyUnpaActivity(app));
        waitFor(activity, "Mina");
        ((MenuMainTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout)).update();
        waitFor(activity, "1,234");
    }

    @Test
    public void postListShowsTheBrandsServedTips() throws Exception {
        signIn("me");
        serve("brands/b1/brandtips.json", "{\"entities\":[{\"verb\":\"brandtip\",\"uuid\":\"t1\",\"title\":\"Prime before powder\",\"visitCount\":12}]}");
        CommandOpenPostActivity command = new CommandOpenPostActivity(app, FeedType.brandtip);
        command.setTitle("Brand tips");
        command.setBrandUuid("b1");

        Activity tips = open(command);
        waitFor(tips, "Brand tips", "Prime before powder");
        // The served visitCount of 12 must show in visit_count, checked against the visit_text
        // label.
        assertLabelled(tips.findViewById(R.id.visit_count), R.string.visit_text, "12");
    }

    @Test
    public void postListRefreshesItsOwnListAfterAnotherPostListOpened() throws Exception {
        signIn("me");
        serve("products/p1/reviews.json", "{\"entities\":[{\"verb\":\"powerreview\",\"uuid\":\"f1\","
                + "\"productInfo\":{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Dew Balm\",\"brandName\":\"Moss Co\"}}]}");
        serve("brands/b1/brandtips.json", "{\"entities\":[{\"verb\":\"brandtip\",\"uuid\":\"t1\",\"title\":\"Prime before powder\",\"visitCount\":12}]}");
        CommandOpenPostActivity reviewsCommand = new CommandOpenPostActivity(app, FeedType.powerreview);
        reviewsCommand.setTitle("Reviews");
        reviewsCommand.setProductUuid("p1");
        PostActivity reviews = open(reviewsCommand);
        waitFor(reviews, "Dew Balm");
        CommandOpenPostActivity tipsCommand = new CommandOpenPostActivity(app, FeedType.brandtip);
        tipsCommand.setTitle("Brand tips");
        tipsCommand.setBrandUuid("b1");
        waitFor(open(tipsCommand), "Prime before powder");

        // Reviews are opened, then tips, then the reviews list is refreshed. A third request
        // proves the refresh was sent, and it must go to the product's reviews path, not to the
        // tips path that the most recently opened list used. The tip title must not leak into the
        // reviews list afterwards.
        reviews.update(LoadListObjectType.REFRESH);
        runUntil(() -> server.requests().size() == 3);
        assertTrue(server.requests().toString(), server.requests().get(2).startsWith("GET /products/p1/reviews?"));
        waitFor(reviews, "Dew Balm");
        assertFalse(shows(reviews, "Prime before powder"));
    }

    @Test
    public void qnaListShowsTheServedQuestions() throws Exception {
        signIn("me");
        serve("ifeeditems.json", "{\"entities\":[{\"type\":\"Question\",\"uuid\":\"q1\",\"title\":\"Best toner for dry skin?\","
                + "\"content\":\"My skin gets tight by noon.\"}],\"count\":1}");

        waitFor(open(new CommandOpenQnAListActivity(app)), "Best toner for dry skin?");
        // Questions are fetched from ifeeditems filtered by verb=question.
        assertTrue(server.requests().toString().contains("verb=question"));
    }

    @Test
    public void qnaListWithoutQuestionsSaysItIsEmpty() throws Exception {
        signIn("me");
        serve("ifeeditems.json", "{\"entities\":[],\"count\":0}");

        Activity activity = open(new CommandOpenQnAListActivity(app));
        // An empty entities array with a count of 0 must give the shared empty-list message.
        waitFor(activity, activity.getString(R.string.main_tab_list_empty_msg));
    }

    @Test
    public void qnaListWithoutServerSaysTheNetworkFailed() throws Exception {
        signIn("me");
        // Stopping the server before the screen opens makes its request fail, which must show the
        // network error message.
        server.stop();

        Activity activity = open(new CommandOpenQnAListActivity(app));
        waitFor(activity, activity.getString(R.string.network_error_exception_message));
    }

    @Test
    public void saleInfoListShowsTheUsersServedSales() throws Exception {
        signIn("me");
        BasicDataManager.getInstance().setCurrentUser(user("Mina"));
        serve("users/me/saleinfos.json", "{\"entities\":[{\"uuid\":\"s1\",\"name\":\"Spring sale\",\"description\":\"All tints\","
                + "\"periodStart\":1500000000000,\"periodEnd\":1500086400000,\"purchaseAt\":\"Online store\",\"saleType\":\"thirty\"}]}");

        Activity activity = open(new CommandOpenShowAllSaleInfoActivity(app));
        // The header is the current user's nickname followed directly by the broswer_brand_info
        // string, with no space between.
        waitFor(activity, "Mina" + activity.getString(R.string.broswer_brand_info), "Spring sale", "Online store");
    }

    /**
     * Builds the current user with uuid "me", so it matches the signed-in id that the sale info
     * path uses.
     */
    private static User user(String nickname) {
        User user = new User();
        user.setUuid("me");
        user.setNickname(nickname);
        return user;
    }
}
