package com.ui.monyapp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMessageDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUserSearchActivity;
import com.ui.monyapp.message.activity.UserSearchListActivity;
import com.ui.monyapp.main.etc.SaveSearchUser;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.User;

import org.junit.Test;

/** The chat's own messages and its picture button, and the user search's latest users, can be seen and used. */
public class MessageLayoutTest extends ScreenTest {
    private static void assertSized(View view) {
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }

    @Test
    public void chatShowsOwnMessagesAndItsPictureButtonOpensTheGallery() throws Exception {
        signIn("me");
        serve("users/me/chats/c1.json", "{\"entities\":[{\"uuid\":\"c1\",\"user\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"}}]}");
        serve("users/me/chats/c1/messages.json", "{\"entities\":[{\"uuid\":\"m1\",\"userUuid\":\"me\",\"message\":\"Okay\",\"messageAt\":1500000100000}]}");
        CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(app);
        command.setChatUuid("c1");
        Activity chat = open(command);
        waitFor(chat, "Okay");
        runUntil(() -> find(chat.getWindow().getDecorView(), "Okay").getWidth() > 0);

        View picture = chat.findViewById(R.id.insertimageview);
        assertSized(picture);
        picture.performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals("kr.co.lycl.unpa.ACTION_PICK", gallery.getAction());
    }

    @Test
    public void userSearchListsTheLatestSearchedUsersOverTheScreen() throws Exception {
        signIn("me");
        User mina = new User();
        mina.setUuid("u7");
        mina.setNickname("Mina");
        QoopicPreferences.clearLatestUserList(app);
        QoopicPreferences.addLatestUser(app, new SaveSearchUser(mina));

        UserSearchListActivity search = open(new CommandOpenUserSearchActivity(app, CommandOpenUserSearchActivity.Type.NEW_MESSAGE));
        waitFor(search, "Mina");
        View list = search.findViewById(android.R.id.content);
        assertSized(list);
        assertSized(find(list, "Mina"));
    }
}
