/*
 * Opens each category screen through its open command, usually after signIn and with served JSON,
 * and waits for the category names and served items to show. It then checks the query that the
 * screen sent. The h2000dp qualifier gives a tall screen so the rows have room to lay out.
 * PRODUCTS, GOODS and the category helper build the inputs, and asked matches recorded requests by
 * their start and one query part. One case opens the commerce screen with no sign-in and no first
 * category string, and expects it to finish at once.
 */
package com.ui.monyapp.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCategoryReviewActivity;
import com.ui.monyapp.command.openactivity.CommandOpenCommerceCategoryDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentCategoryDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUnpaBenefitCategoryDetailActivity;
import com.ui.monyapp.main.activity.ContentCategoryDetailActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.net.URLEncoder;
import java.util.Collections;

import me.velmevex.library.entity.product.ProductCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The category screens (reviews, products and goods of a category, benefit goods) list what the server gives for their category. */
@Config(qualifiers = "h2000dp")
public class MainCategoryScreensTest extends ScreenTest {
    /**
     * A one-product body; the product name Dew Balm is what the product screens wait for.
     */
    static final String PRODUCTS = "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Dew Balm\",\"brandName\":\"Moss Co\"}]}";
    /**
     * A count of 1 is what the commerce and benefit screens are expected to show as "(1)".
     */
    static final String GOODS = "{\"count\":1,\"entities\":[{\"type\":\"Goods\",\"uuid\":\"g1\",\"name\":\"Velvet Tint\",\"brandShop\":{\"type\":\"BrandShop\",\"name\":\"Rose Shop\"}}]}";

    /**
     * Builds a two-level category: the named parent with a single child in next. The tests expect
     * the child's name to show beside the parent's.
     */
    private static ProductCategory category(String name, String child) {
        ProductCategory next = new ProductCategory();
        next.setName(child);
        ProductCategory category = new ProductCategory();
        category.setName(name);
        category.setNext(Collections.singletonList(next));
        return category;
    }

    /**
     * True when some recorded request begins with start (method and path up to the query mark) and
     * contains part anywhere, so one query parameter is checked without fixing its order among the
     * others.
     */
    private boolean asked(String start, String part) {
        return server.requests().stream().anyMatch(r -> r.startsWith(start) && r.contains(part));
    }

    @Test
    public void categoryReviewsShowTheServedCategoriesAndReviews() throws Exception {
        signIn("me");
        // A category tree with one parent, Makeup, and one child; the screen must show the parent
        // name.
        serve("categories-new.json", "{\"entities\":[{\"categories\":[{\"number\":2,\"name\":\"Makeup\",\"next\":[{\"number\":21,\"name\":\"Lip\"}]}]}]}");
        serve("ifeeditems.json", "{\"entities\":[{\"type\":\"PowerReview\",\"verb\":\"powerreview\",\"uuid\":\"r1\",\"resources\":[{\"type\":\"text\",\"content\":\"Lasts all day\"}],"
                + "\"actor\":{\"nickname\":\"mina\"}}]}");

        // waitFor needs every text to show, so both the categories request and the ifeeditems
        // request must have been answered.
        waitFor(open(new CommandOpenCategoryReviewActivity(app)), "Makeup", "Lasts all day");
        // The review request must carry verb=powerreview in its query.
        assertTrue(asked("GET /ifeeditems?", "verb=powerreview"));
    }

    @Test
    public void noReviewCategoriesSaysSo() throws Exception {
        signIn("me");
        // An empty categories array; the screen must then show the empty-category message.
        serve("categories-new.json", "{\"entities\":[{\"categories\":[]}]}");

        waitFor(open(new CommandOpenCategoryReviewActivity(app)), app.getString(R.string.empty_category_list_item_message));
    }

