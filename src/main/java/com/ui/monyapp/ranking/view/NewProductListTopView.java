/*
 * Shows the header of the new product list: a main image and a new-product emblem, both loaded
 * from fixed image ids. The constructors only inflate the layout and find the two image views;
 * nothing loads until setRecycledImageUtils supplies a loader.
 */
package com.ui.monyapp.ranking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class NewProductListTopView extends RelativeLayout implements IRecycleUtilsSetter {
    private static final String TAG = "NewProductListTopView";
    private ImageView mainImageView = null;
    private ImageView newProductEmblemImageView = null;

    public NewProductListTopView(Context context) {
        super(context);
        init(context);
    }

    public NewProductListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewProductListTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {

            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.new_product_list_top_view_layout, this);

            this.mainImageView = rootView.findViewById(R.id.main_image_view);
            this.newProductEmblemImageView = rootView.findViewById(R.id.new_product_emblem_image_view);

        } catch (Exception ex) {
            DLog.e(TAG, "init error", ex);
        }
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            if (recycleUtils != null) {
                // The main picture uses the mid cache tag with the default color as its
                // placeholder.
                recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, "58b5bc4d-aa37-4e33-92f8-1b8666e59f03",this.mainImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.default_color));
            }

            if (recycleUtils != null) {
                // The emblem uses the small cache tag and a transparent placeholder, so nothing
                // shows there until it loads; if the first request throws, this one is skipped
                // because both share one try block.
                recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small, "140cece9-22c0-4a0a-9e88-529930c7ef41",this.newProductEmblemImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.transparent));
            }
        } catch (Exception ex) {
            DLog.e(TAG, "set recyled image utils error", ex);
        }
    }
}
