/*
 * Builds the main bottom bar: a TabLayout holding five custom tabs in a fixed order that the
 * MAIN_TAB_POSITION constants index. Selecting a tab reports its position, plus any Bundle that
 * selectTab attached as the tab's tag, to a single OnMainTabClickListener. The last tab carries a
 * notification dot derived from the alert and message counts in preferences. The dot is refreshed
 * at construction and whenever NotificationController reports a push, and hidden when that tab is
 * selected.
 */
package com.ui.monyapp.main;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.tabs.TabLayout;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.main.view.SingleTabView;
import com.ui.monyapp.utils.NotificationController;

import me.velmevex.unpalibrary.utils.DLog;

public class MainTabView extends RelativeLayout {

    private static final String TAG = "MainTabView";

    /**
     * These values follow the order in which init adds the tabs; reordering the tabs there means
     * changing these values too.
     */
    public static final int MAIN_TAB_POSITION_REVIEW_HOME = 0;
    public static final int MAIN_TAB_POSITION_EVENT = 1;
    public static final int MAIN_TAB_POSITION_POST = 2;
    public static final int MAIN_TAB_POSITION_STORE_HOME = 3;
    public static final int MAIN_TAB_POSITION_MY_UNPA = 4;

    /**
     * Bundle key under which a sub tab index travels to MainActivity's fragments.
     */
    public static final String INT_SUB_TAB_POSITION = "INT_SUB_TAB_POSITION";
    public static final String INT_MAIN_TAB_POSITION = "INT_MAIN_TAB_POSITION";

    /**
     * The only receiver of tab selections; while it is null, selections only affect the dot.
     */
    private OnMainTabClickListener listener = null;

    private TabLayout mainTabLayout = null;

    /**
     * Every constructor runs init, so the tabs exist whether the view is inflated from a layout or
     * built in code.
     */
    public MainTabView(Context context) {
        super(context);
        init();
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int unSelectedPosition = 0;

    private SingleTabView menuTab = null;

    /**
     * Re-reads the stored counts on each push; the callback does not carry counts itself.
     */
    private OnPushReceiveListener onPushReceiveListener = new OnPushReceiveListener() {
        @Override
        public void onPushReceive() {
            try {
                refreshMyunpaAlert();
            } catch (Exception e) {
                DLog.e(TAG, "on push receive error !!", e);
            }
        }
    };

    public void onResume() {
        try {
            if(mainTabLayout == null) {
                return;
            }

        } catch (Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    /**
     * Inflates the layout into this view and adds the tabs one at a time, the add order defining
     * each tab's position. The selection listener is attached only after all tabs are added, so
     * the automatic selection of the first added tab triggers no callback; the dot is set last
     * from the stored counts.
     */
    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.main_tab_view_layout, this);
            mainTabLayout = (TabLayout)rootView.findViewById(R.id.main_tab_layout);

            TabLayout.Tab tab = null;

            SingleTabView reviewTab = new SingleTabView(getContext());
            reviewTab.setIconResource(R.drawable.main_tab_bar_home_selector);
            reviewTab.setTitleTextResource(R.string.main_tab_bar_review_title_text);

            tab = mainTabLayout.newTab().setCustomView(reviewTab);

            mainTabLayout.addTab(tab);

            SingleTabView eventTab = new SingleTabView(getContext());
            eventTab.setIconResource(R.drawable.main_tab_bar_event_button_selector);
            eventTab.setTitleTextResource(R.string.main_tab_bar_event_title_text);

            tab = mainTabLayout.newTab().setCustomView(eventTab);

            mainTabLayout.addTab(tab);

            SingleTabView postTab = new SingleTabView(getContext());
            postTab.setIconResource(R.drawable.main_tab_bar_post_selector);
            postTab.setTitleTextResource(R.string.main_tab_bar_post_title_text);

            tab = mainTabLayout.newTab().setCustomView(postTab);

            mainTabLayout.addTab(tab);

            SingleTabView storeHomeTab = new SingleTabView(getContext());
            storeHomeTab.setIconResource(R.drawable.main_tab_bar_store_home_selector);
            storeHomeTab.setTitleTextResource(R.string.main_tab_bar_store_title_text);

            tab = mainTabLayout.newTab().setCustomView(storeHomeTab);

            mainTabLayout.addTab(tab);

            menuTab = new SingleTabView(getContext());
            menuTab.setIconResource(R.drawable.main_tab_bar_myunpa_button_selector);
            menuTab.setTitleTextResource(R.string.menu_main_tab_title_text);

            tab = mainTabLayout.newTab().setCustomView(menuTab);

            mainTabLayout.addTab(tab);

            mainTabLayout.setOnTabSelectedListener(tabSelectedListener);

            NotificationController.getInstance().setOnPushReceiveListener(onPushReceiveListener);

            refreshMyunpaAlert();

        } catch (Exception e) {
            DLog.e(TAG, "unpa main tab view error", e);
        }
    }

