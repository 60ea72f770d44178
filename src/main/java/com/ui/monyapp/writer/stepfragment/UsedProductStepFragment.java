/*
 * Hosts the product-picking step of the article writer: a two-page ViewPager holding a search
 * results list and a selected-products list, with a search box above them. setArticleData stores
 * the source's product list. onCreateView copies that list into the selected list's arguments, and
 * refreshView then opens the selected tab when the list is non-empty. Products picked in the
 * search list reach the selected list through productSelectedListener, and its count changes come
 * back through selectedProductEventListener to retitle the second tab. getArticleData writes the
 * selected list back to the destination, so setArticleData must run before the view is created for
 * existing products to appear.
 */
package com.ui.monyapp.writer.stepfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ui.monyapp.R;
import com.ui.monyapp.view.PagerSlidingTabStrip;
import com.ui.monyapp.writer.stepfragment.adapter.SelectProductAdapter;
import com.ui.monyapp.writer.stepfragment.sub.SelectedProductListFragment;
import com.ui.monyapp.writer.stepfragment.sub.UsedProductListFragment;
import com.ui.monyapp.writer.view.WriterSearchBox;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.protocol.IHasProducts;
import me.velmevex.unpalibrary.utils.DLog;

public class UsedProductStepFragment extends ArticleWriteStepFragment<IHasProducts> {
    private static final String TAG = UsedProductStepFragment.class.getSimpleName();

    /**
     * Page positions follow the order in which onCreateView adds the fragments to the adapter
     * list, and they are also the suffix used by getFragmentTag.
     */
    private static final int TAB_INDEX_PRODUCT_SEARCH = 0;
    private static final int TAB_INDEX_SELECTED_PRODUCT = 1;

    private UsedProductListFragment usedProductListFragment;
    private SelectedProductListFragment selectedProductListFragment;
    private ViewPager viewPager = null;
    private PagerSlidingTabStrip pagerSlidingTabStrip = null;
    private SelectProductAdapter usedProductFragmentAdapter = null;
    /**
     * Taken by reference from the source in setArticleData, not copied, and read again only when
     * the view is built or refreshed.
     */
    private List<Product> selectedProductList = null;

    private WriterSearchBox searchBox;

    private SelectedProductListFragment.SelectedProductEventListener selectedProductEventListener = new SelectedProductListFragment.SelectedProductEventListener() {
        @Override
        public void onSelectedProductCountChanged(int count) {
            selectedProductCountChanged(count);
        }
    };

    private UsedProductListFragment.OnProductSelectedListener productSelectedListener = new UsedProductListFragment.OnProductSelectedListener() {
        @Override
        public void onProductSelected(Product p) {
            addSelectedProduct(p);
        }
    };

