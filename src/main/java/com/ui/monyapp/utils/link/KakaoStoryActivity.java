/*
 * Dimmed, titleless activity that shares the app's shared link data to KakaoStory once a Kakao
 * session is open, then finishes. onCreate registers a session callback on the current session.
 * onResume shares at once if the session is open, shows the login button if it is closed, and
 * otherwise hides the button and tries an implicit open. The callback shares on success and
 * reveals the login button on failure. onActivityResult lets the session handle login results
 * first, and onDestroy removes the callback.
 */
package com.ui.monyapp.utils.link;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.usermgmt.LoginButton;
import com.kakao.util.exception.KakaoException;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.activity.BaseActivity;

public class KakaoStoryActivity extends BaseActivity {

    private static final String TAG = "KakaoStoryActivity";

    private final ISessionCallback mySessionCallback = new MySessionStatusCallback();
    private LoginButton loginButton = null;

    private Session session = null;

    /*------------------
     * Override Methods
     *------------------*/

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // Window attributes and the no-title feature are applied before super.onCreate and
        // setContentView, because requestWindowFeature must come before content is set.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;

        getWindow().setAttributes(params);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);

        setContentView(R.layout.kakaostory_activity_layout);

        loginButton = findViewById(R.id.com_kakao_login);

        if ( Session.getCurrentSession() != null ) {

            session = Session.getCurrentSession();
            // Registration lets an open that completes later reach onSessionOpened through the
            // callback.
            session.addCallback(mySessionCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if ( session.isOpened() ) {

            this.onSessionOpened();

        } else if ( session.isClosed() ) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
            session.checkAndImplicitOpen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        session.removeCallback(mySessionCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When the session consumes the result, it returns early and the default handling is
        // skipped.
        if ( Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data) ) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /*--------------
     * Inner Helper
     *--------------*/

    private class MySessionStatusCallback implements ISessionCallback {

        @Override
        public void onSessionOpened() {

            KakaoStoryActivity.this.onSessionOpened();
        }

        @Override
        public void onSessionOpenFailed(KakaoException exception) {

            // The button is shown so the user can sign in manually.
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    /*---------------
     * Inner Methods
     *---------------*/

    protected void onSessionOpened() {

        // The activity finishes right after the share call in both the resume path and the
        // callback path.
        LinkManager.shareKakaoStory(MonyApplication.getSharedLinkData());

        finish();
    }

    @Override
    public void onBackPressed() {
        finish();

        // The transition is disabled to match the zero animation set in onCreate.
        overridePendingTransition(0, 0);
    }
}
