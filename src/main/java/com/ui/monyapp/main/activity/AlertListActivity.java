/*
 * Hosts the alert list screen. On creation it inflates the shared layout, titles the toolbar from
 * a string resource, and shows a new AlertDetailListFragment with auto-refresh turned off in the
 * content container.
 */
package com.ui.monyapp.main.activity;

import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.sns.fragment.AlertDetailListFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 알림 목록을 보여주는 activity
 */

public class AlertListActivity extends RecycledImageActivity {
    private static final String TAG = AlertListActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.my_unpa_activity_layout);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.menu_item_alert));
            AlertDetailListFragment alertDetailListFragment = new AlertDetailListFragment();
            alertDetailListFragment.setUiAutoRefresh(false);
            Bundle bundle = new Bundle();
            // The argument bundle is empty, so the fragment gets no extra parameters from this
            // screen.
            alertDetailListFragment.setArguments(bundle);

            // replace swaps out any fragment already in the container, so a second onCreate leaves
            // one list fragment rather than two.
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_fragment_layout, alertDetailListFragment)
                .commit();
        } catch (Exception e) {
            // Setup failures are logged rather than rethrown, so a failure here leaves a partly
            // built screen instead of a crash.
            DLog.e(TAG, "on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
