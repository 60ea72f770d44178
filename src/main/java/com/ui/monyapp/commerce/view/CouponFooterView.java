/*
 * Fixed footer row for a home-style list that only inflates the coupon footer layout. Both
 * IBaseHomeView callbacks do nothing, so the row looks the same whatever data or recycle helper it
 * is given.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.CouponFooterData;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CouponFooterView extends RelativeLayout implements IBaseHomeView<CouponFooterData> {
    private static String TAG = "CouponFooterView";

    public CouponFooterView(Context context) {
        super(context);
        init();
    }

    public CouponFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        try {
            // Passing this as root attaches the inflated layout as this view's children.
            LayoutInflater.from(getContext()).inflate(R.layout.coupon_footer_view_layout, this);
        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }
    }

    /**
     * The bound data is ignored; the layout alone defines the footer.
     */
    @Override
    public void updateBaseData(CouponFooterData couponFooterData) {

    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils) {

    }
}