    @Test
    public void commerceCategoryListsTheServedGoodsOfItsCategory() throws Exception {
        signIn("me");
        serve("goods.json", GOODS);
        CommandOpenCommerceCategoryDetailActivity command = new CommandOpenCommerceCategoryDetailActivity(app, category("Skincare", "Toner"));
        // The first category string is what ends up in the goods query as firstcategory=Skincare,
        // while the Toner child shown on screen comes from the category passed to the constructor.
        command.setFirstCategoryString("Skincare");

        waitFor(open(command), "Skincare", "Toner", "Velvet Tint", "(1)");
        assertTrue(asked("GET /goods?", "firstcategory=Skincare"));
    }

    @Test
    public void commerceCategoryWithoutACategoryCloses() throws Exception {
        // Neither a sign-in nor a first category string is given, so the screen is expected to
        // finish during setup.
        Activity page = open(new CommandOpenCommerceCategoryDetailActivity(app, category("Skincare", "Toner")));

        assertTrue(page.isFinishing());
    }

    @Test
    public void productCategoryListsTheServedProductsOfItsCategory() throws Exception {
        signIn("me");
        serve("products.json", PRODUCTS);
        CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(app);
        // Unlike the commerce command, this one takes its category list through a setter and no
        // category in its constructor.
        command.setProductCategoryList(Collections.singletonList(category("Makeup", "Lip")));
        command.setFirstCategoryString("Makeup");

        waitFor(open(command), "Makeup", "Lip", "Dew Balm");
        assertTrue(asked("GET /products?", "firstcategory=Makeup"));
    }

    @Test
    public void productCategoryOfABrandAsksForThatBrandsProducts() throws Exception {
        signIn("me");
        serve("categories-new.json", "{\"entities\":[{\"categories\":[{\"number\":2,\"name\":\"Makeup\",\"next\":[{\"number\":21,\"name\":\"Lip\"}]}]}]}");
        // With only a brand uuid and no category list, the screen shows Makeup from categories-new
        // and products from the brand's own path.
        serve("brands/b1/products.json", PRODUCTS);
        CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(app);
        command.setBrandUuid("b1");

        waitFor(open(command), "Makeup", "Dew Balm");
    }

    @Test
    public void contentCategoryListsItsCategorysProductsAndAllProductsOnAll() throws Exception {
        signIn("me");
        serve("products.json", PRODUCTS);
        CommandOpenContentCategoryDetailActivity command = new CommandOpenContentCategoryDetailActivity(app);
        command.setFirstCategoryString("메이크업");
        // The intent is built by hand, with the command stored under its simple class name as the
        // extra key, and the activity is built from it directly.
        Intent intent = new Intent(app, ContentCategoryDetailActivity.class).putExtra(CommandOpenContentCategoryDetailActivity.class.getSimpleName(), command);

        Activity page = Robolectric.buildActivity(ContentCategoryDetailActivity.class, intent).setup().get();
        waitFor(page, "메이크업", "Dew Balm");
        // The non-ASCII category name must arrive URL-encoded as UTF-8 in the query.
        assertTrue(asked("GET /products?", "firstcategory=" + URLEncoder.encode("메이크업", "UTF-8")));

        ((RadioGroup) page.findViewById(R.id.first_category_button_list)).getChildAt(0).performClick();
        // The first request was the initial load, so a size of 2 means the reload after the click
        // has been sent and recorded.
        runUntil(() -> server.requests().size() == 2);
        assertFalse("the all-category button sends no category: " + server.requests(), server.requests().get(1).contains("firstcategory"));
    }

    @Test
    public void benefitCategoryListsTheServedGoodsOfItsLabel() throws Exception {
        signIn("me");
        serve("goods.json", GOODS);

        // The label given to the command must show as the title and also go out as the goodsLabel
        // query value.
        waitFor(open(new CommandOpenUnpaBenefitCategoryDetailActivity(app, "Freeship")), "Freeship", "Velvet Tint", "(1)");
        assertTrue(asked("GET /goods?", "goodsLabel=Freeship"));
    }
}
