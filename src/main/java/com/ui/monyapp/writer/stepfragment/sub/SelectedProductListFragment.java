/*
 * Shows and edits the products chosen in the writer, up to MAX_PRODUCTS_COUNT, in a ListView
 * backed by SearchProductDeletableAdapter. The initial list comes from the fragment arguments read
 * in onCreateView or from setSelectedList. Products are then added by addSelectedProduct and
 * removed by each row's delete button. After each add or delete, the registered
 * SelectedProductEventListener gets the new count and checkIsEmpty toggles the empty-state layout;
 * loading a list only updates the empty state. getSelectedList returns a fresh copy of the adapter
 * contents, or null before the view exists.
 */
package com.ui.monyapp.writer.stepfragment.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.SearchProductDeletableAdapter;
import com.ui.monyapp.brand.view.ProductDeletableView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class SelectedProductListFragment extends RecycledImageFragment implements ProductDeletableView.ClickOnDeleteButton {
    private static final String TAG = SelectedProductListFragment.class.getSimpleName();

    public static final String KEY_PARCELABLE_LIST_SELECTED_PRODUCT_LIST = "KEY_PARCELABLE_LIST_SELECTED_PRODUCT_LIST";

    /**
     * The limit is checked before each add; with 20 products already in the list, any further
     * distinct product is refused with a toast.
     */
    private static final int MAX_PRODUCTS_COUNT = 20;

    private View emptySelectedProductLayout = null;
    private SearchProductDeletableAdapter selectedProductAdapter = null;

    /**
     * Set by the host step; while it is null, count changes are simply not reported.
     */
    private SelectedProductEventListener selectedProductEventListener = null;

    public void setSelectedProductEventListener(SelectedProductEventListener listener) {
        selectedProductEventListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.writer_selected_product_fragment_layout, container, false);

            emptySelectedProductLayout = view.findViewById(R.id.empty_selected_product_layout);

            ListView selectedProductList = view.findViewById(R.id.selected_product_list);
            selectedProductAdapter = new SearchProductDeletableAdapter(this, getActivity(), R.layout.product_item_layout, false);
            selectedProductAdapter.setClickOnDeleteButton(this);
            selectedProductList.setAdapter(selectedProductAdapter);

            Bundle argument = getArguments();
            if (argument != null) {
                // The arguments are read on every view creation and the adapter is new each time,
                // so a recreated view starts again from the list given at setup rather than from
                // later edits.
                ArrayList<Product> list = argument.getParcelableArrayList(KEY_PARCELABLE_LIST_SELECTED_PRODUCT_LIST);
                if (list != null) {
                    selectedProductAdapter.clear();
                    selectedProductAdapter.addAll(list);
                    selectedProductAdapter.notifyDataSetChanged();
                    checkIsEmpty();
                }
            }

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    private boolean isSelectedProductMaxCount() {
        try {
            if (selectedProductAdapter.getCount() >= MAX_PRODUCTS_COUNT) {
                return true;
            }
        } catch (Exception e) {
            DLog.e(TAG, "check selected product max count error", e);
        }
        return false;
    }

    public void addSelectedProduct(Product p) {
        try {
            // Duplicates are found by comparing UUIDs, not by object identity. This check runs
            // before the limit check, so re-adding a product already in a full list shows the
            // already-selected message rather than the overflow one.
            for (int i = 0; i < selectedProductAdapter.getCount(); i++) {
                Product item = selectedProductAdapter.getItem(i);
                if (item != null && item.getUuid().compareTo(p.getUuid()) == 0) {
                    Toast.makeText(getContext(), R.string.sns_write_already_select_products_error, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (isSelectedProductMaxCount()) {
                Toast.makeText(getContext(), R.string.sns_write_overflow_select_products_error, Toast.LENGTH_SHORT).show();
                return;
            }
            selectedProductAdapter.add(p);
            selectedProductAdapter.notifyDataSetChanged();
            if (selectedProductEventListener != null) {
                selectedProductEventListener.onSelectedProductCountChanged(selectedProductAdapter.getCount());
            }
            checkIsEmpty();
        } catch (Exception e) {
            DLog.e(TAG, "on product selected error", e);
        }
    }

    private void checkIsEmpty() {
        try {
            if (emptySelectedProductLayout != null) {
                if (selectedProductAdapter.getCount() > 0) {
                    // INVISIBLE rather than GONE keeps the empty layout's space reserved while it
                    // is hidden.
                    emptySelectedProductLayout.setVisibility(View.INVISIBLE);
                } else {
                    emptySelectedProductLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "check is empty error", e);
        }
    }

    @Override
    public void onClickOnDeleteButton(Product product) {
        try {
            // After removal the listener gets the new count, so removing the last product (count
            // 0) sends the host back to its search tab.
            selectedProductAdapter.remove(product);
            selectedProductAdapter.notifyDataSetChanged();
            if (selectedProductEventListener != null) {
                selectedProductEventListener.onSelectedProductCountChanged(selectedProductAdapter.getCount());
            }
            checkIsEmpty();
        } catch (Exception e) {
            DLog.e(TAG, "on click on delete button error", e);
        }
    }

    public void setSelectedList(List<Product> products) {
        try {
            // Before onCreateView the adapter is null and the list is skipped. Only checkIsEmpty
            // runs, and it does nothing while the empty layout is also null.
            if (selectedProductAdapter != null) {
                selectedProductAdapter.clear();
                selectedProductAdapter.addAll(products);
                selectedProductAdapter.notifyDataSetChanged();
            }
            checkIsEmpty();
        } catch (Exception e) {
            DLog.e(TAG, "set selected list error", e);
        }
    }

    public ArrayList<Product> getSelectedList() {
        try {
            // Null here means the view was never created; getArticleData passes that on as null
            // rather than as an empty list.
            if (selectedProductAdapter == null) {
                return null;
            }
            ArrayList<Product> products = new ArrayList<>();
            // A new list is built item by item, so callers can change it without touching the
            // adapter.
            for (int i = 0; i < selectedProductAdapter.getCount(); i++) {
                products.add(selectedProductAdapter.getItem(i));
            }
            return products;
        } catch (Exception e) {
            DLog.e(TAG, "get selected list error !!", e);
        }
        return null;
    }

    public interface SelectedProductEventListener {
        public void onSelectedProductCountChanged(int count);
    }
}
