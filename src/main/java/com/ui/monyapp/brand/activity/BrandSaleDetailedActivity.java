/*
 * Shows one sale: a header describing the sale, and optionally its brand, above a paged list of
 * the sale's products. onCreate reads the launch command. A SaleInfo passed in is used directly,
 * otherwise requestSaleInfo loads it by uuid, and a missing command or an empty uuid finishes the
 * activity. When the command asks for the brand, requestBrandInfo loads it from the sale's brand
 * uuid before setViewData builds the header; otherwise setViewData runs at once with no brand.
 * setViewData triggers a refresh whose pages come from updateFunction, and AvailableAdapter
 * renders them as ProductView cards.
 */
package com.ui.monyapp.brand.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.UnpaToolbar;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.view.ProductView;
import com.ui.monyapp.browserfragment.SaleInfoDetailHeaderView;
import com.ui.monyapp.command.openactivity.CommandOpenBrandSaleDetailedActivity;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.brand.SaleInfo;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetBrand;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.BrandManager;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.manager.SaleInfoManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseListActivity;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;

public class BrandSaleDetailedActivity extends BaseListActivity<Product, ListView>  {

    /***
     * TAG
     */
    private static final String TAG = "BrandSaleDetailedActivity";

    /*
    * List View
    *
    */
    private ListView listView = null;
    /**
     * Holds the loaded products; it is built with resource -1 because getView creates its own
     * views rather than inflating one.
     */
    private AvailableAdapter adapter = null;

