/*
 * Runs two flows. For phone authentication, showUserAuthenticationDialog registers this receiver
 * with LocalBroadcastManager and opens MobileAuthenticationActivity; that activity's result comes
 * back as a local broadcast, and onReceive passes the success flag and phone number to the
 * AuthenticationListener. The listener is read only when the broadcast arrives, so
 * setEventListener must be called before the result comes back or the result is dropped.
 * Separately, the static getBankDataList loads bank codes and names on an AsyncTask, caches them
 * in a static list shared by every instance, and reports them through a BankListResponseListener.
 */
package com.ui.monyapp.commerce.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.util.MobileAuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.security.BankInfo;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PrivateManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

public class AuthenticationManager extends BroadcastReceiver
{
    private static final String TAG = "AuthenticationManager";

    public static final String MOBILE_USER_AUTHENTICATION_ACTION = "MOBILE_USER_AUTHENTICATION_ACTION";
    public static final String STRING_PHONE_NUMBER = "STRING_PHONE_NUMBER";
    public static final String BUNDLE_RESULT_INFO = "BUNDLE_RESULT_INFO";
    public static final String BOOLEAN_IS_SUCCESS = "BOOLEAN_IS_SUCCESS";

    /**
     * Static cache shared by all instances. A null or empty list counts as "not loaded"; each
     * finished fetch replaces it, or sets it to null on failure.
     */
    private static ArrayList<BankData> bankDatas = null;
    /**
     * Used to register the receiver and start the activity; when it is null,
     * showUserAuthenticationDialog only logs and returns.
     */
    private Context context = null;

    /**
     * Holds a bank code and name. toString returns the name, so any list widget that draws items
     * by toString shows the bank name.
     */
    public static class BankData
    {
        private String bankCode = null;
        private String bankName = null;

        public BankData(String bankCode, String bankName)
        {
            this.bankCode = bankCode;
            this.bankName = bankName;
        }

        public String getBankCode()
        {
            return bankCode;
        }

        public String getBankName()
        {
            return bankName;
        }

        @Override
        public String toString()
        {
            return this.bankName;
        }
    }

    public enum Type
    {
        MOBILE_USER,
        BANK_ACCOUNT
    }

    /**
     * Read at receive time, not at registration time; if it is null, a received result is consumed
     * and then dropped.
     */
    private AuthenticationListener listener = null;

    public interface AuthenticationListener
    {
        void onPhoneNumberInfoReceived(boolean isSuccess, String phoneNumber);
    }

    public AuthenticationManager(Context context)
    {
        this.context = context;
    }

    public void setEventListener(AuthenticationListener listener)
    {
        this.listener = listener;
    }

