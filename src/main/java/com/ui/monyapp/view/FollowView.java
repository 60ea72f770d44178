/*
 * A toggle button that shows and changes whether the logged-in user follows one followable.
 * updateData keeps a weak reference to the followable, registers a FollowRequestManager listener
 * for its uuid, and either draws the known state or requests it. onClick flips the state locally
 * at once, animates, adjusts an optional follower count and sends the follow request. The listener
 * then applies the server's result, or undoes the local flip on error. In text mode the checked
 * state stands in for the background images, and no animation is built.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ui.monyapp.R;
import com.ui.monyapp.anim.ToggleButtonAnimation;
import com.ui.monyapp.manager.FollowRequestManager;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.lang.ref.WeakReference;

import me.velmevex.android.IFollowable;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Follow 기능 view component
 *
 */
public class FollowView extends ToggleButton implements View.OnClickListener {
	final private String TAG = "FollowView";
	
	/**
	 * Optional follower count label that onClick rewrites; it is held weakly like the followable
	 * so the view does not keep either alive.
	 */
	private WeakReference<TextView> mFollowerNumText         = null;
	private WeakReference<IFollowable> currentFollowable      = null;
	
	private ToggleButtonAnimation toggleButtonAnimation = null;
	
	private Handler	handler	= null;
	
	private int	followOffResourceId = R.drawable.btn_follow;
	private int	followOnResourceId  = R.drawable.btn_following;

	private boolean	isTextMode	= false;	//AttributeSet 중 isTextMode 여부 설정
	
	public FollowView(Context context) {
		super(context);
		init(null);
	}
	
