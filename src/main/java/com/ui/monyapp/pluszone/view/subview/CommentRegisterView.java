/*
 * Shows the profile picture beside the comment input row. The picture is a lock image when the row
 * is anonymous and the logged-in user's image otherwise. setIsAnonymous must be called before
 * updateData for the lock to appear. setRecycledImageUtils loads the current user's image as soon
 * as the loader arrives, whatever the anonymous flag, and a later updateData replaces it if the
 * row is anonymous. The CommentRegisterData payload is only checked for null, and its contents are
 * not read.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.view.listable.ListableWritableCommentView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.User;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class CommentRegisterView extends RelativeLayout implements IItemView<ListableWritableCommentView.CommentRegisterData>, IRecycleUtilsSetter {

	/**
	 * A literal name, unlike the getSimpleName tags elsewhere, so it stays the same if the class
	 * is renamed.
	 */
	private static final String TAG = "CommentRegisterView";
	
	private ImageView userProfileView = null;
	
	private WeakReference<IRecycleUtils> recycleUtils = null;
	
	/**
	 * Read only in updateData, so changing it has no visible effect until the next updateData
	 * call.
	 */
	private boolean isAnonymous = false;
	
	public CommentRegisterView(Context context) {
		super(context);
		init();
	}
	
	public CommentRegisterView(Context context, AttributeSet set) {
		super(context, set);
		init();
	}
	
	public CommentRegisterView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
		init();
	}
	
	public void setIsAnonymous(boolean flag) {
		isAnonymous = flag;
	}
	
	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_register_view_layout, this);
			View contentsLayout = view.findViewById(R.id.contents_layout);
			userProfileView = (ImageView)view.findViewById(R.id.user_profile_img_view);
			// Both the container and the avatar are sized with the same VIEW_RECT criteria.
			SizeUtilClass.getInstance().setViewSize(contentsLayout,0.0, SizeUtilClass.Criteria.VIEW_RECT);
			SizeUtilClass.getInstance().setViewSize(userProfileView,0.0, SizeUtilClass.Criteria.VIEW_RECT);
		} catch (Exception e) {
			DLog.e(TAG, "init error !!",e);
		}
	}
	
	@Override
	public void updateData(ListableWritableCommentView.CommentRegisterData data) {
		if(data == null) return;
		try {
			if(isAnonymous) {
				if(recycleUtils!=null && recycleUtils.get()!=null) {
					// The lock comes from a local drawable resource, so it does not depend on a
					// logged-in user.
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, R.drawable.img_profile_m_lock, userProfileView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
				}
			} else {
				User currentUser = BasicDataManager.getInstance().getCurrentUser();
				// With no logged-in user the avatar is left as it is, and not even the default
				// drawable is requested.
				if(currentUser == null) return;
				if(recycleUtils!=null && recycleUtils.get()!=null) {
					recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, currentUser.getImage(), userProfileView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
				}
			}
		} catch (Exception e) {
			DLog.e(TAG,"update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {
		try {
			recycleUtils = new WeakReference<IRecycleUtils>(utils);
			// The avatar loads immediately on attachment, so it appears before any updateData
			// call.
			User currentUser = BasicDataManager.getInstance().getCurrentUser();
			if(currentUser == null) return;
			if(recycleUtils!=null && recycleUtils.get()!=null) {
				recycleUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, currentUser.getImage(), userProfileView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
			}
		} catch (Exception e) {
			DLog.e(TAG,"set recycled image utils error", e);
		}
	}
}
