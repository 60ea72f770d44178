/*
 * Runs on a screen 2000dp tall and covers three flows. The cancel completion page is opened with a
 * Cancel and an action, and it leads on to the cancel detail. The mobile check and the CheckPlus
 * check are each built with Robolectric and fed input or a finished page. Their results reach an
 * AuthenticationManager, whose listener writes each one to a list as the success flag and the
 * number. The mobile check asks the server for a code and confirms it. CheckPlus fetches encoded
 * data, loads it in a WebView, and fetches the phone number on the success page.
 */
package com.ui.monyapp.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelCompletedActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelReturningDetailActivity;
import com.ui.monyapp.commerce.activity.GoodsOrderCancelListDetailActivity;
import com.ui.monyapp.commerce.manager.AuthenticationManager;
import com.ui.monyapp.commerce.util.CheckPlusActivity;
import com.ui.monyapp.commerce.util.MobileAuthenticationActivity;
import com.ui.monyapp.testing.ScreenTest;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.library.entity.def.JobDef;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The cancel completion page and the two phone checks that the payment and my page screens start. */
@Config(qualifiers = "h2000dp")
public class CommerceCheckScreensTest extends ScreenTest {

    @Test
    public void cancelCompletionLeadsToTheCancelDetail() throws Exception {
        Cancel cancel = new Cancel();
        cancel.setNum("C-9");
        CommandOpenGoodsOrderCancelCompletedActivity command = new CommandOpenGoodsOrderCancelCompletedActivity(app);
        command.setCancel(cancel);
        // The cancel_all action selects the full-cancel title and message that the page must show.
        command.setAction(OrderAction.cancel_all);
        Activity page = open(command);
        waitFor(page, app.getString(R.string.goods_all_cancel), app.getString(R.string.goods_all_cancel_completion_message));

        page.findViewById(R.id.move_order_list_page).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The button opens the cancel detail screen, whose command carries the same Cancel, and
        // then closes this page.
        assertEquals(GoodsOrderCancelListDetailActivity.class.getName(), intent.getComponent().getClassName());
        CommandOpenGoodsOrderCancelReturningDetailActivity detail = intent.getParcelableExtra(CommandOpenGoodsOrderCancelReturningDetailActivity.class.getSimpleName());
        assertEquals("C-9", detail.getCancel().getNum());
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancelCompletionWithoutActionCloses() throws Exception {
        CommandOpenGoodsOrderCancelCompletedActivity command = new CommandOpenGoodsOrderCancelCompletedActivity(app);
        command.setCancel(new Cancel());

        // Without an action the page finishes at once, before any waiting.
        assertTrue(open(command).isFinishing());
    }

    /** The payment screen's receiver of the phone check's result, collecting what it is told. */
    private AuthenticationManager receiver(List<String> results) {
        AuthenticationManager manager = new AuthenticationManager(app);
        // Each result is recorded as isSuccess and the number joined by a space, so a failure with
        // no number reads "false null".
        manager.setEventListener((isSuccess, phoneNumber) -> results.add(isSuccess + " " + phoneNumber));
        return manager;
    }

    @Test
    public void mobileCheckHandsBackTheConfirmedNumber() throws Exception {
        signIn("me");
        serve("mobile-authentications-request.json", "{}");
        serve("users/me/mobile-authentications-confirm.json", "{}");
        List<String> results = new ArrayList<>();
        receiver(results).showUserAuthenticationDialog();
        // Robolectric does not run the activity that the dialog starts, so the test builds
        // MobileAuthenticationActivity from the started intent in order to drive it.
        Activity page = Robolectric.buildActivity(MobileAuthenticationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ((TextView) page.findViewById(R.id.editText_mobile_number)).setText("01012345678");
        // Asks the server to send a code to the typed number.
        page.findViewById(R.id.mobile_authentication_text).performClick();
        runUntil(() -> server.requests().contains("POST /mobile-authentications-request"));
        ((TextView) page.findViewById(R.id.editText_mobile_authentication_number)).setText("123456");
        // Confirming sends the number and the code. On success, the number goes back to the
        // listener and the page finishes.
        page.findViewById(R.id.mobile_authentication_confirm_text).performClick();

        runUntil(() -> !results.isEmpty());
        // A one-entry list prints in brackets, so this is exactly one success with the typed
        // number.
        assertEquals("[true 01012345678]", results.toString());
        assertTrue(server.body("POST /users/me/mobile-authentications-confirm").contains("01012345678") && page.isFinishing());
    }

    @Test
    public void mobileCheckSaysSoWhenTheCodeRequestFails() throws Exception {
        signIn("me");
        // The code request gets a 500 status and an error body, which the page must report with
        // the retry toast.
        serve("mobile-authentications-request.json", "{\"status_code\":5000}");
        serve("mobile-authentications-request.status", "500");
        receiver(new ArrayList<>()).showUserAuthenticationDialog();
        Activity page = Robolectric.buildActivity(MobileAuthenticationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        ((TextView) page.findViewById(R.id.editText_mobile_number)).setText("01012345678");
        page.findViewById(R.id.mobile_authentication_text).performClick();
        runUntil(() -> server.requests().contains("POST /mobile-authentications-request"));
        String retry = app.getString(R.string.error_and_retry_text);
        runUntil(() -> retry.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** CheckPlusActivity (nothing in the app starts it) loads the outside check page with the served data. */
    private CheckPlusActivity checkPlusPage() {
        // Signs in so that the loaded url carries the user id "me" as param_r1.
        signIn("me");
        Activity page = Robolectric.buildActivity(CheckPlusActivity.class, new Intent(app, CheckPlusActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.webview_view);
        runUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The served encoded data appears in the EncodeData parameter with its +, / and = signs
        // percent-encoded.
        assertEquals("https://nice.checkplus.co.kr/CheckPlusSafeModel/checkplus.cb?m=checkplusSerivce&EncodeData=AB%2BC%2F1%3D%3D&param_r1=me",
                shadowOf(web).getLastLoadedUrl());
        return (CheckPlusActivity) page;
    }

    @Test
    public void checkPlusSuccessPageHandsBackTheServedNumber() throws Exception {
        serve("get-phone-number-enc-data.json", "{\"entities\":[\"AB+C/1==\"]}");
        serve("phone-numbers.json", "{\"entities\":[{\"name\":\"Kim Mina\",\"phoneNumber\":\"01099998888\"}]}");
        List<String> results = new ArrayList<>();
        // The manager is registered for the local broadcast action, which is how the check page's
        // result reaches it here.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver(results), new IntentFilter(AuthenticationManager.MOBILE_USER_AUTHENTICATION_ACTION));
        CheckPlusActivity page = checkPlusPage();
        WebView web = page.findViewById(R.id.webview_view);

        // Nothing is really loaded in the test, so the WebView client is told directly that the
        // success page has finished.
        shadowOf(web).getWebViewClient().onPageFinished(web, JobDef.END_POINT + "/success-auth-phone-number");
        runUntil(() -> !results.isEmpty());
        // The success page makes the screen fetch the phone numbers and return the served
        // phoneNumber.
        assertEquals("[true 01099998888]", results.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void checkPlusFailPageHandsBackAFailure() throws Exception {
        serve("get-phone-number-enc-data.json", "{\"entities\":[\"AB+C/1==\"]}");
        List<String> results = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver(results), new IntentFilter(AuthenticationManager.MOBILE_USER_AUTHENTICATION_ACTION));
        CheckPlusActivity page = checkPlusPage();
        WebView web = page.findViewById(R.id.webview_view);

        shadowOf(web).getWebViewClient().onPageFinished(web, JobDef.END_POINT + "/fail-auth-phone-number");
        runUntil(() -> !results.isEmpty());
        assertEquals("[false null]", results.toString());
        // The fail page must return a failure without ever asking for the phone number.
        assertNull(server.requests().stream().filter(r -> r.startsWith("GET /phone-numbers")).findFirst().orElse(null));
    }
}
