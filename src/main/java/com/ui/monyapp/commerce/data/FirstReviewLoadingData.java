/*
 * Builds a list item bound to FirstReviewLoadingView that carries an event listener for the view,
 * plus an id that equals uses to compare items.
 */
package com.ui.monyapp.commerce.data;

import com.ui.monyapp.commerce.view.FirstReviewLoadingView;

import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;

public class FirstReviewLoadingData extends IBaseHomeData<FirstReviewLoadingView> {
    private int id = -1;
    private FirstReviewLoadingView.EventListener eventListener = null;

    public FirstReviewLoadingData(int id,FirstReviewLoadingView.EventListener eventListener) {
        super(FirstReviewLoadingView.class);
        this.id = id;
        this.eventListener = eventListener;
    }

    public FirstReviewLoadingView.EventListener getEventListener() {
        return eventListener;
    }

    @Override
    public boolean equals(Object other) {
        // Two items are equal when both are FirstReviewLoadingData with the same id, whatever
        // their listeners; ids 3 and 3 match, while 3 and 4 do not.
        return other != null && other instanceof FirstReviewLoadingData && ((FirstReviewLoadingData)other).id == this.id;
    }
}
