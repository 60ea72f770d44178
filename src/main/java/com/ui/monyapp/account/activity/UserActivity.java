/*
 * Hosts one account fragment in R.id.FrameLayout_container, chosen from the KEY_MODE extra: join,
 * login, find ID or find password. A fresh start builds and adds that fragment, while after
 * recreation the restored fragment is looked up instead. The field holding it lets onResume send
 * the fragment's analytics screen name. Back presses go to the last fragment when it handles them
 * itself.
 */
package com.ui.monyapp.account.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.account.fragment.FindIdFragment;
import com.ui.monyapp.account.fragment.FindPasswordFragment;
import com.ui.monyapp.account.fragment.IBackPressed;
import com.ui.monyapp.account.fragment.JoinFragment;
import com.ui.monyapp.account.fragment.LoginFragment;

import java.util.List;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class UserActivity extends RecycledImageActivity
{
	/** For logging */
	private static final String TAG = "UserActivity";

	/**
	 * Intent extra key for the mode; its values are the four MODE_ constants below.
	 */
	public static final String KEY_MODE     			= "mode";
	public static final int MODE_JOIN 					= 0;
	public static final int MODE_LOGIN 					= 1;
	public static final int MODE_FIND_ID				= 2;
	public static final int MODE_FIND_PWD				= 3;

	/**
	 * The fragment shown in the container; null if adding it failed, in which case onResume sends
	 * no screen name.
	 */
	private Fragment fragment 							= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_join);
		try
		{
			toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
			toolbar.setContentInsetsAbsolute(0, 0);
			setSupportActionBar(toolbar);

			Intent intent = this.getIntent();
			// A missing mode defaults to MODE_JOIN. Any unknown value, e.g. 7, shows the login
			// fragment.
			int mode = intent.getIntExtra(KEY_MODE, MODE_JOIN);
			// On recreation the fragment manager has already restored the fragment, so adding a
			// new one would put a second on top; only the reference is recovered.
			if(savedInstanceState != null){
				fragment = getSupportFragmentManager().findFragmentById(R.id.FrameLayout_container);
			}
			else if(mode == MODE_JOIN){
				addJoinFragment();
			}
			else if(mode == MODE_FIND_ID) {
				addFindIdFragment();
			}
			else if(mode == MODE_FIND_PWD) {
				addFindPwdFragment();
			}
			else{
				addLoginFragment();
			}
		}
		catch(Exception e)
		{
			DLog.e(TAG, "on create error", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(fragment != null && fragment instanceof IGAScreenNameSender){
			((IGAScreenNameSender)fragment).sendScreenName();
		}
	}

	/**
	 * adding join fragment
	 */
	private void addJoinFragment()
	{
		try
		{
			Bundle fragmentData = new Bundle();
			Intent intent = getIntent();
			// Copies the social-join extras into the fragment arguments. A plain join launch
			// leaves both flags false and the email and token null.
			fragmentData.putBoolean("KEY_IS_FACEBOOK_JOIN",
					intent.getBooleanExtra("KEY_IS_FACEBOOK_JOIN", false));
			fragmentData.putBoolean("KEY_IS_KAKAO_JOIN",
					intent.getBooleanExtra("KEY_IS_KAKAO_JOIN", false));
			fragmentData.putString("KEY_EMAIL",
					intent.getStringExtra("KEY_EMAIL"));
			fragmentData.putString("KEY_TOKEN",
					intent.getStringExtra("KEY_TOKEN"));
			fragment = new JoinFragment();
			fragment.setArguments(fragmentData);
			getSupportFragmentManager().beginTransaction().add(R.id.FrameLayout_container, fragment, "JoinFragment").commit();
		}
		catch (Exception e)
		{
			DLog.e(TAG, "add fragment error", e);
		}
	}

	/**
	 * adding find id fragment
	 */
	private void addFindIdFragment()
	{
		try
		{
			fragment = new FindIdFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.FrameLayout_container, fragment, "FindIdFragment").commit();
		}
		catch (Exception e)
		{
			DLog.e(TAG, "add fragment error", e);
		}
	}

	/**
	 * adding find pwd fragment
	 */
	private void addFindPwdFragment()
	{
		try
		{
			fragment = new FindPasswordFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.FrameLayout_container, fragment, "FindPasswordFragment").commit();
		}
		catch (Exception e)
		{
			DLog.e(TAG, "add fragment error", e);
		}
	}

	/**
	 * adding login fragment
	 */
	private void addLoginFragment()
	{
		try
		{
			fragment = new LoginFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.FrameLayout_container, fragment, "StartLoginFragment").commit();
		}
		catch (Exception e)
		{
			DLog.e(TAG, "add fragment error", e);
		}
	}

	@Override
	public void onBackPressed() 
	{
		try 
		{	 
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
			// The last entry in the manager's fragment list is taken as the visible fragment.
			Fragment currentFragment = fragments.get(fragments.size() - 1);
			
			if (currentFragment != null && currentFragment instanceof IBackPressed)
			{
				((IBackPressed)currentFragment).onBackPressed();
				// Returning skips the default handling, so a fragment that implements IBackPressed
				// fully decides what back does, including whether the activity closes.
				return ;
			}
			super.onBackPressed();
		}
		catch (Exception e) 
		{
			DLog.e(TAG, "on back pressed error", e);
		}
	}
}
