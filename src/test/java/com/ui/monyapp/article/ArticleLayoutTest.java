package com.ui.monyapp.article;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleListableActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.entity.type.FeedType;

import org.junit.After;
import org.junit.Test;

/** The article page's comment bar and like button take room on the screen, so that a person can tap them. */
public class ArticleLayoutTest extends ScreenTest {
    private Activity talk() throws Exception {
        signIn("me");
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, true);
        serve("articles/f1.json", "{\"entities\":[{\"verb\":\"talk\",\"uuid\":\"f1\",\"title\":\"Glow talk\",\"category\":\"forum_unpa\","
                + "\"likeCount\":3,\"isLike\":false,\"isMine\":false,\"commentCount\":0}]}");
        Activity page = open(new CommandOpenArticleListableActivity(app, "f1", FeedType.talk));
        waitFor(page, "Glow talk");
        return page;
    }

    @After
    public void signOut() {
        LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, false);
    }

    /** The view, once it shows with a width and a height. */
    private static <T extends View> T sized(View view) {
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " " + view.getWidth() + "x" + view.getHeight(),
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        @SuppressWarnings("unchecked") T sized = (T) view;
        return sized;
    }

    @Test
    public void commentIsSentWithTheConfirmButton() throws Exception {
        Activity page = talk();
        TextView confirm = sized(page.findViewById(R.id.confirm));
        assertTrue(confirm.getText().length() > 0);
        ((EditText) page.findViewById(R.id.comment_text)).setText("Lovely shade");

        confirm.performClick();
        runUntil(() -> server.requests().contains("POST /users/me/comments"));
        assertTrue(server.lastBody().contains("Lovely shade"));
    }

    @Test
    public void likeByTappingTheHeartSendsItsRequest() throws Exception {
        Activity page = talk();
        ListView list = page.findViewById(R.id.list_view);
        runUntil(() -> {
            list.setSelection(list.getCount() - 1);
            shadowOf(getMainLooper()).idle();
            return list.findViewById(R.id.like_layout) != null;
        });
        sized(list.findViewById(R.id.like_layout));

        sized(list.findViewById(R.id.like_view)).performClick();
        runUntil(() -> server.requests().contains("POST /users/me/likes/articles/f1"));
        assertTrue(list.findViewById(R.id.like_view).isSelected());
    }
}
