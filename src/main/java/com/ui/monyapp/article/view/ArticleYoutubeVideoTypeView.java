/*
 * Shows a YouTube-type resource as a thumbnail with a hashtag-aware description, and plays the
 * video when the thumbnail is tapped. If a FragmentManager has been supplied, playback is an
 * embedded YoutubeVideoPlayerFragment placed into this view's own frame container; if not, a
 * separate player activity is opened. updateData tears down an embedded player when the view is
 * rebound to a different video, which matters when list rows are recycled. The thumbnail is loaded
 * through image utilities held only weakly, and a long press on the description copies its text to
 * the clipboard.
 */
package com.ui.monyapp.article.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenYoutubePlayerActivity;
import com.ui.monyapp.tag.view.HashTagDetailTextView;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.video.YoutubeVideoPlayerFragment;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.VideoObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 유투브 비디오 타입
 */
public class ArticleYoutubeVideoTypeView extends RelativeLayout implements IItemView<ResourceObject>, IRecycleUtilsSetter {
    private static final String TAG = "ArticleYoutubeVideoTypeView";

    /**
     * Weak, so this view does not keep the utilities alive; once they are collected, thumbnails
     * are silently skipped.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    /**
     * Optional. Whether it is set decides between inline playback and launching an activity on
     * click.
     */
    private FragmentManager fragmentManager = null;

    private ImageView imageResourceView = null;
    private HashTagDetailTextView description = null;
    /**
     * Created once in init and reused for every playback in this view; each click only changes its
     * video key before adding it again.
     */
    private YoutubeVideoPlayerFragment playerFragment = null;
    private FrameLayout frameLayout = null;
    /**
     * Stays -1 until init assigns the id from YoutubeVideoPlayerFragment.getFrameLayoutId().
     */
    private int frameLayoutId = -1;
    /**
     * The currently bound video. The click listener ignores taps while it is null, and updateData
     * compares it by reference.
     */
    private VideoObject videoObject = null;

    public ArticleYoutubeVideoTypeView(Context context) {
        super(context);
        init(context);
    }

    public ArticleYoutubeVideoTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleYoutubeVideoTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.article_video_type_view_layout, this);

            View contentLayout = view.findViewById(R.id.content_layout);

            this.imageResourceView = (ImageView) view.findViewById(R.id.imageView_image);
            this.description = (HashTagDetailTextView) view.findViewById(R.id.description);

            SizeUtilClass.getInstance().setViewSize(contentLayout, 1.0, SizeUtilClass.Criteria.VIEW_RECT, 0.0f);
            this.description.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(this.getContext()));
            this.imageResourceView.setOnClickListener(this.imageClickListener);

            this.frameLayout = (FrameLayout) view.findViewById(R.id.youtube_video_player_fragment);
            this.frameLayoutId = YoutubeVideoPlayerFragment.getFrameLayoutId();
            // The container is given this id so the replace transaction in the click listener can
            // target it.
            this.frameLayout.setId(this.frameLayoutId);
            this.playerFragment = new YoutubeVideoPlayerFragment();
            // Kept invisible, while still taking layout space, until a tap starts playback.
            this.frameLayout.setVisibility(View.INVISIBLE);

            // Attached to the description only, so long presses elsewhere in the view do nothing.
            this.description.setOnLongClickListener(this.longClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (v == null) {
                return false;
            }

            try {
                // Only a TextView with non-empty text is copied; every other case returns false so
                // the long press is not consumed.
                if (v instanceof TextView == false) {
                    return false;
                }

                if (TextUtils.isEmpty(((TextView) v).getText())) {
                    return false;
                }

                String copyTagStr = ((TextView) v).getText().toString();
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("TEXT", copyTagStr);
                // The clip is plain text labelled "TEXT" and holds the description exactly as it
                // is displayed.
                clipboard.setPrimaryClip(clip);

                Toast.makeText(ArticleYoutubeVideoTypeView.this.getContext(),
                        R.string.text_copy_success_message,
                        Toast.LENGTH_SHORT)
                        .show();

                // Returning true consumes the long press, so no normal click is delivered after
                // the toast.
                return true;
            } catch (Exception e) {
                DLog.e(TAG, "on long click error", e);
            }

            return false;
        }
    };

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoObject == null) {
                return;
            }

            try {
                if (frameLayout != null) {
                    frameLayout.setVisibility(View.VISIBLE);
                }

                if (fragmentManager != null) {
                    // Any fragment under the shared tag is removed first, including one placed by
                    // another view that uses the same manager, before this view's player is added
                    // under that tag.
                    Fragment oldFragment = fragmentManager.findFragmentByTag("YOUTUBE_VIDEO_TAG");
                    if (oldFragment != null) {
                        fragmentManager.beginTransaction()
                                .remove(oldFragment)
                                .commit();
                    }

                    // The video's UUID serves as the video key in both the fragment and the
                    // activity branch.
                    playerFragment.setVideoKey(videoObject.getUuid());
                    fragmentManager.beginTransaction()
                            .replace(frameLayoutId, playerFragment, "YOUTUBE_VIDEO_TAG")
                            .commit();
                } else {
                    CommandOpenYoutubePlayerActivity openYoutubePlayerActivity = new CommandOpenYoutubePlayerActivity(getContext());
                    openYoutubePlayerActivity.setVideoKey(videoObject.getUuid());
                    openYoutubePlayerActivity.execute();
                }
            } catch (Exception e) {
                DLog.e(TAG, "image view click error", e);
            }
        }
    };

    @Override
    public void updateData(ResourceObject data) {
        if (data == null) {
            return;
        }

        try {
            // Resources of any other type are ignored and leave the current binding untouched.
            if (data instanceof VideoObject == false) {
                return;
            }

            // Compares by reference. Rebinding the same object keeps a playing video. A different
            // object hides the container and removes the player if it is attached, so a recycled
            // row does not keep showing the previous video.
            if (this.videoObject != data && this.frameLayout != null) {
                this.frameLayout.setVisibility(View.INVISIBLE);
                if (this.fragmentManager != null && this.playerFragment != null && this.playerFragment.isAdded()) {
                    this.fragmentManager.beginTransaction()
                            .remove(this.playerFragment)
                            .commit();
                }
            }

            this.videoObject = (VideoObject) data;

            // 비디오 썸네일
            if (this.recycledUtils != null && this.recycledUtils.get() != null) {
                this.recycledUtils.get()
                        .showImage(new PhotoToLoad(ImageCacheTag.mid,
                                this.videoObject.getImageResourceUuid(),
                                this.imageResourceView,
                                SizeUtilClass.Criteria.WIDTH_FULL,
                                R.drawable.product_background));
            }

            // 비디오 설명
            if (TextUtils.isEmpty(this.videoObject.getDesc()) == false) {
                this.description.setVisibility(VISIBLE);
                this.description.updateData(this.videoObject.getDesc());
            } else {
                this.description.setVisibility(GONE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Each call wraps the argument in a new weak reference, replacing any earlier one.
        this.recycledUtils = new WeakReference<>(recycleUtils);
    }
}
