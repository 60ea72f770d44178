/*
 * Activity that, on launch, creates a Facebook callback manager and passes the app's shared link
 * data to LinkManager.shareFacebook. When the share flow reports it is done, the activity runs its
 * back-press path, which closes it with a fade. The callback manager is created in onCreate before
 * the share starts, because onActivityResult forwards results to it.
 */
package com.ui.monyapp.utils.link;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class FacebookShareActivity extends BaseActivity {

    private static final String TAG = "FacebookShareActivity";

    private CallbackManager callbackManager = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fade-in entry animation, paired with the fade-out set in onBackPressed.
        overridePendingTransition(R.anim.anim_fade_in_fast, 0);

        setContentView(R.layout.facebook_share_activity_layout);

        callbackManager = CallbackManager.Factory.create();

        publishFacebookContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the SDK's screens reach the share callbacks only through this forwarding.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(0, R.anim.anim_fade_out_fast);

        // finish is called explicitly after the default back handling, and the exit fade is set
        // just before it.
        finish();
    }

    private void publishFacebookContent() {

        try {

            LinkManager.shareFacebook(this, callbackManager, MonyApplication.getSharedLinkData(), new ShareDialogEventHandler() {

                @Override
                public void onFinish() {
                    FacebookShareActivity.this.onBackPressed();
                }
            });


        } catch (Exception e) {
            DLog.e(TAG, "publish story", e);
        }
    }

    /**
     * Implemented by the share caller to signal when the share flow has ended.
     */
    public interface ShareDialogEventHandler {
        public void onFinish();
    }
}
