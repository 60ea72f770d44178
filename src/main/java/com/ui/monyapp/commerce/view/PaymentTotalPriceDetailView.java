/*
 * Shows the checkout price breakdown: goods total, coupon discount, point discount, shipping fee,
 * payment total and reserved points. Every value comes from the PaymentControlManager singleton,
 * not from the list item data. init registers a listener with that manager, and the view redraws
 * when the manager reports a change in the total price; updateData from the list adapter also
 * redraws, but only for a non-null item. In non-member mode, checked once at construction, the
 * discount rows are hidden and the reserved-point label and value are struck through.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListablePaymentTotalPriceDetailView;

import me.velmevex.library.entity.commerce.Point;
import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class PaymentTotalPriceDetailView extends RelativeLayout implements IItemView<ListablePaymentTotalPriceDetailView.TotalPriceData> {

    private static final String TAG = "PaymentTotalPriceDetailView";

    /**
     * Filled only in displayValue; until the first redraw they show their layout text.
     */
    private TextView totalGoodsPriceTextView = null;
    private TextView totalCouponDiscountTextView = null;
    private TextView totalPointDiscountTextView = null;
    private TextView totalShipmentFeeTextView = null;
    private TextView totalPaymentTextView = null;
    private TextView totalReservedPointTextView = null;

    public PaymentTotalPriceDetailView(Context context) {
        super(context);
        init();
    }

    public PaymentTotalPriceDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaymentTotalPriceDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        try {

            // inflate with this view as parent returns this view, so rootView is the view itself.
            RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.payment_total_price_detail_view, this);

            this.totalGoodsPriceTextView = (TextView) rootView.findViewById(R.id.total_goods_price);
            this.totalCouponDiscountTextView = (TextView) rootView.findViewById(R.id.total_coupon_discount);
            this.totalPointDiscountTextView = (TextView) rootView.findViewById(R.id.total_point_discount);
            this.totalShipmentFeeTextView = (TextView) rootView.findViewById(R.id.total_shipment_fee);
            this.totalPaymentTextView = (TextView) rootView.findViewById(R.id.total_payment);
            this.totalReservedPointTextView = (TextView) rootView.findViewById(R.id.total_reserved_point_detail_text);

            // The two row containers for coupon and point discount are hidden as whole rows, not
            // just their values, in non-member mode.
            View isUseCell = rootView.findViewById(R.id.total_coupon_discount_layout);
            View isUseCell1 = rootView.findViewById(R.id.total_point_discount_layout);

            TextView reservedPointTextView = (TextView) rootView.findViewById(R.id.total_reserved_point_text);

            // The listener field is already set here because field initializers run before the
            // constructor body calls init; this view is passed alongside it.
            PaymentControlManager.getInstance().addEventListener(this, this.paymentEventListener);

            //비회원 결제 모드일 경우 할인 가린다.
            if(PaymentControlManager.getInstance().isAnonymousPaymentMode()){

                // Mode is read only once, so a later switch between member and non-member does not
                // change these rows or the strike-through.
                isUseCell.setVisibility(GONE);
                isUseCell1.setVisibility(GONE);

                //중간선 그리기 - 결제금액
                reservedPointTextView.setPaintFlags(
                        reservedPointTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                //중간선 그리기 - 테이블셀 적립금
                this.totalReservedPointTextView.setPaintFlags(
                        this.totalReservedPointTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

        } catch (Exception ex) {
            UserLog.e(TAG, "init error !!", ex);
        }
    }

    /**
     * Only the total-price event triggers a redraw; the other two callbacks are left empty.
     */
    private PaymentControlManager.EventListener paymentEventListener = new PaymentControlManager.EventListener() {

        @Override
        public void onPaymentInputInformationError(PaymentControlManager.FieldType fieldType) {

        }

        @Override
        public void onTotalPaymentPriceChanged() {
            PaymentTotalPriceDetailView.this.displayValue();
        }

        @Override
        public void onRequiredInputCheck() {

        }
    };

    /**
     * Reads the manager's current prices on every call, so repeated calls simply redraw; a null
     * price leaves the previous text in place.
     */
    private void displayValue() {

        PaymentPrice price = PaymentControlManager.getInstance().getPaymentPrice();

        if (price == null) return;

        Point point = PaymentControlManager.getInstance().getPaymentPoint();

        // With no point selected, userPoint stays 0, so the whole discount sum is shown as coupon
        // discount; with discount 3000 and 1000 points, coupon shows 2000 and point shows 1000.
        int userPoint = 0;
        if(point != null){
            userPoint = point.getPrice().getIntegerPrice();
        }

        int totalGoodsPrice = price.getSumOfGoods().getIntegerPrice();

        //할인 합계에서 포인트 할인을 제외한 값을 쿠폰 할인으로 표시
        int totalCouponDiscount = price.getSumOfDiscount().getIntegerPrice() - userPoint;

        int totalShipmentFee = price.getSumOfShipmentFee().getIntegerPrice();
        int totalPayment = price.getSum().getIntegerPrice();

        //적립금
        int reservedPoint = price.getSumOfReservedPoint();

        // Each view is null-checked because a failed init leaves the fields null; all six use the
        // same price pattern.
        if (this.totalGoodsPriceTextView != null) {
            this.totalGoodsPriceTextView.setText(String.format(this.getResources().getString(R.string.price_comma),
                    totalGoodsPrice));
        }

        if (this.totalCouponDiscountTextView != null) {
            this.totalCouponDiscountTextView.setText(String.format(this.getResources().getString(R.string.price_comma),
                    totalCouponDiscount));
        }

        if (this.totalPointDiscountTextView != null) {
            this.totalPointDiscountTextView.setText(String.format(this.getResources().getString(R.string.price_comma),
                    userPoint));
        }

        if (this.totalShipmentFeeTextView != null) {
            this.totalShipmentFeeTextView.setText(String.format(this.getResources().getString(R.string.price_comma),
                    totalShipmentFee));
        }

        if (this.totalPaymentTextView != null) {
            this.totalPaymentTextView.setText(String.format(this.getResources().getString(R.string.price_comma),
                    totalPayment));
        }

        if (this.totalReservedPointTextView != null) {
            this.totalReservedPointTextView.setText(String.format(this.getResources().getString(R.string.price_comma),
                    reservedPoint));
        }

    }

    /**
     * The item's contents are not read; a non-null item only triggers a redraw from the manager's
     * values.
     */
    @Override
    public void updateData(ListablePaymentTotalPriceDetailView.TotalPriceData data) {

        if (data == null) return;

        this.displayValue();
    }
}
