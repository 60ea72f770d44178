// Stand-in for the TNK ad SDK (com.tnkfactory.ad.rwd, not served): dialogs and installed-app checks.
package com.tnkfactory.ad.rwd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

public class be {
    public static void a(Context context, String title, String message, String positiveText,
                         DialogInterface.OnClickListener positive, String negativeText,
                         DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positive)
                .setNegativeButton(negativeText, negative)
                .show();
    }

    /** Whether the app with this package is installed. */
    public static boolean b(Context context, String appPackage) {
        try {
            context.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether this installer is an app market (Google Play). */
    public static boolean c(String installerPackage) {
        return "com.android.vending".equals(installerPackage);
    }

    /** The intent that opens the installed app, or null. */
    public static Intent d(Context context, String appPackage) {
        return context.getPackageManager().getLaunchIntentForPackage(appPackage);
    }
}
