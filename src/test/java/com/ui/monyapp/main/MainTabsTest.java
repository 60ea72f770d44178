/*
 * Tests the older main screen's tabs against JSON answers, through static helpers that other tests
 * can also call. mainTab signs in, builds MainActivity and clicks a main tab; click finds the
 * visible tab bar with an id through shown, because hidden pages hold bars with the same id, then
 * idles the main looper. waitForRow polls until a text appears on screen or in rows that list and
 * recycler adapters would make, and on failure reports every text seen and the server's requests.
 * Tests then check the shown text and, through asked or postRequests, which requests were made.
 */
package com.ui.monyapp.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.account.AccountScreens;
import com.ui.monyapp.main.fragment.MainCommunityFragment;
import com.ui.monyapp.manager.NewestRequestManager;
import com.ui.monyapp.testing.ScreenTest;

import java.util.List;

import me.velmevex.library.entity.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import unpa.server.StandInServer;

/** The earlier main screen's event, post and my-unpa tabs, and their pages, show what the server gives. */
public class MainTabsTest extends ScreenTest {
    /** Opens the main screen signed in as "me" and clicks its main tab at the position. */
    public static MainActivity mainTab(int position) {
        signIn("me");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the tab's own view, not selecting it in code, goes through the same listeners
        // as a touch.
        click(main, R.id.main_tab_layout, position);
        return main;
    }

