/*
 * Tracks every live instance in one static list in creation order, trims that list once it grows
 * past five, and wraps each lifecycle callback in try/catch so failures are logged rather than
 * thrown. onCreate appends the activity and onDestroy removes it and recycles its view tree, while
 * the static helpers find, start or finish activities by walking the list and treat its last entry
 * as the current screen. onStart checks memory headroom and starts user logging on a background
 * task, and onStop stops that logging. The start and finish overloads that take an animation flag
 * ignore the flag and call the framework directly.
 */
package me.velmevex.unpalibrary.base.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.view.PopupToolbar;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.unpalibrary.base.utility.RecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * @class: BaseActivity
 * @description: 액티비티의 기본적인 기능 수행 
 */
public class BaseActivity extends AppCompatActivity {

	private final static String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Shared by all instances: entries are appended in onCreate and removed in onDestroy or by the
	 * static remove helpers, so the last element is the most recently created activity still
	 * alive.
	 */
	private static List<AppCompatActivity> mList = new ArrayList<AppCompatActivity>();
	protected UnpaToolbar toolbar = null;
	protected PopupToolbar toolbarPopup = null;
	private UtilityClass mUtilClass = null;
	/**
	 * Upper bound on tracked activities; one more than this triggers removeActivityStack from
	 * onCreate.
	 */
	private final static int ACTIVITY_MAX_COUNT = 5;
	
	/**
	 * @description: 액티비티 생성시 동작 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        try {
        	super.onCreate(savedInstanceState);
            // Runs only when the stored screen mode differs from the current orientation; it
            // resets the language mode and saves the new orientation, so later activities created
            // in the same orientation skip this step.
            if(QoopicPreferences.getScreenMode(MonyApplication.getThis()) != getResources().getConfiguration().orientation) {
                MonyApplication.setLanguageMode();
                QoopicPreferences.setScreenMode(MonyApplication.getThis(), getResources().getConfiguration().orientation);
            }
        	UserLog.init(this);
        	// Adding before the size check means the sixth activity counts toward the limit and
        	// can cause older ones to be finished.
        	mList.add(this);
        	if(mList != null && mList.size() > ACTIVITY_MAX_COUNT) {
        		removeActivityStack(mList);
        	}
    	} catch(Exception ex) { 
    		DLog.e(TAG, "on create error", ex);
    	} catch (Error err) { 
    		DLog.d(TAG, "heap max size : " + Runtime.getRuntime().maxMemory());
    		DLog.d(TAG, "heap size : " + Runtime.getRuntime().totalMemory());
    		DLog.d(TAG, "heap free size : " + Runtime.getRuntime().freeMemory());
    		DLog.d(TAG, "heap allocated size : " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
    		DLog.e(TAG, "out of memory !!!", err);
    	}	
	}
	
	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Integer division turns bytes into whole megabytes, so each figure is rounded down.
			long totalMemory = Runtime.getRuntime().totalMemory()/1024/1024;
			long freeMemory = Runtime.getRuntime().freeMemory()/1024/1024;
			long maxMemory = Runtime.getRuntime().maxMemory()/1024/1024;
			DLog.d(TAG, "[MEMORY] allocated Memory : " + (totalMemory - freeMemory) + "mb, maxMemory : " + maxMemory + "mb");
			// Headroom is max minus used: with max 256, total 200 and free 10, used is 190 and
			// headroom 66, so nothing happens, but with used 220 the headroom is 36 and the image
			// memory cache is cleared.
			if((maxMemory - (totalMemory - freeMemory)) < 40){
				DLog.d(TAG, "[MEMORY] high usage for memory!!, clear memory cache..");
				MonyApplication.getImageFetcher().clearMemory(this);
			}
			// User logging starts off the main thread; its exceptions are caught inside
			// doInBackground because they would never reach the outer catch.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					try {
						UserLog.startUserLog(BaseActivity.this);
					} catch(Exception ex) {
						DLog.e(TAG, "start user log error", ex);
					}
					return null;
				}
			}.execute();
		} catch(Exception ex) {
			DLog.e(TAG, "on start error !!", ex);
		}
	}
	
	@Override
	protected void onStop() {
		try {
			super.onStop();
			// Pairs with the startUserLog call made in onStart.
			UserLog.stopUserLog(this);
		} catch(Exception ex) {
			DLog.e(TAG, "on stop error", ex);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {
			// The ad manager is told which screen gained or lost focus by its simple class name.
			AdsDataManager.getInstance().onWindowFocusChanged(getClass().getSimpleName(), hasFocus);
		} catch(Exception ex) {
			DLog.e(TAG, "on window focus changed error", ex);
		}
	}
	
	@Override
	protected void onResume() {
		try {
			super.onResume();
			// The stored start flag is true only between onResume and onPause of whichever
			// activity was last resumed.
			QoopicPreferences.setIsStart(this, true);
		} catch(Exception ex) {
			DLog.e(TAG, "on resume error", ex);
		}
	}
	
	@Override
	protected void onPause() {
		try {
			super.onPause();
			QoopicPreferences.setIsStart(this, false);
		} catch(Exception ex) {
			DLog.e(TAG, "on pause error", ex);
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			DLog.d(TAG, "on destroy start !!");
			// Releases the utility object that getUtilityClass may have created lazily; the field
			// is nulled so no later call reaches the destroyed instance.
			if(mUtilClass != null) {
				mUtilClass.onDestroy();
				mUtilClass = null;
			}
			// Removed from the list before view recycling, so lookups such as getCurrentActivity
			// stop returning this activity even if recycling fails.
			mList.remove(this);
			// drawable 초기화 작업
			try {
				RecycleUtils.recursiveRecycle(getWindow().getDecorView());
			} catch(Exception ex) {
				DLog.e(TAG, "recycle view error !!", ex);
			}
			// super.onDestroy runs last, so an exception from the earlier steps other than view
			// recycling skips it. An IllegalArgumentException is logged as an already destroyed
			// activity.
			super.onDestroy();
		} catch(IllegalArgumentException ex) {
			DLog.w(TAG, "already destroyed..", ex);
		} catch(Exception ex) {
			DLog.e(TAG, "on destroy error !!", ex);
		}
	}
	
	@Override
	public void finish() {
		// Every plain finish goes through finish(boolean) with true, so a subclass can override
		// that single method to change how all finishes behave.
		finish(true);
	}
	
	/**
	 * @description: 사용하는 유틸리티 클래스 가져오기
	 * @return UtilityClass
	 */
	protected UtilityClass getUtilityClass(){
		// Created on first use and released in onDestroy.
		if(mUtilClass == null) mUtilClass = new UtilityClass();
		return mUtilClass;
	}
	
