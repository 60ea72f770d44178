/*
 * Opens the settings screen in its settings, account and version modes through the app's command,
 * after signing in. It checks that each row is laid out with a non-zero size and carries its
 * string label, and that a tap does the row's job: clearing search words asks for confirmation and
 * then shows a toast, the push row shows the server's answer in a one-button alert, and the
 * version row starts the served store link. Each test first writes the JSON the screen will
 * request, then opens the screen, then drives the main looper until the expected text, request or
 * dialog appears.
 */
package com.ui.monyapp.setup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.setup.activity.SetupActivity;
import com.ui.monyapp.setup.etc.SetupType;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.velmevex.unpalibrary.BasicDataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings rows show with their labels where a finger can reach them, and a tap does the row's job. */
public class SetupLayoutTest extends ScreenTest {

    /**
     * Signs in before opening so the screen starts as a logged-in user's. Idling the main looper
     * afterwards lets posted start-up and layout work run before the caller inspects any view.
     */
    private SetupActivity setup(SetupType type) throws Exception {
        signIn("me");
        SetupActivity setup = open(new CommandOpenSetupActivity(app, type));
        shadowOf(getMainLooper()).idle();
        return setup;
    }

    /** The words that the tree shows. */
    private static List<String> shownTexts(View view, List<String> out) {
        // A view counts only when isShown, so a TextView under a hidden parent is skipped, and
        // empty texts are dropped. ScreenTest.texts, by contrast, keeps empty texts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // The walk is depth-first, so the list keeps layout order; for the push alert that puts
        // the message before the button's word.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void rowsShowTheirLabelsAndClearingTheSearchWordsAsksFirst() throws Exception {
        SetupActivity setup = setup(SetupType.SETUP);
        // The texts are awaited one after another, and each gets its own 15-second limit in
        // runUntil.
        waitFor(setup, "환경설정", "최근검색내역 삭제", "메모리 데이터 삭제", "탈퇴");
        // rows and labels are parallel arrays: label i must appear somewhere inside row i, and
        // each row must be shown with a non-zero width and height.
        int[] rows = {R.id.menu_item_receive_push_message, R.id.menu_item_clear_search_keyword_view,
                R.id.menu_item_clear_cache_view, R.id.menu_item_drop_out_view};
        int[] labels = {R.string.setup_receive_push_text, R.string.setup_clear_search_keyword_title,
                R.string.setup_clear_cache_title, R.string.setup_drop_out_title};
        for (int i = 0; i < rows.length; i++) {
            View row = setup.findViewById(rows[i]);
            sized(row);
            assertNotNull(find(row, setup.getString(labels[i])));
        }

        setup.findViewById(R.id.menu_item_clear_search_keyword_view).performClick();
        // getLatestDialog gives the dialog that the click just opened, and its message view must
        // hold the clear-search question.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(setup.getString(R.string.clear_search_keyword_message),
                ((TextView) ask.findViewById(R.id.dialog_module_message)).getText().toString());
        // Confirming must both close the dialog and raise the completion toast.
        ask.findViewById(R.id.module_confirm_button).performClick();
        assertFalse(ask.isShowing());
        assertEquals(setup.getString(R.string.clear_search_keyword_complete_message), ShadowToast.getTextOfLatestToast());
    }

    /** The account page names itself and its rows in words. */
    @Test
    public void accountPageNamesItsRowsInWords() throws Exception {
        waitFor(setup(SetupType.ACCOUNT), "계정 설정", "로그아웃", "탈퇴");
    }

    /** The push row asks the server; its answer comes in an alert with one worded button, which closes it. */
    @Test
    public void pushRowAsksTheServerAndAnswersInASingleAlert() throws Exception {
        String device = BasicDataManager.getInstance().getDeviceId();
        // The PUT answer is written before the screen opens; its one entity carries this device's
        // id with enable set to true.
        serve("PUT/devices/" + device + ".json", "{\"entities\":[{\"uuid\":\"" + device + "\",\"enable\":true}]}");
        SetupActivity setup = setup(SetupType.SETUP);
        // The start-up request for this device and a toast must both have arrived before the row
        // is tapped, so the tap's effects are not mixed with start-up work.
        runUntil(() -> server.requests().contains("GET /devices/" + device));
        runUntil(() -> ShadowToast.getLatestToast() != null);

        setup.findViewById(R.id.menu_item_receive_push_message).performClick();
        String avail = setup.getString(R.string.setup_enable_push_avail);
        // The tap's answer is awaited as a showing dialog whose window holds the push-available
        // text. The switch must then be on, which agrees with the served enable value.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), avail) != null);
        assertTrue(((SwitchCompat) setup.findViewById(R.id.receive_push_message_switch_button)).isChecked());

        Dialog alert = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        // The alert's visible words must be exactly the message and the confirm word, in that
        // order, so there is no title and no second button.
        assertEquals(Arrays.asList(avail, setup.getString(R.string.confirm)), shownTexts(alert.getWindow().getDecorView(), new ArrayList<>()));
        View ok = alert.findViewById(R.id.module_confirm_button);
        sized(ok);
        ok.performClick();
        assertFalse(alert.isShowing());
    }

    /** The version page's row (the code's click target) shows with its text and the "new" badge. */
    @Test
    public void versionRowShowsTheLatestVersionWithItsBadge() throws Exception {
        // The served current version and update link feed the version page, and the link is what
        // the row's tap must open.
        serve("appinfos/play_store.json", "{\"entities\":[{\"currentVersion\":\"9.1.0\",\"updateUrl\":\"https://store.example/app\"}]}");
        SetupActivity setup = setup(SetupType.VERSION);
        waitFor(setup, setup.getString(R.string.setup_version_info_fragment_update_version_title_string));
        // An extra idle lets the layout pass run after the title shows, so the sizes checked below
        // are measured values.
        shadowOf(getMainLooper()).idle();

        sized(setup.findViewById(R.id.latest_version_layout));
        sized(setup.findViewById(R.id.setup_new_icon));
        setup.findViewById(R.id.latest_version_layout).performClick();
        // The link is read from the data of the next intent the activity started.
        assertEquals("https://store.example/app", shadowOf(setup).getNextStartedActivity().getDataString());
    }
}
