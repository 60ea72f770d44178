/*
 * Shows one product as a card with its image, brand name, product name and average rating, and
 * opens that product's listable screen when tapped. updateData stores the product for the click
 * listener and fills the views. The image is requested only if setRecycledImageUtils has supplied
 * utilities that are still reachable.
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

public class ProductInfoView extends RelativeLayout implements IItemView<Product>, IRecycleUtilsSetter {
    private final static String TAG = "ProductInfoView";
    
    /**
     * A weak reference, so this card does not keep the image utilities alive; it is checked for
     * null before every image request.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private RecyclingImageView productImageView = null;
    private TextView brandNameView = null;
    private TextView productNameView = null;
    private RatingBar ratingBar = null;
    private TextView ratingText = null;
    /**
     * The last non-null product bound; the click listener ignores taps until one is set.
     */
    private Product productInfo = null;
    
    public ProductInfoView(Context context) {
        super(context);
        init();
    }
    
    public ProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public ProductInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.product_info_view_layout, this);
            productImageView = (RecyclingImageView) rootView.findViewById(R.id.product_image_view);
            brandNameView = (TextView) rootView.findViewById(R.id.brand_name_view);
            productNameView = (TextView) rootView.findViewById(R.id.product_name_view);
            ratingBar = (RatingBar) rootView.findViewById(R.id.ration);
            ratingText = (TextView) rootView.findViewById(R.id.rating_text);
            // Inflating into this view returns this view, so a tap anywhere on the card reaches
            // the listener.
            rootView.setOnClickListener(rootViewClickListener);
        }catch(Exception e){
            UserLog.e(TAG, "goods info view init error", e);
        }
    }
    @Override
    public void updateData(Product data) {
        if(data == null){
            return;
        }
        try {
            productInfo = data;
            if(recycledUtils != null && recycledUtils.get() != null){
                // Requests the small cache entry keyed by the product's image uuid, with
                // product_background as the placeholder.
                PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.small, productInfo.getImageUuid(), productImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                recycledUtils.get().showImage(photo);
            }
            brandNameView.setText(productInfo.getBrandName());
            productNameView.setText(productInfo.getName());
            // Without an average, neither the rating bar nor the rating text is set.
            if(productInfo.getAverOfRating() != null){
                ratingBar.setRating(productInfo.getAverOfRating().floatValue());
                // The same float value drives the bar and the text. The format pattern comes from
                // the ration_number_text string resource, with the average as its argument.
                ratingText.setText(String.format(getResources().getString(R.string.ration_number_text), productInfo.getAverOfRating().floatValue()));
            }
        }catch(Exception e){
            UserLog.e(TAG, "update data error !!", e);
        }
    }
    @Override
    public void setRecycledImageUtils(IRecycleUtils readerUtils) {
        recycledUtils = new WeakReference<IRecycleUtils>(readerUtils);
    }
    
    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(productInfo == null){
                return;
            }
            try {
                // Opens the listable product screen for the bound product's uuid, and any
                // exception is logged.
                CommandOpenProductListableActivity command = new CommandOpenProductListableActivity(getContext(), productInfo.getUuid());
                command.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "on click error", e);
            }
        }
    };
}
