/*
 * Displays a story content's image, title and description in a header inflated from a layout
 * resource. Every constructor calls init, which inflates the layout into this view and caches the
 * three child views, and updateData then fills them from a StoryContent. The image is loaded only
 * through the IRecycleUtils passed to setRecycledImageUtils, which is held weakly, so that setter
 * has to run before updateData for an image to be requested. The title and description are set
 * either way. Exceptions in init and updateData are logged through DLog and never rethrown.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.home.story.StoryContent;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Custom view to show content header of story tab
 * This view will show story image view & description
 * @see me.velmevex.unpalibrary.base.iface.IRecycleUtils
 */

public class StoryContentHeaderView extends RelativeLayout implements IItemView<StoryContent>, IRecycleUtilsSetter {

    /**
     * Log tag for DLog, taken from the class's simple name.
     */
    private static final String TAG = StoryContentHeaderView.class.getSimpleName();

    /** main image view to show content image */
    private ImageView contentImageView = null;

    /** main title text view to show content title */
    private TextView contentTitleTextView = null;

    /** main description text view to show content description */
    private TextView contentDescriptionTextView = null;

    /** image recycle utils */
    private WeakReference<IRecycleUtils> recycleUtils = null;

    /**
     * Used when the view is built from code; like the other two constructors it calls init, so the
     * child views exist before updateData is called.
     */
    public StoryContentHeaderView(Context context) {
        super(context);
        init();
    }

    /**
     * Used when the view is inflated from XML with attributes.
     */
    public StoryContentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StoryContentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** init view with layout xml */
    private void init() {
        try {
            // Inflating with this as the root attaches the layout's children to this view and
            // returns this view, so the lookups below search those new children.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.story_content_header_view_layout, this);
            this.contentImageView = (ImageView) rootView.findViewById(R.id.story_content_main_image);
            this.contentTitleTextView = (TextView) rootView.findViewById(R.id.story_content_title_text_view);
            this.contentDescriptionTextView = (TextView) rootView.findViewById(R.id.story_content_description_text_view);
        } catch (Exception e) {
            // If inflation or a lookup fails, the fields stay null; updateData checks each one, so
            // the header just stays empty instead of crashing.
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * Update story content data
     * @param content story content object to update
     */
    @Override
    public void updateData(StoryContent content) {
        // A null content returns early and leaves whatever an earlier call displayed on screen.
        if (content == null) {
            return;
        }
        try {

            ResourceObject resource = content.getResource();
            // The image request is skipped when there is no resource or its uuid is empty; the
            // image view then keeps any image it already showed.
            if (resource != null && !TextUtils.isEmpty(resource.getImageResourceUuid())) {
                // A GifObject resource is flagged so the loader handles it as an animated GIF.
                boolean isGif = (resource instanceof GifObject);

                // get() returns null if no loader was set, if null was passed to the setter, or
                // once the loader has been garbage-collected; in each case no image is requested.
                if (this.contentImageView != null && this.recycleUtils != null && this.recycleUtils.get() != null) {
                    // Requests the mid cache size for the uuid into contentImageView, with
                    // VIEW_RECT sizing and product_background as the placeholder drawable.
                    this.recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, isGif, resource.getImageResourceUuid(), this.contentImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                }
            }

            if (this.contentTitleTextView != null) {
                this.contentTitleTextView.setText(content.getTitle());
            }

            if (this.contentDescriptionTextView != null) {
                this.contentDescriptionTextView.setText(content.getDesc());
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * Set image recycle utils
     * @param recycledImageUtils image recycle utils to load images with
     * @see me.velmevex.unpalibrary.base.iface.IRecycleUtils
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        // Holding the loader weakly means this view does not keep it alive, so the caller must
        // keep its own strong reference or images stop loading.
        this.recycleUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
    }
}
