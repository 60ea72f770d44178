/*
 * Home-list item (IBaseHomeView) that shows a brand coupon's title and end date and opens its
 * detail screen on tap. updateBaseData stores the coupon and caller fragment from BrandCouponData
 * and fills the two text views. The click listener uses those stored values to run a
 * CommandOpenPointAndCouponShowActivity of type BRAND_COUPON_DETAIL with the brand-coupon request
 * code and the caller fragment. Taps do nothing until a non-null coupon has been stored.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenPointAndCouponShowActivity;
import com.ui.monyapp.commerce.data.BrandCouponData;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class BrandCouponView extends RelativeLayout implements IBaseHomeView<BrandCouponData> {
    /*----------- Variables -------------*/
    private static String TAG = "BrandCouponView";
    private TextView couponDetailNameTextView = null;
    private TextView couponPeriodTextView = null;
    /**
     * Set together with callerFragment in updateBaseData; while it is null, the click listener
     * returns early.
     */
    private Coupon couponData = null;
    private Fragment callerFragment = null;

    private View.OnClickListener rootClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (couponData == null) {
                return;
            }

            try {
                CommandOpenPointAndCouponShowActivity cmd = new CommandOpenPointAndCouponShowActivity(getContext(),
                        CommandOpenPointAndCouponShowActivity.Type.BRAND_COUPON_DETAIL, callerFragment);
                cmd.setCoupon(couponData);
                cmd.setRequestCode(UnpaDef.REQUEST_CODE_BRAND_COUPON_DETAIL_PAGE);
                cmd.execute();
            } catch (Exception e) {
                UserLog.e(TAG, "brand coupon view click error", e);
            }
        }
    };

    /*------------ Constructors --------------*/

    public BrandCouponView(Context context) {
        super(context);
        init();
    }

    public BrandCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /*------------- methods ------------------*/

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext())
                    .inflate(R.layout.brand_coupon_view_layout, this);

            couponDetailNameTextView = (TextView) rootView.findViewById(R.id.coupon_detail_name_text);
            couponPeriodTextView = (TextView) rootView.findViewById(R.id.coupon_period_text);

            rootView.setOnClickListener(rootClickListener);

        } catch (Exception e) {
            UserLog.e(TAG, "inflate error !!", e);
        }

    }

    @Override
    public void updateBaseData(BrandCouponData baseData) {
        // A null baseData leaves the previous coupon and text in place, which matters when this
        // view is reused in a list.
        if (baseData == null) {
            return;
        }
        try {

            Coupon coupon = baseData.getCoupon();
            // Both fields are assigned before the null check, so a null coupon clears click
            // handling but leaves the old text showing.
            this.couponData = coupon;
            this.callerFragment = baseData.getCallerFragment();

            if (coupon == null) {
                return;
            }

            couponDetailNameTextView.setText(coupon.getTitle());
            // The line shows the period's end date followed by the end-label text; a null period
            // throws, and the exception is logged here.
            couponPeriodTextView.setText(getPeriodTimeString(coupon.getPeriod()));

        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }

    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {

    }

    private String getPeriodTimeString(Period period) {
        // The date string comes only from the period's "to" value; the start of the period is not
        // shown.
        String dateStr = UtilityClass.getDateStringByCreateAt(period.getTo());
        dateStr += " " + getResources().getString(R.string.wait_deposit_end_text);
        return dateStr;
    }
}
