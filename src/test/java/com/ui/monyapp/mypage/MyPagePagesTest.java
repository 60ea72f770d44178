/*
 * Robolectric tests open the profile edit screen for a signed-in user whose picture path is pimg.
 * They then drive the picture's choice dialog or the back key. openEditScreen registers that user
 * both as the current user in BasicDataManager and on the open command, and waits until the
 * picture view exists. The tests then check the PUT body the server got, the toast and picture
 * shown after a refusal, and that back finishes the screen.
 */
package com.ui.monyapp.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.mypage.activity.MyPageShowContentsActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.view.InsertRoundedImageView;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile edit screen and its picture page. */
public class MyPagePagesTest extends ScreenTest {

    @Test
    public void deletingTheProfilePictureSendsItsRemoval() throws Exception {
        // The PUT reply returns a user with no image.
        serve("PUT/users/me.json", "{\"entities\":[{\"uuid\":\"me\"}]}");
        MyPageShowContentsActivity page = openEditScreen();

        page.findViewById(R.id.my_page_profile_image).performClick();
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 1 of the choice list is taken as the delete choice. If the dialog's item order
        // changes, this tap picks another action.
        choices.getListView().performItemClick(null, 1, 1);
        runUntil(() -> server.requests().contains("PUT /users/me"));
        // This second wait holds until the current user in BasicDataManager has lost its image, so
        // the body is read after the whole round trip.
        runUntil(() -> BasicDataManager.getInstance().getCurrentUser().getImage() == null);

        JsonNode body = new ObjectMapper().readTree(server.body("PUT /users/me"));
        // Removal is sent as an empty image string. The background image is left out of the body
        // entirely rather than sent empty.
        assertEquals("", body.get("image").asText());
        assertNull(body.get("backgroundImage"));
    }

    @Test
    public void aPictureChangeTheServerRefusesSaysSoAndShowsTheSavedPictureAgain() throws Exception {
        // The server refuses the picture change with status 500 and an error body.
        serve("PUT/users/me.json", "{\"status_code\":5000}");
        serve("PUT/users/me.status", "500");
        MyPageShowContentsActivity page = openEditScreen();
        InsertRoundedImageView picture = page.findViewById(R.id.my_page_profile_image);

        picture.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        String failed = app.getString(R.string.error_and_retry_text);
        runUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the picture view must show the path pimg that openEditScreen stored,
        // not a cleared one.
        assertEquals("pimg", picture.getImagePath());
    }

    @Test
    public void backOnTheEditScreenLeavesIt() throws Exception {
        serve("phone-numbers.json", "{\"entities\":[]}");
        MyPageShowContentsActivity page = openEditScreen();

        page.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(page.isFinishing());
    }

    /** Signs in as a user with a profile picture and opens that user's edit screen. */
    private MyPageShowContentsActivity openEditScreen() throws Exception {
        signIn("me");
        User user = new User();
        user.setUuid("me");
        // The first test waits for this image to become null on the current user, so it must start
        // set.
        user.setImage("pimg");
        BasicDataManager.getInstance().setCurrentUser(user);
        CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(app, MyPageDetailedType.EDIT_MY_INFO);
        command.setUser(user);
        MyPageShowContentsActivity page = open(command);
        // The picture view can be missing right after open, so the wait holds until it exists.
        runUntil(() -> page.findViewById(R.id.my_page_profile_image) != null);
        return page;
    }
}
