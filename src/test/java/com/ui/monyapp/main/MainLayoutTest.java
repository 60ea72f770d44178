/*
 * Checks layout rather than data. shown finds the visible view with an id by a breadth-first walk,
 * and assertSized uses it to fail when a view is hidden or has no width or height. Tab cases start
 * from MainTabsTest.mainTab and switch tabs with MainTabsTest.click; screen cases open through
 * commands. The loading cases wait for the advertisements request and for progress_layout to go
 * before asserting, since the loading views clear only after loading.
 */
package com.ui.monyapp.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenBrandReviewActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentSearchMainActivity;
import com.ui.monyapp.command.openactivity.CommandOpenDownloadableImageActivity;
import com.ui.monyapp.command.openactivity.CommandOpenShowAllSaleInfoActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;

import me.velmevex.library.entity.object.ImageObject;

import org.junit.Test;

/** The earlier main screen's tabs show their bars and the views that the code listens on, with a size, where a person can tap them. */
public class MainLayoutTest extends ScreenTest {
    /** The shown view with the id under root, or null: hidden tabs hold views with the same ids. */
    static View shown(View root, int id) {
        // Breadth-first from root: the queue holds views still to check, and the first shown match
        // is returned.
        ArrayDeque<View> left = new ArrayDeque<>(Collections.singleton(root));
        while (!left.isEmpty()) {
            View view = left.poll();
            // isShown also needs every ancestor to be visible, so a matching id inside a hidden
            // tab is skipped and the walk goes on.
            if (view.getId() == id && view.isShown()) {
                return view;
            }
            // Only a ViewGroup has children; a plain View ends its branch.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                left.add(((ViewGroup) view).getChildAt(i));
            }
        }
        // Null when no shown view has the id, including when only hidden views carry it.
        return null;
    }

    /** Fails unless each id names a shown view of the activity that measures more than 0 px both ways. */
    public static void assertSized(Activity activity, int... ids) {
        Resources res = activity.getResources();
        for (int id : ids) {
            View view = shown(activity.getWindow().getDecorView(), id);
            // The message names the view by its resource entry name, for example "unpa_logo is not
            // shown".
            assertNotNull(res.getResourceEntryName(id) + " is not shown", view);
            sized(view);
        }
    }

    @Test
    public void noMainTabShowsAnEmptyNoticeBar() {
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_REVIEW_HOME);
        // Visits every tab position from REVIEW_HOME to MY_UNPA inclusive, which relies on the
        // positions being consecutive ints in that order.
        for (int tab = MainTabView.MAIN_TAB_POSITION_REVIEW_HOME; tab <= MainTabView.MAIN_TAB_POSITION_MY_UNPA; tab++) {
            MainTabsTest.click(main, R.id.main_tab_layout, tab);
            assertFalse("tab " + tab, main.findViewById(R.id.notice_view).isShown());
        }
    }

    @Test
    public void mainTabsShowTheirToolbarButtonsAndPagesWithASize() {
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_REVIEW_HOME);
        assertSized(main, R.id.unpa_logo, R.id.search_text_view_selector, R.id.search_image_selector, R.id.cart_notification_layout,
                R.id.sliding_tabs, R.id.review_main_home_pager);

        // Tab 1 of the sliding tabs is the page expected to show the review write button.
        MainTabsTest.click(main, R.id.sliding_tabs, 1);
        assertSized(main, R.id.review_write_popup_button);

        MainTabsTest.click(main, R.id.main_tab_layout, MainTabView.MAIN_TAB_POSITION_EVENT);
        assertSized(main, R.id.unpa_logo, R.id.cart_notification_layout, R.id.event_main_home_pager, R.id.offerwall_popup_button);
    }

    @Test
    public void myUnpaTabShowsItsToolbarAndProfileButtonsWithASize() throws IOException {
        serve("users/me.json", "{\"entities\":[{\"type\":\"User\",\"uuid\":\"me\",\"nickname\":\"Mina\"}]}");
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_MY_UNPA);
        // The profile buttons are checked only after the served nickname shows, so the user has
        // loaded first.
        MainTabsTest.waitForRow(main, "Mina", server);

        assertSized(main, R.id.toolbar_alert_action_item, R.id.toolbar_message_action_item, R.id.toolbar_settings_action_item,
                R.id.btn_profile_setting_layout, R.id.behavior_point_layout, R.id.following_layout, R.id.follower_layout,
                R.id.unpa_point_layout, R.id.attendance_button, R.id.referral_button, R.id.year_tab_layout);
    }

    @Test
    public void saleInfoRowsCanBeTapped() throws Exception {
        signIn("me");
        serve("users/me/saleinfos.json", "{\"entities\":[{\"uuid\":\"s1\",\"name\":\"Spring sale\",\"saleType\":\"thirty\"}]}");

        Activity sales = open(new CommandOpenShowAllSaleInfoActivity(app));
        waitFor(sales, "Spring sale");
        // Waiting until no layout is pending makes the sale row's size final before it is
        // measured.
        runUntil(() -> !sales.getWindow().getDecorView().isLayoutRequested());
        assertSized(sales, R.id.root_layout);
    }

    @Test
    public void imageDownloadButtonShowsOnlyWithItsArea() throws Exception {
        // Opens the image twice, first not downloadable and then downloadable, so the button must
        // be hidden once and shown with a size once.
        for (boolean downloadable : new boolean[] {false, true}) {
            CommandOpenDownloadableImageActivity command = new CommandOpenDownloadableImageActivity(app, new ImageObject("img-8"));
            command.setDownloadable(downloadable);
            Activity image = open(command);
            // Idles the main looper so that posted work runs before isShown is read.
            shadowOf(getMainLooper()).idle();

            assertEquals(downloadable, image.findViewById(R.id.download_button_layout).isShown());
            if (downloadable) {
                assertSized(image, R.id.download_button_layout);
            }
        }
    }

    @Test
    public void eventPagesSayNothingIsThereOnlyAfterAnEmptyLoad() throws IOException {
        serve("plusevents.json", "{\"entities\":[{\"type\":\"PlusEvent\",\"uuid\":\"e1\",\"title\":\"Summer tint event\"}]}");
        serve("advertisements.json", "{\"entities\":[]}");
        MainActivity main = MainTabsTest.mainTab(MainTabView.MAIN_TAB_POSITION_EVENT);
        MainTabsTest.waitForRow(main, "Summer tint event", server);
        // With one event served, the empty message must not show on the first page.
        assertFalse(shows(main, main.getString(R.string.main_tab_list_empty_msg)));

        // Tab 2 of the sliding tabs gets nothing served, so after its load it must show the empty
        // plus-review message.
        MainTabsTest.click(main, R.id.sliding_tabs, 2);
        waitFor(main, main.getString(R.string.empty_plus_review_message));
    }

    /** Waits for the page's ads to be asked for and its loading view to go; fails if its bar or loading text still shows or the list has no size. */
    private void assertLoadedWithoutLoadingView(Activity page, int loadingText, int list) {
        // Waiting for the advertisements request first means the progress_layout wait starts only
        // after loading has begun.
        runUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /advertisements?")));
        runUntil(() -> shown(page.getWindow().getDecorView(), R.id.progress_layout) == null);

        // The bar and the loading text are each checked on their own, apart from progress_layout.
        assertNull(shown(page.getWindow().getDecorView(), R.id.progressBar));
        assertFalse(shows(page, page.getString(loadingText)));
        assertSized(page, list);
    }

    @Test
    public void brandSearchHidesItsLoadingViewOnceTheBrandsShow() throws Exception {
        signIn("me");
        serve("all-brands.json", "{\"version\":3,\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Moss Co\"}]}");
        Activity page = open(new CommandOpenBrandReviewActivity(app));
        waitFor(page, "Moss Co");
        assertLoadedWithoutLoadingView(page, R.string.recommend_brand_list_loading, R.id.brand_list);
    }

    @Test
    public void contentSearchHidesItsLoadingViewOnceTheCategoriesAndBannersLoad() throws Exception {
        signIn("me");
        serve("categories-new.json", "{\"entities\":[{\"categories\":[{\"number\":2,\"name\":\"Makeup\",\"next\":[{\"number\":21,\"name\":\"Lip\"}]}]}]}");
        Activity search = open(new CommandOpenContentSearchMainActivity(app));
        waitFor(search, "Makeup");
        assertLoadedWithoutLoadingView(search, R.string.banner_list_loading, R.id.list_view);
    }
}
