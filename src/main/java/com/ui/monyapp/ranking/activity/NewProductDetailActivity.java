/*
 * Sets up the screen's layout and toolbar and puts a NewProductDetailFragment into the content
 * area. The toolbar's home arrow acts as back. Any exception during setup is logged and the
 * activity stays open.
 */
package com.ui.monyapp.ranking.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.ui.monyapp.R;
import com.ui.monyapp.ranking.fragment.NewProductDetailFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Shows the new-product awards in a NewProductDetailFragment under a toolbar.
 */
public class NewProductDetailActivity extends RecycledImageActivity {
    private static final String TAG = NewProductDetailActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.new_product_detail_activity_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

            // After a recreation the FragmentManager restores the earlier fragment, so a new one
            // is added only on first creation to avoid a second copy.
            if (savedInstanceState == null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_fragment_layout, new NewProductDetailFragment())
                        .commit();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
        // press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
