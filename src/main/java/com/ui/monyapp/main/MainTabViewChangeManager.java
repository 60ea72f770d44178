/*
 * Lets any code switch the main tab view by sending a local broadcast that this receiver turns
 * into a tab selection. Each static moveTo method packs a fixed main and sub position into a
 * nested bundle and sends it. onReceive reads that bundle back and calls selectTab on the held
 * MainTabView. Broadcasts only arrive between init, which registers with LocalBroadcastManager,
 * and destroy, which unregisters. The two nested helper classes read and write the same two
 * position keys as a standalone Bundle.
 */
package com.ui.monyapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * MainTabView 의 탭을 변경하기 위한 매니저. 다른 탭을 선택할 때 로컬 브로드캐스트로 메시지를 보냄
 */
public class MainTabViewChangeManager extends BroadcastReceiver {

    private static final String TAG = "MainTabViewChangeManager";
    /**
     * The senders and the receiver's filter share this action. The three keys below name the
     * nested bundle and its two ints, so they must match on both sides.
     */
    private static final String TAB_CHANGE_ACTION = "TAB_CHANGE_ACTION";
    private static final String BUNDLE_OPTION_DATA = "BUNDLE_OPTION_DATA";
    private static final String INT_MAIN_TAB_POSITION = "INT_MAIN_TAB_POSITION";
    private static final String INT_SUB_TAB_POSITION = "INT_SUB_TAB_POSITION";

    /**
     * Reads the two positions with the same keys the senders use. A null bundle, or a missing key,
     * leaves that position at 0.
     */
    public static class TabDatBundleParser {
        private int mainTabPosition = 0;
        private int subTabPosition = 0;

        public TabDatBundleParser(Bundle bundle) {
            if (bundle == null) {
                return;
            }

            this.mainTabPosition = bundle.getInt(INT_MAIN_TAB_POSITION, 0);
            this.subTabPosition = bundle.getInt(INT_SUB_TAB_POSITION, 0);
        }

        public int getMainTabPosition() {
            return mainTabPosition;
        }

        public int getSubTabPosition() {
            return subTabPosition;
        }
    }

    /**
     * Fluent builder for a bundle holding the two positions. Any position never set goes in as 0.
     */
    public static class TabDatBundleBuilder {
        private int mainTabPosition = 0;
        private int subTabPosition = 0;

        public TabDatBundleBuilder() {}

        public TabDatBundleBuilder setMainTabPosition(int mainTabPosition) {
            this.mainTabPosition = mainTabPosition;
            return this;
        }

        public TabDatBundleBuilder setSubTabPosition(int subTabPosition) {
            this.subTabPosition = subTabPosition;
            return this;
        }

        public Bundle build() {
            Bundle bundle = new Bundle();
            bundle.putInt(INT_MAIN_TAB_POSITION, this.mainTabPosition);
            bundle.putInt(INT_SUB_TAB_POSITION, this.subTabPosition);

            return bundle;
        }
    }


    /**
     * The context is only used to reach the LocalBroadcastManager instance in init and destroy.
     * The view is the target that onReceive drives.
     */
    private Context context = null;
    private MainTabView mainTabView = null;
    private IntentFilter filter = null;

    public MainTabViewChangeManager(Context context, MainTabView mainTabView) {
        this.context = context;
        this.mainTabView = mainTabView;

        // The filter matches only the tab-change action, so other local broadcasts never reach
        // onReceive.
        filter = new IntentFilter();
        filter.addAction(TAB_CHANGE_ACTION);
    }

    /**
     * Until this runs, every moveTo call is sent with no receiver and has no effect. Pair it with
     * destroy so the manager is not left registered.
     */
    public void init() {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    /**
     * Unregisters this receiver, after which later broadcasts no longer change tabs.
     */
    public void destroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }

