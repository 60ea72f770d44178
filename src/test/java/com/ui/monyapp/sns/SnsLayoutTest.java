/*
 * Opens sns screens (badge, page, comments, alerts, issue pager and issue list) with served JSON.
 * Each test checks that the views a person taps or reads are laid out with a size and in the right
 * place, and that taps start the right screen or send the right request. The badge screen is built
 * directly with extras; the rest open through the app's commands. Each test runs the looper until
 * a served text shows before it measures anything.
 */
package com.ui.monyapp.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAlertListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommentActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPageActivity;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllIssueListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllIssuePagerActivity;
import com.ui.monyapp.mypage.activity.BadgeDetailedActivity;
import com.ui.monyapp.mypage.activity.MyPageActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayDeque;

import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.type.IssueType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The sns screens' frames, rows and marks take room where a person taps or reads them. */
public class SnsLayoutTest extends ScreenTest {
    @Test
    public void badgeClosesWhenTappedAroundItsCard() throws Exception {
        signIn("me");
        serve("badges/b1.json", "{\"entities\":[{\"uuid\":\"b1\",\"name\":\"First review\",\"description\":\"Wrote a review\",\"isHad\":true}]}");
        // The badge screen is built directly rather than through a command, so the badge and user
        // ids go in as extras.
        Intent intent = new Intent(app, BadgeDetailedActivity.class)
                .putExtra(BadgeDetailedActivity.BUNDLE_BADGE_UUID, "b1")
                .putExtra(BadgeDetailedActivity.BUNDLE_USER_UUID, "me");
        Activity badge = Robolectric.buildActivity(BadgeDetailedActivity.class, intent).setup().get();
        waitFor(badge, "First review");

        // A tap on the root layout around the card must start finishing the activity.
        sized(badge.findViewById(R.id.root_layout)).performClick();
        assertTrue(badge.isFinishing());
    }

