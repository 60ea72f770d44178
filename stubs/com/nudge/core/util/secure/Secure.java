// Stand-in for the Nudge SDK's secure-folder check (com.nudge, not served).
package com.nudge.core.util.secure;

import android.content.Context;
import android.os.Process;

import kotlin.Pair;

public final class Secure {
    /** Android user ids of a Samsung Secure Folder profile (150 and up) and the per-user uid range. */
    private static final int SECURE_FOLDER_FIRST_USER_ID = 150;
    private static final int PER_USER_RANGE = 100000;

    private Secure() {
    }

    /**
     * Whether this process runs inside a secure-folder profile, and the user id it runs under.
     * The package name names the app whose profile is checked: this app's own.
     */
    public static Pair<Boolean, Integer> isRunSecureFolder(Context context, String packageName) {
        int userId = Process.myUid() / PER_USER_RANGE;
        boolean ownPackage = packageName.equals(context.getPackageName());
        return new Pair<>(ownPackage && userId >= SECURE_FOLDER_FIRST_USER_ID, userId);
    }
}
