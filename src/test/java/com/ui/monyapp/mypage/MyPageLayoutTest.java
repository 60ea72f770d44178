/*
 * Every test runs with an 800dp screen height. me() makes a fixed user the current user; tap
 * checks that a count label sits inside its frame and that the frame has a size, clicks the frame
 * and builds whichever activity the click started, so tests can chain from page to page. The tests
 * cover the my-page counts and the screens they open, a power-review row's width, the activation
 * rank rows, the profile edit pages and the pouch list's create sheet.
 */
package com.ui.monyapp.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.PowerReviewView;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageEditUserInfoActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPouchListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUserListActivity;
import com.ui.monyapp.mypage.activity.ContentUserActivationActivity;
import com.ui.monyapp.mypage.activity.UserListActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.User;
import me.velmevex.library.sns.behavior.entity.BeautyBehaviorPoint;
import me.velmevex.unpalibrary.BasicDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The my-page header's counts, the activation ranks, the pouch sheet and the profile edit pages can be seen and used. */
@Config(qualifiers = "h800dp")
public class MyPageLayoutTest extends ScreenTest {
    /**
     * Returns the user after setting it as current, so tests can hand the same object to their
     * commands.
     */
    private static User me() {
        User user = new User();
        user.setUuid("me");
        user.setEmail("me@example.com");
        BasicDataManager.getInstance().setCurrentUser(user);
        return user;
    }

