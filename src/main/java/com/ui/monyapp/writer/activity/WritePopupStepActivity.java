/*
 * Hosts a single product-selection step of article writing and reports the outcome to the activity
 * that started it. onCreate reads a CommandOpenWritePopupStepActivity from the launching intent
 * and sets the toolbar title from its StepType. initView then places the matching step fragment,
 * giving it the feed when the feed implements the type that fragment accepts. Pressing complete
 * validates the fragment, lets it work on the same feed object and returns that feed. The
 * fragment's register-new-product button instead returns a flag after a confirmation alert. Both
 * results use RESULT_OK and finish the activity.
 */
package com.ui.monyapp.writer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenWritePopupStepActivity;
import com.ui.monyapp.writer.stepfragment.ArticleWriteStepFragment;
import com.ui.monyapp.writer.stepfragment.BaseSearchProductStepFragment;
import com.ui.monyapp.writer.stepfragment.BrandProductStepFragment;
import com.ui.monyapp.writer.stepfragment.UsedProductStepFragment;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.article.Review;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class WritePopupStepActivity extends BaseActivity {
    private static final String TAG = WritePopupStepActivity.class.getSimpleName();

    /**
     * Chooses which fragment initView creates and which toolbar title is shown; REVIEW_PRODUCT and
     * BRAND_PRODUCT share the same title.
     */
    public enum StepType {
        REVIEW_PRODUCT,
        USED_PRODUCTS,
        BRAND_PRODUCT
    }

    private FeedType feedType = null;
    private Feed feed = null;
    /**
     * Kept so selectComplete can reach the step fragment; it stays null when the step type is
     * null.
     */
    private ArticleWriteStepFragment fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.write_popup_step_activity_layout);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);

            toolbar.setNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error !!", e);
                    }
                }
            });

            toolbar.setToolbarTitle(getString(R.string.fragment_select_product_step_title));
            setSupportActionBar(toolbar);

            Intent intent = getIntent();
            // Without an intent there is nothing to show, so the screen closes at once.
            if (intent == null) {
                DLog.d(TAG, "intent is empty");
                onBackPressed();
                return;
            }

            // The extra is keyed by the command class's simple name, so the caller must store it
            // under that same key.
            CommandOpenWritePopupStepActivity commandOpenWriteStepActivity = intent.getParcelableExtra(CommandOpenWritePopupStepActivity.class.getSimpleName());
            StepType type = commandOpenWriteStepActivity.getStepType();

            feedType = commandOpenWriteStepActivity.getFeedType();
            feed = commandOpenWriteStepActivity.getFeed();
            boolean isEditMode = commandOpenWriteStepActivity.isEditMode();

            if (type != null) {
                if (StepType.REVIEW_PRODUCT.equals(type)) {
                    toolbar.setToolbarTitle(getString(R.string.fragment_select_product_step_title));
                } else if (StepType.USED_PRODUCTS.equals(type)) {
                    toolbar.setToolbarTitle(getString(R.string.fragment_select_used_products_step_title));
                } else if (StepType.BRAND_PRODUCT.equals(type)) {
                    toolbar.setToolbarTitle(getString(R.string.fragment_select_product_step_title));
                }
            }

            initView(type, feedType, isEditMode);
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    /**
     * A null type leaves the container empty and creates no fragment.
     */
    private void initView(StepType type, FeedType feedType, boolean isEditMode) {

        if (type == null) {
            return;
        }

        try {
            if (StepType.REVIEW_PRODUCT.equals(type)) {
                BaseSearchProductStepFragment fragment = new BaseSearchProductStepFragment();
                fragment.setEditMode(isEditMode);
                fragment.setStepEventListener(new BaseSearchProductStepFragment.StepEventListener() {
                    @Override
                    public void onRegisterNewProductButtonClick() {
                        registerNewProductButtonClick();
                    }
                });

                // The feed is passed only when it has the type the fragment takes: a single
                // product here, a product list for used products, a Review for brand products.
                // Otherwise the fragment starts empty.
                if (feed instanceof IHasProduct) {
                    fragment.setArticleData((IHasProduct) feed);
                }

                this.fragment = fragment;
            } else if (StepType.USED_PRODUCTS.equals(type)) {
                UsedProductStepFragment fragment = new UsedProductStepFragment();
                if (feed instanceof IHasProducts) {
                    fragment.setArticleData((IHasProducts) feed);
                }
                this.fragment = fragment;
            } else if (StepType.BRAND_PRODUCT.equals(type)) {
                BrandProductStepFragment fragment = new BrandProductStepFragment();

                if (feed instanceof Review) {
                    fragment.setArticleData((Review) feed);
                }
                this.fragment = fragment;
            }

            this.fragment.setFeedType(feedType);

            // The arguments bundle is set empty.
            Bundle bundle = new Bundle();

            fragment.setArguments(bundle);

            // replace puts this step in place of anything already in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
        } catch (Exception e) {
            DLog.e(TAG, "init view error", e);
        }

    }

    private void registerNewProductButtonClick() {
        try {
            UtilityClass uc = new UtilityClass();
            final String title;
            final String description;
            // Minireview feeds get the product-request wording; any other or null feed type gets
            // the review-write wording.
            if (feedType != null && feedType.equals(FeedType.minireview)) {
                title = getString(R.string.request_product_title);
                description = getString(R.string.request_product_description);
            } else {
                title = getString(R.string.review_write_title);
                description = getString(R.string.review_write_description);
            }

            uc.showAlertDialogWithTitle(title, description, new UtilityClass.IAlertFunction() {
                @Override
                public void positiveFunc() {
                    try {
                        Intent intent = new Intent();
                        // This result carries only the flag and no feed, which lets the caller
                        // tell it apart from the complete path.
                        intent.putExtra("DATA_KEY_BOOLEAN_IS_REGISTER_NEW", true);
                        setResult(RESULT_OK, intent);

                        finish();
                    } catch (Exception e) {
                        DLog.e(TAG, "on ok error", e);
                    }
                }

                @Override
                public void negativeFunc() {

                }
            }, this);
        } catch (Exception e) {
            DLog.e(TAG, "register new product button click error", e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.base_search_product_activity_menu, menu);
        // The complete item uses a custom action view, so its icon gets its own click listener.
        // Tapping the icon and selecting the menu item both end in selectComplete.
        View myActionMenuItem = MenuItemCompat.getActionView(menu.findItem(R.id.action_complete));
        View imageView = myActionMenuItem.findViewById(R.id.imageView_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectComplete();
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == R.id.action_complete) {

                selectComplete();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on potion item selected error", e);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An invalid fragment keeps the screen open and returns nothing. Otherwise the fragment is
     * handed the feed, and that same object is then put into the result under
     * "DATA_KEY_PARCELABLE_FEED", so any changes it made go back to the caller.
     */
    private void selectComplete() {
        try {
            if (!fragment.isValid()) {
                return;
            }

            fragment.getArticleData(feed);

            Intent intent = new Intent();
            intent.putExtra("DATA_KEY_PARCELABLE_FEED", feed);

            setResult(RESULT_OK, intent);

            finish();
        } catch (Exception e) {
            DLog.e(TAG, "select complete error", e);
        }
    }
}
