/*
 * Each test shares the same talk through LinkManager.ShareFeed from a bare activity, takes the
 * intent that call started, checks that it names the expected screen, and builds that screen from
 * it. The Facebook test grants INTERNET, reads the link argument from the SDK's dialog request,
 * and then feeds back a cancel result built with the SDK's NativeProtocol. The screen must then
 * finish and show the fail toast. The Kakao Story tests check the login view while no session is
 * open, and check that calling onSessionOpened finishes the screen with the fail toast.
 */
package com.ui.monyapp.utils.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.internal.NativeProtocol;
import com.ui.monyapp.R;
import com.ui.monyapp.testing.ScreenTest;

import me.velmevex.library.entity.LinkData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The share screens that LinkManager starts for a feed: Facebook (the real SDK) and Kakao Story (a stand-in: only the app's side runs). */
public class ShareScreensTest extends ScreenTest {
    /** Shares a talk the way a feed's share menu does, and starts the screen LinkManager asks for. */
    private <T extends Activity> T share(LinkManager.LinkType type, Class<T> screen) {
        LinkData data = new LinkData();
        data.type = "talk";
        data.uuid = "t1";
        data.title = "Spring tint talk";
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        // The supplier returns the same LinkData on every call and the result callback ignores its
        // arguments; only the started intent matters here.
        LinkManager.ShareFeed(feed, () -> data, type, (success, linkType) -> { });

        // If ShareFeed starts nothing, intent is null and the next line throws.
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void facebookScreenSharesTheFeedsWebLinkAndClosesWhenTheDialogEnds() {
        // The SDK checks for its own activity (declared in the manifest) and for the granted permission.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        FacebookShareActivity screen = share(LinkManager.LinkType.FACEBOOK, FacebookShareActivity.class);

        assertEquals(app.getString(R.string.action_share_facebook_start_text), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult dialog = shadowOf(screen).getNextStartedActivityForResult();
        // The arguments sit in a params bundle inside the protocol's METHOD_ARGS extra; if either
        // lookup is absent, this line throws.
        Bundle arguments = dialog.intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        // Only the end of the link is pinned. The data's type talk and uuid t1 must yield a path
        // ending in .example/talk/t1, with the link itself as the failure message.
        assertTrue(arguments.getString("link"), arguments.getString("link").endsWith(".example/talk/t1"));

        // The dialog is cancelled: the SDK's activity answers as its protocol says.
        shadowOf(screen).receiveResult(dialog.intent, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(dialog.intent, null, new FacebookOperationCanceledException()));
        assertTrue(screen.isFinishing());
        assertEquals(app.getString(R.string.action_share_facebook_fail_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kakaoStoryScreenAsksForALoginWhileNoSessionIsOpen() {
        KakaoStoryActivity screen = share(LinkManager.LinkType.KAKAO_STORY, KakaoStoryActivity.class);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.com_kakao_login).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void kakaoStoryScreenPostsOnceTheSessionOpensAndCloses() {
        KakaoStoryActivity screen = share(LinkManager.LinkType.KAKAO_STORY, KakaoStoryActivity.class);

        // Called directly in place of a real login, so the screen goes straight to its posting
        // step.
        screen.onSessionOpened();

        assertTrue(screen.isFinishing());
        assertEquals(app.getString(R.string.action_share_kakaostory_fail_text), ShadowToast.getTextOfLatestToast());
    }
}