    /**
     * The dot shows when either the alert count or the message count is above zero; for example, 0
     * alerts and 3 messages shows it. The cart count plays no part.
     */
    private void refreshMyunpaAlert() {
        try {
            int num = QoopicPreferences.getNumOfAlert(getContext());
            int numMessage = QoopicPreferences.getNumOfMessage(getContext());
            if(num > 0 || numMessage > 0) {
                menuTab.setNotificationVisible(true);
            } else {
                menuTab.setNotificationVisible(false);
            }
        } catch (Exception e) {
            DLog.e(TAG, "refresh myunpa alert error", e);
        }
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                // The tag is read and cleared first, so a Bundle from selectTab reaches the
                // listener only once and a later tap on the same tab arrives with no extra. Tags
                // that are not Bundles are dropped.
                int pos = tab.getPosition();
                Object extra = tab.getTag();
                tab.setTag(null);

                DLog.d(TAG, "tab selected : " + pos);

                if(listener != null) {
                    Bundle b = null;
                    if (extra != null && extra instanceof Bundle) {
                        b = (Bundle) extra;
                    }
                    listener.onClick(pos, b);
                }

                // Clears the dot after the listener has run. Stored counts are not changed, so the
                // next refresh can show the dot again.
                if(pos == MainTabView.MAIN_TAB_POSITION_MY_UNPA) {
                    menuTab.setNotificationVisible(false);
                }

            } catch (Exception e) {
                DLog.e(TAG, "button click error", e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            try {
                DLog.d(TAG, "tab unselected : " + tab.getPosition());
                unSelectedPosition = tab.getPosition();
            } catch (Exception e) {
                DLog.e(TAG, "unselected error", e);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public interface OnPushReceiveListener {
        void onPushReceive();
    }

    public void setOnMainTabClickListener(OnMainTabClickListener l) {
        this.listener = l;
    }

    /**
     * Selects a tab in code and attaches data for its fragment. Negative positions are ignored,
     * and an out-of-range position finds no tab. If the tab is already selected, TabLayout reports
     * a reselection, which is ignored here, so the listener is not called.
     */
    public void selectTab(int pos, Bundle extra) {
        if(pos <= -1) {
            return;
        }

        try {
            TabLayout.Tab tab = mainTabLayout.getTabAt(pos);
            if(tab != null) {
                tab.setTag(extra);
                tab.select();
            }
        } catch (Exception e) {
            DLog.e(TAG, "select tab error", e);
        }
    }

    /**
     * Selects a tab without extra data; MainActivity calls this before attaching its listener, so
     * only the bar changes.
     */
    public void setDefaultPosition(int mainPos) {
        try {

            if(mainTabLayout == null) {
                return;
            }

            TabLayout.Tab tab = mainTabLayout.getTabAt(mainPos);
            if(tab != null) {
                tab.select();
            }

        } catch (Exception e) {
            DLog.e(TAG, "set default position error", e);
        }
    }

    public interface OnMainTabClickListener {
        void onClick(int pos, Bundle extra);
    }
}
