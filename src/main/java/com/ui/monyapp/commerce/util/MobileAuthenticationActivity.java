/*
 * Hosts a MobileAuthenticationView for phone verification and reports a successful result by local
 * broadcast before finishing. Failure reports from the view are ignored, so the screen stays open
 * for another attempt. Pressing back also finishes the PaymentListableActivity when one is found,
 * ending the payment flow together with this screen.
 */
package com.ui.monyapp.commerce.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.commerce.activity.PaymentListableActivity;
import com.ui.monyapp.mypage.view.MobileAuthenticationView;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class MobileAuthenticationActivity extends BaseActivity
{
    private final String TAG = "MobileAuthenticationActivity";

    private MobileAuthenticationView authenticationView = null;

    public interface IAuthenticationCompleteListener
    {
        void onComplete(boolean isSuccess, String phoneNumber);
    }

    @Override
    public void onBackPressed()
    {

        // The lookup comes from BaseActivity; only a PaymentListableActivity result is finished,
        // and a null result leaves the back press to behave as usual.
        Activity activity = getActivity(PaymentListableActivity.class);
        if(activity != null && activity instanceof  PaymentListableActivity)
        {
            activity.finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.mobile_authentication_activity);

        try{
            // toolbar is not declared here; it is an inherited field that must be assigned before
            // setSupportActionBar.
            toolbar = findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.phone_authorization_title));
            setSupportActionBar(toolbar);

            authenticationView = findViewById(R.id.mobile_authentication_view);
            authenticationView.setEditFlag(true);
            authenticationView.setIAuthenticationListener(completeListener);
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    /**
     * Packs the outcome and phone number under BUNDLE_RESULT_INFO for receivers registered with
     * LocalBroadcastManager. If building or sending fails, the error is logged and the activity is
     * not finished.
     */
    private void closePopup(boolean isSuccess, String phoneNumber)
    {
        try{
            Intent intent = new Intent();
            intent.setAction("MOBILE_USER_AUTHENTICATION_ACTION");
            Bundle bundle =  new Bundle();
            bundle.putBoolean("BOOLEAN_IS_SUCCESS", isSuccess);
            bundle.putString("STRING_PHONE_NUMBER", phoneNumber);
            intent.putExtra("BUNDLE_RESULT_INFO", bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
        catch(Exception e)
        {
            UserLog.e(TAG, "close pop up error !!", e);
        }

    }

    private IAuthenticationCompleteListener completeListener = new IAuthenticationCompleteListener() {
        @Override
        public void onComplete(boolean isSuccess, String phoneNumber) {
            // Only success closes the screen; a false result leaves the user on the authentication
            // view.
            if(isSuccess)
                closePopup(isSuccess, phoneNumber);

        }
    };

}
