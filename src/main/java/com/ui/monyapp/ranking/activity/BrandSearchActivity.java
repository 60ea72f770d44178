/*
 * Hosts the brand advertisement list screen. onCreate inflates the layout, installs the titled
 * toolbar as the action bar and puts a new AdBrandListFragment into the content container.
 * Pressing back does not return to an earlier screen: it opens MainActivity at tab position 0 and
 * closes this activity.
 */
package com.ui.monyapp.ranking.activity;

import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.ranking.fragment.AdBrandListFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class BrandSearchActivity extends RecycledImageActivity
{
    private static final String TAG = "BrandSearchActivity";

    private AdBrandListFragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            setContentView(R.layout.brand_search_activity_layout);

            // `toolbar` is inherited from the base activity and must be assigned before
            // setSupportActionBar, or the action bar would be set to null.
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(R.string.brand_search_title_text);

            setSupportActionBar(toolbar);

            fragment = new AdBrandListFragment();

            // The bundle stays empty because the fragment's shown code reads no arguments.
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_fragment_layout, fragment)
                    .commit();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "on create error", e);
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            Bundle bundle = new Bundle();
            bundle.putInt("INT_MAIN_TAB_POSITION", 0);
            // The default back handling is never called, so finish() is what closes this screen
            // after MainActivity is started or brought forward.
            startActivityIfNotExist(MainActivity.class, bundle);
            finish();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "on back pressed error !!", e);
        }
    }
}
