/*
 * Shows a product's rating by inflating a layout into this RelativeLayout and handing each bound
 * Product to the WriterRankView found inside it. Every constructor calls init, so the child view
 * is looked up once at creation, and updateData only forwards data to that child. Failures in
 * either step are logged rather than thrown.
 */
package com.ui.monyapp.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.writer.view.WriterRankView;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ProductRankView extends RelativeLayout implements IItemView<Product> {
    private static final String TAG = ProductRankView.class.getSimpleName();

    /**
     * Set by init from the inflated layout. It stays null if inflation or lookup fails, and
     * updateData then only logs the resulting exception.
     */
    private WriterRankView rankView = null;

    public ProductRankView(Context context) {
        super(context);
        init();
    }

    public ProductRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductRankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        try{
            inflate(getContext(), R.layout.product_rank_view_layout, this);

            rankView = (WriterRankView) findViewById(R.id.writer_rank_view);
        } catch (Exception e) {
            UserLog.e(TAG, " init()", e);
        }
    }

    @Override
    public void updateData(final Product data) {
        try {
            rankView.setData(data);
        } catch (Exception e) {
            UserLog.e(TAG, " updateData()", e);
        }
    }

    public void setRatingBarChangeListener(RatingBar.OnRatingBarChangeListener ratingBarChangeListener){
    }

}
