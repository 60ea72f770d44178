/*
 * Shows a small badge with one of four promotional labels, each with its own text, text color and
 * oval background. Each constructor calls init, which inflates the layout and finds the single
 * TextView. setLabelInfo then styles that TextView from a GoodsLabelType.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsLabelInfoView extends RelativeLayout {

    private static final String TAG = "GoodsLabelInfoView";

    private TextView goodsLabelTextView = null;

    public GoodsLabelInfoView(Context context) {
        super(context);

        init();
    }

    public GoodsLabelInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GoodsLabelInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.goods_label_info_layout, this);

            goodsLabelTextView = (TextView) rootView.findViewById(R.id.goods_label_text_view);
        } catch (Exception e) {
            UserLog.e(TAG, "init error", e);
        }
    }

    /**
     * A null type leaves the badge as it was. Each branch sets the text, text color and background
     * together, so switching from one type to another fully replaces the previous style.
     */
    public void setLabelInfo(GoodsLabelType goodsLabelType) {
        if (goodsLabelType == null) {
            return;
        }

        // The four branches cover all four enum constants, so every non-null type produces a
        // styled badge.
        if (goodsLabelType.equals(GoodsLabelType.TIME_SALE)) {

            goodsLabelTextView.setText(getResources().getString(R.string.home_goods_label_time_sale));
            goodsLabelTextView.setTextColor(getResources().getColor(R.color.white));
            goodsLabelTextView.setBackgroundResource(R.drawable.oval_fill_black_000000);
        } else if (goodsLabelType.equals(GoodsLabelType.SHARE_PROJECT)) {

            goodsLabelTextView.setText(getResources().getString(R.string.home_goods_label_divide));
            goodsLabelTextView.setTextColor(getResources().getColor(R.color.white));
            goodsLabelTextView.setBackgroundResource(R.drawable.oval_fill_red_e0302c);
        } else if (goodsLabelType.equals(GoodsLabelType.COUPON)) {

            goodsLabelTextView.setText(getResources().getString(R.string.home_goods_label_coupon));
            goodsLabelTextView.setTextColor(getResources().getColor(R.color.black));
            // COUPON is the only label with black text, set against the mint background; the other
            // three use white text.
            goodsLabelTextView.setBackgroundResource(R.drawable.oval_fill_mint_00ffdf);
        } else if (goodsLabelType.equals(GoodsLabelType.ONLY_UNPA)) {

            goodsLabelTextView.setText(getResources().getString(R.string.home_goods_label_only_unpa));
            goodsLabelTextView.setTextColor(getResources().getColor(R.color.white));
            goodsLabelTextView.setBackgroundResource(R.drawable.oval_fill_orange_ff5400);
        }
    }

    /**
     * Only the identity of the constants matters, because setLabelInfo compares with equals and
     * never uses ordinal or name.
     */
    public enum GoodsLabelType {
        TIME_SALE,
        SHARE_PROJECT,
        COUPON,
        ONLY_UNPA
    }
}