	/**
	 * @description: 액티비티 가져오기
	 * @param Class<? extends BaseActivity>
	 * @return BaseActivity
	 */
	public static BaseActivity getActivity(Class<? extends BaseActivity> findActivity) {
		try {
			// Compares exact classes, so subclasses do not match; the oldest matching instance is
			// returned, and null is returned when none matches or when an error is logged.
			for(int i=0; i<mList.size(); i++) {
				BaseActivity act = (BaseActivity)mList.get(i);
				if(act.getClass() == findActivity) {
					return act;
				}
			}
		} catch(Exception ex) {
			DLog.e(TAG, "get activity error", ex);
		}
		return null;
	}
	
	/**
	 * @description: 액티비티 실행하기 (기존 존재하는 액티비티는 실행 및 백스텍을 쌓지 않음)
	 * @param 	 Class<?>
	 * @param 	 Bundle
	 * @return 	 void 
	 */
	public static void startActivityIfNotExist(Class<?> findActivity, Bundle bundle) {
		try {
			boolean isThere = false;
			for(int i=0; i<mList.size(); i++) {
				AppCompatActivity act = mList.get(i);
				if(act.getClass() == findActivity) {
					isThere = true;
					break;
				}
			}
			// MainActivity is treated as present whenever more than one activity is tracked, even
			// if no MainActivity is in the list, so it is then never started from here.
			if((MainActivity.class.equals(findActivity) && mList.size() > 1)) isThere = true;
			if(!isThere) {
				// The new activity is launched from the top of the list; with an empty list
				// nothing is started.
				AppCompatActivity activity = getCurrentActivity();
				if(activity != null){
					Intent intent = new Intent(activity, findActivity);
					if(bundle != null) intent.putExtras(bundle);
					activity.startActivity(intent);
				}
			}
		} catch(Exception ex) {
			DLog.e(TAG, "startActivityIfNotExist error", ex);
		}
	}
	
	/**
	 * @description: 현재 액티비티 가져오기
	 * @param 	void
	 * @return 	AppCompatActivity 
	 */
	public static AppCompatActivity getCurrentActivity() {
		try {
			if(mList != null){
				DLog.d(TAG, "get current activity, list size is " + mList.size());
			}
			// The last entry is the most recently created activity still tracked; an empty list
			// yields null.
			return (mList.size() == 0) ? null : mList.get(mList.size()-1);
		} catch(Exception ex) {
			DLog.e(TAG, "get current activity error ", ex);
		}
		return null;
	}
	
	/**
	 * @description: finish, remove activity in stack.
	 * @param List<AppCompatActivity> mList
	 * @return void
	 */
	public static void removeActivityStack(List<AppCompatActivity> mList) {
		try {
			// The parameter hides the static list. The count is kept locally because finish() does
			// not remove an entry right away, since removal happens later in onDestroy.
			int activityCnt = mList.size();
			int idx = 0;
			// Scans from the oldest entry upward, skipping MainActivity without lowering the
			// count: with six entries and MainActivity at index 0, index 1 is finished and the
			// count drops to five. Running past the end throws IndexOutOfBoundsException, which is
			// caught and logged.
			while(activityCnt > ACTIVITY_MAX_COUNT) {	
				AppCompatActivity activity = mList.get(idx++);
				if(!(activity instanceof MainActivity)) {
					activity.finish();
					activityCnt--;
				}	
			}
		} catch(Exception ex) {
			DLog.e(TAG, "remove activity error !!", ex);
		}
	}
	
