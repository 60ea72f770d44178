package com.ui.monyapp;

/** Build constants, as the Android build writes them for a release build. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ui.monyapp";
  public static final String BUILD_TYPE = "release";
}
