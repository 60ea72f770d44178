/*
 * Embeddable player fragment that initializes itself on creation and plays or cues a video key
 * given by its host. setVideoKey stores the key, start position and whether to play; if the player
 * already exists they are applied at once, otherwise onInitializationSuccess applies them on a
 * fresh init. Query and pause calls go to the stored player and fall back to defaults when none
 * exists. A shared counter hands out one of ten container ids in turn, and each video start is
 * logged for analytics.
 */
package com.ui.monyapp.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class YoutubeVideoPlayerFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener
{
	private static final String TAG = "YoutubeVideoPlayerFragment";
	private String videoKey = null;
	public static final String YOUTUBE_VIDEO_TAG = "YOUTUBE_VIDEO_TAG";
	private YouTubePlayer youTubePlayer = null;
	/**
	 * Requested start state, kept so a key given before the player exists can still be applied in
	 * onInitializationSuccess.
	 */
	private boolean initStatePlaying = false;
	private int initCurrentMillis = 0;
	/**
	 * Shared by all instances and advanced only by getFrameLayoutId.
	 */
	private static int count = 0;
	/**
	 * Advances the shared counter first and wraps it at 10, so the first call moves count from 0
	 * to 1 and returns fragment_2, the tenth returns fragment_1, and ids repeat every ten calls.
	 */
	public static int getFrameLayoutId()
	{
		count++;
		count = count % 10;
		if(count == 0)
		{
			return R.id.youtube_video_player_fragment_1;
		}
		else if(count == 1)
		{
			return R.id.youtube_video_player_fragment_2;
		}
		else if(count == 2)
		{
			return R.id.youtube_video_player_fragment_3;
		}
		else if(count == 3)
		{
			return R.id.youtube_video_player_fragment_4;
		}
		else if(count == 4)
		{
			return R.id.youtube_video_player_fragment_5;
		}
		else if(count == 5)
		{
			return R.id.youtube_video_player_fragment_6;
		}
		else if(count == 6)
		{
			return R.id.youtube_video_player_fragment_7;
		}
		else if(count == 7)
		{
			return R.id.youtube_video_player_fragment_8;
		}
		else if(count == 8)
		{
			return R.id.youtube_video_player_fragment_9;
		}
		else
		{
			return R.id.youtube_video_player_fragment_10;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Initialization starts at creation with this fragment as listener, so setVideoKey may
		// come before or after the player exists.
		initialize(getString(R.string.youtube_dev_key), this);
	}

	@Override
	public void onDestroy()
	{
		// Only a player that finished initialization is released; onInitializationFailure clears
		// the field.
		if(youTubePlayer != null)
		{
			youTubePlayer.release();
		}
		super.onDestroy();
	}

	public void setVideoKey(String key)
	{
		// Defaults to playing from the start.
		setVideoKeyInternal(key, true, 0);
	}

	public void setVideoKey(String key, boolean isPlaying, int startMillis)
	{
		setVideoKeyInternal(key, isPlaying, startMillis);
	}

	private void setVideoKeyInternal(String videoKey, boolean isPlaying, int startMillis)
	{
		// A null key is ignored entirely, leaving any earlier key and state in place.
		if (videoKey != null)
		{
			try
			{
				this.videoKey = videoKey;
				initStatePlaying = isPlaying;
				// Negative starts become 0, e.g. -500 gives 0 while 1500 stays 1500.
				initCurrentMillis = startMillis <= 0 ? 0 : startMillis;
				// Without a player the values wait for onInitializationSuccess; with one,
				// loadVideo starts playback at once while cueVideo only prepares it.
				if(youTubePlayer != null)
				{
					if(isPlaying)
					{
						youTubePlayer.loadVideo(videoKey, initCurrentMillis);
					}
					else
					{
						youTubePlayer.cueVideo(videoKey, initCurrentMillis);
					}
				}
			}
			catch (Exception e)
			{
				DLog.e(TAG, "[VIDEO] set video id error", e);
			}
		}
	}

	public void pause()
	{
		try
		{
			if(youTubePlayer != null)
			{
				youTubePlayer.pause();
			}
		}
		catch (Exception e)
		{
			DLog.e(TAG, "[VIDEO] pause error", e);
		}
	}

	/**
	 * Reports false when no player exists or the call throws.
	 */
	public boolean isPlaying()
	{
		boolean isPlaying = false;
		try
		{
			if(youTubePlayer != null)
			{
				isPlaying = youTubePlayer.isPlaying();
			}
		}
		catch (Exception e)
		{
			DLog.e(TAG, "[VIDEO] is playing error", e);
		}
		return isPlaying;
	}

	/**
	 * Reports 0 when no player exists or the call throws.
	 */
	public int getCurrentMillis()
	{
		int currentMillis = 0;
		try
		{
			if(youTubePlayer != null)
			{
				currentMillis = youTubePlayer.getCurrentTimeMillis();
			}
		}
		catch (Exception e)
		{
			DLog.e(TAG, "[VIDEO] get current millis error", e);
		}
		return currentMillis;
	}

	/**
	 * Only logs the fullscreen change.
	 */
	private YouTubePlayer.OnFullscreenListener fullscreenListener = new YouTubePlayer.OnFullscreenListener()
	{
		@Override
		public void onFullscreen(boolean isFullscreen)
		{
			DLog.d(TAG, "[VIDEO] fullscreen mode : " + isFullscreen);
		}
	};

	/**
	 * Every playback callback is empty; it is registered so the player has a listener set.
	 */
	private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener()
	{
		@Override
		public void onBuffering(boolean isBuffering)
		{
		}

		@Override
		public void onPaused()
		{
		}

		@Override
		public void onPlaying()
		{
		}

		@Override
		public void onSeekTo(int newPositionMillis)
		{
		}

		@Override
		public void onStopped()
		{
		}
	};

	private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener()
	{
		@Override
		public void onAdStarted()
		{
		}

		@Override
		public void onError(YouTubePlayer.ErrorReason errorReason)
		{
		}

		@Override
		public void onLoaded(String loadedVideoId)
		{
		}

		@Override
		public void onLoading()
		{
		}

		@Override
		public void onVideoEnded()
		{
		}

		@Override
		public void onVideoStarted()
		{
			try
			{
				if(youTubePlayer != null)
				{
					int current = youTubePlayer.getCurrentTimeMillis();
					int duration = youTubePlayer.getDurationMillis();
					DLog.d(TAG, "[VIDEO] youTube player key : " + videoKey + ", current : " + current + ", duration : " + duration);
					// Both label and value carry the duration, e.g. duration 180000 gives label
					// key+180000 and value 180000, unlike the activity, which sends the position
					// as value.
					UserLog.logEventForGA("YouTubePlayer", "Play", videoKey + "+" + duration, duration);
				}
			}
			catch (Exception e)
			{
				DLog.e(TAG, "[VIDEO] on video ended error", e);
			}
		}
	};

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
										YouTubePlayer player, boolean wasRestored) {
		try
		{
			// The player is stored and wired with listeners even when restored, so pause and the
			// queries work in both cases.
			this.youTubePlayer = player;
			player.addFullscreenControlFlag(1);
			player.setOnFullscreenListener(fullscreenListener);
			player.setPlaybackEventListener(playbackEventListener);
			player.setPlayerStateChangeListener(playerStateChangeListener);

			// A restored player keeps its earlier video, so the stored key is applied only on a
			// fresh init.
			if (!wasRestored)
			{
				if(videoKey != null)
				{
					if(initStatePlaying)
					{
						player.loadVideo(videoKey, initCurrentMillis);
					}
					else
					{
						player.cueVideo(videoKey, initCurrentMillis);
					}
				}
			}
		}
		catch (Exception e)
		{
			DLog.e(TAG, "[VIDEO] on initialization success error", e);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult)
	{
		// Clearing the field makes pause and the queries return defaults and keeps onDestroy from
		// releasing it.
		this.youTubePlayer = null;
	}
}
