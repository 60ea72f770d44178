/*
 * Opens the beauty tip product list and the resource collection screens with data passed straight
 * in their open commands, so nothing is served. The product list must show the product name. The
 * collection must stay open with two pictures but finish when it is opened with no list at all.
 */
package com.ui.monyapp.beautytip;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ui.monyapp.command.openactivity.CommandOpenBeautyTipProductListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenResourceCollectionActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.Arrays;
import java.util.Collections;

import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.product.Product;

import org.junit.Test;

/** The beauty-tip screens show the products and pictures that the tip hands them. */
public class BeautyTipScreensTest extends ScreenTest {
    @Test
    public void productListShowsTheTipsProducts() throws Exception {
        Product product = new Product();
        product.setUuid("p1");
        product.setName("Velvet Tint");
        CommandOpenBeautyTipProductListActivity command = new CommandOpenBeautyTipProductListActivity(app);
        command.setProductList(Collections.singletonList(product));

        waitFor(open(command), "Velvet Tint");
    }

    @Test
    public void resourceCollectionShowsThePicturesAndClosesWithoutAny() throws Exception {
        CommandOpenResourceCollectionActivity command = new CommandOpenResourceCollectionActivity(app);
        command.setResourceList(Arrays.asList(new ImageObject("img1"), new ImageObject("img2")));
        Activity shown = open(command);
        // The screen is checked right after open, so two pictures must keep it from finishing at
        // once.
        assertFalse(shown.isFinishing());

        // A command with no resource list set makes the collection screen finish itself.
        runUntil(open(new CommandOpenResourceCollectionActivity(app))::isFinishing);
    }
}
