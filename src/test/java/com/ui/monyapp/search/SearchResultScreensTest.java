/*
 * Checks the content search's result tabs and keyword pages against canned server answers. A
 * search opened with a keyword fills the search frame with the result tabs: products, reviews,
 * tips, photos and talks at positions 0 to 4. Touching the search box instead shows the keyword
 * pages: popular tags, popular users and latest keywords at positions 0 to 2. `results` and
 * `touchSearchBox` wait for the right fragment in the frame, and `page` waits for a pager child.
 * `waitIn` then polls one fragment's own view for text, so a match in another tab cannot pass a
 * test. Saved keywords are read and written through `QoopicPreferences`, so tests clear them first
 * when order or count matters.
 */
package com.ui.monyapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.main.etc.SaveSearchString;
import com.ui.monyapp.search.activity.RequestProductActivity;
import com.ui.monyapp.search.fragment.SearchResultTagFragment;
import com.ui.monyapp.sns.activity.ContentSearchMainActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The content search's result tabs and its keyword pages show what the server gives for the keyword. */
@Config(qualifiers = "h2000dp")
public class SearchResultScreensTest extends ScreenTest {
    /**
     * One product named `Velvet Tint`, shared by every test that only needs some product answer to
     * land on the product tab.
     */
    private static final String PRODUCTS = "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\"}]}";

    @Test
    public void productTabShowsTheServedBrandsAndProductsOfTheKeyword() throws Exception {
        signIn("me");
        serve("products.json", PRODUCTS);
        serve("brands.json", "{\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}]}");

        // The product tab shows both brands and products for the keyword, so both stubs must be
        // read. The request log must carry the keyword as `search=tint`.
        waitIn(page(results(openResults("tint")), 0), "Velvet Tint", "Rose Lab");
        assertTrue(server.requests().toString().contains("search=tint"));
    }

