package com.ui.monyapp.maincommerce;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ui.monyapp.account.AccountScreens;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealListActivity;
import com.ui.monyapp.maincommerce.activity.SpecialDealListActivity;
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

/** The special deal list, opened through its command, shows the special deals that the server gives. */
@RunWith(RobolectricTestRunner.class)
public class SpecialDealListActivityTest {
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
    public void listShowsServedSpecialDealsOfTheGivenUuids() throws Exception {
        ServerFiles.write(root, "deals.json", "{\"entities\":[{\"type\":\"SpecialDeal\",\"uuid\":\"d-1\","
                + "\"title\":\"Winter lip care week\"},{\"type\":\"SpecialDeal\",\"uuid\":\"d-2\",\"title\":\"Sun cream two for one\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        CommandOpenSpecialDealListActivity command = new CommandOpenSpecialDealListActivity(app);
        command.setUuids("d-1,d-2");
        command.execute();
        Intent opened = shadowOf(app).getNextStartedActivity();

        SpecialDealListActivity screen = Robolectric.buildActivity(SpecialDealListActivity.class, opened).setup().get();
        View content = screen.findViewById(android.R.id.content);
        AccountScreens.runUntil(() -> AccountScreens.texts(content).contains("Winter lip care week"));

        assertTrue(AccountScreens.texts(content).contains("Sun cream two for one"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /deals?")
                && r.contains("dealType=special_deal") && r.contains("uuids=d-1")));
    }
}
