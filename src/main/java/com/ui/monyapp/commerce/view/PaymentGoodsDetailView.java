/*
 * Shows one goods row of the payment summary by handing the goods and its actual shipment fee to
 * an embedded GoodsSimpleInfoView, which is inflated from the payment_goods_detail_view layout.
 * The image recycling helper given through setRecycledImageUtils is held weakly and passed to that
 * child on every updateData, so it has to be set before data arrives.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.view.listable.ListablePaymentGoodsDetailView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class PaymentGoodsDetailView extends RelativeLayout implements IItemView<ListablePaymentGoodsDetailView.PaymentGoodsDetailData>, IRecycleUtilsSetter {
	//=================================================================================================
	private static final String TAG = "PaymentGoodsDetailView";
	
	private RelativeLayout rootView = null;
	private GoodsSimpleInfoView goodsSimpleInfoView = null;
	
	/**
	 * Held weakly so this row does not keep the helper alive; get() returns null once the helper
	 * has been collected.
	 */
	private WeakReference<IRecycleUtils> recycledUtils = null;
	//=================================================================================================
	private AbstractGoods goodsData = null;
	//=================================================================================================
	public PaymentGoodsDetailView(Context context) {
		super(context);
		this.init();
	}
	
	public PaymentGoodsDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();

	}

	public PaymentGoodsDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}

	//=================================================================================================
	private void init() {
		try {
			// Inflating with this as parent attaches the layout's children to this view, and the
			// returned root is this view itself.
			this.rootView = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.payment_goods_detail_view, this);
			this.goodsSimpleInfoView = (GoodsSimpleInfoView) this.rootView.findViewById(R.id.goods_simple_info_view);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	//=================================================================================================
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
		this.recycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
	}

	//=================================================================================================
	// Implements
	//=================================================================================================	
	@Override
	public void updateData(ListablePaymentGoodsDetailView.PaymentGoodsDetailData data) {
		// Null item data leaves the previous content on screen.
		if(data == null) return;
		
		try {
			this.goodsData = data.getAbstractGoods();
			int actualShipmentFee = data.getActualShipmentFee();
			
			// If setRecycledImageUtils was never called, recycledUtils is null here; the exception
			// is caught below and the row stays unchanged.
			this.goodsSimpleInfoView.setRecycledImageUtils(this.recycledUtils.get());
			// The shipment fee comes from the item data, not from the goods object.
			this.goodsSimpleInfoView.updateGoodsData(this.goodsData, actualShipmentFee, true);
		} catch (Exception e) {
			UserLog.e(TAG, "update data error", e);
		}
	}
	//=================================================================================================
}
