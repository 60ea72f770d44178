/*
 * Shows one product's detail screen. onCreate reads the product uuid from the launching command
 * and starts getProduct, which runs refreshData's blocking network call on a worker thread. On the
 * main thread, the loaded product becomes the activity's data, gives the toolbar its title through
 * the fragment and starts the list. getData returns whatever the last successful load stored. The
 * options menu uses the same stored product, which is null until the first load completes. If a
 * load yields no product, the activity finishes.
 */
package com.ui.monyapp.product.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.product.fragment.DiscontinuedDialog;
import com.ui.monyapp.product.fragment.ProductListableFragment;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.LinkData;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetProduct;
import me.velmevex.library.exception.MonyException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.kakao.KakaoChannelManager;
import me.velmevex.unpalibrary.utils.DLog;

public class ProductListableActivity extends ListableActivity {
    private static final String TAG = ProductListableActivity.class.getSimpleName();

    private String DISCONTINUED_DIALOG_TAG = "DISCONTINUED_DIALOG_TAG";

    private ListableActivityListFragment fragment = null;
    /**
     * Written by refreshData on the worker thread and again in onPostExecute on the main thread;
     * read by getData and the menu handlers.
     */
    private Product product = null;
    private String productUuid = null;

    @Override
    public Object getData() {
        return product;
    }

    /**
     * Replaces product with the server result. On any exception it only logs, so it returns the
     * earlier value. On a first load that is null, which makes getProduct finish the activity;
     * after an earlier success it is the old product.
     */
    @Override
    public Object refreshData() {
        try {
            DLog.d(TAG, "refresh data in product list! product uuid : " + productUuid);

            // 데이터를 가져올 때에 lazy data로 가져오지 않고 처음부터 mini review, power review를 가져옴
            Map<RequestGetProduct, Object> paramMap =  new HashMap<>();

            // The user uuid is sent only when the token holds a non-empty one, so a request
            // without a signed-in user omits the parameter.
            if(!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())){
                paramMap.put(RequestGetProduct.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
            }
            paramMap.put(RequestGetProduct.minireviewcount, 5);
            paramMap.put(RequestGetProduct.powerreviewcount, 5);

            product = ProductManager.getInstance().get(BasicDataManager.getInstance().getToken(), productUuid, paramMap);

        } catch (NetworkErrorException e) {
            DLog.w(TAG, "get product network error", e);
        } catch (NotFoundException e) {
            DLog.w(TAG, "get product not found error", e);
        } catch (MonyException e) {
            DLog.e(TAG, "error code : " + e.getErrorCode() + " desc : " + e.getDescription(), e);
        } catch (Exception e) {
            DLog.e(TAG, "refresh data error", e);
        }
        return product;
    }

    @Override
    protected int getLayoutResourceId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = getIntent();

            if (intent != null) {
                CommandOpenProductListableActivity command = intent.getParcelableExtra
                        (CommandOpenProductListableActivity.class.getSimpleName());

                productUuid = command.getUuid();
            }

            // Called even when the intent was null and productUuid is still null; the failed load
            // then ends in finish().
            getProduct();

        } catch (Exception e) {
            DLog.e(TAG, "on create error !!", e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(this, "ProductDetailScreen");
    }

    private void getProduct() {
        new AsyncTask<Void, Void, Product>() {
            @Override
            protected Product doInBackground(Void... params) {
                // Runs on the worker thread; the cast holds because refreshData returns only the
                // product field.
                return (Product) refreshData();
            }

            @Override
            protected void onPostExecute(Product product) {
                try {
                    if (product != null) {
                        ProductListableActivity.this.product = product;

                        // Stores the product in the intent under User's simple name as the key,
                        // not Product's; anything reading it back must use that same key.
                        getIntent().putExtra(User.class.getSimpleName(), ProductListableActivity.this.product);

                        togglePrgressBar(false);

                        // The fragment is created once and reused, so later successful loads keep
                        // the same fragment instance.
                        if(fragment == null){
                            fragment = new ProductListableFragment();
                        }

                        toolbar.setToolbarTitle(
                                fragment.getTitle(ProductListableActivity.this.product));
                        startList(fragment);

                        // 단종된 제품의 경우 알림 메시지를 보여준다.
                        if (ProductListableActivity.this.product.getIsDiscontinued() != null && ProductListableActivity.this.product.getIsDiscontinued()) {
                            showDiscontinuedDialog();
                        }

                        UserLog.logEventIncreaseValueForGA("Product", "Read", ProductListableActivity.this
                            .product.getName(), false);

                    } else {
                        // A null result, from a not-found, network or other error in refreshData,
                        // closes the screen.
                        finish();
                    }
                } catch (Exception e) {
                    DLog.w(TAG, "product list activity error", e);
                }
                super.onPostExecute(product);
            }
        }.execute();
    }

    private void showDiscontinuedDialog(){
        try{
            DiscontinuedDialog dialog = new DiscontinuedDialog();
            // Shown through the support fragment manager under a fixed tag.
            dialog.show(getSupportFragmentManager(), DISCONTINUED_DIALOG_TAG);
        }catch (Exception e){
            DLog.e(TAG, "show discontinued dialog error", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.activity_product, menu);

        } catch (Exception e) {
            DLog.e(TAG, "on create options menu error", e);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Handle item selection
            int id = item.getItemId();

            // The chat is opened only after a product has loaded, since it needs the name and
            // brand name.
            if (id == R.id.action_edit_report) {
                if (product != null) {
                    KakaoChannelManager.openKakaoChannelEditChatWithProduct(this, product.getName(), product.getBrandName());
                }
            } else if (id == R.id.action_share) {
                AbstractSlidingUpPanelDialog<LinkData.ISharable> shareDialog = new ShareDialog(this);
                shareDialog.updateData(product);
                shareDialog.show();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on options item selected error !!", e);
        }

        // Returns the superclass result whether or not this method handled the item.
        return super.onOptionsItemSelected(item);
    }
}
