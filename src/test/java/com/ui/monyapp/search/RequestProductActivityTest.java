/*
 * Checks the product request form. `fill` signs in, opens the form and types a brand, product name
 * and option. The first test sends a complete request and reads the posted JSON body back from the
 * server log. The second starts with an empty brand, then completes the form against a stubbed
 * failure. The send button is expected to be enabled only when all three fields are filled. A
 * success toast closes the screen, while a failure toast leaves it open.
 */
package com.ui.monyapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenRequestProductActivity;
import com.ui.monyapp.search.activity.RequestProductActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A product request is sent once brand, name and option are all given; the answer decides whether the screen closes. */
public class RequestProductActivityTest extends ScreenTest {
    /**
     * The brand is a parameter so a test can pass `""` to leave one required field empty. Product
     * name and option are always filled the same way.
     */
    private RequestProductActivity fill(String brand) throws Exception {
        signIn("me");
        RequestProductActivity activity = open(new CommandOpenRequestProductActivity(app));
        ((EditText) activity.findViewById(R.id.request_brand_name_edit_text)).setText(brand);
        ((EditText) activity.findViewById(R.id.request_product_name_edit_text)).setText("Velvet Tint");
        ((EditText) activity.findViewById(R.id.request_product_option_name_edit_text)).setText("Coral");
        return activity;
    }

    @Test
    public void completeRequestIsPostedAndClosesTheScreen() throws Exception {
        // `{}` is the whole success answer. The test relies only on the screen finishing and on
        // the success toast, not on any answer field.
        serve("POST/request-products.json", "{}");
        RequestProductActivity activity = fill("Rose Lab");
        assertTrue(activity.findViewById(R.id.request_product_button).isEnabled());
        activity.findViewById(R.id.request_product_button).performClick();
        runUntil(activity::isFinishing);

        JsonNode body = new ObjectMapper().readTree(server.body("POST /request-products"));
        assertEquals("Rose Lab", body.get("brandName").asText());
        assertEquals("Velvet Tint", body.get("productName").asText());
        // The option field is posted under the key `color`, not under an option name, so renaming
        // either side breaks this check.
        assertEquals("Coral", body.get("color").asText());
        assertEquals(activity.getString(R.string.request_product_success_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingFieldKeepsTheButtonOffAndRefusedRequestKeepsTheScreen() throws Exception {
        // With the brand empty and the other two fields filled, the button must already be
        // disabled before anything is posted.
        RequestProductActivity activity = fill("");
        assertFalse(activity.findViewById(R.id.request_product_button).isEnabled());

        // The failure is stubbed twice: a body carrying `status_code` 5000 and a separate
        // `.status` entry of 500 for the same path.
        serve("POST/request-products.json", "{\"status_code\":5000}");
        serve("POST/request-products.status", "500");
        ((EditText) activity.findViewById(R.id.request_brand_name_edit_text)).setText("Rose Lab");
        activity.findViewById(R.id.request_product_button).performClick();
        String failed = activity.getString(R.string.request_product_fail_message);
        runUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        // Checked only after the fail toast has appeared, so the screen is known to have handled
        // the answer and still chosen to stay open.
        assertFalse(activity.isFinishing());
    }
}
