/*
 * Runs small DataScrollFragment subclasses in a Robolectric FragmentActivity to check paging, the
 * empty view and the fixed section header. Each fake answers requestData from fixed lists and
 * turns every string into a RowData shown by a RowView. Tests start loads with refresh(), wait
 * with runUntil, and read rows back by building views from the ListView's adapter. Scrolling is
 * faked by calling the list's registered OnScrollListener through its Robolectric shadow.
 */
package me.velmevex.unpalibrary.datascroll;

import static android.os.Looper.getMainLooper;
import static com.ui.monyapp.testing.ScreenTest.assertWithin;
import static com.ui.monyapp.testing.ScreenTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ui.monyapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment.StickyHeaderEventListener;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paging that the earlier app's list screens rest on: a refresh shows the first page, reaching
 * the end loads the next page while the server gave a cursor, and stops when it gave none.
 */
@RunWith(RobolectricTestRunner.class)
public class DataScrollFragmentTest {

    /**
     * Row data for one string; the super call names RowView as the view class that shows it.
     */
    public static class RowData extends IBaseHomeData<RowView> {
        final String text;

        RowData(String text) {
            super(RowView.class);
            this.text = text;
        }
    }

    public static class RowView extends TextView implements IBaseHomeView<RowData> {
        public RowView(Context context) {
            super(context);
        }

        @Override
        public void updateBaseData(RowData data) {
            setText(data.text);
        }

