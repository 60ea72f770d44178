/*
 * Base activity for screens that show a single list fragment under a toolbar, with a progress bar
 * covering the wait. onCreate inflates the subclass layout or a default one, installs the toolbar
 * as the action bar and shows the progress bar. The subclass then calls startList, which reuses a
 * fragment already registered under its tag or seeds the given one with getData() and the intent
 * extras. startList then registers this activity as the refresh listener, places the fragment in
 * the fragment container and hides the progress bar. Activity results are forwarded to the
 * fragment, and both back and the home button call startActivityIfNotExist for MainActivity and
 * finish.
 */
package me.velmevex.unpalibrary.datalistable;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.article.activity.TransparentActionbarListableActivity;
import com.ui.monyapp.main.MainActivity;

import me.velmevex.unpalibrary.utils.DLog;

public abstract class ListableActivity extends TransparentActionbarListableActivity implements ListableActivityListFragment.OnRefreshDataListener {

    private static final String TAG = ListableActivity.class.getSimpleName();
    /**
     * Prefix of fragment tags. startList appends the fragment's simple class name, so a class
     * named MyListFragment is tagged fragment_tagMyListFragment, giving each fragment class its
     * own tag.
     */
    protected final String FRAGMENT_TAG = "fragment_tag";
    private ListableActivityListFragment mFragment = null;
    private ProgressBar progressbar = null;


    /**
     * ===============================================
     * onCreate
     * ===============================================
     */

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            final int layoutId = getLayoutResourceId();
            // A non-positive id from getLayoutResourceId selects the default layout. The chosen
            // layout is expected to provide the toolbar, main_layout and fragment views referenced
            // below and in startList.
            setContentView((layoutId > 0) ? layoutId : R.layout.listable_activity_layout);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (progressbar == null) {
                progressbar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
            }
            // Stays visible until startList or stopProgress hides it.
            progressbar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    protected abstract int getLayoutResourceId();

    /**
     * ===================================================
     * Configure
     * ===================================================
     */

    protected abstract Object getData();


    /**
     * ===================================================
     * Configure Fragment
     * ===================================================
     */

    protected void startList(ListableActivityListFragment listablefragment) {
        try {
            // The fragment manager may still hold an earlier fragment under the same tag, for
            // example after the activity is recreated. Reusing it keeps its state, and the
            // passed-in fragment is then dropped without receiving data or arguments.
            mFragment = (ListableActivityListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG + listablefragment.getClass().getSimpleName());
            if (mFragment == null) {
                mFragment = listablefragment;
                // Root data and arguments are given only to a new fragment, before it is
                // committed.
                mFragment.setRootData(getData());
                mFragment.setArguments(getIntent().getExtras()); // pass arguments if exist
            }
            // Set on both paths so that a reused fragment reports refreshes to this activity
            // instance.
            mFragment.setOnRefreshDataListener(this);
            try {
                // The fragment is added to the back stack. A failing commit, such as one made
                // after state was saved, is only logged, and the progress bar below is still
                // hidden.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment, mFragment, FRAGMENT_TAG + listablefragment.getClass().getSimpleName())
                        .addToBackStack(null)
                        .commit();
            } catch (Exception e) {
                DLog.w(TAG, "fragment replace error", e);
            }
            if (progressbar != null) progressbar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "startList error", e);
        }
    }


    protected void startProgress() {
        try {
            if (progressbar != null) {
                progressbar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "start progress error", e);
        }
    }

    protected void stopProgress() {
        try {
            if (progressbar != null) {
                progressbar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "stop progress error", e);
        }
    }


    /**
     * ===================================================
     * Life cycle
     * ===================================================
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mFragment is null until startList runs, so results that arrive earlier are not
        // forwarded.
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not pop the fragment back stack; it goes through startActivityIfNotExist for
        // MainActivity and then finishes, so the entry added in startList is never popped by the
        // back key.
        startActivityIfNotExist(MainActivity.class, null);
        finish();
    }

    //=============================================================================================
    // listen item click
    //=============================================================================================
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home behaves like back, but super is still called afterwards and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
