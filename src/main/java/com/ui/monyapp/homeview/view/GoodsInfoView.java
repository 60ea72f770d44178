/*
 * Renders one goods card in the home list and opens the purchase screen when it is tapped. The
 * constructor inflates the layout and caches the child views. The host then passes an image loader
 * through setRecycledImageUtils and calls updateBaseData for each item. That call stores the
 * goods, list name and position, which the click listener later reads for logging and for the
 * opened screen. Images are requested only while the loader can still be reached through its weak
 * reference, so it must be set before updateBaseData for images to appear.
 */
package com.ui.monyapp.homeview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.commerce.view.CountDownTextView;
import com.ui.monyapp.homeview.data.GoodsInfoData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.TimebasedGoods;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsInfoView extends RelativeLayout implements IBaseHomeView<GoodsInfoData>{

    private static final String TAG = "GoodsInfoView";

    /**
     * Held weakly so this view does not keep the image loader alive. Once the loader is collected,
     * updateBaseData skips image loading and leaves both image views as they were.
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    private RecyclingImageView mainImageView = null;
    private TextView descriptionView = null;
    private RecyclingRoundedImageView brandSymbolImageView = null;
    private TextView discountPercentTextView = null;
    private TextView brandShopNameView = null;
    private TextView goodsNameView = null;

    /**
     * Last goods bound by updateBaseData. It stays null until then, and while it is null both
     * clicks and the label step do nothing.
     */
    private Goods goodsData = null;
    private LinearLayout labelRootLayout = null;
    private CountDownTextView goodsCountDownLabel = null;
    /**
     * List name and position of this card, sent with the click log and passed to the opened
     * screen.
     */
    private String listName = null;
    private int positionOnList = 0;


    public GoodsInfoView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            // Inflating with this view as parent attaches the layout directly beneath it, so the
            // lookups below search that subtree.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.home_goods_info_view, this);
            this.mainImageView = (RecyclingImageView)root.findViewById(R.id.main_image_view);
            this.descriptionView = (TextView)root.findViewById(R.id.goods_description_text);
            this.brandSymbolImageView = (RecyclingRoundedImageView)root.findViewById(R.id.brand_shop_symbol_image_view);
            this.discountPercentTextView = (TextView)root.findViewById(R.id.goods_discount_percent_text);
            this.brandShopNameView = (TextView)root.findViewById(R.id.goods_brand_shop_name_text);
            this.goodsNameView = (TextView)root.findViewById(R.id.goods_name_text);
            this.labelRootLayout = (LinearLayout) root.findViewById(R.id.label_root_layout);
            this.goodsCountDownLabel = (CountDownTextView)root.findViewById(R.id.goods_count_down_label);
            // Only the selector overlay receives clicks, so a tap anywhere on the card goes
            // through infoViewClickListener.
            root.findViewById(R.id.view_selector).setOnClickListener(infoViewClickListener);
        } catch(Exception e) {
            UserLog.e(TAG, "goods info view init error", e);
        }

    }

    private View.OnClickListener infoViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores taps that arrive before the first goods is bound.
            if (goodsData == null) {
                return;
            }
            
            try {
                // The click is logged before navigation, so it is recorded even if opening the
                // screen then throws.
                UserLog.logCommerceEventGoodsClick(null, listName, positionOnList, goodsData);
                
                // The screen is opened by the goods UUID, and the list name and position set next
                // tell it where the tap came from.
                CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(getContext(), goodsData.getUuid());
                command.setListInfo(listName, positionOnList);
                command.execute();
            } catch(Exception e) {
                UserLog.e(TAG, "command open goods purchase activity error", e);

            }

        }
    };

    @Override
    public void updateBaseData(GoodsInfoData base) {
        if (base == null) {
            return;
        }

        try {
            // List name and position are stored before the goods null check. An item without goods
            // still updates them, while the previous goods stays shown and clickable.
            Goods goods = base.getGoods();
            this.listName = base.getListName();
            this.positionOnList = base.getPosition();

            if (goods == null) {
                return;
            }

            goodsData = goods;
            // This is null when no loader was set or when it has been collected. In that case
            // neither image is touched, and each may still show a previous item's picture.
            IRecycleUtils recycleUtils = this.recycledUtils != null ? this.recycledUtils.get() : null;

            if (recycleUtils != null) {
                // 대표 이미지 중간컷 가져오기
                if (!TextUtils.isEmpty(goods.getConceptImage())) {
                    // Requests the mid-size cached cut of the concept image, sized to the view's
                    // rect, with product_background as the placeholder.
                    PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.mid, goods.getConceptImage()
                            , this.mainImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background);
                    recycleUtils.showImage(photo);

                } else {
                    // Setting the placeholder explicitly replaces any image left over from a
                    // recycled previous item.
                    this.mainImageView.setImageResource(R.drawable.product_background);
                }

                // 브랜드 심볼 이미지 불러오기
                if (!TextUtils.isEmpty(goods.getBrandShop().getBrandSymbolImageUuid())) {
                    PhotoToLoad photo = new PhotoToLoad(ImageCacheTag.thumbnail, goods.getBrandShop().getBrandSymbolImageUuid()
                            , this.brandSymbolImageView, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.img_profile_s_default);
                    recycleUtils.showImage(photo);
                } else {
                    this.brandSymbolImageView.setImageResource(R.drawable.img_profile_s_default);
                }

            }

            // 설명
            this.descriptionView.setText(goods.getDescription());

            // 브랜드 샵 이름
            this.brandShopNameView.setText(goods.getBrandShop().getName());

            // 할인율 (값이 없으면 감춘다)
            Integer ratio = goods.getRateOfDiscount();
            // Both null and 0 hide the badge. For example, 15 becomes the text "15%", because %%
            // prints a literal percent sign.
            if (ratio != null && ratio != 0) {
                this.discountPercentTextView.setVisibility(VISIBLE);
                String discountText = String.format("%d%%", ratio);
                this.discountPercentTextView.setText(discountText);

            } else {
                this.discountPercentTextView.setVisibility(GONE);
            }

            // 상품 이름
            this.goodsNameView.setText(goods.getName());

            // Only time-based goods show a countdown. Other goods use INVISIBLE rather than GONE,
            // so the label still takes up its layout space.
            if (goods instanceof TimebasedGoods) {
                // 카운트 다운 표시
                this.goodsCountDownLabel.setVisibility(VISIBLE);

                Long purchaseTo = ((TimebasedGoods)goods).getPurchaseTo();
                // A missing end time becomes 0, which is passed to the countdown as is.
                long time = purchaseTo != null ? purchaseTo : 0;
                this.goodsCountDownLabel.setTimeTo(time);
                this.goodsCountDownLabel.startCountDown();
                UserLog.d(TAG, "time based goods!! purchaseTo : " + purchaseTo + ", start timer");
                        
            } else {
                this.goodsCountDownLabel.setVisibility(INVISIBLE);
            }

            // Runs after goodsData has been assigned above. It clears the label container on each
            // bind, so labels from a recycled item do not remain.
            setHomeGoodsInfoLabel();

        } catch(Exception e) {

            UserLog.e(TAG, "update base data error", e);

        }
    }

    private void setHomeGoodsInfoLabel() {
        if (goodsData == null) {
            return;
        }

        this.labelRootLayout.removeAllViews();
        goodsData.getGoodsLabels();

    }



    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        // Each call replaces the old weak reference with a new one, and passing null makes later
        // lookups return null.
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);

    }
}
