/*
 * Shows one coupon's name, its end date and a discount label, plus a download button when the
 * coupon can be downloaded. updateBaseData copies the coupon and a CouponEventListener out of
 * MyCouponDetailData. The button's click listener later reads those two fields to report the
 * click. The discount label comes from the coupon's IDiscountMethod (a percentage or a fixed
 * price); when no method is set, a fixed text is chosen by CouponType.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.data.MyCouponDetailData;

import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.commerce.discount.DiscountMethodAsPercentage;
import me.velmevex.library.entity.commerce.discount.DiscountMethodAsPrice;
import me.velmevex.library.entity.commerce.discount.protocol.IDiscountMethod;
import me.velmevex.library.entity.commerce.type.CouponType;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 쿠폰 상세 보기 뷰
 * 
 */
public class MyCouponDetailView extends RelativeLayout implements IBaseHomeView<MyCouponDetailData> {
	/** LOG TAG */
	private static String TAG = "MyCouponDetailView";
	
	/** 쿠폰 */
	private Coupon coupon = null; 
	
	/** 쿠폰 이름 텍스트 뷰 */
	private TextView couponDetailNameTextView = null;
	
	/** 쿠폰 기간 표시 텍스트 */
	private TextView couponPeriodTextView = null;
	
	/** 할인 금액 텍스트 */
	private TextView couponDiscountPriceTextView = null;
	
	/** 쿠폰 다운로드 가능할 경우 화면에 보인다. */
	private View downloadButtonLayout = null;
	
	/** 쿠폰 다운로드 클릭 이벤트 처리를 위한 리스너 */
	private CouponEventListener eventListener = null;
	