    public void showUserAuthenticationDialog()
    {
        try
        {
            if(context == null)
            {
                UserLog.d(TAG, "show user authentication dialog, context is empty!!");
                return;
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(MOBILE_USER_AUTHENTICATION_ACTION);
            // Unregistering first keeps one registration when the dialog is shown again, so a
            // single result broadcast is not handled twice.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);

            Intent intent = new Intent();
            intent.setClass(context, MobileAuthenticationActivity.class);

            // Any failure here, including a context that cannot start activities, is logged and
            // swallowed, and no listener call follows.
            context.startActivity(intent);
        }
        catch (Exception exception)
        {
            UserLog.e(TAG, "show user authentication dialog error!!", exception);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent == null)
        {
            return;
        }

        try
        {
            String action = intent.getAction();
            UserLog.d(TAG, "on receive action : " + action);

            if(MOBILE_USER_AUTHENTICATION_ACTION.equals(action))
            {
                // Unregisters on the first matching broadcast, so each authentication needs a new
                // showUserAuthenticationDialog call.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

                // If the bundle extra is missing, the next line throws; the catch logs it and the
                // listener is not called.
                Bundle bundle = intent.getBundleExtra(BUNDLE_RESULT_INFO);
                // A missing flag counts as failure, and the phone number may be null in that case.
                boolean isSucess = bundle.getBoolean(BOOLEAN_IS_SUCCESS, false);
                String phoneNumber = bundle.getString(STRING_PHONE_NUMBER);
                if(listener != null)
                {
                    UserLog.d(TAG, "notify phone number : " + (isSucess ? "success" : "fail"));
                    listener.onPhoneNumberInfoReceived(isSucess, phoneNumber);
                }
            }
        }
        catch (Exception exception)
        {
            UserLog.e(TAG, "[CMC] authentication manager on receive error", exception);
        }
    }

    public interface BankListResponseListener
    {
        void onReceiveBankListData(ArrayList<BankData> bankDataList);
    }

    /**
     * If the cache has at least one entry, returns it at once and calls no listener. Otherwise
     * returns null at once, fetches in the background, and later passes the new cache (possibly
     * null) to responseListener on the main thread. Each call made while the cache is empty starts
     * another fetch.
     */
    public static ArrayList<BankData> getBankDataList(final Context context, final BankListResponseListener responseListener)
    {
        if(bankDatas != null && bankDatas.size() > 0)
        {
            UserLog.d(TAG, "[CMC] bank data already exist.");
            return bankDatas;
        }

        AsyncTask asyncTask = new AsyncTask<Void, Void, List<BankInfo>>()
        {
            private UtilityClass utilityClass = new UtilityClass();

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                try
                {
                    if(utilityClass != null)
                    {
                        // Shows the wait progress bar on the main thread before the request;
                        // errors here are only logged, so the fetch still runs.
                        utilityClass.toggleProgressBar(context.getString(R.string.progress_bar_wait), context, true);
                    }
                }
                catch(Exception exception)
                {
                    UserLog.w(TAG, "get bank data list message error", exception);
                }
            }

            @Override
            protected List<BankInfo> doInBackground(Void... params)
            {
                try
                {
                    UserLog.d(TAG,"[CMC] request bank list info");
                    Token token = BasicDataManager.getInstance().getToken();
                    // Network call, run off the main thread. An empty list is returned as-is, just
                    // like a full one.
                    List<BankInfo> bankInfoList = PrivateManager.getInstance().listBankInfos(token);

                    if(bankInfoList == null || bankInfoList.size() <= 0)
                    {
                        UserLog.d(TAG, "[CMC] get bankinfo list fail!!");
                        return bankInfoList;
                    }

                    UserLog.d(TAG, "[CMC] get bankinfo list success!!");
                    return bankInfoList;
                }
                catch (NetworkErrorException e)
                {
                    UserLog.w(TAG, "[CMC] get bank data list network error", e);
                }
                catch (ValidateTokenException e)
                {
                    UserLog.e(TAG, "[CMC] get bank data list ValidateTokenException error", e);
                }
                catch (UnauthorizedException e)
                {
                    UserLog.e(TAG, "[CMC] get bank data list UnauthorizedException error", e);
                }
                catch (BadRequestException e)
                {
                    UserLog.e(TAG, "[CMC] get bank data list BadRequestException error", e);
                }
                // Any of the four listed failures ends up here as null, which onPostExecute treats
                // as "clear the cache".
                return null;
            }

            @Override
            protected void onPostExecute(List<BankInfo> res)
            {
                super.onPostExecute(res);

                if(utilityClass != null)
                {
                    // Takes down the progress bar raised in onPreExecute, before the result is
                    // processed.
                    utilityClass.toggleProgressBar("", context);
                }

                if(res != null)
                {
                    ArrayList<BankData> newBankDatas = new ArrayList<BankData>();

                    // Null entries are skipped. An empty server list caches an empty list, which
                    // the size check in getBankDataList treats as not loaded, so the next call
                    // fetches again.
                    for(BankInfo bankInfo : res)
                    {
                        if(bankInfo == null)
                        {
                            continue;
                        }

                        newBankDatas.add(new BankData(bankInfo.getBankCode(), bankInfo.getName()));
                    }

                    bankDatas = newBankDatas;
                }
                else
                {
                    bankDatas = null;
                }

                if(responseListener != null)
                {
                    UserLog.d(TAG, "[CMC] notify bank list data!!");
                    responseListener.onReceiveBankListData(bankDatas);
                }
            }
        };

        asyncTask.execute(new Void[0]);

        // A null return tells the caller the data will arrive through the listener.
        return null;
    }
}
