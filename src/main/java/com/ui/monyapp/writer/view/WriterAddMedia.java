/*
 * Hosts a row of media buttons (photo, GIF, YouTube, web link, poll) and turns a tap on one of
 * them into a MediaType passed to the registered MediaClickListener. The constructors inflate the
 * layout and attach one shared click listener to every button. The click listener maps the tapped
 * view's id to a MediaType. Taps before setMediaClickListener is called are dropped. initFeedType
 * can hide buttons afterwards, depending on the feed being written.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.utils.DLog;

public class WriterAddMedia extends RelativeLayout {
	
	private static final String TAG = "WriterAddMedia";
	
	public static enum MediaType {
		PHOTO, GIF, YOUTUBE, WEB, POLL
	}
	
	/**
	 * These four buttons are kept as fields because initFeedType may hide them. The photo button
	 * stays a local in init because nothing hides it.
	 */
	private View gifUploadButtonView = null;
	private View youtubeUploadButtonView = null;
	private View webLinkUploadButtonView = null;
	private View pollUploadButtonView = null;
	private MediaClickListener mediaClickListener = null;

	public WriterAddMedia(Context context) {
		super(context);
		init();
	}

	public WriterAddMedia(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WriterAddMedia(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Runs from every constructor. If the layout lacks one of the ids, findViewById returns null
	 * and the next setOnClickListener throws. The catch logs it, and buttons after the failing one
	 * get no listener.
	 */
	private void init() {
		try {
			View addMedia = inflate(getContext(), R.layout.writer_add_media_layout, this);
			View photoUploadButtonView = addMedia.findViewById(R.id.photo_upload_button);
			gifUploadButtonView = addMedia.findViewById(R.id.gif_upload_button);
			youtubeUploadButtonView = addMedia.findViewById(R.id.youtube_upload_button);
			webLinkUploadButtonView = addMedia.findViewById(R.id.web_link_upload_button);
			pollUploadButtonView = addMedia.findViewById(R.id.poll_upload_button);
			
			photoUploadButtonView.setOnClickListener(buttonClickListener);
			gifUploadButtonView.setOnClickListener(buttonClickListener);
			youtubeUploadButtonView.setOnClickListener(buttonClickListener);
			webLinkUploadButtonView.setOnClickListener(buttonClickListener);
			pollUploadButtonView.setOnClickListener(buttonClickListener);
		} catch (Exception e) {
			DLog.e(TAG, " init()", e);
		}
	}
	
	public void setMediaClickListener(MediaClickListener mediaClickListener) {
		this.mediaClickListener = mediaClickListener;
	}
	
	/**
	 * One instance serves all five buttons, so the clicked view's id is the only thing that picks
	 * the media type.
	 */
	private OnClickListener buttonClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				MediaType mediaType = null;
				switch (v.getId()) {
				case R.id.photo_upload_button:
					mediaType = MediaType.PHOTO;
					break;
					
				case R.id.youtube_upload_button:
					mediaType = MediaType.YOUTUBE;
					break;
					
				case R.id.gif_upload_button:
					mediaType = MediaType.GIF;
					break;
					
				case R.id.web_link_upload_button:
					mediaType = MediaType.WEB;
					break;
					
				case R.id.poll_upload_button:
					mediaType = MediaType.POLL;
					break;

				// An id not listed leaves mediaType null, so the check below sends nothing.
				default:
					break;
				}
				// Nothing is forwarded until a listener is registered, and nothing is forwarded
				// for an unmatched id.
				if (mediaClickListener != null && mediaType != null) {
					mediaClickListener.onClickMediaType(mediaType);
				}
			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
	
	/**
	 * 피드에 따라 버튼 활성화를 한다.
	 */
	public void initFeedType(FeedType feedType) {
		try {
			// For beautyshot and goodscomment feeds the GIF, YouTube and web buttons go away. The
			// null checks cover an init that failed before these fields were set.
			if (FeedType.beautyshot.equals(feedType) || FeedType.goodscomment.equals(feedType)) {
				if (gifUploadButtonView != null) gifUploadButtonView.setVisibility(View.GONE);
				if (youtubeUploadButtonView != null) youtubeUploadButtonView.setVisibility(View.GONE);
				if (webLinkUploadButtonView != null) webLinkUploadButtonView.setVisibility(View.GONE);
			}
			
			// This check is separate from the one above, so every type other than question hides
			// the poll button. For example, beautyshot leaves only photo visible. Nothing here
			// makes a button visible again, so calling this again with another type cannot bring
			// hidden buttons back.
			if(!FeedType.question.equals(feedType))
				if(pollUploadButtonView != null) pollUploadButtonView.setVisibility(View.GONE);
		} catch (Exception e) {
			DLog.e(TAG, "init feed type error", e);
		}
	}

	/**
	 * Implemented by the host screen to react to the chosen media type.
	 */
	public interface MediaClickListener {
		public void onClickMediaType(MediaType mediaType);
	}
}
