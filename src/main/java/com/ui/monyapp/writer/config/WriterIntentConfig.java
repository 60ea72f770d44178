/*
 * Shared string constants for the writer screens: three action names prefixed with this class's
 * full name so they stay distinct, and one extras key for a parcelable feed.
 */
package com.ui.monyapp.writer.config;

public class WriterIntentConfig {

    public static final String ACTION_ARTICLE_WRITE_SUCCESS = "com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_WRITE_SUCCESS";
    public static final String ACTION_ARTICLE_MODIFY_SUCCESS = "com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_MODIFY_SUCCESS";
    public static final String ACTION_ARTICLE_DELETE_SUCCESS = "com.ui.monyapp.writer.config.WriterIntentConfig.ACTION_ARTICLE_DELETE_SUCCESS";

    public static final String KEY_PARCELABLE_FEED = "KEY_PARCELABLE_FEED";
}
