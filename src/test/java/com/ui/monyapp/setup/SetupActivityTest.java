/*
 * Checks the setup screen's pages and the app version rule. Each test opens the setup activity
 * through its command with one `SetupType` and checks what that page does. The version page asks
 * the server for the newest version and offers an update. The terms page loads the service terms
 * for the app's locale. The push switch signs the user out when the server rejects the token. A
 * recreated activity must show its page only once. `latestVersionRule` calls the version rule
 * directly, with no screen.
 */
package com.ui.monyapp.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.setup.activity.SetupActivity;
import com.ui.monyapp.setup.etc.SetupType;
import com.ui.monyapp.setup.fragment.SetupVersionInfoFragment;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.aws.ParseDef;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The setup screen opens the page that its command names. */
public class SetupActivityTest extends ScreenTest {

    @Test
    public void versionPageAsksTheServerAndOffersTheUpdate() throws Exception {
        // The served `currentVersion` is newer than the app's, so the page must offer the update
        // and show its new-version icon.
        serve("appinfos/play_store.json", "{\"entities\":[{\"currentVersion\":\"9.1.0\",\"updateUrl\":\"https://store.example/app\"}]}");

        SetupActivity setup = open(new CommandOpenSetupActivity(app, SetupType.VERSION));
        String update = setup.getString(R.string.setup_version_info_fragment_update_version_title_string);
        waitFor(setup, update);

        assertTrue(server.requests().contains("GET /appinfos/play_store"));
        // The manifest's version: on the page and in the request's Accept header.
        assertTrue(shows(setup, "3.5.17"));
        // Only the last request's headers are kept. The version request must therefore be the
        // final one when this is read.
        assertTrue(server.lastHeaders().getFirst("Accept").contains("app-version=3.5.17"));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.setup_new_icon).getVisibility());
    }

    @Test
    public void termsPageShowsTheServiceTermsOfTheAppLanguage() throws Exception {
        SetupActivity setup = open(new CommandOpenSetupActivity(app, SetupType.ACCESS_TERMS));
        runUntil(() -> setup.findViewById(R.id.web_view) != null);

        WebView web = setup.findViewById(R.id.web_view);
        // The expected address is built by the same library call from the app's saved locale, so
        // the test follows whatever language is saved.
        assertEquals(ParseDef.getServiceTextUrl(QoopicPreferences.getLocale(setup)), shadowOf(web).getLastLoadedUrl());
        assertTrue(shows(setup, setup.getString(R.string.setup_access_terms_title)));
    }

    @Test
    public void pushSwitchAnsweredWithARejectedTokenSignsTheUserOut() throws Exception {
        signIn("me");
        // The device path is built from the device id the data manager holds, so the stubs match
        // whatever id the test run gets.
        String device = "devices/" + BasicDataManager.getInstance().getDeviceId();
        serve("GET/" + device + ".json", "{\"entities\":[{\"enable\":true}]}");
        // The GET reports push as enabled. The PUT that the switch sends is refused with
        // `status_code` 2002 and HTTP 401.
        serve("PUT/" + device + ".json", "{\"status_code\":2002}");
        serve("PUT/" + device + ".status", "401");
        SetupActivity setup = open(new CommandOpenSetupActivity(app, SetupType.SETUP));
        // The switch is clicked only after the device's current setting has been requested, so the
        // click sends a PUT rather than racing the load.
        runUntil(() -> server.requests().contains("GET /" + device));

        setup.findViewById(R.id.menu_item_receive_push_message).performClick();

        // Signing out is seen as the data manager's token becoming null.
        runUntil(() -> BasicDataManager.getInstance().getToken() == null);
    }

    @Test
    public void recreatedPageShowsItsPageOnce() throws Exception {
        // The command is executed for real, and its recorded intent is then built into an activity
        // driven through `setup()`. This way `recreate` can run on it.
        new CommandOpenSetupActivity(app, SetupType.ACCESS_TERMS).execute();
        ActivityController<SetupActivity> setup = Robolectric.buildActivity(SetupActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        setup.recreate();

        // A page added again on recreation would leave two children in the setup layout.
        assertEquals(1, ((ViewGroup) setup.get().findViewById(R.id.setup_layout)).getChildCount());
    }

    /** Only the app's major.minor counts against the server's; unreadable versions are never latest. */
    @Test
    public void latestVersionRule() {
        // `3.2.1` against `3.1`: the app's minor 2 is above 1, so it counts as latest. The next
        // line shows an equal minor (3.2 against 3.2.0) also counts, whatever the patch.
        assertTrue(SetupVersionInfoFragment.isLatestVersion("3.2.1", "3.1"));
        assertTrue(SetupVersionInfoFragment.isLatestVersion("3.2.9", "3.2.0"));
        // Minors are compared as numbers, so 2 is below 10 and the app is not latest.
        assertFalse(SetupVersionInfoFragment.isLatestVersion("3.2.1", "3.10"));
        // A two-part app version is not taken as latest, even though its minor 2 is above the
        // server's 1.
        assertFalse(SetupVersionInfoFragment.isLatestVersion("3.2", "3.1"));
        assertFalse(SetupVersionInfoFragment.isLatestVersion(null, "3.1"));
        assertFalse(SetupVersionInfoFragment.isLatestVersion("3.x.1", "3.1"));
    }
}
