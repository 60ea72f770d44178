/*
 * Shows a YouTube beauty tip as a thumbnail. A click, or a call to play, swaps a player fragment
 * into a frame laid exactly over that thumbnail. Two player instances alternate: every swap flips
 * fragmentFlag, removes the fragment holding the shared tag, loads the video key into the
 * now-current instance and replaces the frame's content with it. setData stores the VideoObject
 * and sizes the thumbnail and frame from its metadata, and setFragmentManager must be called
 * before any swap can attach a player. The IYoutubeVideoHandler methods query or pause whichever
 * instance is current.
 */
package com.ui.monyapp.beautytip.pager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.video.IYoutubeVideoHandler;
import com.ui.monyapp.video.YoutubeVideoPlayerFragment;

import java.util.List;

import me.velmevex.library.entity.object.ResourceMetadataObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * youtube video 를 보여주는 beauty tip fragment.
 * player fragment 2개를 번갈아 사용하여 fragment 를 재사용한다.
 */
public class BeautyTipYoutubeVideoFragment extends BeautyTipFragment implements IYoutubeVideoHandler {

    private static final String TAG = "BeautyTipYoutubeVideoFragment";

    // views
    protected ProgressBar progressBar = null;
    /**
     * Thumbnail whose final layout size the player frame copies in setData.
     */
    protected ImageView videoThumbnailImageView = null;
    /**
     * Made visible by setData once data arrives.
     */
    protected ImageView backgroundImageView = null;
    protected TextView descriptionView = null;

    // video player 를 담는 layout
    private FragmentManager fragmentManager = null;
    /**
     * Player container. It starts invisible and is shown by each swap before the transactions run.
     */
    private FrameLayout frameLayout = null;
    /**
     * Container id taken from YoutubeVideoPlayerFragment.getFrameLayoutId(). Replace transactions
     * locate the frame by it, and it stays -1 if onCreateView failed before assigning it.
     */
    private int frameLayoutId = -1;

    // youtube video player
    private YoutubeVideoPlayerFragment playerFragment1 = null;
    /**
     * Both instances are created once in onCreateView and reused for every later swap.
     */
    private YoutubeVideoPlayerFragment playerFragment2 = null;

    // video 정보 담는 object
    private VideoObject videoObject = null;

    // fragment flag - 1 or 2
    private boolean fragmentFlag = true;

