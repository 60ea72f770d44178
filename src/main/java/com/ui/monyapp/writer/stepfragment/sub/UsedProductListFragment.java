/*
 * Shows product search results as a paged list so the user can pick a product or ask for a missing
 * one. A caller pushes a query through requestSearch, which stores it, empties the adapter and
 * asks the base list for a REFRESH load. updatePullToRefresh is handed to BaseListFragment in
 * onCreateView and builds each page request from the stored text and cursor, ten products at a
 * time. After a load, onAfterShouldDo shows the request-product panel when the adapter is empty. A
 * tapped row is passed to the registered OnProductSelectedListener, and the request button opens a
 * confirmation dialog.
 */
package com.ui.monyapp.writer.stepfragment.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.utility.SearchProductAdapter;
import com.ui.monyapp.command.openactivity.CommandOpenRequestProductActivity;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetProducts;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class UsedProductListFragment extends BaseListFragment<Product, ListView> {

    private static final String TAG = UsedProductListFragment.class.getSimpleName();

    /**
     * Callback for the host. It receives the Product behind a tapped row, with the list's header
     * views already taken out of the position.
     */
    public interface OnProductSelectedListener {
        void onProductSelected(Product product);
    }

    private ListView searchListView = null;
    private SearchProductAdapter searchProductAdapter = null;
    private OnProductSelectedListener onProductSelectedListener = null;
    private View requestProductLayout = null;
    /**
     * Current query. It starts empty, and while it is empty onWhatShouldDo sends no request.
     */
    private String searchText = "";

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            try {
                // ListView counts header views in its positions, so with one header a tap at
                // position 3 maps to adapter item 2. Any exception from the lookup or the listener
                // is logged, and the tap is then ignored.
                int itemPosition = position - searchListView.getHeaderViewsCount();
                Product product = searchProductAdapter.getItem(itemPosition);
                if (onProductSelectedListener != null) {
                    onProductSelectedListener.onProductSelected(product);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on item click error", e);
            }
        }
    };

    private IUpdatePullToRefresh<Product> updatePullToRefresh = new IUpdatePullToRefresh<Product>() {
        @Override
        public GetResult<Product> onWhatShouldDo(String cursor, boolean addCache) {
            try {
                if (TextUtils.isEmpty(searchText) == false) {
                    Map<RequestGetProducts, Object> sqlparams = new HashMap<>();

                    // The page size is ten, and the search term goes with every page.
                    sqlparams.put(RequestGetProducts.limit, 10);
                    sqlparams.put(RequestGetProducts.search, searchText);

                    // A null or empty cursor means the first page, so the cursor key is left out.
                    // Later pages send whatever cursor the base list passes in.
                    if (TextUtils.isEmpty(cursor) == false) {
                        sqlparams.put(RequestGetProducts.cursor, cursor);
                    }

                    // Uses the session token held by BasicDataManager. Token problems surface as
                    // ValidateTokenException below.
                    return ProductManager.getInstance().getProducts(BasicDataManager.getInstance().getToken(), sqlparams);
                }
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "get product network error", e);
            } catch (ValidateTokenException e) {
                DLog.e(TAG, " onWhatShouldDo()", e);
            } catch (BadRequestException e) {
                DLog.e(TAG, " onWhatShouldDo()", e);
            } catch (Exception e) {
                DLog.e(TAG, " onWhatShouldDo()", e);
            }
            // Reached when searchText is empty or any exception was caught.
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            // With rows present the panel is INVISIBLE rather than GONE, so it keeps its space in
            // the layout. An empty result reveals it so the user can request the product.
            try {
                // Guards calls that arrive before onCreateView has created the adapter.
                if (searchProductAdapter == null) return;

                if (searchProductAdapter.getCount() > 0) {
                    requestProductLayout.setVisibility(View.INVISIBLE);
                } else {
                    requestProductLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on after should do error", e);
            }
        }
    };

    private View.OnClickListener requestProductButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            requestProductButtonClick();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = container;

        try {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            root = (ViewGroup) inflater.inflate(R.layout.writer_select_product_fragment_layout, container, false);
            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_layout);
            swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            searchListView = (ListView) root.findViewById(R.id.list_view);
            searchProductAdapter = new SearchProductAdapter(this, getActivity(), R.layout.product_item_layout, false);
            searchListView.setAdapter(searchProductAdapter);
            searchListView.setOnItemClickListener(itemClickListener);

            requestProductLayout = root.findViewById(R.id.request_product_layout);
            root.findViewById(R.id.request_product_button).setOnClickListener(requestProductButtonClickListener);

            setRefreshEnable(false);

            // Wires the adapter, swipe layout, list and page loader into BaseListFragment. The
            // null argument and the trailing flags are options of the base class.
            initPullViewLatest(searchProductAdapter, swipeLayout
                    , searchListView, null
                    , updatePullToRefresh, true, false, false);

            return root;
        } catch (Exception e) {
            DLog.e(TAG, " onCreateView()", e);
        }
        return root;
    }

    /**
     * Must be called after onCreateView, since the adapter is created there; before that the null
     * adapter throws and the call is only logged. Clearing first keeps rows from the previous
     * query off screen during the refresh. Hiding the panel leaves it hidden until onAfterShouldDo
     * judges the new result.
     */
    public void requestSearch(String searchText) {
        try {
            this.searchText = searchText;
            searchProductAdapter.clear();
            searchProductAdapter.notifyDataSetChanged();
            if (requestProductLayout != null) {
                requestProductLayout.setVisibility(View.INVISIBLE);
            }
            update(LoadListObjectType.REFRESH);
        } catch (Exception e) {
            DLog.e(TAG, "request search error", e);
        }
    }

    /**
     * Asks for confirmation before opening the product request screen. The negative choice runs no
     * code.
     */
    private void requestProductButtonClick() {
        try {
            UtilityClass utilityClass = new UtilityClass();
            utilityClass.showAlertDialogWithTitle(getString(R.string.request_product_title)
                    , getString(R.string.request_product_description)
                    , new UtilityClass.IAlertFunction() {
                        @Override
                        public void positiveFunc() {
                            try {
                                CommandOpenRequestProductActivity command = new CommandOpenRequestProductActivity(getContext());
                                command.execute();
                            } catch (Exception e) {
                                DLog.e(TAG, "on ok error", e);
                            }
                        }

                        @Override
                        public void negativeFunc() {
                        }
                    }, getContext());
        } catch (Exception e) {
            DLog.e(TAG, "request product button click error", e);
        }
    }

    /**
     * With no listener set, tapped rows are looked up but nothing is reported.
     */
    public void setOnProductSelectedListener(OnProductSelectedListener onProductSelectedListener) {
        this.onProductSelectedListener = onProductSelectedListener;
    }
}
