/*
 * Robolectric tests open each my-page screen, serve canned replies for the user and wait for the
 * served text to show. Screens open through their open-activity command, apart from the badge
 * screen, which takes an explicit intent. Several tests set a current user in BasicDataManager
 * first, built by the user helper with only a uuid. Two tests act on the screen. Pouch scrap
 * deletion uses deleteScrapShowing to climb from a title to its row's delete button and confirm. A
 * refused follow must flip the row's User to following at once and back again after the reply.
 */
package com.ui.monyapp.mypage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenContentUserActivationActivity;
import com.ui.monyapp.command.openactivity.CommandOpenContentUserActivationDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageLikeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPouchListActivity;
import com.ui.monyapp.command.openactivity.CommandOpenUserListActivity;
import com.ui.monyapp.mypage.activity.BadgeDetailedActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.User;
import me.velmevex.library.sns.behavior.type.BehaviorType;
import me.velmevex.unpalibrary.BasicDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The my-page screens show what the server gives for the user. */
public class MyPageScreensTest extends ScreenTest {
    /**
     * Builds a User whose only set field is its uuid.
     */
    private static User user(String uuid) {
        User user = new User();
        user.setUuid(uuid);
        return user;
    }

    @Test
    public void pouchListShowsTheUsersServedPouches() throws Exception {
        signIn("me");
        BasicDataManager.getInstance().setCurrentUser(user("me"));
        // The pouches are served under u7, the user given to the command, while the current user
        // stays me. The list must therefore come from the command's user.
        serve("users/u7/pouches.json", "{\"entities\":[{\"uuid\":\"po1\",\"name\":\"Summer kit\",\"count\":4}]}");
        CommandOpenPouchListActivity command = new CommandOpenPouchListActivity(app);
        command.setUser(user("u7"));

        waitFor(open(command), "Summer kit");
    }

