/*
 * Hosts one detail screen of the my-page area, chosen by the MyPageDetailedType carried in a
 * CommandOpenMyPageShowContentsActivity parcel in the launching intent. onCreate copies the
 * command's user, phone info, target uuid, type and flags into fields. It then either calls
 * convertToFragment directly, or first fetches the user in an AsyncTask and calls it from
 * onPostExecute. convertToFragment sets the toolbar title and screen name and adds the matching
 * fragment to my_page_detailed_layout; for two types it opens another activity and finishes
 * instead. Leaving by the back key or by toolbar navigation goes through finishActivityWithData,
 * whose result depends on the fragment stored in refreshableFragment.
 */
package com.ui.monyapp.mypage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageLikeActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageShowContentsActivity;
import com.ui.monyapp.command.openactivity.CommandOpenProductListActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.mypage.etc.MyPageDetailedType;
import com.ui.monyapp.mypage.fragment.MyPageAccountEditListFragment;
import com.ui.monyapp.mypage.fragment.MyPageDetailedBeautyIQRankingFragment;
import com.ui.monyapp.mypage.fragment.MyPageDetailedEditListFragment;
import com.ui.monyapp.mypage.fragment.MyPageDetailedFollowingFragment;
import com.ui.monyapp.mypage.fragment.MyPageDetailedScrapAndArticlesFragment;
import com.ui.monyapp.mypage.fragment.MyPagePhoneNumberEditListFragment;
import com.ui.monyapp.mypage.fragment.MyPageSnsLinkEditListFragment;
import com.ui.monyapp.mypage.iface.IMyInfoRefreshHandler;
import com.ui.monyapp.sns.fragment.BadgeFragment;

