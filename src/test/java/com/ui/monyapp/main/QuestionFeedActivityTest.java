package com.ui.monyapp.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ui.monyapp.account.AccountScreens;
import com.ui.monyapp.command.openactivity.CommandOpenQuestionFeedActivity;
import com.ui.monyapp.main.activity.QuestionFeedActivity;
import com.ui.monyapp.testing.ServerFiles;

import java.io.File;
import java.io.IOException;

import me.velmevex.library.entity.Token;
import me.velmevex.unpalibrary.BasicDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unpa.server.StandInServer;

/** The question feed for a keyword lists the served questions of that tag, each with its counts. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFeedActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File root;

    @Before
    public void setUp() throws IOException {
        root = folder.getRoot();
        server = ServerFiles.start(root);
        Token token = new Token();
        token.setUserUuid("u-7");
        token.setAccessKey("access-7");
        token.setSecretKey("secret-7");
        BasicDataManager.getInstance().saveToken(token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keywordFeedListsServedQuestionsOfThatTag() throws Exception {
        ServerFiles.write(root, "ifeeditems.json", "{\"entities\":[{\"type\":\"Question\",\"uuid\":\"q-1\","
                + "\"title\":\"Best toner for dry skin?\",\"content\":\"My skin gets tight by noon.\",\"commentCount\":4,"
                + "\"likeCount\":9,\"visitCount\":120,\"tagsAsList\":[\"toner\"]}]}");
        Application app = RuntimeEnvironment.getApplication();
        CommandOpenQuestionFeedActivity command = new CommandOpenQuestionFeedActivity(app);
        command.setkeyword("toner");
        command.execute();
        Intent opened = shadowOf(app).getNextStartedActivity();

        QuestionFeedActivity screen = Robolectric.buildActivity(QuestionFeedActivity.class, opened).setup().get();
        View content = screen.findViewById(android.R.id.content);
        AccountScreens.runUntil(() -> AccountScreens.texts(content).contains("Best toner for dry skin?"));

        assertTrue(AccountScreens.texts(content).contains("toner"));
        assertTrue(AccountScreens.texts(content).contains("4"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /ifeeditems?")
                && r.contains("verb=question") && r.contains("tag=toner")));
    }
}
