/*
 * Section header that turns a deal-type key into a localized title with a leading icon.
 * updateBaseData compares the key from the data against the names of three DealType constants and
 * sets the matching string and drawable on one TextView. An empty key, or one that matches no
 * constant, leaves the header as it was.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.data.CommerceHomeTitleData;

import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 *   메인 TITLE VIEW
 * </pre>
 *
 */
public class CommerceHomeTitleView extends RelativeLayout implements IBaseHomeView<CommerceHomeTitleData> {

    private final String TAG = "BigDealView";

    /**
     * PROPERTY SECTION
     */
    private View view = null;
    private TextView titleText = null;

    /**
     * Raw key from the last non-null data; it is kept even when it matches no known deal type.
     */
    private String titleString = null;

    public CommerceHomeTitleView(Context context) {
        super(context);
        init();
    }

    public CommerceHomeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommerceHomeTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.commerce_home_title_view, this);

            titleText = (TextView) view.findViewById(R.id.title_text);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    public void updateBaseData(CommerceHomeTitleData baseData) {
        if (baseData == null) return;
        try {
            titleString = baseData.getTitle();
            // An empty or null key returns early, so the previous title and icon stay on screen.
            if (TextUtils.isEmpty(titleString)) return;
            // The key is compared with the constant's name(), so only an exact, case-sensitive
            // match such as hot_deal selects this branch.
            if (titleString.equals(DealType.hot_deal.name())) {
                titleText.setText(getResources().getString(R.string.commerce_tab_hot_deal_title));
                // The icon goes in the left slot, and passing null for the other three slots
                // removes any drawables there.
                titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hotdeal_ico)
                        , null, null, null);
            } else if (titleString.equals(DealType.best_deal.name())) {
                titleText.setText(getResources().getString(R.string.commerce_tab_best_goods_title));
                titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.best_ico)
                        , null, null, null);
            } else if (titleString.equals(DealType.new_deal.name())) {
                // Each branch sets both the text and the icon together, so switching between deal
                // types never leaves a mismatched icon.
                titleText.setText(getResources().getString(R.string.commerce_home_tab_new_goods_title));
                titleText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.new_ico)
                        , null, null, null);
            }

        } catch (Exception e) {
            // Resource lookup failures are logged, and the header keeps whatever it showed before.
            UserLog.e(TAG, "update data object error !!", e);
        }
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {

    }
}
