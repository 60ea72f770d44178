/*
 * Opens UserActivity in MODE_JOIN and taps the link beside the service-terms box, then carries the
 * activity result back by hand. The recorded request must target JoinAgreementActivity. That
 * screen is built from the recorded intent, loads the locale's terms URL and shows the agree
 * title. Its agree button must finish it with RESULT_OK. Passing that result back through
 * receiveResult is what must tick the box, since activities built separately in Robolectric get no
 * results unless the test delivers them.
 */
package com.ui.monyapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.account.activity.JoinAgreementActivity;
import com.ui.monyapp.account.activity.UserActivity;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.unpalibrary.implement.aws.ParseDef;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** From the join's terms step, a terms text opens in its own screen, and agreeing there ticks its box. */
public class JoinTermsTest extends ScreenTest {

    @Test
    public void agreeingToTheServiceTermsTicksTheirBox() {
        UserActivity join = Robolectric.buildActivity(UserActivity.class,
                new Intent(app, UserActivity.class).putExtra(UserActivity.KEY_MODE, UserActivity.MODE_JOIN)).setup().get();
        CheckBox box = join.findViewById(R.id.access_terms_check_box);
        assertFalse(box.isChecked());

        join.findViewById(R.id.show_access_terms).performClick();
        // The for-result record keeps the request code with the intent, which is needed to hand
        // the answer back.
        ShadowActivity.IntentForResult request = shadowOf(join).getNextStartedActivityForResult();
        assertEquals(JoinAgreementActivity.class.getName(), request.intent.getComponent().getClassName());

        JoinAgreementActivity terms = Robolectric.buildActivity(JoinAgreementActivity.class, request.intent).setup().get();
        // The expected URL comes from the same ParseDef call with the stored locale, so the test
        // follows whatever locale is set.
        String url = ParseDef.getServiceTextUrl(QoopicPreferences.getLocale(join));
        assertEquals(url, shadowOf((android.webkit.WebView) terms.findViewById(R.id.content_web_view)).getLastLoadedUrl());
        assertEquals(join.getString(R.string.join_agree_term), ((TextView) terms.findViewById(R.id.title_text_view)).getText().toString());

        terms.findViewById(R.id.agree_button).performClick();
        assertTrue(terms.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());

        // receiveResult looks up the request code of the original intent and calls the join
        // screen's onActivityResult with it.
        shadowOf(join).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(terms).getResultIntent());
        assertTrue(box.isChecked());
    }
}
