/*
 * Opens the address search screen and passes its answer to a listener. showSearchAddressDialog
 * registers this object as a local broadcast receiver for SEARCH_ADDRESS_ACTION, then starts
 * FindAddressActivity. When a matching broadcast arrives, onReceive unregisters itself, reads the
 * zone code and full address from the BUNDLE_ADDRESS_INFO bundle, and hands them to the listener
 * if one is set. The answer arrives only through LocalBroadcastManager, so the sender must be in
 * the same process and use these key names.
 */
package com.ui.monyapp.commerce.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.commerce.util.FindAddressActivity;

import me.velmevex.unpalibrary.implement.UserLog;

public class SearchAddressManager extends BroadcastReceiver {

    private static final String TAG = "SearchAddressManager";
    /**
     * Action and extra keys shared with whatever sends the result broadcast; both sides must use
     * exactly these strings.
     */
    public static final String SEARCH_ADDRESS_ACTION = "SEARCH_ADDRESS_ACTION";
    public static final String BUNDLE_ADDRESS_INFO = "BUNDLE_ADDRESS_INFO";
    public static final String STRING_ZONE_CODE = "STRING_ZONE_CODE";
    public static final String STRING_FULL_ADDRESS = "STRING_FULL_ADDRESS";

    /**
     * Used both to register with LocalBroadcastManager and to start the search activity.
     */
    private Context context = null;

    private AddressInfoListener listener = null;

    public interface AddressInfoListener {
        void onReceiveAddressInfo(String zoneCode, String address);
    }

    public SearchAddressManager(Context context) {
        this.context = context;
    }

    public void setEventListener(AddressInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 주소 설정을 위한 다이얼로그를 띄우는 함수
     */
    public void showSearchAddressDialog() {

        try {

            // With no context nothing is registered and no screen opens.
            if (this.context == null) {

                UserLog.d(TAG, "show search address dialog, context is empty!!");
                return;
            }

            /**
             * 응답받기 위한 예약을 한다.
             */
            IntentFilter filter = new IntentFilter();
            filter.addAction(SEARCH_ADDRESS_ACTION);

            // Registration happens before the activity starts, so the reply cannot arrive before
            // the receiver listens. It is undone when a SEARCH_ADDRESS_ACTION broadcast reaches
            // onReceive, when the activity fails to start, or before the next registration.
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this);
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this, filter);

            Intent intent = new Intent();
            intent.setClass(this.context, FindAddressActivity.class);

            this.context.startActivity(intent);

        } catch (Exception e) {

            UserLog.e(TAG, "show search address dialog" + "error !!", e);
            // A failed start removes the registration made just above, so no receiver is left
            // waiting.
            LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A null intent is ignored and the receiver stays registered.
        if (intent == null) return;

        String action = intent.getAction();
        UserLog.d(TAG, "on receive action : " + action);
        // Broadcasts with any other action are only logged, and the receiver keeps listening.
        if (SEARCH_ADDRESS_ACTION.equals(action)) {

            /**
             * 응답받기 위한 예약 해제
             */
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);

            // The bundle is expected to be present, holding STRING_ZONE_CODE and
            // STRING_FULL_ADDRESS entries.
            Bundle bundle = intent.getBundleExtra(BUNDLE_ADDRESS_INFO);
            String zoneCode = bundle.getString(STRING_ZONE_CODE);
            String address = bundle.getString(STRING_FULL_ADDRESS);

            UserLog.d(TAG, "received address data : " + zoneCode + ", " + address);

            // Without a listener the address is only logged.
            if (this.listener != null) {

                this.listener.onReceiveAddressInfo(zoneCode, address);
            }
        }
    }

}
