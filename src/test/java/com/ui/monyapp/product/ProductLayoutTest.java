/*
 * Opens product, mini-review and goods pages from served JSON and checks how they are laid out and
 * labelled. The checks cover the product page's bottom bar, the rating dialog its rank button
 * opens, and the discontinued-product warning dialog and its close button. They also confirm that
 * each mini-review field is shown with its own label. assertBottomBar is public and static, so
 * other layout tests can apply the same bar check. MINI_REVIEW is the one mini review whose values
 * the label checks look for.
 */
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
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductRecommendedActivity;
import com.ui.monyapp.product.activity.ProductListableActivity;
import com.ui.monyapp.product.view.RankDialog;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.type.FeedType;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The product page's bottom bar can be used, the warning on a discontinued product's page says why it is there,
 * and a mini review's pros, cons and recommendation each show with their word.
 */
public class ProductLayoutTest extends ScreenTest {
    /**
     * The served rating 4 is expected on screen as "4.0", while pros, cons and recommend are
     * expected as served.
     */
    private static final String MINI_REVIEW = "{\"type\":\"MiniReview\",\"verb\":\"minireview\",\"uuid\":\"m1\",\"actor\":{\"uuid\":\"u2\",\"nickname\":\"Minho\"},"
            + "\"rating\":4,\"pros\":\"Bright colour\",\"cons\":\"Drying\",\"recommend\":\"Dry skin\",\"productInfo\":{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\"}}";

    /**
     * Fails unless the views (the first one's parent is the bar) lie side by side in the bar along the
     * foot of the page, each with a size, and the page's list scrolls its last rows above the bar.
     */
    public static void assertBottomBar(Activity page, int... ids) {
        // The bar is taken to be the parent of the first id, so the first id must be a direct
        // child of the bar.
        View bar = (View) page.findViewById(ids[0]).getParent();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar's window top plus its height must equal the decor view's height, which puts its
        // bottom edge flush with the foot of the page.
        assertEquals(page.getWindow().getDecorView().getHeight(), at[1] + bar.getHeight());
        for (int id : ids) {
            View item = bar.findViewById(id);
            // Each item must cross the bar's vertical midline, so the items share one row. For
            // example, with a bar 56 high, the midline is 28, and an item spanning 8 to 48 passes.
            assertTrue(sized(item).getTop() < bar.getHeight() / 2 && item.getBottom() > bar.getHeight() / 2);
        }
        // Bottom padding at least as tall as the bar lets the list's last rows scroll clear of it.
        assertTrue(page.findViewById(R.id.list_view).getPaddingBottom() >= bar.getHeight());
    }

    @Test
    public void bottomBarLiesAlongTheFootAndItsRankButtonOpensTheRating() throws Exception {
        signIn("me");
        serve("products/p1.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\"}]}");
        ProductListableActivity page = open(new CommandOpenProductListableActivity(app, "p1"));
        // This label text appears once the product has loaded, so the bar is measured on a filled
        // page.
        waitFor(page, "평가하기");

        assertBottomBar(page, R.id.give_rank, R.id.like_view, R.id.write_review, R.id.scrap);
        // Clearing earlier dialogs makes the next getLatestDialog return the one opened by this
        // click.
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
        // The warning is a DialogFragment found by its tag, shown after the product with
        // isDiscontinued true has loaded.
        runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG") != null);
        DialogFragment warning = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG");
        // The fragment is found before its view is created, so the test waits for the view before
        // reading text from it.
        runUntil(() -> warning.getView() != null);

        assertNotNull(find(warning.getView(), "단종"));
        warning.getView().findViewById(R.id.dialog_ok_button).performClick();
        // Pressing OK must remove the fragment from the manager, not just hide it.
        runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG") == null);
        // Either the dialog is gone or it is no longer showing; both count as closed.
        assertTrue(warning.getDialog() == null || !warning.getDialog().isShowing());
    }

    @Test
    public void productPageMiniReviewsSayWhichIsTheProAndWhichTheCon() throws Exception {
        signIn("me");
        serve("products/p1.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"miniReviewCount\":1,\"miniReviews\":[" + MINI_REVIEW + "]}]}");
        ProductListableActivity page = open(new CommandOpenProductListableActivity(app, "p1"));
        waitFor(page, "평가하기");
        // Scrolling brings the review's rows into layout before their labels are checked.
        scrollTo(page, R.id.pros_content);

        assertLabelled(page.findViewById(R.id.pros_content), R.string.pros, "Bright colour");
        assertLabelled(page.findViewById(R.id.cons_content), R.string.cons, "Drying");
        assertLabelled(page.findViewById(R.id.rank_view), R.string.rating_title, "4.0");
    }

    @Test
    public void productMiniReviewListSaysWhichIsTheProAndWhichTheCon() throws Exception {
        signIn("me");
        // This screen's mini reviews are served at the otherlanguagereviews path for the product
        // set on the command.
        serve("products/p1/otherlanguagereviews.json", "{\"entities\":[" + MINI_REVIEW + "]}");
        CommandOpenProductRecommendedActivity command = new CommandOpenProductRecommendedActivity(app, FeedType.minireview);
        command.setProductUuid("p1");
        Activity page = open(command);
        waitFor(page, "Bright colour");

        assertLabelled(page.findViewById(R.id.pros_content), R.string.pros, "Bright colour");
        assertLabelled(page.findViewById(R.id.cons_content), R.string.cons, "Drying");
    }

    @Test
    public void miniReviewPageNamesItsProsConsAndRecommendation() throws Exception {
        signIn("me");
        serve("articles/m1.json", "{\"entities\":[" + MINI_REVIEW + "]}");
        // The article page for m1 opened as a mini review shows pros, cons and recommendation in
        // its own abstract views.
        Activity page = open(new CommandOpenArticleListableActivity(app, "m1", FeedType.minireview));
        waitFor(page, "Bright colour");

        assertLabelled(page.findViewById(R.id.abstract_pros_text_view), R.string.pros, "Bright colour");
        assertLabelled(page.findViewById(R.id.abstract_cons_text_view), R.string.cons, "Drying");
        assertLabelled(page.findViewById(R.id.abstract_recommend_text_view), R.string.recommend, "Dry skin");
    }

    @Test
    public void goodsReviewTabNamesAMiniReviewsProsConsAndRecommendation() throws Exception {
        signIn("me");
        serve("goods/g1.json", "{\"entities\":[{\"type\":\"Goods\",\"uuid\":\"g1\",\"name\":\"Velvet Tint\",\"productUuids\":[\"p1\"],"
                + "\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"},\"purchasedPrice\":{\"integerPrice\":12000}}]}");
        // The goods page's review tab loads its mini reviews from ifeeditems.json.
        serve("ifeeditems.json", "{\"entities\":[" + MINI_REVIEW + "]}");
        Activity page = open(new CommandOpenGoodsPurchaseListableActivity(app, "g1"));
        waitFor(page, "Velvet Tint");
        // The review tab must be selected before its views exist.
        page.findViewById(R.id.detail_evaluation_text).performClick();
        // Scrolling down to the recommendation, the lowest of the three fields, puts all three in
        // layout.
        scrollTo(page, R.id.recommend_text_view);

        assertLabelled(page.findViewById(R.id.pros_text_view), R.string.pros, "Bright colour");
        assertLabelled(page.findViewById(R.id.cons_text_view), R.string.cons, "Drying");
        assertLabelled(page.findViewById(R.id.recommend_text_view), R.string.recommend, "Dry skin");
    }
}
