/*
 * Wraps a rounded profile picture for an actor. Construction inflates user_profile_img_view_layout
 * into this frame, reads the optional recycle flag from XML and sizes the image view. updateData
 * then hands the actor's image id to the shared IRecycleUtils loader and keeps the actor in
 * userInfo. The loader is held through a WeakReference set by setRecycledImageUtils, so it must be
 * set before updateData and kept alive elsewhere, or no image request is made.
 */
package com.ui.monyapp.article.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 
 * Actor 프로필 이미지 formatting을 제공한다.
 * 
 * */
@SuppressWarnings("unused")
public class UserProfileImageView extends FrameLayout implements IItemView<PropertyActor> 
{
	private static final String TAG = "UserProfileImageView";
	
	private View view = null;
	private RecyclingRoundedImageView profileImage = null;
	/**
	 * Weak so this view does not keep the loader alive; once it is cleared, updateData makes no
	 * image request.
	 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	private PropertyActor userInfo = null;
	/**
	 * Defaults to true and only the attribute-taking constructors can change it; it must be read
	 * before init, because setView passes it to setRefreshing.
	 */
	private boolean isRecycle = true;
	
	public void setRecycledImageUtils(IRecycleUtils mRecycledUtils){
		this.mRecycledUtils = new WeakReference<IRecycleUtils>(mRecycledUtils);
	}
	
	public UserProfileImageView(Context context) {
		super(context);
		init();
	}

	public UserProfileImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public UserProfileImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	/**
	 *  Inflate the view from a layout resource.
	 */
	private void init(Context context, AttributeSet attrs ){
		try {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserProfileImageView);
			// Index 0 is the first attribute of the UserProfileImageView styleable; when the
			// attribute is absent the value stays true.
			isRecycle = a.getBoolean(0, true);
			init();
		} catch (Exception e) {
			UserLog.e(TAG,"init error !!",  e);
		}
	}

	/**
	 *  Inflate the view from a layout resource.
	 */
	private void init(){
		// The guard keeps the layout from being inflated into this frame a second time.
		if ( view == null ) {
			view = LayoutInflater.from(getContext()).inflate( R.layout.user_profile_img_view_layout, this );
		}
		setView();
	}
	
	private void setView(){
		try {
			profileImage = (RecyclingRoundedImageView)view.findViewById(R.id.profile_image);
			profileImage.setRefreshing(isRecycle);
			SizeUtilClass.getInstance().setViewSize(profileImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
			setSelected(true);
		} catch (Exception e) {
			UserLog.e(TAG, "set view error !!", e);
		}
	}
	
	@Override
	public void updateData(PropertyActor userInfo) {
		
		// A null actor leaves both the shown image and userInfo unchanged.
		if(userInfo == null)
			return;
		
		try{
			this.userInfo = userInfo;
			
			String imgUUID = userInfo.getImage();
			
			if(this.mRecycledUtils != null && this.mRecycledUtils.get() != null){
				// Requests the thumbnail cache entry for the image id, with img_profile_s_default
				// passed as the default drawable.
				this.mRecycledUtils.get().showImage( new PhotoToLoad(ImageCacheTag.thumbnail, imgUUID, profileImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default));
			}
			
		}catch(Exception e){
			UserLog.e(TAG," updateData()", e);
		}
	}
}
