/*
 * Supplies the failure half of OnInitializedListener for YouTube player screens. Any failed
 * initialisation writes a debug log and shows a long toast that formats the reason into a string
 * resource. Subclasses still implement onInitializationSuccess and getYouTubePlayerProvider.
 */
package com.ui.monyapp.video;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Base of the player screens: a failed player initialisation is logged and shown to the user.
 * Subclasses name the player view through getYouTubePlayerProvider.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private static final String TAG = "YouTubeFailureRecoveryActivity";

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // String.valueOf keeps a null reason printable as "null" in the toast's format argument.
        UserLog.d(TAG, "youtube initialization failure : " + errorReason);
        Toast.makeText(this, getString(R.string.youtube_initialization_failure, String.valueOf(errorReason)), Toast.LENGTH_LONG).show();
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
