/*
 * Shows a product's image, brand, name and rating summary, and opens the product's listable screen
 * on tap. Construction inflates the layout and wires the click listener. setRecycledImageUtils
 * hands in a weakly held image loader. updateData stores the product, and the click handler later
 * reads its uuid from it. Calls to updateData with null are ignored, so the view keeps showing the
 * previous product.
 */
package com.ui.monyapp.pluszone.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenProductListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class PlusEventProductInfoDetailView extends RelativeLayout implements IItemView<Product>, IRecycleUtilsSetter {
    private static final String TAG = "PlusEventProductInfoDetailView";

    private WeakReference<IRecycleUtils> recycledUtils = null;

    private RecyclingImageView productImageView = null;
    private TextView brandNameView = null;
    private TextView productNameView = null;
    private RatingBar ratingBar = null;
    private TextView ratingText = null;
    private TextView evaluationText = null;

    /**
     * Set by updateData and read by the click listener; it stays null until the first non-null
     * bind.
     */
    private Product productInfo = null;

    public PlusEventProductInfoDetailView(Context context) {
        super(context);
        init();
    }

    public PlusEventProductInfoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusEventProductInfoDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
    }

    private void init(){
        try{
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With this as root, the layout is attached to this view and inflate returns this
            // view, so v is this view itself.
            View v = inflater.inflate(R.layout.plus_event_product_info_detail_view_layout, this);

            productImageView = (RecyclingImageView)v.findViewById(R.id.product_image_view);
            brandNameView = (TextView)v.findViewById(R.id.brand_name_view);
            productNameView = (TextView)v.findViewById(R.id.product_name_view);
            ratingBar = (RatingBar)v.findViewById(R.id.ration);
            ratingText = (TextView)v.findViewById(R.id.rating_text);
            evaluationText = (TextView)v.findViewById(R.id.total_evaluation_text);

            // The listener is registered on v, which is this view, so a tap anywhere on it opens
            // the product. The listener field is already set here because field initializers run
            // before the constructor body calls init().
            v.setOnClickListener(rootViewClickListener);
        }catch(Exception e){
            UserLog.e(TAG, "goods info view init error", e);
        }
    }

    @Override
    public void updateData(Product productContainedInfo) {
        if(productContainedInfo == null)return;

        try{
            productInfo = productContainedInfo;

            // Loaded at the small cache size; the load is skipped when no loader is set or it has
            // been collected, which leaves the old image.
            if(recycledUtils != null && recycledUtils.get() != null)
                recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.small, productInfo.getImageUuid(), productImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            brandNameView.setText(productInfo.getBrandName());
            productNameView.setText(productInfo.getName());

            // The rating bar, the rating text and the participant count are updated together only
            // when an average exists; a null average leaves all three showing earlier values.
            if(productInfo.getAverOfRating() != null){
                ratingBar.setRating(productInfo.getAverOfRating().floatValue());
                // The average is formatted as a float through the ration_number_text pattern, so
                // an average of 4.5 is passed as 4.5f. The participant total goes through
                // total_participation_count as a string.
                ratingText.setText(String.format(getResources().getString(R.string.ration_number_text), productInfo.getAverOfRating().floatValue()));
                evaluationText.setText(String.format(getResources().getString(R.string.total_participation_count), String.valueOf(productInfo.getSumOfRating())));
            }
        }catch(Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Taps before any product is bound are ignored.
                if (productInfo == null) return;

                new CommandOpenProductListableActivity(PlusEventProductInfoDetailView.this.getContext(), productInfo.getUuid()).execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };
}
