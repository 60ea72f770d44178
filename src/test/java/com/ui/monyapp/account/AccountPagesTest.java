package com.ui.monyapp.account;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ToggleButton;

import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.account.activity.UserActivity;
import com.ui.monyapp.account.etc.AdditionalBrandLikeItem;
import com.ui.monyapp.account.fragment.AdditionalBrandLikeFragment;
import com.ui.monyapp.account.fragment.AdditionalInfoFragment;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.brand.Brand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The join's last page: after the skin questions, the best brands to like, then the main screen. */
public class AccountPagesTest extends ScreenTest {

    /** Taps the toolbar's button of the page shown, once it says the text. */
    private void tap(UserActivity join, int text) {
        waitFor(join, join.getString(text));
        find(join.getToolbar(), join.getString(text)).performClick();
    }

    @Test
    public void brandPageShowsTheBestBrandsAndEndsOnTheMainScreen() throws Exception {
        signIn("u-9");
        serve("PUT/users/u-9.json", "{\"entities\":[{\"uuid\":\"u-9\",\"nickname\":\"Joy\"}]}");
        serve("best-brands.json", "{\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}]}");
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        start.findViewById(R.id.join_button).performClick();
        UserActivity join = Robolectric.buildActivity(UserActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // The skin questions, as the join step shows them once the account is made.
        join.getSupportFragmentManager().beginTransaction()
                .replace(R.id.FrameLayout_container, new AdditionalInfoFragment(), AdditionalInfoFragment.class.getSimpleName())
                .commitNow();
        shadowOf(getMainLooper()).idle();
        join.findViewById(R.id.skin_type_1).performClick();
        tap(join, R.string.next_button_text);

        waitFor(join, "Rose Lab");
        assertTrue(server.requests().contains("PUT /users/u-9"));
        tap(join, R.string.fragment_additional_info_menu_complete);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** A brand's sale-news toggle that the server refuses turns back, and the page says so. */
    @Test
    public void refusedBrandToggleTurnsBack() throws Exception {
        signIn("u-9");
        serve("best-brands.json", "{\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}]}");
        serve("POST/users/u-9/sale-alarms/b1.json", "{}");
        serve("POST/users/u-9/sale-alarms/b1.status", "400");
        UserActivity join = Robolectric.buildActivity(UserActivity.class, new Intent(app, UserActivity.class)).setup().get();
        join.getSupportFragmentManager().beginTransaction()
                .replace(R.id.FrameLayout_container, new AdditionalBrandLikeFragment()).commitNow();
        waitFor(join, "Rose Lab");
        ToggleButton toggle = join.findViewById(R.id.brand_news);

        toggle.performClick();
        runUntil(toggle::isEnabled);
        assertFalse(toggle.isChecked());
        assertEquals(app.getString(R.string.fail_message), ShadowToast.getTextOfLatestToast());
    }

    /** A row rebound to another brand while its request runs still updates the brand that was toggled. */
    @Test
    public void toggledBrandIsUpdatedWhenItsRowShowsAnother() throws Exception {
        signIn("u-9");
        serve("POST/users/u-9/sale-alarms/b1.json", "{\"entities\":[{\"isSaleAlarm\":true}]}");
        serve("POST/users/u-9/likes/brands/b1.json", "{\"entities\":[{\"isLike\":true}]}");
        UserActivity join = Robolectric.buildActivity(UserActivity.class, new Intent(app, UserActivity.class)).setup().get();
        AdditionalBrandLikeItem row = new AdditionalBrandLikeItem(join);
        Brand rose = new Brand();
        rose.setUuid("b1");
        Brand mint = new Brand();
        mint.setUuid("b2");
        row.updateData(rose);

        row.findViewById(R.id.brand_news).performClick();
        // The main looper stays still, so the result waits until the row shows the other brand.
        for (int i = 0; i < 3000 && !server.requests().contains("POST /users/u-9/likes/brands/b1"); i++) {
            Thread.sleep(5);
        }
        row.updateData(mint);
        runUntil(row.findViewById(R.id.brand_news)::isEnabled);
        assertNull(mint.getIsSaleAlarm());
        assertEquals(Boolean.TRUE, rose.getIsSaleAlarm());
    }

    /** The brand page's complete button opens the main screen once, not a second one that closes the first. */
    @Test
    public void brandPageCompleteOpensTheMainScreenOnce() throws Exception {
        serve("best-brands.json", "{\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}]}");
        UserActivity join = Robolectric.buildActivity(UserActivity.class, new Intent(app, UserActivity.class)).setup().get();
        join.getSupportFragmentManager().beginTransaction()
                .replace(R.id.FrameLayout_container, new AdditionalBrandLikeFragment()).commitNow();
        waitFor(join, "Rose Lab");
        tap(join, R.string.fragment_additional_info_menu_complete);
        // The join-complete event is logged when the page's background step has ended.
        runUntil(() -> ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("AccountClickJoinCompleteButton")));

        int mains = 0;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            mains += MainActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }
}
