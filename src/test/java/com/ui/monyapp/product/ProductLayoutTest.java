package com.ui.monyapp.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.product.activity.ProductListableActivity;
import com.ui.monyapp.product.view.RankDialog;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The product page's bottom bar can be used, and the warning on a discontinued product's page says why it is there. */
public class ProductLayoutTest extends ScreenTest {
    /**
     * Fails unless the views (the first one's parent is the bar) lie side by side in the bar along the
     * foot of the page, each with a size, and the page's list scrolls its last rows above the bar.
     */
    public static void assertBottomBar(Activity page, int... ids) {
        View bar = (View) page.findViewById(ids[0]).getParent();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertEquals(page.getWindow().getDecorView().getHeight(), at[1] + bar.getHeight());
        for (int id : ids) {
            View item = bar.findViewById(id);
            assertTrue(sized(item).getTop() < bar.getHeight() / 2 && item.getBottom() > bar.getHeight() / 2);
        }
        assertTrue(page.findViewById(R.id.list_view).getPaddingBottom() >= bar.getHeight());
    }

    @Test
    public void bottomBarLiesAlongTheFootAndItsRankButtonOpensTheRating() throws Exception {
        signIn("me");
        serve("products/p1.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\"}]}");
        ProductListableActivity page = open(new CommandOpenProductListableActivity(app, "p1"));
        waitFor(page, "평가하기");

        assertBottomBar(page, R.id.give_rank, R.id.like_view, R.id.write_review, R.id.scrap);
        ShadowDialog.reset();
        page.findViewById(R.id.give_rank).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RankDialog);
        // Its window is clear, so the stars sit on the content's own opaque background.
        assertEquals(255, ((ColorDrawable) ((View) rating.findViewById(R.id.writer_rank_view).getParent()).getBackground()).getAlpha());
    }

    @Test
    public void discontinuedWarningSaysSoAndItsButtonClosesIt() throws Exception {
        signIn("me");
        serve("products/p1.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"isDiscontinued\":true}]}");
        ProductListableActivity page = open(new CommandOpenProductListableActivity(app, "p1"));
        runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG") != null);
        DialogFragment warning = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG");
        runUntil(() -> warning.getView() != null);

        assertNotNull(find(warning.getView(), "단종"));
        warning.getView().findViewById(R.id.dialog_ok_button).performClick();
        runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG") == null);
        assertTrue(warning.getDialog() == null || !warning.getDialog().isShowing());
    }
}
