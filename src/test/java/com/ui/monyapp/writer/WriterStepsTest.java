/*
 * Drives the article writer on Robolectric through each feed type's steps, as a user would, and
 * checks the JSON body the app posts or the toast that stops it. Every test starts with write(),
 * which signs in, opens the writer from its command and waits for the first step and the draft
 * check. The helpers then type, pick photos, open popup steps and hand their results back.
 * complete() and posted() end the flow. Popup steps are built on their own from the header's
 * intent, so the order is fixed: open the header, build the step, fill it, then completeStep.
 */
package com.ui.monyapp.writer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.testing.ScreenTest;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;
import com.ui.monyapp.writer.activity.WritePopupStepActivity;
import com.ui.monyapp.writer.stepfragment.AttachBannerStepFragment;
import com.ui.monyapp.writer.stepfragment.CopyrightAgreementStepFragment;
import com.ui.monyapp.writer.view.ArticleProductRatingBarView;
import com.ui.monyapp.writer.view.ArticleWriterRankView;
import com.ui.monyapp.writer.view.ReviewProductHeaderView;
import com.ui.monyapp.writer.view.ReviewProductInfoHeaderView;
import com.ui.monyapp.writer.view.UsedProductsAndCategoryHeaderView;
import com.ui.monyapp.writer.view.WriterLabelAutoCompleteTextView;

import java.util.ArrayList;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.implement.aws.ParseDef;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The writer's steps per writing job: each goes through its steps as a user does and posts the article to the server. */
public class WriterStepsTest extends ScreenTest {
    /**
     * 341 characters: each of the 31 NUL characters of the fresh array is replaced by the
     * 11-character phrase; only the review and power review tests use it as their body.
     */
    private static final String LONG_TEXT = new String(new char[31]).replace("\0", "Soft tint. ");

    /** Opens the writer as the app's command does, once its first step shows and the server's draft check has run. */
    private Activity write(CommandOpenArticleWriteActivity command) throws Exception {
        // Most types show the body text field first; the mini review starts on its pros field and
        // calls the other overload directly.
        return write(command, R.id.article_text_edit_view);
    }

    private Activity write(CommandOpenArticleWriteActivity command, int firstStepView) throws Exception {
        // Signs in as "me" before opening, since the draft and article requests the tests wait for
        // are under /users/me.
        signIn("me");
        Activity writer = open(command);
        // Both conditions are needed: the step view exists once laid out, while the draft check is
        // a server call that only shows in requests() after the looper has run it; toString()
        // matches any request line containing temp-articles, whatever its method.
        runUntil(() -> writer.findViewById(firstStepView) != null && server.requests().toString().contains("temp-articles"));
        return writer;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks photos in the gallery the photo button opens: the gallery hands their list back to the step. */
    private static void addPhotos(Activity writer, int count) {
        writer.findViewById(R.id.photo_upload_button).performClick();
        // The click must start an activity for result; if it starts none,
        // getNextStartedActivityForResult gives null and this line throws.
        Intent gallery = shadowOf(writer).getNextStartedActivityForResult().intent;
        ArrayList<MediaImageData> photos = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Builds count entries, e.g. count 3 gives photo-1, photo-2 and photo-3, each sized
            // 600 by 600.
            photos.add(new MediaImageData("photo-" + i, "photo-" + i, false, 600, 600));
        }
        // Answering with the gallery's own intent lets the writer match the result to its request;
        // the list travels under the extra key the step reads.
        shadowOf(writer).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST", photos));
    }

    /** Clicks the header of the first step, which opens the popup step the header asks for. */
    private static Intent openHeaderStep(Activity writer, View header) {
        header.performClick();
        // The header must start its step for result; the intent is returned so the same one builds
        // the step activity and later carries its result back.
        return shadowOf(writer).getNextStartedActivityForResult().intent;
    }

    private static View header(Activity writer, Class<? extends View> type) {
        // Searches the whole window from the decor view, so the header is found in whichever
        // layout holds it; null when there is none, which makes openHeaderStep throw.
        return first(writer.getWindow().getDecorView(), type);
    }

    /** Completes the popup step and hands its result back to the writer, as Android does. */
    private static void completeStep(Activity writer, Intent intent, Activity step) {
        shadowOf(step).clickMenuItem(R.id.action_complete);
        // The step must accept its input and finish; a step that stays open fails here before any
        // result is passed.
        assertTrue(step.isFinishing());
        // The step and the writer are built separately, so the step's result intent is handed to
        // the writer by hand, under the intent that opened the step.
        shadowOf(writer).receiveResult(intent, Activity.RESULT_OK, shadowOf(step).getResultIntent());
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Pre-order depth-first search: the view itself wins over its children, and children are
        // tried in index order, so the first match in layout order is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for a leaf that does not match, or for a group none of whose descendants do.
        return null;
    }