	/** 다운로드 버튼 클릭 이벤트 리스너 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		
		// Reports the coupon stored by the latest updateBaseData; before that call, or when no
		// listener was supplied, the tap does nothing.
		@Override
		public void onClick(View v) {
			try {
				if (coupon == null) return;
				
				if (eventListener != null) {
					eventListener.onCouponDownloadClicked(coupon);
				}
			} catch (Exception e) {
				UserLog.e(TAG, "button click error", e);
			}
		}
	};
	
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public MyCouponDetailView(Context context) {
		super(context);
		
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public MyCouponDetailView(Context context, AttributeSet attrs) {
		super (context, attrs);
		
		init();
	}
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MyCouponDetailView(Context context, AttributeSet attrs, int defStyle)  {
		super (context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * 초기화 함수
	 */
	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.my_coupon_detail_view, this);
			
			couponDiscountPriceTextView = (TextView) view.findViewById(R.id.coupon_discount_price_text);
			couponDetailNameTextView = (TextView) view.findViewById(R.id.coupon_detail_name_text);
			couponPeriodTextView = (TextView) view.findViewById(R.id.coupon_period_text);
			downloadButtonLayout = view.findViewById(R.id.download_coupon_button_layout);
			// Only the button layout reacts to taps; the rest of the row is not clickable.
			downloadButtonLayout.setOnClickListener(buttonClickListener);
		} catch (Exception e) {
			UserLog.e(TAG, "inflate error !!", e);
		}
	}
	
	@Override
	public void updateBaseData(MyCouponDetailData baseData) {
		if (baseData == null) return;
		
		try {
			// Stored before any text is set, so a tap still reports this coupon even if building
			// the labels throws further down.
			coupon = baseData.getCoupon();
			eventListener = baseData.getEventListener();
			// GONE removes the button's space, so the row collapses when the coupon cannot be
			// downloaded.
			if (baseData.isDownloadable()) {
				downloadButtonLayout.setVisibility(VISIBLE);
			} else {
				downloadButtonLayout.setVisibility(View.GONE);
			}
			couponDetailNameTextView.setText(coupon.getTitle());
			couponPeriodTextView.setText(getPeriodTimeString(coupon.getPeriod()));
			
			IDiscountMethod discountMethod = coupon.getDiscountMethod();
			
			// Stays null when no branch matches, e.g. no discount method and a CouponType outside
			// the five listed; setText(null) then leaves the label empty.
			String couponDiscountPrice = null;
			// With no discount method the label names the coupon's kind instead of an amount.
			if (discountMethod == null) {
				CouponType couponType = coupon.getCouponType();
				if (CouponType.cart.equals(couponType)) { //장바구니 쿠폰
					couponDiscountPrice = getResources().getString(R.string.cart_coupon_text);
				} else if (CouponType.cart_single.equals(couponType)) { // 장바구니 개별 쿠폰
					couponDiscountPrice = getResources().getString(R.string.cart_single_coupon_text);
				} else if (CouponType.product.equals(couponType)) { // 단품 쿠폰
					couponDiscountPrice = getResources().getString(R.string.product_coupon_text);
				} else if (CouponType.free_shipment_fee.equals(couponType)) { // 무료 배송비 쿠폰
					couponDiscountPrice = getResources().getString(R.string.free_shipment_fee_coupon_text);
				} else if (CouponType.additional_coupon.equals(couponType)) { // 추가할인 쿠폰
					couponDiscountPrice = getResources().getString(R.string.additional_coupon_coupon_text);
				}
			} else if (discountMethod instanceof DiscountMethodAsPercentage) { // 할인방법이 퍼센트(%)인 경우
				// A missing rate is shown as 0, and intValue drops any fractional part of the
				// rate.
				int rateOfSale = 0;
				
				if (((DiscountMethodAsPercentage) discountMethod).getRateOfSale() != null) {
					rateOfSale = ((DiscountMethodAsPercentage) discountMethod).getRateOfSale().intValue();
				}
				
				// The label is the percent-formatted rate, a space, then the discount word; a rate
				// of 10 is passed to percent_number_text as the int 10.
				couponDiscountPrice = String.format(getResources().getString(R.string.percent_number_text), rateOfSale) + " " + getResources().getString(R.string.discount_text);
			} else if (discountMethod instanceof DiscountMethodAsPrice) { // 할인방법이 금액인 경우
				Price discountedPrice = ((DiscountMethodAsPrice) discountMethod).getDiscountPrice();
				int discountPrice = 0;
				
				if (discountedPrice != null) {
					// A missing Price is shown as 0; otherwise its integer price is used.
					discountPrice = discountedPrice.getIntegerPrice().intValue();
				}
				
				// The label is the comma-formatted amount, the currency word directly after it, a
				// space and the discount word; e.g. 5000 goes into price_comma before won_text is
				// appended.
				couponDiscountPrice = String.format(getResources().getString(R.string.price_comma), discountPrice) + getResources().getString(R.string.won_text) + " " + getResources().getString(R.string.discount_text);
			}
			
			couponDiscountPriceTextView.setText(couponDiscountPrice);
		} catch (Exception e) {
			UserLog.e(TAG, "update base data error", e);
		}
	}
	
	/**
	 * 기간을 나타내는 문자열을 추출하는 함수
	 * 
	 * @param period
	 * 
	 * @return
	 */
	private String getPeriodTimeString(Period period) {
		// Only the period's end date is shown, formatted by UtilityClass.getDateStringByCreateAt
		// and followed by a space and wait_deposit_end_text; the start of the period is never
		// used.
		String toString = UtilityClass.getDateStringByCreateAt(period.getTo());
		toString = toString + " " + getResources().getString(R.string.wait_deposit_end_text);
		
		return toString;
	}

	/**
	 * The view shows no remote images, so the image manager is ignored.
	 */
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// DO NOTHING
	}
	
	/**
	 * 쿠폰 다운로드 클릭 이벤트를 위한 인터페이스
	 */
	public interface CouponEventListener {
		
		/**
		 * 쿠폰 다운로드 클릭
		 * 
		 * @param coupon
		 */
		void onCouponDownloadClicked(Coupon coupon);
	}
}
