/*
 * Shows the plus events list for one connected UUID, which is read from a
 * CommandOpenAllPlusEventsListActivity parcel in the launching intent. onCreate sets up a toolbar
 * whose navigation button goes through onBackPressed. It passes the UUID to
 * AllPlusEventsListFragment as an argument keyed by the fragment's simple class name. Going back
 * opens MainActivity at main tab 1, sub tab 0 and finishes this screen.
 */
package com.ui.monyapp.pluszone.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenAllPlusEventsListActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.pluszone.fragment.AllPlusEventsListFragment;

import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class AllPlusEventsListActivity extends RecycledImageActivity {

    /**
     * The tag text names the sale alarms activity, so log lines from this class appear under that
     * name.
     */
    private static final String TAG = "AllPlusSaleAlarmsListActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_listable_activity_layout);

        String connectedUuid = null;
        try {
            // The extra is looked up under the command class's simple name, so the launching code
            // must store the parcel under that same key.
            if (getIntent() != null
                    && getIntent().getParcelableExtra(CommandOpenAllPlusEventsListActivity.class.getSimpleName()) != null) {
                connectedUuid = ((CommandOpenAllPlusEventsListActivity) getIntent().getParcelableExtra(CommandOpenAllPlusEventsListActivity.class.getSimpleName())).getConnectedUuid();
            }

            // finish() does not return from onCreate, so the toolbar and fragment setup below
            // still runs even when the UUID is missing.
            if (TextUtils.isEmpty(connectedUuid)) {
                finish();
            }

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.plus_events_alarms_title_text));
            toolbar.setNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            setSupportActionBar(toolbar);

            Bundle bundle = new Bundle();
            // The UUID, which may be null here, is stored under the fragment's simple class name.
            bundle.putString(AllPlusEventsListFragment.class.getSimpleName(), connectedUuid);
            Fragment listFragment = new AllPlusEventsListFragment();
            listFragment.setArguments(bundle);

            // replace removes any fragment already in the container before adding this one.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, listFragment).commit();

        } catch (Exception e) {
            UserLog.e(TAG, "on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen name is reported on every resume, not only on first creation.
        UserLog.sendCurrentScreenName(this, "PlusEventListScreen");
    }

    @Override
    public void onBackPressed() {
        try {
            Bundle args = new Bundle();
            args.putInt("INT_MAIN_TAB_POSITION", 1);
            args.putInt("INT_SUB_TAB_POSITION", 0);
            // Main tab 1 with sub tab 0 is the position this screen returns to.
            startActivityIfNotExist(MainActivity.class, args);

            // The main screen is started first, then this activity finishes so it does not stay on
            // the back stack.
            finish();
        } catch (Exception e) {
            UserLog.e(TAG, "on back pressed error !!", e);
        }
    }

}
