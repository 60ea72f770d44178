/*
 * open stores a user as the current user and opens the edit screen of the given type through its
 * command; confirm taps the button inside the toolbar's menu action view; type sets the password
 * field inside one of the three password views. The intro test serves a refused first save and an
 * accepted second one. It checks that the screen stays open on refusal and closes with RESULT_OK
 * after saving, and that the current user gets the new intro. The password test walks through the
 * screen's own checks, none of which may send anything, before a valid change is posted and the
 * new access key is stored.
 */
package com.ui.monyapp.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageEditUserInfoActivity;
import com.ui.monyapp.mypage.activity.MyPageEditUserInfoActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Edits of the user's info: a refused save keeps the screen, a saved one closes it with OK; password entries are checked first. */
public class MyPageEditUserInfoActivityTest extends ScreenTest {
    /**
     * The same user object goes into BasicDataManager and the command, so the screen starts from
     * its intro and the save can be read back from the manager.
     */
    private static MyPageEditUserInfoActivity open(MyPageDetailedType type) throws Exception {
        User user = new User();
        user.setUuid("me");
        user.setEmail("me@example.com");
        user.setIntro("Old intro");
        BasicDataManager.getInstance().setCurrentUser(user);
        CommandOpenMyPageEditUserInfoActivity command = new CommandOpenMyPageEditUserInfoActivity(RuntimeEnvironment.getApplication(), type);
        command.setUser(user);
        return open(command);
    }

    /** Taps the toolbar's confirm button. */
    private static void confirm(MyPageEditUserInfoActivity activity) {
        ((UnpaToolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.confirm_menu).getActionView()
                .findViewById(R.id.confirm_button).performClick();
    }

    /** Types into the password field of the view with the id, or clears it. */
    private static void type(MyPageEditUserInfoActivity activity, int view, String text) {
        ((EditText) activity.findViewById(view).findViewById(R.id.password_edit_text)).setText(text);
    }

    @Test
    public void introIsSavedAfterARefusedTry() throws Exception {
        signIn("me");
        // The numbered files answer successive PUTs in turn: the first with a 500 and an error
        // code, the second with the saved user.
        serve("PUT/users/me.1.json", "{\"status_code\":5000}");
        serve("PUT/users/me.1.status", "500");
        serve("PUT/users/me.2.json", "{\"entities\":[{\"uuid\":\"me\",\"intro\":\"New intro\"}]}");
        MyPageEditUserInfoActivity activity = open(MyPageDetailedType.EDIT_MY_INTRO);
        EditText intro = activity.findViewById(R.id.intro_edit_text);
        assertEquals("Old intro", intro.getText().toString());
        intro.setText("New intro");
        confirm(activity);
        String retry = activity.getString(R.string.error_and_retry_text);
        runUntil(() -> retry.equals(ShadowToast.getTextOfLatestToast()));
        // A refused save shows the retry toast and keeps the screen open, so the user can confirm
        // again.
        assertFalse(activity.isFinishing());

        confirm(activity);
        runUntil(activity::isFinishing);

        // server.body gives the body of the last PUT, parsed as JSON to read the intro that was
        // sent.
        assertEquals("New intro", new ObjectMapper().readTree(server.body("PUT /users/me")).get("intro").asText());
        assertEquals("New intro", BasicDataManager.getInstance().getCurrentUser().getIntro());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void passwordChangeIsSentOnlyForAValidNewPassword() throws Exception {
        signIn("me");
        serve("POST/users/me/change-password.json", "{\"entities\":[{\"accessKey\":\"AK2\",\"secretKey\":\"SK2\",\"userUuid\":\"me\"}]}");
        MyPageEditUserInfoActivity activity = open(MyPageDetailedType.EDIT_PASSWORD);
        // Each of the three fields keeps its show button with a size on the default screen.
        assertEquals("", unusable(activity.getWindow().getDecorView()));

        confirm(activity);
        // With all fields empty, confirming shows the empty-password toast.
        assertEquals(activity.getString(R.string.empty_password_message), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.current_password_view, "secret123");
        type(activity, R.id.new_password_view, "secret123");
        type(activity, R.id.confirm_password_view, "secret123");
        confirm(activity);
        // A new password equal to the current one is refused as an overlap.
        assertEquals(activity.getString(R.string.setup_account_info_fragment_change_pw_overlap), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.new_password_view, "better456");
        confirm(activity);
        // The new password differs now, but the confirmation still holds the old one, so the
        // mismatch toast shows.
        assertEquals(activity.getString(R.string.setup_account_info_fragment_change_pw_confirm_not_match), ShadowToast.getTextOfLatestToast());
        // None of the three refused tries reached the server.
        assertTrue(server.requests().isEmpty());

        type(activity, R.id.confirm_password_view, "better456");
        confirm(activity);
        runUntil(activity::isFinishing);
        assertEquals("better456", new ObjectMapper().readTree(server.body("POST /users/me/change-password")).get("newPassword").asText());
        // The access key from the change-password response, AK2, replaces the stored token.
        assertEquals("AK2", BasicDataManager.getInstance().getToken().getAccessKey());
    }
}
