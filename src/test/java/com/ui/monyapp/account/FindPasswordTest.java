/*
 * Checks UserActivity's find-password mode. requestReset opens the mode with MODE_FIND_PWD, types
 * an email and taps the reset button. It then waits for the result dialog, checks the dialog's
 * title and returns its message. One test serves an empty success body and checks the POST and the
 * email in it; the other serves nothing and expects the not-found message.
 */
package com.ui.monyapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.UserActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Finding a password: the server mails a reset link, or the screen says why it could not. */
public class FindPasswordTest extends ScreenTest {

    private String requestReset(String email) {
        UserActivity find = Robolectric.buildActivity(UserActivity.class,
                new Intent(app, UserActivity.class).putExtra(UserActivity.KEY_MODE, UserActivity.MODE_FIND_PWD)).setup().get();
        ((EditText) find.findViewById(R.id.email_edit_text)).setText(email);
        find.findViewById(R.id.request_reset_password_button).performClick();
        // Waits for the message view, so a dialog shown earlier without it is not taken as the
        // result.
        runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_module_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(find.getString(R.string.find_password_title_text),
                ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        return ((TextView) dialog.findViewById(R.id.dialog_module_message)).getText().toString();
    }

    @Test
    public void resetMailIsSent() throws Exception {
        // An empty JSON object is enough as a success answer.
        serve("send-reset-password-email.json", "{}");

        String message = requestReset("mina@mail.example");

        assertTrue(server.requests().contains("POST /send-reset-password-email"));
        assertTrue(server.body("POST /send-reset-password-email").contains("mina@mail.example"));
        // The success message is the typed email, a space, then the success string.
        assertEquals("mina@mail.example " + app.getString(R.string.find_pw_input_find_success_string), message);
    }

    @Test
    public void unknownEmailIsNamed() {
        // No file: the stand-in server answers 404.
        assertEquals(app.getString(R.string.find_pw_input_find_not_found_error_string), requestReset("nobody@mail.example"));
    }
}
