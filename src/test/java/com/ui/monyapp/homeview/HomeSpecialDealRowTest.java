/*
 * Checks HomeSpecialDealSubView on its own, on the application context with no activity.
 * updateData with a SpecialDeal sets the title text, and a click starts SpecialDealDetailActivity
 * carrying the open command under the command class's simple name. A deal with no uuid starts
 * nothing.
 */
package com.ui.monyapp.homeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealDetailActivity;
import com.ui.monyapp.homeview.view.subview.HomeSpecialDealSubView;
import com.ui.monyapp.maincommerce.activity.SpecialDealDetailActivity;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A special deal of the home row shows its title and, tapped, opens that deal's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeSpecialDealRowTest {
    @Test
    public void tappedDealOpensItsDetailScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The row is built on the Application context, so whatever it starts is queued on the
        // application's shadow.
        HomeSpecialDealSubView row = new HomeSpecialDealSubView(app);
        SpecialDeal deal = new SpecialDeal();
        deal.setUuid("d-9");
        deal.setTitle("Cleansing oil half price");
        row.updateData(deal);

        assertEquals("Cleansing oil half price", ((TextView) row.findViewById(R.id.special_deal_bottom_title)).getText().toString());
        row.performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialDealDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The command travels as a Parcelable extra keyed by its class's simple name, and its uuid
        // is the deal's own.
        CommandOpenSpecialDealDetailActivity command = opened.getParcelableExtra(CommandOpenSpecialDealDetailActivity.class.getSimpleName());
        assertEquals("d-9", command.getUuid());
    }

    @Test
    public void dealWithoutUuidOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        HomeSpecialDealSubView row = new HomeSpecialDealSubView(app);
        SpecialDeal deal = new SpecialDeal();
        // Only the title is set; an empty queue after the click shows that a deal without a uuid
        // is not opened.
        deal.setTitle("No uuid yet");
        row.updateData(deal);
        row.performClick();

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
