/*
 * Binds Product items into list rows. It creates a ProductView or a RankingProductView depending
 * on a flag and otherwise reuses the recycled row. The host fragment is held weakly and handed to
 * each new row as its image-recycling helper. Subclasses use the same mFragment and
 * productViewClickable fields. A bind failure returns an empty hidden view instead of breaking the
 * list.
 */
package com.ui.monyapp.brand.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.brand.view.ProductView;
import com.ui.monyapp.brand.view.RankingProductView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class SearchProductAdapter extends ArrayAdapter<Product> {

	private static final String TAG = SearchProductAdapter.class.getSimpleName();

	/**
	 * A weak reference so the adapter does not keep the fragment alive. get() can return null once
	 * the fragment is gone, and that null is what new rows then receive.
	 */
	protected WeakReference<IRecycleUtils> mFragment = null;
	protected boolean productViewClickable = true;

	private boolean isRankingProductView = false;
	
	public SearchProductAdapter(IRecycleUtils fragment, Context context, int resource, boolean productViewClickable) {
		super(context, resource);
		
		mFragment = new WeakReference<IRecycleUtils>(fragment);
		this.productViewClickable = productViewClickable;
	}
	
	/**
	 * Takes effect only for rows created afterward. A recycled row of the other class is still
	 * reused as it is.
	 */
	public void setIsRankingProductView(boolean isRankingProductView) {
		this.isRankingProductView = isRankingProductView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			final Product product = getItem(position);
			
			// Clickability and the image helper are applied only when a row view is created. They
			// are not applied again on reuse.
			// A bare View is the placeholder of a failed bind: it is replaced, not reused.
			if (convertView == null || convertView.getClass() == View.class) {
				if(isRankingProductView == false) {
					ProductView productView = new ProductView(getContext());
					
					productView.setClickable(productViewClickable);
					productView.setSelectorViewClickable(productViewClickable);
					
					convertView = productView;
				} else {
					convertView = new RankingProductView(getContext());
				}
				
				((IRecycleUtilsSetter)convertView).setRecycledImageUtils(mFragment.get());
			}
			
			// Ranking rows receive their list position on every bind, not only on creation,
			// because a reused row usually shows a different position.
			if(convertView instanceof RankingProductView) {
				((RankingProductView)convertView).setProductListPosition(position);
			}
			
			// Only rows that implement IItemView receive the product. Both row classes created
			// above are expected to implement it.
			if(convertView instanceof IItemView) {
				((IItemView)convertView).updateData(product);
			}
			
			return convertView;
		} catch (Exception e) {
			DLog.e(TAG, "search product adapter get view error", e);
		}
		
		return StaticUtils.getEmptyGoneView(getContext());
	}
	
}
