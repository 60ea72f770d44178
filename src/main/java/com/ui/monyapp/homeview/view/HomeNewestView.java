/*
 * Fixed "newest products" card with a background image and a button that opens the new product
 * detail screen. The image is requested only in updateBaseData, and only once
 * setRecycledImageUtils has supplied an image loader, so that setter must run before data is bound
 * for the image to appear. The data argument itself is not read.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenNewProductDetailActivity;
import com.ui.monyapp.homeview.data.HomeNewestData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.utils.DLog;

public class HomeNewestView extends RelativeLayout implements IBaseHomeView<HomeNewestData> {

    private static final String TAG = HomeNewestView.class.getSimpleName();

    private IRecycleUtils recycleUtils = null;
    private ImageView newProductDetailImageView = null;
    
    public HomeNewestView(Context context) {
        super(context);
        init(context);
    }

    public HomeNewestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeNewestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.home_newest_view_layout, this);

            newProductDetailImageView = (ImageView) view.findViewById(R.id.new_product_detail_background_image_view);
            // The button is looked up by id inside the inflated layout, and its click goes through
            // buttonClickListener.
            view.findViewById(R.id.new_product_detail_button).setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    private OnClickListener buttonClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The id check means only the detail button triggers the command, even if the same
            // listener were attached elsewhere.
            if (v.getId() == R.id.new_product_detail_button) {
                newProductDetailButtonClick();
            }
        }
    };
    
    private void newProductDetailButtonClick() {
        try {
            // A failure to open the detail screen is logged and the click is otherwise ignored.
            new CommandOpenNewProductDetailActivity(getContext()).execute();
        } catch (Exception e) {
            DLog.e(TAG, "rank new product list button click error", e);
        }
    }
    
    @Override
    public void updateBaseData(HomeNewestData data) {
        // Each call issues a new load request for the same fixed image key, using the mid cache
        // tag, the VIEW_RECT size criterion and the background colour resource. Without recycle
        // utils the call does nothing.
        try {
            if (recycleUtils != null) {
                PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.mid, "ae7ee426-3007-4bb7-9ef6-2574a9950d3e", newProductDetailImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.background_color);
                recycleUtils.showImage(photoToLoad);
            }
        } catch (Exception e) {
            DLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        // The reference is held strongly, unlike the weak references kept by the issue list's
        // adapter.
        this.recycleUtils = recycledUtils;
    }
}
