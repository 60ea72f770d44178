/*
 * Robolectric checks of the account screens, built on ScreenTest's helpers. A @Before/@After pair
 * moves the Bouncy Castle provider to the front of the security providers for each test and back
 * to the end afterwards. user() reaches UserActivity as a person would, through the start screen's
 * login button, and then sets the mode. The tests type emails, recreate the login screen and look
 * for spinners among main_layout's children.
 */
package com.ui.monyapp.account;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.JoinAgreementActivity;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.account.activity.UserActivity;
import com.ui.monyapp.command.openactivity.CommandOpenBrandListableActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start screens' forms as a person sees them: their messages, links and spinners show where the code puts them. */
public class AccountLayoutTest extends ScreenTest {
    /** As on Android, Bouncy Castle first: the login form reads the saved email with its 36-byte salt. */
    @Before
    public void bouncyCastleFirst() {
        // Removed first because insertProviderAt does not move a provider that is already
        // installed.
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    @After
    public void bouncyCastleLast() {
        // Returns the provider to the last position so that later tests see the usual provider
        // order.
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.addProvider(new BouncyCastleProvider());
    }

    /** The account screen that the start screen's login button opens, then the one of the mode. */
    private static UserActivity user(int mode) {
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        start.findViewById(R.id.login_button).performClick();
        // The intent the login button fired, with the mode added, so UserActivity starts as it
        // would from that button.
        Intent intent = shadowOf(start).getNextStartedActivity().putExtra(UserActivity.KEY_MODE, mode);
        UserActivity screen = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        // Runs the work the new screen posted while starting, before the caller inspects it.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    /** The login form keeps the email message hidden (the join form shows it, one message at a time), and each link has a size. */
    @Test
    public void loginFormShowsNoEmailMessageAndItsLinksHaveSize() {
        UserActivity login = user(UserActivity.MODE_LOGIN);
        ((EditText) login.findViewById(R.id.email_edit_text)).setText("mina.mail.example");
        shadowOf(getMainLooper()).idle();
        assertFalse(login.findViewById(R.id.email_address_message_text_view).isShown());
        assertFalse(shows(login, login.getString(R.string.email_check_message_wrong_format)));
        // The link check applies to the login screen's buttons and both find links.
        for (int id : new int[] {R.id.login_button, R.id.user_voice_button, R.id.find_id_text_view, R.id.find_password_text_view}) {
            sized(login.findViewById(id));
        }

        UserActivity find = user(UserActivity.MODE_FIND_PWD);
        ((EditText) find.findViewById(R.id.email_edit_text)).setText("mina.mail.example");
        TextView message = find.findViewById(R.id.email_address_message_text_view);
        // No looper idle happens between setText and this check, so the message must update within
        // setText itself.
        assertTrue(message.isShown());
        assertEquals(find.getString(R.string.email_check_message_wrong_format), message.getText().toString());
        ((EditText) find.findViewById(R.id.email_edit_text)).setText("mina@mail.example");
        // A well-formed email swaps the format warning for the find-password message in the same
        // view.
        assertEquals(find.getString(R.string.email_check_message_find_password_message), message.getText().toString());
        assertFalse(shows(find, find.getString(R.string.email_check_message_wrong_format)));
    }

    /** Turned after it opened, the login screen shows one login form, not a second over the restored one. */
    @Test
    public void turnedLoginScreenHoldsOneForm() {
        // Built straight from an intent, skipping the start screen, so only the recreate step is
        // tested.
        Intent intent = new Intent(app, UserActivity.class).putExtra(UserActivity.KEY_MODE, UserActivity.MODE_LOGIN);
        ActivityController<UserActivity> login = Robolectric.buildActivity(UserActivity.class, intent).setup();
        // Destroys and rebuilds the activity with its saved state, as a screen rotation does.
        login.recreate();
        shadowOf(getMainLooper()).idle();
        // Exactly one child means the restored form was not joined by a second one.
        assertEquals(1, ((ViewGroup) login.get().findViewById(R.id.FrameLayout_container)).getChildCount());
    }

    /**
     * Looks only at main_layout's direct children, and a screen without main_layout gives false.
     */
    private static boolean holdsSpinner(Activity screen) {
        ViewGroup main = screen.findViewById(R.id.main_layout);
        for (int i = 0; main != null && i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof ProgressBar) {
                return true;
            }
        }
        return false;
    }

    /** The terms page and the list screens add their spinner to their main_layout. */
    @Test
    public void spinnersAreAddedToMainLayout() throws Exception {
        // The terms page receives its page URL through KEY_STRING_URL.
        JoinAgreementActivity terms = Robolectric.buildActivity(JoinAgreementActivity.class,
                new Intent(app, JoinAgreementActivity.class).putExtra(JoinAgreementActivity.KEY_STRING_URL, "https://terms.example/t")).setup().get();
        assertTrue(holdsSpinner(terms));

        // The list screen is opened signed in, through its open command rather than a direct
        // intent.
        signIn("me");
        assertTrue(holdsSpinner(open(new CommandOpenBrandListableActivity(app, "b1"))));
    }
}
