// Stand-in for the Google Ads conversion tracking SDK (com.google.ads.conversiontracking, not served): the install receiver; no ads service, so the referrer is dropped.
package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
