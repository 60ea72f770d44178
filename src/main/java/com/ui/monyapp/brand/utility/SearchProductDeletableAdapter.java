/*
 * Binds Product items into ProductDeletableView rows that carry a delete button. Each new row gets
 * the weakly held fragment as its image helper, along with the delete-button listener and the
 * clickable flag. A recycled row keeps the settings it was created with and only has its product
 * replaced, so set the listener before rows are created.
 */
package com.ui.monyapp.brand.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.brand.view.ProductDeletableView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class SearchProductDeletableAdapter extends ArrayAdapter<Product> {

	private static final String TAG = "SearchProductDeletableAdapter";

	private WeakReference<IRecycleUtils> mFragment = null;
	private ProductDeletableView.ClickOnDeleteButton clickOnDeleteButton = null;
	
	private boolean productViewClickable = true;
	
	public SearchProductDeletableAdapter(IRecycleUtils fragment, Context context, int resource, boolean productViewClickable) {
		super(context, resource);
		mFragment = new WeakReference<IRecycleUtils>(fragment);
		this.productViewClickable = productViewClickable;
	}

	public void setClickOnDeleteButton(ProductDeletableView.ClickOnDeleteButton clickOnDeleteButton) {
		this.clickOnDeleteButton = clickOnDeleteButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			final Product product = getItem(position);
			
			// Any convertView that is not a ProductDeletableView, including null or the empty view
			// returned by a failed bind, is replaced by a new row.
			if (!(convertView instanceof ProductDeletableView)) {
				
				ProductDeletableView productView = new ProductDeletableView(getContext());
				productView.setRecycledImageUtils(mFragment.get());
				productView.setClickOnDeleteButton(clickOnDeleteButton);
				productView.setClickable(productViewClickable);
				
				convertView = productView;
			}
			
			((ProductDeletableView)convertView).updateData(product);
			
			return convertView;
		} catch (Exception e) {
			UserLog.e(TAG, "search product deletable adapter get view error", e);
		}
		
		// Returned after any exception so the list still receives a view to lay out.
		return StaticUtils.getEmptyGoneView(getContext());
	}
	
}
