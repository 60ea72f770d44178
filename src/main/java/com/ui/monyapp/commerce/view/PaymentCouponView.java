package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListablePaymentPointCouponDetailView;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 지불정보 포인트 쿠폰뷰
 */
public class PaymentCouponView extends AbstractPaymentCouponView implements IItemView<ListablePaymentPointCouponDetailView.CouponData> {

    /**
     * Log Tag
     */
    private static final String TAG = "PaymentCouponView";

    /**
     * 지불 이벤트 리스너
     */
    private PaymentControlManager.EventListener paymentEventListener = new PaymentControlManager.EventListener() {
        @Override
        public void onPaymentInputInformationError(PaymentControlManager.FieldType type) {

        }

        @Override
        public void onRequiredInputCheck() {

        }

        // The selected coupon and the available coupons are read again from the manager. The call
        // is not inside a try, so exceptions reach the manager.
        @Override
        public void onTotalPaymentPriceChanged() {
            // 금액이 변경 될 경우에는 쿠폰 데이터를 새로 고침 한다.
            refreshViewData();
        }
    };

    /**
     * Default Constructor
     * @param context
     */
    public PaymentCouponView(Context context) {
        super(context);
        init();
    }

    /**
     * Default Constructor
     * @param context
     * @param attrs
     */
    public PaymentCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Default Constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    public PaymentCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 초기화
     */
    private void init() {
        // The listener is registered while the view is in the window. Only a price change or
        // updateData redraws it.
        try {
            // 지불 컨트롤 매니저 리스너 추가
            PaymentControlManager.getInstance().addEventListener(this, paymentEventListener);

        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * View 데이터 새로고침
     */
    private void refreshViewData() {
        // 설정 된 쿠폰 데이터를 가져온다.
        final Coupon selectedCoupon = PaymentControlManager.getInstance().getPaymentUseCoupon();

        // 화면에 표시하기 위해 갱신
        updateCouponViewData(selectedCoupon, PaymentControlManager.getInstance().getPaymentAvailableCoupons(), false, null);
    }

    /**
     * The selection lives only in the manager. The next refresh reads it back from there.
     */
    @Override
    protected void selectedCoupon(Coupon couponInfo) {
        // 매니저를 통해 리스트 정보에 해당되는 값을 세팅한다.
        PaymentControlManager.getInstance().setUsingCoupon(couponInfo);
    }

    @Override
    protected int getDefaultTitleStringResource() {
        // Unlike the composite goods coupon view, no price is passed to the base view, only null.
        return R.string.select_coupon_title_text;
    }

    @Override
    public void updateData(ListablePaymentPointCouponDetailView.CouponData data) {
        // Only null data is rejected. Its contents are never read, because the refresh pulls
        // everything from PaymentControlManager.
        if (data == null) {
            return;
        }

        try {
            // 데이터 갱신
            refreshViewData();

        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }
}
