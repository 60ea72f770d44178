/*
 * Checks that the writer and its dialogs and step screens give their views real sizes, and that
 * typed or picked content reaches the server. write signs in, opens the writer for a feed type and
 * waits for its editor and its draft request. The sized helpers look a view up and pass it to the
 * size check, dialog taps a button and returns the dialog it opened, and complete taps the
 * complete menu item and parses the posted article body. step and first open a popup step from a
 * header view found by its class, and a screen passes only when the unusable report is empty.
 */
package com.ui.monyapp.writer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.writer.activity.WriteArticleCategoryStepActivity;
import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.view.ReviewProductHeaderView;
import com.ui.monyapp.writer.view.ReviewProductInfoHeaderView;

import me.velmevex.library.entity.type.FeedType;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The writer's fields and rows take room on the screen, so that a person can type, pick and post. */
public class WriterLayoutTest extends ScreenTest {
    private Activity write(FeedType type) throws Exception {
        // Each writer is opened signed in as me, matching the users/me paths it reads drafts from
        // and posts to.
        signIn("me");
        Activity writer = open(new CommandOpenArticleWriteActivity(app, type));
        // Waits for the editor view and for the draft lookup under temp-articles, then idles the
        // main looper so work posted after that has run before any check.
        runUntil(() -> writer.findViewById(R.id.article_text_edit_view) != null && server.requests().toString().contains("temp-articles"));
        shadowOf(getMainLooper()).idle();
        return writer;
    }

    /** The view, once it shows with a width and a height. */
    private static <T extends View> T sized(Activity activity, int id) {
        // Searches the whole window from the decor view, so views outside the content area are
        // found too.
        return sized(activity.getWindow().getDecorView(), id);
    }

    private static <T extends View> T sized(View root, int id) {
        // Looks the view up under the given root, which lets the same check run inside a dialog's
        // window.
        return sized(root.findViewById(id));
    }

    /** Taps the writer's button and returns the dialog that it opens. */
    private static Dialog dialog(Activity writer, int button) {
        writer.findViewById(button).performClick();
        // Idling lets the dialog show before the latest dialog is read.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private JSONObject complete(Activity writer) throws Exception {
        shadowOf(writer).clickMenuItem(R.id.menu_item_complete);
        // The post is sent asynchronously, so the body is read only after the request to
        // users/me/articles has arrived.
        runUntil(() -> server.requests().contains("POST /users/me/articles"));
        return new JSONObject(server.body("POST /users/me/articles"));
    }

    @Test
    public void writerFieldsHaveWidthAndWhatIsTypedIsPosted() throws Exception {
        Activity writer = write(FeedType.question);
        // Typing goes through sized, so a field with no width or height fails before any text is
        // set.
        this.<EditText>sized(writer, R.id.title_edit_text).setText("Which tint lasts?");
        this.<EditText>sized(writer, R.id.article_text_edit_view).setText("Looking for a long lasting tint");

        JSONObject body = complete(writer);
        assertEquals("Which tint lasts?", body.getString("title"));
        assertTrue(body.toString().contains("Looking for a long lasting tint"));
    }

