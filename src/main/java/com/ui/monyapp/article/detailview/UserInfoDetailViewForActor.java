/*
 * Shows one actor's profile on a detail screen. The view inflates its own layout, looks up its
 * child views once in init, and fills them from a PropertyActor on each updateData call. The image
 * loader arrives separately through setRecycledImageUtils and is held weakly, so it must be set
 * before updateData for the profile picture to load. Tapping the view opens the actor's page by
 * uuid, and tapping the picture opens an image pager. Both taps read the actor stored by the last
 * updateData call and do nothing before one arrives.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.mypage.view.UserSkinAndTopLabelInfoTextViewForFollowable;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.size.SizeUtilClass.Criteria;
import com.ui.monyapp.view.FollowView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Implements IItemView so a host can push a PropertyActor into it, and IRecycleUtilsSetter so the
 * host can hand over the shared image loader.
 */
public class UserInfoDetailViewForActor extends RelativeLayout
			implements IItemView<PropertyActor>, IRecycleUtilsSetter{
	private static final String TAG = UserInfoDetailViewForActor.class.getSimpleName();
	
	/**
	 * The reference is weak so this view does not keep the loader alive; once the loader has been
	 * collected, updateData skips the picture but still fills the text fields.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	
	/**
	 * Holds the last actor passed to updateData; both click listeners read it, so taps do nothing
	 * while it is null.
	 */
	private PropertyActor actorData = null;
	
	private ImageView userImage = null;
	private TextView  userNickName = null;
	private UserSkinAndTopLabelInfoTextViewForFollowable userSkinAndTopLabelView = null;
	private TextView userGroupLabelInfoTextView = null;
	private TextView intro = null;
	private FollowView followView = null;
	private TextView homePageLinkTextView = null;
	
	public UserInfoDetailViewForActor(Context context) {
		super(context);
		init();
	}

	public UserInfoDetailViewForActor(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UserInfoDetailViewForActor(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Every constructor calls this, so the lookups happen once per instance; an exception is only
	 * logged and may leave later fields unset, and updateData's own try block then catches the
	 * failures those cause.
	 */
	protected void init(){
		try{
			View root = LayoutInflater.from(getContext()).inflate(R.layout.user_info_detail_view_for_actor, this);
			
			View profileViewContainer = findViewById(R.id.user_profile_background);
			userImage            = (ImageView) findViewById(R.id.user_profile_img_view);
			userNickName         = (TextView) findViewById(R.id.user_nickname);
			userSkinAndTopLabelView = (UserSkinAndTopLabelInfoTextViewForFollowable) findViewById(R.id.user_skin_top_label_info_text_view);
			userGroupLabelInfoTextView = (TextView) findViewById(R.id.user_group_label_info_text_view);
			intro                = (TextView) findViewById(R.id.profile_intro);
			followView           = (FollowView) findViewById(R.id.follow_button_view);
			homePageLinkTextView = (TextView) findViewById(R.id.user_home_page_link_text_view);
			
			// size resize
			SizeUtilClass.getInstance().setViewSize(profileViewContainer, 0, Criteria.VIEW_RECT);
			SizeUtilClass.getInstance().setViewSize(userImage, 0, Criteria.VIEW_RECT);
			SizeUtilClass.getInstance().setViewSize(followView, 0, Criteria.VIEW_RECT);
			
			// Inflating with this view as parent returns the parent, so root is the whole view and
			// a tap outside the picture opens the actor page; the picture has its own listener
			// below.
			root.setOnClickListener(rootViewClickListener);
			userImage.setOnClickListener(userImageClickListener);
		}catch(Exception e){
			DLog.e(TAG, "init error", e);
		}
	}
	
	@Override
	public void updateData(PropertyActor actor) {
		// A null actor is ignored, and the previous actor and the displayed values stay as they
		// were.
		if(actor == null){
			return;
		}
		actorData = actor;
		
		try{
			// user image
			if(recycledUtils != null && recycledUtils.get() != null){
				recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail, actorData.getImage(), userImage, Criteria.VIEW_RECT, R.drawable.img_profile_l_default));
			}
			
			// user follow view
			followView.updateData(actorData);
			
			// user nick name
			userNickName.setText(actorData.getNickname());
			
			// user grade & user skin text view
			userSkinAndTopLabelView.updateData(actorData);
			
			userGroupLabelInfoTextView.setText(actorData.getGroupName());
			
			// user introduction
			if(!TextUtils.isEmpty(actorData.getIntro())){
				intro.setText(actorData.getIntro());
			}else{
				intro.setText(R.string.my_page_introduction_hint_text);
			}
			
			homePageLinkTextView.setText(actorData.getLink());
		}catch(Exception e){
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtil) {
		recycledUtils = new WeakReference<IRecycleUtils>(recycledUtil);
	}
	
	private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				if(actorData == null){
					return;
				}
				// Uses the uuid of the actor currently shown.
				new CommandOpenMyPageFakeActivity(getContext(), actorData.getUuid()).execute();
			}catch(Exception e){
				DLog.e(TAG, "set on click listener error !!", e);
			}
		}
	};
	
	private View.OnClickListener userImageClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				if(actorData == null){
					return;
				}
				
				// Passes the same image value that was used for the thumbnail, so the pager opens
				// on that picture.
				new CommandOpenImgPagerActivity(getContext(),
						actorData.getImage()).execute();
				
			}catch(Exception e){
				DLog.e(TAG, "user image click error", e);
			}
		}
	};
}
