/*
 * Tests the product step of the power review writer against a local server. search signs in,
 * serves a product list, opens WritePopupStepActivity through the command the writer uses and runs
 * a search for tint, and pick taps the first result. Each test then rates the product and
 * completes, completes without a rating, or registers a new product when nothing was found. The
 * result Intent carries the filled PowerReview or a register-new flag back to the writer.
 */
package com.ui.monyapp.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenWritePopupStepActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.view.ArticleProductRatingBarView;

import me.velmevex.library.entity.article.PowerReview;
import me.velmevex.library.entity.type.FeedType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product step of a power review: the product is searched on the server, picked and rated, and handed back to the writer. */
public class WritePopupStepActivityTest extends ScreenTest {
    /** Opens the step as the power review writer does, and searches for the keyword among the served products. */
    private Activity search(String products) throws Exception {
        // The served products are wrapped in an entities array, so passing an empty string serves
        // an empty list.
        signIn("me");
        serve("products.json", "{\"entities\":[" + products + "]}");
        CommandOpenWritePopupStepActivity command = new CommandOpenWritePopupStepActivity(app, null,
                WritePopupStepActivity.StepType.REVIEW_PRODUCT, FeedType.powerreview);
        // A fresh PowerReview is the feed the step fills and returns.
        command.setFeed(new PowerReview());
        Activity step = open(command);
        ((EditText) step.findViewById(R.id.search_ev)).setText("tint");
        step.findViewById(R.id.search_button).performClick();
        return step;
    }

    private static void pick(Activity step) {
        ListView list = step.findViewById(R.id.list_view_search);
        // Skips header rows so the position lands on the first product; with one header, that is
        // position 1.
        int position = list.getHeaderViewsCount();
        // The row view is taken from the adapter, and its position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static final String TINT = "{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"brandName\":\"Rose Lab\"}";

    @Test
    public void pickedAndRatedProductIsHandedBackToTheWriter() throws Exception {
        Activity step = search(TINT);
        waitFor(step, "Velvet Tint");
        pick(step);
        // The picked product's rating, with its deny and allow buttons, can be reached on the default screen.
        assertEquals("", unusable(step.findViewById(R.id.selected_product_layout)));
        ((ArticleProductRatingBarView) step.findViewById(R.id.product_rating_bar_view)).setRating("4");
        // The deny button leaves the review marked as not an event review.
        step.findViewById(R.id.deny_button).performClick();

        // With both a product and a rating set, completing finishes the step and sets the result.
        shadowOf(step).clickMenuItem(R.id.action_complete);

        assertTrue(step.isFinishing());
        // The search keyword reaches the server as search=tint.
        assertTrue(server.requests().toString().contains("search=tint"));
        PowerReview review = shadowOf(step).getResultIntent().getParcelableExtra("DATA_KEY_PARCELABLE_FEED");
        assertEquals("p1", review.getProductInfo().getUuid());
        // The rating set as the string 4 comes back as the float 4.
        assertEquals(4f, review.getRating(), 0f);
        assertFalse(review.getIsEventReview());
    }

    @Test
    public void unratedProductIsNotHandedBack() throws Exception {
        Activity step = search(TINT);
        waitFor(step, "Velvet Tint");
        pick(step);

        shadowOf(step).clickMenuItem(R.id.action_complete);

        // Without a rating, completing only shows the empty-rating toast, and the step stays open.
        assertEquals(app.getString(R.string.empty_rating_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(step.isFinishing());
    }

    @Test
    public void productNotFoundCanBeRegisteredAsNew() throws Exception {
        Activity step = search("");
        // With no product served, the register-new layout shows once the search request has been
        // made.
        runUntil(() -> step.findViewById(R.id.register_new_product_layout).getVisibility() == View.VISIBLE
                && server.requests().toString().contains("search=tint"));

        step.findViewById(R.id.register_button).performClick();
        // Register asks for confirmation, and OK in that dialog finishes the step with the
        // register-new flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        assertTrue(step.isFinishing());
        assertTrue(shadowOf(step).getResultIntent().getBooleanExtra("DATA_KEY_BOOLEAN_IS_REGISTER_NEW", false));
    }
}