	/**
	 * @description: remove activity in stack
	 * @param AppCompatActivity activity
	 * @return void
	 */
	public static void removeActivity(AppCompatActivity activity) {
		// Stops tracking the activity without finishing it.
		mList.remove(activity);
	}
	
	/**
	 * @description : 가지고 있는 모든 액티비티 삭제 (메모리 , 스택)
	 * 				  종료시 사용
	 * @param 		void
	 * @return	 	void
	 */
	public static void removeAllActivity() {	
		try {
			// Works from the top down, finishing each activity and dropping its entry at once, so
			// the later remove in each onDestroy finds nothing to remove.
			while(mList.size() > 0) {
				int idx = mList.size() - 1;
				AppCompatActivity act = mList.get(idx);
				if(act != null) act.finish();
				mList.remove(idx);
			}
		} catch(Exception ex) {
			DLog.e(TAG, "removeAllActivity error", ex);
		}
	}
	
	public static void removeAllActivityWithoutMainActivity() {
		try {
			// Stops when one entry is left and keeps the oldest one, whatever its class.
			while(mList.size() > 1) {
				int idx = mList.size() - 1;
				AppCompatActivity act = mList.get(idx);
				if(act != null) act.finish();
				mList.remove(idx);
			}	
		} catch(Exception ex) {
			DLog.e(TAG, "removeAllActivityWithoutMainActivity error", ex);
		}
	}
	
	public void removeAllActivityExceptMainActivity() {
		try {
			// Every entry is removed from the list, but MainActivity is not finished, so it keeps
			// running untracked and is no longer returned by getCurrentActivity or getActivity.
			while(mList.size() > 0) {
				int idx = mList.size() - 1;
				AppCompatActivity act = mList.get(idx);
				if(act != null && !(act instanceof MainActivity)) {
					act.finish();
				} 
				mList.remove(idx);
			}
		} catch(Exception ex) {
			DLog.e(TAG, "remove all activity except main activity error", ex);
		}
	}
	
	/**
	 * The animation flag is ignored; this simply calls the framework finish.
	 */
	public void finish(boolean isFinishWithAnim) {
		super.finish();
	}
	
	/**
	 * @description 액티비티 시작하기 	  
	 * @param Intent, animation
	 * @return void
	 */
	public void startActivity(Intent intent, boolean isStartWithAnim) {
		try {
			// Exceptions from the framework, such as ActivityNotFoundException when no activity
			// handles the intent, are logged instead of thrown.
			super.startActivity(intent);
		} catch(Exception e) {
			DLog.e(TAG, "start activity error !! [Intent] : "+intent, e);
		}
	}
	
	@Override
	public void startActivity(Intent intent) {
		try {
			// Routes every plain startActivity through the two-argument overload with true, so
			// subclasses can override that one method.
			this.startActivity(intent, true);
		} catch(Exception e) {
			DLog.e(TAG, "start activity error !! [Intent] : "+intent, e);
		}
	}

	/**
	 * @description: 특정 액티비티 시작하기
	 * @param Intent, requestCode
	 * @return void
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Routes through the three-argument overload with true, which ignores the flag.
		startActivityForResult(intent, requestCode, true);
	}
	
	/**
	 * @description: 특정 액티비티 시작하기
	 * @param Intent, requestCode
	 * @return void
	 */
	public void startActivityForResult(Intent intent, int requestCode, boolean isStartWithAnim) {
		super.startActivityForResult(intent, requestCode);
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up/home button finishes this activity, and the superclass result is still returned.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * @abstract: 타이틀 툴바 가져오기
	 * @return UnpaToolbar
	 */
	public UnpaToolbar getToolbar(){
		return toolbar;
	}
	
	/**
	 * @abstract: 타이틀 팝업 툴바 가져오기
	 * @return PopupToolbar
	 */
	public PopupToolbar getToolbarPopup(){
		return toolbarPopup;
	}
	
	/**
	 * @abstract : progress bar show / hide
	 */
	public void togglePrgressBar(String text) {
		// Both progress toggles create the utility object on first use through getUtilityClass.
		this.getUtilityClass().toggleProgressBar(text, this);
	}
	
	/**
	 * @abstract : progress bar show / hide
	 */
	public void togglePrgressBar(boolean visibility){
		getUtilityClass().toggleProgressBar(visibility);
	}
	
	/**
	 * @abstract: FragmentPagerAdapter 를 사용하는 ViewPager 에서 
	 * Fragment의 현재 View 에 접근하기 위한 정보 갖고 오기
	 * @param	 ViewPager, int
	 * @return   tag (String)
	 */
	protected String startComment(ViewPager viewPager, int position) {
		// Builds the tag FragmentPagerAdapter gives its fragments when item ids equal positions,
		// for use with findFragmentByTag: a pager with id 7 at position 1 yields
		// "android:switcher:7:1".
		StringBuilder item_tag = new StringBuilder("android:switcher:");
		int viewPagerId = viewPager.getId();
		item_tag.append(viewPagerId);
		item_tag.append(":");
		item_tag.append(position);
		return item_tag.toString();
	}
}
