/*
 * Shows product categories in a list, with a banner strip, and loads them lazily the first time
 * the tab is used. setFirstLoadTab makes onCreateView start loading at once; otherwise the first
 * onTabSelected call does it, and isFirstLoaded keeps later selections from loading again.
 * getCategoryData runs a background task that fetches the categories with the stored token, then
 * fills the adapter or shows an error text. When it finishes it always starts getBannerData, which
 * fetches banner ads and either shows them in the pager or falls back to a TnkBannerAdView. Both
 * tasks share one progress layout: the category task shows it, and only the banner task's
 * onPostExecute hides it.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.browserfragment.BrowserBannerView;
import com.ui.monyapp.homeview.data.BannerListData;
import com.ui.monyapp.main.view.ProductCategorizationView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.admin.commerce.goods.entity.GoodsCategory;
import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.ad.manager.AdvertisementManager;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.request.type.RequestGetAdvertisements;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.library.sns.ad.type.AdType;
import me.velmevex.library.sns.category.CategoryManager;
import me.velmevex.library.sns.category.type.CategoryType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.advertisement.view.TnkBannerAdView;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 상품 카테고리 페이지
 */
public class ContentCategorizationFragment extends RecycledImageFragment implements ISubTab {
    /**
     * Log tag shared by every log call in this class and its inner classes.
     */
    private static final String TAG = ContentCategorizationFragment.class.getSimpleName();

    /**
     * Created in onCreateView but attached to listView only after categories arrive, so the list
     * stays without an adapter until a successful load.
     */
    private ContentCategorizationAdapter adapter = null;
    private ListView listView = null;
    private TextView emptyViewTextView = null;
    private BrowserBannerView bannerView = null;
    private RelativeLayout tnkBannerAdLayout = null;

    /**
     * The progress layout, bar and text are written by both background tasks' UI callbacks, in a
     * fixed order: category loading, then banner loading.
     */
    private View progressLayout = null;
    private ProgressBar progressBar = null;
    private TextView progressText = null;

