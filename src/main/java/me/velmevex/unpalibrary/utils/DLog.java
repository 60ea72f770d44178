/*
 * Wraps android.util.Log so that every message carries the version name set once through
 * setVersion.
 */
package me.velmevex.unpalibrary.utils;

import android.util.Log;

/**
 * The app's log: android.util.Log with the app's version name before each message.
 */
public class DLog
{
    /**
     * Static and shared by every caller; it stays null until setVersion runs.
     */
    private static String version = null;

    public static void setVersion(String name)
    {
        version = name;
    }

    private static String message(String message)
    {
        // Example: with version "2.1", "start" becomes "[2.1] start". A null message is logged as
        // "null" either way.
        return version != null ? "[" + version + "] " + message : String.valueOf(message);
    }

    public static void v(String tag, String message)
    {
        Log.v(tag, message(message));
    }

    public static void d(String tag, String message)
    {
        Log.d(tag, message(message));
    }

    public static void i(String tag, String message)
    {
        Log.i(tag, message(message));
    }

    public static void w(String tag, String message)
    {
        Log.w(tag, message(message));
    }

    public static void w(String tag, String message, Throwable tr)
    {
        Log.w(tag, message(message), tr);
    }

    public static void e(String tag, String message)
    {
        Log.e(tag, message(message));
    }

    public static void e(String tag, String message, Throwable tr)
    {
        Log.e(tag, message(message), tr);
    }
}
