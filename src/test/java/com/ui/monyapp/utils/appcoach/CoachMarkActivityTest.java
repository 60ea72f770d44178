/*
 * Opens the coach-mark screen in HOME mode through its open command and inspects the review
 * button's description. The text must equal the description string and carry exactly one
 * StyleSpan, and that span must be bold and cover exactly the highlight string. Clicking the close
 * button must move the activity from not finishing to finishing.
 */
package com.ui.monyapp.utils.appcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenAppCoachActivity;
import com.ui.monyapp.testing.ScreenTest;

import org.junit.Test;

/** The home coach marks explain the controls with their key words in bold, and close on the button. */
public class CoachMarkActivityTest extends ScreenTest {

    @Test
    public void homeCoachMarksBoldTheirKeyWordsAndClose() throws Exception {
        CoachMarkActivity coach = open(new CommandOpenAppCoachActivity(app, AppCoachConfig.CoachMode.HOME));

        TextView review = coach.findViewById(R.id.review_button_description_text_view);
        assertEquals(coach.getString(R.string.home_coach_mark_review_button_description), review.getText().toString());
        Spanned text = (Spanned) review.getText();
        // Asking for StyleSpan across the whole length catches every styled range; a second range
        // or a missing one fails the count below before the style and range are compared.
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Typeface.BOLD, spans[0].getStyle());
        String highlight = coach.getString(R.string.home_coach_mark_review_button_description_highlight);
        assertEquals(highlight, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());

        assertFalse(coach.isFinishing());
        coach.findViewById(R.id.close_button).performClick();
        assertTrue(coach.isFinishing());
    }
}
