/*
 * Serves a one-story page whose story item holds one story content with one product, and opens it
 * through CommandOpenStoryActivity. One case waits for the group title, shown with a leading #,
 * and for the content title. Another serves an error body with a 404 entry and expects a dialog
 * whose confirm button finishes the story and starts MainActivity. The last case clicks the
 * content row and builds the next started activity from its intent, to see the content's
 * description and product.
 */
package com.ui.monyapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ui.monyapp.R;
import com.ui.monyapp.article.view.StoryContentView;
import com.ui.monyapp.command.openactivity.CommandOpenStoryActivity;
import com.ui.monyapp.main.activity.StoryContentActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A story shows the served page's groups; a story content opens from its row with its items. */
public class MainStoryScreensTest extends ScreenTest {
    /**
     * The nesting is story, then storyItems with a categoryTitle, then their StoryContent
     * iFeedItems, then each content's own iFeedItems; the category title is expected on screen as
     * #lips.
     */
    private static final String STORY = "{\"entities\":[{\"type\":\"Story\",\"uuid\":\"s1\",\"title\":\"Spring looks\",\"storyItems\":["
            + "{\"type\":\"StoryItem\",\"categoryTitle\":\"lips\",\"iFeedItems\":[{\"type\":\"StoryContent\",\"uuid\":\"sc1\","
            + "\"title\":\"Coral gloss week\",\"desc\":\"Five glosses worn for a week\",\"iFeedItems\":["
            + "{\"type\":\"Product\",\"uuid\":\"p1\",\"name\":\"Dew Balm\",\"brandName\":\"Moss Co\"}]}]}]}]}";

    @Test
    public void storyShowsTheServedGroupsAndContents() throws Exception {
        signIn("me");
        serve("pages/s1.json", STORY);

        waitFor(open(new CommandOpenStoryActivity(app, "s1")), "#lips", "Coral gloss week");
    }

    @Test
    public void goneStorySaysSoAndGoesBackToMain() throws Exception {
        signIn("me");
        serve("pages/s9.json", "{\"status_code\":3002}");
        // The page is served with an error body and a 404 entry under pages/s9.status; the story
        // must treat this as removed content.
        serve("pages/s9.status", "404");

        Activity activity = open(new CommandOpenStoryActivity(app, "s9"));
        String gone = activity.getString(R.string.alerady_removed_contents);
        // The dialog comes only after the failed request is handled, so this polls until the
        // latest dialog exists and shows the removed-content text.
        runUntil(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), gone) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.module_confirm_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storyContentOpensFromItsRowWithItsItems() throws Exception {
        signIn("me");
        serve("pages/s1.json", STORY);
        Activity story = open(new CommandOpenStoryActivity(app, "s1"));
        waitFor(story, "Coral gloss week");

        // The title's text view sits two levels below its StoryContentView, so the row is reached
        // through two getParent calls.
        StoryContentView row = (StoryContentView) find(story.getWindow().getDecorView(), "Coral gloss week").getParent().getParent();
        row.performClick();
        // The click starts the content activity from the app, so its intent is read from the app's
        // shadow and the activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        StoryContentActivity content = Robolectric.buildActivity(StoryContentActivity.class, intent).setup().get();

        // The product group header is # followed by the article_detailed_product_info_title
        // string.
        waitFor(content, "Coral gloss week", "Five glosses worn for a week",
                "#" + content.getString(R.string.article_detailed_product_info_title), "Dew Balm");
    }
}
