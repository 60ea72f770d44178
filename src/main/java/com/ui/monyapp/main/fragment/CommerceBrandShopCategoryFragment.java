/*
 * Loads the brand shop categories once in the background and shows each one as a list row, or
 * shows a message when nothing comes back. onCreateView builds the list and adapter and then
 * starts getBrandShopData. Its AsyncTask fetches with the stored token off the main thread and
 * hands the list to onPostExecute on the main thread. onPostExecute chooses between the
 * network-error text, the generic error text and filling the adapter.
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
import com.ui.monyapp.main.view.CommerceBrandShopCategoryView;

import java.util.List;

import me.velmevex.library.entity.brand.BrandCategory;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.BrandManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.utils.DLog;

public class CommerceBrandShopCategoryFragment extends BaseListFragment {

    private static final String TAG = "CommerceBrandShopCategoryFragment";

    /**
     * Kept as fields so that onPostExecute, which runs after onCreateView has returned, can reach
     * the adapter and the empty message.
     */
    private CommerceCategorizationAdapter adapter = null;
    private ListView listView = null;
    private TextView emptyViewTextView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {

            View view = inflater.inflate(R.layout.commerce_categorization_fragment, container, false);
            listView = (ListView) view.findViewById(R.id.list_view);

            // The -1 resource is never inflated, because getView below builds its own rows without
            // calling the superclass.
            adapter = new CommerceCategorizationAdapter(getContext(), -1);
            listView.setAdapter(adapter);
            listView.setHorizontalScrollBarEnabled(false);
            listView.setVerticalScrollBarEnabled(false);

            emptyViewTextView = (TextView) view.findViewById(R.id.empty_view_text_view);

            // Runs on every onCreateView, so each new view fetches the categories again.
            getBrandShopData();
            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }

        return null;
    }

    private void getBrandShopData() {
        new AsyncTask<Void, Void, List<BrandCategory>>() {


            // Set in the background and read in onPostExecute, which the AsyncTask runs after
            // doInBackground has finished.
            private boolean isNetworkError = false;

            @Override
            protected List<BrandCategory> doInBackground(Void... params) {
                try {

                    // A null result and every caught exception both yield null, which
                    // onPostExecute treats the same as an empty list.
                    GetResult<BrandCategory> brandShopCategories = BrandManager.getInstance().getBrandCategories(BasicDataManager.getInstance().getToken());
                    if (brandShopCategories == null) {
                        return null;
                    }

                    return brandShopCategories.getEntities();
                } catch (NetworkErrorException e) {
                    DLog.w(TAG, "network error exception", e);
                    // Only network failures get their own message; token and request errors fall
                    // back to the generic category error text.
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
            protected void onPostExecute(List<BrandCategory> brandCategoryList) {
                super.onPostExecute(brandCategoryList);
                try {

                    // A null list and an empty list both show the message and leave the adapter
                    // untouched.
                    if (brandCategoryList == null || brandCategoryList.isEmpty()) {
                        if (emptyViewTextView != null) {
                            emptyViewTextView.setVisibility(View.VISIBLE);

                            if (isNetworkError) {
                                emptyViewTextView.setText(R.string.network_error_exception_message);
                            } else {
                                emptyViewTextView.setText(R.string.commerce_brand_shop_category_error_message);
                            }
                        }

                        return;
                    }

                    if (emptyViewTextView != null) {
                        emptyViewTextView.setVisibility(View.GONE);
                    }

                    // Appends to whatever the adapter already holds.
                    adapter.addAll(brandCategoryList);

                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error !!", e);
                }
            }
        }.execute();



    }

    private class CommerceCategorizationAdapter extends ArrayAdapter<BrandCategory> {

        public CommerceCategorizationAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                // New rows are built in code; recycled rows are reused and only refilled.
                if (convertView == null) {
                    convertView = new CommerceBrandShopCategoryView(getContext());
                }

                // Fills the row through IItemView with the category at this position.
                if (convertView instanceof IItemView) {
                    ((IItemView) convertView).updateData(getItem(position));
                }

                return convertView;
            } catch (Exception e) {
                DLog.e(TAG, "get view error !!", e);
            }
            // Reached only when building or filling the row threw.
            return null;
        }

    }
}
