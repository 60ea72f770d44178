/*
 * Fills a product-description block for one deal: a main image, a title, a short abstract and a
 * compact user-info row for the deal's author. The layout is inflated into this view once, at
 * construction, and updateData later copies fields of a CCDeal into the child views. The image
 * loader given to setRecycleUtils is shared with the embedded SimpleUserInfoView, and the main
 * image is only requested once that loader has been set.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.pluszone.view.subview.SimpleUserInfoView;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCDetailDescriptionView extends RelativeLayout implements IItemView<CCDeal> {
    private final String TAG = "CCDetailUserInfoView";
    private View view = null;
    private ImageView imageView = null;
    private TextView titleView = null;
    private TextView subTitleView = null;
    private SimpleUserInfoView simpleUserInfoView = null;
    private IRecycleUtils iRecycleUtils = null;

    public CCDetailDescriptionView(Context context) {
        super(context);
        init();
    }

    public CCDetailDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CCDetailDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Keeps the loader for the main image and also hands it to the embedded user-info view. This
     * relies on init having found simpleUserInfoView. Call it before updateData, or the main image
     * is skipped.
     */
    public void setRecycleUtils(IRecycleUtils iRecycleUtils) {
        this.iRecycleUtils = iRecycleUtils;
        simpleUserInfoView.setRecycledImageUtils(iRecycleUtils);
    }

    private void init() {
        try {
            // Passing this view as the root attaches the inflated children directly to it, and
            // inflate then returns this same view, so view and this refer to the same object.
            this.view = LayoutInflater.from(getContext()).inflate(R.layout.cc_user_detail_description_view, CCDetailDescriptionView.this);

            this.imageView = (ImageView) this.view.findViewById(R.id.image_view);
            this.titleView = (TextView) this.view.findViewById(R.id.title_text);
            this.subTitleView = (TextView) this.view.findViewById(R.id.sub_title_text);
            this.simpleUserInfoView = (SimpleUserInfoView) this.view.findViewById(R.id.simple_user_info_view);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * A null deal is ignored, so the previous content stays on screen. Each step runs in order
     * inside one try block, so if any step throws, the steps after it are skipped.
     */
    @Override
    public void updateData(CCDeal data) {
        if (data == null) {
            return;
        }
        try {
            if (iRecycleUtils != null) {
                // Loads the main resource's image at the mid cache size, with product_background
                // as the placeholder. If getMainResource() returns null, the resulting
                // NullPointerException is caught and logged, and the title, subtitle and user info
                // are left unchanged.
                iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid,
                        data.getMainResource().getImageResourceUuid(),
                        imageView,
                        SizeUtilClass.Criteria.VIEW_RECT,
                        R.drawable.product_background));
            }
            titleView.setText(data.getTitle());
            subTitleView.setText(data.getAbstractDesc());
            simpleUserInfoView.updateData(data.getMd());
        } catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }
}
