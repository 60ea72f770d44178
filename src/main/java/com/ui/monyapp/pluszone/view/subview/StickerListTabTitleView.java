/*
 * A category tab that shows one image when idle and another when selected. setImageUuid stores
 * both image ids and loads the idle one. setSelected, overriding the View method, switches to the
 * selected or idle image whenever it is called. Both loads go through the loader given by
 * setRecycledImageUtils, so that must be set first; otherwise the load fails and the error is only
 * logged.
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

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 카테고리 아이템 뷰.
 *
 */
public class StickerListTabTitleView extends RelativeLayout implements IRecycleUtilsSetter
{
   // region CONSTANTS
   private static final String      TAG                = StickerListTabTitleView.class.getSimpleName();
   // ======================================================================
   // endregion CONSTANTS

   // region FIELDS
   // ======================================================================
   // 리사이클 유틸
   private IRecycleUtils            recycleUtils        = null;
   // 타이틀 이미지 뷰.
   private ImageView                titleImageView            = null;

   // 탭 노멀 이미지
   private String                   normalImageUuid     = null;

   // 탭 선택 이미지
   private String                   selectedImageUuid   = null;

   // ======================================================================
   // endregion FIELDS

   // region CONSTRUCTORS
   // ======================================================================
   public StickerListTabTitleView(Context context)
   {
      super(context);
      init(context);
   }

   public StickerListTabTitleView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init(context);
   }

   public StickerListTabTitleView(Context context, AttributeSet attrs, int defStyle)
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
         // Inflated into this view, so the image view becomes a child here.
         View titleView = inflater.inflate(R.layout.sticker_list_tab_title_view_layout, this);

         View titleImageView = titleView.findViewById(R.id.title_image_view);

         this.titleImageView = (ImageView) titleImageView;
      }
      catch (Exception e)
      {
         DLog.e(TAG, "comment sticker layout view init error", e);
      }
   }

   @Override
   public void setSelected(boolean selected)
   {
      // The base call runs first and outside the try, so the selected state is recorded even if
      // the image load fails.
      super.setSelected(selected);

      try
      {
         // 선택여부에 따라 노멀 / 선택 리소스를 가져온다.
         String uuid = selected ? selectedImageUuid : normalImageUuid;
         // 포토 로드 객체.
         PhotoToLoad loadPngObj = new PhotoToLoad(ImageCacheTag.mid, uuid, titleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent);
         // Each call issues a fresh load into the same image view, replacing the picture it shows.
         recycleUtils.showImage(loadPngObj);
      }
      catch (Exception e)
      {
         DLog.e(TAG, "set selected error", e);
      }
   }
   // ======================================================================
   // endregion INIT

   // region SETTER / GETTER
   // ======================================================================
   @Override
   public void setRecycledImageUtils(IRecycleUtils utils)
   {
      // Held strongly and used by both setSelected and setImageUuid.
      recycleUtils = utils;
   }

   public void setImageUuid(String normalImageUuid, String selectedImageUuid)
   {
      try
      {
         // 탭 노멀 이미지 uuid
         this.normalImageUuid = normalImageUuid;

         // 탭 선택 이미지 uuid
         this.selectedImageUuid = selectedImageUuid;

         // Only the idle image is loaded here, so a tab that is already selected shows the idle
         // image until setSelected is called again.
         PhotoToLoad loadPngObj = new PhotoToLoad(ImageCacheTag.mid, normalImageUuid, titleImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent);
         recycleUtils.showImage(loadPngObj);
      }
      catch(Exception e)
      {
         DLog.e(TAG, "set image uuid", e);
      }
   }
   // ======================================================================
   // endregion SETTER / GETTER
}