    @Test
    public void pageRowOpensTheTipAndItsWritersProfile() throws Exception {
        signIn("me");
        // The page's url is built on the test server's base address, which is read from a system
        // property.
        serve("pages/p1.json", "{\"entities\":[{\"type\":\"Page\",\"uuid\":\"p1\",\"title\":\"Page title\",\"url\":\""
                + System.getProperty("unpa.server") + "/x\",\"image\":{\"type\":\"image\",\"uuid\":\"img1\"}}]}");
        serve("pages/p1/articles.json", "{\"entities\":[{\"verb\":\"beautytip\",\"uuid\":\"t1\",\"title\":\"Glow tip\","
                + "\"actor\":{\"uuid\":\"u2\",\"nickname\":\"Mia\"},\"createdAt\":1700000000000}]}");
        Activity page = open(new CommandOpenPageActivity(app, "p1"));
        // Each pass scrolls to the last row so that rows below the fold get built; the list may
        // not exist yet on early passes, hence the null check.
        runUntil(() -> {
            ListView list = page.findViewById(R.id.list_view);
            if (list != null) {
                list.setSelection(list.getCount() - 1);
            }
            return shows(page, "Glow tip");
        });

        View selector = sized(page.findViewById(R.id.selector));
        // The selector must be as tall as its parent, so the whole row is its tap area.
        assertEquals(((View) selector.getParent()).getHeight(), selector.getHeight());
        selector.performClick();
        // The started intent carries the command as a parcelable extra keyed by the command's
        // simple class name, and its feed id must be the served tip's.
        CommandOpenArticleListableActivity opened = shadowOf(app).getNextStartedActivity()
                .getParcelableExtra(CommandOpenArticleListableActivity.class.getSimpleName());
        assertEquals("t1", opened.getFeedUuid());

        View profile = sized(page.findViewById(R.id.user_profile_view_layout));
        assertNotNull(find(profile, "Mia"));
        profile.performClick();
        // Tapping the writer's profile must start the user page, which is checked by the
        // component's class name.
        assertEquals(MyPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentIsLikedByTappingItsHeartAndCount() throws Exception {
        signIn("me");
        serve("articles/f1/comments.json", "{\"entities\":[{\"type\":\"Comment\",\"uuid\":\"c1\",\"comment\":\"So pretty\",\"userName\":\"Mia\","
                + "\"userUniqueID\":\"u2\",\"likeCount\":1,\"isLike\":false,\"createdAt\":1700000000000}]}");
        Talk talk = new Talk();
        talk.setUuid("f1");
        Activity comments = open(new CommandOpenCommentActivity(app, talk));
        waitFor(comments, "So pretty");

        // The like area must be sized and must be the heart view's direct parent, so a tap on the
        // heart or on the count lands on the same listener.
        View like = sized(comments.findViewById(R.id.like_view_layout));
        assertSame(like, comments.findViewById(R.id.like_view).getParent());
        like.performClick();
        // The like post is looked for in the whole request log turned into one string.
        runUntil(() -> server.requests().toString().contains("POST /users/me/likes/comments/c1"));
    }

    @Test
    public void unreadAlertShowsItsNewMark() throws Exception {
        signIn("me");
        serve("users/me/notifies.json", "{\"entities\":[{\"msg\":\"Mia liked your talk\",\"createdAt\":1700000000000,\"isOpened\":false}]}");
        Activity alerts = open(new CommandOpenAlertListActivity(app));
        waitFor(alerts, "Mia liked your talk");

        // isOpened false marks the alert unread, and its new-mark view must be sized and carry a
        // background drawable.
        assertNotNull(sized(alerts.findViewById(R.id.notice_new_image_label)).getBackground());
    }

    @Test
    public void issueTabsStandAboveTheirPagesAndSwitchThem() throws Exception {
        signIn("me");
        serve("issues.json", "{\"entities\":[{\"type\":\"Issue\",\"uuid\":\"i1\",\"title\":\"Hot issue one\",\"issueType\":\"review\"}]}");
        Activity issues = open(new CommandOpenShowAllIssuePagerActivity(app, IssueType.review));
        waitFor(issues, "Hot issue one");
        ViewPager pager = issues.findViewById(R.id.pager);
        // The tab strip's bottom edge must be at or above the pager's top edge.
        View tabs = sized(issues.findViewById(R.id.pagerSlidingTabStrip));
        assertTrue(tabs.getBottom() <= pager.getTop());

        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * The issue list and an issue's page run their loads one at a time, held until asked for: the
     * loading frame that the code only hides stands hidden while the first page of issues or of
     * the page's reviews loads.
     */
    @Test
    public void issueListsStartWithoutTheLoadingFrameThatTheCodeOnlyHides() throws Exception {
        signIn("me");
        serve("pages/p1.json", "{\"entities\":[{\"type\":\"Page\",\"uuid\":\"p1\",\"title\":\"Page title\"}]}");
        // Async tasks are diverted into this queue instead of running, so the test can release
        // them one at a time.
        ArrayDeque<Runnable> held = new ArrayDeque<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // Both screens open while the executor is still overridden, so their loads queue in the
        // same way.
        for (Activity screen : new Activity[] {open(new CommandOpenShowAllIssueListActivity(app, IssueType.hot)), open(new CommandOpenPageActivity(app, "p1"))}) {
            runUntil(() -> {
                // A held task runs only while the loading frame is absent; once the frame exists
                // the loop stops and the remaining loads stay held.
                if (screen.findViewById(R.id.page_loading_view_layout) == null && !held.isEmpty()) {
                    held.poll().run();
                }
                return screen.findViewById(R.id.page_loading_view_layout) != null;
            });
            // A task must still be waiting, so the first page's load has not finished, and yet the
            // frame must already be hidden.
            assertFalse(held.isEmpty());
            assertFalse(screen.findViewById(R.id.page_loading_view_layout).isShown());
        }
    }
}
