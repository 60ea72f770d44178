/*
 * Adds the cart total-price section, a price row followed by a spacer, only when the given Cart
 * has at least one composite goods entry. getIndexOfItemInView gives the price row slot 0 of 1,
 * and getView builds a CartTotalPriceView for it from the context alone.
 */
package com.ui.monyapp.commerce.view.listable;

import android.content.Context;
import android.view.View;

import com.ui.monyapp.commerce.view.CartTotalPriceView;

import java.util.List;

import me.velmevex.library.entity.commerce.Cart;
import me.velmevex.library.entity.commerce.CompositeGoods;
import me.velmevex.unpalibrary.datalistable.data.SectionSpaceData;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;
import me.velmevex.unpalibrary.implement.UserLog;

public class ListableTotalPriceDetailView extends ListableBaseView {
	
	private static final String TAG = "ListableTotalPriceDetailView";
	
	@Override
	protected List<?> getData(Object object) {
		// The null check adds nothing beyond instanceof, which is already false for null.
		if (object != null && object instanceof Cart) {
			List<CompositeGoods> compositeGoodsList = ((Cart) object).getCompositeGoods();
			
			// 구매 가능 상품이 없는 경우 가격 정보를 표시하지 않아요~
			if (compositeGoodsList != null && compositeGoodsList.size() > 0) {
				this.list.add(new CartTotalPriceData());
				// The spacer follows the price row and has no slot of its own here.
				this.list.add(new SectionSpaceData());
			}
		}
		return this.list;
	}

	@Override
	public int getIndexOfItemInView(Object object) {
		if (object instanceof CartTotalPriceData) {
			return 0;
		} else {
			return -1;
		}
	}

	@Override
	public View getView(Object object, Context context) {
		try {
			if (object instanceof CartTotalPriceData) {
				return new CartTotalPriceView(context);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "listable cart total price detail get view error", e);
		}
		return null;
	}

	@Override
	public int getSizeOfContainView() {
		return 1;
	}
	
	public static class CartTotalPriceData extends ListableBaseData {
		public CartTotalPriceData() {}
	}
	
}
