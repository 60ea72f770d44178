/*
 * Layout that shows a video thumbnail and opens the full player activity when tapped. Each
 * constructor inflates the thumbnail view and starts its initialization; once the loader arrives
 * it is stored, the view is sized with the stored margin, and the stored key is requested. The
 * loader is released when the view leaves the window and initialization runs again when it
 * returns. Keys are reduced to the text after their first '=' before being stored.
 */
package com.ui.monyapp.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenYoutubePlayerActivity;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.implement.UserLog;

public class YoutubeThumbnailDisplay extends RelativeLayout implements YouTubeThumbnailView.OnInitializedListener
{
	private static final String TAG = "YoutubeThumbnailDisplay";
	private YouTubeThumbnailView thumbnailView;
	private YouTubeThumbnailLoader youTubeThumbnailLoader;
	/**
	 * Set only when a loader was released on detach; tells onAttachedToWindow to initialize again.
	 */
	private boolean loaderReleased = false;
	private String videoKey = null;
	/**
	 * Index of the first '=' in the last key given, or -1 when it has none.
	 */
	private int subStringPostion = -1;
	/**
	 * Read when the loader arrives, so it must be set before initialization finishes to affect
	 * sizing.
	 */
	private int margin = 0;

	public YoutubeThumbnailDisplay(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public YoutubeThumbnailDisplay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public YoutubeThumbnailDisplay(Context context)
	{
		super(context);
		init();
	}

	public YoutubeThumbnailDisplay(Context context, String video_key)
	{
		super(context);
		// The key is set before init, so it is already stored when onInitializationSuccess
		// requests the thumbnail.
		setVideoEdit(video_key);
		init();
	}

	public void setMargin(int margin)
	{
		this.margin = margin;
	}

	/**
	 * This only stores the key. The thumbnail is requested in onInitializationSuccess (again after
	 * each re-attach), so a key set after that is not shown there, though a click still opens it.
	 */
	public void setVideoKey(String video_key)
	{
		setVideoEdit(video_key);
	}

	/**
	 * Keeps only the text after the first '=', e.g. "x?v=abc" has '=' at 3 and becomes "abc",
	 * while a key with no '=' is kept as given; the key must be non-null because indexOf is called
	 * on it.
	 */
	private void setVideoEdit(String video_key)
	{
		videoKey = video_key;
		subStringPostion = videoKey.indexOf("=");
		if(subStringPostion != -1)
		{
			videoKey = videoKey.substring((subStringPostion + 1) , videoKey.length());
		}
	}

	private void init()
	{
		try
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// Inflating into this layout makes the thumbnail view a child, so findViewById can
			// find it.
			inflater.inflate(R.layout.youtube_view, this);
			thumbnailView = (YouTubeThumbnailView) findViewById(R.id.youtube_thumbnail);
			thumbnailView.initialize(getContext().getString(R.string.youtube_dev_key), this);
			// The listener reads the videoKey field when clicked, not when the listener is
			// created.
			thumbnailView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						CommandOpenYoutubePlayerActivity commandOpenYoutubePlayerActivity = new CommandOpenYoutubePlayerActivity(getContext());
						commandOpenYoutubePlayerActivity.setVideoKey(videoKey);
						commandOpenYoutubePlayerActivity.execute();
					}
					catch (Exception e)
					{
						UserLog.e(TAG, " init().onClick()", e);
					}
				}
			});
		}
		catch (Exception e)
		{
			UserLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader)
	{
		// Stored so setVideo can be called now and release can be called on detach.
		youTubeThumbnailLoader = loader;
		youTubeThumbnailLoader.setOnThumbnailLoadedListener(new ThumbnailLoadedListener());
		// Runs each time a loader arrives, including after re-attach, so size uses the current
		// margin.
		SizeUtilClass.getInstance().setViewSize(thumbnailView, 1.0, SizeUtilClass.Criteria.VIEW_RECT, margin);
		if(videoKey != null)
		{
			youTubeThumbnailLoader.setVideo(videoKey);
		}
	}

	/**
	 * On failure no loader is stored, so no thumbnail loads and detach has nothing to release.
	 */
	@Override
	public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult error)
	{
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Only an actual release triggers reinitialization; the first attach relies on the
		// initialize call made in init.
		if(loaderReleased)
		{
			loaderReleased = false;
			try
			{
				thumbnailView.initialize(getContext().getString(R.string.youtube_dev_key), this);
			}
			catch (Exception e)
			{
				UserLog.e(TAG, " onAttachedToWindow()", e);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// If the loader has not arrived yet, nothing is released and re-attach does not initialize
		// again.
		if(youTubeThumbnailLoader != null)
		{
			youTubeThumbnailLoader.release();
			youTubeThumbnailLoader = null;
			loaderReleased = true;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Registered on every new loader; both callbacks do nothing, so load results and errors are
	 * ignored.
	 */
	private final class ThumbnailLoadedListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener
	{
		@Override
		public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId)
		{
		}

		@Override
		public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason)
		{
		}
	}
}
