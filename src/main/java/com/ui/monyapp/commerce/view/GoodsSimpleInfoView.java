/*
 * Shows a compact summary of one goods item: its image, brand name, product name and a shipping
 * label. It is not driven through IBaseHomeView. The caller first passes image utilities through
 * setRecycledImageUtils, then calls updateGoodsData with the goods, the courier price and the
 * free-shipment flag. Without that earlier call the image is skipped, but the texts are still
 * filled.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.util.CommerceStringMessageHelper;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.BrandShop;
import me.velmevex.library.entity.commerce.shipment.ShipmentFee;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsSimpleInfoView extends RelativeLayout {

    private static final String TAG = "GoodsSimpleInfoView";

    private RelativeLayout rootView = null;
    private RecyclingImageView goodsImageView = null;
    private TextView brandTextView = null;
    private TextView contentTextView = null;
    private TextView labelTextView = null;

    /**
     * Held weakly so this view does not keep the image loader alive; once the loader is collected,
     * images are skipped.
     */
    private WeakReference<IRecycleUtils> recycledImageUtilsRef = null;

    public GoodsSimpleInfoView(Context context) {
        super(context);
        init();
    }

    public GoodsSimpleInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsSimpleInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        try {
            rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.goods_simple_info_view, this);

            goodsImageView = (RecyclingImageView) rootView.findViewById(R.id.goods_image_view);
            brandTextView = (TextView) rootView.findViewById(R.id.brand_text);
            contentTextView = (TextView) rootView.findViewById(R.id.content_text);
            labelTextView = (TextView) rootView.findViewById(R.id.goods_label_title);
        } catch (Exception ex) {
            UserLog.e(TAG, "init error !!", ex);
        }
    }

    public void setRecycledImageUtils(IRecycleUtils utils) {
        recycledImageUtilsRef = new WeakReference<IRecycleUtils>(utils);
    }

    /**
     * courierPrice and isFreeShipment only affect which shipping label is chosen; the other fields
     * come from the goods object.
     */
    public void updateGoodsData(AbstractGoods shipmentInfoGoodData, int courierPrice, boolean isFreeShipment) {

        if (shipmentInfoGoodData == null) {
            return;
        }

        // The main image is requested only when a loader was set and is still alive.
        if (recycledImageUtilsRef != null && recycledImageUtilsRef.get() != null) {
            String uuid = shipmentInfoGoodData.getMainImage();
            // Loads the small cached size into goodsImageView, with the pattern drawable as
            // placeholder.
            PhotoToLoad photoToLoad = new PhotoToLoad(ImageCacheTag.small, uuid, goodsImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.pattern);
            recycledImageUtilsRef.get().showImage(photoToLoad);
        }

        BrandShop brandShop = shipmentInfoGoodData.getBrandShop();

        // With no brand shop the brand text is not reset, so a reused view keeps the earlier brand
        // name.
        if (brandShop != null) {
            String brandName = brandShop.getName();
            brandTextView.setText(brandName);
        }

        String content = shipmentInfoGoodData.getName();
        contentTextView.setText(content);

        String labelString;
        ShipmentFee shipmentFee = shipmentInfoGoodData.getShipmentFee();

        // The free-delivery text is used only when courierPrice <= 0 and isFreeShipment is true.
        // For example, 0 with true gives free delivery, while 0 with false or 2500 with true both
        // use setDetailLabel with the goods' shipment fee.
        if (courierPrice <= 0) {
            if (isFreeShipment) {
                labelString = getResources().getString(R.string.free_delivery_text);
            } else {
                labelString = CommerceStringMessageHelper.setDetailLabel(getContext(), shipmentFee);
            }
        } else {
            labelString = CommerceStringMessageHelper.setDetailLabel(getContext(), shipmentFee);
        }

        // An empty or null label hides the label view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(labelString)) {
            labelTextView.setVisibility(View.VISIBLE);
            labelTextView.setText(labelString);
        } else {
            labelTextView.setVisibility(View.GONE);
        }
    }
}
