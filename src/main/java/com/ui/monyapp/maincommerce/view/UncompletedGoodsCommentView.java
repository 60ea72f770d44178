/*
 * Shows one purchased product that still lacks a goods comment: order date, product image, brand
 * and product name, and one row per purchased option, with three tap targets that open the product
 * page, the order detail and the comment editor. The constructors call init, which inflates the
 * layout into this view and wires the listeners once. updateData then fills the widgets and keeps
 * the item in incompleteGoodsCommentData, which the listeners read at tap time, so a tap before
 * any bind does nothing. The image is only requested if setRecycledImageUtils was called before
 * updateData.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenArticleWriteActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderListDetailActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.util.List;

import me.velmevex.library.commerce.goods.comment.entity.IncompleteGoodsComment;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Option;
import me.velmevex.library.entity.type.FeedType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class UncompletedGoodsCommentView extends RelativeLayout implements IItemView<IncompleteGoodsComment> {
    private final String TAG = "UncompletedGoodsCommentView";

    /**
     * inflate with a non-null root attaches the layout and returns that root, so this holds this
     * view itself, not a separate child.
     */
    private View view = null;
    private TextView orderDateText = null;
    private TextView orderDetailText = null;
    private RelativeLayout goodsContentLayout = null;
    private RecyclingImageView goodsImageView = null;
    private TextView goodsBranName = null;
    private TextView goodsProductName = null;
    private LinearLayout optionLayout = null;
    private TextView goodsCommentWriteText = null;

    /**
     * Optional image loader; while it is null, updateData requests no image and goodsImageView
     * keeps what it last showed.
     */
    private IRecycleUtils iRecycleUtils = null;

    /**
     * Last item passed to updateData, read by all three click listeners when a tap happens rather
     * than when the row is bound.
     */
    private IncompleteGoodsComment incompleteGoodsCommentData = null;

    public UncompletedGoodsCommentView(Context context) {
        super(context);
        init();
    }

    public UncompletedGoodsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UncompletedGoodsCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Takes effect on the next updateData call; a row bound before this is set gets no image
     * request.
     */
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {
        this.iRecycleUtils = iRecycleUtils;
    }

    private void init() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            view = layoutInflater.inflate(R.layout.unregister_goods_comment_view, this);

            orderDateText = (TextView) view.findViewById(R.id.order_date_text);
            orderDetailText = (TextView) view.findViewById(R.id.order_detail_text);
            goodsContentLayout = (RelativeLayout) view.findViewById(R.id.goods_content_layout);
            goodsImageView = (RecyclingImageView) view.findViewById(R.id.goods_image);
            goodsBranName = (TextView) view.findViewById(R.id.goods_brand_name);
            goodsProductName = (TextView) view.findViewById(R.id.goods_product_name);
            optionLayout = (LinearLayout) view.findViewById(R.id.option_layout);
            goodsCommentWriteText = (TextView) view.findViewById(R.id.goods_comment_write_text);

            // The listener fields are set by field initializers, which run after super() returns
            // and before init() is called, so they are already non-null here.
            goodsContentLayout.setOnClickListener(goodsContentClickListener);
            orderDetailText.setOnClickListener(optionDetailListener);
            goodsCommentWriteText.setOnClickListener(goodsCommentWriteListener);
        }
        catch (Exception e) {
            // A missing or mistyped view id surfaces here as an exception on a later line, leaving
            // the remaining widgets unassigned or unwired.
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateData(IncompleteGoodsComment incompleteGoodsComment) {
        if (incompleteGoodsComment == null) {
            return;
        }

        try {
            // Stored before the goods check, so an item without goods still updates the
            // order-detail tap, while the other two taps return early on null goods.
            incompleteGoodsCommentData = incompleteGoodsComment;
            AbstractGoods goodsData = incompleteGoodsComment.getGoods();
            if (goodsData == null) {
                // Returning here leaves the previously bound date, image, names and option rows on
                // screen.
                return;
            }

            orderDateText.setText(UtilityClass.getDateStringByCreateAt(incompleteGoodsCommentData.getCreatedAt()));

            if (iRecycleUtils != null) {
                // Loads the main image into the small cache bucket, using product_background as
                // the placeholder until it arrives.
                iRecycleUtils.showImage(
                        new PhotoToLoad(
                                ImageCacheTag.small,
                                goodsData.getMainImage(),
                                goodsImageView,
                                SizeUtilClass.Criteria.VIEW_RECT,
                                R.drawable.product_background
                        )
                );
            }

            // A null brand shop throws here; the catch below logs it, and the product name and
            // options are left unbound.
            goodsBranName.setText(goodsData.getBrandShop().getName());
            goodsProductName.setText(goodsData.getName());

            List<Option> optionList = goodsData.getOptions();
            // Cleared first so that binding the same view again does not stack option rows, and
            // an item without options shows none of the earlier item's.
            optionLayout.removeAllViews();
            if (optionList == null || optionList.isEmpty() == true) {
                // The layout was already cleared above, so an item without options shows an empty
                // option area.
                return;
            }

            for (Option optionData : optionList) {
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                // Inflated with a null root, so the XML root's layout params are dropped and
                // addView later gives the row default LinearLayout params.
                View optionView = layoutInflater.inflate(R.layout.unregister_goods_comment_option_view, null);

                TextView optionNameText = (TextView) optionView.findViewById(R.id.goods_option_name);
                TextView optionCountText = (TextView) optionView.findViewById(R.id.goods_option_count);
                TextView optionPriceText = (TextView) optionView.findViewById(R.id.goods_option_price);

                optionNameText.setText(optionData.getName());
                // Fills the count_text format with the option's purchase count.
                optionCountText.setText(String.format(getResources().getString(R.string.count_text), optionData.getPurchaseCount()));
                // Each row shows goods origin price plus option price, not multiplied by the
                // count: origin 10000, option 2000, count 3 shows 12000 through price_won_comma.
                optionPriceText.setText(
                        String.format(
                                getResources().getString(R.string.price_won_comma),
                                goodsData.getOriginPrice().getIntegerPrice() + optionData.getPrice().getIntegerPrice()
                        )
                );

                optionLayout.addView(optionView);
            }
        }
        catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
    }

    /**
     * Opens the goods purchase screen for the bound product's uuid; does nothing until an item
     * with goods has been bound.
     */
    private View.OnClickListener goodsContentClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (incompleteGoodsCommentData == null || incompleteGoodsCommentData.getGoods() == null) {
                    return;
                }

                CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(getContext(), incompleteGoodsCommentData.getGoods().getUuid());
                command.execute();
            }
            catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Opens the order detail screen for the item's order number; it checks only that an item has
     * been bound, not its goods.
     */
    private View.OnClickListener optionDetailListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (incompleteGoodsCommentData == null) {
                    return;
                }

                CommandOpenGoodsOrderListDetailActivity command = new CommandOpenGoodsOrderListDetailActivity(getContext());
                command.setOrderNumber(incompleteGoodsCommentData.getOrderNum());
                command.execute();
            }
            catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Opens the article editor in goods-comment mode, aimed at the bound product's uuid.
     */
    private View.OnClickListener goodsCommentWriteListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (incompleteGoodsCommentData == null || incompleteGoodsCommentData.getGoods() == null) {
                    return;
                }

                CommandOpenArticleWriteActivity command = new CommandOpenArticleWriteActivity(getContext(), FeedType.goodscomment);
                command.setGoodsUuid(incompleteGoodsCommentData.getGoods().getUuid());
                command.execute();
            }
            catch (Exception e) {
                UserLog.e(TAG, "on click error !!", e);
            }
        }
    };

}
