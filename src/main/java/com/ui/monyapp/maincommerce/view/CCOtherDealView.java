/*
 * Shows one related deal as a row with a small image, title, short description and a selling or
 * ended status label, and opens that deal's listable screen when tapped. Each constructor runs
 * init, which inflates the layout into this view, finds the child views and attaches the click
 * listener. updateData stores the deal taken from the wrapper in ccDealData, and the click
 * listener later reads that field, so a tap before the first updateData does nothing.
 * setRecycleUtils must be called before updateData for the image to load; without it only the text
 * fields are filled.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenCCListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCOtherDealView extends RelativeLayout implements IItemView<ListableCCOtherDealView.ListableOtherCCDealData> {

    private final String TAG = "CCOtherDealView";

    private View view = null;
    private ImageView imageView = null;
    private TextView ccDealTitleView = null;
    private TextView ccDealSubTitleView = null;
    private TextView ccStatusLabel = null;
    private IRecycleUtils iRecycleUtils = null;
    /**
     * Last deal bound by updateData; onClickListener reads its uuid when the row is tapped.
     */
    private CCDeal ccDealData = null;

    public CCOtherDealView(Context context) {
        super(context);

        init();
    }

    public CCOtherDealView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CCOtherDealView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setRecycleUtils(IRecycleUtils iRecycleUtils) {
        this.iRecycleUtils = iRecycleUtils;
    }

    private void init() {
        try {
            // Inflating with this as root attaches the layout's children to this RelativeLayout,
            // and inflate then returns this same view, so the lookups below search its children.
            view = LayoutInflater.from(getContext()).inflate(R.layout.cc_other_deal_view, this);

            imageView = (ImageView) view.findViewById(R.id.image_view);

            ccDealTitleView = (TextView) view.findViewById(R.id.cc_deal_title);
            ccDealSubTitleView = (TextView) view.findViewById(R.id.cc_deal_sub_title);

            ccStatusLabel = (TextView) view.findViewById(R.id.status_label);

            // The listener goes on the whole row rather than on one child, so a tap anywhere in it
            // counts.
            setOnClickListener(onClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(ListableCCOtherDealView.ListableOtherCCDealData otherDeal) {
        // A null wrapper leaves the row showing what it held before, including the old ccDealData
        // used by clicks.
        if (otherDeal == null) {
            return;
        }

        try {
            ccDealData = otherDeal.getCcDeal();

            // The image is requested only when an image helper was set and the deal has a main
            // resource; otherwise this code leaves the image view unchanged.
            if (iRecycleUtils != null && ccDealData.getMainResource() != null) {
                // Asks for the small cached version of the main resource, keyed by its uuid and
                // sized to the view rectangle, passing the product_background drawable id with it.
                iRecycleUtils.showImage(
                        new PhotoToLoad(ImageCacheTag.small,
                                ccDealData.getMainResource().getUuid(),
                                imageView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.drawable.product_background)
                );
            }

            ccDealTitleView.setText(ccDealData.getTitle());
            ccDealSubTitleView.setText(ccDealData.getAbstractDesc());

            // getIsSelling picks the label text: true shows the going status string, false the
            // ending one.
            if (ccDealData.getIsSelling()) {
                ccStatusLabel.setText(getResources().getString(R.string.goods_current_selling_status_going));
            } else {
                ccStatusLabel.setText(getResources().getString(R.string.goods_current_selling_status_ending));
            }
        } catch (Exception e) {
            // Any exception here is logged, and fields not yet reached keep their earlier values.
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The screen opens only when a deal is bound and its uuid is non-empty; otherwise
                // the tap is ignored.
                if (ccDealData != null && !TextUtils.isEmpty(ccDealData.getUuid())) {
                    CommandOpenCCListableActivity commandOpenCCDealListableActivity = new CommandOpenCCListableActivity(getContext());
                    commandOpenCCDealListableActivity.setCcDealUuid(ccDealData.getUuid());
                    commandOpenCCDealListableActivity.execute();
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };
}
