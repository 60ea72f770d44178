/*
 * Supplies the product detail screen to the shared listable-list base fragment. It picks the
 * layout, the ordered row views and a bottom menu bound to the product, and takes the toolbar
 * title from the product's name.
 */
package com.ui.monyapp.product.fragment;

import android.content.Context;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.article.listableview.ListableIconView;
import com.ui.monyapp.commerce.view.listable.ListableGoodsView;
import com.ui.monyapp.product.listableview.ListableBrandCountView;
import com.ui.monyapp.product.listableview.ListableMiniReviewListView;
import com.ui.monyapp.product.listableview.ListableProductButtonView;
import com.ui.monyapp.product.listableview.ListableProductInfoView;
import com.ui.monyapp.product.listableview.ListableReviewListView;
import com.ui.monyapp.product.view.ProductBottomMenuDetailView;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.datalistable.view.ListableBaseView;

public class ProductListableFragment extends ListableActivityListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setFragmentLayout(R.layout.brand_listable_fragment);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected List<ListableBaseView> getListableViews(Context context, Object data) {
		List<ListableBaseView> result = new ArrayList<>();
		result.add(new ListableProductInfoView());
		result.add(new ListableProductButtonView());
		result.add(new ListableGoodsView());
		result.add(new ListableBrandCountView());
		result.add(new ListableReviewListView());
		result.add(new ListableMiniReviewListView());
		result.add(new ListableIconView());
		
		// Besides the returned list, this replaces the inherited bottomMenuDetailView with a
		// product menu that shares this fragment's image recycling and is filled from the same
		// Product.
		bottomMenuDetailView = new ProductBottomMenuDetailView(context);
		((ProductBottomMenuDetailView) bottomMenuDetailView).setRecycledImageUtils(this);
		((ProductBottomMenuDetailView) bottomMenuDetailView).updateData((Product) data);
		
		return result;
	}
	
	@Override
    public String getTitle(Object data) {
    	// Casts the same data to Product, so the title and the row views must receive one Product
    	// object.
    	return ((Product) data).getName();
    }

	@Override
	protected boolean isToolbarAnimation() {
		return true;
	}

}
