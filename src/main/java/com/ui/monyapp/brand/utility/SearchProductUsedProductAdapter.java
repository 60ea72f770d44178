/*
 * Binds Product items into ProductViewUserRanked rows and styles them together as one card: the
 * first row gets the upper background, the last row the lower one, and the rest the side one. It
 * uses the parent adapter's weak fragment and clickable flag but replaces the parent's getView
 * entirely, so the ranking flag has no effect here.
 */
package com.ui.monyapp.brand.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.brand.view.ProductViewUserRanked;
import com.ui.monyapp.view.card.utils.CardBackgroundUtil;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class SearchProductUsedProductAdapter extends SearchProductAdapter {
    private static final String TAG = SearchProductUsedProductAdapter.class.getSimpleName();

	/**
	 * Passed only to rows created afterward. Recycled rows keep the value they were created with.
	 */
	private boolean isMyPage = false;
	
	public SearchProductUsedProductAdapter(final IRecycleUtils fragment, final Context context, int resource, boolean productViewClickable) {
		super(fragment, context, resource, productViewClickable);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			final Product product = getItem(position);

			// A null view, a view of another class, or the empty view from a failed bind each lead
			// to a new row.
			if (!(convertView instanceof ProductViewUserRanked)) {
				ProductViewUserRanked productViewUserRanked = new ProductViewUserRanked(getContext());

				productViewUserRanked.setClickable(productViewClickable);

				productViewUserRanked.setRecycledImageUtils(mFragment.get());
				productViewUserRanked.setIsMyPage(isMyPage);

				convertView = productViewUserRanked;
			}

			((ProductViewUserRanked)convertView).updateData(product);

			// Position 0 is checked first, so a single-item list gets only the upper background.
			// With 3 items, the rows get upper, side and under. The background is set on every
			// bind because a reused row can move between positions.
			if (position == 0) {
				CardBackgroundUtil.getInstance().setBackgroundUpper(convertView);
			} else if (position == getCount() - 1) {
				CardBackgroundUtil.getInstance().setBackgroundUnder(convertView);
			} else {
				CardBackgroundUtil.getInstance().setBackgroundSide(convertView);
			}

			return convertView;
		} catch (Exception e) {
			UserLog.e(TAG, "get view error", e);
		}

		return StaticUtils.getEmptyGoneView(getContext());
	}

	public void setIsMyPage(boolean isMyPage) {
		this.isMyPage = isMyPage;
	}
}
