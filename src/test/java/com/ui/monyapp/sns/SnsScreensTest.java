/*
 * Checks that each sns screen shows what the test server answers for one request path. Each test
 * signs in, writes a JSON answer under root with serve, opens the screen through the app's own
 * command with open, and then runs the main looper with waitFor until the expected text appears.
 * The shared issue answer is one template that the issue tests fill with a type. ScreenTest clears
 * the app's static state before each test, so no test depends on another's order.
 */
package com.ui.monyapp.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommerceSearchMainActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.command.openactivity.CommandOpenForumShowActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllIssueListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllIssuePagerActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.type.IssueType;
import me.velmevex.library.entity.type.TalkCategory;

import org.junit.Test;

/** The sns screens (comments, pages, issues, forum, search) show what the server gives. */
public class SnsScreensTest extends ScreenTest {
    /**
     * One Issue entity whose issueType is the %s slot that String.format fills, for example "hot"
     * or "review"; the title stays "Hot issue one" for every type, so each issue test waits for
     * the same text.
     */
    private static final String ISSUES = "{\"entities\":[{\"type\":\"Issue\",\"uuid\":\"i1\",\"title\":\"Hot issue one\",\"issueType\":\"%s\",\"connectedUuid\":\"p1\",\"imageObject\":{\"type\":\"image\"}}]}";

    @Test
    public void commentsShowTheServedComments() throws Exception {
        // Stores the token, current user and e-mail login state before the command runs, so the
        // screen starts as a signed-in user's would.
        signIn("me");
        // The path carries the talk uuid f1 that is set below, so this answer is the one for that
        // talk's comments.
        serve("articles/f1/comments.json", "{\"entities\":[{\"type\":\"Comment\",\"uuid\":\"c1\",\"comment\":\"So pretty\",\"userName\":\"Mia\"}]}");
        Talk talk = new Talk();
        talk.setUuid("f1");

        // If the comment never shows, waitFor fails after 15 s, naming the texts on screen and the
        // requests the server saw.
        waitFor(open(new CommandOpenCommentActivity(app, talk)), "So pretty");
    }

    @Test
    public void pageShowsTheServedPage() throws Exception {
        signIn("me");
        // The page's url is built from the unpa.server system property, so it points at the test
        // server's own address.
        serve("pages/p1.json", "{\"entities\":[{\"type\":\"Page\",\"uuid\":\"p1\",\"title\":\"Page title\",\"url\":\"" + System.getProperty("unpa.server") + "/x\",\"commentCount\":0}]}");

        waitFor(open(new CommandOpenPageActivity(app, "p1")), "Page title");
    }

    @Test
    public void pageLoadsARedirectOfItsDescriptionInPlace() throws Exception {
        signIn("me");
        serve("pages/p1.json", "{\"entities\":[{\"type\":\"Page\",\"uuid\":\"p1\",\"title\":\"Page title\",\"url\":\"" + System.getProperty("unpa.server") + "/x\",\"commentCount\":0}]}");
        Activity page = open(new CommandOpenPageActivity(app, "p1"));
        waitFor(page, "Page title");

        WebView description = page.findViewById(R.id.webview);
        // false from shouldOverrideUrlLoading means the WebView loads the url itself; with no next
        // started activity the redirect stayed in place instead of opening another screen.
        assertFalse(shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, System.getProperty("unpa.server") + "/y"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missingPageClosesTheScreen() throws Exception {
        signIn("me");

        // Nothing is served for p404, so the screen's request fails; runUntil waits for the screen
        // to finish itself and fails after 15 s if it never does.
        Activity page = open(new CommandOpenPageActivity(app, "p404"));
        runUntil(page::isFinishing);
    }

    @Test
    public void issueListShowsTheServedIssues() throws Exception {
        signIn("me");
        serve("issues.json", String.format(ISSUES, "hot"));

        waitFor(open(new CommandOpenShowAllIssueListActivity(app, IssueType.hot)), "Hot issue one");
    }

    @Test
    public void issueListOfAnotherTypeShowsTheServedIssues() throws Exception {
        signIn("me");
        serve("issues.json", String.format(ISSUES, "review"));

        // Only issueType differs from the hot case; the same file answers, so this shows that the
        // list accepts another type.
        waitFor(open(new CommandOpenShowAllIssueListActivity(app, IssueType.review)), "Hot issue one");
    }

    @Test
    public void issuePagerShowsTheServedIssuesUnderItsTitle() throws Exception {
        signIn("me");
        serve("issues.json", String.format(ISSUES, "review"));

        // The pager opens on the same served answer as the list and must show the issue's title
        // too.
        waitFor(open(new CommandOpenShowAllIssuePagerActivity(app, IssueType.review)), "Hot issue one");
    }

    @Test
    public void contentSearchShowsTheServedCategories() throws Exception {
        signIn("me");
        // One top category, Makeup, with one child in next, Lip; waitFor checks for Makeup first
        // and then for Lip.
        serve("categories-new.json", "{\"entities\":[{\"categories\":[{\"number\":2,\"name\":\"Makeup\",\"next\":[{\"number\":21,\"name\":\"Lip\"}]}]}]}");

        waitFor(open(new CommandOpenContentSearchMainActivity(app)), "Makeup", "Lip");
    }

    @Test
    public void commerceSearchShowsTheServedCategories() throws Exception {
        signIn("me");
        serve("categories-commerce.json", "{\"entities\":[{\"goodsLabels\":[\"Free ship\"],\"categories\":[{\"number\":1,\"name\":\"Skincare\",\"next\":[{\"number\":11,\"name\":\"Toner\"}]}]}]}");

        waitFor(open(new CommandOpenCommerceSearchMainActivity(app)), "Skincare");
    }

    @Test
    public void commerceSearchShowsTheServedCategoriesWithoutBenefitLabels() throws Exception {
        signIn("me");
        // The same answer as the test above without goodsLabels, so the screen must still show the
        // categories when that field is absent.
        serve("categories-commerce.json", "{\"entities\":[{\"categories\":[{\"number\":1,\"name\":\"Skincare\",\"next\":[{\"number\":11,\"name\":\"Toner\"}]}]}]}");

        waitFor(open(new CommandOpenCommerceSearchMainActivity(app)), "Skincare");
    }

    @Test
    public void forumListsTheServedTalksOfItsCategory() throws Exception {
        signIn("me");
        // The entity's category matches TalkCategory.forum_unpa, the category the forum opens
        // with.
        serve("articles.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"t1\",\"title\":\"Forum talk\",\"createdAt\":1700000000000,\"actor\":{\"nickname\":\"Mia\"},\"category\":\"forum_unpa\"}]}");

        Activity forum = open(new CommandOpenForumShowActivity(app, TalkCategory.forum_unpa));
        // Waits for the heading text before reading the list, so the screen has been laid out.
        waitFor(forum, "언파");
        ListView list = forum.findViewById(R.id.list_view);
        // Header rows come first in the ListView, so a count above the header count means at least
        // one talk has arrived.
        runUntil(() -> list.getCount() > list.getHeaderViewsCount());
        // The first talk sits at the position right after the headers.
        assertEquals("Forum talk", ((Talk) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());
    }
}
