/*
 * Opens the brand and sale screens through their open commands with served replies. Each test
 * waits for the served names, or for the page to finish when the brand has no reply.
 */
package com.ui.monyapp.brand;

import android.app.Activity;

import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenBrandSaleDetailedActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** The brand screens show the brand and sale that the server gives. */
public class BrandScreensTest extends ScreenTest {
    @Test
    public void brandPageIsTitledWithTheServedBrand() throws Exception {
        signIn("me");
        serve("brands/b1.json", "{\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}]}");

        waitFor(open(new CommandOpenBrandListableActivity(app, "b1")), "Rose Lab");
    }

    @Test
    public void saleDetailShowsTheServedSaleAndItsProducts() throws Exception {
        signIn("me");
        serve("saleinfos/s1.json", "{\"entities\":[{\"uuid\":\"s1\",\"name\":\"Spring sale\",\"brandUuid\":\"b1\"}]}");
        // The sale screen asks for the sale and for its products separately, so both paths are
        // served.
        serve("saleinfos/s1/products.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\"}]}");

        waitFor(open(new CommandOpenBrandSaleDetailedActivity(app, "s1")), "Spring sale", "Velvet Tint");
    }

    @Test
    public void missingBrandClosesThePage() throws Exception {
        signIn("me");

        // No reply is served for b404, so the brand page must close.
        Activity page = open(new CommandOpenBrandListableActivity(app, "b404"));
        runUntil(page::isFinishing);
    }
}
