/*
 * Shows a fixed header image for the award list. The constructors inflate the layout into the view
 * and keep its image view, but nothing loads until setRecycledImageUtils hands over a loader, so
 * that call must follow construction before the image appears.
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

public class AwardListTopView extends RelativeLayout implements IRecycleUtilsSetter {
    private static final String TAG = "AwardListTopView";
    private ImageView mainImageView = null;

    public AwardListTopView(Context context) {
        super(context);
        init(context);
    }

    public AwardListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AwardListTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {

            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing this as root attaches the inflated layout to the view itself and returns it,
            // so the lookup below searches this view.
            View rootView = inflater.inflate(R.layout.award_list_top_view_layout, this);

            this.mainImageView = rootView.findViewById(R.id.main_image_view);

        } catch (Exception ex) {
            DLog.e(TAG, "init error", ex);
        }
    }

    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            if (recycleUtils != null) {
                // The image id is fixed rather than taken from data, so every call requests the
                // same picture into the same view; the default color fills it until the load
                // finishes, and a null loader leaves it blank.
                recycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, "f7d49930-6e80-4940-8949-2038c2862759",this.mainImageView, SizeUtilClass.Criteria.VIEW_RECT, R.color.default_color));
            }
        } catch (Exception ex) {
            DLog.e(TAG, "set recyled image utils error", ex);
        }
    }
}
