/*
 * Shows a dropdown of product sort orders and turns a user's pick into a new order on a
 * CategoryProduct plus a refresh call. updateData rebuilds the adapter from a label array,
 * preselects the label for the product's current order, and installs a selection listener;
 * clickOperation then reads the RequestProductOrder tagged onto the chosen row by SpinnerAdapter.
 * Both the listener and the CategoryProduct are held by weak reference, so nothing happens once
 * either is gone. The label-to-order mapping in getKoreanFromSortType and SpinnerAdapter.getView
 * must use the same string resources, or preselection and tagging fall out of step.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.monyapp.IRefreshListenerProduct;
import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.request.type.RequestProductOrder;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Used as an IItemView, so updateData receives a plain Object and only acts on a CategoryProduct.
 */
public class SpinnerProductBase extends RelativeLayout implements IItemView<Object> {

    private final static String TAG = "SpinnerProductGoods";

    private Spinner spinner;
    /**
     * Weak so this view does not keep the listener or the shown category alive; clickOperation
     * checks get() for null before each use.
     */
    private WeakReference<IRefreshListenerProduct> mRefreshListener = null;
    private WeakReference<CategoryProduct> categoryProduct = null;
    protected View view = null;
    /**
     * Chooses the search or regular label array in updateData; subclasses set it.
     */
    protected boolean isSearch = false;
    /**
     * 자동.. on click
     */
    private boolean isFirstActivated = false;

    private SpinnerAdapter spinnerAdapter = null;

    public SpinnerProductBase(Context context) {
        super(context);
        init();
    }

