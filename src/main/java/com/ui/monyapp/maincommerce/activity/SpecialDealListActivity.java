/*
 * Hosts SpecialDealListFragment in content_fragment_layout and passes it the uuid list string read
 * from the launching CommandOpenSpecialDealListActivity parcelable. When that parcelable is
 * absent, uuids stays null and the fragment still loads, receiving null under KEY_STRING_UUIDS.
 * The toolbar navigation icon and the back key both go through onBackPressed, which opens
 * MainActivity with tab positions and closes this screen.
 */
package com.ui.monyapp.maincommerce.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealListActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.maincommerce.fragment.SpecialDealListFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class SpecialDealListActivity extends RecycledImageActivity {
    /** log tag */
    private static final String TAG = "SpecialDealListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_listable_activity_layout);

        // uuids is declared outside the try so it keeps its null default when the intent carries
        // no command extra.
        String uuids = null;

        try {
            //
            // get parcelable data
            //
            if(getIntent() != null && getIntent().getParcelableExtra(CommandOpenSpecialDealListActivity.class.getSimpleName()) != null) {
                final CommandOpenSpecialDealListActivity commandOpenSpecialDealListActivity = getIntent().getParcelableExtra(CommandOpenSpecialDealListActivity.class.getSimpleName());

                uuids = commandOpenSpecialDealListActivity.getUuids();
            }

            //
            // setup app-bar
            //
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.special_deals_alarms_title_text));

            toolbar.setNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon routes through onBackPressed, so it behaves exactly like
                    // the hardware back key.
                    onBackPressed();
                }
            });

            setSupportActionBar(toolbar);

            //
            // load special deal list fragment
            //
            Bundle bundle = new Bundle();
            bundle.putString("KEY_STRING_UUIDS", uuids);

            Fragment specialDealListFragment = new SpecialDealListFragment();
            specialDealListFragment.setArguments(bundle);

            // A plain commit is used here because it runs inside onCreate, before any saved-state
            // point.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_fragment_layout, specialDealListFragment)
                    .commit();
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(this, "SpecialDealDetailScreen");
    }

    @Override
    public void onBackPressed() {
        try {
            Bundle bundle = new Bundle();
            // These are the same main tab 3 and sub tab 4 values as in SpecialDealDetailActivity,
            // so both screens hand MainActivity the same tab selection.
            bundle.putInt("INT_MAIN_TAB_POSITION", 3);
            bundle.putInt("INT_SUB_TAB_POSITION", 4);

            startActivityIfNotExist(MainActivity.class, bundle);

            finish();
        } catch(Exception e) {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }
}
