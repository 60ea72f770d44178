/*
 * Plain title row that binds the title string as-is, with an optional more link on the right and
 * no second line.
 */
package com.ui.monyapp.view.card;

import android.content.Context;
import android.view.View;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * only text
 */
public class CardTitleViewDefault extends AbstractCardTitleView {

    private final String TAG = "CardTitleViewDefault";

    /**
     * Must be set before updateData, because initializeView reads it during the bind.
     */
    private boolean isMoreView = false;

    private View.OnClickListener onMoreClickListener = null;

    public CardTitleViewDefault(Context context) {
        super(context);
    }

    @Override
    protected boolean isNewHome() {
        return false;
    }

    @Override
    protected boolean isMoreView() {
        return isMoreView;
    }

    @Override
    protected boolean isSecondTitle() {
        return false;
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return onMoreClickListener;
    }

    public void setOnMoreClickListener(View.OnClickListener moreClickListener) {
        this.onMoreClickListener = moreClickListener;
    }

    public void setIsMoreView(boolean isMore) {
        this.isMoreView = isMore;

    }

    @Override
    public void updateData(CardTitleData item) {
        try {
            // Builds the title view on the first bind only; later binds just replace the text.
            initializeView();
            // getTitle never returns null, so a null title shows as empty.
            titleView.setText(item.getTitle());

            super.updateData(item);
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }

    }
}