    /** Clicks a button of the given step's page (a page of the write fragment's pager, kept by its child manager). */
    private static void clickIn(Activity writer, Class<? extends Fragment> step, int button) {
        for (Fragment host : ((FragmentActivity) writer).getSupportFragmentManager().getFragments()) {
            // Only one level of child managers is searched, the pages of a top-level fragment's
            // pager; a step nested deeper is not found.
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (step.isInstance(fragment)) {
                    // Takes the first matching fragment; its view must already exist, or getView()
                    // gives null and the click throws.
                    fragment.getView().findViewById(button).performClick();
                    return;
                }
            }
        }
        // Fails with the step's name when next() has not brought that step in.
        throw new AssertionError("no step " + step.getSimpleName());
    }

    private static void next(Activity writer) {
        // Called before clickIn so that the following step's page exists.
        shadowOf(writer).clickMenuItem(R.id.menu_item_next);
    }

    /** Completes the last step; where the article has a main photo, declines the offer to crop it. */
    private void complete(Activity writer, boolean declineCrop) {
        shadowOf(writer).clickMenuItem(R.id.menu_item_complete);
        if (declineCrop) {
            // The crop offer is a dialog shown by the click above; callers pass true only after
            // adding photos, since getLatestDialog has no crop dialog to give otherwise.
            ShadowDialog.getLatestDialog().findViewById(R.id.module_cancel_button).performClick();
        }
    }

    /** Runs the looper until the article is posted, and returns the posted body. */
    private JSONObject posted() throws Exception {
        // List.contains compares whole request lines, so only a POST to exactly this path ends the
        // wait, unlike the substring match in write().
        runUntil(() -> server.requests().contains("POST /users/me/articles"));
        // Parses the body the server received, so the assertions check what the app sent.
        return new JSONObject(server.body("POST /users/me/articles"));
    }

    @Test
    public void questionIsPostedWithItsTitleAndText() throws Exception {
        Activity writer = write(new CommandOpenArticleWriteActivity(app, FeedType.question));
        type(writer, R.id.title_edit_text, "Which tint lasts?");
        type(writer, R.id.article_text_edit_view, "Looking for a long lasting tint");

        // No photo was added, so no crop offer needs declining.
        complete(writer, false);

        JSONObject body = posted();
        assertEquals("Which tint lasts?", body.getString("title"));
        assertTrue(body.toString().contains("Looking for a long lasting tint"));
    }

    @Test
    public void answerIsPostedToItsQuestion() throws Exception {
        CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(app, FeedType.answer);
        // The question's uuid is passed on the command and must come back as questionUuid in the
        // body.
        command.setQuestionUuidAndTitle("q1", "Which tint lasts?");
        Activity writer = write(command);
        type(writer, R.id.article_text_edit_view, "The velvet one lasts all day");

        complete(writer, false);

        JSONObject body = posted();
        assertEquals("q1", body.getString("questionUuid"));
        assertTrue(body.toString().contains("The velvet one lasts all day"));
    }

    @Test
    public void brandTipIsPostedToItsBrand() throws Exception {
        CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(app, FeedType.brandtip);
        // The brand uuid must come back as attachedTo.
        command.setBrandUuid("b1");
        Activity writer = write(command);
        type(writer, R.id.title_edit_text, "Layer it");
        type(writer, R.id.article_text_edit_view, "Two thin coats last longer");

        complete(writer, false);

        JSONObject body = posted();
        assertEquals("b1", body.getString("attachedTo"));
        assertEquals("Layer it", body.getString("title"));
    }

    @Test
    public void goodsCommentIsPostedWithItsRating() throws Exception {
        CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(app, FeedType.goodscomment);
        // The goods uuid must come back as attachedTo, next to the rating set on the bar.
        command.setGoodsUuid("g1");
        Activity writer = write(command);
        ((RatingBar) writer.findViewById(R.id.ratingBar)).setRating(4f);
        type(writer, R.id.article_text_edit_view, "Arrived fast, lovely colour");

        complete(writer, false);

        JSONObject body = posted();
        assertEquals("g1", body.getString("attachedTo"));
        assertEquals(4.0, body.getDouble("rating"), 0);
    }

    @Test
    public void reviewGoesThroughProductBannerAndCopyrightSteps() throws Exception {
        // Answers the banner check with true, so the review's steps include the banner step
        // answered below.
        serve("can-attach-banner-to-review.json", "{\"entities\":[{\"result\":true}]}");
        Activity writer = write(new CommandOpenArticleWriteActivity(app, FeedType.review));

        Intent intent = openHeaderStep(writer, header(writer, ReviewProductInfoHeaderView.class));
        // setup() takes the step through its lifecycle so that its views exist before they are
        // filled.
        Activity step = Robolectric.buildActivity(WritePopupStepActivity.class, intent).setup().get();
        ((WriterLabelAutoCompleteTextView) step.findViewById(R.id.editText_brand)).setText("Rose Lab");
        ((WriterLabelAutoCompleteTextView) step.findViewById(R.id.editText_product)).setText("Velvet Tint");
        ((ArticleWriterRankView) step.findViewById(R.id.article_writer_rank_view)).setRating("5");
        completeStep(writer, intent, step);
        waitFor(writer, "Velvet Tint");

        addPhotos(writer, 3);
        type(writer, R.id.article_text_edit_view, LONG_TEXT);
        next(writer);
        clickIn(writer, AttachBannerStepFragment.class, R.id.allow_button);
        next(writer);
        clickIn(writer, CopyrightAgreementStepFragment.class, R.id.allow_button);
        // Photos were added, so the crop offer appears and is declined.
        complete(writer, true);

        JSONObject body = posted();
        assertEquals("Rose Lab", body.getString("brand"));
        assertEquals("Velvet Tint", body.getString("product"));
        assertEquals(5.0, body.getDouble("rating"), 0);
        assertEquals(4, body.getJSONArray("resources").length());
        assertTrue(body.getBoolean("isBannerAttached"));
        assertTrue(body.getBoolean("copyrightAgreement"));
    }

    @Test
    public void powerReviewIsPostedWithThePickedProduct() throws Exception {
        // The search answers with a single product, p1, whose uuid must come back as productUuid.
        serve("products.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Velvet Tint\",\"brandName\":\"Rose Lab\"}]}");
        Activity writer = write(new CommandOpenArticleWriteActivity(app, FeedType.powerreview));

        Intent intent = openHeaderStep(writer, header(writer, ReviewProductHeaderView.class));
        Activity step = Robolectric.buildActivity(WritePopupStepActivity.class, intent).setup().get();
        type(step, R.id.search_ev, "tint");
        step.findViewById(R.id.search_button).performClick();
        waitFor(step, "Velvet Tint");
        ListView list = step.findViewById(R.id.list_view_search);
        // The first product row sits after the list's header views: with none this is 0, with one
        // it is 1; the same value is passed as position and id.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ((ArticleProductRatingBarView) step.findViewById(R.id.product_rating_bar_view)).setRating("4");
        // Answers the step's last question with deny before completing it.
        step.findViewById(R.id.deny_button).performClick();
        completeStep(writer, intent, step);

        addPhotos(writer, 3);
        type(writer, R.id.article_text_edit_view, LONG_TEXT);
        next(writer);
        clickIn(writer, CopyrightAgreementStepFragment.class, R.id.allow_button);
        complete(writer, true);

        JSONObject body = posted();
        assertEquals("p1", body.getString("productUuid"));
        assertEquals(4.0, body.getDouble("rating"), 0);
        assertFalse(body.getBoolean("isEventReview"));
        assertTrue(body.getJSONArray("resources").getJSONObject(0).getBoolean("isMain"));
    }

    @Test
    public void beautyTipIsPostedWithTheProductsPickedInTheUsedProductsStep() throws Exception {
        serve("products.json", "{\"entities\":[{\"type\":\"Product\",\"uuid\":\"p2\",\"name\":\"Glow Balm\",\"brandName\":\"Rose Lab\"}]}");
        Activity writer = write(new CommandOpenArticleWriteActivity(app, FeedType.beautytip));
        type(writer, R.id.title_edit_text, "Dewy look");

        // Clicks the selected product area inside the header, not the header itself, to open the
        // used products step.
        Intent intent = openHeaderStep(writer, header(writer, UsedProductsAndCategoryHeaderView.class).findViewById(R.id.selected_product_layout));
        Activity step = Robolectric.buildActivity(WritePopupStepActivity.class, intent).setup().get();
        type(step, R.id.search_ev, "balm");
        step.findViewById(R.id.search_button).performClick();
        waitFor(step, "Glow Balm");
        ListView list = step.findViewById(R.id.list_view);
        // This list has no header offset here, so row 0 is the first product.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        completeStep(writer, intent, step);

        addPhotos(writer, 1);
        type(writer, R.id.article_text_edit_view, "Balm on the cheeks");
        next(writer);
        clickIn(writer, CopyrightAgreementStepFragment.class, R.id.allow_button);
        complete(writer, true);

        JSONObject body = posted();
        assertEquals("Dewy look", body.getString("title"));
        assertEquals("p2", body.getJSONArray("productUuids").getString(0));
        assertTrue(body.getBoolean("copyrightAgreement"));
    }

    @Test
    public void miniReviewOfAListedProductIsPostedWithItsProsAndCons() throws Exception {
        Product product = new Product();
        product.setUuid("p3");
        product.setName("Silk Cushion");
        product.setBrandUuid("b3");
        CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(app, FeedType.minireview);
        // The target product and its brand go on the command, so the writer starts from that
        // product and shows its name before any step.
        command.setTargetProduct(product);
        command.setBrandUuid(product.getBrandUuid());
        // This type opens on the pros field, so write() waits for that view instead of the body
        // text.
        Activity writer = write(command, R.id.pros_edit_view);
        waitFor(writer, "Silk Cushion");

        Intent intent = openHeaderStep(writer, header(writer, ReviewProductHeaderView.class));
        Activity step = Robolectric.buildActivity(WritePopupStepActivity.class, intent).setup().get();
        ((ArticleProductRatingBarView) step.findViewById(R.id.product_rating_bar_view)).setRating("3");
        step.findViewById(R.id.deny_button).performClick();
        completeStep(writer, intent, step);
        // These ids name the labelled containers, so typeIn finds the text field inside each one.
        typeIn(writer, R.id.pros_edit_view, "Light and even");
        typeIn(writer, R.id.cons_edit_view, "Small puff");
        typeIn(writer, R.id.recommend_edit_view, "Dry skin types");

        complete(writer, false);

        JSONObject body = posted();
        assertEquals("Light and even", body.getString("pros"));
        assertEquals("Small puff", body.getString("cons"));
        assertTrue(body.toString().contains("p3"));
        assertEquals(3.0, body.getDouble("rating"), 0);
    }

    @Test
    public void questionWithNoMediaAndTooShortTextIsNotPosted() throws Exception {
        Activity writer = write(new CommandOpenArticleWriteActivity(app, FeedType.question));
        type(writer, R.id.title_edit_text, "Which tint lasts?");
        type(writer, R.id.article_text_edit_view, "Tint?");

        complete(writer, false);

        // The message is formatted with 10, 5 and 10; the 5 is the length of "Tint?", the text
        // typed above.
        assertEquals(app.getString(R.string.not_enough_total_text_length_message_format, 10, 5, 10), ShadowToast.getTextOfLatestToast());
        // Runs the main looper's pending tasks, so a delayed finish or post would have happened
        // before the checks.
        shadowOf(getMainLooper()).idle();
        assertFalse(writer.isFinishing());
        assertFalse(server.requests().contains("POST /users/me/articles"));
    }

    @Test
    public void copyrightStepMustBeAnsweredBeforeTheTipIsPosted() throws Exception {
        Activity writer = write(new CommandOpenArticleWriteActivity(app, FeedType.beautytip));
        type(writer, R.id.title_edit_text, "Dewy look");
        addPhotos(writer, 1);
        next(writer);

        complete(writer, false);

        assertEquals(app.getString(R.string.empty_copyright_agreement_message), ShadowToast.getTextOfLatestToast());
        assertFalse(writer.isFinishing());
        assertFalse(server.requests().contains("POST /users/me/articles"));
    }

    /** Types into the text field of a labelled field. */
    private static void typeIn(Activity writer, int field, String text) {
        // Searches from the field's view, so the id may name an EditText or a layout holding one;
        // the first EditText in layout order gets the text.
        first(writer.findViewById(field), EditText.class).setText(text);
    }

    @Test
    public void draftStaysWhenTheServerRefusesToSaveItOnClose() throws Exception {
        // The draft save answers with status 500 through the .status file, and its body carries
        // the same code.
        serve("POST/users/me/temp-articles.json", "{\"status_code\":500}");
        serve("POST/users/me/temp-articles.status", "500");
        Activity writer = write(new CommandOpenArticleWriteActivity(app, FeedType.question));
        type(writer, R.id.title_edit_text, "Which tint lasts?");
        // Back press offers to save the draft; the wait lasts until that dialog and its save
        // button exist.
        writer.onBackPressed();
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.save_button) != null);
        // The local draft, as the writer keeps it when its screen's state is saved.
        QoopicPreferences.setWriteInfo(app, FeedType.question, ParseDef.FEED_CONTENT_TITLE, "Which tint lasts?");

        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();

        // Waits for the save failure toast, then checks that the writer stayed open.
        runUntil(() -> app.getString(R.string.temp_save_fail_message).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(writer.isFinishing());
        // The title was written to preferences before the save, so a failed save must leave it
        // there.
        assertEquals("Which tint lasts?", QoopicPreferences.getWriteInfo(app, FeedType.question, ParseDef.FEED_CONTENT_TITLE));
    }
}
