/*
 * Checks email login from the start screen through UserActivity's form against served JSON.
 * typeLogin goes from the start screen to a filled form, and send checks that the button is
 * enabled before clicking it. Each test then waits either for a started MainActivity or for the
 * message dialog. The login flag, the token and user in BasicDataManager, and the email in
 * QoopicPreferences are shared process state. That is why setUp marks email login as logged out
 * first, and tearDown puts the provider order back.
 */
package com.ui.monyapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.account.activity.UserActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.io.IOException;
import java.security.Security;

import me.velmevex.unpalibrary.BasicDataManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Email login from the start screen against the stand-in server: success opens the main screen, errors say why. */
public class EmailLoginTest extends ScreenTest {
    @Before
    public void setUp() throws IOException {
        // As on Android, Bouncy Castle first: it takes the 36-byte salts that QoopicPreferences
        // stores the login with (the JDK's own provider asks for 8 bytes).
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        // Clears an email login an earlier test may have left, so isLogin starts false.
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);
    }

    @After
    public void tearDown() {
        // Puts Bouncy Castle back at the end of the provider list, so later tests see the JVM's
        // default provider first.
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.addProvider(new BouncyCastleProvider());
    }

    @Test
    public void rightPasswordLogsInAndOpensMain() throws IOException {
        // userUuid u-7 must match the users/u-7.json path served next; the nickname asserted below
        // comes from that file.
        serve("log-in.json", "{\"entities\":[{\"accessKey\":\"ak\",\"secretKey\":\"sk\","
                + "\"tokenKey\":\"tk\",\"userUuid\":\"u-7\",\"deviceUuid\":\"d-1\"}]}");
        serve("users/u-7.json", "{\"entities\":[{\"uuid\":\"u-7\",\"nickname\":\"Mina\",\"email\":\"mina@mail.example\"}]}");

        UserActivity login = send(typeLogin("mina@mail.example", "secret123"));
        // Uses peek, so the started intent stays recorded for the assertion that takes it.
        runUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Index 0: the login POST must be the first request the server saw.
        assertTrue(server.requests().get(0).startsWith("POST /log-in"));
        assertTrue(LoginProcessHelper.isLogin());
        assertEquals(LoginProcessHelper.LoginType.EMAIL, LoginProcessHelper.getLoginState());
        assertEquals("u-7", BasicDataManager.getInstance().getToken().getUserUuid());
        assertEquals("Mina", BasicDataManager.getInstance().getCurrentUser().getNickname());
        assertEquals("mina@mail.example", QoopicPreferences.getEmail(login));
    }

    @Test
    public void shortPasswordOrMalformedEmailSendsNothing() {
        // A five-character password is below the accepted length, and the second email has no @,
        // so both forms should stay invalid.
        UserActivity shortPassword = typeLogin("mina@mail.example", "12345");
        UserActivity badEmail = typeLogin("mina.mail.example", "secret123");

        // Clicking the disabled button as well checks that a click on it sends nothing.
        for (UserActivity login : new UserActivity[] {shortPassword, badEmail}) {
            TextView button = login.findViewById(R.id.login_button);
            assertFalse(button.isEnabled());
            button.performClick();
        }
        // A sent login shows its progress dialog at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void wrongPasswordShowsPasswordMessageAndStaysLoggedOut() throws IOException {
        // The error code goes in the body and the HTTP status in the .status entry; together they
        // make the refused answer.
        serve("log-in.json", "{\"status_code\":1001,\"status_descrption\":\"unauthorized\"}");
        serve("log-in.status", "401");

        assertLoginRefused(R.string.login_fail_password_error);
    }

    @Test
    public void blackListedAccountShowsBlackListMessage() throws IOException {
        // Code 1105 with HTTP 400 is the refusal that must map to the black-list message, unlike
        // 1001 with 401 above.
        serve("log-in.json", "{\"status_code\":1105,\"status_descrption\":\"black list\"}");
        serve("log-in.status", "400");

        assertLoginRefused(R.string.login_fail_black_list);
    }

    private void assertLoginRefused(int message) {
        // The password is long enough to enable the button, so the refusal has to come from the
        // server, not from the form check.
        UserActivity login = send(typeLogin("mina@mail.example", "wrong-pass"));
        // Waits for the message view, not just any dialog, since the progress dialog shown on
        // sending is the latest dialog at first.
        runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_module_message) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.dialog_module_message);
        assertEquals(login.getString(message), text.getText().toString());
        // A refused login must start no activity at all.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(LoginProcessHelper.isLogin());
    }

    /** From the start screen's login button to the login form, filled in. */
    private static UserActivity typeLogin(String email, String password) {
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        start.findViewById(R.id.login_button).performClick();
        // The click only records the intent, so UserActivity is built from it to keep the extras
        // that pick the login form.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());

        UserActivity login = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.email_edit_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_edit_text)).setText(password);
        return login;
    }

    private static UserActivity send(UserActivity login) {
        TextView button = login.findViewById(R.id.login_button);
        // Asserting enabled first stops an invalid form from passing silently as a click that did
        // nothing.
        assertTrue(button.isEnabled());
        button.performClick();
        return login;
    }
}
