/*
 * Implements a product-selection step of the review writer: the user searches for a product, picks
 * one, then sets a rating and an event-review flag on the rating bar. Submitting a keyword stores
 * it in currentSearchKeyword, clears the list and any selection, and triggers a refresh.
 * updatePullToRefresh then uses that keyword to fetch result pages of 10 through ProductManager.
 * Tapping a row makes it the selected product, and the delete button on the selected view clears
 * it again. setArticleData only stores product, rating and flag from an existing review,
 * refreshView pushes them into the views, and getArticleData reads them back out of the views. The
 * "register new product" prompt appears only when the result list is empty and nothing is
 * selected.
 */
package com.ui.monyapp.writer.stepfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.SearchProductAdapter;
import com.ui.monyapp.brand.view.ProductDeletableView;
import com.ui.monyapp.writer.view.ArticleProductRatingBarView;
import com.ui.monyapp.writer.view.WriterSearchBox;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProduct;
import me.velmevex.library.entity.protocol.IIsEventReview;
import me.velmevex.library.entity.protocol.IRating;
import me.velmevex.library.entity.request.type.RequestGetProducts;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.ProductManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Implements ProductDeletableView.ClickOnDeleteButton so the delete button of the selected product
 * view calls back into onClickOnDeleteButton.
 */
public class BaseSearchProductStepFragment extends ArticleWriteStepFragment<IHasProduct> implements ProductDeletableView.ClickOnDeleteButton {

    /* TAG */
    private static final String TAG = BaseSearchProductStepFragment.class.getSimpleName();

    /* view */
    private View registerNewProductLayout = null;
    private WriterSearchBox searchBox = null;
    private ListView listView = null;
    private SearchProductAdapter productAdapter = null;

    /* data */
    private String currentSearchKeyword = null;
    private View selectedProductLayout = null;
    private ProductDeletableView selectedProductView = null;
    private ArticleProductRatingBarView articleProductRatingBarView = null;
    /**
     * Optional; while null, taps on the register button do nothing.
     */
    private StepEventListener stepEventListener = null;

    /* product data */
    private Product selectedProduct = null;
    /**
     * Kept as a string because setRating takes one; null or empty means refreshView leaves the
     * rating bar as it is.
     */
    private String ratingCount = null;
    /**
     * Three-state: null means no choice has been made, and it is passed to the rating bar
     * unchanged.
     */
    private Boolean isEventReview = null;

