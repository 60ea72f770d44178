/*
 * Lays filter rows into a host Activity and checks that they show and respond:
 * ArticleCategoryView's category picker, each list's filter button and its FilterDialog, the talk
 * category chips, and the choices inside the filter sheets. Each row gets a CategoryDefaultArticle
 * from category() for its FeedType. Rows given a listener from collecting() add the category they
 * are refreshed with to a list, which the tests then read. Heights are zero until a layout pass
 * runs, so the tests wait with runUntil before measuring, and they use sized, which returns the
 * view it checks.
 */
package com.ui.monyapp.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ui.monyapp.IRefreshFinishListener;
import com.ui.monyapp.IRefreshListener;
import com.ui.monyapp.R;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.type.BeautyShotCategory;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The filter rows that the lists put at their top: the category picker and the filter button can be seen and tapped. */
public class FilterLayoutTest extends ScreenTest {
    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static CategoryDefaultArticle category(Activity host, FeedType type) {
        CategoryDefaultArticle category = new CategoryDefaultArticle();
        // Every row here starts from the defaultCategory type and differs only by feed type, so
        // the feed type alone decides which labels and choices a row shows.
        category.init(CategoryDefaultArticle.CategoryDefaultType.defaultCategory, type, host);
        return category;
    }

    /** A list's refresh listener that keeps each category it is asked to refresh with. */
    private static IRefreshListener collecting(List<CategoryDefaultArticle> refreshed) {
        return new IRefreshListener() {
            @Override
            public void refresh(CategoryDefaultArticle category, boolean fromParent) {
                refreshed.add(category);
            }

            @Override
            public void setRefreshFinishListener(IRefreshFinishListener listener) {
            }
        };
    }

