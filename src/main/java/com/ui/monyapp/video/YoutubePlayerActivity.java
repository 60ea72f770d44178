/*
 * Full-screen activity that plays one video whose key arrives inside a command parcel in the
 * launching intent. onCreate reads the key and starts initializing the player view with the
 * developer key; the player then arrives through onInitializationSuccess, which loads the video.
 * The player is kept only when a video was loaded, and onDestroy uses it to log how far playback
 * got.
 */
package com.ui.monyapp.video;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenYoutubePlayerActivity;

import me.velmevex.unpalibrary.implement.UserLog;

public class YoutubePlayerActivity extends YouTubeFailureRecoveryActivity
{
	private final String TAG = "YoutubePlayerActivity";
	private String videoKey = null;
	private YouTubePlayer youTubePlayer = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_palyer_view);
		try
		{
			Intent intent = getIntent();
			if(intent != null)
			{
				// The extra is keyed by the command class's simple name, so the sender must use
				// the same key; without it videoKey stays null and no video is loaded.
				if( intent.hasExtra(CommandOpenYoutubePlayerActivity.class.getSimpleName()))
				{
					CommandOpenYoutubePlayerActivity commnad = intent.getParcelableExtra(CommandOpenYoutubePlayerActivity.class.getSimpleName());
					videoKey = commnad.getVideoKey();
				}
			}
			YouTubePlayerView youTubeView = (YouTubePlayerView)
					findViewById(R.id.youtube_player_view);
			// The player is delivered asynchronously to onInitializationSuccess on this activity.
			youTubeView.initialize(getString(R.string.youtube_dev_key), this);
		}
		catch (Exception e)
		{
			UserLog.e(TAG, " onCreate()", e);
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
										YouTubePlayer player, boolean wasRestored) {
		// On a restored player nothing is loaded and youTubePlayer stays null, so onDestroy logs
		// nothing in that case.
		if (!wasRestored)
		{
			try
			{
				if(videoKey != null)
				{
					this.youTubePlayer = player;
					player.loadVideo(videoKey);
				}
			}
			catch (Exception e)
			{
				UserLog.e(TAG, "on initialization success error", e);
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		UserLog.sendCurrentScreenName(this, "YouTubePlayerScreen");
	}

	@Override
	protected YouTubePlayer.Provider getYouTubePlayerProvider()
	{
		// Provider is the same view initialized in onCreate.
		return (YouTubePlayerView) findViewById(R.id.youtube_player_view);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			if(youTubePlayer != null)
			{
				int current = youTubePlayer.getCurrentTimeMillis();
				int duration = youTubePlayer.getDurationMillis();
				UserLog.d(TAG, "youTube player key : " + videoKey + ", current : " + current + ", duration : " + duration);
				// The label joins key and duration with '+' and the value is the position reached,
				// e.g. key abc stopped at 42000 of 180000 gives label abc+180000 and value 42000.
				UserLog.logEventForGA("YouTubePlayer", "Play", videoKey + "+" + duration, current);
			}
		}
		catch (Exception e)
		{
			UserLog.e(TAG, "on destroy error", e);
		}
		// Logging runs before super.onDestroy, while the player can still report its times.
		super.onDestroy();
	}
}