    public void setStepEventListener(StepEventListener stepEventListener) {
        this.stepEventListener = stepEventListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = null;
        try {
            currentView = inflater.inflate(R.layout.search_product_fragment, container, false);

            // pull to refresh listView
            final SwipeRefreshLayout swipeRefreshLayout = currentView.findViewById(R.id.swipe_layout_search);
            swipeRefreshLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);

            // search result list
            listView = currentView.findViewById(R.id.list_view_search);
            productAdapter = new SearchProductAdapter(this, getContext(), -1, false);
            listView.setAdapter(productAdapter);
            listView.setOnItemClickListener(searchItemClickListener);

            // selected product view
            selectedProductLayout = currentView.findViewById(R.id.selected_product_layout);
            selectedProductView = currentView.findViewById(R.id.selected_product_view);
            // In edit mode the delete button is disabled, so the product of an existing review
            // cannot be removed.
            selectedProductView.setDeleteButtonEnable(!isEditMode());
            selectedProductView.setRecycledImageUtils(this);
            selectedProductView.setClickOnDeleteButton(this);

            // articleRatingBar
            articleProductRatingBarView = (ArticleProductRatingBarView) currentView.findViewById(R.id.product_rating_bar_view);

            // search box
            searchBox = (WriterSearchBox) currentView.findViewById(R.id.search_box);
            searchBox.setIsEditMode(isEditMode());
            searchBox.setSearchEventListener(searchEventListener);

            // register new product
            registerNewProductLayout = currentView.findViewById(R.id.register_new_product_layout);
            TextView registerNewProductTextView = (TextView) currentView.findViewById(R.id.register_button);
            registerNewProductTextView.setOnClickListener(registerNewProductBtn);

            setRefreshEnable(false);

            // set pull view
            initPullViewLatest(productAdapter, swipeRefreshLayout, listView, null, updatePullToRefresh, true, false, false);

            // For every feed type other than powerreview, the button text is replaced with the
            // request-product wording.
            if(!getFeedType().equals(FeedType.powerreview)) {
                registerNewProductTextView.setText(R.string.request_product_title_text);
            }
            // setArticleData may run before the views exist and only fills fields, so this call
            // pushes that data into the freshly inflated views.
            refreshView();
        } catch (Exception e) {
            DLog.e(TAG, "on create view error !!", e);
        }
        // Null when inflation or setup threw; the exception is only logged.
        return currentView;
    }

    @Override
    public void uiStart() {
        super.uiStart();
        try {
            // getCurrentFocus is null when no view holds focus, and then the keyboard is left
            // alone.
            View currentView = getActivity().getCurrentFocus();
            if (currentView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                currentView.clearFocus();
            }
        } catch (Exception e) {
            DLog.e(TAG, "ui start error", e);
        }
    }

    /**
     * Clears only the fields; callers hide the selected layout or call refreshView themselves.
     */
    private void resetSelectedProductData() {
        try {
            selectedProduct = null;
            ratingCount = null;
            isEventReview = null;
        } catch (Exception e) {
            DLog.e(TAG, "select product error", e);
        }
    }

    private void hideKeyboard() {
        try {
            // The hide runs 300 ms later on a Handler bound to the calling thread's looper; the
            // null check returns early if onCreateView never assigned the search box.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (searchBox == null) {
                            return;
                        }

                        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                        searchBox.clearFocus();
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    private void setRegisterNewProductLayout() {
        try {
            // Example: a search that returns 0 products with nothing selected shows the prompt,
            // while any result or a selected product hides it. INVISIBLE keeps the layout's space.
            if(productAdapter.getCount() == 0 && selectedProduct == null) {
                registerNewProductLayout.setVisibility(View.VISIBLE);
            } else {
                registerNewProductLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set register new product layout error", e);
        }
    }

    /* product delete view click event */
    @Override
    public void onClickOnDeleteButton(Product product) {
        try {
            // The product argument is ignored; whatever is selected is cleared, and refreshView
            // then re-evaluates the register prompt.
            resetSelectedProductData();
            if (selectedProductLayout != null) {
                selectedProductLayout.setVisibility(View.INVISIBLE);
            }
            refreshView();
        } catch (Exception e) {
            DLog.e(TAG, "on click on delete button error", e);
        }
    }

    @Override
    public void refreshView() {
        try {
            // The register prompt is evaluated after the adapter is notified, so it sees the
            // current count. updateData also receives null when nothing is selected.
            productAdapter.notifyDataSetChanged();

            setRegisterNewProductLayout();

            // set selected product view
            if (selectedProduct != null) {
                selectedProductLayout.setVisibility(View.VISIBLE);
            } else {
                selectedProductLayout.setVisibility(View.INVISIBLE);
            }
            selectedProductView.updateData(selectedProduct);

            // rating
            if (articleProductRatingBarView != null && !TextUtils.isEmpty(ratingCount)) {
                // The rating is applied only when ratingCount holds text, but the event flag below
                // is always applied, null included.
                articleProductRatingBarView.setRating(ratingCount);
                DLog.d(TAG, "rating count : " + ratingCount);
            }
            if(articleProductRatingBarView != null) {
                articleProductRatingBarView.setIsEventReview(isEventReview);
            }
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    @Override
    public void setArticleData(IHasProduct sourceReview) {
        // A null source leaves all three fields unchanged.
        if (sourceReview == null) {
            return;
        }
        try {
            selectedProduct = sourceReview.getProductInfo();
            if (sourceReview instanceof IRating) {
                // Stored in its string form so refreshView can hand it to setRating.
                ratingCount = String.valueOf(((IRating) sourceReview).getRating());
            }

            if (sourceReview instanceof IIsEventReview) {
                isEventReview = ((IIsEventReview) sourceReview).getIsEventReview();
            }
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    @Override
    public void getArticleData(IHasProduct destinationReview) {
        try {
            // Rating and flag are read from the rating bar, not from ratingCount or isEventReview,
            // so changes the user makes in the view are what get written.
            destinationReview.setProductInfo(selectedProduct);

            if(destinationReview instanceof IRating) {
                ((IRating) destinationReview).setRating(articleProductRatingBarView.getRate());
            }

            if(destinationReview instanceof IIsEventReview) {
                ((IIsEventReview) destinationReview).setIsEventReview(articleProductRatingBarView.isEventReview());
            }
        } catch (Exception e) {
            DLog.e(TAG, "", e);
        }
    }

    @Override
    public boolean isValid() {
        // Checks run in order: product, then rating above 0, then a chosen event flag. The first
        // failure shows its toast and returns false. Example: a product is selected but the rating
        // is 0, giving the empty-rating message. Any exception also yields false.
        try {
            // selected product valid
            if (selectedProduct == null) {
                DLog.d(TAG, "[WRITE] product is not selected!!");
                Toast.makeText(getContext(), R.string.empty_review_product_error_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            // selected rating valid
            final float rate = articleProductRatingBarView.getRate();
            DLog.d(TAG, "[WRITE] rating : " + rate);

            if (rate <= 0) {
                DLog.d(TAG, "[WRITE] rating is not selected!!");
                Toast.makeText(getContext(), R.string.empty_rating_error_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            if(articleProductRatingBarView.isEventReview() == null) {
                DLog.d(TAG, "[WRITE] unpa product flag is not selected!!");
                Toast.makeText(getContext(), R.string.empty_is_unpa_product_error_message, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            DLog.e(TAG, "is valid error", e);
            return false;
        }
    }

    /**
     * This step persists nothing: these overrides are empty, and isExistSavedData and hasAnyData
     * always return false.
     */
    @Override
    public void removeSavedData() {

    }

    @Override
    public void restoreReviewData() {

    }

    @Override
    public void saveExistData() {

    }

    @Override
    public boolean isExistSavedData() {
        return false;
    }

    @Override
    public boolean hasAnyData() {
        return false;
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_select_product_step_title;
    }

    /* search box event listener */
    private WriterSearchBox.SearchEventListener searchEventListener = new WriterSearchBox.SearchEventListener() {
        @Override
        public void onSearch(String searchKeyword) {
            try {
                // The keyword is stored even when empty. Later page loads then return null,
                // because onWhatShouldDo requires a non-empty keyword.
                currentSearchKeyword = searchKeyword;
                if(!TextUtils.isEmpty(searchKeyword)) {
                    // search
                    if(productAdapter != null) {
                        // clear
                        productAdapter.clear();
                        productAdapter.notifyDataSetChanged();
                    }

                    // A new search drops the current selection and hides both layouts until the
                    // refresh finishes; onAfterShouldDo then decides whether the register prompt
                    // comes back.
                    resetSelectedProductData();
                    if (selectedProductLayout != null) {
                        selectedProductLayout.setVisibility(View.INVISIBLE);
                    }

                    if(registerNewProductLayout != null) {
                        registerNewProductLayout.setVisibility(View.INVISIBLE);
                    }
                    update(LoadListObjectType.REFRESH);
                }
                // The keyboard is hidden after every submit, including an empty one.
                hideKeyboard();
            } catch (Exception e) {
                DLog.e(TAG, "on search error", e);
            }
        }
    };

    /* search item click event listener */
    private AdapterView.OnItemClickListener searchItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Adapter indexes exclude list headers. Example: with one header, tapping position
                // 3 selects item 2.
                int currentPosition = position - listView.getHeaderViewsCount();
                Product product = productAdapter.getItem(currentPosition);
                if (product == null) {
                    DLog.d(TAG, "selected product item is null");
                    return;
                }
                DLog.d(TAG, "[WRITE] selected product : " + product.getUuid() + ", " + product.getBrandName() +", " + product.getName());
                selectedProduct = product;

                if (selectedProductLayout != null) {
                    selectedProductLayout.setVisibility(View.VISIBLE);
                }

                selectedProductView.updateData(product);

                // Picking a product resets the rating bar to "0" and the flag to null, so isValid
                // forces both to be chosen again. setData("") empties the search text.
                articleProductRatingBarView.setRating("0");
                articleProductRatingBarView.setIsEventReview(null);
                searchBox.setData("");
                hideKeyboard();
            } catch (Exception e) {
                DLog.e(TAG, "on item click error !!", e);
            }
        }
    };

    /* loads search results page by page */
    private IUpdatePullToRefresh<Product> updatePullToRefresh = new IUpdatePullToRefresh<Product>() {
        @Override
        public GetResult<Product> onWhatShouldDo(String previousCursor, boolean isRefresh) {
            try {
                // Copied once so the request uses a single keyword value even if onSearch changes
                // the field meanwhile.
                String keyword = currentSearchKeyword;
                if(!TextUtils.isEmpty(keyword)) {
                    Map<RequestGetProducts, Object> query = new HashMap<RequestGetProducts, Object>();
                    // The cursor is added only when one exists, so the first page of a refresh is
                    // requested without one.
                    if (!TextUtils.isEmpty(previousCursor)) {
                        query.put(RequestGetProducts.cursor, previousCursor);
                    }
                    query.put(RequestGetProducts.limit, 10);
                    query.put(RequestGetProducts.search, keyword);
                    // Uses the session token from BasicDataManager. The method returns null when
                    // the keyword is empty or when any of the caught exceptions occurs.
                    return ProductManager.getInstance().getProducts(BasicDataManager.getInstance().getToken(), query);
                }
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "get products network error", e);
            } catch (ValidateTokenException e) {
                DLog.e(TAG, "validate token exception error !!", e);
            } catch (BadRequestException e) {
                DLog.e(TAG, "bad request exception error !!", e);
            } catch (Exception e) {
                DLog.e(TAG, "on what should do error !!", e);
            }
            return null;
        }

        @Override
        public void onAfterShouldDo() {
            try {
                // Runs after each load so the register prompt reflects the new result count.
                setRegisterNewProductLayout();
            } catch (Exception e) {
                DLog.e(TAG, "on after should do error", e);
            }
        }
    };

    /* register new product button click event listener*/
    private View.OnClickListener registerNewProductBtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (stepEventListener != null) {
                    stepEventListener.onRegisterNewProductButtonClick();
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }

        }
    };

    /* step event listener */
    public interface StepEventListener {
        /* register new product button click event */
        void onRegisterNewProductButtonClick();
    }
}
