/*
 * Loads the commerce categories and the benefit labels in one background call and shows them as a
 * list, with a benefit header above the categories when labels exist. onCreateView builds the list
 * and adapter but does not attach the adapter. getCategoryData runs an AsyncTask whose
 * doInBackground stores the labels in unpaBenefitList and returns the categories. onPostExecute
 * then shows an error text when both are empty; otherwise it adds the header, sets the adapter and
 * fills it.
 */
package com.ui.monyapp.main.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.main.view.ProductCategorizationView;
import com.ui.monyapp.main.view.UnpaBenefitView;

import java.util.List;

import me.velmevex.library.admin.commerce.goods.entity.GoodsCategory;
import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.category.CategoryManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class CommerceCategorizationFragment extends BaseListFragment<ProductCategory, ListView> {

    private static final String TAG = "CommerceCategorizationFragment";

    private CommerceCategorizationAdapter adapter = null;
    private ListView listView = null;
    /**
     * Written on the background thread and read in onPostExecute. It stays null if the fetch
     * failed before the labels were read.
     */
    private List<String> unpaBenefitList = null;
    private TextView emptyViewTextView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            View view = inflater.inflate(R.layout.commerce_categorization_fragment, container, false);
            listView = (ListView) view.findViewById(R.id.list_view);

            // Not attached here: onPostExecute sets it on the list only after deciding on the
            // header. The -1 resource goes unused because getView builds its own rows.
            adapter = new CommerceCategorizationAdapter(getContext(), -1);
            listView.setHorizontalScrollBarEnabled(false);
            listView.setVerticalScrollBarEnabled(false);

            emptyViewTextView = (TextView) view.findViewById(R.id.empty_view_text_view);

            // Runs on every onCreateView, so each new view repeats the fetch.
            getCategoryData();
            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }


    private void getCategoryData() {
        new AsyncTask<Void, Void, List<ProductCategory>>() {


            private boolean isNetworkError = false;

            @Override
            protected List<ProductCategory> doInBackground(Void... params) {
                try {

                    GoodsCategory goodsCategory = CategoryManager.getInstance().getCommerceCategories(BasicDataManager.getInstance().getToken());
                    // The labels are kept as a side effect while the categories are the task
                    // result, so both reach onPostExecute from a single call.
                    unpaBenefitList = goodsCategory.getGoodsLabels();
                    return goodsCategory.getCategories();
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "network error exception", e);
                    // Only network failures get their own message; every other failure gets the
                    // generic categorization error text.
                    isNetworkError = true;
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "validate token exception", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, "bad request exception", e);
                } catch (Exception e) {
                    DLog.e(TAG, "on what should do error !!", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(List<ProductCategory> productCategoryList) {
                super.onPostExecute(productCategoryList);
                try {
                    // Content is shown when there are benefit labels or categories. The benefit
                    // header is added only when labels are present.
                    if ((unpaBenefitList == null || unpaBenefitList.isEmpty())
                            && (productCategoryList == null || productCategoryList.isEmpty())) {
                        if (emptyViewTextView != null) {
                            emptyViewTextView.setVisibility(View.VISIBLE);

                            if (isNetworkError) {
                                emptyViewTextView.setText(R.string.network_error_exception_message);
                            } else {
                                emptyViewTextView.setText(R.string.commerce_categorization_error_message);
                            }
                        }

                        return;
                    }

                    if (emptyViewTextView != null) {
                        emptyViewTextView.setVisibility(View.GONE);
                    }

                    // Without a context the header cannot be built, so if the fragment has been
                    // detached the list is left without an adapter.
                    if (getContext() != null) {
                        // The benefit header must be added before the adapter is set
                        if (unpaBenefitList != null && !unpaBenefitList.isEmpty()) {
                            UnpaBenefitView unpaBenefitView = new UnpaBenefitView(getContext());
                            unpaBenefitView.updateData(unpaBenefitList);
                            listView.addHeaderView(unpaBenefitView);
                        }
                        listView.setAdapter(adapter);

                        adapter.addAll(productCategoryList);
                    }

                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error !!", e);
                }
            }
        }.execute();
    }

    /**
     * getView is the only place rows are made. Each row is a ProductCategorizationView filled
     * through IItemView.
     */
    private class CommerceCategorizationAdapter extends ArrayAdapter<ProductCategory> {

        public CommerceCategorizationAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                if (convertView == null) {
                    // The commerce flag is set once, when the row is created; recycled rows keep
                    // it, since every row here is built the same way.
                    convertView = new ProductCategorizationView(getContext());
                    ((ProductCategorizationView) convertView).setIsCommerceCategory(true);
                }

                if (convertView instanceof IItemView) {
                    ((IItemView) convertView).updateData(getItem(position));
                }

                return convertView;
            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }
            // Reached only when building or filling a row threw.
            return null;
        }

    }
}
