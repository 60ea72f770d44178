package com.ui.monyapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ui.monyapp.account.AccountScreens;
import com.ui.monyapp.account.activity.WalkThroughPagerActivity;
import com.ui.monyapp.testing.ServerFiles;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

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

import unpa.server.StandInServer;

/** The earlier main screen opens on its home tab, which lists the home packages that the server gives; it needs a login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File root;

    @Before
    public void setUp() throws IOException {
        root = folder.getRoot();
        server = ServerFiles.start(root);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeTabShowsServedTalkPackage() throws IOException {
        ServerFiles.write(root, "fixed-homes.json", "{\"entities\":[{\"type\":\"HomePackage\",\"issueType\":\"talk\","
                + "\"title\":\"Talk of the day\",\"contents\":[{\"type\":\"Issue\",\"title\":\"Which cushion lasts all day?\",\"label\":\"Q&A\"}]}]}");
        Token token = new Token();
        token.setAccessKey("ak");
        token.setSecretKey("sk");
        token.setTokenKey("tk");
        token.setUserUuid("u-7");
        BasicDataManager.getInstance().saveToken(token);
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = main.findViewById(android.R.id.content);
        AccountScreens.runUntil(() -> AccountScreens.rowTexts(content).contains("Which cushion lasts all day?"));

        List<String> texts = AccountScreens.rowTexts(content);
        assertTrue(texts.contains("Talk of the day"));
        assertTrue(server.requests().contains("GET /fixed-homes"));
    }

    @Test
    public void withoutLoginOpensWalkThroughInstead() {
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(WalkThroughPagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
