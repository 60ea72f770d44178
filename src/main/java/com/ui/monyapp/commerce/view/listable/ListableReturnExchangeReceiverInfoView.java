/*
 * Builds a one-row section for the sender's shipment details during a return or exchange. getData
 * ignores the fields of the passed OrderGoodsWithExtraData and uses it only as a gate, taking the
 * ShipmentInfo held by the ReturnDataControlManager singleton instead. getView then builds a
 * ReturnReceiverInfoView for that row.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;
import com.ui.monyapp.commerce.view.ReturnReceiverInfoView;

import java.util.List;

import me.velmevex.library.entity.commerce.shipment.ShipmentInfo;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * @summary 구조화된 반품/교환 보내는 사람 정보 
 */
public class ListableReturnExchangeReceiverInfoView extends ListableBaseView{
	
	private static final String TAG = "ListableReturnReceiverInfoView";

	
	@Override
	protected List<?> getData(Object object) {
		try {
			if (object instanceof OrderGoodsWithExtraData) {		
				// Whatever the manager holds at this moment is used; if it is null, the null is
				// still added, and getIndexOfItemInView then returns -1 for it.
				me.velmevex.library.entity.commerce.shipment.ShipmentInfo shipmentInfo = ReturnDataControlManager.getInstance().getShipmentInfo();
				this.list.add(shipmentInfo);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "get orderGoods list error", e);
		}
		return this.list;
	}

	@Override
	public int getIndexOfItemInView(Object object) {
		if (object instanceof ShipmentInfo) {
			return 0;
		}else {
			return -1;
		}
	}

	@Override
	public View getView(Object object, Context context) {
		try {
			if (object instanceof ShipmentInfo) {
				// The view is built from the context alone; the ShipmentInfo only selects this
				// branch and is not passed in.
				ReturnReceiverInfoView ReturnReceiverInfoView = new ReturnReceiverInfoView(context);			
				return ReturnReceiverInfoView;
			}
		} catch (Exception e) {
			UserLog.e(TAG, "get view error !!", e);
		}
		return null;
	}

	@Override
	public int getSizeOfContainView() {
		return 1;
	}
		
}
