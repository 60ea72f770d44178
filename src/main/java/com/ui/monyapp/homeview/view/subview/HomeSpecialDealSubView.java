/*
 * Item view that inflates special_deal_view into itself and binds a SpecialDeal through
 * updateData. It stores the deal for the click handler, asks the injected image loader to show the
 * deal's image, and sets the title. The loader comes from setRecycledImageUtils and is held
 * weakly, so it must be set before updateData for an image to appear; if the loader has been
 * collected, the image step is skipped. Each step catches and logs its own exceptions, so a bad
 * deal is logged rather than thrown into the list.
 */
package com.ui.monyapp.homeview.view.subview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealDetailActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * One special deal in the home special deal row: its home image (else its main image) and title.
 * A click opens the deal's detail screen.
 */
public class HomeSpecialDealSubView extends RelativeLayout implements IItemView<SpecialDeal>, IRecycleUtilsSetter {
    private static final String TAG = HomeSpecialDealSubView.class.getSimpleName();

    /**
     * Held weakly so this view does not keep the loader alive. It is null until
     * setRecycledImageUtils runs.
     */
    private WeakReference<IRecycleUtils> mRecycledUtils = null;
    private ImageView imageView = null;
    private TextView titleTextView = null;
    /**
     * The last bound deal, read by the click handler at click time, so a recycled view opens the
     * deal it currently shows.
     */
    private SpecialDeal specialDeal = null;

    public HomeSpecialDealSubView(Context context) {
        super(context);
        init();
    }

    public HomeSpecialDealSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeSpecialDealSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            // Inflating with this view as root attaches the layout's views to this RelativeLayout,
            // so the lookups below search those children.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.special_deal_view, this);
            imageView = (ImageView) view.findViewById(R.id.special_deal_image_view);
            titleTextView = (TextView) view.findViewById(R.id.special_deal_bottom_title);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A click before any data arrives, or on a deal without a uuid, does
                        // nothing, because the detail screen is opened by uuid.
                        if (specialDeal == null || TextUtils.isEmpty(specialDeal.getUuid())) {
                            return;
                        }
                        CommandOpenSpecialDealDetailActivity command = new CommandOpenSpecialDealDetailActivity(getContext());
                        command.setUuid(specialDeal.getUuid());
                        command.execute();
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(SpecialDeal data) {
        if (data == null) {
            // A null deal leaves the previous deal, image and title in place.
            return;
        }
        try {
            specialDeal = data;
            // Example: a deal with both resources shows the home one, and a deal with only a main
            // resource shows that. With neither, no image request is made and the old image stays.
            ResourceObject resource = (data.getHomeResource() != null) ? data.getHomeResource() : data.getMainResource();
            // Without a live loader the image step is skipped, but the title is still set.
            if (mRecycledUtils != null && mRecycledUtils.get() != null && resource != null) {
                mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, resource.getImageResourceUuid(),
                        imageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
            }
            titleTextView.setText(data.getTitle());
        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // A new wrapper replaces any earlier one. Passing null makes get() return null, so images
        // are then skipped.
        mRecycledUtils = new WeakReference<>(recycleUtils);
    }
}