    /**
     * Supplies the manager for player transactions. While it is null, clicks and play only make
     * the frame visible.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        try {
            view = inflater.inflate(R.layout.beauty_tip_youtube_video_fragment, container, false);

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            View videoPlayerLayout = view.findViewById(R.id.video_player_layout);
            videoThumbnailImageView = (ImageView) view.findViewById(R.id.beauty_tip_image);
            backgroundImageView = (ImageView) view.findViewById(R.id.imageView_image_background);
            View textLayout = view.findViewById(R.id.text_layout);
            View scrollViewLayout = view.findViewById(R.id.scroll_view_layout);
            descriptionView = (TextView) view.findViewById(R.id.beauty_tip_description);
            frameLayout = (FrameLayout) view.findViewById(R.id.youtube_video_player_fragment);
            frameLayoutId = YoutubeVideoPlayerFragment.getFrameLayoutId();
            // Giving the frame this id is what lets the replace transactions find it.
            frameLayout.setId(frameLayoutId);
            // Draws the frame above the thumbnail, so the player covers it once the frame is
            // shown.
            frameLayout.bringToFront();

            // initial visibility
            frameLayout.setVisibility(View.INVISIBLE);

            playerFragment1 = new YoutubeVideoPlayerFragment();
            playerFragment2 = new YoutubeVideoPlayerFragment();

            videoPlayerLayout.setOnClickListener(videoPlayClickListener);

            // text layout resize
            double percent = 0;
            // Zero percentage with VIEW_RECT; the next call sizes the scroll view layout the same
            // way.
            SizeUtilClass.getInstance().setViewSize(textLayout, percent, SizeUtilClass.Criteria.VIEW_RECT);

            // scroll view layout resize
            SizeUtilClass.getInstance().setViewSize(scrollViewLayout, percent, SizeUtilClass.Criteria.VIEW_RECT);

        } catch (Exception e) {
            DLog.e(TAG, "onCreateView error !!", e);
        }

        return super.onCreateView(inflater, (ViewGroup) view, savedInstanceState);
    }

    ///////////////////////
    // fragment 관련 코드

    private YoutubeVideoPlayerFragment getCurrentUsingFragment() {
        // True selects playerFragment1 and false selects playerFragment2. The flag starts true and
        // every swap flips it first, so the first swap uses playerFragment2.
        return fragmentFlag ? playerFragment1 : playerFragment2;
    }

    private void changeUsingFragment() {
        fragmentFlag = !fragmentFlag;
    }

    /**
     * Does nothing before setData has stored a video.
     */
    private View.OnClickListener videoPlayClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                if (videoObject == null) {
                    return;
                }

                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                }

                if (fragmentManager != null) {
                    // 1. 다음에 사용할  fragment flag 값을 바꾸자.
                    changeUsingFragment();

                    // 2. 기존에 사용하던 fragment 를 지워주자.
                    Fragment fragment = fragmentManager.findFragmentByTag("YOUTUBE_VIDEO_TAG");
                    // The tagged fragment is the instance from the previous swap, so it is removed
                    // before the other instance is put in. Example: the second swap flips the flag
                    // back to true, removes playerFragment2 and attaches playerFragment1.
                    if (fragment != null) {
                        fragmentManager.beginTransaction().remove(fragment).commit();
                    }

                    // 3. 새로 사용할 fragment 에 data 값 넣어주자.
                    getCurrentUsingFragment().setVideoKey(videoObject.getUuid());

                    // 4. fragment 사용 - 변경하자.
                    fragmentManager.beginTransaction().replace(frameLayoutId, getCurrentUsingFragment(), "YOUTUBE_VIDEO_TAG").commit();
                }
            } catch (Exception e) {
                DLog.e(TAG, "image view click error", e);
            }

        }
    };

    /**
     * 가지고 있던 youtube video 정보를 주어진 재생 상태와 위치로 playing 한다.
     */
    public void play(final boolean playing, final int currentMillis) {
        // 1초 기다린 후 player fragment 를 교체한다.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    synchronized (this) {
                        // Blocks the background thread for up to one second. An interruption or
                        // any other exception simply ends the wait early.
                        this.wait(1000);
                    }
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after the delay and repeats the click swap. The only
                // difference is that the new instance receives the given playing flag and
                // currentMillis, so it resumes at that state and position.
                super.onPostExecute(aVoid);

                try {
                    if (videoObject == null) {
                        return;
                    }

                    if (frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                    }

                    if (fragmentManager != null) {
                        // 1. 다음에 사용할  fragment flag 값을 바꾸자.
                        changeUsingFragment();

                        // 2. 기존에 사용하던 fragment 를 지워주자.
                        Fragment fragment = fragmentManager.findFragmentByTag("YOUTUBE_VIDEO_TAG");
                        if (fragment != null) {
                            fragmentManager.beginTransaction().remove(fragment).commit();
                        }

                        // 3. 새로 사용할 fragment 에 data 값 넣어주자.
                        getCurrentUsingFragment().setVideoKey(videoObject.getUuid(), playing, currentMillis);

                        // 4. fragment 사용 - 변경하자.
                        fragmentManager.beginTransaction().replace(frameLayoutId, getCurrentUsingFragment(), "YOUTUBE_VIDEO_TAG").commit();
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "image view click error", e);
                }
            }

        }.execute();
    }

    @Override
    public void setData(ResourceObject object, List<ResourceObject> list) {
        if (object == null) {
            return;
        }

        try {
            // A resource that is not a VideoObject throws ClassCastException here. The catch logs
            // it, and videoObject and the layout keep their previous values.
            videoObject = (VideoObject) object;

            ResourceMetadataObject metadataObject = object.getMetadata();
            if (metadataObject != null) {
                Integer width = metadataObject.getWidth();
                Integer height = metadataObject.getHeight();

                // A fixed positive width is kept, and only the height is recomputed from the
                // metadata width and height with the WIDTH_FULL criterion.
                if (videoThumbnailImageView.getLayoutParams().width > 0) {// 해당 값이 지정되어 있으면, 이 값을 기준으로 video thumbnail layout 정보 update.
                    SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(width, height, videoThumbnailImageView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
                    videoThumbnailImageView.getLayoutParams().height = (int) size.getHeight();
                } else if (videoThumbnailImageView.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {// 해당 값이 아직 설정 안되어 있으면, 화면 width 값을 가져와서 update.
                    int outWidth = getResources().getDisplayMetrics().widthPixels;
                    SizeUtilClass.Size size = SizeUtilClass.getInstance().getSizeByCriteria(width, height, outWidth, SizeUtilClass.Criteria.WIDTH_FULL);

                    videoThumbnailImageView.getLayoutParams().width = outWidth;
                    videoThumbnailImageView.getLayoutParams().height = (int) size.getHeight();
                }
            }

            // Copies the thumbnail's final size onto the player frame so the video covers exactly
            // the thumbnail area. This step runs even when there is no metadata.
            int width = videoThumbnailImageView.getLayoutParams().width;
            int height = videoThumbnailImageView.getLayoutParams().height;
            frameLayout.getLayoutParams().width = width;
            frameLayout.getLayoutParams().height = height;

            // The description, background and thumbnail load are applied only when mRecycleUtils
            // exists.
            if (mRecycleUtils != null) {
                if (object.getDesc() != null) {
                    descriptionView.setText(object.getDesc());
                }

                backgroundImageView.setVisibility(android.view.View.VISIBLE);

                PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.mid, object.getImageResourceUuid(), videoThumbnailImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent, progressBar);
                mRecycleUtils.add(photoToLoad);
            }
        } catch (Exception e) {
            DLog.e(TAG, " setData()", e);
        }
    }

    @Override
    public VideoObject getVideoObject() {
        return videoObject;
    }

    @Override
    public boolean isPlaying() {
        try {
            // Reports the instance currently selected by fragmentFlag, or false if the call
            // throws.
            return getCurrentUsingFragment().isPlaying();
        } catch (Exception e) {
            DLog.e(TAG, "is playing error", e);
        }
        return false;
    }

    @Override
    public int getCurrentTimeMillis() {
        try {
            // Position of the current player instance, or 0 if the call throws.
            return getCurrentUsingFragment().getCurrentMillis();
        } catch (Exception e) {
            DLog.e(TAG, "get current time millis error", e);
        }
        return 0;
    }

    @Override
    public void removeYoutubeVideoFragment() {
        try {
            // Only pauses the current instance; no fragment transaction is made here.
            getCurrentUsingFragment().pause();
        } catch (Exception e) {
            DLog.e(TAG, "remove you tube video fragment error", e);
        }
    }
}
