/*
 * A single grid cell that shows one sticker image by its id. The adapter creates it, passes in the
 * image loader through setRecycledImageUtils, then calls updateData with the id. updateData queues
 * the image load and, when the image view's layout width is usable, sets its height from an 86 by
 * 74 reference size. This gives the cell its final shape before the picture arrives. The loader
 * must be set before updateData for any image to load.
 */
package com.ui.monyapp.pluszone.view.subview;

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

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class StickerListItemView extends RelativeLayout implements IItemView<String>, IRecycleUtilsSetter
{
   // region CONSTANTS
   private static final String      TAG                = StickerListItemView.class.getSimpleName();
   // ======================================================================
   // endregion CONSTANTS

   // region FIELDS
   // ======================================================================

   // 스티커 이미지 뷰.
   private ImageView                stickerItemImageView = null;
   // recycled Image Utils.
   private IRecycleUtils            recycleUtils         = null;

   // ======================================================================
   // endregion FIELDS

   // region CONSTRUCTORS
   // ======================================================================
   public StickerListItemView(Context context)
   {
      super(context);
      init(context);
   }

   public StickerListItemView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init(context);
   }

   public StickerListItemView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      init(context);
   }

   // ======================================================================
   // endregion CONSTRUCTORS

   // region INIT
   // ======================================================================
   private void init(Context context)
   {
      try
      {
         LayoutInflater inflater = LayoutInflater.from(context);
         // Attaching to this root places the layout's children inside this view, so the image view
         // is found through the returned view.
         View view = inflater.inflate(R.layout.sticker_list_item_view_layout, this);

         View stickerItemImageView = view.findViewById(R.id.sticker_item_image_view);

         this.stickerItemImageView = (ImageView) stickerItemImageView;
      }
      catch (Exception e)
      {
         DLog.e(TAG, "comment sticker layout view init error", e);
      }
   }
   // ======================================================================
   // endregion INIT

   // region I ITEM VIEW
   // ======================================================================
   @Override
   public void updateData(String data)
   {
      try
      {
         IRecycleUtils imageUtils = recycleUtils;
         // Without a loader no image is requested, but the height adjustment below still runs.
         if (imageUtils != null)
         {
            String imageUuid = data;
            // The mid cache entry is requested, with a transparent colour resource passed along,
            // so the cell shows nothing until the image arrives.
            PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.mid, imageUuid, stickerItemImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent);
            imageUtils.showImage(photoToLoad);
         }

         // 사진이 로딩되기 전 레이아웃 고정을 위하여
         // 86 X 74 이미지의 비율을 유지하도록 높이를 맞춘다.
         // 넓이를 가져온다.
         if(stickerItemImageView.getLayoutParams().width > 0)
         {
            // The branch depends on the layout width. A positive pixel width such as 200 is scaled
            // here. MATCH_PARENT (-1) goes to the next branch. WRAP_CONTENT (-2) matches neither
            // branch, and the height is left as is.
            double standardWidth = 86d;
            double standardHeight = 74d;
            double currentWidth = stickerItemImageView.getLayoutParams().width;
            // SizeUtilClass derives a size for this width from the 86 by 74 reference under the
            // WIDTH_FULL criterion; only its height is written back.
            SizeUtilClass.Size newSize = SizeUtilClass.getInstance().getSizeByCriteria(standardWidth, standardHeight, (int) currentWidth, SizeUtilClass.Criteria.WIDTH_FULL);
            stickerItemImageView.getLayoutParams().height = (int) newSize.getHeight();
         }
         else if(stickerItemImageView.getLayoutParams().width == LayoutParams.MATCH_PARENT)
         {
            double standardWidth = 86d;
            double standardHeight = 74d;
            // For MATCH_PARENT the full screen width in pixels replaces the unresolved width. It
            // is also written as a fixed width, so the computed height corresponds to it.
            int currentWidth = getResources().getDisplayMetrics().widthPixels;
            SizeUtilClass.Size newSize = SizeUtilClass.getInstance().getSizeByCriteria(standardWidth, standardHeight, currentWidth, SizeUtilClass.Criteria.WIDTH_FULL);
            stickerItemImageView.getLayoutParams().width = currentWidth;
            stickerItemImageView.getLayoutParams().height = (int) newSize.getHeight();
         }
      }
      catch(Exception e)
      {
         // Errors, such as the image view being null after a failed init, are logged and the cell
         // is left as it was.
         DLog.e(TAG, "update data error", e);
      }
   }

   @Override
   public void setRecycledImageUtils(IRecycleUtils utils)
   {
      // Held strongly; a reused cell keeps the loader it was given when created.
      recycleUtils = utils;
   }
   // ======================================================================
   // endregion I ITEM VIEW
}