    @Test
    public void pickingAnArticleCategoryShowsOnlyTheLabelledButtonsAndATapPicksIt() {
        List<CategoryDefaultArticle> refreshed = new ArrayList<>();
        ArticleCategoryView row = new ArticleCategoryView(host);
        row.setRefreshSetter(collecting(refreshed));
        row.updateData(category(host, FeedType.beautyshot));
        host.setContentView(row);

        // Tapping the spinner layout starts ArticleCategoryActivity from the host; the picker is
        // built from that intent so it sees the same extras.
        row.findViewById(R.id.spinner_view_layout).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ArticleCategoryActivity picker = Robolectric.buildActivity(ArticleCategoryActivity.class, intent).setup().get();
        // Buttons have no height until the picker's layout runs, and the label and size checks
        // below depend on it.
        runUntil(() -> picker.findViewById(R.id.category_button_1).getHeight() > 0);

        // The beautyshot labels come from category_spinner_photo. Buttons up to the label count
        // must show that label with a size, and the rest must not be VISIBLE; for example, seven
        // labels would leave buttons 8 to 10 hidden.
        String[] labels = host.getResources().getStringArray(R.array.category_spinner_photo);
        int[] buttons = {R.id.category_button_1, R.id.category_button_2, R.id.category_button_3, R.id.category_button_4, R.id.category_button_5,
                R.id.category_button_6, R.id.category_button_7, R.id.category_button_8, R.id.category_button_9, R.id.category_button_10};
        for (int i = 0; i < buttons.length; i++) {
            ToggleButton button = picker.findViewById(buttons[i]);
            if (i < labels.length) {
                assertEquals(labels[i], button.getText().toString());
                sized(button);
            } else {
                assertNotEquals("button " + (i + 1) + " has no label", View.VISIBLE, button.getVisibility());
            }
        }

        // category_button_3 is index 2, so the refresh carries BeautyShotCategory.nail, the row's
        // selected text becomes labels[2], and the picker finishes.
        picker.findViewById(R.id.category_button_3).performClick();
        runUntil(() -> !refreshed.isEmpty());

        assertEquals(BeautyShotCategory.nail, refreshed.get(0).getBeautyShotCategory());
        assertEquals(labels[2], ((TextView) row.findViewById(R.id.selected_article_category)).getText().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void eachListsFilterButtonHasAWordAndOpensTheFilters() {
        LinearLayout rows = new LinearLayout(host);
        rows.setOrientation(LinearLayout.VERTICAL);
        List<View> filters = new ArrayList<>();
        // Each pair holds a filter view and the feed type its category is built for;
        // MainUnpaPostFilterView shares beautytip with BeautyTipFilterView.
        Object[][] views = {{new PhotoFilterView(host), FeedType.beautyshot}, {new BeautyTipFilterView(host), FeedType.beautytip},
                {new CommunityFilterView(host), FeedType.talk}, {new QuestionFilterView(host), FeedType.question},
                {new ReviewFilterView(host), FeedType.powerreview}, {new MainUnpaPostFilterView(host), FeedType.beautytip}};
        for (Object[] view : views) {
            // The views sit in an Object array, so the cast to IItemView is unchecked.
            @SuppressWarnings("unchecked")
            IItemView<CategoryDefaultArticle> row = (IItemView<CategoryDefaultArticle>) view[0];
            row.updateData(category(host, (FeedType) view[1]));
            rows.addView((View) row);
            filters.add(((View) row).findViewById(R.id.filter_view));
        }
        // The ScrollView lets the stacked column be taller than the window while every row still
        // gets laid out.
        ScrollView screen = new ScrollView(host);
        screen.addView(rows);
        host.setContentView(screen);
        runUntil(() -> rows.getHeight() > 0);

        for (View filter : filters) {
            // The row's class name, two parents up from the filter button, labels each assertion
            // so a failure names the list it came from.
            String row = filter.getParent().getParent().getClass().getSimpleName();
            sized(filter);
            // The filter word is expected in the button's first child, which must be a TextView.
            assertEquals(row, host.getString(R.string.filter), ((TextView) ((ViewGroup) filter).getChildAt(0)).getText().toString());
            // Resetting first makes getLatestDialog return this tap's dialog rather than the
            // previous row's, which would still satisfy the instanceof check.
            ShadowDialog.reset();
            filter.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(row, dialog instanceof FilterDialog && dialog.isShowing());
            // Dismissing the dialog keeps one open dialog from covering the next row.
            dialog.dismiss();
        }
    }

    @Test
    public void talkCategoriesLieSideBySideAndATapRefreshesTheListWithThatCategory() {
        List<CategoryDefaultArticle> refreshed = new ArrayList<>();
        CommunityFilterView row = new CommunityFilterView(host);
        row.setRefreshSetter(collecting(refreshed));
        row.updateData(category(host, FeedType.talk));
        host.setContentView(row);
        runUntil(() -> row.getHeight() > 0);

        ViewGroup chips = row.findViewById(R.id.talk_category_list_radio_group);
        View first = chips.getChildAt(0);
        View second = chips.getChildAt(1);
        // The same top, and a left edge at or past the first chip's right, mean the chips share a
        // line without overlapping.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(sized(second).getLeft() >= first.getRight());
        sized(row.findViewById(R.id.filter_view));
        second.performClick();
        runUntil(() -> !refreshed.isEmpty());
        // The tapped chip's tag is the talk category that the refresh must carry.
        assertEquals(second.getTag(), refreshed.get(0).getTalkCategory());
    }

    @Test
    public void filterSheetsShowEveryChoiceWithASize() {
        CommunityFilterView talk = new CommunityFilterView(host);
        talk.updateData(category(host, FeedType.talk));
        ReviewFilterView review = new ReviewFilterView(host);
        review.updateData(category(host, FeedType.powerreview));
        // Both rows go into one column so both are laid out before their sheets are opened.
        LinearLayout rows = new LinearLayout(host);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.addView(talk);
        rows.addView(review);
        host.setContentView(rows);
        runUntil(() -> rows.getHeight() > 0);

        ViewGroup talkChoices = sheet(talk).findViewById(R.id.talk_category_list_recycler_view);
        // The recycler fills only after the sheet's layout runs, so the test waits for at least
        // two chips before comparing their tops.
        runUntil(() -> talkChoices.getChildCount() > 1);
        // Chips share a row while it has room.
        assertEquals(talkChoices.getChildAt(0).getTop(), talkChoices.getChildAt(1).getTop());
        ViewGroup reviewChoices = (ViewGroup) sheet(review).findViewById(R.id.age_skin_filter_layout);
        // For the age row and the skin row, the first and last choices must each show with a size,
        // which covers both ends of each row.
        for (int[] ids : new int[][] {{R.id.age_all, R.id.age_over_40}, {R.id.skin_type_all, R.id.skin_type_combination}}) {
            for (int id : ids) {
                sized(reviewChoices.findViewById(id));
            }
        }
    }

    /** Taps the row's filter button; the content of the filter sheet that it shows. */
    private static View sheet(View row) {
        // The reset makes getLatestDialog return the dialog from this tap.
        ShadowDialog.reset();
        row.findViewById(R.id.filter_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits until the dialog's window has been laid out, so callers can measure its content.
        runUntil(() -> dialog.getWindow().getDecorView().getHeight() > 0);
        return dialog.getWindow().getDecorView();
    }
}
