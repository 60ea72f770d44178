/*
 * Drives the splash screen under Robolectric against a local file-backed server. setUp writes the
 * settings and host page and starts the server, and each test adds its own review-count response.
 * Each test then builds SplashActivity and polls with runUntil until the screen reaches the state
 * it checks. The first test follows the started Intent into MainActivity and inspects its WebView
 * through PostUrlWebViewShadow, while the others cover a failing count request, a secure-folder
 * uid and a zero count without the notification permission. tearDown stops the server after every
 * test, so each test gets a new server over a new temporary folder.
 */
package com.ui.monyapp.view.splash;

import static com.ui.monyapp.testing.ScreenTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;

import com.ui.monyapp.R;
import com.ui.monyapp.testing.PostUrlWebViewShadow;
import com.ui.monyapp.testing.ServerFiles;
import com.ui.monyapp.view.main.MainActivity;
import com.ui.monyapp.view.main.UnpaBridge;

import java.io.File;
import java.io.IOException;

import kr.co.diordna.simplesharedpreferences.SSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;

import unpa.server.StandInServer;

/** The start: SplashActivity shows the review count that the server gives and ends in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostUrlWebViewShadow.class)
public class SplashActivityTest {
    /**
     * Gives each test a fresh directory for the server to serve files from; JUnit deletes it after
     * the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private File root;

    /**
     * The settings and host page are written before the server starts, so every test can rely on
     * them; the count response is left to each test.
     */
    @Before
    public void setUp() throws IOException {
        root = folder.getRoot();
        ServerFiles.write(root, "broadcasts/settings.json", "{\"maxCash\":500,\"redirectTime\":3,\"viewTime\":20}");
        ServerFiles.write(root, "index.html", "<html><body>host</body></html>");
        server = ServerFiles.start(root);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startShowsServedReviewCountAndOpensMainWithHostPage() throws IOException {
        // Only the count file differs between tests; here 1234 is expected to appear with a
        // grouping comma as 1,234.
        ServerFiles.write(root, "reviews/count.json", "{\"reviewCount\":1234}");
        Application app = RuntimeEnvironment.getApplication();
        // With the notification permission granted, the splash does not stop for a permission
        // sheet and can move on to MainActivity, unlike in the zero-count test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView count = splash.findViewById(R.id.tvReviewsCount);
        // Waits for both the formatted count and the next started activity, since both arrive
        // after the server answers; peek leaves the Intent in place for the later get.
        runUntil(() -> "1,234".contentEquals(count.getText()) && shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(View.VISIBLE, count.getVisibility());
        // The served count is stored under SPLASH_REVIEW_COUNT, the value the failure test relies
        // on as its fallback.
        assertTrue(SSP.getBoolean("PREF_HAS_FIRST_OPEN_TRACKED", false));
        assertEquals(1234, SSP.getInt("SPLASH_REVIEW_COUNT", 0));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("notification_channel"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Builds MainActivity from the very Intent the splash started, as Android would.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView webView = main.findViewById(R.id.webView);
        PostUrlWebViewShadow web = Shadow.extract(webView);
        // The host page is loaded from the server root given by the unpa.server system property,
        // with a trailing slash, as a POST whose body carries unpaDevice=android.
        assertEquals(System.getProperty("unpa.server") + "/", web.getLastLoadedUrl());
        assertTrue(new String(web.getLastPostData()).contains("unpaDevice=android"));
        assertTrue(web.getJavascriptInterface("__UNPA_APP__") instanceof UnpaBridge);
    }

    @Test
    public void failedCountRequestShowsTheStoredCount() throws IOException {
        // The .status file beside the JSON makes the count request answer with status 500, so the
        // screen has to fall back to the stored count.
        ServerFiles.write(root, "reviews/count.json", "{\"error\":\"down\"}");
        ServerFiles.write(root, "reviews/count.status", "500");
        // 77 is stored before launch; the test passes only if this value is shown and still stored
        // after the failed response.
        SSP.edit().put("SPLASH_REVIEW_COUNT", 77).apply();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView count = splash.findViewById(R.id.tvReviewsCount);
        runUntil(() -> "77".contentEquals(count.getText()) && shadowOf(splash).peekNextStartedActivity() != null);

        assertEquals(77, SSP.getInt("SPLASH_REVIEW_COUNT", 0));
    }

    @Test
    public void inASecureFolderTheNoticeShowsItsCode() throws IOException {
        ServerFiles.write(root, "reviews/count.json", "{\"reviewCount\":0}");
        // Android keeps the user id in uid / 100000, so this uid runs the app as user 150 with app
        // id 10001; no permission is granted here, and only the notice is checked.
        ShadowProcess.setUid(150 * 100000 + 10001);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> {
            Fragment notice = splash.getSupportFragmentManager().findFragmentByTag("SecretFolderAlertDialogFragment");
            return notice != null && notice.getView() != null;
        });

        View notice = splash.getSupportFragmentManager().findFragmentByTag("SecretFolderAlertDialogFragment").getView();
        // The notice text is read from the fragment's own view, which runUntil waited to be
        // created.
        assertTrue(((TextView) notice.findViewById(R.id.tvDescription)).getText().toString().contains("3000150"));
    }

    @Test
    public void zeroCountSkipsTheCounterAndDeniedNotificationsGetTheSheetOnce() throws IOException {
        ServerFiles.write(root, "reviews/count.json", "{\"reviewCount\":0}");

        // Without a notification grant, the splash shows PermissionBottomSheet instead of moving
        // on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("PermissionBottomSheet") != null);

        // A zero count leaves the counter INVISIBLE, not GONE, so it is hidden but keeps its place
        // in the layout.
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.tvReviewsCount).getVisibility());
        // The flag records that the sheet was shown, and no activity has been started while the
        // sheet is up.
        assertTrue(SSP.getBoolean("NOTIFICATION_POPUP_SHOWN", false));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
