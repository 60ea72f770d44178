/*
 * Shows a user's nickname and profile picture in one row built from the simple_user_info_view
 * layout. The constructors inflate the layout and keep the two child views. The owner then passes
 * in an image loader through setRecycledImageUtils and pushes a PropertyActor into updateData.
 * updateData writes the nickname and asks the loader to fetch the picture by its image id. The
 * loader is held only through a weak reference, so this view does not keep it alive.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class SimpleUserInfoView extends RelativeLayout implements IItemView<PropertyActor>, IRecycleUtilsSetter
{

   // region CONSTANTS
   private static final String                TAG             = "SimpleUserInfoView";
   // ======================================================================
   // endregion CONSTANTS

   // region FIELDS
   // ======================================================================
   private WeakReference<IRecycleUtils>       recycledUtils   = null;

   // views
   private TextView                           userNickNameTextView = null;
   private RecyclingRoundedImageView           userImageView        = null;

   // ======================================================================
   // endregion FIELDS

   // region CONSTRUCTORS
   // ======================================================================
   public SimpleUserInfoView(Context context)
   {
      super(context);
      init();
   }

   public SimpleUserInfoView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      init();
   }

   public SimpleUserInfoView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
      init();
   }

   @Override
   public void setRecycledImageUtils(IRecycleUtils utils)
   {
      // Each call replaces the previous wrapper; passing null gives a wrapper whose get() is null,
      // which updateData treats as having no loader.
      recycledUtils = new WeakReference<IRecycleUtils>(utils);
   }

   // ======================================================================
   // endregion CONSTRUCTORS

   // region INIT
   // ======================================================================
   private void init()
   {
      try
      {
         LayoutInflater inflater = LayoutInflater.from(getContext());
         // Inflating with this as root attaches the layout's children directly to this
         // RelativeLayout, so findViewById on the returned view finds them.
         View v = inflater.inflate(R.layout.simple_user_info_view, this);

         userImageView = (RecyclingRoundedImageView) v.findViewById(R.id.user_profile_img_view);
         userNickNameTextView = (TextView) v.findViewById(R.id.user_nickname);

      }
      catch (Exception e)
      {
         // The failure is only logged and the child view fields stay null; later updateData calls
         // then throw inside their own try and are logged there.
         UserLog.e(TAG, "goods info view init error", e);
      }
   }

   // ======================================================================
   // endregion INIT

   // region I ITEM VIEW
   // ======================================================================
   @Override
   public void updateData(PropertyActor data)
   {
      // A null actor leaves whatever the view last showed.
      if (data == null)
      {
         return;
      }

      try
      {
         String nicknameString = data.getNickname();
         String userImageUuid = data.getImage();

         // setting nickname
         boolean isNicknameExist = !TextUtils.isEmpty(nicknameString);
         // An empty or null nickname leaves the text view's current text in place rather than
         // clearing it.
         if (isNicknameExist)
         {
            userNickNameTextView.setText(nicknameString);
         }

         // setting profile pic
         boolean isUserImageExist = !TextUtils.isEmpty(userImageUuid);

         // The picture is requested only when there is an image id and the weakly held loader is
         // still reachable.
         if (isUserImageExist && recycledUtils != null && recycledUtils.get() != null)
         {
            // The request uses the thumbnail cache entry sized by the view's rect, with the small
            // default profile drawable passed along to the loader.
            recycledUtils.get().showImage(
                  new PhotoToLoad(ImageCacheTag.thumbnail, userImageUuid, userImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
         }
      }
      catch(Exception e)
      {
         UserLog.e(TAG, "update data error !!", e);
      }
   }
   // ======================================================================
   // endregion I ITEM VIEW

}
