/*
 * Shows a product as an entry in one user's ranking. After the parent binds the product, it
 * replaces the participation text with a label for either the viewer's own ranking or another
 * user's ranking, then shows the product's rating.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.monyapp.R;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * 개인 유저 랭킹을 표시하기 위한 ProductView 서브 클래스
 *
 *
 */
public class ProductViewUserRanked extends ProductView {
    private final String TAG = ProductViewUserRanked.class.getSimpleName();

    private boolean isMyPage = false;

    public ProductViewUserRanked(Context context) {
        super(context);
    }

    public ProductViewUserRanked(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductViewUserRanked(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void updateData(final Product data) {
        super.updateData(data);
        try {
            // isMyPage is read only here, so setIsMyPage must be called before updateData. A later
            // change has no effect until the next bind.
            if(isMyPage) {
                super.setParticipationText(getResources().getString(R.string.product_view_rank_of_mine));
            } else {
                super.setParticipationText(getResources().getString(R.string.product_view_rank_of_user));
            }
            super.setRatingValue(data.getRating());
        } catch (Exception e) {
            DLog.e(TAG, " updateData()", e);
        }
    }

    public void setIsMyPage(boolean isMyPage) {
        this.isMyPage = isMyPage;
    }
}
