package com.ui.monyapp.article;

import android.app.Activity;

import com.ui.monyapp.beautytip.pager.BeautyTipPagerActivity;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenOtherFeedListActivity;
import com.ui.monyapp.sns.activity.CommentActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.type.FeedType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** The article screens show the feeds that the server gives. */
public class ArticleScreensTest extends ScreenTest {
    @Test
    public void talkDetailShowsTheServedTalk() throws Exception {
        signIn("me");
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\","
                + "\"category\":\"forum_unpa\",\"commentCount\":1}]}");

        waitFor(open(new CommandOpenArticleListableActivity(app, "f1", FeedType.talk)), "Glow talk");
    }

    @Test
    public void commentPushOpensTheCommentsOverTheLoadedTalk() throws Exception {
        signIn("me");
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\"}]}");
        CommandOpenArticleListableActivity command = new CommandOpenArticleListableActivity(app, "f1", FeedType.talk);
        command.setIsOpenComment(true);

        Activity article = open(command);
        runUntil(() -> shadowOf(article).peekNextStartedActivity() != null);
        assertEquals(CommentActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beautyTipOpensItsPagerWithTheServedTip() throws Exception {
        signIn("me");
        serve("articles/f2.json", "{\"entities\":[{\"verb\":\"beautytip\",\"uuid\":\"f2\",\"title\":\"Tip title\",\"content\":\"Tip body\"}]}");

        Activity pager = open(new CommandOpenArticleListableActivity(app, "f2", FeedType.beautytip));
        assertTrue(pager instanceof BeautyTipPagerActivity);
        waitFor(pager, "Tip title", "Tip body");
    }

    @Test
    public void missingArticleClosesTheScreen() throws Exception {
        signIn("me");

        Activity page = open(new CommandOpenArticleListableActivity(app, "f404", FeedType.talk));
        runUntil(page::isFinishing);
    }

    @Test
    public void otherFeedListShowsTheWritersServedReviews() throws Exception {
        signIn("me");
        serve("users/u1/articles.json", "{\"entities\":[{\"verb\":\"review\",\"uuid\":\"r1\",\"brand\":\"Rose Lab\",\"product\":\"Best tint\"}]}");

        waitFor(open(new CommandOpenOtherFeedListActivity(app, FeedType.review, "u1")), "Best tint");
    }
}
