/*
 * Walks the settings screen's drop-out path: tap the drop-out row, answer the served
 * questionnaire, confirm in the account dialog, then read the server's ordered request log. One
 * test picks a plain answer and expects the survey post right before the unregister post. The
 * other picks an answer that needs typed text, serves an error for the survey post, and expects
 * the failure toast and no unregister call. Dialogs are found by fragment tags equal to their
 * classes' simple names.
 */
package com.ui.monyapp.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.UserAccountManager;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.setup.activity.SetupActivity;
import com.ui.monyapp.setup.etc.SetupDropOutUserInputDialog;
import com.ui.monyapp.setup.etc.SetupType;
import com.ui.monyapp.setup.fragment.SetupDropOutQuestionnaireFragment;
import com.ui.monyapp.testing.ScreenTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's drop-out questionnaire: the chosen answer, or the reason typed for it, goes out before the drop-out. */
public class SetupPagesTest extends ScreenTest {

    /**
     * Waits until a fragment with the tag exists and has built its view, because getView is null
     * before the view is created. The cast means a fragment under that tag that is not a
     * DialogFragment would throw.
     */
    private static DialogFragment dialog(SetupActivity setup, String tag) {
        runUntil(() -> setup.getSupportFragmentManager().findFragmentByTag(tag) != null
                && setup.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (DialogFragment) setup.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void chosenDropOutAnswerIsSentWithTheDropOut() throws Exception {
        signIn("me");
        // Two check-type answers are served, so the list has a row to pick at position 1.
        serve("unregister-survey.json", "{\"entities\":[{\"question\":\"Why do you leave?\",\"answers\":["
                + "{\"type\":\"check\",\"answerNumber\":1,\"title\":\"Too many ads\"},"
                + "{\"type\":\"check\",\"answerNumber\":2,\"title\":\"Found another app\"}]}]}");
        // Both posts are answered with an empty JSON object that carries no status code.
        serve("POST/unregister-survey/me.json", "{}");
        serve("POST/unregister.json", "{}");
        SetupActivity setup = open(new CommandOpenSetupActivity(app, SetupType.SETUP));

        setup.findViewById(R.id.menu_item_drop_out_view).performClick();
        DialogFragment questionnaire = dialog(setup, SetupDropOutQuestionnaireFragment.class.getSimpleName());
        ListView answers = questionnaire.getView().findViewById(R.id.listView);
        runUntil(() -> answers.getAdapter() != null);
        assertTrue(find(questionnaire.getView(), "Why do you leave?") != null);
        answers.performItemClick(null, 1, 1);

        // The confirm dialog is awaited in the same way as the questionnaire, and then its
        // positive button is tapped.
        dialog(setup, UserAccountManager.class.getSimpleName()).getView().findViewById(R.id.account_positive_button).performClick();
        runUntil(() -> server.requests().contains("POST /unregister"));

        // The chosen answer goes out as the survey, before the account is removed.
        List<String> sent = server.requests();
        // Requests are logged in order, so the survey post must be second to last, just before the
        // unregister post that ended the wait.
        assertEquals("POST /unregister-survey/me", sent.get(sent.size() - 2));
    }

    @Test
    public void typedReasonIsSentAndARefusedSurveyKeepsTheAccount() throws Exception {
        signIn("me");
        // A single description-type answer, number 3; picking it opens a dialog that asks for
        // typed text.
        serve("unregister-survey.json", "{\"entities\":[{\"question\":\"Why do you leave?\",\"answers\":["
                + "{\"type\":\"description\",\"answerNumber\":3,\"title\":\"Other reason\"}]}]}");
        // The survey post is given an error body, and a 400 entry is written next to it under the
        // same path.
        serve("POST/unregister-survey/me.json", "{\"status_code\":1000,\"status_descrption\":\"Refused\"}");
        serve("POST/unregister-survey/me.status", "400");
        SetupActivity setup = open(new CommandOpenSetupActivity(app, SetupType.SETUP));

        setup.findViewById(R.id.menu_item_drop_out_view).performClick();
        ListView answers = dialog(setup, SetupDropOutQuestionnaireFragment.class.getSimpleName()).getView().findViewById(R.id.listView);
        runUntil(() -> answers.getAdapter() != null);
        // Position 0 is the only answer, and picking it must open the reason dialog awaited next.
        answers.performItemClick(null, 0, 0);
        DialogFragment reason = dialog(setup, SetupDropOutUserInputDialog.class.getSimpleName());
        ((EditText) reason.getView().findViewById(R.id.user_input_edit_text)).setText("Too slow");
        reason.getView().findViewById(R.id.confirm_button).performClick();

        dialog(setup, UserAccountManager.class.getSimpleName()).getView().findViewById(R.id.account_positive_button).performClick();
        String failed = setup.getString(R.string.setup_account_info_fragment__drop_out_fail);
        // The test waits on the failure toast rather than on a request, because no unregister
        // request should ever arrive.
        runUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(server.requests().contains("POST /unregister-survey/me"));
        assertFalse(server.requests().contains("POST /unregister"));
        // The survey body is parsed as JSON, and its first selected answer must carry number 3 and
        // the typed reason.
        JsonNode answer = new ObjectMapper().readTree(server.body("POST /unregister-survey/me")).get("selectedAnswers").get(0);
        assertEquals(3, answer.get("answerNumber").asInt());
        assertEquals("Too slow", answer.get("description").asText());
    }
}
