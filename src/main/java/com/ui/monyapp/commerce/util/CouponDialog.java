/*
 * Shows a coupon's discount, usage condition, title and validity period in a title-less dialog,
 * and reports button clicks to a listener. The constructor inflates the layout and wires the
 * download and cancel buttons to one shared click handler. setRootCouponData fills the views and
 * stores the coupon, which the handler later passes back to the listener. After notifying the
 * listener, if one is set, the handler dismisses the dialog.
 */
package com.ui.monyapp.commerce.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.discount.DiscountMethodAsPercentage;
import me.velmevex.library.entity.commerce.discount.DiscountMethodAsPrice;
import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.type.Compare;
import me.velmevex.library.entity.commerce.util.Condition;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.implement.UserLog;

public class CouponDialog extends Dialog{
    private static final String TAG = "CouponDialog";

    private TextView couponPriceTextView = null;
    private TextView couponConditionTextView = null;
    private TextView couponTitleTextView = null;
    private TextView couponPeriodTextView = null;

    private Coupon rootCouponData = null;
    private CouponDialogEventListener eventListener = null;

    public CouponDialog(Context context) {
        super(context);
        // requestFeature must run before setContentView; calling it after content is set makes the
        // platform throw.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coupon_info_dialog_module, null);
        setContentView(view);
        couponPriceTextView = (TextView) view.findViewById(R.id.coupon_price_text);
        couponConditionTextView = (TextView) view.findViewById(R.id.coupon_condition_text);
        couponTitleTextView = (TextView) view.findViewById(R.id.coupon_title_text);
        couponPeriodTextView = (TextView) view.findViewById(R.id.coupon_period_text);
        View couponDownloadButton = view.findViewById(R.id.coupon_download_button);
        View couponCancelButton = view.findViewById(R.id.coupon_cancel_button);
        // Both buttons share one handler, which tells them apart by view id.
        couponDownloadButton.setOnClickListener(buttonClickListener);
        couponCancelButton.setOnClickListener(buttonClickListener);
    }

    public void setEventListener(CouponDialogEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * A null coupon is ignored, leaving the views and the stored coupon as they were. A non-null
     * coupon must have a non-null period and price, because both are dereferenced below.
     */
    public void setRootCouponData(Coupon couponData) {
        if (couponData == null) {
            return;
        }
        rootCouponData = couponData;

        String couponTitle = couponData.getTitle();
        couponPeriodTextView.setText(getPeriodTimeString(couponData.getPeriod()));
        IDiscountMethod discountMethod = couponData.getDiscountMethod();
        // The same integer is shown as a percentage or as a won amount, depending on the discount
        // method type.
        int discountPrice = couponData.getPrice().getIntegerPrice();
        // For a percentage, a price of 10 is formatted with percent_number_text, and the title
        // becomes the coupon title, a space, that text, a space, then discount_text.
        if (discountMethod instanceof DiscountMethodAsPercentage) { // 백분율 %
            String priceText = String.format(getContext().getResources().getString(R.string.percent_number_text), discountPrice);
            couponPriceTextView.setText(priceText);

            couponTitle = couponTitle + " ";
            couponTitle = couponTitle + priceText;
            couponTitle = couponTitle + " ";
            couponTitle = couponTitle + getContext().getResources().getString(R.string.discount_text); // 할인
            couponTitleTextView.setText(couponTitle);
        } else if (discountMethod instanceof DiscountMethodAsPrice) { // 가격 량 원
            String priceText = String.format(getContext().getResources().getString(R.string.price_comma), discountPrice);
            couponPriceTextView.setText(priceText);
            couponTitle = couponTitle + " ";
            couponTitle = couponTitle + priceText;

            // The won text follows the formatted amount with no space in between, unlike the
            // percentage title.
            couponTitle = couponTitle + getContext().getResources().getString(R.string.won_text); //원

            couponTitle = couponTitle + " ";
            couponTitle = couponTitle + getContext().getResources().getString(R.string.discount_text); // 할인
            couponTitleTextView.setText(couponTitle);
        }

        Condition couponCondition = couponData.getCondition();
        // Without a condition the condition view is left unchanged. When one is present, its
        // compare value must be non-null, because it is formatted without a check.
        if (couponCondition != null) {
            Price comparePrice = couponCondition.getCompareValue();
            Compare compareMethod = couponCondition.getCompare();

            // coupon condition
            String couponConditionText = String.format(getContext().getResources().getString(R.string.price_won_comma), comparePrice.getIntegerPrice()) + " ";
            // An operator that matches none of the five appends no text, leaving two spaces before
            // the postfix.
            if (Compare.EQ.equals(compareMethod)) {
                couponConditionText = couponConditionText + getContext().getResources().getString(R.string.eq_text);
            } else if (Compare.LE.equals(compareMethod)) {
                couponConditionText = couponConditionText + getContext().getResources().getString(R.string.le_text);
            } else if (Compare.LT.equals(compareMethod)) {
                couponConditionText = couponConditionText + getContext().getResources().getString(R.string.lt_text);
            } else if (Compare.GE.equals(compareMethod)) {
                couponConditionText = couponConditionText + getContext().getResources().getString(R.string.ge_text);
            } else if (Compare.GT.equals(compareMethod)) {
                couponConditionText = couponConditionText + getContext().getResources().getString(R.string.gt_text);
            }
            couponConditionText = couponConditionText + " ";
            couponConditionText = couponConditionText + getContext().getResources().getString(R.string.coupon_condition_post_fix_text);
            couponConditionTextView.setText(couponConditionText);
        }
    }

    public interface CouponDialogEventListener {
        void onCouponDownloadClicked(Coupon coupon);
        void onCouponCancelClicked(Coupon coupon);
    }

    /**
     * With no listener set, a click only dismisses the dialog. The coupon passed to the listener
     * is null if setRootCouponData was never given one. An exception from the listener is logged
     * and skips the dismiss call.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (eventListener != null) {
                    switch (view.getId()) {
                        case R.id.coupon_download_button:

                            eventListener.onCouponDownloadClicked(rootCouponData);
                            break;
                        case R.id.coupon_cancel_button:

                            eventListener.onCouponCancelClicked(rootCouponData);
                            break;
                    }
                }

                dismiss();
            } catch (Exception e){
                UserLog.e(TAG, "coupon dialog click error", e);
            }

        }
    };
    /**
     * Formats the period as "<from>~<to>" from getDateStringByCreateAt; period must be non-null.
     */
    private String getPeriodTimeString(Period period) {
        Long from = period.getFrom();
        Long to = period.getTo();

        return UtilityClass.getDateStringByCreateAt(from)+"~"+UtilityClass.getDateStringByCreateAt(to);
    }


}
