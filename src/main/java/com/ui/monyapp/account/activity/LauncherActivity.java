package com.ui.monyapp.account.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.link.LinkManager;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.InterstitialAdManager;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Activity used on app startup. <br>
 * Shows the launch screen and starts the next activity after a delay.
 * @see WalkThroughPagerActivity
 * @see MainActivity
 */
public class LauncherActivity extends RecycledImageActivity
{
	/**
	 * For logging.
	 */
	private static final String TAG = "LauncherActivity";

	/**
	 * Delay in milliseconds before initialising and launching the next activity.
	 */
	private static int DELAY_TIME = 1000;
	/**
	 * Created on the main thread with the activity, so the delayed runnable also runs on the main
	 * thread.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.launch_screen_layout);

		// Initialise and check dynamic links after the delay.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// init() runs synchronously before the asynchronous link lookup, so the cache
				// clear and ad init finish before any next activity is started.
				init();
				checkDynamicLinks();
			}
		}, DELAY_TIME);
	}

	/**
	 * initialize
	 */
	private void init()
	{
		// A failure in one step skips the later ones, e.g. ad init is skipped if clearing the
		// cache throws. Launching still continues.
		try
		{
			// 1. check updated
			if(isUpdated())
			{
				// 1.1 clear image fetcher cache
				MonyApplication.getImageFetcher().clear(LauncherActivity.this);
			}

			// 2. init ad
			InterstitialAdManager.getInstance().init();

		}
		catch(Exception e)
		{
			UserLog.e(TAG, "launch activity init error", e);
		}
	}

	/**
	 * Returns true when the installed version name differs from the stored one, and stores it at
	 * once. A second call for the same version returns false. An unreadable version name returns
	 * false and stores nothing.
	 */
	private boolean isUpdated()
	{
		String currentVersionName = null;
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			currentVersionName = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			UserLog.e(TAG, "check updated error", e);
		}
		if(currentVersionName == null)
		{
			return false;
		}
		String savedVersionName = QoopicPreferences.getVersionName(this);
		if(currentVersionName.equals(savedVersionName))
		{
			UserLog.d(TAG, "not updated, version name : " + currentVersionName);
			return false;
		}
		else
		{
			UserLog.d(TAG, "updated, current version name : " + currentVersionName + ", saved version name : " + savedVersionName);
			QoopicPreferences.setVersionName(this, currentVersionName);
			return true;
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	/**
	 * Starts landing activity by receiving deep link from Firebase Dynamic Links.
	 */
	private void checkDynamicLinks()
	{
		try{
			// The listeners are bound to this activity. Success and failure both lead to
			// checkLoginStatusAndStartActivity. If this call itself throws, neither listener runs
			// and no next activity is started.
			FirebaseDynamicLinks.getInstance()
					.getDynamicLink(getIntent())
					.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>()
					{
						@Override
						public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
							// Get deep link from result (may be null if no link is found)
							Uri deepLink = null;
							// Without a pending link the data is null. LinkManager still receives
							// the null deep link.
							if (pendingDynamicLinkData != null) {
								deepLink = pendingDynamicLinkData.getLink();
							}
							DLog.d(TAG, "[REF] get deep link : " + deepLink);
							LinkManager.parseDynamicLinkData(LauncherActivity.this, deepLink);
							checkLoginStatusAndStartActivity();

						}
					})
					.addOnFailureListener(this, new OnFailureListener() {
						@Override
						public void onFailure(Exception e) {
							DLog.w(TAG, "getDynamicLink:onFailure", e);
							checkLoginStatusAndStartActivity();
						}
					});
		}catch(Exception e){
			DLog.e(TAG, "check dynamic links error", e);
		}
	}


	/**
	 * If the current user is a login user then open the main activity, if not, open the walk-through activity.
	 */
	private void checkLoginStatusAndStartActivity()
	{
		try{
			if (!LoginProcessHelper.isLogin())
			{
				openRegistrationActivity();
			}
			else
			{
				openMainActivity();
			}
		}catch(Exception e){
			DLog.e(TAG, "check login status and start activity error", e);
		}
	}

	/**
	 * Open walk-through activity.
	 */
	private void openRegistrationActivity()
	{
		try{
			Intent intent = new Intent(this, WalkThroughPagerActivity.class);
			startActivity(intent);
			finish();
		}catch(Exception e){
			DLog.e(TAG, "open registration activity error", e);
		}
	}

	/**
	 * Open Main activity.
	 */
	private void openMainActivity()
	{
		Intent intent = new Intent(MonyApplication.getThis(), MainActivity.class);
		Intent storyIntent = getIntent();
		String feedType = storyIntent.getStringExtra(ParseDef.FEED_TYPE);
		String target = storyIntent.getStringExtra(ParseDef.GCM_TARGET);
		// Feed type and target are forwarded only as a pair; either one alone is dropped.
		if(feedType != null && target != null)
		{
			intent.putExtra(ParseDef.GCM_TARGET, target);
			intent.putExtra(ParseDef.FEED_TYPE, feedType);
		}

		startActivity(intent);
		finish();
	}

}
