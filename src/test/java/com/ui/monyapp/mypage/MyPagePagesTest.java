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

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile edit screen and its picture page. */
public class MyPagePagesTest extends ScreenTest {

    @Test
    public void deletingTheProfilePictureSendsItsRemoval() throws Exception {
        signIn("me");
        User user = new User();
        user.setUuid("me");
        user.setImage("pimg");
        BasicDataManager.getInstance().setCurrentUser(user);
        serve("PUT/users/me.json", "{\"entities\":[{\"uuid\":\"me\"}]}");
        CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(app, MyPageDetailedType.EDIT_MY_INFO);
        command.setUser(user);
        MyPageShowContentsActivity page = open(command);
        runUntil(() -> page.findViewById(R.id.my_page_profile_image) != null);

        page.findViewById(R.id.my_page_profile_image).performClick();
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        choices.getListView().performItemClick(null, 1, 1);
        runUntil(() -> server.requests().contains("PUT /users/me"));
        runUntil(() -> BasicDataManager.getInstance().getCurrentUser().getImage() == null);

        JsonNode body = new ObjectMapper().readTree(server.body("PUT /users/me"));
        assertEquals("", body.get("image").asText());
        assertNull(body.get("backgroundImage"));
    }

    @Test
    public void backOnTheEditScreenLeavesIt() throws Exception {
        signIn("me");
        User user = new User();
        user.setUuid("me");
        user.setImage("pimg");
        BasicDataManager.getInstance().setCurrentUser(user);
        serve("phone-numbers.json", "{\"entities\":[]}");
        CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(app, MyPageDetailedType.EDIT_MY_INFO);
        command.setUser(user);
        MyPageShowContentsActivity page = open(command);
        runUntil(() -> page.findViewById(R.id.my_page_profile_image) != null);

        page.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(page.isFinishing());
    }
}
