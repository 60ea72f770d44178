/*
 * Shows a product through a nested ProductView plus a buy/link button, and routes a tap on the
 * whole view to the product's link target. updateData stores the product and its LinkInfo in
 * fields; the click listener reads those fields later, so a tap acts on the last bound product.
 * The button's label and enabled state come from the link type, and the button is hidden for
 * discontinued products. When the product is an advertisement with ad info, each bind reports an
 * impression and each tap reports a click through AdsDataManager.
 */
package com.ui.monyapp.beautytip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.view.ProductView;
import com.ui.monyapp.command.openactivity.CommandOpenWebViewActivity;
import com.ui.monyapp.utils.IssueOpenHelper;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.LinkInfo;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.type.ConnectedType;
import me.velmevex.library.sns.ad.entity.AdInfo;
import me.velmevex.library.sns.ad.protocol.IAdvertisement;
import me.velmevex.library.sns.ad.type.AdAreaType;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.advertisement.AdsDataManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 상품뷰와 링크, 전자상거래 버튼을 보여주는 뷰
 */
public class ProductGoodsLinkView extends RelativeLayout implements IItemView<Product>, IRecycleUtilsSetter {

    private static final String TAG = ProductGoodsLinkView.class.getSimpleName();

    private TextView buyLinkButtonView = null;
    private ProductView productView = null;

    /**
     * The last product passed to updateData; the click listener checks it to decide whether to
     * report an ad click.
     */
    private Product productInfo = null;

    /**
     * The link of the last bound product, or null when it had none; while this is null a tap opens
     * nothing.
     */
    private LinkInfo linkInfo = null;

    public ProductGoodsLinkView(Context context) {
        super(context);
        init();
    }

    public ProductGoodsLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductGoodsLinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * rootViewClickListener is already assigned when this runs, because field initializers run
     * before the constructor body that calls init.
     */
    private void init() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // inflate with this as the parent returns this view itself, so the click listener set
            // below covers the whole view.
            View rootView = inflater.inflate(R.layout.product_goods_link_view_layout, this);
            buyLinkButtonView = (TextView) rootView.findViewById(R.id.buy_link_button_view);
            productView = (ProductView) rootView.findViewById(R.id.product_view);

            SizeUtilClass.getInstance().setViewSize(buyLinkButtonView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
            SizeUtilClass.getInstance().setViewSize(productView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

            rootView.setOnClickListener(rootViewClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    @Override
    public void updateData(Product productContainedInfo) {

        // A null product returns early and leaves the previous binding, including productInfo and
        // linkInfo, in place.
        if(productContainedInfo == null)
            return;

        try {
            productInfo = productContainedInfo;
            linkInfo = productContainedInfo.getLinkInfo();

            // Label mapping: webview and any other known type show the link text, goods shows the
            // buy text, and all three are enabled. With no link or no link type, the buy text is
            // shown disabled.
            if (linkInfo != null && linkInfo.getLinkType() != null) {
                if (ConnectedType.webview.equals(linkInfo.getLinkType())) {
                    buyLinkButtonView.setText(R.string.link_info_button_text);
                    buyLinkButtonView.setEnabled(true);
                } else if (ConnectedType.goods.equals(linkInfo.getLinkType())) {
                    buyLinkButtonView.setText(R.string.goods_buy_button_text);
                    buyLinkButtonView.setEnabled(true);
                } else {
                    buyLinkButtonView.setText(R.string.link_info_button_text);
                    buyLinkButtonView.setEnabled(true);
                }
            } else {
                buyLinkButtonView.setText(R.string.goods_buy_button_text);
                buyLinkButtonView.setEnabled(false);
            }

            if (productInfo != null) {
                // A product counts as discontinued only when the flag is non-null and true; null
                // is treated as still sold.
                if (productInfo.getIsDiscontinued() != null && productInfo.getIsDiscontinued()) {
                    if (buyLinkButtonView != null) {
                        buyLinkButtonView.setVisibility(View.GONE);
                    }
                } else {
                    if (buyLinkButtonView != null) {
                        buyLinkButtonView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (buyLinkButtonView != null) {
                    buyLinkButtonView.setVisibility(View.VISIBLE);
                }
            }

            productView.updateData(productContainedInfo);

            // The impression is sent on every updateData, so rebinding the same ad product reports
            // it again.
            if (productContainedInfo instanceof IAdvertisement) {
                AdInfo adInfo = productContainedInfo.getAdInfo();
                if (adInfo != null) {
                    AdsDataManager dataManager = AdsDataManager.getInstance();
                    dataManager.sendImpression(AdAreaType.productOutLink, adInfo.getAdUuid());
                }
            }
        }
        catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

    /**
     * The loader is passed straight to ProductView and is not kept here.
     */
    @Override
    public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
        try {
            productView.setRecycledImageUtils(recycleUtils);
        } catch (Exception e) {
            DLog.e(TAG, "recyled image util error", e);
        }
    }

    private OnClickListener rootViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (linkInfo != null) {
                    ConnectedType connectedType = linkInfo.getLinkType();

                    if (connectedType != null) {
                        // Web links open an in-app web view, with the link UUID used both as the
                        // target and as the title; every other type is handed to IssueOpenHelper
                        // by its enum name.
                        if (ConnectedType.webview.equals(connectedType)) {
                            CommandOpenWebViewActivity command = new CommandOpenWebViewActivity(getContext(), linkInfo.getLinkUuid());
                            command.setTitle(linkInfo.getLinkUuid());
                            command.setWebViewButtonEnabled(true);
                            command.execute();
                        } else {
                            IssueOpenHelper.open(getContext(), connectedType.name(), linkInfo.getLinkUuid());
                        }
                    }
                }

                // The ad click is reported even when there is no link to open.
                if (productInfo instanceof IAdvertisement) {
                    AdInfo adInfo = productInfo.getAdInfo();
                    if (adInfo != null) {
                        AdsDataManager dataManager = AdsDataManager.getInstance();
                        dataManager.sendClickData(AdAreaType.productOutLink, adInfo.getAdUuid(), adInfo);
                    }
                }
            }
            catch (Exception e)
            {
                DLog.e(TAG, "root view click error", e);
            }
        }
    };
}
