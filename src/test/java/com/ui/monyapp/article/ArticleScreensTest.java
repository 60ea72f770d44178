/*
 * Opens the article screens through their open commands, with JSON bodies served for the paths
 * each screen asks for, then waits for the served text to appear. Talk details, beauty tips and a
 * writer's other reviews are checked for content. Some tests scroll a list view step by step and
 * check whether rows are recycled: a playing video must leave a row once that row is rebound, and
 * a poll row must not be reused for a later row type. The sign-in, serving, opening and waiting
 * helpers come from ScreenTest.
 */
package com.ui.monyapp.article;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.ArticlePollTypeView;
import com.ui.monyapp.article.view.ArticleYoutubeVideoTypeView;
import com.ui.monyapp.beautytip.pager.BeautyTipPagerActivity;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenOtherFeedListActivity;
import com.ui.monyapp.sns.activity.CommentActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.velmevex.library.entity.object.EmoticonObject;
import me.velmevex.library.entity.object.PollObject;
import me.velmevex.library.entity.type.FeedType;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** The article screens show the feeds that the server gives. */
public class ArticleScreensTest extends ScreenTest {
    @Test
    public void talkDetailShowsTheServedTalk() throws Exception {
        signIn("me");
        // A talk in the forum_unpa category with one comment; the screen is expected to show its
        // title.
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\","
                + "\"category\":\"forum_unpa\",\"commentCount\":1}]}");

