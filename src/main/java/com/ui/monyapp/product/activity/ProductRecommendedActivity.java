/*
 * Shows the recommended-products screen. It sets the toolbar title from the launching command and
 * places a ProductMainReviewFragment in the container. The command is handed to that fragment in
 * an arguments bundle under the command class's simple name. Setup errors are logged, and the
 * screen keeps whatever was built up to that point.
 */
package com.ui.monyapp.product.activity;

import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenProductRecommendedActivity;
import com.ui.monyapp.main.fragment.ProductMainReviewFragment;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class ProductRecommendedActivity extends RecycledImageActivity {
    private static final String TAG = ProductRecommendedActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_recommended_activity);

        CommandOpenProductRecommendedActivity command = null;

        try {
            Bundle bundle = new Bundle();

            if(getIntent() != null && getIntent().hasExtra(CommandOpenProductRecommendedActivity.class.getSimpleName())){
                command = getIntent().getParcelableExtra(CommandOpenProductRecommendedActivity.class.getSimpleName());
                // The bundle key matches the intent key, so the fragment reads the command under
                // the same class-name key.
                bundle.putParcelable(CommandOpenProductRecommendedActivity.class.getSimpleName()
                        , getIntent().getParcelableExtra(CommandOpenProductRecommendedActivity.class.getSimpleName()));
            }

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);

            // A null title keeps the toolbar's default title from the layout.
            if(command.getTitle() != null){
                toolbar.setToolbarTitle(command.getTitle());
            }

            setSupportActionBar(toolbar);

            ProductMainReviewFragment fragment = new ProductMainReviewFragment();

            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

            fragment.setArguments(bundle);

        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }
}
