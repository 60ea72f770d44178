/*
 * Builds a list item bound to MoreReviewLoadingView that carries a click listener, a string
 * resource id and a loading flag, all changeable after construction. Equality depends only on the
 * id given to the constructor, so an item keeps matching itself as its other fields change.
 */
package com.ui.monyapp.commerce.data;

import android.view.View;

import com.ui.monyapp.commerce.view.MoreReviewLoadingView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class MoreReviewLoadingData extends IBaseHomeData<MoreReviewLoadingView> {
    private int id = -1;
    private View.OnClickListener clickListener = null;
    private int stringResourceId = 0;
    private boolean loading = false;

    public MoreReviewLoadingData(int id) {
        super(MoreReviewLoadingView.class);
        this.id = id;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }


    public void setStringResourceId(int stringResourceId) {
        this.stringResourceId = stringResourceId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    /**
     * Plain flag with no side effects; nothing here refreshes a view when it changes.
     */
    public void setLoading(boolean loading){
        this.loading = loading;
    }

    public boolean isLoading(){
        return loading;
    }
    @Override
    public boolean equals(Object other) {
        // Ids alone decide equality: two items with id 2 are equal even if one is loading and the
        // other is not.
        return other != null && other instanceof MoreReviewLoadingData && ((MoreReviewLoadingData)other).id == this.id;
    }
}
