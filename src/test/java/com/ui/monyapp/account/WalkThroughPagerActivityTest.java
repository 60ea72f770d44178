package com.ui.monyapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.account.activity.WalkThroughPagerActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The walk-through shows its five pages, and its start button hands over to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class WalkThroughPagerActivityTest {
    @Test
    public void startButtonOpensStartScreenAndCloses() {
        WalkThroughPagerActivity walkThrough = Robolectric.buildActivity(WalkThroughPagerActivity.class).setup().get();
        ViewPager pager = walkThrough.findViewById(R.id.app_guide_image_pager);

        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(ScreenTest.texts(pager).contains(walkThrough.getString(R.string.walk_through_third_title)));

        walkThrough.findViewById(R.id.start_login_button).performClick();

        assertEquals(StartScreenActivity.class.getName(),
                shadowOf(walkThrough).getNextStartedActivity().getComponent().getClassName());
        assertTrue(walkThrough.isFinishing());
    }
}
