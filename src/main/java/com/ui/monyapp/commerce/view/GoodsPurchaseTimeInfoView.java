/*
 * Shows the sale-time block of a goods item: a countdown to the purchase deadline for time-based
 * goods, a like control, a share button and the discount label list. The constructors call init,
 * which inflates the layout and wires the share button. updateData stores the goods in goodsData,
 * which the share click listener reads later, so sharing does nothing until a non-null goods has
 * been bound. Errors during inflation or binding are logged and swallowed.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.ShareDialog;
import com.ui.monyapp.maincommerce.view.CommerceDiscountLabelListView;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;
import com.ui.monyapp.view.LikeView;

import java.util.List;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.commerce.TimebasedGoods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsPurchaseTimeInfoView extends RelativeLayout implements IItemView<Goods> {
    private static final String TAG = "ProductPurchaseTimeInfoView";
    private View rootView = null;
    private TextView leftTimeText = null;
    private CountDownTextView timeText = null;
    private ImageView shareImage = null;
    private LikeView likeView = null;
    private CommerceDiscountLabelListView labelListView = null;
    /**
     * Holds the last goods passed to updateData; it is shared between updateData and the share
     * click listener.
     */
    private Goods goodsData = null;

    public GoodsPurchaseTimeInfoView(Context context) {
        super(context);
        init();
    }

    public GoodsPurchaseTimeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsPurchaseTimeInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.product_purchase_time_info_view, this);
            leftTimeText = (TextView)rootView.findViewById(R.id.left_time_text);
            timeText = (CountDownTextView)rootView.findViewById(R.id.time_text);
            labelListView = (CommerceDiscountLabelListView) rootView.findViewById(R.id.label_list_view);
            shareImage = (ImageView)rootView.findViewById(R.id.share_button);
            likeView = (LikeView)rootView.findViewById(R.id.like_view);
            // The listener field is already set here because field initializers run right after
            // the super constructor call, before init is invoked.
            shareImage.setOnClickListener(shareImageClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    private OnClickListener shareImageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(goodsData == null){
                return;
            }

            // A new dialog is built on each click, filled with the currently bound goods and
            // shown.
            AbstractSlidingUpPanelDialog shareDialog = new ShareDialog(getContext());
            shareDialog.updateData(goodsData);
            shareDialog.show();
        }
    };


    @Override
    public void updateData(Goods goods) {
        if (goods == null) {
            return;
        }
        try {
            goodsData = goods;
            likeView.updateData(goods);
            // Only TimebasedGoods carry a purchase deadline; for other goods both the time label
            // and the countdown are hidden.
            if ( goods instanceof TimebasedGoods ) {
                leftTimeText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                Long purchaseTo = ((TimebasedGoods)goods).getPurchaseTo();
                // A null deadline becomes 0 and is still handed to the countdown. Any value from
                // getPurchaseTo is passed unchanged to setTimeTo before startCountDown is called.
                long timeTo = 0;
                if(purchaseTo != null){
                    timeTo = purchaseTo;
                }
                timeText.setTimeTo(timeTo);
                timeText.startCountDown();
                UserLog.d(TAG, "time based goods!! purchaseTo : " + purchaseTo + ", start timer");
            }else{
                leftTimeText.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            }
            likeView.updateData(goodsData);
            // Labels are passed on even when null or empty; this view never hides the label list
            // itself.
            List<String> labels = goodsData.getGoodsLabels();
            labelListView.updateData(labels);
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

}
