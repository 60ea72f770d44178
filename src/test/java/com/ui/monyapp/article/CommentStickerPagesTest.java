/*
 * Opens a talk, opens the sticker pages of the comment bar, picks the second sticker of a served
 * pack, sends it, and then reads the posted JSON. The pack reply lists sticker uuids, and the grid
 * shows one cell for each. The comment reply is served so that the post succeeds, and the @After
 * step clears the login state for later tests.
 */
package com.ui.monyapp.article;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.entity.type.FeedType;

import org.junit.After;
import org.junit.Test;

/** The comment bar's sticker pages: a sticker picked from a served pack goes out with the comment. */
public class CommentStickerPagesTest extends ScreenTest {

    @After
    public void signOut() {
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);
    }

    @Test
    public void pickedStickerIsSentAsTheComment() throws Exception {
        signIn("me");
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\"}]}");
        // One pack with two sticker uuids, so the grid must show exactly 2 cells.
        serve("emoticons.json", "{\"entities\":[{\"uuid\":\"pk1\",\"title\":\"Cats\",\"emoticonUuids\":[\"st1\",\"st2\"]}]}");
        serve("POST/users/me/comments.json", "{\"entities\":[{\"uuid\":\"c1\"}]}");
        Activity article = open(new CommandOpenArticleListableActivity(app, "f1", FeedType.talk));
        waitFor(article, "Glow talk");

        article.findViewById(R.id.sticker_button).performClick();
        runUntil(() -> article.findViewById(R.id.sticker_grid_view) != null
                && ((GridView) article.findViewById(R.id.sticker_grid_view)).getCount() == 2);
        GridView stickers = article.findViewById(R.id.sticker_grid_view);
        // Position 1 is the second cell, so the picked sticker is st2.
        stickers.performItemClick(null, 1, 1);
        article.findViewById(R.id.confirm).performClick();
        runUntil(() -> server.requests().contains("POST /users/me/comments"));

        JsonNode sent = new ObjectMapper().readTree(server.body("POST /users/me/comments"));
        // The sticker goes out as the comment's resourceObject and is aimed at the article f1
        // itself.
        assertEquals("st2", sent.get("resourceObject").get("uuid").asText());
        assertEquals("f1", sent.get("target_uuid").asText());
    }
}