    @Test
    public void noProductFoundOffersTheProductRequestScreen() throws Exception {
        signIn("me");
        serve("products.json", "{\"entities\":[]}");

        // The request button is looked up before the results arrive. Its parent, not the button
        // itself, is what turns visible when the product list comes back empty.
        View button = page(results(openResults("zzz")), 0).getView().findViewById(R.id.product_registration_request_button);
        runUntil(() -> ((View) button.getParent()).getVisibility() == View.VISIBLE);
        button.performClick();

        // The click is checked by the next intent Robolectric recorded for the app, not by a
        // running `RequestProductActivity`.
        assertEquals(RequestProductActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchingAgainFromTheResultsReloadsThemForTheNewKeywordAndSavesIt() throws Exception {
        signIn("me");
        // Two product answers are staged so the first load and the reload differ. The first
        // results must show `Velvet Tint` and the later ones `Dew Balm`.
        serve("products.1.json", PRODUCTS);
        serve("products.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p2\",\"name\":\"Dew Balm\"}]}");
        ContentSearchMainActivity activity = openResults("tint");
        waitIn(page(results(activity), 0), "Velvet Tint");

        TextView box = searchBox(activity);
        box.setText("dewy");
        // Pressing the keyboard's search action on the box is what starts the new search from the
        // results screen.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitIn(page(results(activity), 0), "Dew Balm");
        assertTrue(server.requests().toString().contains("search=dewy"));
        List<SaveSearchString> saved = QoopicPreferences.getLatestTagList(app);
        // The newest saved keyword is expected at the end of the stored list, so the last element
        // is read rather than the first.
        assertEquals("dewy", saved.get(saved.size() - 1).getString());
    }

    @Test
    public void typedKeywordReachesTheServerEncodedOnce() throws Exception {
        signIn("me");
        serve("products.json", PRODUCTS);
        ContentSearchMainActivity activity = open(new CommandOpenContentSearchMainActivity(app));
        // The box is touched first so the screen is on the keyword pages, as when a user starts
        // typing.
        touchSearchBox(activity);

        TextView box = searchBox(activity);
        box.setText("틴트 lip");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        waitIn(page(results(activity), 0), "Velvet Tint");
        // Expects the UTF-8 bytes of the Hangul part percent-encoded once and the space as `%20`.
        // A second encoding would turn each `%` into `%25`. The request log is the failure
        // message, so a mismatch shows what was actually sent.
        assertTrue(server.requests().toString(), server.requests().toString().contains("search=%ED%8B%B4%ED%8A%B8%20lip"));
    }

    @Test
    public void reviewTabShowsTheServedPowerReviews() throws Exception {
        signIn("me");
        serve("articles.json", "{\"entities\":[{\"verb\":\"powerreview\",\"uuid\":\"r1\",\"productInfo\":{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"brandName\":\"Rose Lab\"},"
                + "\"resources\":[{\"type\":\"text\",\"content\":\"Lasts all day\"}]}]}");
        Fragment results = results(openResults("tint"));

        selectTab(results, 1);

        // The review tab holds its own pager, so this is page 0 of the review page, the power
        // reviews, not a top-level tab.
        waitIn(page(page(results, 1), 0), "Velvet Tint");
        // The power review page must ask for articles with `verb=powerreview`, which tells it
        // apart from the mini review request.
        assertTrue(server.requests().toString().contains("verb=powerreview"));
    }

    @Test
    public void miniReviewPageShowsTheServedMiniReviews() throws Exception {
        signIn("me");
        serve("articles.json", "{\"entities\":[{\"verb\":\"minireview\",\"uuid\":\"m1\",\"productInfo\":{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"brandName\":\"Rose Lab\"},"
                + "\"pros\":\"Soft and light\",\"cons\":\"Fades\"}]}");
        Fragment results = results(openResults("tint"));
        selectTab(results, 1);
        Fragment review = page(results, 1);

        // The review pages' tab row: the mini review tab beside the power review tab, named and tappable.
        runUntil(() -> review.getView().findViewById(R.id.mini_review_tab).getWidth() > 0);
        TextView power = review.getView().findViewById(R.id.power_review_tab);
        TextView mini = review.getView().findViewById(R.id.mini_review_tab);
        // Equal tops mean the two tabs sit in the same row.
        assertEquals(power.getTop(), mini.getTop());
        assertEquals(app.getString(R.string.spinner_mini), mini.getText().toString());
        mini.performClick();

        // Page 1 of the review pager is the mini review list. The served `pros` text shows there
        // only after the mini tab was clicked.
        waitIn(page(review, 1), "Soft and light");
        assertTrue(server.requests().toString().contains("verb=minireview"));
    }

    @Test
    public void beautyTipTabShowsTheServedTips() throws Exception {
        signIn("me");
        serve("articles.json", "{\"entities\":[{\"verb\":\"beautytip\",\"uuid\":\"t1\",\"title\":\"Tip title\","
                + "\"resources\":[{\"type\":\"text\",\"content\":\"Tip body\"}]}]}");
        Fragment results = results(openResults("tint"));

        selectTab(results, 2);

        // Tips are matched by their served `title`. This test makes no request check because tips
        // and other tabs share the `articles` path.
        waitIn(page(results, 2), "Tip title");
    }

    @Test
    public void photoTabShowsTheServedPhotosWithTheirAuthors() throws Exception {
        signIn("me");
        serve("articles.json", "{\"entities\":[{\"verb\":\"beautyshot\",\"uuid\":\"s1\",\"actor\":{\"uuid\":\"u7\",\"nickname\":\"Mia\"},"
                + "\"mainResource\":{\"type\":\"image\",\"uuid\":\"i1\"},\"resources\":[{\"type\":\"image\",\"uuid\":\"i1\"},{\"type\":\"text\",\"content\":\"#glow\"}]}]}");
        Fragment results = results(openResults("tint"));

        selectTab(results, 3);

        // Photos are matched by the author's nickname from `actor`, since the photo entry itself
        // carries only image resources and a tag text.
        waitIn(page(results, 3), "Mia");
        assertTrue(server.requests().toString().contains("verb=beautyshot"));
    }

    @Test
    public void talkTabShowsTheServedTalksOfTheKeyword() throws Exception {
        signIn("me");
        serve("articles.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\",\"createdAt\":1700000000000,"
                + "\"actor\":{\"nickname\":\"Mia\"},\"category\":\"forum_unpa\"}]}");
        Fragment results = results(openResults("tint"));

        selectTab(results, 4);

        waitIn(page(results, 4), "Glow talk");
        // The talk tab must pass the search keyword `tint` on to the server.
        assertTrue(server.requests().toString().contains("search=tint"));
    }

    @Test
    public void popularTagsShowTheServedTagsAndSearchThePickedOne() throws Exception {
        signIn("me");
        serve("realtimetags.json", "{\"entities\":[{\"type\":\"Tag\",\"tagName\":\"glowskin\",\"rank\":1}]}");
        serve("products.json", PRODUCTS);
        ContentSearchMainActivity activity = open(new CommandOpenContentSearchMainActivity(app));
        Fragment tags = page(touchSearchBox(activity), 0);
        waitIn(tags, "glowskin");

        // The keyword pages' lists use the id `android.R.id.content`, so they are looked up by
        // that framework id.
        ListView list = tags.getView().findViewById(android.R.id.content);
        // Clicking the first row, the served tag, must start a product search for that tag,
        // checked below through `search=glowskin`.
        list.performItemClick(list.getChildAt(0), 0, 0);

        waitIn(page(results(activity), 0), "Velvet Tint");
        assertTrue(server.requests().toString().contains("search=glowskin"));
    }

    @Test
    public void popularUserTabShowsTheServedUsers() throws Exception {
        signIn("me");
        serve("users.json", "{\"entities\":[{\"uuid\":\"u7\",\"nickname\":\"Mina\"}]}");
        Fragment main = touchSearchBox(open(new CommandOpenContentSearchMainActivity(app)));

        ((TabLayout) main.getView().findViewById(R.id.sliding_tabs)).getTabAt(1).view.performClick();

        waitIn(page(main, 1), "Mina");
        // The popular user page is expected to ask with `isRandom=true`; only the served nickname
        // is checked on screen.
        assertTrue(server.requests().toString().contains("isRandom=true"));
    }

    @Test
    public void latestTabShowsTheSavedKeywordsAndSearchesThePickedOne() throws Exception {
        signIn("me");
        serve("products.json", PRODUCTS);
        QoopicPreferences.clearLatestTagList(app);
        // The saved list is cleared and then given exactly one keyword, so the latest page shows
        // only `dewy` and row 0 is that keyword.
        QoopicPreferences.addLatestTagList(app, Collections.singletonList(new SaveSearchString("dewy")));
        ContentSearchMainActivity activity = open(new CommandOpenContentSearchMainActivity(app));
        Fragment main = touchSearchBox(activity);
        ((TabLayout) main.getView().findViewById(R.id.sliding_tabs)).getTabAt(2).view.performClick();
        Fragment latest = page(main, 2);
        waitIn(latest, "dewy");

        ListView list = latest.getView().findViewById(android.R.id.content);
        list.performItemClick(list.getChildAt(0), 0, 0);

        waitIn(page(results(activity), 0), "Velvet Tint");
        assertTrue(server.requests().toString().contains("search=dewy"));
    }

    @Test
    public void removingALatestKeywordDropsThatOneFromTheListAndTheSavedKeywords() throws Exception {
        signIn("me");
        QoopicPreferences.clearLatestTagList(app);
        QoopicPreferences.addLatestTagList(app, Collections.singletonList(new SaveSearchString("dewy")));
        QoopicPreferences.addLatestTagList(app, Collections.singletonList(new SaveSearchString("matte")));
        Fragment main = touchSearchBox(open(new CommandOpenContentSearchMainActivity(app)));
        ((TabLayout) main.getView().findViewById(R.id.sliding_tabs)).getTabAt(2).view.performClick();
        Fragment latest = page(main, 2);
        waitIn(latest, "dewy", "matte");

        ListView list = latest.getView().findViewById(android.R.id.content);
        ((View) find(list, "dewy").getParent()).findViewById(R.id.delete_image).performClick();

        // Footer rows are subtracted so only keyword rows are counted: two saved, one removed, one
        // left.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("matte", list.getItemAtPosition(0).toString());
        assertEquals(1, QoopicPreferences.getLatestTagList(app).size());
        // Removal must also reach the saved preferences, not only the on-screen list.
        assertEquals("matte", QoopicPreferences.getLatestTagList(app).get(0).getString());
    }

    @Test
    public void removingALatestKeywordKeepsTheNewestOnTopNextTime() throws Exception {
        signIn("me");
        QoopicPreferences.clearLatestTagList(app);
        for (String keyword : new String[] {"dewy", "matte", "glow"}) {
            // Saved oldest first: `dewy`, then `matte`, then `glow`. The page is expected to list
            // the newest, `glow`, on top.
            QoopicPreferences.addLatestTagList(app, Collections.singletonList(new SaveSearchString(keyword)));
        }
        Fragment main = touchSearchBox(open(new CommandOpenContentSearchMainActivity(app)));
        ((TabLayout) main.getView().findViewById(R.id.sliding_tabs)).getTabAt(2).view.performClick();
        Fragment latest = page(main, 2);
        waitIn(latest, "glow", "matte", "dewy");
        ListView list = latest.getView().findViewById(android.R.id.content);
        ((View) find(list, "matte").getParent()).findViewById(R.id.delete_image).performClick();

        // A fresh activity reads the saved keywords again, so this shows what the removal left in
        // storage. `glow` must stay above `dewy` after `matte` is removed from between them.
        Fragment again = touchSearchBox(open(new CommandOpenContentSearchMainActivity(app)));
        ((TabLayout) again.getView().findViewById(R.id.sliding_tabs)).getTabAt(2).view.performClick();
        Fragment latestAgain = page(again, 2);
        waitIn(latestAgain, "glow", "dewy");
        ListView listAgain = latestAgain.getView().findViewById(android.R.id.content);
        assertEquals("glow", listAgain.getItemAtPosition(0).toString());
        assertEquals("dewy", listAgain.getItemAtPosition(1).toString());
    }

    /** Opens the search as a tapped keyword does (the command with the keyword set). */
    private ContentSearchMainActivity openResults(String keyword) throws Exception {
        CommandOpenContentSearchMainActivity command = new CommandOpenContentSearchMainActivity(app);
        command.setkeyword(keyword);
        return open(command);
    }

    /** The result tabs that the search container shows. */
    private static Fragment results(ContentSearchMainActivity activity) {
        // The frame may still hold the keyword pages or nothing yet, so the lookup waits until it
        // holds a `SearchResultTagFragment`.
        runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container) instanceof SearchResultTagFragment);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container);
    }

    /** Touches the toolbar's search box, which puts up the keyword pages; returns them. */
    private static Fragment touchSearchBox(ContentSearchMainActivity activity) {
        View box = searchBox(activity);
        long now = SystemClock.uptimeMillis();
        // Only an `ACTION_DOWN` is sent; that alone makes the screen put up the keyword pages.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The fragment and its view are both awaited, since callers read tabs from the view right
        // away.
        runUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container).getView() != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container);
    }

    private static TextView searchBox(ContentSearchMainActivity activity) {
        // The search box is not in the activity layout itself but in the action view of the
        // toolbar's `content` menu item.
        return ((UnpaToolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.content).getActionView().findViewById(R.id.search_box);
    }

    /** Clicks the tab of the result tab strip at index. */
    private static void selectTab(Fragment results, int index) {
        ViewGroup strip = results.getView().findViewById(R.id.pager_sliding_tab_strip);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(index).performClick();
    }

    /** The pager page at index of a fragment whose pager has the id pager, once its view is made. */
    private static Fragment page(Fragment host, int index) {
        // The tag `FragmentPagerAdapter` gives each page, for example
        // `android:switcher:<R.id.pager>:1` for the second page of any pager that uses the id
        // `pager`.
        String tag = "android:switcher:" + R.id.pager + ":" + index;
        // Both the page and its view are awaited, because the pager creates pages lazily and
        // callers read the view straight away.
        runUntil(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null
                && host.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return host.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Runs the looper until the fragment's own view shows each text. */
    private void waitIn(Fragment fragment, String... texts) {
        // Each text is awaited in turn, so the failure names the first text that never appeared.
        for (String text : texts) {
            try {
                runUntil(() -> find(fragment.getView(), text) != null);
            } catch (AssertionError e) {
                // The rethrown error lists the fragment's class, every text in its view and the
                // request log, which shows whether the answer was missing or only not shown.
                throw new AssertionError("no \"" + text + "\" in " + fragment.getClass().getSimpleName() + " " + texts(fragment.getView()) + " after " + server.requests());
            }
        }
    }
}