import me.velmevex.library.entity.Pouch;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPageShowContentsActivity extends BaseActivity{
	private final static String TAG = MyPageShowContentsActivity.class.getSimpleName();
	
	/** command **/
	private CommandOpenMyPageShowContentsActivity command = null;
	
	/** user **/
	private User currentUser = null;
	
	/** phone number **/
	private PhoneNumber phoneNumberInfo = null;
	
	/** target user uuid **/
	private String targetUuid = null;
	
	/** content type **/
	private MyPageDetailedType type = null;
	
	/** is my page **/
	private boolean isMyPage = false;
	
	/** is reload data **/
	private boolean isReloadUserData = false;
	
	/** progress bar **/
	private ProgressBar progressbar	= null;
	
	/** refresh handler **/
	private IMyInfoRefreshHandler refreshableFragment = null;
	
	/** screen name **/
	private String screenName = null;
	
	/** intent key **/
	public final static String IS_MY_PAGE = "isMyPage";
	/**
	 * Also used as the argument key for the uuid handed to MyPageDetailedFollowingFragment.
	 */
	public final static String TARGET_USER_UUID = "targetUserUUID";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 19 with a result other than RESULT_OK is handled, and inside it only
		// result code 26.
		if(requestCode == 19 && resultCode != RESULT_OK){
			
			switch (resultCode) {
			case 26: // update articles
				try{
					// convertToFragment tags each fragment with type.toString(), so this lookup
					// finds the list only when the screen was opened with POSTED_ARTICLES. After a
					// USED_PRODUCTS fall-through the tag is USED_PRODUCTS, and nothing is
					// refreshed.
					Fragment	fragment = getSupportFragmentManager().findFragmentByTag(MyPageDetailedType.POSTED_ARTICLES.toString());
					
					if(fragment != null){
						if(fragment instanceof MyPageDetailedScrapAndArticlesFragment){
							((MyPageDetailedScrapAndArticlesFragment)fragment).update(LoadListObjectType.REFRESH);
						}
					}
					
				} catch(Exception e){
					DLog.e(TAG, " onActivityResult()", e);
				}
				
				break;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * finish activity with data
	 * @param result
	 * @param intent
	 */
	public void finishActivityWithData(int result, Intent intent){
		try{
			// This runs before setResult and finish; if it throws, neither of those runs and the
			// screen stays open with the error only logged.
			startActivityIfNotExist(MainActivity.class, null);
			
			// The result must be set before finish for the caller's onActivityResult to receive
			// this code and intent.
			setResult(result, intent);
			
			finish();
			
		} catch(Exception e){
			DLog.e(TAG, "finish activity with data error",  e);
		}
	}
	
	/**
	 * back key event
	 * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key returns false and super.onKeyUp is not called; only the back key finishes the
		// screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(refreshableFragment != null){
				// refreshableFragment is set only for EDIT_MY_INFO, EDIT_PHONE_NUMBER_INFO_LIST
				// and EDIT_SNS_LINK_INFO_LIST. For those, the result is RESULT_OK when
				// isMyInfoChanged is true and RESULT_CANCELED otherwise, with the fragment's
				// intent either way. Every other type returns RESULT_CANCELED with null data.
				finishActivityWithData(refreshableFragment.isMyInfoChanged()?RESULT_OK:RESULT_CANCELED, refreshableFragment.getResultIntentData());
				
			} else {
				finishActivityWithData(RESULT_CANCELED, null);
				
			}
		}

		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_page_detailed_activity_layout);
		
		toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
		
		toolbar.setNavigationClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(refreshableFragment != null){
					// Same choice as in onKeyUp, so both ways out return the same result.
					finishActivityWithData(refreshableFragment.isMyInfoChanged()?RESULT_OK:RESULT_CANCELED, refreshableFragment.getResultIntentData());
					
				} else {
					finishActivityWithData(RESULT_CANCELED, null);
					
				}
			}
		});
		
		setSupportActionBar(toolbar);
		
		// After recreation the restored content fragments are removed; the command below adds the screen again.
		if(savedInstanceState != null){
			for(Fragment restored : getSupportFragmentManager().getFragments()){
				// Matching on the container id rather than a tag also removes the badge fragment,
				// which is added without one.
				if(restored != null && restored.getId() == R.id.my_page_detailed_layout){
					getSupportFragmentManager().beginTransaction().remove(restored).commit();
				}
			}
		}
		
		// Without the command parcel nothing is loaded; the screen keeps its toolbar and an empty
		// container, and only a debug line is logged.
		if(getIntent() != null && getIntent().getParcelableExtra(CommandOpenMyPageShowContentsActivity.class.getSimpleName()) != null){
			command = (CommandOpenMyPageShowContentsActivity) getIntent().getParcelableExtra(CommandOpenMyPageShowContentsActivity.class.getSimpleName());
			currentUser = command.getUser();
			phoneNumberInfo = command.getPhoneNumberInfo();
			targetUuid = command.getTargetUuid();
			type = command.getMyPageDetailedType();
			isMyPage = command.isMyPage();
			isReloadUserData = command.isReloadUserData();
			
			DLog.d(TAG, "my page detailed type : "+((type != null)? type.name():"empty type"));
			
			// Example: no type, a user and an empty targetUuid leads to finish. finish() does not
			// return, so the steps below still run.
			if(type == null && (currentUser == null || TextUtils.isEmpty(targetUuid))){
				finish();
			}
			
			// On the reload path the command's user is replaced by one fetched for targetUuid
			// before any fragment is added. The bar is added first so onPreExecute has one to
			// show.
			if(isReloadUserData == true){
				addProgressBar();
				reloadUserData(targetUuid);
			} else {
				convertToFragment();
			}
			
		} else {
			DLog.d(TAG, "my page show content activity on create error!!");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// screenName stays null until convertToFragment runs, and it stays null for types that set
		// none. On the reload path the fragment is built only after the background fetch, so each
		// branch there reports the screen itself when isReloadUserData is true.
		if (TextUtils.isEmpty(screenName) == false) {
			// -> 화면 트래킹 코드(Track Screen Code)
			UserLog.sendCurrentScreenName(this, screenName);
		}
	}
	
	/**
	 * Add progress bar
	 */
	private void addProgressBar(){
		try{
			// The bar is created once and kept in the field, so repeated calls reuse it.
			if(progressbar == null){
				progressbar = UtilityClass.activityLoadProgressBar(MyPageShowContentsActivity.this, R.id.main_layout);
			}
		} catch(Exception e){
			DLog.e(TAG, "add progress bar error !!", e);
		}
	}
	
	/**
	 * convert to fragment
	 */
	private void convertToFragment(){
		try{
			// Reset first, so types that set no name leave onResume nothing to report:
			// LATEST_POPULAR_USER, UPVOTE_FOR_FEED, LIKE_BRAND_PRODUCT, USED_PRODUCTS on success,
			// and the default case.
			screenName = null;
			
			// A null type throws here and is caught below, so no fragment is added.
			switch (type) {
			case EDIT_MY_INFO:{
				screenName = "UserSettingsScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "UserSettingsScreen");
				}
				
				toolbar.setToolbarTitle(getResources().getString(R.string.my_page_edit_profile_text));
				
				MyPageDetailedEditListFragment	fragment = new MyPageDetailedEditListFragment();
				
				Bundle args = new Bundle();
				args.putParcelable(User.class.getSimpleName(), currentUser);
				fragment.setArguments(args);
				
				// The tag type.toString() is what onActivityResult searches for.
				// commitAllowingStateLoss lets the add go through instead of throwing when state
				// has already been saved, which can happen when this runs from onPostExecute.
				getSupportFragmentManager().beginTransaction()
											.add(R.id.my_page_detailed_layout, fragment, type.toString())
											.commitAllowingStateLoss();
				// Stored so the back key and toolbar navigation can ask this fragment whether info
				// changed and for its result intent.
				refreshableFragment = fragment;
			}
				break;
				
			case EDIT_MY_ACCOUNT_INFO_LIST:{
				screenName = "UserSettingsScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "UserSettingsScreen");
				}
				
				toolbar.setToolbarTitle(getResources().getString(R.string.my_page_edit_account_info_title_text));
				
				// Unlike the other edit types, this fragment is not stored in refreshableFragment,
				// so leaving the screen returns RESULT_CANCELED with null data.
				MyPageAccountEditListFragment	fragment = new MyPageAccountEditListFragment();
				
				Bundle args = new Bundle();
				args.putParcelable(User.class.getSimpleName(), currentUser);
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
											.add(R.id.my_page_detailed_layout, fragment, type.toString())
											.commitAllowingStateLoss();
			}
				break;
				
			case EDIT_PHONE_NUMBER_INFO_LIST:{
				screenName = "UserSettingsScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "UserSettingsScreen");
				}
				
				toolbar.setToolbarTitle(getResources().getString(R.string.my_page_edit_phone_number_title_text));
				
				MyPagePhoneNumberEditListFragment	fragment = new MyPagePhoneNumberEditListFragment();
				
				Bundle args = new Bundle();
				// This fragment gets the phone info from the command, not the user, under its own
				// key.
				args.putParcelable("KEY_PARCELABLE_PHONE_NUMBER", phoneNumberInfo);
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
											.add(R.id.my_page_detailed_layout, fragment, type.toString())
											.commitAllowingStateLoss();
				refreshableFragment = fragment;
			}
				break;
			
			case EDIT_SNS_LINK_INFO_LIST:{
				screenName = "UserSettingsScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "UserSettingsScreen");
				}
				
				toolbar.setToolbarTitle(getResources().getString(R.string.my_page_edit_sns_link_title_text));
				
				MyPageSnsLinkEditListFragment fragment = new MyPageSnsLinkEditListFragment();
				
				Bundle args = new Bundle();
				args.putParcelable(User.class.getSimpleName(), currentUser);
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
											.add(R.id.my_page_detailed_layout, fragment, type.toString())
											.commitAllowingStateLoss();
				refreshableFragment = fragment;
			}
				break;
				
			case BEAUTY_IQ:{
				screenName = "RecommendUserScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "RecommendUserScreen");
				}
				
				toolbar.setToolbarTitle(getResources().getString(R.string.my_page_recommendation_ranking));
				// currentUser may be null here; that is passed through as the argument without
				// being dereferenced.
				MyPageDetailedBeautyIQRankingFragment	fragment = new MyPageDetailedBeautyIQRankingFragment();
				Bundle args = new Bundle();
				args.putParcelable(User.class.getSimpleName(), currentUser);
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
				.add(R.id.my_page_detailed_layout, fragment, type.toString())
				.commitAllowingStateLoss();
			}
				
				break;
				
			case FOLLOW:{
				screenName = "FollowingUserScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "FollowingUserScreen");
				}
				
				toolbar.setToolbarTitle(getResources().getString(R.string.my_page_following));
				
				// FOLLOW, FOLLOWER and LATEST_POPULAR_USER share this fragment class, and the type
				// argument tells it which list to show. currentUser.getUuid() needs a non-null
				// user; otherwise the outer catch logs the error and nothing is added.
				MyPageDetailedFollowingFragment fragment = new MyPageDetailedFollowingFragment();
				
				Bundle args = new Bundle();
				args.putParcelable(MyPageDetailedType.class.getSimpleName(), type);
				args.putString(TARGET_USER_UUID, currentUser.getUuid());
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
											.add(R.id.my_page_detailed_layout, fragment, type.toString())
											.commitAllowingStateLoss();
			}
				
				break;
				
			case FOLLOWER:{
				screenName = "FollowerUserScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "FollowerUserScreen");
				}
				
				toolbar.setToolbarTitle(getResources().getString(R.string.my_page_follower));
				
				MyPageDetailedFollowingFragment fragment = new MyPageDetailedFollowingFragment();
				
				Bundle args = new Bundle();
				args.putParcelable(MyPageDetailedType.class.getSimpleName(), type);
				args.putString(TARGET_USER_UUID, currentUser.getUuid());
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
											.add(R.id.my_page_detailed_layout, fragment, type.toString())
											.commitAllowingStateLoss();
			}
				
				break;
				
			case BADGE:{
				screenName = "UserBadgeScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "UserBadgeScreen");
				}
				
				// For another user's badges the title is formatted with that user's nickname; for
				// the viewer's own page a fixed title is used.
				if(isMyPage == false){
					String title = String.format(getResources().getString(R.string.my_page_other_badge_title), currentUser.getNickname());
					toolbar.setToolbarTitle(title);
				}
				else{
					toolbar.setToolbarTitle(getResources().getString(R.string.my_page_my_badge_title));
				}
				
				Bundle args	= new Bundle();
				
				args.putParcelable(User.class.getSimpleName(), currentUser);
				
				BadgeFragment fragment = new BadgeFragment();
				
				fragment.setArguments(args);
				
				// Added without a tag, so it cannot be found by type.toString() later.
				getSupportFragmentManager().beginTransaction().add(R.id.my_page_detailed_layout, fragment).commitAllowingStateLoss();
			}
				break;
			case LATEST_POPULAR_USER:{
				toolbar.setToolbarTitle(getResources().getString(R.string.broswer_latest_popular_user));
				
				MyPageDetailedFollowingFragment fragment = new MyPageDetailedFollowingFragment();
				
				Bundle args = new Bundle();
				args.putParcelable(MyPageDetailedType.class.getSimpleName(), type);
				args.putString(TARGET_USER_UUID, currentUser.getUuid());
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
											.add(R.id.my_page_detailed_layout, fragment, type.toString())
											.commitAllowingStateLoss();
			}
				
				break;
			case UPVOTE_FOR_FEED:{
				toolbar.setToolbarTitle(getResources().getString(R.string.sns_feed_voters_title));
				
				MyPageDetailedFollowingFragment fragment = new MyPageDetailedFollowingFragment();
				
				Bundle args = new Bundle();
				args.putParcelable(MyPageDetailedType.class.getSimpleName(), type);
				// Unlike the other list types, this passes the command's targetUuid instead of the
				// user's uuid, so it needs no User.
				args.putString(TARGET_USER_UUID, targetUuid);
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
				.add(R.id.my_page_detailed_layout, fragment, type.toString())
				.commitAllowingStateLoss();
			}
				
				break;
			case USED_PRODUCTS: {
				
				try{
					// used products
					CommandOpenProductListActivity	command = new CommandOpenProductListActivity(getCurrentActivity());
					command.setMyPage(isMyPage);
					command.setUserUUID(currentUser.getUuid());
					command.setProductType("USED_PRODUCT");

					command.execute();
					
					// After opening the product list, this screen closes with RESULT_CANCELED.
					finishActivityWithData(RESULT_CANCELED, null);
					
					// This break is reached only when building, executing and finishing did not
					// throw.
					break;
				} catch(Exception e){
					DLog.e(TAG, "case USED_PRODUCTS error !!", e);
				}
			}
				// on error, falls through to the posted articles list
			case POSTED_ARTICLES: {
				screenName = "UserFeedListScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "UserFeedListScreen");
				}
				
				toolbar.setToolbarTitle(getResources().getString(R.string.my_page_article_title));
				
				MyPageDetailedScrapAndArticlesFragment fragment = new MyPageDetailedScrapAndArticlesFragment();
				
				Bundle args = new Bundle();
				// Articles are loaded by targetUuid, which on the reload path is also the uuid the
				// user was fetched by.
				args.putString("KEY_STRING_TARGET_USER_UUID", targetUuid);
				args.putParcelable(MyPageDetailedType.class.getSimpleName(), type);
				fragment.setArguments(args);
				
				getSupportFragmentManager().beginTransaction()
											.add(R.id.my_page_detailed_layout, fragment, type.toString())
											.commitAllowingStateLoss();
			}
				
				break;
				
			case LIKE_BRAND_PRODUCT:{
				try{
					CommandOpenMyPageLikeActivity command = new CommandOpenMyPageLikeActivity(this);
					command.setUserUuid(currentUser.getUuid());
					command.setType(MyPageDetailedType.LIKE_BRAND_PRODUCT);
					
					command.execute();
					
					// This screen closes after opening the like screen; if either step throws, the
					// error is logged and the container stays empty, because the break follows the
					// catch.
					finishActivityWithData(RESULT_CANCELED, null);
					
				} catch(Exception e){
					DLog.e(TAG, " case LIKE_BRAND_PRODUCT error !!", e);
				}
			}
				break;
				
			case POUCH:{
				screenName = "PouchScreen";
				
				if(isReloadUserData == true){
					// -> 화면 트래킹 코드(Track Screen Code)
					UserLog.sendCurrentScreenName(this, "PouchScreen");
				}
				
				// command here is the field filled in onCreate, and its pouch must be non-null for
				// the title.
				toolbar.setToolbarTitle(command.getPouch().getName());
				
				MyPageDetailedScrapAndArticlesFragment fragment = new MyPageDetailedScrapAndArticlesFragment();
				// setFirst is called on the fragment before its arguments are attached.
				fragment.setFirst();
				Bundle args = new Bundle();
				args.putString("KEY_STRING_TARGET_USER_UUID", targetUuid);
				args.putParcelable(Pouch.class.getSimpleName(), command.getPouch());
				args.putParcelable(MyPageDetailedType.class.getSimpleName(), type);
				fragment.setArguments(args);
				
				// Unlike the other types, this replaces the container's content and records the
				// change on the back stack.
				getSupportFragmentManager().beginTransaction()
											.replace(R.id.my_page_detailed_layout, fragment)
											.addToBackStack(null)
											.commitAllowingStateLoss();
			}
			break;
			
			default:
				break;
			}
		} catch(Exception e){
			DLog.e(TAG, "convert to fragment error !!",  e);
		}
	}
	
	/**
	 * Start activity
	 * @param type
	 * @param context
	 * @param user
	 */
	public static void startActivity(MyPageDetailedType type, Context context, User user){
		try{
			boolean	isMyPage = false;
			
			// isMyPage is true only when a user is given, the token has a user uuid, and the two
			// uuids compare equal. Example: user uuid "a1" and token uuid "a1" give compareTo 0,
			// so true; "a1" and "b2" give false.
			if(user != null && TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid()) == false){
				isMyPage = user.getUuid().compareTo(BasicDataManager.getInstance().getToken().getUserUuid())==0?true:false;
			}
			
			if(type != null){
				DLog.d(TAG, "content load type is : "+type.name());
			}
			
			CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(context, type);
			command.setIsMyPage(isMyPage);
			command.setUser(user);
			// A null user gives a null targetUuid; the opened screen then finishes in onCreate
			// only if the type is also null.
			command.setTargetUuid((user != null)?user.getUuid():null);
			command.setRequestCode(7);
			command.execute();
			
		} catch(Exception e){
			DLog.e(TAG, "start my page content activity error !!",  e);
		}
	}
	
	/**
	 * Start activity with target uuid
	 * @param type
	 * @param context
	 * @param targetUuid
	 */
	public static void startActivity(MyPageDetailedType type, Context context,final String targetUuid){
		try{
			if(type != null){
				DLog.d(TAG, "content load type is : "+type.name());
			}
			
			CommandOpenMyPageShowContentsActivity command = new CommandOpenMyPageShowContentsActivity(context, type);
			command.setTargetUuid(targetUuid);
			command.setRequestCode(7);
			
			// type.equals throws on a null type, and the catch logs it without opening anything.
			// No User is set in this overload, so only POSTED_ARTICLES has the opened screen fetch
			// currentUser by targetUuid.
			if(type.equals(MyPageDetailedType.POSTED_ARTICLES)){
				command.setIsReloadUserData(true);
			}
			
			command.execute();
			
		} catch(Exception e){
			DLog.e(TAG, "start activity with target uuid error !!", e);
		}
	}
	
	/**
	 * Reload user data
	 * @param targetUuid
	 */
	private void reloadUserData(final String targetUuid){
		try{
			// onPreExecute and onPostExecute run on the main thread, so the bar and fragment
			// changes are made there; only the network call runs in the background.
			new AsyncTask<String, Void, User>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					
					if(progressbar != null){
						progressbar.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				protected User doInBackground(String... params) {
					try{
						// params[0] is the targetUuid given to execute, fetched with the stored
						// token. Any exception is logged, and null is returned.
						if(params != null && params.length >= 1){
							AccountManager	accountManager = AccountManager.getInstance();
							
							return accountManager.getUser(BasicDataManager.getInstance().getToken(), params[0]);
						}
					} catch (Exception e) {
						DLog.e(TAG, "get user data error !!",  e);
					}
					
					return null;
				}
				
				@Override
				protected void onPostExecute(User result) {
					super.onPostExecute(result);
					
					// progressbar is null if addProgressBar failed, so it is checked before being
					// hidden.
					if(progressbar != null){
						progressbar.setVisibility(View.GONE);
					}
					
					// A null user, whether from a failed fetch or from missing params, closes the
					// screen without building a fragment.
					if(result == null){ // error
						finish();
						return;
					}
					
					// currentUser must be set before convertToFragment, because most of its
					// branches read it.
					currentUser = result;
					
					convertToFragment();
				}
				
			}.execute(targetUuid);
			
		} catch(Exception e){
			DLog.e(TAG, "reload user data error !!",  e);
		}
	}
}