    @Test
    public void talkIsPostedInTheCategoryPickedByTappingItsRow() throws Exception {
        Activity writer = write(FeedType.talk);
        sized(writer, R.id.selected_category_layout).performClick();
        // The category picker is started for a result; the test builds it from that Intent and
        // feeds its result back to the writer.
        Intent step = shadowOf(writer).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(WriteArticleCategoryStepActivity.class, step).setup().get();
        find(picker.getWindow().getDecorView(), "패션").performClick();
        shadowOf(writer).receiveResult(step, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor(writer, "패션");
        this.<EditText>sized(writer, R.id.title_edit_text).setText("Autumn coats");
        this.<EditText>sized(writer, R.id.article_text_edit_view).setText("Which colour goes with a camel coat?");

        JSONObject body = complete(writer);
        assertEquals("Autumn coats", body.getString("title"));
        // The row 패션 is posted as the category value forum_fashion; on failure, the body itself is
        // the message.
        assertTrue(body.toString(), body.toString().contains("forum_fashion"));
    }

    @Test
    public void pollDialogShowsEachChoiceAndItsClosingDate() throws Exception {
        View poll = dialog(write(FeedType.question), R.id.poll_upload_button).getWindow().getDecorView();
        sized(poll, R.id.more_poll_item_button);
        sized(poll, R.id.multiple_poll_check_box);
        // Ticking the closing-date box reveals the date text, which is checked after the looper
        // has run.
        sized(poll, R.id.poll_until_at_check_box).performClick();
        shadowOf(getMainLooper()).idle();
        sized(poll, R.id.poll_until_date_text_view);
    }

    @Test
    public void linkDialogsGiveTheLinkRoomAndCheckItOnceTyped() throws Exception {
        Activity writer = write(FeedType.talk);
        // Each row lists the button that opens a dialog, the link field in that dialog and its
        // check button.
        int[][] dialogs = {{R.id.youtube_upload_button, R.id.youtube_link_edit_text, R.id.check_youtube_link_button},
                {R.id.web_link_upload_button, R.id.web_link_edit_text, R.id.check_web_link_button}};
        for (int[] ids : dialogs) {
            Dialog dialog = dialog(writer, ids[0]);
            EditText link = sized(dialog.getWindow().getDecorView(), ids[1]);
            // The link field has to be wider than half the screen: on a decor view 1080 wide, it
            // needs more than 540.
            assertTrue(link.getWidth() + " of " + writer.getWindow().getDecorView().getWidth(),
                    link.getWidth() > writer.getWindow().getDecorView().getWidth() / 2);
            link.setText("https://youtu.be/vk1");
            // The check button becomes enabled once text is typed.
            assertTrue(dialog.findViewById(ids[2]).isEnabled());
            // Each dialog is closed before the next button is tapped, so only one is open at a
            // time.
            dialog.dismiss();
        }
    }

    @Test
    public void draftOfferLeavesRoomToStartANewPost() throws Exception {
        // The served draft makes the writer offer it in a dialog when it opens.
        serve("users/me/temp-articles/talk.json", "{\"entities\":[{\"verb\":\"talk\",\"title\":\"Draft talk\",\"createdAt\":1700000000000}]}");
        write(FeedType.talk);
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        sized(offer.getWindow().getDecorView(), R.id.close_button);
        // Choosing to start a new post closes the offer.
        sized(offer.getWindow().getDecorView(), R.id.new_feed_layout).performClick();
        assertFalse(offer.isShowing());
    }

    @Test
    public void everyWriterShowsEachListenedViewWithASize() throws Exception {
        // The nine writer types share one command setup; every command gets the question uuid and
        // title.
        FeedType[] types = {FeedType.talk, FeedType.question, FeedType.answer, FeedType.review, FeedType.powerreview,
                FeedType.beautytip, FeedType.beautyshot, FeedType.brandtip, FeedType.goodscomment};
        for (FeedType type : types) {
            CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(app, type);
            command.setQuestionUuidAndTitle("q1", "Which tint lasts?");
            // Signs in again for each type as write() does, but the wait below is on the draft
            // request only, not on the editor view.
            signIn("me");
            Activity writer = open(command);
            runUntil(() -> server.requests().toString().contains("temp-articles"));
            shadowOf(getMainLooper()).idle();
            // The report names any listened view without a size, and the type in the message tells
            // which writer failed.
            String unsized = unusable(writer.getWindow().getDecorView());
            assertTrue(type + ": " + unsized, unsized.isEmpty());
        }
    }

    @Test
    public void writerStepsShowEachListenedViewWithASize() throws Exception {
        // A served product gives the power review search a result, so that step is checked with a
        // filled list.
        serve("products.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"brandName\":\"Rose Lab\"}]}");
        Activity talk = write(FeedType.talk);
        talk.findViewById(R.id.selected_category_layout).performClick();
        // Builds the category step from the Intent the talk writer started for a result.
        Activity category = Robolectric.buildActivity(WriteArticleCategoryStepActivity.class, shadowOf(talk).getNextStartedActivityForResult().intent).setup().get();
        Activity review = write(FeedType.review);
        // The review writer's product info header opens the brand product step, and the power
        // review header opens the product search step.
        Activity brandProduct = step(review, first(review.getWindow().getDecorView(), ReviewProductInfoHeaderView.class));
        Activity powerReview = write(FeedType.powerreview);
        Activity product = step(powerReview, first(powerReview.getWindow().getDecorView(), ReviewProductHeaderView.class));
        ((EditText) product.findViewById(R.id.search_ev)).setText("tint");
        product.findViewById(R.id.search_button).performClick();
        waitFor(product, "Velvet Tint");
        Activity beautyTip = write(FeedType.beautytip);
        // The beauty tip's selected product row opens the used products step.
        Activity usedProducts = step(beautyTip, beautyTip.findViewById(R.id.selected_product_layout));

        for (Activity step : new Activity[] {category, brandProduct, product, usedProducts}) {
            // Idles before each check so pending layout and posted work have run.
            shadowOf(getMainLooper()).idle();
            String unsized = unusable(step.getWindow().getDecorView());
            assertTrue(step.getTitle() + ": " + unsized, unsized.isEmpty());
        }
    }

    /** Taps the header that opens a popup step, and starts the step as Android does. */
    private static Activity step(Activity writer, View header) {
        // The header's click starts the step for a result, and the step is built from that Intent.
        header.performClick();
        return Robolectric.buildActivity(WritePopupStepActivity.class, shadowOf(writer).getNextStartedActivityForResult().intent).setup().get();
    }

    private static View first(View view, Class<? extends View> type) {
        // Searches depth-first in pre-order: the view itself is checked before its children, and
        // the first match in child order wins.
        if (type.isInstance(view)) {
            return view;
        }
        // A view that is not a ViewGroup ends the loop at once, so leaves are only checked against
        // the type.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // No match anywhere below gives null.
        return null;
    }
}
