package com.ui.monyapp.product;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.product.activity.ProductListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** The warning on a discontinued product's page says why it is there, and its button closes it. */
public class ProductLayoutTest extends ScreenTest {
    @Test
    public void discontinuedWarningSaysSoAndItsButtonClosesIt() throws Exception {
        signIn("me");
        serve("products/p1.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"isDiscontinued\":true}]}");
        ProductListableActivity page = open(new CommandOpenProductListableActivity(app, "p1"));
        runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG") != null);
        DialogFragment warning = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG");
        runUntil(() -> warning.getView() != null);

        assertNotNull(find(warning.getView(), "discontinued"));
        warning.getView().findViewById(R.id.dialog_ok_button).performClick();
        runUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DISCONTINUED_DIALOG_TAG") == null);
        assertTrue(warning.getDialog() == null || !warning.getDialog().isShowing());
    }
}
