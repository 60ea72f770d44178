/*
 * Walks the writing screens one at a time against a local server: the type popup, the draft offer
 * shown when the server has a saved draft, the category step whose result is fed back to the
 * writer, and the video-link popup opened straight from an Intent. Screens are opened through the
 * app's commands with open, and text is located with find and waitFor from ScreenTest.
 */
package com.ui.monyapp.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWritePopupActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.writer.activity.ArticleWriteActivity;
import com.ui.monyapp.writer.activity.WriteArticleCategoryStepActivity;
import com.ui.monyapp.writer.activity.WriteYoutubeUrlOrTextPopupActivity;

import me.velmevex.library.entity.type.FeedType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Writing: the type popup, the server draft offer, the category step and the video-link popup. */
public class WriterScreensTest extends ScreenTest {
    @Test
    public void typePopupOpensTheWriterOfThePickedType() throws Exception {
        Activity popup = open(new CommandOpenArticleWritePopupActivity(app));
        // The popup row is found by its visible text, 토크 쓰기.
        find(popup.getWindow().getDecorView(), "토크 쓰기").performClick();

        Intent next = shadowOf(popup).getNextStartedActivity();
        assertEquals(ArticleWriteActivity.class.getName(), next.getComponent().getClassName());
        // The popup finishes as it opens the writer.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void writerOffersTheServedDraft() throws Exception {
        signIn("me");
        // A served draft under temp-articles makes the talk writer show an offer dialog.
        serve("users/me/temp-articles/talk.json", "{\"entities\":[{\"verb\":\"talk\",\"title\":\"Draft talk\",\"createdAt\":1700000000000}]}");

        open(new CommandOpenArticleWriteActivity(app, FeedType.talk));
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog can appear before its contents load, so the draft title is polled for
        // separately.
        runUntil(() -> find(offer.getWindow().getDecorView(), "Draft talk") != null);
    }

    @Test
    public void pickedCategoryIsShownInTheWriter() throws Exception {
        signIn("me");
        Activity writer = open(new CommandOpenArticleWriteActivity(app, FeedType.talk));
        // The placeholder text shows the writer is ready before the category row is tapped.
        waitFor(writer, "카테고리를 선택해 주세요");
        writer.findViewById(R.id.selected_category_layout).performClick();

        Intent step = shadowOf(writer).getNextStartedActivityForResult().intent;
        // The picker is built from the Intent the writer started for a result, and its result is
        // then fed back with receiveResult.
        Activity picker = Robolectric.buildActivity(WriteArticleCategoryStepActivity.class, step).setup().get();
        find(picker.getWindow().getDecorView(), "패션").performClick();
        assertTrue(picker.isFinishing());

        shadowOf(writer).receiveResult(step, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(writer, "패션");
    }

    @Test
    public void videoLinkPopupShowsTheGivenLink() {
        // TYPE set to URL, plus the link extra, opens the popup on a given video link.
        Intent intent = new Intent(app, WriteYoutubeUrlOrTextPopupActivity.class).putExtra("TYPE", "URL")
                .putExtra(WriteYoutubeUrlOrTextPopupActivity.WRITE_URL_OBJECT, "https://youtu.be/vk1");

        // waitFor checks that both the popup's title text and the given link appear.
        waitFor(Robolectric.buildActivity(WriteYoutubeUrlOrTextPopupActivity.class, intent).setup().get(),
                "유튜브 동영상 추가", "https://youtu.be/vk1");
    }
}