    /**
     * Set through setFirstLoadTab; it only has an effect if set before onCreateView runs.
     */
    private boolean isFirstLoadTab = false;
    /**
     * Guard that onTabSelected checks so that repeated tab selections start at most one category
     * load.
     */
    private boolean isFirstLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any failure while inflating or binding is logged, and the method then returns a null
        // view.
        try {
            View view = inflater.inflate(R.layout.content_categorization_fragment, container, false);

            this.bannerView = (BrowserBannerView) view.findViewById(R.id.content_category_banner_view);
            this.bannerView.setRecycledImageUtils(this);

            this.tnkBannerAdLayout = (RelativeLayout) view.findViewById(R.id.tnk_banner_ad_layout);

            this.listView = (ListView) view.findViewById(R.id.list_view);
            // The resource id -1 is never inflated, because getView builds
            // ProductCategorizationView rows itself instead of using ArrayAdapter's default
            // layout.
            this.adapter = new ContentCategorizationAdapter(getContext(), -1);

            this.listView.setHorizontalScrollBarEnabled(false);
            this.listView.setVerticalScrollBarEnabled(false);

            this.progressLayout = view.findViewById(R.id.progress_layout);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.progressText = (TextView) view.findViewById(R.id.progressText);

            this.emptyViewTextView = (TextView) view.findViewById(R.id.empty_view_text_view);

            // The first tab loads here, because onTabSelected skips loading whenever
            // isFirstLoadTab is true.
            if (this.isFirstLoadTab) {
                this.isFirstLoaded = true;
                this.getCategoryData();
            }

            return view;

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    @Override
    public void onTabSelected() {
        // Only non-first tabs load from here. For example, with isFirstLoadTab false the first
        // selection loads and sets isFirstLoaded, and every later selection does nothing.
        if (!this.isFirstLoadTab && !this.isFirstLoaded) {
            this.isFirstLoaded = true;
            this.getCategoryData();
        }
    }

    @Override
    public void setFirstLoadTab() {
        // After this call, onTabSelected never loads again, so the fragment relies on onCreateView
        // to start the request.
        this.isFirstLoadTab = true;
    }

    /**
     * 카테고리 데이터 요청
     */
    private void getCategoryData() {
        AsyncTask<Void, Integer, List<ProductCategory>> getCategoryTask = new AsyncTask<Void, Integer, List<ProductCategory>>() {

            // Written in doInBackground and read in onPostExecute; AsyncTask makes the background
            // result visible on the UI thread. It picks which error message is shown.
            private boolean isNetworkError = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try {
                    // These UI calls are inside try/catch because the views may not exist yet; a
                    // failure is only logged and the fetch still runs.
                    ContentCategorizationFragment.this.progressLayout.setVisibility(View.VISIBLE);
                    ContentCategorizationFragment.this.progressText.setText(ContentCategorizationFragment.this.getResources().getString(R.string.product_category_list_loading));
                    ContentCategorizationFragment.this.progressText.setGravity(Gravity.CENTER);
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected List<ProductCategory> doInBackground(Void... voids) {

                try {
                    // The bar jumps to 80 for categories and later to 90 for banners, then the
                    // layout is hidden rather than filled to 100.
                    publishProgress(80);

                    // Blocking network call on the worker thread. A null result is turned into a
                    // null list, which onPostExecute treats like an empty one.
                    GoodsCategory goodsCategory = CategoryManager.getInstance().getCategories(BasicDataManager.getInstance().getToken(), CategoryType.sns);
                    if (goodsCategory == null) {
                        return null;
                    }

                    return goodsCategory.getCategories();

                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "network error exception", e);
                    this.isNetworkError = true;

                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "validate token exception", e);

                } catch (BadRequestException exception) {
                    DLog.e(TAG, "bad request exception", exception);
                }

                // Token and bad-request failures also end up here with isNetworkError still false,
                // so the user sees the generic categorization message rather than the network one.
                return null;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);

                try {
                    // IllegalStateException is caught on its own so that a closed activity is
                    // logged as a warning and not as an error.
                    ContentCategorizationFragment.this.progressBar.setProgress(values[0]);

                } catch (IllegalStateException e) {
                    DLog.w(TAG, "activity already close..", e);

                } catch (Exception e) {
                    DLog.e(TAG, "progress update error !!", e);
                }
            }

            @Override
            protected void onPostExecute(List<ProductCategory> productCategoryList) {
                super.onPostExecute(productCategoryList);

                try {
                    // Null and empty results are handled the same way; only a caught
                    // NetworkErrorException switches the text to the network message.
                    if (productCategoryList == null || productCategoryList.isEmpty()) {

                        if (ContentCategorizationFragment.this.emptyViewTextView != null) {
                            ContentCategorizationFragment.this.emptyViewTextView.setVisibility(View.VISIBLE);

                            if (this.isNetworkError) {
                                ContentCategorizationFragment.this.emptyViewTextView.setText(R.string.network_error_exception_message);
                            } else {
                                ContentCategorizationFragment.this.emptyViewTextView.setText(R.string.commerce_categorization_error_message);
                            }
                        }

                    } else {
                        if (ContentCategorizationFragment.this.emptyViewTextView != null) {
                            ContentCategorizationFragment.this.emptyViewTextView.setVisibility(View.GONE);
                        }

                        // The adapter is attached before addAll, so the list shows rows as soon as
                        // the items are added.
                        ContentCategorizationFragment.this.listView.setAdapter(ContentCategorizationFragment.this.adapter);
                        ContentCategorizationFragment.this.adapter.addAll(productCategoryList);
                    }

                    // Called on success and on failure alike, because the banner task is what
                    // hides the progress layout; skipping it would leave the spinner visible.
                    ContentCategorizationFragment.this.getBannerData();

                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error !!", e);
                }

            }
        };

