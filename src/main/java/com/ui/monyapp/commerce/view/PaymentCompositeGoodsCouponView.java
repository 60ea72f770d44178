package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListablePaymentGoodsDetailView;

import java.util.List;

import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 대표 상품내 CouponView
 */
public class PaymentCompositeGoodsCouponView extends AbstractPaymentCouponView implements IItemView<ListablePaymentGoodsDetailView.PaymentCompositeGoodsCouponData> {

    /**
     * Log Tag
     */
    private static final String TAG = "PaymentCompositeGoodsCouponView";

    /**
     * 대표상품 객체 정보
     */
    private CompositeGoods compositeGoodsData = null;

    /**
     * 상품리스트내 인덱스값
     */
    private int compositeGoodsIndex = -1;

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

        // Called by the manager after any total price change. The call is not inside a try, so
        // exceptions from the refresh reach the manager.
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
    public PaymentCompositeGoodsCouponView(Context context) {
        super(context);
        init();
    }

    /**
     * Default Constructor
     * @param context
     * @param attrs
     */
    public PaymentCompositeGoodsCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Default Constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    public PaymentCompositeGoodsCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 초기화
     */
    private void init() {
        // The view refreshes only on a price change or on updateData. Before either, it shows the
        // base view's defaults.
        try {
            // 지불 컨트롤 매니저 리스너 추가
            PaymentControlManager.getInstance().addEventListener(this, paymentEventListener);

        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    @Override
    protected void selectedCoupon(Coupon couponInfo) {
        // compositeGoodsData is set only by refreshViewData. A selection made before the first
        // refresh is dropped.
        if (compositeGoodsData == null) {
            return;
        }

        // 선택 된 쿠폰을 대표 상품 데이터에 셋팅한다.
        compositeGoodsData.setUseShipmentCoupon(couponInfo);

        // 매니저를 통해 리스트 정보에 해당되는 값을 세팅한다.
        PaymentControlManager.getInstance().setUsingCompositeGoodsCoupon(compositeGoodsIndex, couponInfo);
    }

    /**
     * View 데이터 새로고침
     */
    private void refreshViewData() {
        // 현재 리스트 캐시
        final List<CompositeGoods> list = PaymentControlManager.getInstance().getCompositeGoodsList();
        // A null list keeps the previously shown data. Otherwise, compositeGoodsIndex must be a
        // valid index into the list. It is -1 until updateData sets it.
        if (list == null) {
            return;
        }

        // 대표상품 객체 데이터를 가져온다.
        compositeGoodsData = list.get(compositeGoodsIndex);

        // 설정 된 쿠폰 데이터를 가져온다.
        final Coupon selectedCoupon = compositeGoodsData.getUseShipmentCoupon();

        //  배송비 가져오기
        final Integer pirce = compositeGoodsData.getPaymentPrice().getSumOfShipmentFee().getIntegerPrice();

        // 화면에 표시하기 위해 갱신
        updateCouponViewData(selectedCoupon, compositeGoodsData.getAvailableCoupons(), false, pirce);
    }

    @Override
    protected int getDefaultTitleStringResource() {
        // Titles this coupon slot as a shipment fee coupon, since the price shown is the summed
        // shipment fee.
        return R.string.select_shipment_fee_title_text;
    }

    @Override
    public void updateData(final ListablePaymentGoodsDetailView.PaymentCompositeGoodsCouponData data) {
        // A null item keeps the current index and display.
        if (data == null) {
            return;
        }

        // Exceptions from refreshViewData are logged here, unlike the refresh triggered by a price
        // change.
        try {
            // 상품 리스트 인덱스 데이터를 가져온다.
            compositeGoodsIndex = data.getCompositeGoodsListIndex();

            // 데이터 갱신
            refreshViewData();

        } catch (Exception e) {
            UserLog.e(TAG, "update data error", e);
        }
    }
}
