/*
 * Opens article pages against served replies as a signed-in user, then checks that the comment
 * bar, the reply button and the heart have a size and send their requests when tapped. Every page
 * is built by article(), which serves the article and its one comment and then opens the page.
 * Each test serves only the extra reply that its own tap needs. One test walks every row of seven
 * feed types, and the last test binds a LikeView directly, with no page.
 */
package com.ui.monyapp.article;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.LikeView;

import me.velmevex.library.entity.article.Talk;
import me.velmevex.library.entity.type.FeedType;

import org.junit.After;
import org.junit.Test;

/** The article page's comment bar and like button take room on the screen, so that a person can tap them. */
public class ArticleLayoutTest extends ScreenTest {
    /**
     * Waits for the title "Glow talk", which article() builds from the verb talk.
     */
    private Activity talk() throws Exception {
        // The extra fields begin with a comma because article() splices them in just before the
        // entity's closing brace.
        Activity page = article(FeedType.talk, ",\"category\":\"forum_unpa\"");
        waitFor(page, "Glow talk");
        return page;
    }

    /** Opens the article page of the verb, as a signed-in person, with a writer, a picture, a text and a comment. */
    private Activity article(FeedType verb, String fields) throws Exception {
        signIn("me");
        // The verb goes into both verb and title, so talk gives "Glow talk" and review gives "Glow
        // review".
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"" + verb + "\",\"uuid\":\"f1\",\"title\":\"Glow " + verb + "\","
                + "\"actor\":{\"uuid\":\"u2\",\"nickname\":\"Mia\"},\"createdAt\":1700000000000,\"likeCount\":3,\"isLike\":false,"
                + "\"isMine\":false,\"commentCount\":1,\"visitCount\":5,\"scrapCount\":1,\"mainResource\":{\"type\":\"image\",\"uuid\":\"img1\"},"
                + "\"resources\":[{\"type\":\"image\",\"uuid\":\"img1\",\"desc\":\"Pic\"},{\"type\":\"text\",\"content\":\"Body text\"}]" + fields + "}]}");
        // One comment by Mia, uuid c1, gives the reply test a reply button and the "@Mia " prefix
        // that it expects.
        serve("articles/f1/comments.json", "{\"entities\":[{\"type\":\"Comment\",\"uuid\":\"c1\",\"comment\":\"So pretty\",\"userName\":\"Mia\","
                + "\"userUniqueID\":\"u2\",\"likeCount\":1,\"isLike\":false,\"createdAt\":1700000000000}]}");
        return open(new CommandOpenArticleListableActivity(app, "f1", verb));
    }

    /**
     * Clears the email login state after each test, so that a later test does not start signed in.
     */
    @After
    public void signOut() {
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);
    }

    @Test
    public void commentIsSentWithTheConfirmButton() throws Exception {
        Activity page = talk();
        TextView confirm = sized(page.findViewById(R.id.confirm));
        // The confirm button needs a non-empty label as well as a size, so that a person can see
        // what to tap.
        assertTrue(confirm.getText().length() > 0);
        ((EditText) page.findViewById(R.id.comment_text)).setText("Lovely shade");

        confirm.performClick();
        // Recorded requests read as the method and the path, without the .json suffix that serve
        // uses.
        runUntil(() -> server.requests().contains("POST /users/me/comments"));
        assertTrue(server.body("POST /users/me/comments").contains("Lovely shade"));
    }

    @Test
    public void replyOnACommentIsSentToThatComment() throws Exception {
        Activity page = talk();
        // The reply button sits in the row of comment c1, which must be scrolled into view before
        // it is laid out and tappable.
        sized(scrollTo(page, R.id.comment_reply_button)).performClick();
        EditText field = page.findViewById(R.id.comment_text);
        // Tapping reply fills the field with the commenter's name, taken from the served userName.
        assertEquals("@Mia ", field.getText().toString());
        field.append("Thanks");
        page.findViewById(R.id.confirm).performClick();
        runUntil(() -> server.requests().contains("POST /users/me/comments"));
        JsonNode sent = new ObjectMapper().readTree(server.body("POST /users/me/comments"));
        // A reply targets the comment c1, not the article f1, and is marked with the comment
        // target type.
        assertEquals("c1", sent.get("target_uuid").asText());
        assertEquals("comment", sent.get("commentType").asText());
    }

    @Test
    public void likeByTappingTheHeartSendsItsRequest() throws Exception {
        View likeLayout = sized(scrollTo(talk(), R.id.like_layout));

        // The reply to the like request reports isLike true, which the heart shows as its selected
        // state.
        serve("POST/users/me/likes/articles/f1.json", "{\"entities\":[{\"isLike\":true}]}");

        View heart = sized(likeLayout.findViewById(R.id.like_view));
        heart.performClick();
        runUntil(() -> server.requests().contains("POST /users/me/likes/articles/f1"));
        // Selection follows the server's answer, so the POST alone does not prove that the heart
        // updated.
        runUntil(heart::isSelected);
    }

    @Test
    public void articlePagesShowEachListenedViewWithASize() throws Exception {
        // Each pair is a FeedType name, which valueOf must match exactly, plus the extra JSON
        // fields that the page of that type needs.
        String[][] articles = {{"talk", ",\"category\":\"forum_unpa\""}, {"question", ",\"tagsAsList\":[\"lip\"]"},
                {"review", ",\"brand\":\"Rose\",\"product\":\"Tint\",\"rating\":4"}, {"minireview", ",\"pros\":\"Soft\",\"cons\":\"Small\",\"recommend\":\"Dry skin\""},
                {"brandtip", ""}, {"beautyshot", ""}, {"powerreview", ",\"rating\":4"}};
        for (String[] article : articles) {
            Activity page = article(FeedType.valueOf(article[0]), article[1]);
            runUntil(() -> page.findViewById(R.id.list_view) != null && ((ListView) page.findViewById(R.id.list_view)).getCount() > 3);
            ListView list = page.findViewById(R.id.list_view);
            // unusable returns text that names the failing views, or an empty string when there
            // are none. The window's views are checked once, before the rows.
            StringBuilder unsized = new StringBuilder(unusable(page.getWindow().getDecorView()));
            for (int position = 0; position < list.getCount(); position++) {
                // A ListView lays out only its visible rows, so each position is selected and the
                // looper is idled to bring that row on screen.
                list.setSelection(position);
                shadowOf(getMainLooper()).idle();
                unsized.append(unusable(list));
            }
            // The message names the feed type and every unsized view collected across its rows.
            assertTrue(article[0] + ": " + unsized, unsized.length() == 0);
        }
    }

    /** A heart bound again, to an article whose like state the server must tell, keeps that article's own like count. */
    @Test
    public void heartBoundToAnotherArticleKeepsItsLikeCount() throws Exception {
        signIn("me");
        serve("users/me/likes/f2.json", "{\"entities\":[{\"isLike\":false}]}");
        // The first article is liked and has 10 likes. The second article leaves isLike null, so
        // its state must be asked of the server.
        Talk liked = new Talk();
        liked.setUuid("f1");
        liked.setIsLike(true);
        liked.setLikeCount(10);
        Talk other = new Talk();
        other.setUuid("f2");
        other.setLikeCount(3);
        LikeView heart = new LikeView(app);
        heart.updateData(liked);

        heart.updateData(other);
        runUntil(() -> other.getIsLike() != null);
        // The count must stay at the second article's own 3, not carry over the 10 of the first
        // article.
        assertEquals(Integer.valueOf(3), other.getLikeCount());
    }
}
