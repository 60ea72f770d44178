/*
 * Robolectric tests open the plus zone's event, sale and alarm list pages at the device's default
 * size. Each page waits for served text, then checks that a key button is on screen and that
 * unusable returns an empty string for the window's view tree. The event page also checks that its
 * toolbar starts at the content fragment's top and that the toolbar's inner view has no
 * background. A second test measures the sale feed image view on its own.
 */
package com.ui.monyapp.pluszone;

import static com.ui.monyapp.commerce.GoodsLayoutTest.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAllPlusSaleAlarmsInfoListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventDetailedActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusSaleInfoActivity;
import com.ui.monyapp.pluszone.view.subview.PlusSaleInfoFeedImageView;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** At the phone's own size, the plus zone's event and sale pages show their buttons, with a size and a word. */
public class PlusZoneLayoutTest extends ScreenTest {
    @Test
    public void eventAndSalePagesAreUsable() throws Exception {
        signIn("me");
        // One brand object is shared by all three replies. The alarm list must show its name.
        String brand = "\"brand\":{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}";
        serve("plusevents/e1.json", "{\"entities\":[{\"type\":\"PlusEvent\",\"uuid\":\"e1\",\"title\":\"Summer tint event\",\"plusEventStatus\":\"NORMAL\","
                + "\"pointDescription\":\"Join for 500P\",\"participationPoint\":500," + brand + "}]}");
        serve("plussaleinfos/s1.json", "{\"entities\":[{\"type\":\"PlusSaleInfo\",\"uuid\":\"s1\",\"title\":\"Half price week\",\"btnText\":\"Go shop\"," + brand + "}]}");
        serve("plussaleinfos.json", "{\"entities\":[{\"type\":\"PlusSaleInfo\",\"uuid\":\"s1\",\"title\":\"Half price week\"," + brand + "}]}");

        Activity event = open(new CommandOpenPlusEventDetailedActivity(app, "e1"));
        waitFor(event, app.getString(R.string.event_button_join_text));
        assertOnScreen(event, R.id.event_button_selector);
        // An empty string from unusable means it found nothing to report in the window's views.
        assertEquals("", unusable(event.getWindow().getDecorView()));
        // The toolbar, which the code makes transparent while the page is at its top, lies over the event's picture.
        int[] toolbarAt = new int[2];
        int[] pageAt = new int[2];
        event.findViewById(R.id.toolbar).getLocationInWindow(toolbarAt);
        event.findViewById(R.id.fragment).getLocationInWindow(pageAt);
        // Both positions are window coordinates. Equal y values mean the toolbar begins at the
        // fragment's top, so it overlaps the page instead of sitting above it.
        assertEquals(pageAt[1], toolbarAt[1]);
        // Nothing inside the toolbar paints over the picture while it is transparent.
        assertNull(event.findViewById(R.id.toolbar_main).getBackground());

        Activity sale = open(new CommandOpenPlusSaleInfoActivity(app, "s1"));
        waitFor(sale, "Go shop");
        assertOnScreen(sale, R.id.homepage_button_selector);
        // The sale page's button text comes from btnText in the reply, so Go shop proves the
        // served value was used.
        assertEquals("", unusable(sale.getWindow().getDecorView()));

        Activity alarms = open(new CommandOpenAllPlusSaleAlarmsInfoListActivity(app));
        waitFor(alarms, "Rose Lab");
        assertEquals("", unusable(alarms.getWindow().getDecorView()));
    }

    @Test
    public void saleFeedImageTakesItsHeightFromItsWidth() {
        PlusSaleInfoFeedImageView image = new PlusSaleInfoFeedImageView(app);
        // The width is fixed at exactly 275 and the height left unspecified, so the height comes
        // from the view's own rule.
        image.measure(View.MeasureSpec.makeMeasureSpec(275, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(275, image.getMeasuredWidth());
        // A width of 275 gives a height of 360, about 1.31 times the width.
        assertEquals(360, image.getMeasuredHeight());
    }
}
