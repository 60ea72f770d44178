/*
 * Shows a YouTube video attached to a comment as a thumbnail and plays it when tapped. updateData
 * accepts only VideoObject resources, builds the thumbnail URL from the video uuid through
 * UtilManager and loads it with the injected IRecycleUtils. A tap does one of two things. When a
 * FragmentManager has been set and is still reachable, it embeds a YoutubeVideoPlayerFragment in
 * this view's own frame. Otherwise it opens the player activity through
 * CommandOpenYoutubePlayerActivity. Both collaborators are held through WeakReference, so this
 * view does not keep them alive and skips their work once they are collected.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenYoutubePlayerActivity;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.video.YoutubeVideoPlayerFragment;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.aws.UtilManager;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentVideoResourceView extends RelativeLayout implements IItemView<ResourceObject>, IRecycleUtilsSetter {
    private static final String TAG = CommentVideoResourceView.class.getSimpleName();

    /**
     * Weak so a reused row does not hold the image loader alive. updateData checks both the
     * reference and its referent before loading.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    /**
     * Its presence decides how a tap plays the video: an embedded fragment when it resolves to a
     * manager, otherwise the separate player activity.
     */
    private WeakReference<FragmentManager> fragmentManager = null;

    private RelativeLayout videoResourceLayout = null;
    private ImageView resourceImageView = null;

    /**
     * Created once in init and reused for every tap, so each click only changes its video key and
     * attaches it again.
     */
    private YoutubeVideoPlayerFragment playerFragment = null;
    private FrameLayout frameLayout = null;

    /**
     * Id given to the player container in init, which the replace transaction uses to place the
     * fragment in this view's frame. It stays -1 if init throws before it is set.
     */
    private int frameLayoutId = -1;

    /******************************************************************************************
     * Data
     ******************************************************************************************/
    private VideoObject videoResourceObject = null;

    public CommentVideoResourceView(Context context) {
        super(context);
        init(context);
    }

    public CommentVideoResourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentVideoResourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.comment_video_resource_view_layout, this);

            this.videoResourceLayout = rootView.findViewById(R.id.video_resource_layout);
            this.resourceImageView = rootView.findViewById(R.id.video_resource_image_view);

            // 동영상 player
            this.frameLayout = (FrameLayout) findViewById(R.id.youtube_video_player_fragment);
            // The container's layout id is overwritten with the value from getFrameLayoutId and
            // kept in frameLayoutId, which the click handler later passes to replace.
            this.frameLayoutId = YoutubeVideoPlayerFragment.getFrameLayoutId();
            this.frameLayout.setId(this.frameLayoutId);
            this.playerFragment = new YoutubeVideoPlayerFragment();
            // INVISIBLE rather than GONE, so the frame keeps its place in the layout while no
            // video is playing.
            this.frameLayout.setVisibility(INVISIBLE);

            // rootView click listener 설정
            rootView.setOnClickListener(this.rootViewClickListener);
        }catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /******************************************************************************************
     * Conditional Display Method
     ******************************************************************************************/
    public void setIsReplyComment(boolean isReplyComment) {
        try {
            // 동영상 컨텐츠 레이아웃의 크기를 조절한다.
            int resourceLayoutRealHeight = isReplyComment ? 150 : 162;
            // Replies use a 150 dp video area and top-level comments 162 dp. SizeUtilClass
            // converts the value to pixels, which is written straight into the existing layout
            // params.
            int resourceLayoutHeight = SizeUtilClass.getInstance().getDp(resourceLayoutRealHeight);
            this.videoResourceLayout.getLayoutParams().height = resourceLayoutHeight;

        } catch (Exception e) {
            DLog.e(TAG, "set is reply comment error", e);
        }
    }

    /******************************************************************************************
     * Data Bind Method
     ******************************************************************************************/
    @Override
    public void updateData(ResourceObject resourceObject) {
        if (resourceObject == null) {
            return;
        }
        try {
            // Any other ResourceObject subtype returns early. The previously bound
            // videoResourceObject and thumbnail stay in place, so a tap still uses the earlier
            // video.
            if (resourceObject instanceof VideoObject) {
                this.videoResourceObject = (VideoObject) resourceObject;

            } else {
                return;
            }

            // The thumbnail address is derived from the video uuid, and the same uuid is passed as
            // the video key when playing.
            String youtubeThumbnailUrl = UtilManager.getYoutubeThumbnailUrl(videoResourceObject.getUuid());

            // 썸네일 이미지를 표시한다.
            if (this.recycledUtils != null && this.recycledUtils.get() != null) {
                // Loading is skipped when no utils were set or the referenced object was
                // collected. The background color serves as the placeholder.
                PhotoToLoad photoToLoad = new PhotoToLoad(youtubeThumbnailUrl, this.resourceImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.background_color);
                this.recycledUtils.get().showImage(photoToLoad);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        try {
            this.fragmentManager = new WeakReference<FragmentManager>(fragmentManager);
        } catch (Exception e) {
            DLog.e(TAG, "set fragment manager error", e);
        }
    }

    /******************************************************************************************
     * UI Event Listener
     ******************************************************************************************/
    // Root View 클릭 이벤트
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (videoResourceObject == null){
                    return;
                }
                if(frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                }

                // When the weak reference has been cleared, the tap falls through to the activity
                // branch instead of doing nothing.
                if(fragmentManager != null && fragmentManager.get() != null) {
                // 기존 영상이 선택되어 있다면 삭제한다
                Fragment oldYoutubeFragment = fragmentManager.get().findFragmentByTag("YOUTUBE_VIDEO_TAG");
                // The old player is looked up by the shared tag "YOUTUBE_VIDEO_TAG" rather than by
                // container. Starting a video here therefore removes a player that another view
                // attached to the same manager under that tag.
                if (oldYoutubeFragment != null) {
                    fragmentManager.get().beginTransaction().remove(oldYoutubeFragment).commit();
                }

                // 재생할 영상을 선택하고 화면에 표시한다.
                playerFragment.setVideoKey(videoResourceObject.getUuid());
                // replace targets this view's container id, so the player appears inside the
                // tapped row. commit schedules the transaction rather than running it at once.
                fragmentManager.get().beginTransaction().replace(frameLayoutId, playerFragment, "YOUTUBE_VIDEO_TAG").commit();
                }else{
                    // Without a reachable fragment manager, the video opens in its own player
                    // activity, started with this view's context.
                    CommandOpenYoutubePlayerActivity command = new CommandOpenYoutubePlayerActivity(getContext());
                    command.setVideoKey(videoResourceObject.getUuid());
                    command.execute();
                }
            } catch (Exception e) {

                DLog.e(TAG, "on click error", e);
            }
        }
    };
}
