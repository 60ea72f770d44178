/*
 * Checks layout and empty states in the content search. `container` reads whichever fragment sits
 * in the search frame; that is the result tabs after a keyword search, or the keyword pages after
 * the search box is touched. `emptyRow` digs into the result tabs' third pager page and returns
 * null until it exists, so `runUntil` can poll it. One test searches a keyword with no articles
 * and checks the empty message and that the tab strip sits above the pager. The other clears saved
 * keywords and checks the latest-keyword page's message and that no delete-all label appears.
 */
package com.ui.monyapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.search.fragment.SearchResultTagFragment;
import com.ui.monyapp.sns.activity.ContentSearchMainActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** The content search's result tabs stand above their pages; its empty results and its latest-keyword page say what they hold. */
public class SearchLayoutTest extends ScreenTest {
    /**
     * Returns whatever fragment sits in the search frame now, which changes as the user moves
     * between the keyword pages and the results.
     */
    private static Fragment container(ContentSearchMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_search_frame_search_container);
    }

    /** The empty row of the result tabs' tip page, once it is made. */
    private static TextView emptyRow(ContentSearchMainActivity search) {
        // `FragmentPagerAdapter` tags its pages `android:switcher:<pager id>:<position>`, so
        // position 2 picks the third page. Both the page and its view are null-checked because the
        // pager creates them lazily.
        Fragment tips = container(search).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
        return tips == null || tips.getView() == null ? null : tips.getView().findViewById(R.id.no_result_text);
    }

    @Test
    public void emptyTipResultsSayThatNothingWasFound() throws Exception {
        signIn("me");
        serve("articles.json", "{\"entities\":[]}");
        CommandOpenContentSearchMainActivity command = new CommandOpenContentSearchMainActivity(app);
        command.setkeyword("zzz");
        ContentSearchMainActivity search = open(command);
        // The frame may briefly hold another fragment, or one whose view is not yet made, so both
        // are awaited before the view is read.
        runUntil(() -> container(search) instanceof SearchResultTagFragment && container(search).getView() != null);
        // The strip's first child holds one view per tab. Clicking child 2 selects the tips tab,
        // whose empty row `emptyRow` then finds.
        ViewGroup strip = container(search).getView().findViewById(R.id.pager_sliding_tab_strip);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(2).performClick();

        // The tip page's own empty row (the talk and user pages have empty views of their own).
        runUntil(() -> emptyRow(search) != null && emptyRow(search).getHeight() > 0);
        // Read only after its height is above zero, so the row is laid out and the position check
        // below compares real bounds.
        TextView said = emptyRow(search);
        assertEquals(search.getString(R.string.search_no_result), said.getText().toString());
        sized(said);
        // The tab strip stands above the pages it switches.
        assertTrue(sized(strip).getBottom() <= container(search).getView().findViewById(R.id.pager).getTop());
    }

    @Test
    public void latestKeywordPageWithoutKeywordsOffersNoDeleteAll() throws Exception {
        signIn("me");
        QoopicPreferences.clearLatestTagList(app);
        ContentSearchMainActivity search = open(new CommandOpenContentSearchMainActivity(app));
        View box = ((UnpaToolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.content).getActionView().findViewById(R.id.search_box);
        // A single `ACTION_DOWN` at (0, 0) is enough for the search box to open the keyword pages;
        // no matching up event is sent.
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        runUntil(() -> container(search) != null && container(search).getView() != null);
        ((TabLayout) container(search).getView().findViewById(R.id.sliding_tabs)).getTabAt(2).view.performClick();

        waitFor(search, search.getString(R.string.not_latest_search_keyword_result));
        // With the saved keyword list cleared, the page must show its no-keyword message and no
        // delete-all label.
        assertFalse(shows(search, "전체 삭제"));
    }
}
