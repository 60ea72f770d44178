/*
 * Shows an award emblem as a single thumbnail image. init inflates the layout and finds the image
 * view, setRecycledImageUtils stores the image loader weakly, and updateData asks that loader to
 * load the emblem's icon by its uuid. The loader must be set before updateData and must still be
 * referenced elsewhere, or the update quietly shows nothing new.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.award.AwardEmblem;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ProductAwardEmblemThumbnailView extends RelativeLayout
        implements IItemView<AwardEmblem>, IRecycleUtilsSetter {

    private final String TAG = "ProductAwardEmblemThumbnailView";
    /**
     * Held weakly so this view does not keep the loader alive; once the loader is collected,
     * images stop loading.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private ImageView thumbnailImageView = null;

    public ProductAwardEmblemThumbnailView(Context context) {
        super(context);
        init();
    }

    public ProductAwardEmblemThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductAwardEmblemThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            View parentView = LayoutInflater.from(getContext()).inflate(R.layout.product_award_emblem_thumbnail_view_layout, this);

            thumbnailImageView = (ImageView)parentView.findViewById(R.id.emblem_thumbnail_image_view);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(AwardEmblem awardEmblem) {
        if (awardEmblem == null) {
            return;
        }

        try {
            // A null icon uuid is passed to the loader as is.
            String iconUuid = awardEmblem.getIconUuid();

            // Skips the load when no loader has been set or the weakly held one has been
            // collected; the image view then keeps whatever it showed before.
            if ((null != recycledUtils) && (null != recycledUtils.get()))
                recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small,
                        iconUuid,
                        thumbnailImageView,
                        SizeUtilClass.Criteria.VIEW_RECT,
                        R.color.transparent));
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        try {
            // Each call replaces the previous reference; passing null gives a reference whose
            // get() returns null, which disables loading.
            this.recycledUtils = new WeakReference<>(recycledUtils);
        } catch (Exception e) {
            DLog.e(TAG, "set recycled image utils error", e);
        }
    }
}
