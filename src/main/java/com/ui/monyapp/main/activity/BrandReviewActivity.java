/*
 * Lets the user search for a brand and then read that brand's reviews. A SearchBrandFragment is
 * the base content. When it reports a selected brand, the listener hides the keyboard and adds a
 * BrandReviewFragment on top in the same container through the back stack. Back pops the review
 * fragment to return to the search. Keyboard hiding is deferred by 300 ms and acts on whichever
 * view holds focus at that moment.
 */
package com.ui.monyapp.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.main.fragment.BrandReviewFragment;
import com.ui.monyapp.main.fragment.SearchBrandFragment;
import com.ui.monyapp.main.iface.IBrandSearchResultListener;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 브랜드 리뷰 Activity
 */

public class BrandReviewActivity extends RecycledImageActivity {
    private static final String TAG = BrandReviewActivity.class.getSimpleName();

    /**
     * Called by the search fragment with the chosen brand's UUID and name. It always returns true
     * once the keyboard hide is scheduled and the review fragment is added.
     */
    private IBrandSearchResultListener brandSearchResultListener = new IBrandSearchResultListener() {
        @Override
        public boolean onSelectedBrand(String brandUUID, String brandName) {
            hideKeyboard();
            addBrandReviewFragment(brandUUID, brandName);
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.brand_review_activity_layout);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(R.string.brand_review_activity_title);
            setSupportActionBar(toolbar);

            // The lookup by class-name tag reuses a fragment the manager already restored, so
            // recreation does not stack a second search fragment.
            SearchBrandFragment searchBrandFragment = (SearchBrandFragment) getSupportFragmentManager()
                .findFragmentByTag(SearchBrandFragment.class.getSimpleName());
            if (searchBrandFragment == null) {
                searchBrandFragment = new SearchBrandFragment();

                getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.brand_review_frame_base_container, searchBrandFragment,
                            SearchBrandFragment.class.getSimpleName())
                    .commit();
            }
            // These calls run for both a new and a restored fragment, so the listener always
            // belongs to the current activity instance.
            searchBrandFragment.setFirstLoadTab();
            searchBrandFragment.setBrandSearchResultListener(brandSearchResultListener);
        } catch (Exception e) {
            DLog.e(TAG, "[SEARCH] on create error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserLog.sendCurrentScreenName(this, "BrandReviewListScreen");
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the back-stack pop or finish happens before the keyboard hide is
        // scheduled.
        super.onBackPressed();
        hideKeyboard();
    }

    public void addBrandReviewFragment(String brandUUID, String brandName) {
        try {
            // The brand UUID and name go to the fragment as string arguments under fixed keys.
            BrandReviewFragment brandReviewFragment = new BrandReviewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("KEY_STRING_BRAND_UUID", brandUUID);
            bundle.putString("KEY_STRING_BRAND_NAME", brandName);
            brandReviewFragment.setArguments(bundle);

            // add keeps the search fragment underneath, and addToBackStack lets back remove only
            // the review fragment.
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.brand_review_frame_base_container, brandReviewFragment)
                .addToBackStack(null)
                .commit();
        } catch (Exception e) {
            DLog.e(TAG, "add brand review fragment error", e);
        }

    }

    private void hideKeyboard() {
        try {
            // The Handler is created on the calling thread, here the UI thread, and the runnable
            // fires 300 ms later.
            Handler closeKeyBoardHandler = new Handler();
            closeKeyBoardHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With no focused view there is no window token to hide the keyboard from,
                        // so it does nothing.
                        if ( getCurrentFocus() == null )
                            return;

                        InputMethodManager immHide = (InputMethodManager) getSystemService(
                                INPUT_METHOD_SERVICE);
                        immHide.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), 0);
                        // Clearing focus stops the field from reopening the keyboard as the
                        // focused input.
                        getCurrentFocus().clearFocus();
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }
}
