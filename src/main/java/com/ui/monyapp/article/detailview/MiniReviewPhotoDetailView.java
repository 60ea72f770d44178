/*
 * Binds a feed to a single photo view. It takes the first resource of the feed, asks the image
 * loader supplied through setRecycledImageUtils to draw it, and resizes the image view from the
 * resource's width and height metadata. The loader is held only weakly, so a bind made before it
 * is set, or after it is collected, still resizes the view but draws nothing. Tapping the photo
 * opens the image pager for the bound resource when that resource is a still image.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceMetadataObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class MiniReviewPhotoDetailView extends RelativeLayout
    implements IItemView<Feed>, IRecycleUtilsSetter {

  private static final String TAG = "MiniReviewPhotoDetailView";

  public MiniReviewPhotoDetailView(Context context) {
    super(context);
    init(context);
  }

  public MiniReviewPhotoDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MiniReviewPhotoDetailView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private ImageView imageResourceView = null;
  private ProgressBar progressBar = null;

  /**
   * Held weakly so this view does not keep the image loader alive; each use checks get() for null
   * first.
   */
  private WeakReference<IRecycleUtils> recycledUtils;
  private void init(Context context) {
    try {
      View view = LayoutInflater.from(context).inflate(R.layout.mini_review_photo_detail_view_layout, this);
      imageResourceView = (ImageView) view.findViewById(R.id.photo_image_view);
      progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

      // Sets the starting size from the shared size helper. updateData may later overwrite the
      // width and height once the resource metadata is known.
      SizeUtilClass.getInstance().setViewSize(imageResourceView, 1.0, SizeUtilClass.Criteria.VIEW_RECT, 0);
      imageResourceView.setOnClickListener(imageClickListener);
    } catch (Exception e) {
      DLog.e(TAG, "init error", e);
    }
  }

  @Override
  public void updateData(Feed rootData) {
    try {
      // Feeds that are not IHasResources, or whose resource list is null or empty, leave both the
      // view and resourceData as they were.
      if (!(rootData instanceof IHasResources)) {
        return;
      }

      List<ResourceObject> images = ((IHasResources) rootData).getResources();
      if (images == null || images.size() <= 0) {
        return;
      }

      ResourceObject resourceObject = images.get(0);
      // Stored before loading so the click listener sees the same resource even when no loader is
      // available.
      this.resourceData = resourceObject;
      if (recycledUtils != null && recycledUtils.get() != null) {
        if (resourceObject instanceof ImageObject) {
          ImageObject imageObject = (ImageObject) resourceObject;
          recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, imageObject.getImageResourceUuid(), imageResourceView, SizeUtilClass.Criteria.WIDTH_FULL,
              R.drawable.product_background));
        } else if (resourceObject instanceof GifObject) {
          GifObject gifObject = (GifObject) resourceObject;
          // For GIFs the progress bar is made visible and passed into the load request together
          // with the extra true argument. Still images are requested without a progress bar.
          if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
          }

          recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, true, gifObject.getImageResourceUuid(), imageResourceView, SizeUtilClass.Criteria.WIDTH_FULL,
              R.drawable.product_background, progressBar));
        }
      }

      // Resizing runs whether or not a loader was available. A positive layout width is kept, and
      // only the height is derived from it. MATCH_PARENT is replaced by the screen width in
      // pixels, so the height has a concrete width to scale from. Any other negative width, such
      // as WRAP_CONTENT, leaves the size unchanged.
      ResourceMetadataObject metadataObject = resourceObject.getMetadata();
      if (metadataObject != null) {
        Integer origin_width = metadataObject.getWidth();
        Integer origin_height = metadataObject.getHeight();

        if (imageResourceView.getLayoutParams().width > 0) {
          SizeUtilClass.Size targetSize = SizeUtilClass.getInstance().getSizeByCriteria(origin_width, origin_height,
              imageResourceView.getLayoutParams().width, SizeUtilClass.Criteria.WIDTH_FULL);
          imageResourceView.getLayoutParams().height = (int) targetSize.getHeight();
        } else if (imageResourceView.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
          DisplayMetrics dm = getResources().getDisplayMetrics();
          int useWidth = dm.widthPixels;
          SizeUtilClass.Size targetSize = SizeUtilClass.getInstance().getSizeByCriteria(origin_width, origin_height,
              useWidth, SizeUtilClass.Criteria.WIDTH_FULL);
          imageResourceView.getLayoutParams().width = useWidth;
          imageResourceView.getLayoutParams().height = (int) targetSize.getHeight();
        }
      }
    } catch (Exception e) {
      DLog.e(TAG, "update data error !!", e);
    }
  }

  @Override
  public void setRecycledImageUtils(IRecycleUtils imageUtils) {
    this.recycledUtils = new WeakReference<IRecycleUtils>(imageUtils);
  }

  private OnClickListener imageClickListener = new OnClickListener() {

    @Override
    public void onClick(View v) {
      try {
        // Only still images open the pager. GIFs and other resource types ignore the tap, and so
        // does a view that has not been bound yet.
        if (resourceData == null || !(resourceData instanceof ImageObject)) {
          return;
        }

        String imageResourceUuid = resourceData.getImageResourceUuid();
        CommandOpenImgPagerActivity openImgCommand = new CommandOpenImgPagerActivity(MiniReviewPhotoDetailView.this.getContext(),
            imageResourceUuid);
        openImgCommand.execute();
      } catch (Exception e) {
        DLog.e(TAG, "on click error", e);
      }

    }
  };

  /**
   * Resource last bound by updateData and read by the click listener. It stays null until a feed
   * with at least one resource is bound.
   */
  private ResourceObject resourceData = null;
}