	public FollowView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		init(attrs);
	}
	
    public FollowView(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        init(attrs);
    }

    /**
     * 초기화 함수
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        try {
            if (attrs != null) {
                TypedArray    arr                    = getContext().obtainStyledAttributes(attrs, R.styleable.FollowView);
                // Indexes 0, 1 and 2 of R.styleable.FollowView are read as the off image, the on
                // image and the text mode flag, so they must match the declared attribute order.
                isTextMode                        = arr.getBoolean(2, false);
                
                followOffResourceId                = arr.getResourceId(0, R.drawable.btn_follow);
                followOnResourceId                = arr.getResourceId(1, R.drawable.btn_following);
            }
            
            // Drawing from listener callbacks is posted through this main-looper handler; if init
            // fails before here, handler stays null and setFollowBackgroundResource does nothing.
            handler                = new Handler(getContext().getMainLooper());
            setOnClickListener(this);
            
            if(isTextMode == false){
            	// Frames are ordered off then on, the same pairing used by
            	// setFollowBackgroundResource.
            	final int	followAnimFrameResourceIds[]	= {followOffResourceId, followOnResourceId};
            	final int[]	followAnimTransResourceIds	= {R.anim.follow_interaction_first, R.anim.follow_interaction_second, R.anim.follow_interaction_third, R.anim.follow_interaction_fourth};
            	
            	toggleButtonAnimation = new ToggleButtonAnimation();
            	toggleButtonAnimation.init(getContext(), this, followAnimFrameResourceIds, followAnimTransResourceIds);
            }
        } catch (Exception e) {
            DLog.e(TAG, " init()", e);
        }
    }

    /**
     * 배경 이미지 설정. 
     * @param isFollow
     */
	private void setFollowBackgroundResource(final boolean isFollow){
    	if(handler != null){
    		handler.post(new Runnable() {
        		@Override
				public void run() {
        			try {
        				// Makes the view visible, because updateData hides it until the follow
        				// state is known.
        				setVisibility(View.VISIBLE);
        				if(isTextMode == false)	setBackgroundResource(isFollow ? followOnResourceId : followOffResourceId);
        				else					setChecked(isFollow);
					} catch (Exception e) {
						DLog.e(TAG, "set follow background resource error", e);
					}
				}
			});
		}
    }
    
	private FollowRequestManager.EventListener eventListener	= new FollowRequestManager.EventListener(){
		@Override
		public void onFollowStateChanged(final String targetUserUuid, final boolean isFollow) {
			// The listener is shared and registered for each bound uuid, so events for any user
			// other than the current followable are ignored.
			if(currentFollowable == null || currentFollowable.get() == null)		return;
			if(targetUserUuid.equals(currentFollowable.get().getUuid()) == false)	return;
			
			// Keeps the model in step with the server before redrawing.
			currentFollowable.get().setIsFollow(isFollow);
			setFollowBackgroundResource(isFollow);
		}
		
		@Override
		public void onError(final String targetUserUuid, final FollowRequestManager.ErrorType errorType){
			// 요청 실패: 누르기 전 상태로 되돌리기
			final IFollowable followable = currentFollowable == null ? null : currentFollowable.get();
			// By now the followable already holds the optimistically flipped value, so passing its
			// negation restores the pre-click state: a tap to follow sets true, an error then
			// applies false.
			if(followable != null && followable.getIsFollow() != null)	onFollowStateChanged(targetUserUuid, !followable.getIsFollow());
		}
	};
	
    /**
     * 데이터 업데이트
     * @param followable 사용자 정보
     */
    public void updateData(final IFollowable followable) {
    	try {
            currentFollowable                = new WeakReference<IFollowable>(followable);
            
            final String token         	= BasicDataManager.getInstance().getToken().getUserUuid();

            // Registered before the branch below, so a pending requestIsFollowUser result reaches
            // this view.
            FollowRequestManager.getInstance().addEventListner(followable.getUuid(), eventListener);
            
            // On the user's own profile the button stays hidden.
            if (token != null && token.compareTo(followable.getUuid()) == 0) {
	            setVisibility(View.INVISIBLE);
            } else {
	            // Hidden until the state is known; if it is unknown and nobody is logged in, no
	            // request is made and the view stays invisible.
	            setVisibility(View.INVISIBLE);
		        
                if (followable.getIsFollow() == null) {
                	if(LoginProcessHelper.isLogin() == true)	FollowRequestManager.getInstance().requestIsFollowUser(BasicDataManager.getInstance().getToken(), followable.getUuid());
                } else{
                	if(currentFollowable != null && currentFollowable.get() != null){
                		if(isTextMode == false)	setBackgroundResource(currentFollowable.get().getIsFollow() ? followOnResourceId : followOffResourceId);
                		else					setChecked(currentFollowable.get().getIsFollow());
                	}
                	// Only a known state becomes visible here; an unknown one is shown later by
                	// the listener.
                	setVisibility(View.VISIBLE);
                }
	        }
        } catch (Exception e) {
            DLog.e(TAG, " onStart Update() ", e);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View arg0) {
        try {
        	// Logged-out users are sent to the start screen, and nothing changes.
        	if(LoginProcessHelper.isLogin() == false){ LoginProcessHelper.openStartScreenWithDialog(getContext()); return; }
        	
            if(currentFollowable == null || currentFollowable.get() == null)		return;
            
            // The value from before the click; every later step derives the new state as its
            // negation.
            final Boolean isFollow	= currentFollowable.get().getIsFollow();
            
            // The state is flipped before the request is sent, so the UI does not wait for the
            // server; onError undoes this on failure.
            currentFollowable.get().setIsFollow(isFollow ? false : true);
            if(toggleButtonAnimation != null)	toggleButtonAnimation.startAnim(isFollow ? false : true);
            
        	if (mFollowerNumText != null && mFollowerNumText.get() != null) {
        		mFollowerNumText.get().setText(String.valueOf(Integer.valueOf(mFollowerNumText.get().getText().toString()) + (isFollow ? 1 : -1)));
	        }
            
            final IFollowable          data        = currentFollowable.get();

            if (data != null) {
	            // The new state is passed, so only follows are logged.
	            setUserLogData(data, isFollow ? false : true);
	            FollowRequestManager.getInstance().requestFollowUser(BasicDataManager.getInstance().getToken(), data.getUuid(), isFollow ? false : true);
            }
        } catch (Exception e) {
            DLog.e(TAG, " onClick()", e);
        }
    }

    /**
     * 사용자 정보 로그 남기기 (팔로우 시에만)
     * @param data
     * @param active
     */
    private void setUserLogData(final IFollowable data, final boolean active) {
        // A PropertyActor is logged under the "User" category with its own nickname; any other
        // type is logged with null category and label.
        if (data != null && active == true)
            UserLog.logEventIncreaseValueForGA(
            		(data instanceof User)?"User":(data instanceof PropertyActor) ? "User" : null		//PropertyActor 는 User 처럼 nickname 을 갖는다.
            		, "Follow", (data instanceof User)?((User)data).getNickname():(data instanceof PropertyActor) ? ((PropertyActor)data).getNickname() : null
            		, false)
            ;
    }
}
