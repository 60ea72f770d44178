/*
 * Wraps a SimpleGoodsCommentView with an optional delete button for a scrapped goods comment in a
 * list. The owner creates it, optionally with isDeletable true, then sets the image loader, the
 * delete listener and the scrap info (pouch, scrap type, list position). It then calls updateData
 * for each comment. updateData shows or hides the delete button and hands the comment to both
 * child views. Tapping the button passes the stored scrap info to the ScrapDeleteImageView and
 * gives it the weakly held delete listener.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView;
import com.ui.monyapp.article.combinedview.ScrapDeleteImageView.IDeleteScrapListener;
import com.ui.monyapp.article.combinedview.SimpleGoodsCommentView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.article.GoodsComment;
import me.velmevex.library.entity.type.ScrapType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class TitledSimpleGoodsCommentView extends RelativeLayout implements IItemView<GoodsComment>,
      IRecycleUtilsSetter
{

   // region CONSTANTS
   private static final String   TAG          = "TitledSimpleGoodsCommentView";
   // ======================================================================
   // endregion CONSTANTS

   // region FIELDS
   // ======================================================================
   private WeakReference<IRecycleUtils>                      recycledUtils                = null;

   // pouch
   private Pouch                                             pouch                        = null;

   // scrap type
   private ScrapType                                         scrapType                    = null;

   // position in listview / stream view
   private int                                               position                     = -1;

   // is deletable - change view!
   private boolean                                           isDeletable                   = false;

   // listener for deleting scrap data
   private WeakReference<IDeleteScrapListener>               deleteScrapListener          = null;

   // 의견 삭제 버튼
   private ScrapDeleteImageView                              deleteButtonView             = null;

   // 의견 박스
   private SimpleGoodsCommentView                            simpleGoodsCommentView       = null;

   // 의견 entity
   private GoodsComment                                      goodsComment                 = null;

   // ======================================================================
   // endregion FIELDS

   // region CONSTRUCTOR
   // ======================================================================
   public TitledSimpleGoodsCommentView(Context context)
   {
      super(context);
      init();
   }

   public TitledSimpleGoodsCommentView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init();
   }

   public TitledSimpleGoodsCommentView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      init();
   }

   public TitledSimpleGoodsCommentView(Context context, boolean isDeletable)
   {
      super(context);
      init();
      // Assigned after init; the flag is read only in updateData and has no setter, so whether the
      // delete button shows is fixed for this instance.
      this.isDeletable = isDeletable;
   }
   // ======================================================================
   // endregion CONSTRUCTOR

   // region INTERNAL SETTER
   // ======================================================================
   @Override
   public void setRecycledImageUtils(IRecycleUtils utils)
   {
      // Only a weak wrapper is stored here, while the child comment view receives the loader
      // object itself.
      recycledUtils = new WeakReference<IRecycleUtils>(utils);
      simpleGoodsCommentView.setRecycledImageUtils(utils);
   }

   public void setIDeleteScrap(final IDeleteScrapListener listener)
   {
      // Only a weak reference is kept, so the listener must be held elsewhere for the delete
      // callback to reach it.
      deleteScrapListener = new WeakReference<IDeleteScrapListener>(listener);
   }

   public void setScrapInfo(Pouch pouch, ScrapType type, int position)
   {
      this.pouch = pouch;
      this.scrapType = type;
      // position defaults to -1 until this is called; the three values are passed unchanged to the
      // delete button on each tap.
      this.position = position;
   }
   // ======================================================================
   // endregion INTERNAL SETTER

   // region INIT
   // ======================================================================
   protected void init()
   {
      try
      {
         LayoutInflater inflater = LayoutInflater.from(getContext());
         View v = inflater.inflate(R.layout.titled_goods_comment_layout, this);

         deleteButtonView = (ScrapDeleteImageView) v.findViewById(R.id.delete);
         // deleteClickListener is an instance field, assigned before the constructor body runs
         // init, so it is non-null when registered below.
         simpleGoodsCommentView = (SimpleGoodsCommentView) v.findViewById(R.id.simple_goods_comment_view);

         // setting delete button
         deleteButtonView.setOnClickListener(deleteClickListener);
      }
      catch (Exception e)
      {
         UserLog.e(TAG, "init error !!", e);
      }
   }
   // ======================================================================
   // endregion INIT

   // region IItemView
   // ======================================================================
   @Override
   public void updateData(GoodsComment data)
   {
      try
      {
         // The comment is stored before the null check, so a null argument clears the stored
         // entity while the children keep showing the previous one.
         goodsComment = data;

         if(data == null)
         {
            return;
         }

         // Deletable views show the button and give it the comment; otherwise GONE hides it and
         // removes its space from the layout.
         if (isDeletable)
         {
            deleteButtonView.setVisibility(View.VISIBLE);
            deleteButtonView.updateData(data);
         }
         else
         {
            deleteButtonView.setVisibility(View.GONE);
         }

         // The comment box is updated whether or not the view is deletable.
         simpleGoodsCommentView.updateData(data);
      }
      catch (Exception e)
      {
         UserLog.e(TAG, "update data error !!", e);
      }
   }
   // ======================================================================
   // endregion IItemView

   // region LISTENER
   // ======================================================================
   private OnClickListener deleteClickListener = new OnClickListener()
   {
      @Override
      public void onClick(View v)
      {
         try
         {
            if (deleteButtonView == null)
            {
               return;
            }
            // Forwards the scrap info stored by setScrapInfo; if that was never called, pouch and
            // type are null and position is -1.
            deleteButtonView.onClick(pouch, scrapType, position);
            deleteButtonView.setIDeleteScrap(deleteScrapListener.get());
         }
         catch (Exception e)
         {
            UserLog.e(TAG, "on click error !!", e);
         }
      }
   };
   // ======================================================================
   // endregion LISTENER
}
