/*
 * Checks that ArticleCategoryManager's two pickers are started from a host activity and report the
 * tapped entry through CategorySelectedListener. The listener records every call in picked, as
 * "position:text" or "id:title", so a single list comparison shows both what was reported and that
 * it was reported only once. startPicked takes the intent the host started, checks its target
 * class, and builds that activity from it.
 */
package com.ui.monyapp.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.ui.monyapp.R;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The category pickers that ArticleCategoryManager opens hand the picked entry back to its listener. */
public class CategoryPickerTest extends ScreenTest {
    /**
     * JUnit makes a new instance for each test, so picked starts empty every time.
     */
    private final List<String> picked = new ArrayList<>();
    private final ArticleCategoryManager.CategorySelectedListener listener = new ArticleCategoryManager.CategorySelectedListener() {
        @Override
        public void onCategorySelected(int selectedPosition, String categoryText) {
            picked.add(selectedPosition + ":" + categoryText);
        }

        @Override
        public void onUnpaPostSelected(String selectedPostId, String selectedPostTitle) {
            picked.add(selectedPostId + ":" + selectedPostTitle);
        }
    };

    /** The screen that opens a picker, as the article and post screens do. */
    private Activity host;

    @Before
    public void openHost() {
        // A plain Activity is enough as host: the pickers are started from it and read back from
        // its shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T startPicked(Class<T> type) {
        // Fails with a NullPointerException if the host started nothing, and fails the assertion
        // if it started a different screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void articleCategoryShowsTheGivenCategoriesAndReturnsTheTappedOne() {
        ArticleCategoryManager manager = new ArticleCategoryManager();
        manager.setCategorySelectedListener(listener);
        // Index 1 ("Skin") is the current category. The buttons are numbered from 1, so the mark
        // lands on category_button_2.
        manager.showArticleCategoryDialog(host, new ArrayList<>(Arrays.asList("All", "Skin", "Lips")), 1);

        ArticleCategoryActivity activity = startPicked(ArticleCategoryActivity.class);
        assertTrue(((ToggleButton) activity.findViewById(R.id.category_button_2)).isChecked());
        assertTrue(shows(activity, "Lips"));
        // category_button_3 is index 2, "Lips", so the listener receives "2:Lips" and the picker
        // finishes.
        activity.findViewById(R.id.category_button_3).performClick();
        runUntil(() -> !picked.isEmpty());

        assertEquals(Arrays.asList("2:Lips"), picked);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void articleCategoryMarksTheTenthCategoryWhenItIsTheCurrentOne() {
        ArticleCategoryManager manager = new ArticleCategoryManager();
        manager.setCategorySelectedListener(listener);
        // With ten categories and index 9 current, the mark lands on the last button,
        // category_button_10, and category_button_1 stays unchecked.
        manager.showArticleCategoryDialog(host, new ArrayList<>(Arrays.asList("All", "Skin", "Lips", "Eyes", "Nails", "Hair", "Body", "Men", "Tools", "Scent")), 9);

        ArticleCategoryActivity activity = startPicked(ArticleCategoryActivity.class);
        assertTrue(((ToggleButton) activity.findViewById(R.id.category_button_10)).isChecked());
        assertFalse(((ToggleButton) activity.findViewById(R.id.category_button_1)).isChecked());
    }

    @Test
    public void unpaPostCategoryListShowsTheServedCategoriesAndReturnsTheTappedOne() throws Exception {
        serve("listables/unpa_post_category.json", "{\"entities\":[{\"type\":\"UnpaPostCategory\",\"id\":\"c1\",\"title\":\"Skin care\"},"
                + "{\"type\":\"UnpaPostCategory\",\"id\":\"c2\",\"title\":\"Make-up\"}]}");
        ArticleCategoryManager manager = new ArticleCategoryManager();
        manager.setCategorySelectedListener(listener);
        // "c2" is passed as the current selection, but the tap on row 0 still reports c1, so the
        // reply reflects the tap and not the preselection.
        manager.showUnpaPostCategoryDialog(host, "c2");

        UnpaPostCategoryListActivity activity = startPicked(UnpaPostCategoryListActivity.class);
        waitFor(activity, "Skin care", "Make-up");
        // Row 0 is the first served entity, so the listener gets "c1:Skin care".
        shadowOf((ListView) activity.findViewById(R.id.unpa_post_list_view)).performItemClick(0);
        runUntil(() -> !picked.isEmpty());

        assertEquals(Arrays.asList("c1:Skin care"), picked);
        assertTrue(activity.isFinishing());
    }
}
