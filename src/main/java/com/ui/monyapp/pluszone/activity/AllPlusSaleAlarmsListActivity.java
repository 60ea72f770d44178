/*
 * Shows the plus sale alarms list in a single fragment and needs no data from the launching
 * intent. onCreate sets up a toolbar whose navigation button goes through onBackPressed, then
 * places AllPlusSaleAlarmsListFragment in the content container. Going back opens MainActivity at
 * main tab 1, sub tab 3 and finishes this screen.
 */
package com.ui.monyapp.pluszone.activity;

import android.os.Bundle;
import android.view.View;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.pluszone.fragment.AllPlusSaleAlarmsListFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class AllPlusSaleAlarmsListActivity extends RecycledImageActivity {

    private static final String TAG = "AllPlusSaleAlarmsListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This call sits outside the try, so a layout inflation failure is thrown rather than
        // logged.
        setContentView(R.layout.base_listable_activity_layout);

        try {
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.plus_sale_alarms_title_text));
            toolbar.setNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            setSupportActionBar(toolbar);

            AllPlusSaleAlarmsListFragment allPlusSaleAlarmsListFragment = new AllPlusSaleAlarmsListFragment();
            // replace removes any fragment already in the container. This fragment gets no
            // arguments.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, allPlusSaleAlarmsListFragment).commit();

        } catch (Exception e) {
            UserLog.e(TAG, "on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen name is reported on every resume, not only on first creation.
        UserLog.sendCurrentScreenName(this, "PlusSaleInfoListScreen");
    }

    @Override
    public void onBackPressed() {
        try {
            Bundle args = new Bundle();
            args.putInt("INT_MAIN_TAB_POSITION", 1);
            // Sub tab 3 is where this list returns to, while the events list returns to sub tab 0
            // of the same main tab.
            args.putInt("INT_SUB_TAB_POSITION", 3);
            startActivityIfNotExist(MainActivity.class, args);

            finish();
        } catch (Exception e) {
            UserLog.e(TAG, "on back pressed error !!", e);
        }
    }

}
