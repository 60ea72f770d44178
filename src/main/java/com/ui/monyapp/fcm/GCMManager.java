/*
 * Registers this device's push token with the server, and reads or changes the server-side enabled
 * flag for the device. Each request is keyed by the device id and default token from
 * BasicDataManager. One lazily created instance is shared through getInstance and holds a weak
 * reference to the application context, which is used only to log the user out when the server
 * rejects the token. registerDevice uploads in the background and returns nothing. The enable
 * getter and setter call DeviceManager on the caller's thread and return null when a call fails.
 */
package com.ui.monyapp.fcm;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.brand.utility.AccountDialog;

import java.lang.ref.WeakReference;

import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.DeviceManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class GCMManager {
    private static final String TAG = GCMManager.class.getSimpleName();

    private static GCMManager instance;
    /**
     * Weak so the shared instance does not keep the context alive; get() may return null, and that
     * value is passed to logout as it is.
     */
    private WeakReference<Context> mContext;
    /**
     * 기기토큰을 서버로 저장.
     */
    public void registerDevice(String regID){
        // Runs on an AsyncTask so the caller, such as the token callback in the messaging service,
        // is not held up by the network call; failures are only logged.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = false;
                try{
                    // 기기의 고유 id 로 gcm token을 전송 한다.
                    final String deviceUuid = BasicDataManager.getInstance().getDeviceId();
                    // A null or empty token skips the upload but still reaches result = true, so
                    // it counts as success.
                    if( !TextUtils.isEmpty(regID) ){
                        // token 이 있을 때만 서버로 전송
                        DLog.d(TAG, "request put token!! device uuid : " + deviceUuid + ", reg id : " + regID);
                        DeviceManager.getInstance().putToken(BasicDataManager.getInstance().getDefaultToken(), deviceUuid, regID);
                    }
                    result = true;
                }catch (NetworkErrorException e) {
                    DLog.w(TAG, "register device error network error", e);
                }catch (Exception e){
                    DLog.e(TAG, "register device error", e);
                }
                return result;
            }
        }.execute();
    }

    /**
     * Creates the shared instance lazily on first call, with the application's context, and
     * reuses it afterwards.
     */
    public static GCMManager getInstance(){
        if( instance == null ){
            instance = new GCMManager();
            instance.mContext = new WeakReference<Context>(MonyApplication.getThis());
        }
        return instance;
    }

    /**
     * Clears the static reference so a later getInstance call would build a fresh instance.
     */
    @Override
    protected void finalize() throws Throwable {
        if( instance != null ){
            instance = null;
        }
        super.finalize();
    }

    /**
     * Returns the server's answer for the new flag, or null when any exception is caught; a
     * ValidateTokenException also logs the user out through the stored context.
     */
    public Boolean setEnableDevice(boolean enable){
        Boolean resultPatchEnable = null;
        try{
            final String deviceUuid = BasicDataManager.getInstance().getDeviceId();
            DLog.d(TAG, "request to put enable device!! device uuid : " + deviceUuid + ", enable : " + enable);
            resultPatchEnable = DeviceManager.getInstance().putEnable(BasicDataManager.getInstance().getDefaultToken(), deviceUuid, enable);
        }catch (NetworkErrorException e) {
            DLog.w(TAG, "setEnableDevice network error", e);
        }catch (ValidateTokenException e) {
            AccountDialog.logout(mContext.get(), null);
            DLog.e(TAG, "setEnableDevice ValidateTokenException error", e);
        }catch (NotFoundException e) {
            DLog.e(TAG, "setEnableDevice NotFoundException error", e);
        }catch (BadRequestException e) {
            DLog.e(TAG, "setEnableDevice BadRequestException error", e);
        }catch (Exception e){
            DLog.e(TAG, "setEnableDevice error", e);
        }
        return resultPatchEnable;
    }

    /**
     * Uses the same error handling as setEnableDevice, so null means the state could not be read,
     * not that the device is disabled.
     */
    public Boolean getEnableDevice(){
        Boolean resultEnable = null;
        try{
            final String deviceUuid = BasicDataManager.getInstance().getDeviceId();
            DLog.d(TAG, "request to get enable device!! device uuid : " + deviceUuid);
            resultEnable = DeviceManager.getInstance().getEnable(BasicDataManager.getInstance().getDefaultToken(), deviceUuid);
        }catch (NetworkErrorException e) {
            DLog.w(TAG, "getEnableDevice network error", e);
        }catch (ValidateTokenException e) {
            AccountDialog.logout(mContext.get(), null);
            DLog.e(TAG, "getEnableDevice ValidateTokenException error", e);
        }catch (BadRequestException e) {
            DLog.e(TAG, "getEnableDevice BadRequestException error", e);
        }catch (NotFoundException e) {
            DLog.e(TAG, "getEnableDevice NotFoundException error", e);
        }catch (Exception e){
            DLog.e(TAG, "getEnableDevice error", e);
        }
        return resultEnable;
    }
}
