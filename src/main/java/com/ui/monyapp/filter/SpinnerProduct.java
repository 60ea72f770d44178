/*
 * A sort-order spinner that reuses all of SpinnerProductBase's behaviour, inflating the same
 * layout itself and wrapping updateData in its own try that logs under this class's tag. The
 * search flag must be set before updateData, because updateData reads it to choose which label
 * array fills the spinner.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.ui.monyapp.IRefreshListenerProduct;
import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class SpinnerProduct extends SpinnerProductBase{

    private static final String TAG = "SpinnerProduct";

    public SpinnerProduct(Context context) {
        super(context);
    }

    public SpinnerProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerProduct(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes effect only on the next updateData call; a spinner already filled keeps its labels.
     */
    public void isSearch(boolean isSearch){
        this.isSearch = isSearch;
    }

    @Override
    public void setRefreshListener(IRefreshListenerProduct iRefreshListener){
        super.setRefreshListener(iRefreshListener);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    /**
     * Called by every base constructor; setView must follow the inflate because it looks up the
     * spinner inside the inflated view.
     */
    @Override
    protected void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.category_spinner_view, this, true);
            setView();
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    @Override
    public void updateData(Object object) {
        try{
            super.updateData(object);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
