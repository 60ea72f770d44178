/*
 * Robolectric tests drive the message screens from sign-in to what the user sees. Each test signs
 * in, serves canned server replies, and opens a screen through its open-activity command. It then
 * waits for text, a toast, a dialog or the screen finishing, and checks which requests reached the
 * server. Two tests take tighter control of the app. One holds background loads in a list so a
 * chat result arrives after its screen is destroyed. The other passes the started intent through a
 * parcel before building the detail screen from it.
 */
package com.ui.monyapp.message;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenMessageDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMessageListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUserSearchActivity;
import com.ui.monyapp.message.activity.MessageDetailActivity;
import com.ui.monyapp.message.activity.UserSearchListActivity;
import com.ui.monyapp.message.manager.MessageIntentConfig;
import com.ui.monyapp.message.view.MessageInfoFeedView;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.User;
import me.velmevex.library.sns.chat.entity.Chat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The message screens show the chats and users that the server gives. */
public class MessageScreensTest extends ScreenTest {
    @Test
    public void messageDetailShowsTheChatPartnerAndServedMessages() throws Exception {
        signIn("me");
        // The chat reply names the partner Mina, and the messages reply holds one message from
        // that partner. The screen must show both texts, which proves it used both replies.
        serve("users/me/chats/c1.json", "{\"entities\":[{\"uuid\":\"c1\",\"user\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"}}]}");
        serve("users/me/chats/c1/messages.json",
                "{\"entities\":[{\"uuid\":\"m1\",\"userUuid\":\"u7\",\"message\":\"See you at noon\",\"messageAt\":1500000000000}]}");
        CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(app);
        command.setChatUuid("c1");

        waitFor(open(command), "Mina", "See you at noon");
    }

    @Test
    public void aMessageWhoseImageFailsToUploadIsNotSentWithoutIt() throws Exception {
        signIn("me");
        serve("users/me/chats/c1.json", "{\"entities\":[{\"uuid\":\"c1\",\"user\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"}}]}");
        serve("users/me/chats/c1/messages.json", "{\"entities\":[]}");
        // The upload answers with status 500 and an error body. A reply for posting the message is
        // still served, so if the screen sent the text without its image, the request would be
        // recorded and the last assertion would fail.
        serve("POST/files.json", "{\"status_code\":5000}");
        serve("POST/files.status", "500");
        serve("POST/messages.json", "{\"entities\":[{\"uuid\":\"m2\",\"userUuid\":\"me\",\"message\":\"Look at this\",\"messageAt\":1500000000000}]}");
        // A real file with three bytes gives the picked photo a path that exists on disk.
        File photo = folder.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(app);
        command.setChatUuid("c1");
        Activity page = open(command);
        waitFor(page, "Mina");

        // Tapping the image button starts the picker for a result. The test takes that started
        // intent so the reply can be matched to it.
        page.findViewById(R.id.insertimageview).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        ArrayList<MediaImageData> photos = new ArrayList<>();
        photos.add(new MediaImageData(photo.getPath(), "photo.jpg", false, 600, 600));
        // The extra key is written as a literal string, so it must match the key the screen reads
        // the photo list under. A mismatch would leave the message with no image to upload.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST", photos));
        ((EditText) page.findViewById(R.id.comment_text)).setText("Look at this");
        page.findViewById(R.id.confirm).performClick();

        // The send-error toast marks the end of the attempt, so both request checks run only after
        // the screen has given up.
        String failed = app.getString(R.string.send_message_error_message);
        runUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests().contains("POST /files"));
        assertFalse(server.requests().contains("POST /messages"));
    }

    @Test
    public void blockingInAChatWithoutItsUserBlocksTheUserItWasOpenedFor() throws Exception {
        // No chat reply is served here. The screen gets a Chat holding only its uuid, plus the
        // target User directly, so the name Mina can only come from the target user.
        signIn("me");
        serve("users/me/chats/c1/messages.json", "{\"entities\":[]}");
        serve("POST/users/me/block-users/u7.json", "{\"entities\":[]}");
        Chat chat = new Chat();
        chat.setUuid("c1");
        User mina = new User();
        mina.setUuid("u7");
        mina.setNickname("Mina");
        CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(app);
        command.setChat(chat);
        command.setTargetUser(mina);
        Activity page = open(command);
        waitFor(page, "Mina");

        // Choosing block from the menu opens a confirm dialog, and the block is sent only through
        // its confirm button.
        shadowOf(page).clickMenuItem(R.id.action_block_message);
        ShadowDialog.getLatestDialog().findViewById(R.id.module_confirm_button).performClick();

        // The screen finishing marks that the block went through. The request must name u7, the
        // user the screen was opened for, because the chat carries no user.
        runUntil(page::isFinishing);
        assertTrue(server.requests().contains("POST /users/me/block-users/u7"));
    }

    @Test
    public void aChatThatLoadsAfterTheScreenIsLeftIsNotTakenAsOpen() throws Exception {
        signIn("me");
        serve("users/me/chats/c4.json", "{\"entities\":[{\"uuid\":\"c4\",\"user\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"}}]}");
        CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(app);
        command.setChatUuid("c4");
        // execute starts the detail screen through the app. The test builds the activity itself
        // from the next started intent.
        command.execute();
        List<Runnable> loads = new ArrayList<>();
        // From here, background tasks are queued in this list instead of running, so the chat load
        // can be held until after the screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);

        // The screen runs through setup, pause, stop and destroy while its chat load is still
        // queued.
        Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().pause().stop().destroy();
        // Running the held loads and then idling the main looper delivers the chat result after
        // destroy.
        loads.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();

        assertTrue(server.requests().contains("GET /users/me/chats/c4"));
        // The chat was requested, yet isActivatedChat must report false for c4 once its screen is
        // destroyed.
        assertFalse(MessageIntentConfig.isActivatedChat("c4"));
    }

    @Test
    public void userSearchShowsTheServedUsersForTheKeyword() throws Exception {
        signIn("me");
        serve("users.json", "{\"entities\":[{\"uuid\":\"u7\",\"nickname\":\"Mina\"}]}");

        UserSearchListActivity activity = open(new CommandOpenUserSearchActivity(app, CommandOpenUserSearchActivity.Type.NEW_MESSAGE));
        // The search box lives in the action view of the toolbar's content menu item, not in the
        // activity's own layout.
        View box = ((UnpaToolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.content).getActionView();
        ((EditText) box.findViewById(R.id.search_box)).setText("Mi");
        box.findViewById(R.id.search_button).performClick();

        waitFor(activity, "Mina");
        // The keyword must reach the server as the search query parameter. The check scans the
        // text of the request list for it.
        assertTrue(server.requests().toString().contains("search=Mi"));
    }

    @Test
    public void goneChatSaysSoAndLeavesOnOk() throws Exception {
        signIn("me");
        // The chat request answers 404 with an error code in the body.
        serve("users/me/chats/c9.json", "{\"status_code\":3002}");
        serve("users/me/chats/c9.status", "404");
        CommandOpenMessageDetailActivity command = new CommandOpenMessageDetailActivity(app);
        command.setChatUuid("c9");

        Activity activity = open(command);
        String gone = activity.getString(R.string.alerady_removed_contents);
        // The dialog can appear only after the load fails, so the wait checks that a dialog exists
        // and also that its window shows the removed-content text.
        runUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gone) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.module_confirm_button).performClick();

        // The confirm button of that dialog must close the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aChatWithNoNewMessageCountOpensFromTheList() throws Exception {
        signIn("me");
        // The list row's latest message carries no new-message count field, which is the case
        // covered here.
        serve("users/me/chats.json", "{\"entities\":[{\"uuid\":\"c1\",\"user\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"},"
                + "\"latestMessage\":{\"uuid\":\"m1\",\"message\":\"See you at noon\",\"messageAt\":1500000000000}}]}");
        // This message text differs from the list's latest message. Showing it proves the detail
        // screen loaded its own messages rather than reusing the row's.
        serve("users/me/chats/c1/messages.json", "{\"entities\":[{\"uuid\":\"m1\",\"userUuid\":\"u7\",\"message\":\"Lunch at one?\",\"messageAt\":1500000000000}]}");
        Activity list = open(new CommandOpenMessageListActivity(app));
        waitFor(list, "Mina");
        // Climbs from the name's text view to the enclosing row view, whose selector is the part
        // that opens the chat.
        View row = find(list.getWindow().getDecorView(), "Mina");
        while (!(row instanceof MessageInfoFeedView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.selector).performClick();

        // Android parcels the intent of the screen that it starts.
        Parcel parcel = Parcel.obtain();
        shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The screen gets an intent rebuilt from the parcel's serialized extras, not the objects
        // the list put into the original.
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        waitFor(Robolectric.buildActivity(MessageDetailActivity.class, delivered).setup().get(), "Mina", "Lunch at one?");
    }
}