    /** Deleting from a pouch: a scrap the server reports removed leaves the list; a refused one stays, and the page says so. */
    @Test
    public void pouchScrapLeavesTheListOnlyWhenTheServerRemovedIt() throws Exception {
        signIn("me");
        BasicDataManager.getInstance().setCurrentUser(user("me"));
        serve("users/me/pouches/po1/scraps.json", "{\"entities\":[{\"type\":\"Question\",\"uuid\":\"q1\",\"title\":\"Best toner for dry skin?\"},"
                + "{\"type\":\"Question\",\"uuid\":\"q2\",\"title\":\"Tint for the office?\"}]}");
        // Only q2's removal is answered; q1's gets the server's 404.
        serve("DELETE/users/me/pouches/po1/scraps/articles/q2.json", "{\"entities\":[{\"isScrap\":false}]}");
        Pouch pouch = new Pouch();
        pouch.setUuid("po1");
        pouch.setName("Summer kit");
        CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(app, MyPageDetailedType.POUCH);
        command.setPouch(pouch);
        // The pouch uuid po1 and the target uuid me together form the scraps path served above.
        command.setTargetUuid("me");
        Activity page = open(command);
        waitFor(page, "Best toner for dry skin?", "Tint for the office?");

        deleteScrapShowing(page, "Best toner for dry skin?");
        // Counting toasts ties each check to one delete. The q1 delete has no served reply, so the
        // fail toast must be the first and only one so far.
        runUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.scrap_delete_fail), ShadowToast.getTextOfLatestToast());

        deleteScrapShowing(page, "Tint for the office?");
        runUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.scrap_delete_success), ShadowToast.getTextOfLatestToast());
        // Idling the main looper lets the list update after the removal before the rows are
        // checked.
        shadowOf(getMainLooper()).idle();
        // Only the row the server confirmed as removed is gone, and the refused one still shows.
        assertFalse(shows(page, "Tint for the office?"));
        assertTrue(shows(page, "Best toner for dry skin?"));
    }

    /** Taps the delete button of the pouch row that shows the title, and confirms. */
    private static void deleteScrapShowing(Activity page, String title) {
        // Climbs from the title's view through its parents until one holds a delete button. The
        // title must lie inside such a row, or the climb leaves the view tree.
        View row = find(page.getWindow().getDecorView(), title);
        while (row.findViewById(R.id.delete) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.delete).performClick();
        // The delete asks for confirmation, and it goes through only when the dialog's confirm
        // button is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.module_confirm_button).performClick();
    }

    @Test
    public void badgeDetailShowsTheServedBadge() throws Exception {
        signIn("me");
        serve("badges/b1.json", "{\"entities\":[{\"uuid\":\"b1\",\"name\":\"First review\",\"description\":\"Wrote a review\",\"isHad\":true}]}");
        // The badge screen takes the badge uuid and the viewed user's uuid as intent extras, with
        // no command.
        Intent intent = new Intent(app, BadgeDetailedActivity.class)
                .putExtra(BadgeDetailedActivity.BUNDLE_BADGE_UUID, "b1")
                .putExtra(BadgeDetailedActivity.BUNDLE_USER_UUID, "u7");

        waitFor(Robolectric.buildActivity(BadgeDetailedActivity.class, intent).setup().get(), "First review", "Wrote a review");
    }

    @Test
    public void activationDetailShowsTheServedMonthlyPoints() throws Exception {
        signIn("me");
        serve("sub-behavior-points.json", "{\"entities\":[{\"yyyyMM\":\"2019.05\",\"behaviorPoint\":12}]}");

        // The month string and the point count must both appear exactly as served.
        waitFor(open(new CommandOpenContentUserActivationDetailActivity(app, BehaviorType.review)), "2019.05", "12");
    }

    @Test
    public void followerListShowsTheServedFollowers() throws Exception {
        signIn("me");
        serve("users/u7/followers.json", "{\"entities\":[{\"uuid\":\"u8\",\"nickname\":\"Mina\"}]}");
        CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(app, MyPageDetailedType.FOLLOWER);
        command.setUser(user("u7"));

        waitFor(open(command), "Mina");
    }

    /** A follow that the server refuses turns the row back to not following. */
    @Test
    public void refusedFollowTurnsTheRowBack() throws Exception {
        signIn("me");
        serve("users/u7/followers.json", "{\"entities\":[{\"uuid\":\"u8\",\"nickname\":\"Mina\",\"isFollow\":false}]}");
        // The follow request gets status 400 with an empty body, so the server refuses it.
        serve("POST/users/me/follows/u8.json", "{}");
        serve("POST/users/me/follows/u8.status", "400");
        CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(app, MyPageDetailedType.FOLLOWER);
        command.setUser(user("u7"));
        Activity page = open(command);
        waitFor(page, "Mina");
        ListView list = page.findViewById(R.id.list_view);
        // The first item after the list's headers is Mina's User. The test keeps that object to
        // watch its follow flag.
        User mina = (User) list.getItemAtPosition(list.getHeaderViewsCount());

        page.findViewById(R.id.follow_button_view).performClick();
        // The tap sets the flag to following before any reply arrives. The 400 reply must then
        // turn it back.
        assertTrue(mina.getIsFollow());
        runUntil(() -> !mina.getIsFollow());
        assertTrue(server.requests().contains("POST /users/me/follows/u8"));
    }

    @Test
    public void activationShowsTheUsersServedPoints() throws Exception {
        signIn("me");
        BasicDataManager.getInstance().setCurrentUser(user("me"));
        serve("users/u7/behavior-points.json", "{\"entities\":[{\"type\":\"BeautyBehaviorPoint\",\"reviewBehaviorPoint\":1234}]}");

        // The served review points of 1234 must show formatted as 1,234.
        waitFor(open(new CommandOpenContentUserActivationActivity(app, "u7")), "1,234");
    }

    @Test
    public void blockedUserListShowsTheServedBlockedUsers() throws Exception {
        signIn("me");
        serve("users/me/block-users.json", "{\"entities\":[{\"uuid\":\"u8\",\"nickname\":\"Mina\"}]}");

        waitFor(open(new CommandOpenUserListActivity(app, CommandOpenUserListActivity.Type.MESSAGE_BLOCKED_USER)), "Mina");
    }

    @Test
    public void likePageShowsTheUsersServedLikedBrands() throws Exception {
        signIn("me");
        serve("users/u7/likes.json", "{\"entities\":[{\"type\":\"Brand\",\"uuid\":\"b1\",\"brandName\":\"Rose Lab\"}]}");
        CommandOpenMyPageLikeActivity command = new CommandOpenMyPageLikeActivity(app);
        command.setType(MyPageDetailedType.LIKE_BRAND_PRODUCT);
        command.setUserUuid("u7");

        waitFor(open(command), "Rose Lab");
        // The LIKE_BRAND_PRODUCT type must ask the server for likeType=brands, which the check
        // finds in the text of the request list.
        assertTrue(server.requests().toString().contains("likeType=brands"));
    }

    @Test
    public void userPageShowsTheServedUser() throws Exception {
        signIn("me");
        BasicDataManager.getInstance().setCurrentUser(user("me"));
        serve("users/u7.json", "{\"entities\":[{\"uuid\":\"u7\",\"nickname\":\"Mina\",\"intro\":\"Loves tints\"}]}");

        waitFor(open(new CommandOpenMyPageFakeActivity(app, "u7")), "Mina");
    }

    @Test
    public void emptyPouchAndBlockedListsSaySo() throws Exception {
        signIn("me");
        BasicDataManager.getInstance().setCurrentUser(user("me"));
        // Both lists are served empty, and each screen must show its own empty message. The pouch
        // list is opened for me, who is also the current user.
        serve("users/me/pouches.json", "{\"entities\":[]}");
        serve("users/me/block-users.json", "{\"entities\":[]}");
        CommandOpenPouchListActivity command = new CommandOpenPouchListActivity(app);
        command.setUser(user("me"));

        waitFor(open(command), app.getString(R.string.empty_pouch_list));
        waitFor(open(new CommandOpenUserListActivity(app, CommandOpenUserListActivity.Type.MESSAGE_BLOCKED_USER)),
                app.getString(R.string.empty_blocked_user_list_msg));
    }
}
