/*
 * Relays each broadcast it receives to two third-party receivers in turn: the Adjust referrer
 * receiver and the Google conversion-tracking InstallReceiver. Each call has its own try block, so
 * an exception in the first still lets the second run.
 */
package com.ui.monyapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.ads.conversiontracking.InstallReceiver;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * 업무별 Receiver 사용시 이 클래스를 통해 뿌려줌
 */

public class UnpaCampaignTrackingReceiver extends BroadcastReceiver {

    private static final String TAG = UnpaCampaignTrackingReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        DLog.d(TAG, "on receive");

        try {
            // A fresh instance is created for every broadcast and gets the same context and
            // intent.
            new AdjustReferrerReceiver().onReceive(context, intent);
        } catch (Exception e) {
            DLog.e(TAG, "adjust referrer receiver error", e);
        }

        try {
            new InstallReceiver().onReceive(context, intent);
        } catch (Exception e) {
            DLog.e(TAG, "adwords campaign receive error", e);
        }
    }
}
