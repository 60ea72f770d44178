/*
 * Fetches app information for the current store type and token on a background task. It caches the
 * result in a lazily created singleton and hands it to one registered listener on the main thread.
 * Register the listener before calling checkForVersion. getAppInfo returns the last successful
 * result, or null before any.
 */
package com.ui.monyapp.brand.utility;

import android.app.Activity;
import android.os.AsyncTask;

import com.ui.monyapp.MonyApplication;

import me.velmevex.library.entity.AppInfo;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AppInfoManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class AppVersionInfoManager {

    private static final String TAG = "AppVersionInfoManager";

    public enum AccountType {
        drop_out, log_out, change_pw
    }

    private IAppVersionCheckListener iAppVersionCheckListener = null;
    private static AppVersionInfoManager instance = null;
    private AppInfo appInfo = null;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AppVersionInfoManager getInstance() {
        if (instance == null) {
            instance = new AppVersionInfoManager();
        }

        return instance;
    }

    /**
     * Only one listener is held. A new one replaces the old one, and null turns notification off.
     */
    public void setIAppVersionCheckListener(IAppVersionCheckListener listener) {
        iAppVersionCheckListener = listener;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Each call starts a new request. The background thread writes the appInfo field that
     * getAppInfo reads.
     */
    public void checkForVersion() {
        new AsyncTask<Activity, Void, AppInfo>() {

            @Override
            protected AppInfo doInBackground(Activity... params) {
                try {
                    // If the request fails, the previously cached appInfo is left as it was, while
                    // the listener receives null.
                    appInfo = AppInfoManager.getInstance().getAppInfo(MonyApplication.storeType, BasicDataManager.getInstance().getToken());
                    return appInfo;
                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "isNeedSetNewVersionIcon network error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, " isNeedSetNewVersionIcon.doInBackground()", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, " isNeedSetNewVersionIcon.doInBackground()", e);
                } catch (BadRequestException e) {
                    UserLog.e(TAG, " isNeedSetNewVersionIcon.doInBackground()", e);
                } catch (Exception e) {
                    UserLog.e(TAG, " isNeedSetNewVersionIcon.doInBackground()", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(AppInfo appInfo) {
                try {
                    // The listener is read when the task completes. A listener set after
                    // checkForVersion but before the result arrives still receives it.
                    if ((iAppVersionCheckListener != null)) {
                        iAppVersionCheckListener.onCheckFinish(appInfo);
                    }

                } catch (Exception e) {
                    UserLog.e(TAG, " version check exception error !!" , e);
                }
            }
        }.execute();
    }

    public interface IAppVersionCheckListener {
        public void onCheckFinish(AppInfo appInfo);
    }

}
