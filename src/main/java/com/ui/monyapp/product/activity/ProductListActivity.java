/*
 * Shows a product list screen. onCreate inflates a layout with a toolbar and picks the toolbar
 * title from the launching intent. It then places a ProductListFragment in the content area and
 * hands it the intent's full extras as arguments, so the fragment picks its data source from the
 * same keys. The activity itself only chooses the title and, for the used-product case, a screen
 * name that onResume reports through UserLog each time the screen comes to the front.
 */
package com.ui.monyapp.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.command.openactivity.CommandOpenProductListActivity;
import com.ui.monyapp.product.fragment.ProductListFragment;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class ProductListActivity extends BaseListActivity<Product, ListView> {
    private static final String TAG = ProductListActivity.class.getSimpleName();
    /* 브랜드 제품 리스트 형태 */
    public static final String POPULAR_PRODUCT = "POPULAR_PRODUCT";
    /* 판매 중인 제품 */
    public static final String SALE_PRODUCT = "SALE_PRODUCT";
    /* 사용 중인 제품 */
    public static final String USED_PRODUCT = "USED_PRODUCT";
    /* 툴바에 표시할 title 값 */
    public static final String TITLE = "bundle_title";

    /* 피드 연관 제품 조회에 사용될 피드 uuid */
    public static final String BUNDLE_STRING_FEED_UUID = "BUNDLE_STRING_FEED_UUID";

    /**
     * Set only in the used-product branch; otherwise it stays null, and onResume's isEmpty check
     * then skips sending a screen name.
     */
    private String screenName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.default_activity_layout);
            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();
            ProductListFragment listFragment = new ProductListFragment();

            Intent intent = getIntent();

            if (intent != null) {
                // The command extra wins over TITLE: when both are present, only the command's
                // product type sets the title, and a type other than SALE_PRODUCT or USED_PRODUCT
                // leaves the layout's default title.
                if (intent.hasExtra(CommandOpenProductListActivity.class.getSimpleName())) {
                    /* 제품 리스트 열기 명령으로 이동하였을 경우 */
                    CommandOpenProductListActivity command = intent.getParcelableExtra(CommandOpenProductListActivity
                            .class.getSimpleName());

                    if (command.getProductType().equals(SALE_PRODUCT)) { // 판매중인 제품
                        toolbar.setToolbarTitle(getResources().getString(R.string.sale_product));
                    } else if (command.getProductType().equals
                            (USED_PRODUCT)) {// 사용중인 제품
                        screenName = "RatedProductListScreen";
                        toolbar.setToolbarTitle(getResources().getString(R.string.my_page_button_used_product_detail));
                    }
                } else if (intent.hasExtra(TITLE)) { // title이 전달되었다면 그대로 적용
                    toolbar.setToolbarTitle(intent.getStringExtra(TITLE));
                }
            }

            // Every extra is forwarded unchanged, so the fragment finds the command, a product
            // list or the feed uuid under the same keys the intent used.
            listFragment.setArguments(getIntent().getExtras());
            fragmentTransaction.replace(R.id.content_layout, listFragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(screenName)) {
            UserLog.sendCurrentScreenName(this, screenName);
        }
    }
}
