/*
 * Home card that checks for a newer app version when it is created, shows an update dialog if one
 * exists, and opens the update URL when tapped. The constructor starts an AsyncTask that fetches
 * AppInfo for the store type and current token in the background and stores it in appInfo.
 * onPostExecute then compares versions and handles errors on the main thread. updateData only
 * attaches a click listener, which reads appInfo at click time, so a tap before the fetch finishes
 * does nothing. Each new instance runs its own fetch.
 */
package com.ui.monyapp.browserfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.AccountDialog;
import com.ui.monyapp.module.fragment.ModuleLinkFragment;
import com.ui.monyapp.setup.fragment.SetupVersionInfoFragment;

import me.velmevex.library.entity.AppInfo;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AppInfoManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class HomePlayStoreView extends FrameLayout implements IItemView<Object> {
	private static final String TAG = "HomePlayStoreView";

	public HomePlayStoreView(Context context) {
		super(context);
		init();
	}

	public HomePlayStoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomePlayStoreView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private RelativeLayout rootLayout = null;
	/**
	 * Written by the background task and read on the main thread by onPostExecute and the click
	 * listener. It stays null when the fetch fails.
	 */
	private AppInfo appInfo = null;

	protected void init() {
		try {
			inflate(getContext(), R.layout.home_play_store_view, this);
			rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

			new AsyncTask<Void, Void, Exception>() {

				@Override
				protected Exception doInBackground(Void... params) {
					try {
						// A NetworkErrorException is logged as a warning and the task returns
						// null, so onPostExecute receives no error for it. Any other exception is
						// returned and handled there.
						appInfo = AppInfoManager.getInstance().getAppInfo(MonyApplication.storeType, BasicDataManager.getInstance().getToken());
					} catch (NetworkErrorException e) {
						UserLog.w(TAG, "get app info network error", e);
					} catch (Exception e) {
						UserLog.e(TAG, " doInBackground()", e);
						return e;
					}
					return null;
				}

				protected void onPostExecute(Exception result) {
					super.onPostExecute(result);
					try {
						if (appInfo != null) {
							// A dialog appears only when isNeedToUpdateVersion, given the
							// installed package's versionName and the server-reported version,
							// says an update is needed. Otherwise nothing is shown.
							if (SetupVersionInfoFragment.isNeedToUpdateVersion(MonyApplication.getThis().getPackageManager().getPackageInfo(MonyApplication.getThis().getPackageName(), 0).versionName, appInfo.getVersion())) {
								// For a non-critical update, the dialog cannot be cancelled. The
								// positive button, labelled with the "no" string, just dismisses
								// it. The negative button, labelled with the "ok" string, opens
								// the update URL in a browser and finishes the host, which
								// requires getContext() to be an Activity.
								if (!appInfo.isCriticalUpdate()) {
									AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
									builder.setTitle(getContext().getString(R.string.app_update_popup_title));
									builder.setMessage(appInfo.getUpdateMsg()).setCancelable(false).setPositiveButton(getContext().getString(R.string.app_update_no), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									}).setNegativeButton(getContext().getString(R.string.app_update_ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											ModuleLinkFragment.openBrowser(getContext(), appInfo.getUpdateUrl());
											dialog.dismiss();
											((Activity) getContext()).finish();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								} else {
									// For a critical update, the single confirm button opens the
									// update URL and finishes the activity. Since the dialog
									// cannot be cancelled, the user cannot stay on this screen.
									AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
									builder.setTitle(getContext().getString(R.string.app_update_popup_title));
									builder.setMessage(appInfo.getUpdateMsg()).setCancelable(false).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											ModuleLinkFragment.openBrowser(getContext(), appInfo.getUpdateUrl());
											dialog.dismiss();
											((Activity) getContext()).finish();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								}
							}
						}
										
						// A token validation failure shows a toast and then logs the user out
						// through AccountDialog.
						if (result != null) {
							if (result instanceof NetworkErrorException) {
								Toast.makeText(getContext(), getContext().getString(R.string.network_error_exception), Toast.LENGTH_SHORT).show();
							} else if (result instanceof ValidateTokenException) {
								Toast.makeText(getContext(), getContext().getString(R.string.validate_token_exception), Toast.LENGTH_SHORT).show();
								AccountDialog.logout(getContext(), null);
							} else if (result instanceof UnauthorizedException) {

							} else if (result instanceof BadRequestException) {

							}
						}
					} catch (Exception e) {
						UserLog.e(TAG, " onPostExecute()", e);
					}

				};
			}.execute();

		} catch (Exception e) {
			UserLog.e(TAG, " init()", e);
		}
	}

	/**
	 * The argument is ignored. A tap builds an ACTION_VIEW intent for the update URL and starts it
	 * from the clicked view's context; failures such as no matching activity are only logged.
	 */
	@Override
	public void updateData(final Object arg0) {
		try {
			rootLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (appInfo != null) {
							Uri uri = Uri.parse(appInfo.getUpdateUrl());
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							if (v != null && v.getContext() != null) {
								v.getContext().startActivity(intent);
							}
						}
					} catch (Exception e) {
						UserLog.e(TAG, " rootLayout.onClick()", e);
					}
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG, " updateData()", e);
		}
	}

}
