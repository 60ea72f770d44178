/*
 * Shows an actor's main badge, introduction and follow button. updateData loads the badge picture
 * through the weakly held loader, passes the actor to the FollowView, and fills in the intro or a
 * hint. Tapping the badge opens BadgeDetailedActivity with the badge and user uuids as extras.
 * setRecycledImageUtils must run before the first updateData: the loader is read directly, and an
 * exception there is caught, so the follow view and intro would not update.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.mypage.activity.BadgeDetailedActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.size.SizeUtilClass.Criteria;
import com.ui.monyapp.view.FollowView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * This class does not declare IRecycleUtilsSetter, so hosts must call setRecycledImageUtils on
 * this type directly.
 */
public class UserInfoWithBadgeDetailView extends RelativeLayout implements IItemView<PropertyActor>{
	private static final String TAG = UserInfoWithBadgeDetailView.class.getSimpleName();
	
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	/**
	 * These fields are protected so subclasses can reach the badge, intro and follow views.
	 */
	protected ImageView badgeImage = null;
	protected TextView intro = null;
	protected FollowView followView = null;
	
	private PropertyActor actorData = null;
	
	public UserInfoWithBadgeDetailView(Context context) {
		super(context);
		init();
	}

	public UserInfoWithBadgeDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserInfoWithBadgeDetailView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public void setRecycledImageUtils(IRecycleUtils recycledUtil) {
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycledUtil);
	}
	
	private void init(){
		try{
			LayoutInflater.from(getContext()).inflate(R.layout.user_info_with_badge_detail_view_layout, this);
			badgeImage        = (ImageView) findViewById(R.id.profile_badge_image);
			intro             = (TextView) findViewById(R.id.profile_intro);
			followView        = (FollowView) findViewById(R.id.btnfollowing);
			
			// size resize
			SizeUtilClass.getInstance().setViewSize(badgeImage, 0, Criteria.VIEW_RECT);
			
			badgeImage.setOnClickListener(badgeImageClickListener);
		}catch(Exception e){
			UserLog.e(TAG, "init error", e);
		}
	}

	@Override
	public void updateData(PropertyActor data) {
		if(data == null){
			return;
		}
		actorData = data;
		try{
			// badge_none is passed to the loader as the default picture, just as the profile
			// defaults are in the other headers.
			mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, 
																actorData.getMainBadgeImage(), badgeImage, 
																Criteria.VIEW_RECT, R.drawable.badge_none));
			
			followView.updateData(actorData);
			
			if(actorData != null && !TextUtils.isEmpty(actorData.getIntro())){
				intro.setText(actorData.getIntro());
			}else{
				Resources resource = getResources();
				intro.setText(resource.getString(R.string.my_page_introduction_hint_text));
			}
		}catch(Exception e){
			UserLog.e(TAG, "updata data error", e);
		}
	}
	
	private OnClickListener badgeImageClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Without an actor there is nothing to open.
			if(actorData == null){
				return;
			}
			String badgeUUID = actorData.getMainBadgeUUID();
			// A tap does nothing when the main badge uuid is null or empty.
			if(!TextUtils.isEmpty(badgeUUID)){
				Intent intent = new Intent(getContext(), BadgeDetailedActivity.class);
				intent.putExtra("bundle_badge_uuid", badgeUUID);
				// The owner's uuid is sent along with the badge uuid, so the badge screen receives
				// both the badge and its owner.
				intent.putExtra("bundle_user_uuid", actorData.getUuid());
				getContext().startActivity(intent);
			}
		}
	};
}