        getCategoryTask.execute();
    }

    /**
     * 배너 데이터 요청
     */
    private void getBannerData() {

        // Errors while building or starting the task are logged; in that case the progress layout
        // stays visible.
        try {
            AsyncTask<Void, Integer, List<IAdvertisement>> requestTask = new AsyncTask<Void, Integer, List<IAdvertisement>>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        // Reuses the progress text that the category task already put on screen,
                        // replacing the category message with the banner-loading message.
                        ContentCategorizationFragment.this.progressText.setText(ContentCategorizationFragment.this.getResources().getString(R.string.banner_list_loading));
                        ContentCategorizationFragment.this.progressText.setGravity(Gravity.CENTER);

                    } catch (IllegalStateException e) {
                        DLog.w(TAG, "activity already close..", e);

                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected List<IAdvertisement> doInBackground(Void... voids) {
                    try {
                        publishProgress(90);

                        Token token = BasicDataManager.getInstance().getToken();

                        Map<RequestGetAdvertisements, Object> requestData = new HashMap<>();
                        // The request asks for up to 10 banner-type ads for the category page
                        // area.
                        requestData.put(RequestGetAdvertisements.adAreaType, AdAreaType.categoryPage);
                        requestData.put(RequestGetAdvertisements.adType, AdType.banner);
                        requestData.put(RequestGetAdvertisements.limit, 10);

                        GetResult<IAdvertisement> advertisementGetResult = AdvertisementManager.getInstance().list(token, requestData);

                        if (advertisementGetResult == null) {
                            DLog.d(TAG, "[ADS] get category ad banner fail..");
                            return null;
                        }

                        // The entities may include ads that are not Banner instances; those are
                        // filtered out in onPostExecute.
                        return advertisementGetResult.getEntities();

                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "[ADS] get category ad banner NetworkErrorException error", e);

                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "[ADS] get category ad banner ValidateTokenException error", e);

                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "[ADS] get category ad banner UnauthorizedException error", e);

                    } catch (BadRequestException e) {
                        DLog.e(TAG, "[ADS] get category ad banner BadRequestException error", e);

                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] get category ad banner error", e);
                    }

                    // Every caught failure falls through to null, which onPostExecute treats like
                    // an empty ad list.
                    return null;
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    super.onProgressUpdate(values);

                    try {
                        ContentCategorizationFragment.this.progressBar.setProgress(values[0]);

                    } catch (IllegalStateException e) {
                        DLog.w(TAG, "activity already close..", e);

                    } catch (Exception e) {
                        DLog.e(TAG, "progress update error !!", e);
                    }
                }

                @Override
                protected void onPostExecute(List<IAdvertisement> adsList) {
                    super.onPostExecute(adsList);

                    try {
                        // The only place that hides the shared progress layout, ending the loading
                        // sequence begun in getCategoryData.
                        if (ContentCategorizationFragment.this.progressLayout != null) {
                            ContentCategorizationFragment.this.progressLayout.setVisibility(View.GONE);
                        }

                        List<Banner> bannersList = new ArrayList<>();

                        if (adsList != null) {
                            // Only Banner instances are kept. For example, three ads of which two
                            // are Banners give bannersList size 2, so the pager path is taken.
                            for (IAdvertisement advertisement : adsList) {
                                if (advertisement instanceof Banner) {
                                    bannersList.add((Banner) advertisement);
                                }
                            }

                        } else {
                            DLog.d(TAG, "[ADS] category banner is empty..");
                        }

                        // 배너 데이터 생성
                        BannerListData bannerListData = new BannerListData(BrowserBannerView.BannerLocation.CONTENT_CATEGORY_PRODUCT);

                        // 배너 출력
                        if (bannersList.size() > 0) {
                            // With at least one banner, the pager is shown, filled and set to
                            // auto-page, and any fallback view left from an earlier run is
                            // removed.
                            ContentCategorizationFragment.this.bannerView.setVisibility(View.VISIBLE);

                            bannerListData.setBannerList(bannersList);
                            UserLog.d(TAG, "[ADS] update category banner.");
                            ContentCategorizationFragment.this.bannerView.updateBaseData(bannerListData);
                            ContentCategorizationFragment.this.bannerView.startAutoPaging();

                            ContentCategorizationFragment.this.tnkBannerAdLayout.removeAllViews();

                        } else {
                            // With no banners, the pager is hidden and a new Tnk view goes into
                            // the fallback layout. Clearing the layout first keeps it at one
                            // child.
                            ContentCategorizationFragment.this.bannerView.setVisibility(View.GONE);

                            TnkBannerAdView tnkBannerAdView = new TnkBannerAdView(getContext());

                            ContentCategorizationFragment.this.tnkBannerAdLayout.removeAllViews();
                            ContentCategorizationFragment.this.tnkBannerAdLayout.addView(tnkBannerAdView);
                        }

                        DLog.d(TAG,  "[ADS] category ad banner add success, banner size : " + bannersList.size());

                    } catch (Exception e) {
                        DLog.e(TAG, "[ADS] get category ad banner on post execute error", e);
                    }
                }
            };

            requestTask.execute();

        } catch (Exception e) {
            DLog.e(TAG, "get banner data error", e);
        }
    }

    /**
     * 카테고리 리스트 생성 Adapter
     */
    private class ContentCategorizationAdapter extends ArrayAdapter<ProductCategory> {

        /**
         * The exact list passed to addAll, handed to each new row view so that a row can see the
         * full category set and not just its own item.
         */
        private List<ProductCategory> rootDataList = null;

        public ContentCategorizationAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public void addAll(Collection<? extends ProductCategory> collection) {
            super.addAll(collection);

            try {
                if (collection instanceof List) {
                    this.rootDataList = (List<ProductCategory>) collection;
                }

            } catch (Exception e) {
                DLog.e(TAG, "class casting error", e);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                if (convertView == null) {
                    // New rows get rootDataList at creation and keep it when recycled. Because the
                    // adapter is attached only after addAll, the first rows already receive the
                    // loaded list.
                    convertView = new ProductCategorizationView(getContext());
                    ((ProductCategorizationView) convertView).setIsCommerceCategory(false);
                    ((ProductCategorizationView) convertView).setRootDataList(this.rootDataList);
                }

                // Recycled and new views alike are rebound to the item at this position, so each
                // row shows its own category.
                if (convertView instanceof IItemView) {
                    ((IItemView) convertView).updateData(this.getItem(position));
                }

                return convertView;

            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }

            // Reached only after an exception while building or binding the row; the method then
            // returns null instead of a row view.
            return null;
        }
    }
}
