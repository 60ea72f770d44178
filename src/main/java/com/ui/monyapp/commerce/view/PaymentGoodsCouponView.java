/*
 * Shows the coupon picker for one goods item on the payment screen and keeps it in step with
 * PaymentControlManager. updateData stores the goods UUID from its item data and calls
 * refreshViewData. refreshViewData looks that UUID up in the manager's goods list and passes the
 * goods' current coupon, its usable coupons and whether a payment-wide coupon is active to
 * updateCouponViewData. The same refresh runs whenever the manager reports a changed total price,
 * and a coupon picked in the base view is written onto both the goods object and the manager.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListablePaymentGoodsDetailView;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.CartGoods;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

public class PaymentGoodsCouponView extends AbstractPaymentCouponView implements IItemView<ListablePaymentGoodsDetailView.PaymentGoodsCouponData>{
	//=================================================================================================
	private static final String TAG = "PaymentGoodsCouponView";
	
	/**
	 * UUID from the latest item data; refreshViewData matches goods against it, so it must be set
	 * before a refresh can find anything.
	 */
	private String goodsUuid = null;
	/**
	 * Goods resolved from the manager's list; it stays null until a refresh finds a match, and
	 * until then selectedCoupon does nothing.
	 */
	private AbstractGoods goodsData = null;
	//=================================================================================================
	public PaymentGoodsCouponView(Context context) {
		super(context);
		
		this.init();
	}

	public PaymentGoodsCouponView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.init();
	}

	public PaymentGoodsCouponView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.init();
	}

	//=================================================================================================
	private void init() {
		try {
			// This view is passed along with the listener; paymentEventListener is already
			// assigned here because field initializers run before the constructor body calls init.
			PaymentControlManager.getInstance().addEventListener(this, this.paymentEventListener);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	//=================================================================================================
	@Override
	protected int getDefaultTitleStringResource() {
		return R.string.select_coupon_title_text;
	}
	
	@Override
	protected void selectedCoupon(Coupon coupon) {
		// No goods resolved yet, so there is nothing to attach the coupon to.
		if(this.goodsData == null) return;
		
		this.goodsData.setUseCoupon(coupon);
		// The goods object and the manager get the same coupon, and the manager records it under
		// the goods UUID.
		PaymentControlManager.getInstance().setUsingGoodsCoupon(this.goodsData.getUuid(), coupon);
	}

	//=================================================================================================
	private void refreshViewData() {
		List<AbstractGoods> goodsList = PaymentControlManager.getInstance().getGoodsList();
		if(goodsList == null) return;
		
		for(AbstractGoods goods : goodsList) {
			if(goods == null) continue;
			// There is no break, so if several entries share the UUID the last one wins.
			if(goods.getUuid().equals(this.goodsUuid) == false) continue;
			
			this.goodsData = goods;
		}
		if(this.goodsData == null) return;
		
		Coupon useCoupon = this.goodsData.getUseCoupon();
		
		List<Coupon> availableCoupons = null;
		// Only CartGoods carries a list of usable coupons; for any other goods null is passed on.
		if(this.goodsData instanceof CartGoods) {
			availableCoupons = ((CartGoods)this.goodsData).getAvailableCoupons();
		}
		
		// True when a coupon is applied to the whole payment, so the base view can reflect it.
		boolean isUsingPaymentCoupon = PaymentControlManager.getInstance().getPaymentUseCoupon() != null;
		
		this.updateCouponViewData(useCoupon, availableCoupons, isUsingPaymentCoupon, null);
	}
	
	//=================================================================================================
	// Listener
	//=================================================================================================
	private PaymentControlManager.EventListener paymentEventListener = new PaymentControlManager.EventListener() {
		@Override
		public void onTotalPaymentPriceChanged() {
			// Reruns on every total-price change so the shown coupon state follows the manager's
			// current data.
			PaymentGoodsCouponView.this.refreshViewData();
		}
		
		@Override
		public void onRequiredInputCheck() { }
		@Override
		public void onPaymentInputInformationError(PaymentControlManager.FieldType fieldType) { }
	};
	
	//=================================================================================================
	// Implements
	//=================================================================================================
	@Override
	public void updateData(ListablePaymentGoodsDetailView.PaymentGoodsCouponData data) {
		if(data == null) return;
		
		try {
			this.goodsUuid = data.getGoodsUuid();
			// An exception from the lookup or the base view is logged here instead of reaching the
			// caller.
			this.refreshViewData();
		} catch (Exception e) {
			UserLog.e(TAG, "update data error", e);
		}
	}
	//=================================================================================================
}