    // PlusReviewTab 으로 이동하는 static method
    public static void moveToPlusReviewTab(Context context) {
        // Every moveTo method builds the same intent and differs only in the two positions. This
        // one sends main 1 and sub 2.
        Intent intent = new Intent();
        intent.setAction(TAB_CHANGE_ACTION);

        // send bundle
        Bundle bundle = new Bundle();
        bundle.putInt(INT_MAIN_TAB_POSITION, 1);
        bundle.putInt(INT_SUB_TAB_POSITION, 2);
        intent.putExtra(BUNDLE_OPTION_DATA, bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // CategoryTab 으로 이동하는 static method
    public static void moveToCategoryTab(Context context) {
        Intent intent = new Intent();
        intent.setAction(TAB_CHANGE_ACTION);

        // send bundle
        Bundle bundle = new Bundle();
        bundle.putInt(INT_MAIN_TAB_POSITION, 0);
        bundle.putInt(INT_SUB_TAB_POSITION, 0);
        intent.putExtra(BUNDLE_OPTION_DATA, bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // UnpaPostTab 으로 이동하는 static method
    public static void moveToUnpaPostTab(Context context) {
        Intent intent = new Intent();
        intent.setAction(TAB_CHANGE_ACTION);

        // send bundle
        Bundle bundle = new Bundle();
        bundle.putInt(INT_MAIN_TAB_POSITION, 2);
        bundle.putInt(INT_SUB_TAB_POSITION, 0);
        intent.putExtra(BUNDLE_OPTION_DATA, bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // SpecialDealTab 으로 이동하는 static method
    public static void moveToSpecialDealTab(Context context) {
        Intent intent = new Intent();
        intent.setAction(TAB_CHANGE_ACTION);

        // send bundle
        Bundle bundle = new Bundle();
        // This one sends main 3 and sub 4, the only pair here with a sub position above 2.
        bundle.putInt(INT_MAIN_TAB_POSITION, 3);
        bundle.putInt(INT_SUB_TAB_POSITION, 4);
        intent.putExtra(BUNDLE_OPTION_DATA, bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // PlusEventTab 으로 이동하는 static method
    public static void moveToPlusEventTab(Context context) {
        Intent intent = new Intent();
        intent.setAction(TAB_CHANGE_ACTION);

        // send bundle
        Bundle bundle = new Bundle();
        bundle.putInt(INT_MAIN_TAB_POSITION, 1);
        bundle.putInt(INT_SUB_TAB_POSITION, 0);
        intent.putExtra(BUNDLE_OPTION_DATA, bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // UnpaEventTab 으로 이동하는 static method
    public static void moveToUnpaEventTab(Context context) {
        Intent intent = new Intent();
        intent.setAction(TAB_CHANGE_ACTION);

        // send bundle
        Bundle bundle = new Bundle();
        bundle.putInt(INT_MAIN_TAB_POSITION, 1);
        bundle.putInt(INT_SUB_TAB_POSITION, 1);
        intent.putExtra(BUNDLE_OPTION_DATA, bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // AlertEventTab 으로 이동하는 static method
    public static void moveToAlertEventTab(Context context) {
        Intent intent = new Intent();
        intent.setAction(TAB_CHANGE_ACTION);

        // send bundle
        Bundle bundle = new Bundle();
        // Sends the same pair, 1 and 0, as moveToPlusEventTab, so the receiver selects the same
        // tab for both.
        bundle.putInt(INT_MAIN_TAB_POSITION, 1);
        bundle.putInt(INT_SUB_TAB_POSITION, 0);
        intent.putExtra(BUNDLE_OPTION_DATA, bundle);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored before any logging.
        if (intent == null) return;

        try {
            // Without a view there is nothing to select, so the broadcast is dropped.
            if (mainTabView == null) return;

            String action = intent.getAction();

            UserLog.d(TAG, "on receive action : " + action);

            if (TAB_CHANGE_ACTION.equals(action)) {
                // If the extra is absent, the getInt below throws on the null bundle, the catch
                // logs it, and no tab changes.
                Bundle bundle = intent.getBundleExtra(BUNDLE_OPTION_DATA);

                int mainTabPosition = bundle.getInt(INT_MAIN_TAB_POSITION, 0);
                int subTabPosition = bundle.getInt(INT_SUB_TAB_POSITION, 0);

                // Copies the two positions into a fresh bundle so selectTab receives them as a
                // parameter alongside the main position.
                Bundle param = new Bundle();
                param.putInt(INT_MAIN_TAB_POSITION, mainTabPosition);
                param.putInt(INT_SUB_TAB_POSITION, subTabPosition);

                // For example, moveToSpecialDealTab arrives as 3 and 4, giving selectTab(3, bundle
                // with 3 and 4).
                mainTabView.selectTab(mainTabPosition, param);
            }
        } catch (Exception e) {
            // Errors are only logged, not rethrown, so a bad broadcast cannot break dispatch to
            // other receivers.
            UserLog.e(TAG, "on receive error", e);
        }
    }
}
