/*
 * Covers the offerwall page's attendance link, the offerwall agreement screen and the first-screen
 * ad popup. agree() prepares the state the agreement needs: a signed-in user, no offerwall uid, a
 * served user whose confirmAgreementNBT flag decides whether the server kept the agreement, and
 * the offerwall manager registered for the agreement broadcast. It then opens the agreement
 * activity and clicks agree. firstScreenAd() serves one native ad linked to a product, asks the
 * interstitial manager for the first-launch ad and builds the popup from the intent it starts. The
 * tests check finishing, requests, the uid and what a popup tap starts.
 */
package com.ui.monyapp.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.adison.offerwall.Adison;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMainOfferwallActivity;
import com.ui.monyapp.menu.activity.AttendanceActivity;
import com.ui.monyapp.product.activity.ProductListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.unpalibrary.implement.adison.AdisonOfferwallManager;
import me.velmevex.unpalibrary.implement.adison.view.AdisonOfferwallAgreementActivity;
import me.velmevex.unpalibrary.implement.advertisement.InterstitialAdManager;
import me.velmevex.unpalibrary.implement.advertisement.activity.FirstScreenAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The offerwall page, the offerwall agreement (as the offerwall asks for it) and the first-screen ad. */
public class OfferwallScreensTest extends ScreenTest {
    @Test
    public void offerwallPageOpensTheAttendancePage() throws Exception {
        Activity page = open(new CommandOpenMainOfferwallActivity(app));
        // The started intent is read from the page's own shadow, because the page itself starts
        // the attendance screen.
        page.findViewById(R.id.attendance_button).performClick();

        assertEquals(AttendanceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the agreement screen as the offerwall manager does when the offerwall asks for a login, and agrees. */
    private Activity agree(boolean served) throws Exception {
        signIn("me");
        // Clearing the uid first lets the tests tell whether the agreement set it, rather than an
        // earlier test.
        Adison.setUid(null);
        // served is written straight into the JSON as true or false, which decides whether the
        // served user reports the agreement as confirmed.
        serve("users/me.json", "{\"entities\":[{\"type\":\"User\",\"uuid\":\"me\",\"confirmAgreementNBT\":" + served + "}]}");
        // Registers the manager on the local broadcast manager for the agreement action, so it can
        // receive that action while the agreement screen runs.
        LocalBroadcastManager.getInstance(app).registerReceiver(AdisonOfferwallManager.getInstance(),
                new IntentFilter(AdisonOfferwallManager.ACTION_ADISON_OFFERWALL_AGREEMENT));
        Activity page = Robolectric.buildActivity(AdisonOfferwallAgreementActivity.class,
                new Intent(app, AdisonOfferwallAgreementActivity.class)).setup().get();
        page.findViewById(R.id.agree_button).performClick();
        return page;
    }

    @Test
    public void agreementIsSentAndGivesTheOfferwallTheUser() throws Exception {
        Activity page = agree(true);

        // Finishing shows the agreement was accepted, the PUT shows it was sent, and a uid equal
        // to the signed-in uuid shows the offerwall got the user.
        runUntil(page::isFinishing);
        assertTrue(server.requests().contains("PUT /users/me"));
        assertEquals("me", Adison.getUid());
    }

    @Test
    public void agreementTheServerDidNotKeepIsRefused() throws Exception {
        Activity page = agree(false);

        // With the served flag false, the screen shows the agreement error toast, stays open and
        // sets no uid.
        runUntil(() -> app.getString(R.string.offerwall_agreement_error_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertNull(Adison.getUid());
    }

    /** Asks for the start ads as the home screen does, and opens the popup they lead to. */
    private Activity firstScreenAd() throws Exception {
        serve("advertisements.json", "{\"entities\":[{\"type\":\"NativeAd\",\"connectedType\":\"product\",\"connectedUuid\":\"p1\","
                + "\"adInfo\":{\"adUuid\":\"ad1\"},\"resources\":[{\"type\":\"image\",\"uuid\":\"img1\"}]}]}");
        // init runs before showFirstLaunchAd, the same order the forced-close test repeats for its
        // second request.
        InterstitialAdManager.getInstance().init();
        InterstitialAdManager.getInstance().showFirstLaunchAd(app);
        // peekNextStartedActivity leaves the intent queued, so the next line can pop it and build
        // the popup from it.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(FirstScreenAdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void firstScreenAdOpensTheAdvertisedProduct() throws Exception {
        Activity popup = firstScreenAd();
        popup.findViewById(R.id.ad_image_view).performClick();

        // The served ad's connectedType is product, so tapping the image must start the product
        // list activity and finish the popup.
        assertEquals(ProductListableActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void firstScreenAdSpansTheScreenAndATapBesideItClosesIt() throws Exception {
        Activity popup = firstScreenAd();
        // Idles the main looper so pending layout runs before any size is read.
        shadowOf(Looper.getMainLooper()).idle();
        View image = popup.findViewById(R.id.ad_image_view);
        assertWithin(image, popup.getWindow().getDecorView());
        // assertWithin keeps the image inside the window, and equal width and height mean it is
        // laid out square.
        assertEquals(image.getWidth(), image.getHeight());

        // The outer popup layout lies around the image, so clicking it is the tap beside the ad.
        popup.findViewById(R.id.popup_activity_layout).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void forceClosedAdIsNotShownAgain() throws Exception {
        // After the force close, a second init and showFirstLaunchAd must fetch the ads again, two
        // GETs in total, yet start no popup, so the closed ad is remembered across requests.
        firstScreenAd().findViewById(R.id.force_close_button).performClick();

        InterstitialAdManager.getInstance().init();
        InterstitialAdManager.getInstance().showFirstLaunchAd(app);
        // Counting the GETs waits until the second request has really been answered before the
        // idle and the check that nothing started.
        runUntil(() -> server.requests().stream().filter(r -> r.startsWith("GET /advertisements")).count() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
