/*
 * Shows the signed-in user's level summary: a grade image, a point saving rate, a per-item cart
 * coupon rate and two coupon counts. init inflates the layout and fills every text with a zero
 * placeholder. It then starts an AsyncTask that fetches the level with the stored token. When the
 * task finishes with a non-null Level, setMyLevelView replaces the placeholders on the UI thread.
 * Any failure leaves the zeros in place. Because the fetch starts from init, every new instance,
 * including one inflated from XML, issues its own request.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.view.RecyclingImageView;

import me.velmevex.library.commerce.level.entity.Level;
import me.velmevex.library.commerce.level.manager.LevelManager;
import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 쿠폰 관련 요약 정보를 보여주는 뷰(나의 레벨 정보)
 * 
 */
public class MyCouponSummaryView extends RelativeLayout {
	/** LOG TAG */
	private static final String TAG = "MyCouponSummaryView";
	
	/** 유엔파클래스 이미지 */
	private RecyclingImageView myCommerceGradeImage = null;
	
	/** 적립 금액 비율 텍스트 */
	private TextView reservedPointRateTextView = null;
	
	/** 장바구니 개별 쿠폰 할인율 텍스트 */
	private TextView discountCouponRateTextView = null;
	
	/** 장바구니 쿠폰 갯수 텍스트 */
	private TextView discountCouponCountTextView = null;
	
	/** 무배 쿠폰 갯수 텍스트 */
	private TextView cartCouponCountTextView = null;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public MyCouponSummaryView(Context context) {
		super(context);
		
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public MyCouponSummaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public MyCouponSummaryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * 초기화 함수
	 */
	private void init() {
		try {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.my_coupon_summary_view, this);
			
			myCommerceGradeImage = (RecyclingImageView) view.findViewById(R.id.my_commerce_grade_image);
			reservedPointRateTextView = (TextView) view.findViewById(R.id.reserved_point_rate_text);
			discountCouponRateTextView = (TextView) view.findViewById(R.id.discount_coupon_rate_text);
			discountCouponCountTextView = (TextView) view.findViewById(R.id.discount_coupon_count_text);
			cartCouponCountTextView = (TextView) view.findViewById(R.id.cart_coupon_count_text);
			
			// Placeholders use the same format strings as setMyLevelView, so when real data
			// arrives only the numbers change.
			reservedPointRateTextView.setText(String.format(getResources().getString(R.string.percent_float_number_text), 0f));
			discountCouponRateTextView.setText(String.format(getResources().getString(R.string.percent_number_text), 0));
			discountCouponCountTextView.setText(String.format(getResources().getString(R.string.coupon_count_text), 0));
			cartCouponCountTextView.setText(String.format(getResources().getString(R.string.count_text_2), 0));
			
			// Runs at the end of init, after every view has been looked up, so the result always
			// has its views ready.
			requestMyCouponData();
		} catch (Exception e) {
			UserLog.e(TAG, "inflate error !!", e);
		}
	}
	
	/**
	 * 나의 레벨 정보를 가져오기위해 요청하는 함수
	 */
	private void requestMyCouponData() {
		try	{
			// doInBackground runs off the UI thread, and onPostExecute runs back on it, where
			// touching the views is allowed.
			new AsyncTask<Void, Void, Level>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Level doInBackground(Void... params) {
					try {
						//Get Token
						Token token = BasicDataManager.getInstance().getToken();
						// The network call uses the token from BasicDataManager; a null result is
						// only logged and is returned like a success.
						Level myLevel = LevelManager.getInstance().getMyLevel(token);
						if (myLevel != null) {
							UserLog.d(TAG, "get my level success!!");
						} else {
							UserLog.d(TAG, "get my level fail!!");
						}
						
						return myLevel;
					} catch (NetworkErrorException e) {
						UserLog.w(TAG, "network error exception", e);
					} catch (ValidateTokenException e) {
						UserLog.e(TAG, "validate token exception", e);
					} catch (NotFoundException e) {
						UserLog.e(TAG, "not found exception", e);
					} catch (Exception e) {
						UserLog.e(TAG, "on post execute error !!", e);
					}
					
					return null;
				}

				@Override
				protected void onPostExecute(Level level) {
					super.onPostExecute(level);
					
					// A null level, from failure or absence, keeps the placeholders;
					// setMyLevelView also rejects null itself.
					if (level != null) {
						setMyLevelView(level);
					}
				}
			}.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "request my coupon data error", e);
		}
	}
	
	/**
	 * 나의 레벨 정보를 화면에 보여주기 위한 함수
	 * 
	 * @param myLevel
	 */
	private void setMyLevelView(Level myLevel) {
		if (myLevel == null) return;
		
		try {
			// A level type matches only when it equals a level's resource string lowercased; an
			// unmatched type leaves the grade image unchanged.
			if (myLevel.getLevelType().equals(getResources().getString(R.string.unpa_orange_level).toLowerCase())) {
				myCommerceGradeImage.setImageResource(R.drawable.class_orange);
			} else if (myLevel.getLevelType().equals(getResources().getString(R.string.unpa_coral_level).toLowerCase())) {
				myCommerceGradeImage.setImageResource(R.drawable.class_coral);
			} else if (myLevel.getLevelType().equals(getResources().getString(R.string.unpa_pink_level).toLowerCase())) {
				myCommerceGradeImage.setImageResource(R.drawable.class_pink);
			} else if (myLevel.getLevelType().equals(getResources().getString(R.string.unpa_red_level).toLowerCase())) {
				myCommerceGradeImage.setImageResource(R.drawable.class_red);
			} else if (myLevel.getLevelType().equals(getResources().getString(R.string.unpa_black_level).toLowerCase())) {
				myCommerceGradeImage.setImageResource(R.drawable.class_black);
			}
			
			// Missing numbers become 0, so every format below gets a value; the saving rate keeps
			// its fraction as a float, while intValue truncates the other three.
			float savingPointRate = myLevel.getSavingPointRate() != null ? myLevel.getSavingPointRate().floatValue() : 0f;
			int rateOfSingleCartCoupon = myLevel.getRateOfSingleCartCoupon() != null ? myLevel.getRateOfSingleCartCoupon().intValue() : 0;
			int numOfSingleCartCoupon = myLevel.getNumOfSingleCartCoupon() != null ? myLevel.getNumOfSingleCartCoupon().intValue() : 0;
			int numOfShipmentCoupon = myLevel.getNumOfShipmentCoupon() != null ? myLevel.getNumOfShipmentCoupon().intValue() : 0;
			
			// Same formats and order as the placeholders set in init.
			reservedPointRateTextView.setText(String.format(getResources().getString(R.string.percent_float_number_text), savingPointRate));
			discountCouponRateTextView.setText(String.format(getResources().getString(R.string.percent_number_text), rateOfSingleCartCoupon));
			discountCouponCountTextView.setText(String.format(getResources().getString(R.string.coupon_count_text), numOfSingleCartCoupon));
			cartCouponCountTextView.setText(String.format(getResources().getString(R.string.count_text_2), numOfShipmentCoupon));
		} catch (Exception e) {
			UserLog.e(TAG, "set my level view error", e);
		}
	}
}
