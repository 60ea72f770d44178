/*
 * Runs the main activity under Robolectric in two login states. Signed in, it waits for the served
 * home package's issue row to appear, then checks that the package title showed and that the home
 * list was requested. With the email login off, it checks that the activity hands off to the
 * walkthrough and finishes.
 */
package com.ui.monyapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ui.monyapp.account.AccountScreens;
import com.ui.monyapp.account.activity.WalkThroughPagerActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The earlier main screen opens on its home tab, which lists the home packages that the server gives; it needs a login. */
public class MainActivityHomeTest extends ScreenTest {
    @Test
    public void homeTabShowsServedTalkPackage() throws IOException {
        // The body holds one talk-type home package with one issue: the issue title is what the
        // test waits for, and the package title is what it checks.
        serve("fixed-homes.json", "{\"entities\":[{\"type\":\"HomePackage\",\"issueType\":\"talk\","
                + "\"title\":\"Talk of the day\",\"contents\":[{\"type\":\"Issue\",\"title\":\"Which cushion lasts all day?\",\"label\":\"Q&A\"}]}]}");
        signIn("u-7");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View content = main.findViewById(android.R.id.content);
        // Rows fill in only after the request is answered, so this polls for the issue title
        // before reading the texts; reading right after setup could see an empty list.
        runUntil(() -> AccountScreens.rowTexts(content).contains("Which cushion lasts all day?"));

        List<String> texts = AccountScreens.rowTexts(content);
        assertTrue(texts.contains("Talk of the day"));
        // The served file fixed-homes.json answers the path GET /fixed-homes, which is the request
        // this checks.
        assertTrue(server.requests().contains("GET /fixed-homes"));
    }

    @Test
    public void withoutLoginOpensWalkThroughInstead() {
        // With the email login state set to false before the activity starts, the activity is
        // expected to redirect rather than build its tabs.
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(WalkThroughPagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