        waitFor(open(new CommandOpenArticleListableActivity(app, "f1", FeedType.talk)), "Glow talk");
    }

    /** A talk whose date is given in seconds shows its own day, not one in January 1970. */
    @Test
    public void talkDatedInSecondsShowsItsDay() throws Exception {
        signIn("me");
        // createdAt is 1700000000, a count of seconds; the expected day is built below from
        // 1700000000 × 1000 = 1700000000000 milliseconds.
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\",\"createdAt\":1700000000}]}");
        // Formats the expected day with the app's own date_format_simple pattern in the default
        // locale, so it matches whatever the screen prints.
        String day = new SimpleDateFormat(app.getString(R.string.date_format_simple), Locale.getDefault()).format(new Date(1700000000000L));

        waitFor(open(new CommandOpenArticleListableActivity(app, "f1", FeedType.talk)), "Glow talk", day);
    }

    @Test
    public void commentPushOpensTheCommentsOverTheLoadedTalk() throws Exception {
        signIn("me");
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\"}]}");
        CommandOpenArticleListableActivity command = new CommandOpenArticleListableActivity(app, "f1", FeedType.talk);
        // Asks for the comments to be opened too, as a comment push does; the test expects the
        // comment screen to start from the article screen.
        command.setIsOpenComment(true);

        Activity article = open(command);
        // peek leaves the started intent queued, so the next line's getNextStartedActivity still
        // finds it.
        runUntil(() -> shadowOf(article).peekNextStartedActivity() != null);
        assertEquals(CommentActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beautyTipOpensItsPagerWithTheServedTip() throws Exception {
        signIn("me");
        serve("articles/f2.json", "{\"entities\":[{\"verb\":\"beautytip\",\"uuid\":\"f2\",\"title\":\"Tip title\",\"content\":\"Tip body\"}]}");

        // A beautytip feed is opened in BeautyTipPagerActivity, not the talk screen, so open
        // returns that activity.
        Activity pager = open(new CommandOpenArticleListableActivity(app, "f2", FeedType.beautytip));
        assertTrue(pager instanceof BeautyTipPagerActivity);
        waitFor(pager, "Tip title", "Tip body");
    }

    @Test
    public void missingArticleClosesTheScreen() throws Exception {
        signIn("me");

        // Nothing is served for f404, and the screen is expected to finish by itself.
        Activity page = open(new CommandOpenArticleListableActivity(app, "f404", FeedType.talk));
        runUntil(page::isFinishing);
    }

    @Test
    public void aPlayedVideoLeavesItsRowWhenTheRowShowsAnotherVideo() throws Exception {
        signIn("me");
        // Four video resources, enough rows that scrolling will rebind the first clip's row to
        // another clip.
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\",\"category\":\"forum_unpa\",\"resources\":["
                + "{\"type\":\"video\",\"uuid\":\"yt1\",\"desc\":\"Clip one\"},{\"type\":\"video\",\"uuid\":\"yt2\",\"desc\":\"Clip two\"},"
                + "{\"type\":\"video\",\"uuid\":\"yt3\",\"desc\":\"Clip three\"},{\"type\":\"video\",\"uuid\":\"yt4\",\"desc\":\"Clip four\"}]}]}");
        Activity page = open(new CommandOpenArticleListableActivity(app, "f1", FeedType.talk));
        waitFor(page, "Clip one");

        // find returns the text view showing "Clip one"; climbing its parents reaches the row view
        // that holds it.
        View row = find(page.getWindow().getDecorView(), "Clip one");
        while (!(row instanceof ArticleYoutubeVideoTypeView)) {
            row = (View) row.getParent();
        }
        // Tapping the thumbnail starts playback, which adds a fragment tagged YOUTUBE_VIDEO_TAG
        // into a container inside this row.
        row.findViewById(R.id.imageView_image).performClick();
        runUntil(() -> ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("YOUTUBE_VIDEO_TAG") != null);
        Fragment player = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("YOUTUBE_VIDEO_TAG");
        // The fragment's id is the id of the container it was added to, so this finds the player
        // frame within the row.
        View frame = row.findViewById(player.getId());
        assertEquals(View.VISIBLE, frame.getVisibility());

        // Scrolls on until the list shows another video in the played video's row.
        ListView list = page.findViewById(R.id.list_view);
        // Kept from the original row, so that once the list recycles that row this view shows the
        // new clip's text.
        TextView description = row.findViewById(R.id.description);
        // A one-element array, since the lambda can only capture an effectively final variable but
        // must advance the position.
        int[] position = {0};
        // Each evaluation of the condition selects the next position and lays the list out, until
        // the played row's description no longer reads "Clip one".
        runUntil(() -> {
            list.setSelection(position[0]++);
            shadowOf(getMainLooper()).idle();
            return !description.getText().toString().equals("Clip one");
        });
        assertNotEquals(View.VISIBLE, frame.getVisibility());
    }

    @Test
    public void aPollsRowIsNotReusedForARowBelowIt() throws Exception {
        signIn("me");
        StringBuilder clips = new StringBuilder();
        // Builds eight video entries, yt1 to yt8, each with a trailing comma so the emoticon entry
        // can follow directly.
        for (int i = 1; i <= 8; i++) {
            clips.append("{\"type\":\"video\",\"uuid\":\"yt").append(i).append("\",\"desc\":\"Clip ").append(i).append("\"},");
        }
        // Order of resources: one poll, the eight clips, then one emoticon, so the emoticon row
        // sits well below the poll.
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\",\"category\":\"forum_unpa\",\"resources\":["
                + "{\"type\":\"poll\",\"uuid\":\"v1\",\"desc\":\"Which tint\"}," + clips + "{\"type\":\"emoticon\",\"uuid\":\"e1\"}]}]}");
        Activity page = open(new CommandOpenArticleListableActivity(app, "f1", FeedType.talk));
        waitFor(page, "Which tint");

        ListView list = page.findViewById(R.id.list_view);
        int poll = -1;
        int emoticon = -1;
        // Finds the list positions of the poll and the emoticon by the type of their items, so the
        // check does not depend on how many header rows come first.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof PollObject) poll = i;
            if (list.getItemAtPosition(i) instanceof EmoticonObject) emoticon = i;
        }
        // Copies into final locals for use inside the lambdas below.
        int pollAt = poll;
        int emoticonAt = emoticon;
        // Scrolls down past the poll until the row after the clips is laid out.
        int[] position = {pollAt};
        runUntil(() -> {
            list.setSelection(position[0]++);
            shadowOf(getMainLooper()).idle();
            return list.getLastVisiblePosition() >= emoticonAt;
        });
        // A child's index is its list position minus the first visible position; for example,
        // emoticon at 10 with 4 first visible is child 6. A poll row rebound to this position
        // would still be an ArticlePollTypeView.
        assertFalse(list.getChildAt(emoticonAt - list.getFirstVisiblePosition()) instanceof ArticlePollTypeView);
    }

    @Test
    public void otherFeedListShowsTheWritersServedReviews() throws Exception {
        signIn("me");
        // Reviews written by u1 are served on the user's own articles path, and the list is
        // expected to show the product name.
        serve("users/u1/articles.json", "{\"entities\":[{\"verb\":\"review\",\"uuid\":\"r1\",\"brand\":\"Rose Lab\",\"product\":\"Best tint\"}]}");

        waitFor(open(new CommandOpenOtherFeedListActivity(app, FeedType.review, "u1")), "Best tint");
    }
}
