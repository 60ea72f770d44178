/*
 * chat() signs in, serves one chat and one message written by the signed-in user, opens the chat
 * through its command and waits for the message text. span reads a view's top and bottom in window
 * coordinates, so the toolbar test can compare the partner name's vertical extent with the
 * toolbar's. The other tests check that the picture button starts the gallery pick action, and
 * that a user saved to the latest-search preferences shows on the search screen with room left in
 * its search box.
 */
package com.ui.monyapp.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
    /** Opens the chat with Mina, which holds one own message. */
    private Activity chat() throws Exception {
        signIn("me");
        serve("users/me/chats/c1.json", "{\"entities\":[{\"uuid\":\"c1\",\"user\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"}}]}");
        // userUuid equals the signed-in uuid, so the served message is the user's own.
        serve("users/me/chats/c1/messages.json", "{\"entities\":[{\"uuid\":\"m1\",\"userUuid\":\"me\",\"message\":\"Okay\",\"messageAt\":1500000100000}]}");
        CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(app);
        command.setChatUuid("c1");
        Activity chat = open(command);
        waitFor(chat, "Okay");
        return chat;
    }

    /** The vertical span of the view in its window. */
    private static int[] span(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow fills x then y, so index 1 is the top; a top of 24 and a height of
        // 56 give {24, 80}.
        return new int[] {at[1], at[1] + view.getHeight()};
    }

    @Test
    public void chatToolbarShowsThePartnersNameBesideTheirPicture() throws Exception {
        Activity chat = chat();

        TextView name = chat.findViewById(R.id.user_nickname_text_view);
        int[] bar = span(chat.findViewById(R.id.toolbar));
        int[] shown = span(name);
        assertEquals("Mina", name.getText().toString());
        // Beside the partner's picture, within the toolbar's height.
        assertTrue(sized(name).getLeft() >= ((View) name.getParent()).findViewById(R.id.profile_image).getRight());
        // The name must start at or below the bar's top, have a positive height and end at or
        // above the bar's bottom.
        assertTrue(shown[0] >= bar[0] && shown[1] > shown[0] && shown[1] <= bar[1]);
    }

    @Test
    public void chatShowsOwnMessagesAndItsPictureButtonOpensTheGallery() throws Exception {
        Activity chat = chat();
        // Waits until the own message's text view has been measured to a width, not just added to
        // the list.
        runUntil(() -> find(chat.getWindow().getDecorView(), "Okay").getWidth() > 0);

        View picture = chat.findViewById(R.id.insertimageview);
        // Checking the button's size before the click makes a zero-size button fail before any
        // intent is read.
        sized(picture);
        picture.performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        // The gallery is started with the app's own pick action string, compared here as a
        // literal.
        assertEquals("kr.co.lycl.unpa.ACTION_PICK", gallery.getAction());
    }

    @Test
    public void userSearchListsTheLatestSearchedUsersOverTheScreen() throws Exception {
        signIn("me");
        User mina = new User();
        mina.setUuid("u7");
        mina.setNickname("Mina");
        // Clearing first makes the saved user the only entry in the latest list, whatever earlier
        // tests stored.
        QoopicPreferences.clearLatestUserList(app);
        QoopicPreferences.addLatestUser(app, new SaveSearchUser(mina));

        UserSearchListActivity search = open(new CommandOpenUserSearchActivity(app, CommandOpenUserSearchActivity.Type.NEW_MESSAGE));
        waitFor(search, "Mina");
        // The toolbar's search box has room to type in.
        View box = search.findViewById(R.id.search_box);
        // The message shows both widths on failure; the box must reach half the window width with
        // integer division, so a 1080-pixel window needs at least 540.
        assertTrue(box.getWidth() + " of " + search.getWindow().getDecorView().getWidth(), box.getWidth() >= search.getWindow().getDecorView().getWidth() / 2);
        View list = search.findViewById(android.R.id.content);
        sized(list);
        sized(find(list, "Mina"));
    }
}
