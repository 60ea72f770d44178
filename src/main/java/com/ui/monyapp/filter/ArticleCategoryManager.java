/*
 * Opens one of two picker screens and hands the user's choice back to a listener through an
 * in-process broadcast. Each show method stores the context, re-registers this receiver for that
 * screen's action with LocalBroadcastManager, then starts the screen with its input extras.
 * onReceive unregisters on the first matching broadcast, unpacks the result Bundle and calls the
 * matching listener method, so each show call yields at most one callback. The string constants
 * are the action names and extra keys shared by the screens and this class.
 */
package com.ui.monyapp.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.velmevex.unpalibrary.utils.DLog;

public class ArticleCategoryManager extends BroadcastReceiver {

    public static final String ARTICLE_CATEGORY_ACTION = "ARTICLE_CATEGORY_ACTION";
    public static final String UNPA_POST_CATEGORY_ACTION = "UNPA_POST_CATEGORY_ACTION";

    public static final String ARRAY_LIST_CATEGORY_ITEM_LIST = "ARRAY_LIST_CATEGORY_ITEM_LIST";
    public static final String INT_DEFAULT_SELECTED_POSITION = "INT_DEFAULT_SELECTED_POSITION";
    public static final String INT_SELECTED_POSITION = "INT_SELECTED_POSITION";
    public static final String STRING_CATEGORY_TEXT = "STRING_CATEGORY_TEXT";
    public static final String STRING_CURRENT_UNPA_POST_ID = "STRING_CURRENT_UNPA_POST_ID";
    public static final String STRING_UNPA_POST_ID = "STRING_UNPA_POST_ID";
    public static final String STRING_UNPA_POST_TITLE = "STRING_UNPA_POST_TITLE";
    public static final String BUNDLE_RESULT_INFO = "BUNDLE_RESULT_INFO";

    private static final String TAG = "ArticleCategoryManager";

    /**
     * Both are held weakly, so the manager does not keep the caller's context or listener alive.
     * If the listener is collected the result is dropped, and if the context is collected
     * onReceive unregisters through the delivering context instead.
     */
    private WeakReference<Context> context = null;
    private WeakReference<CategorySelectedListener> listener = null;

    public interface CategorySelectedListener {
        public void onCategorySelected(int selectedPosition, String categoryText);
        public void onUnpaPostSelected(String selectedPostId, String selectedPostTitle);
    }

    /**
     * Must be called before the result broadcast arrives; a null listener is wrapped too and later
     * treated as no listener.
     */
    public void setCategorySelectedListener(CategorySelectedListener listener) {
        try {
            this.listener = new WeakReference<>(listener);
        } catch (Exception e) {

        }
    }

    /**
     * Returns without launching when context is null; the list and default position become
     * ArticleCategoryActivity's extras.
     */
    public void showArticleCategoryDialog(Context context, ArrayList<String> categoryItemList, int defaultSelectedPosition) {
        try {
            if (context == null) {
                DLog.d(TAG, "show article category dialog, context is empty!!");
                return;
            }

            this.context = new WeakReference<>(context);

            IntentFilter filter = new IntentFilter();
            filter.addAction(ARTICLE_CATEGORY_ACTION);

            // Unregistering first clears any earlier registration of this instance, so repeated
            // calls do not stack filters and only the new action is listened for.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            // Registration comes before startActivity so the receiver is listening before the
            // screen can broadcast.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);

            Intent intent = new Intent();
            intent.setClass(context, ArticleCategoryActivity.class);
            intent.putExtra(ARRAY_LIST_CATEGORY_ITEM_LIST, categoryItemList);
            intent.putExtra(INT_DEFAULT_SELECTED_POSITION, defaultSelectedPosition);

            context.startActivity(intent);
        } catch (Exception e) {
            DLog.e(TAG, "show user authentication dialog error!!", e);
            // A failed launch removes the registration made above, so no receiver is left waiting.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }

    /**
     * Follows the same sequence as showArticleCategoryDialog, but listens for
     * UNPA_POST_CATEGORY_ACTION and passes the current post id to UnpaPostCategoryListActivity.
     */
    public void showUnpaPostCategoryDialog(Context context, String currentPostId) {
        try {
            if (context == null) {
                DLog.d(TAG, "show article category dialog, context is empty!!");
                return;
            }

            this.context = new WeakReference<>(context);

            IntentFilter filter = new IntentFilter();
            filter.addAction(UNPA_POST_CATEGORY_ACTION);

            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);

            Intent intent = new Intent();
            intent.setClass(context, UnpaPostCategoryListActivity.class);
            intent.putExtra(STRING_CURRENT_UNPA_POST_ID, currentPostId);

            context.startActivity(intent);
        } catch (Exception e) {
            DLog.e(TAG, "show user authentication dialog error!!", e);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            DLog.d(TAG, "on receive action : " + action);

            if (ARTICLE_CATEGORY_ACTION.equals(action)) {
                // LocalBroadcastManager.getInstance resolves to the application-wide instance, so
                // unregistering through either the stored or the delivering context reaches the
                // same registry. Unregistering before notifying makes the callback one-shot.
                if (this.context != null && this.context.get() != null) {
                    LocalBroadcastManager.getInstance(this.context.get()).unregisterReceiver(this);
                } else {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                }

                // The Bundle comes from ArticleCategoryActivity.selectCategory. A missing Bundle
                // throws and is logged, and a missing position reads as 0.
                Bundle resultData = intent.getBundleExtra(BUNDLE_RESULT_INFO);
                int selectedPosition = resultData.getInt(INT_SELECTED_POSITION, 0);
                String selectedCategoryText = resultData.getString(STRING_CATEGORY_TEXT);

                // The receiver is already unregistered, so if the listener has been collected this
                // result is lost rather than retried.
                if (listener != null && listener.get() != null) {
                    DLog.d(TAG, "notify selected article category : " + selectedCategoryText + "(" + selectedPosition + ")");
                    listener.get().onCategorySelected(selectedPosition, selectedCategoryText);
                }
            } else if (UNPA_POST_CATEGORY_ACTION.equals(action)) {
                if (this.context != null && this.context.get() != null) {
                    LocalBroadcastManager.getInstance(this.context.get()).unregisterReceiver(this);
                } else {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                }

                // Same one-shot handling for the post picker; the post id and title are passed on
                // even when either is absent and reads as null.
                Bundle resultData = intent.getBundleExtra(BUNDLE_RESULT_INFO);
                String unpaPostId = resultData.getString(STRING_UNPA_POST_ID);
                String unpaPostTitle = resultData.getString(STRING_UNPA_POST_TITLE);

                if (listener != null && listener.get() != null) {
                    DLog.d(TAG, "notify selected unpa post");
                    listener.get().onUnpaPostSelected(unpaPostId, unpaPostTitle);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "[CMC] authentication manager on receive error", e);
        }
    }
}
