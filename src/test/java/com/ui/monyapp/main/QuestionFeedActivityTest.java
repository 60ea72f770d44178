/*
 * Signs in as "u-7" before each test, serves one Question entity tagged "toner", and opens the
 * question feed through its command with keyword "toner". It waits for the title, then checks the
 * tag, the comment count 4 and the visit label with 120. It also checks that the feed request
 * asked for verb=question and tag=toner.
 */
package com.ui.monyapp.main;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ui.monyapp.command.openactivity.CommandOpenQuestionFeedActivity;
import com.ui.monyapp.main.activity.QuestionFeedActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Before;
import org.junit.Test;

/** The question feed for a keyword lists the served questions of that tag, each with its counts. */
public class QuestionFeedActivityTest extends ScreenTest {
    @Before
    public void setUp() {
        signIn("u-7");
    }

    @Test
    public void keywordFeedListsServedQuestionsOfThatTag() throws Exception {
        serve("ifeeditems.json", "{\"entities\":[{\"type\":\"Question\",\"uuid\":\"q-1\","
                + "\"title\":\"Best toner for dry skin?\",\"content\":\"My skin gets tight by noon.\",\"commentCount\":4,"
                + "\"likeCount\":9,\"visitCount\":120,\"tagsAsList\":[\"toner\"]}]}");
        CommandOpenQuestionFeedActivity command = new CommandOpenQuestionFeedActivity(app);
        // The keyword set on the command becomes the tag query of the feed request, checked at the
        // end.
        command.setkeyword("toner");
        QuestionFeedActivity screen = open(command);

        View content = screen.findViewById(android.R.id.content);
        runUntil(() -> texts(content).contains("Best toner for dry skin?"));

        assertTrue(texts(content).contains("toner"));
        // "4" is the served commentCount. The likeCount of 9 is not asserted.
        assertTrue(texts(content).contains("4"));
        assertTrue(texts(content).contains("조회 120"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /ifeeditems?")
                && r.contains("verb=question") && r.contains("tag=toner")));
    }
}