    /**
     * Walks the parent chain up to the root and returns true only if frame is a strict ancestor;
     * the view itself does not count.
     */
    private static boolean inside(View view, View frame) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == frame) {
                return true;
            }
        }
        return false;
    }

    /** Taps the frame, which must have a size and hold the count, and opens the screen that the tap asked for. */
    private Activity tap(Activity page, int frameId, int countId, String count) throws Exception {
        View frame = page.findViewById(frameId);
        TextView countView = page.findViewById(countId);
        assertEquals(count, countView.getText().toString());
        assertTrue(inside(countView, frame));
        sized(frame);
        frame.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Loads the class named in the started intent and builds it with that intent, so the
        // caller gets whatever screen the tap chose, such as the follower list for the follower
        // frame.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void myPageCountsSitInTappableFramesThatOpenTheirScreens() throws Exception {
        signIn("me");
        me();
        // followerCount 12, followCount 34 and behaviorPoint 5678 are the numbers the three frames
        // must show, the last grouped as "5,678".
        serve("users/u7.json", "{\"entities\":[{\"uuid\":\"u7\",\"nickname\":\"Mina\",\"followerCount\":12,\"followCount\":34,\"behaviorPoint\":5678}]}");
        serve("users/u7/followers.json", "{\"entities\":[{\"uuid\":\"u8\",\"nickname\":\"Nari\"}]}");
        serve("users/u7/follows.json", "{\"entities\":[{\"uuid\":\"u9\",\"nickname\":\"Yuna\"}]}");
        serve("users/u7/behavior-points.json", "{\"entities\":[{\"type\":\"BeautyBehaviorPoint\",\"reviewBehaviorPoint\":1234,\"sumOfBehaviorPoint\":1300}]}");
        Activity page = open(new CommandOpenMyPageFakeActivity(app, "u7"));
        waitFor(page, "Mina", "5,678");

        waitFor(tap(page, R.id.follower_layout, R.id.follower_count, "12"), "Nari");
        waitFor(tap(page, R.id.following_layout, R.id.following_count, "34"), "Yuna");
        Activity points = tap(page, R.id.behavior_point_layout, R.id.behavior_point_count, "5,678");
        // The points frame opens the activation screen, which shows the served reviewBehaviorPoint
        // 1234 as "1,234".
        assertTrue(points instanceof ContentUserActivationActivity);
        waitFor(points, "1,234");
        // The circle holding the sum of points opens the activation ranks.
        assertTrue(tap(points, R.id.circle_layout, R.id.current_activation_point, "1,300") instanceof UserListActivity);
    }

    @Test
    public void postedPowerReviewRowTakesTheListsWidth() throws Exception {
        signIn("me");
        me();
        serve("users/u7.json", "{\"entities\":[{\"uuid\":\"u7\",\"nickname\":\"Mina\"}]}");
        serve("users/u7/articles.json", "{\"entities\":[{\"verb\":\"powerreview\",\"uuid\":\"r1\",\"title\":\"Velvet tint\","
                + "\"actor\":{\"uuid\":\"u7\",\"nickname\":\"Mina\"},\"resources\":[{\"type\":\"text\",\"content\":\"Lasts all day\"}]}]}");
        Activity page = open(new CommandOpenMyPageFakeActivity(app, "u7"));
        waitFor(page, "Mina");
        // The page's first refresh may come before its lists exist; picking the power-review tab again loads it.
        TabLayout posts = page.findViewById(R.id.tab_layout);
        // Switching away and back fires the tab selection that loads the power-review list.
        posts.getTabAt(1).view.performClick();
        posts.getTabAt(0).view.performClick();

        View[] row = {null};
        // The one-element array lets the lambda keep the row it found while runUntil polls.
        runUntil(() -> (row[0] = powerReviewRow(page.getWindow().getDecorView())) != null);
        // The row must be exactly as wide as its parent list.
        assertEquals(((View) row[0].getParent()).getWidth(), sized(row[0]).getWidth());
    }

    private static View powerReviewRow(View view) {
        // isShown is false if the view or any ancestor is not visible, so rows in hidden pages are
        // skipped; the search is depth-first and returns null when nothing matches.
        if (view instanceof PowerReviewView && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = powerReviewRow(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void activationRankRowsShowTheirPoints() throws Exception {
        signIn("me");
        serve("users.json", "{\"entities\":[{\"uuid\":\"u8\",\"nickname\":\"Nari\",\"behaviorPoint\":4321,\"rank\":2,\"previousRank\":5}]}");
        CommandOpenUserListActivity command = new CommandOpenUserListActivity(app, CommandOpenUserListActivity.Type.ACTIVATION_RANK);
        // An empty BeautyBehaviorPoint picks the point type, which the request must carry as
        // behaviorPointType=beauty.
        command.setBehaviorPoint(new BeautyBehaviorPoint());
        Activity ranks = open(command);

        waitFor(ranks, "Nari", "4321");
        TextView points = find(ranks.getWindow().getDecorView(), "4321");
        // The shown text must be the points format filled with 4321, so the served number goes
        // through that format string.
        assertEquals(String.format(ranks.getString(R.string.user_behavior_point_message_format), 4321), points.getText().toString());
        sized(points);
        // The signed-in user's own rank text must not be VISIBLE; INVISIBLE and GONE both pass.
        assertNotEquals(View.VISIBLE, ranks.findViewById(R.id.my_rank_text).getVisibility());
        assertTrue(server.requests().toString().contains("behaviorPointType=beauty"));
    }

    @Test
    public void profileEditPagesNameTheirChoicesAndListBelowThePictures() throws Exception {
        signIn("me");
        User user = me();
        // Serves an empty list for phone-numbers, so the edit-info page gets an answer for that
        // path.
        serve("phone-numbers.json", "{\"entities\":[]}");
        CommandOpenMyPageShowContentsActivity list = new CommandOpenMyPageShowContentsActivity(app, MyPageDetailedType.EDIT_MY_INFO);
        list.setUser(user);
        list.setIsMyPage(true);
        Activity edit = open(list);
        waitFor(edit, "me@example.com");
        View pictures = sized(edit.findViewById(R.id.profile_image_frame_layout));
        // The list must start at or below the picture frame's bottom, so no row lies under the
        // pictures.
        assertTrue(edit.findViewById(R.id.swipe_layout).getTop() >= pictures.getBottom());

        CommandOpenMyPageEditUserInfoActivity skin = new CommandOpenMyPageEditUserInfoActivity(app, MyPageDetailedType.EDIT_SKIN_TYPE);
        skin.setUser(user);
        Activity skinPage = open(skin);
        // The buttons stand for normal, oily, dry, sensitive and combination skin, in that order.
        int[] names = {R.string.fragment_additional_info_radio_1, R.string.fragment_additional_info_radio_2,
                R.string.fragment_additional_info_radio_3, R.string.fragment_additional_info_radio_5, R.string.fragment_additional_info_radio_4};
        int[] buttons = {R.id.skin_type_1, R.id.skin_type_2, R.id.skin_type_3, R.id.skin_type_4, R.id.skin_type_5};
        // Each toggle's label must equal the string at the same index of names.
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(skinPage.getString(names[i]), ((ToggleButton) skinPage.findViewById(buttons[i])).getText().toString());
        }

        CommandOpenMyPageEditUserInfoActivity passwordCommand = new CommandOpenMyPageEditUserInfoActivity(app, MyPageDetailedType.EDIT_PASSWORD);
        passwordCommand.setUser(user);
        Activity password = open(passwordCommand);
        String current = title(password, R.id.current_password_view);
        // The current-password field's title must differ from both the new and the confirm fields'
        // titles.
        assertFalse(current.equals(title(password, R.id.new_password_view)) || current.equals(title(password, R.id.confirm_password_view)));
    }

    @Test
    public void pouchListsPlusButtonOpensASheetThatMakesTheNamedPouch() throws Exception {
        signIn("me");
        serve("users/me/pouches.json", "{\"entities\":[]}");
        serve("POST/users/me/pouches.json", "{\"entities\":[{\"uuid\":\"po9\",\"name\":\"Travel kit\"}]}");
        CommandOpenPouchListActivity command = new CommandOpenPouchListActivity(app);
        command.setUser(me());
        Activity pouches = open(command);
        waitFor(pouches, app.getString(R.string.empty_pouch_list));

        // Resetting forgets earlier dialogs, so getLatestDialog returns the sheet that the plus
        // button opens.
        ShadowDialog.reset();
        pouches.findViewById(R.id.more_action_item).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText name = sheet.findViewById(R.id.pouch_title_edit_text);
        // The sheet's window is clear, so its content carries its own opaque background.
        assertEquals(255, ((ColorDrawable) ((View) name.getParent()).getBackground()).getAlpha());
        // The sheet is wide enough for its name field's whole hint.
        runUntil(name::isLaidOut);
        // Measures the hint with the field's own paint and compares it with the width left after
        // padding; a 300-pixel hint fits a 340-pixel field with 20 pixels of padding on each side.
        assertTrue(name.getPaint().measureText(name.getHint().toString()) <= name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight());
        name.setText("Travel kit");
        sheet.findViewById(R.id.complete_button).performClick();
        waitFor(pouches, "Travel kit");
        // The list must show the served pouch, and the posted body must carry the typed name.
        assertTrue(server.body("POST /users/me/pouches").contains("Travel kit"));
    }

    private static String title(Activity page, int field) {
        return ((TextView) page.findViewById(field).findViewById(R.id.title_text_view)).getText().toString();
    }
}
