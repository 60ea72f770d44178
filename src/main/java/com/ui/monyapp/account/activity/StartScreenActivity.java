/*
 * Entry screen for signing in: its buttons open UserActivity in join or login mode, and it also
 * drives Facebook and Kakao logins. onCreate wires one Facebook CallbackManager to both
 * LoginManager and the Facebook button with the same loginCallback, and adds a Kakao session
 * callback that onDestroy removes. Activity results go first to the Kakao session and, only if it
 * does not consume them, to the Facebook manager. A login-mode launch clears the Kakao callbacks,
 * and the matching result re-adds this screen's callback. onStart sends an already logged-in user
 * straight to the main activity, and the static open* helpers can be called by other screens with
 * their own activity or context.
 */
package com.ui.monyapp.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.kakao.auth.Session;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.account.etc.FacebookUserCallback;
import com.ui.monyapp.account.etc.KakaoUserCallback;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.link.FacebookLoginButton;
import com.ui.monyapp.utils.link.KakaoTalkLoginButton;

import java.util.Arrays;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class StartScreenActivity extends RecycledImageActivity
{
	/**
	 * For logging
	 */
	private static final String TAG = "StartScreenActivity";

	/**
	 * Request code for the login-mode UserActivity; onActivityResult uses it to restore the Kakao
	 * callback that was cleared when that screen was opened.
	 */
	private static final int REQUEST_CODE_LOGIN = 300;

	private CallbackManager facebookCallbackManager = null;
	/**
	 * Added to the current Kakao session in onCreate and again after a login result; removed in
	 * onDestroy.
	 */
	private KakaoUserCallback kakaoUserCallback = null;
	private Toast toast;
	/**
	 * Starts at 0 so the first back press always shows the exit toast instead of finishing.
	 */
	private long lastBackPressTime = 0L;	//back버튼을 눌렀던 시간

	@Override
	public void onCreate(Bundle savedInstanceState ) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.start_screen_activity_layout);
		
	    try
	    {
			// facebook init
			facebookCallbackManager = CallbackManager.Factory.create();
			// The same callback is registered with LoginManager here and with the button below, so
			// a Facebook login finishing through either path reaches loginCallback.
			LoginManager.getInstance().registerCallback(facebookCallbackManager, loginCallback);

			// UI init
			findViewById(R.id.join_button).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openJoinFragment(StartScreenActivity.this);
				}
			});

			findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openLoginFragment(StartScreenActivity.this);
				}
			});

			final FacebookLoginButton fbLoginButton = (FacebookLoginButton) findViewById(R.id.facebook_button);
			LoginButton loginButton = fbLoginButton.getLoginButton();
			loginButton.registerCallback(facebookCallbackManager, loginCallback);

			// log out of any existing facebook session
			if (AccessToken.getCurrentAccessToken() != null) {
				// Any Facebook token left from an earlier session is dropped so the button starts
				// a fresh login rather than reusing it.
				LoginManager.getInstance().logOut();
			}
			// read permissions
			loginButton.setReadPermissions(Arrays.asList(ParseDef.FACEBOOK_READ_PERMISSION));

			final KakaoTalkLoginButton kakaoLoginButton = (KakaoTalkLoginButton) findViewById(R.id.kakao_login_button);
			kakaoLoginButton.setCallerActivity(this);

			// kakao login
			kakaoUserCallback = new KakaoUserCallback(this);
			// Kakao session events reach KakaoUserCallback while this screen exists; onDestroy
			// removes it.
			Session.getCurrentSession().addCallback(kakaoUserCallback);

		}
	    catch(Exception e)
	    {
			DLog.e(TAG, "on create error", e);
	    }
	}

	@Override 
	public void onDestroy()
	{
		super.onDestroy();
		// 세션 콜백 삭제
		Session.getCurrentSession().removeCallback(kakaoUserCallback);
	}
	
	@Override
	public void onBackPressed() 
	{
		try 
    	{	 
			int fragmentStackSize = this.getSupportFragmentManager().getBackStackEntryCount();
			// Back presses while fragments sit on this activity's back stack fall outside this
			// branch and do nothing here.
			if(fragmentStackSize == 0)
			{
				// Two presses within UnpaDef.DELAY_EXIT milliseconds exit. The first press, or any
				// press after that window, shows the toast and records the time; a second press
				// inside the window cancels the toast and finishes.
				if(lastBackPressTime < System.currentTimeMillis() - UnpaDef.DELAY_EXIT)
				{
					toast = Toast.makeText(this, getString(R.string.mony_finish_back_click), Toast.LENGTH_SHORT);
					toast.show();
					lastBackPressTime = System.currentTimeMillis();
				}
				else
				{
					if (toast != null)
					{
						toast.cancel();
					}
					finish();
				}
			}
        }
        catch (Exception e) 
        {
        	DLog.e(TAG,"on back pressed error !!", e);
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A result the Kakao session handles returns here, so it reaches neither the superclass
		// nor the Facebook manager.
		if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data))
		{
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

		if(requestCode == REQUEST_CODE_LOGIN)
		{
			try
			{
				// openLoginFragment cleared every Kakao session callback before launching the
				// login screen, so this screen's callback is re-added when that screen returns.
				Session.getCurrentSession().addCallback(kakaoUserCallback);
			}
			catch(Exception e)
			{
				DLog.e(TAG, "on activity result error", e);
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// screen name logging
		UserLog.sendCurrentScreenName(this, "WalkThroughScreen");
	}
	
	/**
	 * open main activity
	 */
	public void openMainActivity()
	{
		// Restarts the main activity carrying this screen's launch intent, then closes this screen
		// so back does not return to it.
		LoginProcessHelper.restartMainActivity(this, getIntent());
		finish();
	}

	/**
	 * open join fragment
	 * @param act calling activity
	 */
	public static void openJoinFragment(FragmentActivity act)
	{
		try{
			Intent intent = new Intent(act, UserActivity.class);
			intent.putExtra(UserActivity.KEY_MODE, UserActivity.MODE_JOIN);
			act.startActivity(intent);
		}catch(Exception e){
			DLog.e(TAG, "open join fragment error", e);
		}
	}

	/**
	 * open login fragment
	 * @param act calling activity
	 */
	public static void openLoginFragment(FragmentActivity act)
	{
		try{
			Intent intent = new Intent(act, UserActivity.class);
			intent.putExtra(UserActivity.KEY_MODE, UserActivity.MODE_LOGIN);
			// Launched for a result so the calling activity's onActivityResult receives
			// REQUEST_CODE_LOGIN.
			act.startActivityForResult(intent, REQUEST_CODE_LOGIN);

			/**
			 * Remove kakao call back
			 */
			Session session = Session.getCurrentSession();
			// Removes all callbacks from the current Kakao session, not only this screen's, while
			// the login screen runs.
			session.clearCallbacks();

		}catch(Exception e){
			DLog.e(TAG, "open login fragment error", e);
		}
	}

	/**
	 * open find id fragment
	 * @param act calling activity
	 */
	public static void openFindIdFragment(FragmentActivity act)
	{
		try{
			Intent intent = new Intent(act, UserActivity.class);
			intent.putExtra(UserActivity.KEY_MODE, UserActivity.MODE_FIND_ID);
			act.startActivity(intent);
		}catch(Exception e){
			DLog.e(TAG, "open find id fragment error", e);
		}
	}

	/**
	 * open find password fragment
	 * @param act calling activity
	 */
	public static void openFindPasswordFragment(FragmentActivity act)
	{
		try{
			Intent intent = new Intent(act, UserActivity.class);
			intent.putExtra(UserActivity.KEY_MODE, UserActivity.MODE_FIND_PWD);
			act.startActivity(intent);
		}catch(Exception e){
			DLog.e(TAG, "open find password fragment error", e);
		}
	}

	/**
	 * login by facebook
	 */
	private void loginByFaceBook()
	{
		// Asks the Graph API for the current user with the access token the login just produced,
		// using the fields in FacebookUserCallback's parameter bundle; FacebookUserCallback
		// receives the response. The request runs asynchronously, so this method returns at once.
		GraphRequest request = GraphRequest.newMeRequest(
				AccessToken.getCurrentAccessToken(),
				new FacebookUserCallback(this));
		Bundle parameters = FacebookUserCallback.getFieldsParameterBundle();
		request.setParameters(parameters);
		GraphRequest.executeBatchAsync(request);
	}

	/**
	 * facebook login callback
	 */
	private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>()
	{
		@Override
		public void onCancel()
		{
		}

		@Override
		public void onError(FacebookException error)
		{
			// Errors show a short failure toast, while onCancel above does nothing.
			Toast.makeText(StartScreenActivity.this, R.string.login_fail_login_error, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(LoginResult loginResult)
		{
			// skip when logged in with an email account
			if (!LoginProcessHelper.LoginType.EMAIL.equals(LoginProcessHelper.getLoginState()))
			{
				loginByFaceBook();
			}
		}
	};

	public static void openKakaoJoinFragment(Context context, String email, String token)
	{
		try{

			Intent intent = new Intent(context, UserActivity.class);
			// These extra keys are the literal strings UserActivity.addJoinFragment copies into
			// JoinFragment's arguments; changing one side alone drops the value.
			intent.putExtra("KEY_EMAIL", email);
			intent.putExtra("KEY_TOKEN", token);
			intent.putExtra("KEY_IS_KAKAO_JOIN", true);
			intent.putExtra(UserActivity.KEY_MODE, UserActivity.MODE_JOIN);
			context.startActivity(intent);
		}catch(Exception e){
			DLog.e(TAG, "open kakao join fragment error", e);
		}
	}

	/**
	 * Same as the Kakao variant but sets KEY_IS_FACEBOOK_JOIN, so JoinFragment gets the Facebook
	 * flag true and the Kakao flag false.
	 */
	public static void openFacebookJoinFragment(Context context, String email, String token)
	{
		try{

			Intent intent = new Intent(context, UserActivity.class);
			intent.putExtra("KEY_EMAIL", email);
			intent.putExtra("KEY_TOKEN", token);
			intent.putExtra("KEY_IS_FACEBOOK_JOIN", true);
			intent.putExtra(UserActivity.KEY_MODE, UserActivity.MODE_JOIN);
			context.startActivity(intent);
		}catch(Exception e){
			DLog.e(TAG, "open facebook join fragment error", e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// if user is LoginUser
		if (LoginProcessHelper.isLogin())
		{
			// Checked on every start, so returning here after a successful login elsewhere
			// forwards to the main activity and closes this screen.
			openMainActivity();
		}
	}

}