    public SpinnerProductBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpinnerProductBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor; a subclass may override it but must still call setView after
     * inflating.
     */
    protected void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.category_spinner_view, this, true);
            setView();
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    // set view
    protected void setView() {

        try {
            // If inflating failed, view is null, the lookup throws and is only logged, and spinner
            // stays null.
            spinner = (Spinner) view.findViewById(R.id.spinner);
        } catch (Exception e) {
            UserLog.e(TAG, "set view error !!", e);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes clickOperation return early.
     */
    public void setRefreshListener(IRefreshListenerProduct iRefreshListener) {
        this.mRefreshListener = new WeakReference<IRefreshListenerProduct>(iRefreshListener);
    }

    @Override
    public void updateData(Object object) {
        try {

            // 첫 번째 spiiner event 발생시키지 않음..
            isFirstActivated = false;

            RequestProductOrder currentProductOrder = null;
            String [] entryType = null;

            // Any other object leaves both the order and the label array null, so the spinner gets
            // an empty adapter and getKoreanFromSortType then throws on the null order, which the
            // catch below logs.
            if (object instanceof CategoryProduct) {
                CategoryProduct categoryProduct = (CategoryProduct) object;
                if (categoryProduct != null) {
                    this.categoryProduct = new WeakReference<CategoryProduct>(categoryProduct);
                    currentProductOrder = categoryProduct.getRequestProductOrder();
                }

                if (isSearch) {
                    entryType = getResources().getStringArray(R.array.category_spinner_search_product);
                } else {
                    entryType = getResources().getStringArray(R.array.category_spinner_product);
                }

            }

            // A fresh adapter is built on each call, so labels never pile up across repeated
            // updates.
            this.spinnerAdapter = new SpinnerAdapter(getContext(), R.layout.category_spinner_text_view);

            if (this.spinnerAdapter != null) {
                spinnerAdapter.clear();
            }

            if (entryType != null && entryType.length > 0) {
                for (String type : entryType) {
                    spinnerAdapter.add(type);
                }
            }

            if (this.spinnerAdapter != null) {
                spinner.setAdapter(spinnerAdapter);
                // Selects the row whose text equals the current order's label; for example a
                // priceAsc order looks up spinner_price_asc and selects its index in the array,
                // while an order with no label gives null, getPosition returns -1 and that is
                // passed to setSelection.
                spinner.setSelection(spinnerAdapter.getPosition(getKoreanFromSortType(currentProductOrder)));
            }
            // Setting the adapter and selection fires one onItemSelected once the spinner is laid
            // out; isFirstActivated, reset to false above, swallows that first callback so only
            // later picks by the user reach clickOperation.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    if(isFirstActivated) {
                        clickOperation(view);
                    } else {
                        isFirstActivated = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            UserLog.e(TAG, "update error !!", e);
        }
    }

    /**
     * textView is the row view built by SpinnerAdapter.getView, whose tag holds the order for that
     * label.
     */
    private void clickOperation(View textView) {
        try {
            if (this.mRefreshListener == null || this.mRefreshListener.get() == null)
                return;

            RequestProductOrder type = (RequestProductOrder) textView.getTag();
            // The new order is written into the category before refresh so the listener sees the
            // updated request order.
            if (categoryProduct != null && categoryProduct.get() != null) {
                categoryProduct.get().setRequestProductOrder(type);
                mRefreshListener.get().refresh(categoryProduct.get(), false);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "click operation error !!", e);
        }
    }

    /**
     * Maps an order to its spinner label; only accuracy, score, createdAt, priceAsc, priceDesc and
     * ratingDesc have a label here, and every other order returns null. The argument must be
     * non-null, since name() is called on it first.
     */
    private String getKoreanFromSortType(RequestProductOrder adsSortType) {
        Resources res = getResources();
        if (adsSortType.name() == RequestProductOrder.accuracy.name()) {
            return res.getString(R.string.spinner_accuracy_desc);
        } else if (adsSortType.name() == RequestProductOrder.score.name()) {
            return res.getString(R.string.spinner_popularity_desc);
        } else if (adsSortType.name() == RequestProductOrder.createdAt.name()) {
            return res.getString(R.string.spinner_timeline_product_desc);
        } else if (adsSortType.name() == RequestProductOrder.priceAsc.name()) {
            return res.getString(R.string.spinner_price_asc);
        } else if (adsSortType.name() == RequestProductOrder.priceDesc.name()) {
            return res.getString(R.string.spinner_price_desc);
        } else if (adsSortType.name() == RequestProductOrder.ratingDesc.name()) {
            return res.getString(R.string.spinner_rating_desc);
        } else
            return null;
    }

    /**
     * Row adapter whose getView also stores on each row the RequestProductOrder its text stands
     * for, which is how clickOperation learns the pick.
     */
    private static class SpinnerAdapter extends ArrayAdapter<CharSequence> {

        private int resourceId = -1;

        public SpinnerAdapter(Context context, int resource) {
            super(context, resource);
            resourceId = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            // Reuses a recycled row when given one, inflating the row layout only when none
            // exists.
            if (convertView == null) {
                textView = (TextView) LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            } else {
                textView = (TextView) convertView;
            }

            textView.setText(getItem(position));

            // Matches by equal text against each label resource; both spinner_popularity_desc and
            // spinner_ranking_desc map to score, and spinner_review_count_desc maps to
            // powerReviewCount, which getKoreanFromSortType has no label for.
            if (getItem(position).equals(getContext().getString(R.string.spinner_accuracy_desc))) {
                textView.setTag(RequestProductOrder.accuracy);
            } else if (getItem(position).equals(getContext().getString(R.string.spinner_popularity_desc))) {
                textView.setTag(RequestProductOrder.score);
            } else if (getItem(position).equals(getContext().getString(R.string.spinner_timeline_product_desc))) {
                textView.setTag(RequestProductOrder.createdAt);
            } else if (getItem(position).equals(getContext().getString(R.string.spinner_price_desc))) {
                textView.setTag(RequestProductOrder.priceDesc);
            } else if (getItem(position).equals(getContext().getString(R.string.spinner_price_asc))) {
                textView.setTag(RequestProductOrder.priceAsc);
            } else if (getItem(position).equals(getContext().getString(R.string.spinner_review_count_desc))) {
                textView.setTag(RequestProductOrder.powerReviewCount);
            } else if (getItem(position).equals(getContext().getString(R.string.spinner_rating_desc))) {
                textView.setTag(RequestProductOrder.ratingDesc);
            } else if (getItem(position).equals(getContext().getString(R.string.spinner_ranking_desc))) {
                textView.setTag(RequestProductOrder.score);
            }

            return textView;
        }
    }
}
