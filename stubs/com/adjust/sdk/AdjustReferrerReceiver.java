// Stand-in for the Adjust SDK (com.adjust.sdk, not served): the install referrer receiver; no attribution service, so the referrer is dropped.
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdjustReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
