/*
 * walkToLastStep drives the join steps and returns UserActivity on the optional last step. At each
 * step it checks that Next stays disabled until the input is valid. setUp serves the email check,
 * the phone-code answers and the user record, and each test serves its own users.json for the
 * registration. Success is judged by the request log, the login state, BasicDataManager's token
 * and user, and AdditionalInfoFragment being on top. Because all of these are process-wide, setUp
 * and tearDown both reset them.
 */
package com.ui.monyapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.account.activity.UserActivity;
import com.ui.monyapp.account.fragment.AdditionalInfoFragment;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.security.Security;

import me.velmevex.unpalibrary.BasicDataManager;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Joining by email from the start screen: the terms, email, password and phone steps each hold
 * "Next" back until they are valid; the last step registers the account at the stand-in server,
 * signs the new user in and goes on to the skin questions. A refused registration says why.
 */
public class JoinFlowTest extends ScreenTest {
    /**
     * The registration answer; the test expects its userUuid u-9 to lead to users/u-9.json, whose
     * nickname it checks.
     */
    private static final String TOKEN = "{\"entities\":[{\"accessKey\":\"ak\",\"secretKey\":\"sk\","
            + "\"tokenKey\":\"tk\",\"userUuid\":\"u-9\",\"deviceUuid\":\"d-1\"}]}";

    @Before
    public void setUp() throws Exception {
        // QoopicPreferences keeps the email with PBEWithMD5AndDES and a uuid-long salt, which
        // Android's provider takes and the JVM's SunJCE refuses: use BouncyCastle, as a device would.
        Security.removeProvider("BC");
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        // Clears every login type, not only email, so no earlier test's login survives.
        LoginProcessHelper.updateAllLoginStateToLogout();
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);

        // result false means the email is not taken, which is what enables the email step's Next.
        serve("is-email-exist.json", "{\"entities\":[{\"result\":false}]}");
        // Empty bodies are enough to answer the code request and the code confirm.
        serve("mobile-authentications-request.json", "{}");
        serve("mobile-authentications-confirm.json", "{}");
        serve("users/u-9.json", "{\"entities\":[{\"uuid\":\"u-9\",\"nickname\":\"Joy\",\"email\":\"joy@mail.example\"}]}");
    }

    @After
    public void tearDown() {
        // Leave no signed-in user and the JVM's providers as they were, for the tests after this one.
        LoginProcessHelper.updateAllLoginStateToLogout();
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);
        // The token and current user are process-wide, so they are dropped as well as the login
        // flags.
        BasicDataManager.getInstance().resetToken();
        BasicDataManager.getInstance().resetCurrentUser();
        Security.removeProvider("BC");
        Security.addProvider(new BouncyCastleProvider());
    }

    @Test
    public void joinByEmailRegistersSignsInAndAsksForSkinInfo() throws Exception {
        serve("users.json", TOKEN);

        UserActivity join = walkToLastStep();
        next(join).performClick();
        // Registration and sign-in are answered asynchronously, so the test waits for the step to
        // change instead of asserting straight after the click.
        runUntil(() -> currentFragment(join) instanceof AdditionalInfoFragment);

        assertTrue(server.requests().contains("POST /users"));
        assertEquals(LoginProcessHelper.LoginType.EMAIL, LoginProcessHelper.getLoginState());
        assertEquals("u-9", BasicDataManager.getInstance().getToken().getUserUuid());
        assertEquals("Joy", BasicDataManager.getInstance().getCurrentUser().getNickname());
    }

    @Test
    public void duplicatedEmailIsRefusedWithItsMessage() throws Exception {
        // Code 1101 with HTTP 400 is the refusal that must show the duplicated-account message.
        serve("users.json", "{\"status_code\":1101,\"status_descrption\":\"Email already exists\"}");
        serve("users.status", "400");

        UserActivity join = walkToLastStep();
        next(join).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_module_message) != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(join.getString(R.string.join_fail_duplicated_account),
                ((TextView) dialog.findViewById(R.id.dialog_module_message)).getText().toString());
        assertFalse(LoginProcessHelper.isLogin());
        // After a refusal the user stays on the last step with Next enabled again, so another
        // attempt is possible.
        assertFalse(currentFragment(join) instanceof AdditionalInfoFragment);
        assertTrue(next(join).isEnabled());
    }

    /** From the start screen's join button through the terms, email, password and phone steps. */
    private UserActivity walkToLastStep() {
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        start.findViewById(R.id.join_button).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        UserActivity join = Robolectric.buildActivity(UserActivity.class, intent).setup().get();

        // Terms: the three required boxes, and only they, let the step go on.
        assertFalse(next(join).isEnabled());
        check(join, R.id.over_fourteen_check_box);
        check(join, R.id.access_terms_check_box);
        // Two of the three required boxes still leave Next disabled.
        assertFalse(next(join).isEnabled());
        check(join, R.id.privacy_access_terms_check_box);
        assertTrue(next(join).isEnabled());
        next(join).performClick();

        // Email: valid once the server says it is not taken yet.
        assertFalse(next(join).isEnabled());
        ((EditText) join.findViewById(R.id.email_edit_text)).setText("joy@mail.example");
        // The email check is a POST answered later, so Next turns on only after its answer
        // arrives.
        runUntil(() -> next(join).isEnabled());
        assertTrue(server.requests().contains("POST /is-email-exist"));
        next(join).performClick();

        // Password: 6 to 12 characters.
        ((EditText) join.findViewById(R.id.password_edit_text)).setText("abc");
        // "abc" has three characters, below six, so Next stays off; "secret12" has eight, within
        // range.
        assertFalse(next(join).isEnabled());
        ((EditText) join.findViewById(R.id.password_edit_text)).setText("secret12");
        assertTrue(next(join).isEnabled());
        next(join).performClick();

        // Phone: a code is asked for and confirmed.
        ((EditText) join.findViewById(R.id.mobile_number_edit_text)).setText("01012345678");
        join.findViewById(R.id.mobile_authentication_text).performClick();
        // The code field turns on only after the request for a code has been answered.
        runUntil(() -> join.findViewById(R.id.auth_number_edit_text).isEnabled());
        ((EditText) join.findViewById(R.id.auth_number_edit_text)).setText("123456");
        join.findViewById(R.id.mobile_authentication_confirm_text).performClick();
        runUntil(() -> next(join).isEnabled());
        next(join).performClick();

        // The birth date and referral code are optional.
        assertTrue(next(join).isEnabled());
        return join;
    }

    private static void check(UserActivity activity, int id) {
        ((CheckBox) activity.findViewById(id)).setChecked(true);
    }

    private static TextView next(UserActivity activity) {
        // Looked up afresh on every call, since the step shown, and so the view holding this text,
        // changes between calls.
        return find(activity.getWindow().getDecorView(), activity.getString(R.string.next_button_text));
    }

    private static Fragment currentFragment(UserActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last added fragment is taken as the step shown; an empty manager gives null.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }
}