    /**
     * The sale being shown. It must be set before setViewData runs, and updateFunction reads its
     * uuid for every product page.
     */
    private SaleInfo saleInfoData = null;
    /**
     * Stays null when the brand is not requested or its load fails; the header receives whatever
     * is here.
     */
    private Brand brandData = null;
    /**
     * From the command: decides whether requestBrandInfo runs before the view is built.
     */
    private boolean isBrandShow = false;
    /**
     * From the command; used only in the analytics label built by setViewData.
     */
    private boolean isPushed = false;
    /**
     * Made visible while a sale is loading and hidden before setViewData runs on the success
     * paths.
     */
    private ProgressBar progressbar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.brand_sale_detailed_activity);
            listView = (ListView) findViewById(R.id.list_view);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.brand_news));

            setSupportActionBar(toolbar);

            if (progressbar == null){
                progressbar = UtilityClass.activityLoadProgressBar(this, R.id.main_layout);
            }


            // Without an intent or a command parcelable there is nothing to show, so the activity
            // closes immediately.
            Intent intent = getIntent();
            if (intent == null
                    || intent.getParcelableExtra(CommandOpenBrandSaleDetailedActivity.class.getSimpleName()) == null){
                finish();
                return;
            }

            CommandOpenBrandSaleDetailedActivity commandOpenBrandSaleDetailedActivity = intent.getParcelableExtra(CommandOpenBrandSaleDetailedActivity.class.getSimpleName());
            SaleInfo saleInfo = commandOpenBrandSaleDetailedActivity.getSaleInfo();
            String saleInfoUuid = commandOpenBrandSaleDetailedActivity.getSaleInfoUuid();
            isBrandShow = commandOpenBrandSaleDetailedActivity.isBrandShow();
            isPushed = commandOpenBrandSaleDetailedActivity.isPushed();

            // The adapter is attached before any data arrives, and updateFunction is handed to
            // initPullViewLatest as the loader for list pages.
            adapter = new AvailableAdapter(this, -1, this);
            listView.setAdapter(adapter);
            initPullViewLatest(adapter, null, listView, null, updateFunction, true, false, false);

            // Three paths. A sale passed in with isBrandShow loads the brand first. A sale passed
            // in without it shows at once. No sale loads it by uuid, or finishes when the uuid is
            // empty.
            if (saleInfo != null) {
                saleInfoData = saleInfo;
                if (isBrandShow) {
                    requestBrandInfo();
                } else {
                    if (progressbar != null) {
                        progressbar.setVisibility(View.GONE);
                    }
                    setViewData();
                }
            } else {
                if (TextUtils.isEmpty(saleInfoUuid)) {
                    finish();
                    return;
                }

                requestSaleInfo(saleInfoUuid);
            }

        } catch (Exception e){
            UserLog.e(TAG, " onCreate()", e);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        UserLog.sendCurrentScreenName(this, "BrandSaleDetailScreen");
    }

    /**
     * Can run more than once; the header-count check makes sure only one header is ever added.
     */
    private void setViewData(){
        try {
            if (listView.getHeaderViewsCount() == 0){
                SaleInfoDetailHeaderView brandSaleDetailedHeaderView = new SaleInfoDetailHeaderView(this);
                brandSaleDetailedHeaderView.setRecycledImageUtils(this);
                brandSaleDetailedHeaderView.setBrandData(brandData);
                brandSaleDetailedHeaderView.updateData(saleInfoData);

                // The adapter is removed and set again around addHeaderView because older Android
                // releases reject adding a header after an adapter is set.
                listView.setAdapter(null);
                listView.addHeaderView(brandSaleDetailedHeaderView);
                listView.setAdapter(adapter);
                listView.setHeaderDividersEnabled(true);
            }

            // Reloads the product list from its first page.
            update(LoadListObjectType.REFRESH);

            // Period text stays null when either bound is missing. For a sale named "Summer" with
            // no dates and isPushed false, the label becomes "Summer(null)false".
            String periodText = null;
            if (saleInfoData.getPeriodStart() != null
                    && saleInfoData.getPeriodEnd() != null){

                // The period bounds are passed to Date as milliseconds since the epoch.
                Date start = new Date(saleInfoData.getPeriodStart());
                Date end = new Date(saleInfoData.getPeriodEnd());
                periodText =  UtilityClass.getDate(start, this) + "-" + UtilityClass.getDate(end, this);
            }

            // GA 로그 처리.
            UserLog.logEventIncreaseValueForGA("SaleInfo", "Read", saleInfoData.getName() + "(" + periodText+ ")" + isPushed, false);
        } catch (Exception e) {
            UserLog.e(TAG, "set view data error !!", e);
        }

    }

    /**
     * Loads a sale by uuid. isNetworkError records whether the failure came from the network, so
     * onPostExecute can choose the right dialog.
     */
    private void requestSaleInfo(String saleInfoUuid){
        new AsyncTask<String, Void, SaleInfo>(){
            private boolean isNetworkError = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if (progressbar != null) {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected SaleInfo doInBackground(String... saleInfoUuid) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();
                    // Both branches return the result as is, so a null sale reaches onPostExecute
                    // the same way as a caught error.
                    SaleInfo saleInfo = SaleInfoManager.getInstance().get(token, saleInfoUuid[0]);

                    if (saleInfo != null){
                        UserLog.d(TAG, "get sale info success!!");
                        return saleInfo;
                    } else {
                        UserLog.d(TAG, "get sale info fail..");
                        return saleInfo;
                    }
                } catch (NetworkErrorException e){
                    UserLog.w(TAG, "sale info network error", e);
                    isNetworkError = true;
                } catch (NotFoundException e){
                    UserLog.w(TAG, "get sale info not found error", e);
                } catch (ValidateTokenException e){
                    UserLog.e(TAG, "get sale info ValidateTokenException error", e);
                } catch (Exception e){
                    UserLog.e(TAG, "get sale info error", e);
                }

                // Reached after any caught exception.
                return null;
            }

            @Override
            protected void onPostExecute(SaleInfo saleInfo) {
                super.onPostExecute(saleInfo);

                try {
                    // On success, this continues exactly like onCreate with a sale passed in.
                    if (saleInfo != null){
                        saleInfoData = saleInfo;
                        if (isBrandShow){
                            requestBrandInfo();
                        } else {
                            if (progressbar != null) {
                                progressbar.setVisibility(View.GONE);
                            }

                            setViewData();
                        }
                    } else {
                        // A network failure shows the network error dialog. Any other failure
                        // shows the removed-contents alert, whose OK finishes the activity.
                        if (isNetworkError){
                            getUtilityClass().showNetworkErrorDialog(BrandSaleDetailedActivity.this, null, null);
                        } else {
                            getUtilityClass().showAlertDialog(getString(R.string.alerady_removed_contents), new UtilityClass.IAlertSingleFunction() {
                                @Override
                                public void onOk() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }, BrandSaleDetailedActivity.this);
                        }

                    }
                } catch (Exception e){
                    UserLog.e(TAG, "sale info on post execute error !! ", e);
                }


            }
        }.execute(saleInfoUuid);
    }

    /**
     * Does nothing without saleInfoData. Otherwise it loads the sale's brand with 3 tips, 3
     * products and 50 sale infos.
     */
    private void requestBrandInfo(){
        try {
            if (saleInfoData == null) {
                return;
            }

            new AsyncTask<String, Void, Brand>(){
                @Override
                protected Brand doInBackground(String... brandUuid) {
                    // Guards the varargs in case no uuid was passed to execute.
                    if (brandUuid == null || brandUuid.length < 1){
                        return null;
                    }

                    try {
                        Map<RequestGetBrand, Object> params = new HashMap<>();
                        params.put(RequestGetBrand.brandtipcount, 3);
                        params.put(RequestGetBrand.productcount, 3);
                        params.put(RequestGetBrand.saleinfos, 50);

                        // The user uuid is added only when the token holds a non-empty one.
                        if (!TextUtils.isEmpty(BasicDataManager.getInstance().getToken().getUserUuid())) {
                            params.put(RequestGetBrand.useruuid, BasicDataManager.getInstance().getToken().getUserUuid());
                        }

                        Brand brand = BrandManager.getInstance().get(BasicDataManager.getInstance().getToken(), brandUuid[0], params);

                        if (brand != null) {
                            UserLog.d(TAG, "get brand success!!");
                        } else {
                            UserLog.d(TAG, "get brand fail!!");
                        }
                        return brand;
                    } catch (NetworkErrorException e){
                        UserLog.w(TAG, "get brand network error", e);
                    } catch (Exception e){
                        UserLog.e(TAG, "get brand error", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Brand brand) {
                    // setViewData runs whatever the outcome, so a failed brand load still shows
                    // the sale, with a null brand in the header.
                    super.onPostExecute(brand);

                    if (progressbar != null) {
                        progressbar.setVisibility(View.GONE);
                    }

                    UserLog.d(TAG, "brand data" + (brand != null ? brand.getUuid() : "brand is null"));
                    brandData = brand;
                    setViewData();
                }
            }.execute(saleInfoData.getBrandUuid());
        } catch (Exception e){
            UserLog.e(TAG, "request brand data error !!", e);
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // 메인 액티비티로 돌아간다
            startActivityIfNotExist(MainActivity.class, null);
            // Finishing after the start removes this screen once MainActivity has been requested.
            finish();
        } catch (Exception e){
            UserLog.e(TAG, "on back pressed error !!", e);
        }

    }


    /**
     * Pages the sale's products. A non-empty lastUuid is sent as the cursor for the next page, and
     * an empty one asks for the first page. Each page is limited to 10 items, and any caught error
     * returns null.
     */
    private IUpdatePullToRefresh<Product> updateFunction = new IUpdatePullToRefresh<Product>() {
        @Override
        public GetResult<Product> onWhatShouldDo(String lastUuid, boolean isForward) {
            try {
                Map<RequestGetDefault, Object> param = new HashMap<>();

                if (!TextUtils.isEmpty(lastUuid)){
                    param.put(RequestGetDefault.cursor, lastUuid);
                }
                param.put(RequestGetDefault.limit, 10);

                // Reads saleInfoData, so a refresh must not run before it is set; setViewData only
                // calls update after that.
                return ProductManager.getInstance().getProductsForSaleInfo(BasicDataManager.getInstance().getToken(), saleInfoData.getUuid(), param);
            } catch (NetworkErrorException e){
                UserLog.w(TAG, "get product for sale info network error", e);
            } catch (ValidateTokenException e){
                UserLog.e(TAG, "get product for sale info ValidateTokenException error", e);
            } catch (BadRequestException e){
                UserLog.e(TAG, "get product for sale info BadRequestException error", e);
            } catch (Exception e){
                UserLog.e(TAG, "get product for sale info error", e);
            }

            return null;
        }

        @Override
        public void onAfterShouldDo() {

        }
    };

    /**
     * Holds the image recycler through a weak reference, so the adapter itself does not keep the
     * activity reachable.
     */
    private static class AvailableAdapter extends ArrayAdapter<Product> {
        private WeakReference<IRecycleUtils> iRecycleUtils = null;

        public AvailableAdapter(Context context, int resource, IRecycleUtils iRecycleImage) {
            super(context, resource);

            this.iRecycleUtils = new WeakReference<>(iRecycleImage);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ProductView productView = null;
                // A convertView is reused only when it is already a ProductView. A new view gets
                // the image recycler only while the weak reference still resolves.
                if (!(convertView instanceof ProductView)) {
                    productView = new ProductView(getContext());
                    if (iRecycleUtils != null && iRecycleUtils.get() != null) {
                        productView.setRecycledImageUtils(iRecycleUtils.get());
                    }
                } else {
                    productView = (ProductView) convertView;
                }

                Product productData = getItem(position);
                productView.updateData(productData);
                // The last row gets the bottom card background and the others the side background.
                // With 3 items, positions 0 and 1 get the side and position 2 gets the bottom.
                if (position == getCount() - 1){
                    CardBackgroundUtil.getInstance().setBackgroundUnder(productView);
                } else {
                    CardBackgroundUtil.getInstance().setBackgroundSide(productView);
                }

                return productView;
            } catch (Exception e){
                // On failure an empty, gone view is returned, so the list keeps rendering its
                // other rows.
                UserLog.e(TAG, "get view error", e);
                return StaticUtils.getEmptyGoneView(getContext());
            }

        }
    }
}
