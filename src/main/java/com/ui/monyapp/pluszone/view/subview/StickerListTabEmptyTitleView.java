/*
 * A title row whose text width narrows as more sticker icons share the row. The constructors
 * inflate empty_sticker_title_view_layout and keep its text view. setEmoticonCount then recomputes
 * that text view's layout width as a 360 dp base minus 60 dp per icon, converted to pixels through
 * SizeUtilClass.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.utils.DLog;

public class StickerListTabEmptyTitleView extends RelativeLayout
{

   // region CONSTANTS
   private static final String      TAG                = StickerListTabEmptyTitleView.class
                                                            .getSimpleName();
   // ======================================================================
   // endregion CONSTANTS

   // region FIELDS
   // ======================================================================
   // 빈영역 타이틀 텍스트 뷰.
   private TextView                 emptyTitleTextView        = null;

   // ======================================================================
   // endregion FIELDS

   // region CONSTRUCTORS
   // ======================================================================
   public StickerListTabEmptyTitleView(Context context)
   {
      super(context);
      init(context);
   }

   public StickerListTabEmptyTitleView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init(context);
   }

   public StickerListTabEmptyTitleView(Context context, AttributeSet attrs, int defStyle)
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
         // Inflating into this as root attaches the layout here, so the text view is looked up
         // from the returned root.
         View titleView = inflater.inflate(R.layout.empty_sticker_title_view_layout, this);

         View emptyTitleTextView = titleView.findViewById(R.id.empty_title_text_view);

         this.emptyTitleTextView = (TextView) emptyTitleTextView;
      }
      catch (Exception e)
      {
         // If inflation fails the text view stays null, and setEmoticonCount later throws inside
         // its own try and logs the error.
         DLog.e(TAG, "comment sticker layout view init error", e);
      }
   }
   // ======================================================================
   // endregion INIT

   // region SETTER
   // ======================================================================
   /**
    * 스티커 개수를 얻어와서 글씨넓이를 조절하자.
    * 기준 : 360dp
    *
    * @param emoticonCount emoticon Count.
    */
   public void setEmoticonCount(int emoticonCount)
   {
      int setDpTextWidth = 360;
      try
      {
         // 스티커 개수만큼 글씨 넓이가 줄어든다. 그 갭을 60씩으로 미리 정해놓자.

         // 가로 사이즈를 구한다.
         setDpTextWidth = setDpTextWidth - emoticonCount * 60;

         // Worked example: 2 icons give 360 - 2 * 60 = 240 dp, which getDp converts to pixels,
         // while 0 icons keep the full 360 dp. Only the existing layout params object is edited.
         emptyTitleTextView.getLayoutParams().width = SizeUtilClass.getInstance().getDp(setDpTextWidth);
      }
      catch (Exception e)
      {
         DLog.e(TAG, "set emoticon count error", e);
      }
   }
   // ======================================================================
   // endregion SETTER

}
