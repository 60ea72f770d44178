/*
 * Builds the two-row list section for a return or exchange reason: a title row, then a
 * reason-input row. getData turns an OrderGoodsWithExtraData into two marker objects,
 * getIndexOfItemInView maps each marker to slot 0 or 1 out of the 2 reported by
 * getSizeOfContainView, and getView builds the matching view. The OrderAction given to the
 * constructor is the only state kept; it picks the title text and is handed on to
 * GoodsOrderReturnReasonView.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.view.GoodsOrderDetailTitleView;
import com.ui.monyapp.commerce.view.GoodsOrderReturnReasonView;

import java.util.List;

import me.velmevex.library.entity.commerce.order.OrderAction;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * @summary 구조화된 반품/교환 사유 정보 속성 View
 */
public class ListableReturnExchangeReasonView extends ListableBaseView {

	private static final String TAG = "ListableReturnReasonView";
	/**
	 * Held for the object's life and read by both getData and getView, so the title and the reason
	 * view always follow the same action.
	 */
	private OrderAction action = null;
	
	/**
	 * 
	 * @param orderAction : 사유 타입 (교환/반품)
	 */
	public ListableReturnExchangeReasonView(OrderAction orderAction) {
		this.action = orderAction;
	}	
	@Override
	protected List<?> getData(Object object) {
		try {
			if (object instanceof OrderGoodsWithExtraData) {
				
				ListableGoodsOrderDetailTitleData titleData = new ListableGoodsOrderDetailTitleData();
				// Only return_goods gives the returning title; a null action or any other action
				// falls through to the exchange title.
				if(action != null && OrderAction.return_goods.equals(action)){
					titleData.setTitle(MonyApplication.getThis().getResources().getString(R.string.returning_reason_text));
				}else{
					titleData.setTitle(MonyApplication.getThis().getResources().getString(R.string.exchange_reason_text));
				}
				// Rows are appended to the inherited list in display order: title first, then the
				// reason row.
				this.list.add(titleData);
				
				ListableReturnReasonData returnReasonData = new ListableReturnReasonData();
				this.list.add(returnReasonData);
			}
		} catch (Exception e) {
			// If fetching a string throws, the error is only logged and whatever was already added
			// stays in the returned list.
			UserLog.e(TAG, "get orderGoods list error", e);
		}
		return this.list;
	}

	@Override
	public int getIndexOfItemInView(Object object) {
		// 0 and 1 match the item order from getData and stay below the count of 2 from
		// getSizeOfContainView.
		if (object instanceof ListableGoodsOrderDetailTitleData) {
			return 0;
		}else if (object instanceof ListableReturnReasonData) {
			return 1;
		}else {
			return -1;
		}
	}

	@Override
	public View getView(Object object, Context context) {
		try {
			if (object instanceof ListableGoodsOrderDetailTitleData) {
				GoodsOrderDetailTitleView titleView = new GoodsOrderDetailTitleView(context);
				titleView.setTitle(((ListableGoodsOrderDetailTitleData)object).getTitle());
				return titleView;
			} else if (object instanceof ListableReturnReasonData) {
				// The reason view takes the action directly and no data from the marker object,
				// which only selects this branch.
				GoodsOrderReturnReasonView goodsOrsderReturnReasonView = new GoodsOrderReturnReasonView(context, action);
				return goodsOrsderReturnReasonView;
			}
		} catch (Exception e) {
			UserLog.e(TAG, "get view error !!", e);
		}
		// Reached for unknown objects or when view creation throws.
		return null;
	}

	@Override
	public int getSizeOfContainView() {
		return 2;
	}
	
	/**
	 * Carries nothing but the title text chosen in getData.
	 */
	private static class ListableGoodsOrderDetailTitleData extends ListableBaseData {
		private String title = null;
		public void setTitle(String title) {
			this.title = title;
		}
		public String getTitle() {
			return this.title;
		}
	}
	public static class ListableReturnReasonData {
		public ListableReturnReasonData(){}
	}
}
