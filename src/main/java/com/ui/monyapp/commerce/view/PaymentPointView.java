/*
 * Shows a one-line summary of point use on the payment screen and opens the point selection screen
 * when tapped. init inflates the layout, sets the click handler and registers with
 * PaymentControlManager. updatePointViewData reads the manager's chosen point and point info to
 * pick one of three texts: the amount in use, points available, or points not usable. Both
 * updateData and the manager's recalculation callback run that same refresh, so the summary always
 * follows the manager rather than the object passed in.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenPointAndCouponShowActivity;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListablePaymentPointCouponDetailView;

import me.velmevex.library.entity.commerce.Point;
import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

// 포인트 사용여부 표시 뷰
public class PaymentPointView extends RelativeLayout implements IItemView<ListablePaymentPointCouponDetailView.PointData> {
    private static final String TAG = "PaymentPointView";

    private TextView couponTitleText = null;
    /**
     * Visible when points are in use or can be used, and holds the amount or availability text.
     */
    private TextView couponDiscountPriceText = null;
    /**
     * Visible only when no usable points exist, and holds the not-usable text.
     */
    private TextView couponNotUsingText = null;

    /**
     * Every constructor ends in init, so the layout and listeners are set up however the view is
     * created.
     */
    public PaymentPointView(Context context) {
        super(context);

        init();
    }

    public PaymentPointView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PaymentPointView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    // 초기화
    private void init() {
        try {
            RelativeLayout rootLayout = (RelativeLayout)LayoutInflater.from(getContext())
                    .inflate(R.layout.payment_goods_coupon_view_layout, this);

            couponTitleText = (TextView) rootLayout.findViewById(R.id.coupon_title_text);
            couponDiscountPriceText = (TextView) rootLayout.findViewById(R.id.coupon_discount_price_text);
            couponNotUsingText = (TextView) rootLayout.findViewById(R.id.coupon_not_using_text);

            // 클릭 이벤트 세팅
            rootLayout.setOnClickListener(rootViewClickListener);

            // 이벤트 추가
            PaymentControlManager.getInstance().addEventListener(this, paymentEventListener);
        }
        catch (Exception e) {
            // On failure the text fields may stay null, and the refresh then throws inside its own
            // catch and only logs.
            UserLog.e(TAG, "init error !!", e);
        }
    }

    // 뷰 정보 갱신
    private void refreshViewData() {
        // Refreshing is currently just the point summary update.
        updatePointViewData();
    }

    // 포인트 정보 표시 업데이트
    private void updatePointViewData() {
        try {
            String title = "";
            String discountText = "";
            boolean isUsingPoint = false;

            Point usingPoint = PaymentControlManager.getInstance().getPaymentPoint();

            // A chosen point above zero takes precedence; for a chosen 3000 points the text is the
            // formatted amount 3000, while a zero or missing point falls through to the
            // availability check.
            if (usingPoint != null && usingPoint.getPrice().getIntegerPrice() > 0) {
                // 선택된 포인트가 있다
                title = getResources().getString(R.string.unpa_point_title_text);
                int pointValue = usingPoint.getPrice().getIntegerPrice();
                discountText = String.format(getResources().getString(R.string.using_point_won_comma), pointValue);
                isUsingPoint = true;
            }
            else {
                PointInfo pointInfo = PaymentControlManager.getInstance().getPaymentPointInfo();

                // A missing PointInfo, a missing usable amount, or an amount of 0 or less all
                // count as not usable; for example usablePoint 0 gives the not-usable text.
                if (pointInfo == null || pointInfo.getUsablePoint() == null || pointInfo.getUsablePoint() <= 0) {
                    // 사용할 수 있는 포인트가 아니다.
                    title = getResources().getString(R.string.unpa_point_title_text);
                    discountText = getResources().getString(R.string.impossible_to_use_point_text);
                }
                else {
                    // 사용 가능한 포인트가 있음
                    title = getResources().getString(R.string.unpa_point_title_text);
                    discountText = getResources().getString(R.string.possible_to_use_point_text);
                    // isUsingPoint picks which text view shows the message, so it is also true
                    // when points are only available and none is chosen yet.
                    isUsingPoint = true;
                }
            }

            // 타이틀 설정
            couponTitleText.setText(title);

            // 포인트 표시정보에 따라 설정
            if (isUsingPoint) {
                // Exactly one of the two text views is visible at a time, and only the visible one
                // gets new text.
                couponDiscountPriceText.setVisibility(View.VISIBLE);
                couponDiscountPriceText.setText(discountText);
                couponNotUsingText.setVisibility(View.GONE);
            }
            else {
                couponDiscountPriceText.setVisibility(View.GONE);
                couponNotUsingText.setVisibility(View.VISIBLE);
                couponNotUsingText.setText(discountText);
            }
        }
        catch (Exception e) {
            UserLog.e(TAG, "update coupon view data error", e);
        }
    }

    // 포인트 정보 선택하도록 창 열기
    private void showPointSelectActivity() {
        try {
            CommandOpenPointAndCouponShowActivity commandOpenPointAndCouponShowActivity =
                    new CommandOpenPointAndCouponShowActivity(getContext(), CommandOpenPointAndCouponShowActivity.Type.USING_POINTS);
            // Point info is passed to the selection screen only when the manager has it.
            PointInfo pointInfo = PaymentControlManager.getInstance().getPaymentPointInfo();

            if (pointInfo != null) {
                commandOpenPointAndCouponShowActivity.setPointInfo(pointInfo);
            }

            // Marks the launch with REQUEST_CODE_USING_POINTS so that its result can be matched to
            // this point selection.
            commandOpenPointAndCouponShowActivity.setRequestCode(UnpaDef.REQUEST_CODE_USING_POINTS);
            commandOpenPointAndCouponShowActivity.execute();
        }
        catch (Exception e) {
            UserLog.e(TAG, "show serviceable coupon error", e);
        }
    }

    // 클릭 처리
    private View.OnClickListener rootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap anywhere on the view opens the point selection screen.
            showPointSelectActivity();
        }
    };

    // 결제 컨트롤 이벤트
    private PaymentControlManager.EventListener paymentEventListener = new PaymentControlManager.EventListener() {

        @Override
        public void onRequiredInputCheck() {

        }

        @Override
        public void onPaymentInputInformationError(PaymentControlManager.FieldType fieldType) {

        }

        // After the manager recalculates the total, the summary is rebuilt from its current point
        // data.
        @Override
        public void onTotalPaymentPriceChanged() {
            // 전체 결제 정보가 재계산되었다.
            refreshViewData();
        }
    };

    @Override
    public void updateData(ListablePaymentPointCouponDetailView.PointData obj) {
        // A null object skips the refresh; otherwise its content is not read and all values come
        // from the manager.
        if (obj == null) {
            return;
        }

        try {
            updatePointViewData();
        }
        catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }
}
