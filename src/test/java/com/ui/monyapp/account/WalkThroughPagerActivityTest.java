/*
 * Runs with native graphics, so bitmaps really encode and decode. The first test checks the
 * pager's five pages and a title found among the pager's texts. It also checks that the start
 * button opens StartScreenActivity and finishes the walk-through. The second test writes a
 * one-colour PNG under the served root, reaches the walk-through through LauncherActivity as a
 * logged-out user, and waits for the page's image view to show a bitmap of that colour.
 */
package com.ui.monyapp.account;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.LauncherActivity;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.account.activity.WalkThroughPagerActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The walk-through shows its five pages with their served pictures, and its start button hands over to the start screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkThroughPagerActivityTest extends ScreenTest {
    @Test
    public void startButtonOpensStartScreenAndCloses() {
        WalkThroughPagerActivity walkThrough = Robolectric.buildActivity(WalkThroughPagerActivity.class).setup().get();
        ViewPager pager = walkThrough.findViewById(R.id.app_guide_image_pager);

        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains(walkThrough.getString(R.string.walk_through_third_title)));

        walkThrough.findViewById(R.id.start_login_button).performClick();

        assertEquals(StartScreenActivity.class.getName(),
                shadowOf(walkThrough).getNextStartedActivity().getComponent().getClassName());
        assertTrue(walkThrough.isFinishing());
    }

    @Test
    public void firstPageShowsThePictureThatTheServerHolds() throws Exception {
        // 8 by 6 is tiny but still has a centre pixel, (4, 3), for the final check.
        Bitmap served = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        served.eraseColor(Color.rgb(0x33, 0x66, 0xFF));
        // Written under the served root with this exact file name, so the page's image request
        // gets this picture.
        try (OutputStream out = new FileOutputStream(new File(root, "97b195c7-1f6c-4c98-af87-a969028b18b0-mid"))) {
            served.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Logged out, so the launcher starts the walk-through and the test uses the intent the app
        // itself makes.
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));

        WalkThroughPagerActivity walkThrough = Robolectric.buildActivity(WalkThroughPagerActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The title and the picture sit in the same page layout, so the image view is found from
        // the title's parent.
        ImageView picture = ((View) find(walkThrough.findViewById(R.id.app_guide_image_pager),
                walkThrough.getString(R.string.walk_through_third_title)).getParent()).findViewById(R.id.walkthrough_image_view);

        // The picture arrives asynchronously, so the wait lasts until a bitmap is set.
        runUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Only the centre pixel is compared, since the shown bitmap may be scaled; a single colour
        // survives that, and PNG keeps it exact.
        assertEquals(Color.rgb(0x33, 0x66, 0xFF), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
