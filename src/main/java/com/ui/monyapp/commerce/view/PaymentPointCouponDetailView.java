/*
 * Shows the user's point balance, point limits and a dropdown of usable coupons for a payment, and
 * pushes the user's point and coupon choices into the shared PaymentControlManager singleton. init
 * inflates the layout, leaves the point input, point button and coupon spinner disabled, and wires
 * the two checkboxes, the button and the spinner to listeners. Checking a box enables its controls
 * and forwards the current choice to the manager; unchecking clears the controls and the manager's
 * value. updateData fills the labels and rebuilds the spinner from the manager's coupon list, with
 * a fixed first entry so that spinner position N maps to coupon index N-1. When the manager
 * reports a recalculated total, the point field is overwritten with the point amount the manager
 * holds.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListablePaymentPointCouponDetailView;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.util.List;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.Point;
import me.velmevex.library.entity.commerce.point.PointInfo;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

// 포인트와 쿠폰 정보 아이템 뷰
public class PaymentPointCouponDetailView extends RelativeLayout implements IItemView<ListablePaymentPointCouponDetailView.PointCouponData> {
    private static final String TAG = "PaymentPointCouponDetailView";

    private EditText usePointEditText = null;               // 사용할 포인트 입력 부분
    private TextView userPointTextView = null;              // 사용자가 가지고 있는 포인트
    private TextView usablePointTextView = null;            // 결제 가능한 포인트
    private TextView minMaxusablePointTextView = null;      // 포인트 사용가능 최소, 최대 값 표시 부분
    private TextView pointUnitTextView = null;              // 포인트 사용단위 표시 부분
    /**
     * Position 0 always holds the "select coupon" entry added in updateData, and every later
     * position is one coupon from the manager's list in the same order.
     */
    private ArrayAdapter<String> couponAdapter = null;      // 사용가능한 쿠폰 리스트 데이터 어댑터
    private Spinner availableCouponSpinner = null;          // 사용가능한 쿠폰 표시 스피너
    private TextView usePointButton = null;                 // 포인트 사용버튼
    private CheckBox usePointCheckBox = null;               // 포인트 사용 체크박스
    private CheckBox useCouponCheckBox = null;              // 쿠폰 사용 체크박스

    /**
     * Every constructor ends in init, so the layout and listeners are set up however the view is
     * created.
     */
    public PaymentPointCouponDetailView(Context context) {
        super(context);

        init();
    }

    public PaymentPointCouponDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PaymentPointCouponDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    // 초기화
    private void init() {
        try {
            // Inflating with this as the root attaches the layout's children to this view and
            // returns this view, which is why the cast to RelativeLayout holds.
            RelativeLayout rootLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.payment_point_coupon_detail_view, this);

            usePointCheckBox = (CheckBox) rootLayout.findViewById(R.id.using_point_checkbox);
            userPointTextView = (TextView) rootLayout.findViewById(R.id.unpa_point);
            usablePointTextView = (TextView) rootLayout.findViewById(R.id.usable_unpa_point);
            minMaxusablePointTextView = (TextView) rootLayout.findViewById(R.id.point_coupon_help_text_2);
            pointUnitTextView = (TextView) rootLayout.findViewById(R.id.point_coupon_help_text_3);
            usePointButton = (TextView) rootLayout.findViewById(R.id.using_unpa_point_button);
            usePointEditText = (EditText) rootLayout.findViewById(R.id.using_unpa_point_edit_text);
            // Sets 12 dp of horizontal padding and none vertically, converted to pixels by
            // SizeUtilClass.
            int padding = SizeUtilClass.getInstance().getDp(12);
            usePointEditText.setPadding(padding, 0, padding, 0);

            useCouponCheckBox = (CheckBox) rootLayout.findViewById(R.id.using_coupon_checkbox);
            availableCouponSpinner = (Spinner) rootLayout.findViewById(R.id.using_coupon_spinner);
            couponAdapter = new ArrayAdapter<String>(getContext(), R.layout.goods_spinner_view);
            availableCouponSpinner.setAdapter(couponAdapter);
            availableCouponSpinner.setOnItemSelectedListener(couponItemSelectedListener);

            // 모두 사용안함 상태로 설정
            usePointEditText.setEnabled(false);
            // The point input, point button and spinner start disabled; only the checkbox listener
            // enables them again.
            usePointButton.setEnabled(false);
            availableCouponSpinner.setEnabled(false);
            usePointCheckBox.setOnCheckedChangeListener(checkboxChangeListener);
            useCouponCheckBox.setOnCheckedChangeListener(checkboxChangeListener);

            // 포인트 사용 클릭
            usePointButton.setOnClickListener(usingPointClickListener);

            // Registers this view with the manager so onTotalPaymentPriceChanged below can refresh
            // the point field after every recalculation.
            PaymentControlManager.getInstance().addEventListener(this, paymentEventListener);
        }
        catch (Exception e) {
            // If inflation or a lookup fails, the view is left partly set up; the later methods
            // null-check most fields for this reason.
            UserLog.e(TAG, "init error !!", e);
        }
    }

    // 사용가능한 쿠폰 중에 선택된 값 설정
    private void setUsingCouponValue(int selectPos) {
        // selectPos is an index into the manager's coupon list, not a spinner position, so callers
        // subtract 1 for the placeholder entry; this only lines up if the list has not changed
        // since updateData filled the adapter.
        Coupon coupon = PaymentControlManager.getInstance().getPaymentAvailableCoupons().get(selectPos);
        PaymentControlManager.getInstance().setUsingCoupon(coupon);
    }

    // 쿠폰 사용 여부 설정
    private void useUnpaCoupon(boolean check) {
        if (availableCouponSpinner == null) {
            return;
        }

        if (check) {
            availableCouponSpinner.setEnabled(true);
            int selectPos = availableCouponSpinner.getSelectedItemPosition();

            // Position 0 is the placeholder, and AdapterView reports -1 when nothing is selected,
            // so both cases clear the coupon; spinner position 3, for example, becomes coupon
            // index 2.
            if (selectPos <= 0) {
                // 선택되지 않은 상태이므로 null 로 설정
                PaymentControlManager.getInstance().setUsingCoupon(null);
            }
            else {
                // 쿠폰이 선택되어 있다.
                setUsingCouponValue(selectPos - 1);
            }
        }
        else {
            availableCouponSpinner.setEnabled(false);
            // Returning to the placeholder means checking the box again starts with no coupon
            // chosen.
            availableCouponSpinner.setSelection(0);     // 초기상태로
            PaymentControlManager.getInstance().setUsingCoupon(null);
        }
    }

    // 포인트 사용 여부 설정
    private void useUnpaPoint(boolean check) {
        if (check) {
            if (usePointButton != null) {
                usePointButton.setEnabled(true);
            }

            if (usePointEditText != null) {
                usePointEditText.setEnabled(true);
            }

            // The field was emptied when the box was last unchecked, so checking it again normally
            // sends 0 until the user types a value and presses the button.
            setUsingPointValue();       // 설정값 체크
        }
        else {
            if (usePointButton != null) {
                usePointButton.setEnabled(false);
            }

            if (usePointEditText != null) {
                usePointEditText.setText("");
                usePointEditText.setEnabled(false);
            }

            // Unchecking always zeroes the manager's point value, whatever was typed before.
            PaymentControlManager.getInstance().setUsingPointValue(0);
        }
    }

    // 사용할 포인트 값을 컨트롤 매니저에 설정한다.
    private void setUsingPointValue() {
        try {
            if (usePointEditText != null) {
                // 사용할 포인트 가져옴
                String usePointString = usePointEditText.getText().toString();
                int pointValue = 0;

                // Empty text counts as 0 points; text such as "1500" becomes 1500, while text that
                // is not a number or is outside the int range throws, so the catch below logs it
                // and the manager keeps its previous value.
                if (TextUtils.isEmpty(usePointString) == false) {
                    pointValue = Integer.valueOf(usePointString);
                }

                // 결제 쪽 관리한테 설정값 전달
                PaymentControlManager.getInstance().setUsingPointValue(pointValue);
            }
        }
        catch (Exception e) {
            UserLog.e(TAG, "set point data error", e);
        }
    }

    // 사용할 포인트 실제 설정값을 표시한다.
    private void displayUsingPointValue() {
        if (usePointEditText != null) {
            // With no point in the manager, the field keeps whatever the user typed.
            Point usePoint = PaymentControlManager.getInstance().getPaymentPoint();

            if (usePoint == null) {
                return;
            }

            int pointValue = usePoint.getPrice().getIntegerPrice();
            // Writes the manager's figure, not the typed text, so the field shows the amount the
            // manager actually recorded after recalculating.
            usePointEditText.setText(String.format("%d", pointValue));
        }
    }

    // 쿠폰 선택 및 해제 클릭 처리
    private AdapterView.OnItemSelectedListener couponItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The placeholder (or no valid position) hands off to the manager's resetDiscount;
                // any other position picks coupon index position - 1, so position 1 is the first
                // coupon.
                if (position <= 0) {
                    // 사용안함이 선택되었으므로 값을 초기화 한다.
                    PaymentControlManager.getInstance().resetDiscount();
                }
                else {
                    // 쿠폰 사용
                    setUsingCouponValue(position - 1);
                }
            }
            catch (Exception e) {
                // An index the manager's list does not have, for example if the list changed after
                // the adapter was filled, throws and ends here without changing the coupon.
                UserLog.e(TAG, "set coupon data error", e);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    // 포인트, 쿠폰 사용 여부 체크 변경
    private CompoundButton.OnCheckedChangeListener checkboxChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // One listener serves both checkboxes and tells them apart by view id; any other id is
            // ignored.
            switch (buttonView.getId()) {
                case R.id.using_point_checkbox :
                    useUnpaPoint(isChecked);        // 포인트 사용 여부 설정
                    break;
                case R.id.using_coupon_checkbox :
                    useUnpaCoupon(isChecked);       // 쿠폰 사용 여부 설정
                    break;
            }
        }
    };

    // 포인트 사용 버튼 클릭 처리
    private View.OnClickListener usingPointClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Typing alone does not change the payment; the point amount reaches the manager only
            // when this button is pressed or the checkbox is checked.
            setUsingPointValue();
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

        // Runs after point or coupon use changes the total, so the displayed point amount follows
        // the manager's result.
        @Override
        public void onTotalPaymentPriceChanged() {
            // 포인트, 쿠폰 사용으로 최종 결제금액이 재계산 되었으므로 포인트 결제값을 표시한다.
            displayUsingPointValue();
        }
    };

    @Override
    public void updateData(ListablePaymentPointCouponDetailView.PointCouponData paymentCoupon) {
        // The argument's content is never read; all values come from the manager, so a non-null
        // object only triggers the refresh.
        if (paymentCoupon == null) {
            return;
        }

        List<Coupon> couponList = PaymentControlManager.getInstance().getPaymentAvailableCoupons();
        PointInfo pointInfo = PaymentControlManager.getInstance().getPaymentPointInfo();

        int userPoint = 0;
        int usablePoint = 0;
        int minUsablePoint = 0;
        int maxUsablePoint = 0;
        int pointUnit = 0;
        // Each PointInfo getter returns a nullable Integer, so each one is checked before
        // unboxing, and any missing value is shown as 0 instead of throwing.
        if (pointInfo != null) {
            if (pointInfo.getUserPoint() != null) {
                userPoint = pointInfo.getUserPoint();
            }

            if (pointInfo.getUsablePoint() != null) {
                usablePoint = pointInfo.getUsablePoint();
            }

            if (pointInfo.getMinUsablePoint() != null) {
                minUsablePoint = pointInfo.getMinUsablePoint();
            }

            if (pointInfo.getMaxUsablePoint() != null) {
                maxUsablePoint = pointInfo.getMaxUsablePoint();
            }

            if (pointInfo.getPointUnit() != null) {
                pointUnit = pointInfo.getPointUnit();
            }
        }

        // 포인트 정보 업데이트
        if (userPointTextView != null) {
            // Each label formats its int into a string resource; min and max share one help text,
            // so the min value comes first and the max second.
            userPointTextView.setText(String.format(getResources().getString(R.string.point_text_format), userPoint));
        }

        if (usablePointTextView != null) {
            usablePointTextView.setText(String.format(getResources().getString(R.string.point_text_format), usablePoint));
        }

        if (minMaxusablePointTextView != null) {
            minMaxusablePointTextView.setText(String.format(getResources().getString(R.string.point_coupon_help_text_2), minUsablePoint, maxUsablePoint));
        }

        if (pointUnitTextView != null) {
            pointUnitTextView.setText(String.format(getResources().getString(R.string.point_coupon_help_text_3), pointUnit));
        }

        // 사용가능한 쿠폰표시기 업데이트
        couponAdapter.clear();
        // The placeholder must be added before the coupons so that the position-to-index rule
        // holds; coupons [A, B] give entries [placeholder, A, B], and choosing B at position 2
        // selects index 1.
        couponAdapter.add(getResources().getString(R.string.select_use_coupon_text));

        if (couponList != null) {
            for (Coupon coupon : couponList) {
                // Titles are added in list order, matching the indexes setUsingCouponValue reads
                // back.
                couponAdapter.add(coupon.getTitle());
            }
        }

        couponAdapter.notifyDataSetChanged();
    }
}
