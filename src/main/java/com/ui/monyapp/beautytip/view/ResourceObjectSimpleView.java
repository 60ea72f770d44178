/*
 * Shows one ResourceObject as a small square tile: its image, a play overlay for videos, text for
 * text resources, and a one-based position label. The constructors inflate the layout and look up
 * the children once. A caller sets the image loader with setRecycledImageUtils, then calls
 * updateData and setPosition for each item. The overlay and text are reassigned on every
 * updateData, so a recycled tile does not keep the previous item's values.
 */
package com.ui.monyapp.beautytip.view;

import android.content.Context;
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

import me.velmevex.library.entity.object.LinkObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.object.TextObject;
import me.velmevex.library.entity.type.DataType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ResourceObjectSimpleView extends RelativeLayout implements IItemView<ResourceObject>, IRecycleUtilsSetter {

    private static final String TAG = "ResourceObjectSimpleView ";

    /**
     * Held weakly so the tile does not keep the loader reachable; when it is unset or has been
     * collected, no image is requested.
     */
    private WeakReference<IRecycleUtils> recycleUtils = null;

    private ImageView resourceImageView = null;
    private TextView resourceTextView = null;
    private View playImage = null;
    private TextView positionTextView = null;

    public ResourceObjectSimpleView(Context context) {
        super(context);
        init();
    }

    public ResourceObjectSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ResourceObjectSimpleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // Passing the width spec for both dimensions makes the height follow the width, so the
            // tile is square; for example, an exact 120px width yields a 120x120 tile.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } catch (Exception e) {
            DLog.e(TAG, "on measure error", e);
        }
    }

    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.resource_object_simple_view_layout, this);

            resourceImageView = (ImageView) rootView.findViewById(R.id.resource_image_view);
            resourceTextView = (TextView) rootView.findViewById(R.id.resource_text_view);
            playImage = rootView.findViewById(R.id.play_button_image_view);
            positionTextView = (TextView) rootView.findViewById(R.id.resource_position_text_view);

            SizeUtilClass.getInstance().setViewSize(playImage, 1.0, SizeUtilClass.Criteria.VIEW_RECT, 0.0F);
            SizeUtilClass.getInstance().setViewSize(positionTextView, 1.0, SizeUtilClass.Criteria.VIEW_RECT, 0.0F);

        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    public void setPosition(int position, boolean currentPosition) {
        try {
            if (this.positionTextView != null) {
                // The caller passes zero-based positions and the label shows them one-based:
                // position 0 displays "1". The current tile's number is orange, all others gray.
                positionTextView.setText(String.valueOf(position + 1));

                if (currentPosition)
                    positionTextView.setTextColor(getResources().getColor(R.color.orange_ff5400));
                else
                    positionTextView.setTextColor(getResources().getColor(R.color.gray_400));
            }
        } catch (Exception e) {
            DLog.e(TAG, "set position error", e);
        }
    }

    @Override
    public void updateData(ResourceObject itemData) {

        if (itemData == null)
            return;

        try {

            // 이미지 추가 -> 이미지 매니저 활용
            if (recycleUtils != null && recycleUtils.get() != null) {
                PhotoToLoad photo = null;

                // Link resources load from their external image URL with a product placeholder;
                // every other type loads the small cached image by UUID with a transparent
                // placeholder.
                if (itemData instanceof LinkObject) {
                    LinkObject linkObject = (LinkObject) itemData;
                    photo = new PhotoToLoad(linkObject.getImageUrl(), resourceImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);

                } else {
                    photo = new PhotoToLoad(ImageCacheTag.small, itemData.getImageResourceUuid(), resourceImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent);
                }

                recycleUtils.get().showImage(photo);
            }

            if (DataType.video.equals(itemData.getType())) {
                if (playImage != null) {
                    playImage.setVisibility(View.VISIBLE);
                }

            } else {
                if (playImage != null) {
                    // INVISIBLE rather than GONE keeps the overlay's space, so the layout stays
                    // the same for video and non-video tiles.
                    playImage.setVisibility(View.INVISIBLE);
                }
            }

            // Non-text resources pass null, which clears any text left over from a previous item.
            String text = null;
            if (itemData instanceof TextObject) {
                TextObject textObject = (TextObject) itemData;
                text = textObject.getContent();
            }

            if (resourceTextView != null) {
                resourceTextView.setText(text);
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycleUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }
}