        @Override
        public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        }
    }

    /** Serves two pages: [a, b] with cursor "p2", then [c] with no cursor. */
    public static class PagedList extends DataScrollFragment<String> {
        /**
         * The cursor of each request in call order, with "first" standing for a first-page
         * request, so a test can see which page was asked for.
         */
        final List<String> cursors = new ArrayList<>();

        @Override
        protected int getLayoutResourceId() {
            return 0;
        }

        @Override
        protected void setHeterogeneousUsingListViewItem() {
            // Registers RowView as a row view class; RowData rows name it, and text() expects
            // every row view to be one.
            addListViewItemClass(RowView.class);
        }

        @Override
        protected GetResult<String> requestData(boolean first, String previousCursor) {
            cursors.add(first ? "first" : previousCursor);
            // The first page is [a, b] with cursor p2, and any later page is [c] with none,
            // whatever cursor arrives, so paging stops after one follow-up.
            return first ? new GetResult<>(Arrays.asList("a", "b"), "p2") : new GetResult<>(Arrays.asList("c"), null);
        }

        @Override
        protected List<IBaseHomeData> getSeparatedDataList(boolean refresh, List<String> dataList) {
            List<IBaseHomeData> rows = new ArrayList<>();
            for (String text : dataList) {
                rows.add(new RowData(text));
            }
            return rows;
        }

        @Override
        protected void onUpdated(boolean finish, boolean refresh) {
        }

        @Override
        public void onScrollPositionChanged(boolean isGoingDown) {
        }

        void refresh() {
            // Exposes update() as the load a test starts; the tests show it begins again from the
            // first page.
            update();
        }
    }

    /** The list page of the commerce and plus zone lists, given an empty first page. */
    public static class EmptyListPage extends PagedList {
        @Override
        protected int getLayoutResourceId() {
            return R.layout.base_list_fragmentlayout;
        }

        @Override
        protected GetResult<String> requestData(boolean first, String previousCursor) {
            // Every request answers an empty list with no cursor, so the first page is empty and
            // nothing follows.
            return new GetResult<>(new ArrayList<>(), null);
        }
    }

    private static void scrollToEnd(ListView list) {
        int count = list.getAdapter().getCount();
        // Calls the listener the list registered as if rows 0 to count-1 were all visible out of
        // count rows; with 3 rows that is onScroll(list, 0, 3, 3).
        shadowOf(list).getOnScrollListener().onScroll(list, 0, count, count);
    }

    private static String text(ListView list, int position) {
        // A null convertView builds a new row from the adapter, so the text is that of the current
        // data.
        View row = list.getAdapter().getView(position, null, list);
        assertTrue(row instanceof RowView);
        return ((RowView) row).getText().toString();
    }

    @Test
    public void refreshShowsFirstPageAndTheEndLoadsTheNextUntilNoCursor() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagedList fragment = new PagedList();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getListView();

        fragment.refresh();
        // The first page leaves the list's end in sight, so the next page follows by itself.
        runUntil(() -> fragment.cursors.size() == 2 && list.getAdapter().getCount() == 3);
        // Trace: the first call logged "first" and got cursor p2; the follow-up logged p2 and got
        // [c] with no cursor.
        assertEquals(Arrays.asList("first", "p2"), fragment.cursors);
        assertEquals("a", text(list, 0));
        assertEquals("b", text(list, 1));
        assertEquals("c", text(list, 2));

        // The last page gave no cursor: reaching the end again loads nothing more.
        scrollToEnd(list);
        // Half a second of main-looper time lets any delayed load run; none may add a request or a
        // row.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, fragment.cursors.size());
        assertEquals(3, list.getAdapter().getCount());

        // A refresh starts again from the first page and replaces the rows instead of adding to them.
        fragment.refresh();
        runUntil(() -> fragment.cursors.size() == 4 && list.getAdapter().getCount() == 3);
        // The second refresh asks for the first page and then p2 again, yet the count stays 3, not
        // 6.
        assertEquals(Arrays.asList("first", "p2", "first", "p2"), fragment.cursors);
        assertEquals("a", text(list, 0));
    }

    @Test
    public void listPageStartsWithoutItsSpinnerAndShowsAnEmptyFirstPagesViewOverTheList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmptyListPage page = new EmptyListPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Checked right after attaching, before any refresh has run.
        assertFalse(page.getView().findViewById(R.id.page_loading_view_layout).isShown());
        TextView empty = new TextView(host);
        empty.setText("Nothing yet");
        page.setEmptyView(empty);

        page.refresh();
        runUntil(empty::isShown);
        shadowOf(getMainLooper()).idle();
        assertWithin(empty, page.getView().findViewById(R.id.swipe_layout));
    }

    /** A row that heads a section of the list for the fixed header. */
    public static class HeadData extends RowData implements DataScrollFragment.IStickyItemHeader {
        HeadData(String text) {
            super(text);
        }
    }

    /** Serves one whole list a refresh, its "#" rows heading the sections. */
    public static class SectionedList extends PagedList {
        /**
         * One list per refresh, in order; a third request would read past the two and throw
         * IndexOutOfBoundsException.
         */
        final List<List<String>> lists = Arrays.asList(
                Arrays.asList("#A", "a", "b", "#B", "c"), Arrays.asList("#C", "a", "b", "c", "d"));
        int served = 0;
        final List<String> headers = new ArrayList<>();
        // Held here, as the screens do: the fragment keeps its header listener only weakly.
        final StickyHeaderEventListener headerListener = item -> headers.add(item == null ? null : ((HeadData) item).text);

        @Override
        protected GetResult<String> requestData(boolean first, String previousCursor) {
            // served++ reads the index before raising it: the first request gets list 0 and leaves
            // served at 1.
            return new GetResult<>(lists.get(served++), null);
        }

        @Override
        protected List<IBaseHomeData> getSeparatedDataList(boolean refresh, List<String> dataList) {
            List<IBaseHomeData> rows = new ArrayList<>();
            for (String text : dataList) {
                rows.add(text.startsWith("#") ? new HeadData(text) : new RowData(text));
            }
            return rows;
        }
    }

    @Test
    public void afterARefreshTheFixedHeaderShowsOnlyTheNewListsSections() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SectionedList fragment = new SectionedList();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getListView();
        fragment.initStickyHeaderView(HeadData.class, new View(host), fragment.headerListener);

        fragment.refresh();
        runUntil(() -> fragment.served == 1 && list.getAdapter().getCount() == 5);
        fragment.refresh();
        runUntil(() -> fragment.served == 2 && "#C".equals(text(list, 0)));

        // Row 3 headed section #B in the old list; in the new one it lies in section #C.
        shadowOf(list).getOnScrollListener().onScroll(list, 3, 2, 5);
        // The newest entry must be #C; with no entry recorded, get(-1) would throw.
        assertEquals("#C", fragment.headers.get(fragment.headers.size() - 1));
    }
}
