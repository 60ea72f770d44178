/*
 * Builds the goods-detail section shown on exchange, return and cancel screens: a spacer, a
 * date/title row, a divider line and the goods row. As a side effect, getData stores the order
 * number and order goods in the PartCancelDataControlManager singleton, so other code can read
 * that shared state once this section has been built. getIndexOfItemInView assigns view slots only
 * to the title and goods rows, and getView builds GoodsOrderDateView or
 * GoodsOrderDetailContentView for them.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.commerce.payment.PartCancelDataControlManager;
import com.ui.monyapp.commerce.view.GoodsOrderDateView;
import com.ui.monyapp.commerce.view.GoodsOrderDetailContentView;

import java.util.List;

import me.velmevex.unpalibrary.datalistable.data.SectionSingleLineData;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * @summary 교환/반품/취소 경우 구조화된 상품 디테일 View
 */
public class ListableSingleGoodsView extends ListableBaseView{
	private static final String TAG = "ListableSingleGoodsView";
	@Override
	protected List<?> getData(Object object) {
		try {
			if (object instanceof OrderGoodsWithExtraData) {
				// 1. 타이틀 Data 생성
				
				String orderNum = ((OrderGoodsWithExtraData)object).getOrderNum();
				// The manager is filled before any row is added, so the shared order state is set
				// even if a later step throws.
				PartCancelDataControlManager.getInstance().setOrderNum(orderNum);
				PartCancelDataControlManager.getInstance().setOrderGoods(((OrderGoodsWithExtraData)object).getOrderGoods());
				// The list order here is the display order: spacer, title, divider, goods.
				this.list.add(new SectionSpaceData());//첫 영역 위 간격
				
				ListableGoodsOrderAllCancelTopData titleData = new ListableGoodsOrderAllCancelTopData();
				this.list.add(titleData);
				
				// topBarline
				this.list.add(new SectionSingleLineData());
				
				// 2. 상품 정보
				OrderGoodsWithTypeData orderGoodsWithType = new OrderGoodsWithTypeData();
				orderGoodsWithType.setOrderGoods(((OrderGoodsWithExtraData)object).getOrderGoods());
				// The goods are wrapped with the order type so the row is recognised as an
				// OrderGoodsWithTypeData item.
				orderGoodsWithType.setOrderType(OrderGoodsWithTypeData.OrderType.order);
				this.list.add(orderGoodsWithType);
			}
		} catch (Exception e) {
			// A failure part way through leaves the rows added so far in the list and the manager
			// values already set.
			UserLog.e(TAG, "get orderGoods list error", e);
		}
		return this.list;
	}

	@Override
	public int getIndexOfItemInView(Object object) {
		// The spacer and divider items get -1 here because only the title and goods rows have
		// slots, 0 and 1 out of the 2 from getSizeOfContainView.
		if (object instanceof ListableGoodsOrderAllCancelTopData) {
			return 0;
		}else if (object instanceof OrderGoodsWithTypeData) {// 상품 정보
			return 1;
		}else {
			return -1;
		}
	}

	@Override
	public View getView(Object object, Context context) {
		try {
			if (object instanceof ListableGoodsOrderAllCancelTopData) {
				GoodsOrderDateView titleView = new GoodsOrderDateView(context);
				// Puts the date view into its detailed-page mode for this screen.
				titleView.isDetailedPage(true);
				return titleView;
			} else if (object instanceof OrderGoodsWithTypeData) {
				GoodsOrderDetailContentView goodsOrderDetailContentView = new GoodsOrderDetailContentView(context);
				// The content view gets the image helper held by the base class; neither view here
				// receives the data object itself.
				goodsOrderDetailContentView.setRecycledImageUtils(this.mRecycledUtils.get());
			
				return goodsOrderDetailContentView;
			}
		} catch (Exception e) {
			UserLog.e(TAG, "get view error !!", e);
		}
		return null;
	}

	@Override
	public int getSizeOfContainView() {
		return 2;
	}
	
	/**
	 * Empty marker that only selects the title branch.
	 */
	public static class ListableGoodsOrderAllCancelTopData extends ListableBaseData {
		public ListableGoodsOrderAllCancelTopData(){}
	}
	
}