    /** Clicks the tab at the position of the shown tab bar with the id (hidden tabs hold bars with the same id), as a user does. */
    public static void click(Activity activity, int tabLayoutId, int position) {
        ((TabLayout) shown(activity.getWindow().getDecorView(), tabLayoutId)).getTabAt(position).view.performClick();
        // Idling the main looper runs the work the tab click posted, so the new page exists on
        // return.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search returning the first view with the id that isShown, meaning it and every
     * ancestor are visible; returns null when none matches.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // The instanceof test in the loop condition stops the descent at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the looper until the activity shows the text or a row that its lists' adapters make holds it. */
    public static void waitForRow(Activity activity, String text, StandInServer server) {
        View content = activity.findViewById(android.R.id.content);
        try {
            // Both sides are checked on each poll, so a row made only by an adapter and never laid
            // out still counts.
            runUntil(() -> shows(activity, text) || rows(content).stream().anyMatch(t -> t.contains(text)));
        } catch (AssertionError e) {
            // Rethrows with the on-screen texts, the adapter rows and the requests so far, so a
            // failure shows what was there instead.
            throw new AssertionError("no \"" + text + "\" in " + texts(content) + rows(content) + " after " + server.requests());
        }
    }

    /** The texts of the rows that the list and recycler adapters under view make, laid out or not. */
    private static List<String> rows(View view) {
        // Starts from the list-row texts given by rowTexts and appends the recycler rows to that
        // same list.
        List<String> out = AccountScreens.rowTexts(view);
        addRecyclerRows(view, out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static void addRecyclerRows(View view, List<String> out) {
        // For a recycler with an adapter, a fresh holder is created and bound for every position,
        // so rows scrolled off or never laid out are read too; the recycler's own children are not
        // searched.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.onCreateViewHolder((RecyclerView) view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                out.addAll(texts(holder.itemView));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addRecyclerRows(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private boolean asked(String path, String query) {
        // A match needs a GET to the path with a query string and the query text anywhere in the
        // request line; "GET /plusevents?useruuid=me" satisfies asked("/plusevents",
        // "useruuid=me").
        return server.requests().stream().anyMatch(r -> r.startsWith("GET " + path + "?") && r.contains(query));
    }

    @Test
    public void eventTabOpensOnTheServedPlusEvents() throws Exception {
        serve("plusevents.json", "{\"entities\":[{\"type\":\"PlusEvent\",\"uuid\":\"e1\",\"title\":\"Summer tint event\"}]}");

        waitForRow(mainTab(MainTabView.MAIN_TAB_POSITION_EVENT), "Summer tint event", server);
        assertTrue(asked("/plusevents", "useruuid=me"));
    }

    @Test
    public void cashFeedPageShowsTheServedPlusReviews() throws Exception {
        serve("advertisements.json", "{\"entities\":[{\"type\":\"PowerReview\",\"verb\":\"powerreview\",\"uuid\":\"r1\","
                + "\"resources\":[{\"type\":\"text\",\"content\":\"Lasts all day\"}],\"actor\":{\"nickname\":\"mina\"}}]}");
        MainActivity main = mainTab(MainTabView.MAIN_TAB_POSITION_EVENT);

        // Position 2 of the event tab's sliding tabs is the page that asks for plus-review
        // advertisements.
        click(main, R.id.sliding_tabs, 2);
        waitForRow(main, "Lasts all day", server);
        assertTrue(asked("/advertisements", "adType=plusReview"));
    }

    private static String sale(String uuid, String brand) {
        // The brand uuid is the sale uuid with b in front, so sale("s1", ...) gives brand bs1.
        return "{\"type\":\"PlusSaleInfo\",\"uuid\":\"" + uuid + "\",\"brand\":{\"type\":\"Brand\",\"uuid\":\"b" + uuid + "\",\"brandName\":\"" + brand + "\"}}";
    }

    private MainActivity brandEventPage() {
        MainActivity main = mainTab(MainTabView.MAIN_TAB_POSITION_EVENT);
        // Position 3 of the sliding tabs is the brand event page.
        click(main, R.id.sliding_tabs, 3);
        return main;
    }

    @Test
    public void brandEventPageShowsTheServedSales() throws Exception {
        serve("plussaleinfos.json", "{\"entities\":[" + sale("s1", "Rose Lab") + "]}");

        waitForRow(brandEventPage(), "Rose Lab", server);
    }

    @Test
    public void brandEventPageHoldsAnOddLastSaleBackWhileMorePagesCome() throws Exception {
        // Three sales and a previousCursor lead to another page being asked for, whose answer is
        // empty; once Moss Co shows, the third sale, Dune Skin, must still be absent from every
        // row.
        serve("plussaleinfos.json", "{\"previousCursor\":\"c2\",\"entities\":[" + sale("s1", "Rose Lab") + "," + sale("s2", "Moss Co") + "," + sale("s3", "Dune Skin") + "]}");
        serve("plussaleinfos.2.json", "{\"entities\":[]}");
        MainActivity main = brandEventPage();

        waitForRow(main, "Moss Co", server);
        assertFalse(rows(main.findViewById(android.R.id.content)).stream().anyMatch(t -> t.contains("Dune Skin")));
    }

    @Test
    public void postTabListsTheServedBeautyTips() throws Exception {
        serve("ifeeditems.json", "{\"entities\":[{\"type\":\"BeautyTip\",\"verb\":\"beautytip\",\"uuid\":\"t1\",\"title\":\"Five-minute glow routine\"}]}");

        waitForRow(mainTab(MainTabView.MAIN_TAB_POSITION_POST), "Five-minute glow routine", server);
        assertTrue(asked("/ifeeditems", "verb=beautytip"));
    }

    @Test
    public void postTabListsItsBeautyTipsBesideAnItemOfAnotherType() throws Exception {
        // The Talk item comes first, so the beauty tip must be listed even with an item of another
        // type ahead of it.
        serve("ifeeditems.json", "{\"entities\":[{\"type\":\"Talk\",\"verb\":\"talk\",\"uuid\":\"k1\",\"title\":\"Forum talk\"},"
                + "{\"type\":\"BeautyTip\",\"verb\":\"beautytip\",\"uuid\":\"t1\",\"title\":\"Five-minute glow routine\"}]}");

        waitForRow(mainTab(MainTabView.MAIN_TAB_POSITION_POST), "Five-minute glow routine", server);
    }

    private long postRequests() {
        // Counts GET requests to /ifeeditems that carry a query string.
        return server.requests().stream().filter(r -> r.startsWith("GET /ifeeditems?")).count();
    }

    @Test
    public void postTabFilterAppliedReloadsThePosts() throws Exception {
        serve("ifeeditems.json", "{\"entities\":[]}");
        MainActivity main = mainTab(MainTabView.MAIN_TAB_POSITION_POST);
        // Waiting for exactly one request first makes the count after the filter a separate second
        // load.
        runUntil(() -> postRequests() == 1);
        ListView posts = (ListView) shown(main.getWindow().getDecorView(), R.id.list_view);

        // The filter control sits in the row the adapter makes at position 0; applying it in the
        // dialog must send one more post request.
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.filter_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.adapt).performClick();
        runUntil(() -> postRequests() == 2);
    }

    @Test
    public void myUnpaStorePageCountsTheServedUsersCart() throws Exception {
        serve("users/me.json", "{\"entities\":[{\"type\":\"User\",\"uuid\":\"me\",\"nickname\":\"Mina\",\"cartCount\":1234}]}");
        MainActivity main = mainTab(MainTabView.MAIN_TAB_POSITION_MY_UNPA);

        // Position 1 of the my-unpa year tabs is the store page, where a cartCount of 1234 shows
        // as 1,234.
        click(main, R.id.year_tab_layout, 1);
        waitForRow(main, "1,234", server);
    }

    @Test
    public void myUnpaCommentPageListsTheServedComments() throws Exception {
        serve("users/me/comments.json", "{\"entities\":[{\"uuid\":\"c1\",\"comment\":\"So creamy on dry skin\",\"targetUuid\":\"a1\","
                + "\"targetTitle\":\"Winter cream\",\"targetCommentCount\":3}]}");
        MainActivity main = mainTab(MainTabView.MAIN_TAB_POSITION_MY_UNPA);

        click(main, R.id.year_tab_layout, 3);
        waitForRow(main, "So creamy on dry skin", server);
        // The second row text joins the target title with its comment count of 3 in Korean.
        waitForRow(main, "Winter cream (댓글 3개)", server);
    }

    /**
     * The community tab hosted on its own, its view made once more (as on coming back to it), then selected.
     */
    private static MainCommunityFragment communityTabMadeTwice() {
        signIn("me");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainCommunityFragment community = new MainCommunityFragment();
        // Each transaction commits at once, so add, detach and attach in turn build the fragment's
        // view a second time before onTabSelected runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, community).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(community).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(community).commitNow();
        community.onTabSelected();
        return community;
    }

    @Test
    public void communityTabMadeAgainMarksTheServedNewTalks() throws Exception {
        serve("newest.json", "{\"entities\":[{\"latestTalkTimestampMap\":{\"forum_twenty\":1700000000000}}]}");
        ListView rows = communityTabMadeTwice().getView().findViewById(R.id.community_list_view);

        // The newest data lands in a shared manager; idling afterwards lets the list redraw its
        // rows with it.
        runUntil(() -> NewestRequestManager.getInstance().getNewest() != null);
        shadowOf(getMainLooper()).idle();
        // The first row's new label must be visible on the remade view once the newest talk times
        // arrive.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.new_label).getVisibility());
    }

    @Test
    public void communityTabStopsItsSpinnerWhenTheNewTalksFailToLoad() throws Exception {
        SwipeRefreshLayout swipe = communityTabMadeTwice().getView().findViewById(R.id.swipe_layout);
        // The spinner is on right after selection; with nothing served for newest it must still
        // turn off.
        assertTrue(swipe.isRefreshing());

        runUntil(() -> !swipe.isRefreshing());
    }
}
