/*
 * Opens a beauty tip with one resource of each type (image, gif, text, url and video) and steps
 * through every page of its pager. On each page it checks that the views its code listens on have
 * a size. Each page is checked only after the pager has moved to it and the main looper has run,
 * so that the page's fragment has built its view.
 */
package com.ui.monyapp.beautytip;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.type.FeedType;

import org.junit.Test;

/** Each page of a beauty tip shows the views that its code listens on with a size. */
public class BeautyTipLayoutTest extends ScreenTest {
    @Test
    public void tipPagesShowEachListenedViewWithASize() throws Exception {
        signIn("me");
        serve("articles/t1.json", "{\"entities\":[{\"verb\":\"beautytip\",\"uuid\":\"t1\",\"title\":\"Tip title\",\"resources\":["
                + "{\"type\":\"image\",\"uuid\":\"img1\",\"desc\":\"Image page\"},{\"type\":\"gif\",\"uuid\":\"gif1\",\"desc\":\"Gif page\"},"
                + "{\"type\":\"text\",\"content\":\"Text page\"},{\"type\":\"url\",\"uuid\":\"https://shop.example.com/tip\",\"desc\":\"Link page\"},"
                + "{\"type\":\"video\",\"uuid\":\"vid1\",\"desc\":\"Video page\"}]}]}");
        Activity pager = open(new CommandOpenArticleListableActivity(app, "t1", FeedType.beautytip));
        ViewPager viewPager = pager.findViewById(R.id.pager);
        // The pager's adapter is set once the served tip has loaded, and counting pages before
        // that would fail.
        runUntil(() -> viewPager.getAdapter() != null);

        for (int position = 0; position < viewPager.getAdapter().getCount(); position++) {
            // Moves without animation, so idling the main looper once is enough to settle the
            // page.
            viewPager.setCurrentItem(position, false);
            shadowOf(getMainLooper()).idle();
            String unsized = unusable(((FragmentPagerAdapter) viewPager.getAdapter()).getItem(position).getView());
            // The message names the page number and the unsized views. An empty string passes.
            assertTrue("page " + position + ": " + unsized, unsized.isEmpty());
        }
    }
}
