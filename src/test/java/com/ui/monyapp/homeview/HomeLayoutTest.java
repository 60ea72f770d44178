/*
 * Builds MainActivity over a served fixed-homes reply and checks the home's issue rows and
 * popular-product ranks. home() wraps the given module JSON as that reply's entities and signs in
 * before building the screen; issue() gives an Issue connected to product p1. row and rankOf walk
 * the view tree depth first for a shown view of their type with matching text. tapRow waits for
 * the row and for layout, checks that the title shows whole and that the click target spans the
 * row, drains the activities started so far, taps, and returns the new intent.
 */
package com.ui.monyapp.homeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.view.subview.HomeIssueSubView;
import com.ui.monyapp.homeview.view.subview.SimpleRankProductView;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.activity.IssueBannerListActivity;
import com.ui.monyapp.product.activity.ProductListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home's issue rows (main issues, hot issues, and the main issues' banner list) show their title and open their target when tapped. */
public class HomeLayoutTest extends ScreenTest {
    private static String issue(String title) {
        // The title is placed into the JSON unescaped, so it must hold no quote or backslash.
        return "{\"type\":\"Issue\",\"title\":\"" + title + "\",\"label\":\"New\",\"connectedType\":\"product\",\"connectedUuid\":\"p1\",\"imageObject\":{\"type\":\"image\"}}";
    }

    private MainActivity home(String content) throws IOException {
        serve("fixed-homes.json", "{\"entities\":[" + content + "]}");
        signIn("me");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static HomeIssueSubView row(View view, String title) {
        // Returns the first match in depth-first order, or null; isShown skips rows that exist but
        // sit in a hidden parent.
        if (view instanceof HomeIssueSubView && view.isShown()
                && title.equals(((TextView) view.findViewById(R.id.home_issue_title_text_view)).getText().toString())) {
            return (HomeIssueSubView) view;
        }
        // The instanceof test in the condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HomeIssueSubView found = row(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the row with the title, checks that the title shows whole and the click target covers the row, taps it and returns what it started. */
    private Intent tapRow(Activity activity, String title) {
        runUntil(() -> row(activity.getWindow().getDecorView(), title) != null);
        // Waits until no layout is pending, so the sizes read below are final.
        runUntil(() -> !activity.getWindow().getDecorView().isLayoutRequested());
        HomeIssueSubView row = row(activity.getWindow().getDecorView(), title);
        View titleView = row.findViewById(R.id.home_issue_title_text_view);
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view shows, and a visible height
        // equal to the full height means the title is not clipped.
        assertTrue(titleView.getGlobalVisibleRect(shown));
        assertEquals(titleView.getHeight(), shown.height());
        View target = row.findViewById(R.id.selector_default);
        assertEquals(row.getWidth(), target.getWidth());
        assertEquals(row.getHeight(), target.getHeight());

        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the intent read after the tap is the tap's own.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        target.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The rank shown beside the shown product of that name, or null. */
    private static String rankOf(View view, String name) {
        if (view instanceof SimpleRankProductView && view.isShown()
                && name.equals(((TextView) view.findViewById(R.id.product_name_text_view)).getText().toString())) {
            return ((TextView) view.findViewById(R.id.ranking_text_view)).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String rank = rankOf(((ViewGroup) view).getChildAt(i), name);
            if (rank != null) {
                return rank;
            }
        }
        return null;
    }

    @Test
    public void popularProductsAfterAnAdAreRankedFromOne() throws IOException {
        // The first product carries adInfo, and the ranks count only the others, so Glow Serum
        // shows 1 and Silk Cushion shows 2.
        MainActivity main = home("{\"type\":\"HomePackage\",\"homeModule\":{\"type\":\"HomeProductListModule\",\"data\":[{\"type\":\"HomePopularProductModule\",\"title\":\"Popular now\",\"data\":["
                + "{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"adInfo\":{\"adUuid\":\"ad1\"}},"
                + "{\"type\":\"Product\",\"uuid\":\"p2\",\"name\":\"Glow Serum\"},{\"type\":\"Product\",\"uuid\":\"p3\",\"name\":\"Silk Cushion\"}]}]}}");

        View root = main.getWindow().getDecorView();
        // Silk Cushion is the last product, so once its rank shows, the earlier ones are in place.
        runUntil(() -> rankOf(root, "Silk Cushion") != null);
        assertEquals("1", rankOf(root, "Glow Serum"));
        assertEquals("2", rankOf(root, "Silk Cushion"));
    }

    @Test
    public void mainIssueRowShowsItsTitleAndOpensItsProduct() throws IOException {
        MainActivity main = home("{\"type\":\"HomeMain\",\"contents\":[" + issue("Spring tint picks") + "]}");

        Intent opened = tapRow(main, "Spring tint picks");
        assertEquals(ProductListableActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void hotIssueRowShowsItsTitleAndOpensItsProduct() throws IOException {
        MainActivity main = home("{\"type\":\"HomePackage\",\"homeModule\":{\"type\":\"HomeHotIssueModule\",\"title\":\"Hot now\",\"data\":[" + issue("Glow serum week") + "]}}");

        Intent opened = tapRow(main, "Glow serum week");
        assertEquals(ProductListableActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void bannerListFromSeeAllShowsTheRowsTitleAndOpensItsProduct() throws IOException {
        // Two issues are served so the banner list has more than the first row, and the tap goes
        // to the second title.
        MainActivity main = home("{\"type\":\"HomeMain\",\"contents\":[" + issue("Spring tint picks") + "," + issue("Lip care day") + "]}");
        runUntil(() -> row(main.getWindow().getDecorView(), "Spring tint picks") != null);
        View seeAll = sized(main.findViewById(R.id.expand_button_layout));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started on its own
        }
        seeAll.performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertNotNull(list);
        // The banner list is built from the intent the see-all tap started, so it receives the
        // same extras.
        IssueBannerListActivity banners = Robolectric.buildActivity(IssueBannerListActivity.class, list).setup().get();

        Intent opened = tapRow(banners, "Lip care day");
        assertEquals(ProductListableActivity.class.getName(), opened.getComponent().getClassName());
    }
}
