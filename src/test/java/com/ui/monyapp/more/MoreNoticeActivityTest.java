package com.ui.monyapp.more;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ui.monyapp.account.AccountScreens;
import com.ui.monyapp.command.openactivity.CommandOpenMoreNoticeActivity;
import com.ui.monyapp.testing.ServerFiles;

import java.io.File;
import java.io.IOException;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.type.NoticeType;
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

/** The notice screen, opened through its command, lists the notices that the server gives. */
@RunWith(RobolectricTestRunner.class)
public class MoreNoticeActivityTest {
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
    public void noticeListShowsServedNotices() throws Exception {
        ServerFiles.write(root, "notices.json", "{\"entities\":[{\"uuid\":\"n-1\",\"title\":\"Server maintenance on Monday\","
                + "\"noticeType\":\"notice\"},{\"uuid\":\"n-2\",\"title\":\"New points policy\",\"noticeType\":\"notice\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        new CommandOpenMoreNoticeActivity(app, NoticeType.notice).execute();
        Intent opened = shadowOf(app).getNextStartedActivity();

        MoreNoticeActivity screen = Robolectric.buildActivity(MoreNoticeActivity.class, opened).setup().get();
        View content = screen.findViewById(android.R.id.content);
        AccountScreens.runUntil(() -> AccountScreens.texts(content).contains("Server maintenance on Monday"));

        assertTrue(AccountScreens.texts(content).contains("New points policy"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /notices?") && r.contains("noticeType=notice")));
    }
}
