/*
 * Opens the alert, issue banner and brand review screens on a tall h2000dp screen and checks the
 * rows they show. Alerts and brand reviews come from served JSON after signIn. The issue banner
 * list gets its issues straight from the command, so it uses no server or login. Both brand review
 * cases click every Brand row of brand_list and wait for the picked brand's review; the second one
 * first recreates the activity and checks that it keeps exactly one working SearchBrandFragment.
 */
package com.ui.monyapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.CommandOpenIssueBannerListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenAlertListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenBrandReviewActivity;
import com.ui.monyapp.main.activity.BrandReviewActivity;
import com.ui.monyapp.main.fragment.SearchBrandFragment;
import com.ui.monyapp.testing.ScreenTest;

import java.util.Collections;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.home.Issue;
import me.velmevex.library.entity.object.ImageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The main tab's list screens (alerts, issue banners, brand reviews) show what the server or their caller gives. */
@Config(qualifiers = "h2000dp")
public class MainListScreensTest extends ScreenTest {

    @Test
    public void alertListShowsTheServedNotifies() throws Exception {
        signIn("me");
        serve("users/me/notifies.json", "{\"entities\":[{\"msg\":\"Your Velvet Tint order has shipped\",\"createdAt\":1700000000000}]}");

        waitFor(open(new CommandOpenAlertListActivity(app)), "Your Velvet Tint order has shipped");
        // The notifies request must be the first request the screen sends.
        assertTrue(server.requests().get(0).startsWith("GET /users/me/notifies?"));
    }

    @Test
    public void noAlertsSaysSo() throws Exception {
        signIn("me");
        serve("users/me/notifies.json", "{\"entities\":[]}");

        // An empty entities array must give the empty-alert message.
        waitFor(open(new CommandOpenAlertListActivity(app)), app.getString(R.string.empty_alert_list_msg));
    }

    @Test
    public void issueBannerListShowsTheIssuesItIsHanded() throws Exception {
        Issue issue = new Issue();
        issue.setTitle("Spring tint picks");
        issue.setLabel("Event");
        // The issue has an empty ImageObject; only its title and label are expected to show.
        issue.setImageObject(new ImageObject());

        waitFor(open(new CommandOpenIssueBannerListActivity(app, Collections.singletonList(issue))), "Spring tint picks", "Event");
    }

    @Test
    public void brandReviewListsTheServedBrandsAndAPickedBrandsReviews() throws Exception {
        signIn("me");
        serve("all-brands.json", "{\"version\":3,\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Moss Co\"}]}");
        serve("ifeeditems.json", "{\"entities\":[{\"type\":\"PowerReview\",\"verb\":\"powerreview\",\"uuid\":\"r1\",\"resources\":[{\"type\":\"text\",\"content\":\"Soft on the lips\"}],"
                + "\"actor\":{\"nickname\":\"mina\"}}]}");
        Activity page = open(new CommandOpenBrandReviewActivity(app));
        waitFor(page, "Moss Co");

        ListView brands = page.findViewById(R.id.brand_list);
        // The adapter can hold rows other than brands, so only Brand items are clicked;
        // performItemClick with a null view goes to the list's item click listener.
        for (int i = 0; i < brands.getAdapter().getCount(); i++) {
            if (brands.getAdapter().getItem(i) instanceof Brand) {
                brands.performItemClick(null, i, 0);
            }
        }
        waitFor(page, "Soft on the lips");
        // The review request must carry the picked brand's uuid b1.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /ifeeditems?") && r.contains("b1")));
    }

    @Test
    public void brandReviewRecreatedKeepsOneSearchThatListsAndPicksBrands() throws Exception {
        signIn("me");
        serve("all-brands.json", "{\"version\":3,\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Moss Co\"}]}");
        serve("ifeeditems.json", "{\"entities\":[{\"type\":\"PowerReview\",\"verb\":\"powerreview\",\"uuid\":\"r1\",\"resources\":[{\"type\":\"text\",\"content\":\"Soft on the lips\"}],"
                + "\"actor\":{\"nickname\":\"mina\"}}]}");
        // execute starts the activity from the app, so the started intent is read back from the
        // app's shadow and used to build, set up and then recreate the activity.
        new CommandOpenBrandReviewActivity(app).execute();
        Intent intent = shadowOf(app).getNextStartedActivity();
        BrandReviewActivity page = Robolectric.buildActivity(BrandReviewActivity.class, intent).setup().recreate().get();

        // After recreate, exactly one SearchBrandFragment must remain; a count of 2 would mean a
        // new fragment was added on top of the restored one.
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchBrandFragment).count());
        waitFor(page, "Moss Co");
        ListView brands = page.findViewById(R.id.brand_list);
        for (int i = 0; i < brands.getAdapter().getCount(); i++) {
            if (brands.getAdapter().getItem(i) instanceof Brand) {
                brands.performItemClick(null, i, 0);
            }
        }
        waitFor(page, "Soft on the lips");
    }
}
