/*
 * Shows one time-based goods item: a sale label, brand or shop name, goods name, purchase-end
 * number and main image. The only constructor takes a Context, so the view is built from code
 * rather than XML. init inflates the layout and binds the child views. updateBaseData stores the
 * goods and fills the fields. The image loads only if a loader was set through
 * setRecycledImageUtils. Taps on the selector child reach a listener that checks the stored goods.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.homeview.data.TimeBasedGoodsInfoData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.commerce.TimebasedGoods;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class TimeBasedGoodsInfoView extends RelativeLayout implements IBaseHomeView<TimeBasedGoodsInfoData> {
    /**
     * A fixed log tag, used in place of the class name.
     */
    private static final String TAG = "TimeBasedGoodsInfoView";

    public TimeBasedGoodsInfoView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.home_time_based_goods_info_view, this);

            // These assignments run in the constructor body, after the field initializers further
            // down, so the null initializers do not overwrite them.
            saleLabelView = (TextView) rootView.findViewById(R.id.sale_label_text);
            brandShopNameView = (TextView) rootView.findViewById(R.id.goods_brand_shop_name_text);
            goodsNameView = (TextView) rootView.findViewById(R.id.goods_name_text);
            goodsTimeView = (TextView) rootView.findViewById(R.id.goods_time_text);

            mainImageView = (RecyclingImageView) rootView.findViewById(R.id.main_image_view);

            rootView.findViewById(R.id.view_selector).setOnClickListener(infoViewClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "time based goods info view init error", e);
        }
    }

    @Override
    public void updateBaseData(TimeBasedGoodsInfoData data) {
        // Null data or null goods leaves every field showing its previous content.
        if (data == null) {
            return;
        }

        try {
            TimebasedGoods goods = data.getGoods();
            if (goods == null) {
                return;
            }

            goodsData = goods;

            // The image request comes before the text updates, so it is still made if a later text
            // line throws. It is skipped when there is no live loader or the main image string is
            // empty.
            if (recycledUtils != null &&
                    recycledUtils.get() != null) {
                if (!TextUtils.isEmpty(goods.getMainImage())) {
                    recycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, goods.getMainImage(),
                            mainImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
                }
            }

            // label text view
            saleLabelView.setText("time sale");

            //Brand name or shop name
            brandShopNameView.setText(goods.getBrandShop().getName());
            // If getBrandShop() on the line above returned null, the exception jumps to the catch,
            // so this name and the time text keep their old values.
            goodsNameView.setText(goods.getName());
            // %d prints the bare integer in the default locale, for example 1500 becomes "1500",
            // with no date or time formatting.
            goodsTimeView.setText(String.format("%d", goods.getPurchaseTo()));
        } catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        // Held weakly, so a loader that has been collected makes updateBaseData skip the image.
        this.recycledUtils = new WeakReference<>(recycleUtils);
    }

    /**
     * These initializers run before the constructor body calls init, so the values init assigns
     * are the ones that remain.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;
    private TextView saleLabelView = null;
    private TextView brandShopNameView = null;
    private TextView goodsNameView = null;
    private TextView goodsTimeView = null;
    private RecyclingImageView mainImageView = null;

    /**
     * The goods stored by the last successful updateBaseData. It is read by the tap listener.
     */
    private TimebasedGoods goodsData = null;

    private View.OnClickListener infoViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap before any goods have been set stops here.
            if (goodsData == null) {
                return;
            }
        }
    };
}
