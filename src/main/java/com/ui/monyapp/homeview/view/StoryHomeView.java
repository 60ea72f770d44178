/*
 * Shows one story card in the home feed, with a title and a main image, and opens the story screen
 * when tapped. Each constructor calls init, which inflates the layout, binds the child views,
 * wires the tap listener and sizes the image. updateBaseData stores the Story and fills the title
 * and image. The tap listener reads that stored Story, so a tap needs updateBaseData to have run
 * first. Images load only through the IRecycleUtils set by setRecycledImageUtils, which is held
 * weakly and checked on each use.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenStoryActivity;
import com.ui.monyapp.homeview.data.StoryHomeData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.story.Story;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class StoryHomeView extends RelativeLayout implements IBaseHomeView<StoryHomeData> {
    private final static String TAG = StoryHomeView.class.getSimpleName();
    /**
     * Held weakly so this view does not keep the image loader alive. Both the reference and its
     * referent must be non-null before use.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;
    private ImageView storyMainImageView = null;
    private TextView storyTitleTextView = null;
    /**
     * The last story accepted by updateBaseData. The tap listener reads its uuid.
     */
    private Story storyData = null;

    public StoryHomeView(Context context) {
        super(context);
        init();
    }

    public StoryHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoryHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            // Inflating with this view as root attaches the layout's children directly to it, so
            // the lookups below find them on the returned root.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.story_home_view_layout, this);

            storyMainImageView = (ImageView) rootView.findViewById(R.id.story_main_image);
            storyTitleTextView = (TextView) rootView.findViewById(R.id.story_title_text_view);

            // Only the selector child takes taps, not the whole card.
            rootView.findViewById(R.id.selector).setOnClickListener(rootViewClickListener);

            // main image view set view size!
            SizeUtilClass.getInstance().setViewSize(storyMainImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
        }  catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Each call wraps the argument in a new WeakReference. A null argument gives a reference
        // whose get() is null, which updateBaseData treats as having no loader.
        this.recycleUtils = new WeakReference<>(recycleUtils);
    }

    @Override
    public void updateBaseData(StoryHomeData data) {
        try {
            // Null data or a null story changes nothing, so the previous title, image and stored
            // story stay in place.
            if (data == null || data.getStoryData() == null) {
                return;
            }

            Story story = data.getStoryData();
            // The story is stored before any image check, so the tap target follows the newest
            // data even when the image is missing.
            storyData = story;

            if (storyTitleTextView != null)
                storyTitleTextView.setText(story.getTitle());

            // image update
            ResourceObject image = storyData.getImage();
            // A missing image or an empty image uuid returns early, so the image view keeps
            // whatever it showed before.
            if (image == null) {
                return;
            }

            if (TextUtils.isEmpty(image.getImageResourceUuid())) {
                return;
            }

            // The flag given to PhotoToLoad is true only when the resource is the GifObject
            // subtype.
            boolean isGif = (image instanceof GifObject);

            if (storyMainImageView != null) {
                if (this.recycleUtils != null && this.recycleUtils.get() != null) {
                    // The image is requested at the mid cache size and fitted by VIEW_RECT, the
                    // same criterion init used to size the view. product_background is the
                    // placeholder drawable.
                    this.recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, isGif, image.getImageResourceUuid(), storyMainImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // storyData is null until updateBaseData has accepted a story. A tap before that
                // throws here, and the catch only logs it.
                CommandOpenStoryActivity command = new CommandOpenStoryActivity(getContext(), storyData.getUuid());
                command.execute();
            } catch (Exception e) {
                DLog.e(TAG, "root view click error", e);
            }
        }
    };
}
