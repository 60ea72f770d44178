/*
 * Opens the main screen on its post tab with an empty feed answer and checks that the empty-list
 * message sits inside the swipe_layout of the same page.
 */
package me.velmevex.unpalibrary.base.fragment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.main.MainTabView;
import com.ui.monyapp.main.MainTabsTest;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** The post lists' page (post_fragment_layout) shows the message of an empty first page over its list. */
public class PostListLayoutTest extends ScreenTest {
    @Test
    public void emptyPostTabSaysSoOverItsList() throws Exception {
        serve("ifeeditems.json", "{\"entities\":[]}");
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_POST);
        String message = app.getString(R.string.post_fragment_list_empty_msg);

        waitFor(main, message);
        // Runs the work still queued on the main looper, so the check sees the settled layout.
        shadowOf(getMainLooper()).idle();
        TextView empty = find(main.getWindow().getDecorView(), message);
        // The swipe layout is searched for under the message's own parent.
        assertWithin(empty, ((View) empty.getParent()).findViewById(R.id.swipe_layout));
    }
}
