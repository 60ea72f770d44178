/*
 * Serves one beauty tip with six resources and checks the pager that it opens. Each resource page
 * must show its own content, and taps on the image, link and video pages must start the image
 * pager, a browser view intent and the video player. openTip signs in, serves the tip and waits
 * for the pager's adapter. page() moves the pager to a position and returns that page's view for
 * the tests to read or tap.
 */
package com.ui.monyapp.beautytip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.Arrays;

import me.velmevex.library.entity.type.FeedType;

import org.junit.Test;

/** The beauty tip viewer shows one page per served resource, each by its type. */
public class BeautyTipPagesTest extends ScreenTest {
    /**
     * The last image has no desc, so it gets no text check, but it still joins img1 in the picture
     * list given to the image pager.
     */
    private static final String TIP = "{\"entities\":[{\"verb\":\"beautytip\",\"uuid\":\"t1\",\"title\":\"Tip title\",\"resources\":["
            + "{\"type\":\"image\",\"uuid\":\"img1\",\"desc\":\"Image page\"},"
            + "{\"type\":\"gif\",\"uuid\":\"gif1\",\"desc\":\"Gif page\"},"
            + "{\"type\":\"text\",\"content\":\"Text page\"},"
            + "{\"type\":\"url\",\"uuid\":\"https://shop.example.com/tip\",\"desc\":\"Link page\"},"
            + "{\"type\":\"video\",\"uuid\":\"vid1\",\"desc\":\"Video page\"},"
            + "{\"type\":\"image\",\"uuid\":\"img2\"}]}]}";

    private Activity openTip() throws Exception {
        signIn("me");
        serve("articles/t1.json", TIP);
        Activity pager = open(new CommandOpenArticleListableActivity(app, "t1", FeedType.beautytip));
        runUntil(() -> ((ViewPager) pager.findViewById(R.id.pager)).getAdapter() != null);
        return pager;
    }

    /** Pages through to the page (0 is the represent page) and returns its view. */
    private View page(Activity pager, int position) {
        ViewPager viewPager = pager.findViewById(R.id.pager);
        // Moving without animation and idling the looper lets the page's fragment build its view
        // before it is returned.
        viewPager.setCurrentItem(position, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void showsEachServedPageByItsType() throws Exception {
        Activity pager = openTip();
        // Entry i is shown at pager position i + 1, because position 0 is the represent page.
        String[] pages = {"Image page", "Gif page", "Text page", "Link page", "Video page"};
        for (int i = 0; i < pages.length; i++) {
            page(pager, i + 1);
            waitFor(pager, pages[i]);
        }
        // The link page also shows the host part of the served url.
        waitFor(pager, "shop.example.com");
    }

    @Test
    public void imagePageOpensThePicturesOfTheTip() throws Exception {
        Activity pager = openTip();
        // Page 1 is the first image, and tapping it opens the image pager at img1.
        page(pager, 1).findViewById(R.id.beauty_tip_image).performClick();

        Intent intent = shadowOf(pager).getNextStartedActivity();
        // The command travels in the intent under its own simple class name.
        CommandOpenImgPagerActivity command = intent.getParcelableExtra(CommandOpenImgPagerActivity.class.getSimpleName());
        assertEquals("img1", command.getUrl());
        // The list holds only the image uuids, in served order. The gif, text, url and video
        // resources are left out.
        assertEquals(Arrays.asList("img1", "img2"), command.getUuidList());
    }

    @Test
    public void linkPageOpensTheLinkInTheBrowser() throws Exception {
        Activity pager = openTip();
        // Page 4 is the url resource, and tapping it starts an ACTION_VIEW intent for that url.
        page(pager, 4).findViewById(R.id.web_link_layout).performClick();

        Intent intent = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example.com/tip", intent.getDataString());
    }

    @Test
    public void videoPagePlaysTheVideoInItsFrame() throws Exception {
        Activity pager = openTip();
        View video = page(pager, 5);
        video.findViewById(R.id.video_player_layout).performClick();
        // The player fragment exists only after the looper has run the work of the click.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(((FragmentActivity) pager).getSupportFragmentManager().findFragmentByTag("YOUTUBE_VIDEO_TAG") != null);
    }
}