    private WriterSearchBox.SearchEventListener searchEventListener = new WriterSearchBox.SearchEventListener() {
        @Override
        public void onSearch(String keyword) {
            // Runs the search in the results list and switches to that tab, so the results show
            // even if the selected tab was open, then hides the keyboard.
            try {
                usedProductListFragment.requestSearch(keyword);
                moveTap(TAB_INDEX_PRODUCT_SEARCH);
                hideKeyboard();
            } catch (Exception e) {
                DLog.e(TAG, "on search error", e);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.used_product_step_fragment_layout, container, false);

            pagerSlidingTabStrip = view.findViewById(R.id.pagerSlidingTabStrip);
            viewPager = (ViewPager) view.findViewById(R.id.pager);

            // After recreation the child FragmentManager may already hold the page fragments under
            // the pager's tags, so they are looked up and reused before new ones are made. The
            // listeners are set again either way.
            usedProductListFragment = (UsedProductListFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_INDEX_PRODUCT_SEARCH));
            if (usedProductListFragment == null) {
                usedProductListFragment = new UsedProductListFragment();
            }
            usedProductListFragment.setOnProductSelectedListener(productSelectedListener);

            selectedProductListFragment = (SelectedProductListFragment) getChildFragmentManager().findFragmentByTag(getFragmentTag(TAB_INDEX_SELECTED_PRODUCT));
            if (selectedProductListFragment == null) {
                selectedProductListFragment = new SelectedProductListFragment();
            }
            // The selected list is passed as arguments copied into an ArrayList, because
            // putParcelableArrayList takes only an ArrayList, and the child reads it in its own
            // onCreateView. If no list was set, the bundle stays empty and the child starts empty.
            Bundle argument = new Bundle();
            if (selectedProductList != null) {
                ArrayList<Product> selectedArray = new ArrayList();
                selectedArray.addAll(selectedProductList);
                argument.putParcelableArrayList(SelectedProductListFragment.KEY_PARCELABLE_LIST_SELECTED_PRODUCT_LIST, selectedArray);
            }
            selectedProductListFragment.setArguments(argument);
            selectedProductListFragment.setSelectedProductEventListener(selectedProductEventListener);

            List<Fragment> list = new ArrayList<>();
            list.add(usedProductListFragment);
            list.add(selectedProductListFragment);

            usedProductFragmentAdapter = new SelectProductAdapter(getChildFragmentManager(), list);

            viewPager.setAdapter(usedProductFragmentAdapter);

            pagerSlidingTabStrip.setViewPager(viewPager);
            pagerSlidingTabStrip.setOnPageChangeListener(pageChangeListener);
            pagerSlidingTabStrip.setTextStyle(0, R.color.black_54p_000000, (int) (getResources().getDimension(R.dimen.text_size_medium)));

            searchBox = view.findViewById(R.id.search_box);
            searchBox.setSearchEventListener(searchEventListener);

            // Runs last so that the first tab shown and the second tab's title reflect the list
            // from setArticleData.
            refreshView();

            return view;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    private void selectedProductCountChanged(int count) {
        try {
            pagerSlidingTabStrip.notifyTitleChanged(TAB_INDEX_SELECTED_PRODUCT, getString(R.string.search_counter_result_text, count));
            // When the last selected product is deleted (count 0), the now-empty selected tab is
            // left and the pager returns to the search tab.
            if (count <= 0) {
                moveTap(TAB_INDEX_PRODUCT_SEARCH);
            }
        } catch (Exception e) {
            DLog.e(TAG, "selected product count changed error", e);
        }
    }

    private void addSelectedProduct(Product p) {
        try {
            selectedProductListFragment.addSelectedProduct(p);
        } catch (Exception e) {
            DLog.e(TAG, "add selected product error", e);
        }
    }

    private void moveTap(int index) {
        try {
            viewPager.setCurrentItem(index, true);
        } catch (Exception e) {
            DLog.e(TAG, "move tab error", e);
        }
    }

    private void hideKeyboard() {
        try {
            // The keyboard is hidden from a Handler post 300 ms later. The runnable checks
            // searchBox again because the view may be gone by the time it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (searchBox == null) {
                            return;
                        }
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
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

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    // Tag under which FragmentPagerAdapter registers its child fragments
    private String getFragmentTag(int index) {
        // With index 1 this gives "android:switcher:" followed by the pager's id and ":1".
        return "android:switcher:" + R.id.pager + ":" + index;
    }

    @Override
    public void refreshView() {
        try {
            // Opens the selected tab (1) when the stored list has at least one product and the
            // search tab (0) otherwise; a list of three products opens tab 1 with the count 3 in
            // its title.
            int index = 0;
            if (selectedProductList != null && selectedProductList.size() > 0) {
                index = 1;
            }
            moveTap(index);

            pagerSlidingTabStrip.notifyTitleChanged(TAB_INDEX_SELECTED_PRODUCT, getString(R.string.search_counter_result_text, selectedProductList.size()));

            // The child fills its adapter here only if its view already exists; otherwise the
            // arguments set in onCreateView carry the list.
            selectedProductListFragment.setSelectedList(selectedProductList);
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    /**
     * The saved-data hooks are empty, and isExistSavedData, hasAnyData and isValid return
     * constants, so this step stores nothing of its own and always reports itself valid.
     */
    @Override
    public void saveExistData() {

    }

    @Override
    public boolean isExistSavedData() {
        return false;
    }

    @Override
    public void restoreReviewData() {

    }

    @Override
    public void removeSavedData() {

    }

    @Override
    public void setArticleData(IHasProducts source) {
        if (source == null) {
            return;
        }
        try {
            selectedProductList = source.getProductInfos();
        } catch (Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }

    @Override
    public void getArticleData(IHasProducts destination) {
        if (destination == null) {
            return;
        }
        try {
            // The destination receives a new list built from the child's adapter, or null while
            // the child fragment or its view does not exist yet.
            destination.setProductInfos(selectedProductListFragment == null ? null : selectedProductListFragment.getSelectedList());
        } catch (Exception e) {
            DLog.e(TAG, "get article data error", e);
        }
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_select_used_products_step_title;
    }

    @Override
    public boolean hasAnyData() {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
