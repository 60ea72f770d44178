/*
 * Shows one category's stickers as a grid and reports which sticker the user taps. The caller puts
 * a list of sticker image ids under KEY_STRING_LIST_IMAGE_UUID_LIST in the fragment arguments.
 * onCreateView inflates the layout, wires a StickerGridAdapter to the GridViewLib and fills the
 * adapter from that list. The fragment itself is handed to the adapter as the image loader, and
 * each cell is a StickerListItemView that loads its image through it. A tap reads the id back from
 * the adapter and forwards it to the EventListener set with setEventListener.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.filter.GridViewLib;

import java.util.List;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 스티커 리스트 프래그먼트. 스티커 리스트 탭 내에 각 카테고리별로 존재하는 이뫼티콘 부분.
 */
public class StickerListFragment extends RecycledImageFragment
{

   // region CONSTANTS
   private static final String             TAG                          = StickerListFragment.class.getSimpleName();
   /**
    * Argument key for an ArrayList of String sticker image ids; the value must be stored with
    * putStringArrayList for getStringArrayList to read it back.
    */
   public static final String              KEY_STRING_LIST_IMAGE_UUID_LIST = "KEY_STRING_LIST_IMAGE_UUID_LIST";
   // ======================================================================
   // endregion CONSTANTS

   // region FIELDS
   // ======================================================================
   // stickerGridAdapter
   private StickerGridAdapter              stickerGridAdapter           = null;

   /**
    * May stay null, in which case taps are ignored.
    */
   private EventListener                   eventListener                = null;

   // ======================================================================
   // endregion FIELDS

   // region Public Interface
   // ======================================================================
   public interface EventListener
   {
      // region XXX CALLBACKS
      // XXX ======================================================================
      /** 스티커 선택 이벤트 */
      void onStickerSelected(String stickerUuid);
      // XXX ======================================================================
      // endregion XXX CALLBACKS
   }
   // ======================================================================
   // endregion PUBLIC INTERFACE

   // /////////////////////////////////////////////////////////////////////////
   // /////////////////////////////////////////////////////////////////////////

   // region INTERNAL SETTER
   // ======================================================================
   public void setEventListener(EventListener listener)
   {
      // Can be set before or after the view is created, because the click listener reads this
      // field only when a tap happens.
      eventListener = listener;
   }
   // ======================================================================
   // endregion INTERNAL SETTER

   // region LIFECYCLE
   // ======================================================================
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      final View v;

      try
      {
         v = inflater.inflate(R.layout.sticker_list_fragment_layout, container, false);
      }
      catch (Exception e)
      {
         DLog.e(TAG, "on create view error", e);
         // Returning null leaves the fragment without a view, and none of the grid setup below
         // runs.
         return null;
      }

      try
      {
         // 이미지 id 리스트
         List<String> imageUuidList = null;

         // 파라메터로부터 정보들을 받아오자!
         Bundle param = getArguments();
         if (param != null)
         {
            // A missing bundle or missing key leaves the list null, which produces an empty grid.
            imageUuidList = param.getStringArrayList(KEY_STRING_LIST_IMAGE_UUID_LIST);
         }

         GridViewLib gridLib = (GridViewLib) v.findViewById(R.id.sticker_grid_view);

         // gridview adapter  및 기타 설정 시작.
         stickerGridAdapter = new StickerGridAdapter(getContext(), this);
         // The adapter was given this fragment as its IRecycleUtils, so every cell image loads
         // through the fragment's recycled-image support.
         gridLib.setAdapter(stickerGridAdapter);

         gridLib.setHorizontalScrollBarEnabled(false);
         gridLib.setVerticalScrollBarEnabled(false);

         // itemClickListener is an instance field assigned when the fragment is constructed, so it
         // is already non-null here.
         gridLib.setOnItemClickListener(itemClickListener);

         // 스티커 이미지 뷰 init.
         initStickerImageViewList(imageUuidList);
      }
      catch (Exception e)
      {
         // A failure after inflation is only logged, and the inflated view is still returned,
         // possibly with a grid that is unwired or empty.
         DLog.e(TAG, "on create view error", e);
      }
      return v;
   }
   // ======================================================================
   // endregion LIFECYCLE

   // region INNER CLASS - STICKER GRID ADAPTER (IDEA - Generic으로 변경하면 좋을 듯)
   // ======================================================================
   private static class StickerGridAdapter extends ArrayAdapter<String>
   {
      private IRecycleUtils recycleUtils = null;
      public StickerGridAdapter(Context context, IRecycleUtils utils)
      {
         // The -1 resource id is never inflated because getView builds its own cells; the adapter
         // starts empty and is filled through add.
         super(context, -1);
         recycleUtils = utils;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent)
      {
         View converted;
         try
         {
            // A recycled cell is reused only if it is a StickerListItemView; a null or foreign
            // convertView gets a fresh cell. Only fresh cells receive the loader, since reused
            // ones got it when they were created.
            if (!(convertView instanceof StickerListItemView))
            {
               converted = new StickerListItemView(getContext());
               StickerListItemView tmpView = (StickerListItemView) converted;

               tmpView.setRecycledImageUtils(recycleUtils);
            }
            else
            {
               converted = convertView;
            }

            // 데이터 업데이트.
            if (converted instanceof IItemView)
            {
               // The item is the sticker image id at this position, and the cell starts its image
               // load from it.
               String dItem = getItem(position);
               ((IItemView) converted).updateData(dItem);
            }
         }
         catch (Exception e)
         {
            DLog.e(TAG, "sticker grid adapter get view error", e);
            // On any error the grid still receives a View, the one StaticUtils.getEmptyGoneView
            // builds, rather than null.
            converted = StaticUtils.getEmptyGoneView(getContext());
         }
         return converted;
      }
   }
   // ======================================================================
   // endregion INNER CLASS - STICKER GRID ADAPTER

   // region INIT
   // ======================================================================
   /**
    * 스티커 이미지 uuid 리스트로 부터 스티커 이미지들 init.
    *
    * @param imageUuidList imageUuid List
    */
   private void initStickerImageViewList(List<String> imageUuidList)
   {
      try
      {
         // Null or empty input adds nothing. Ids are appended in list order, so grid position
         // matches list index; for example, the third id appears at position 2.
         if (imageUuidList != null && imageUuidList.size() > 0)
         {
            for (String imageUuid : imageUuidList)
            {
               stickerGridAdapter.add(imageUuid);
            }
         }
      }
      catch (Exception e)
      {
         DLog.e(TAG, "init sticker image view list error", e);
      }
   }

   // ======================================================================
   // endregion INIT

   // region LISTENERS
   // ======================================================================
   private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
   {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
         // getItemAtPosition returns the adapter's String at the tapped index, so the listener
         // receives the same id the cell displays.
         try
         {
            // 스티커 이미지 uuid
            String stickerImageUuid = (String) parent.getItemAtPosition(position);

            // 이벤트 해피~
            if (eventListener != null)
            {
               eventListener.onStickerSelected(stickerImageUuid);
            }
         }
         catch (Exception e)
         {
            DLog.e(TAG, "on item click error", e);
         }
      }
   };
   // ======================================================================
   // endregion LISTENERS

}
