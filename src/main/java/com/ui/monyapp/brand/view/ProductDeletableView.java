/*
 * Wraps a ProductView together with a delete button and reports taps on that button, with the
 * product last bound, to a ClickOnDeleteButton callback. updateData stores the product here and
 * forwards it to the inner ProductView, and setRecycledImageUtils also forwards to it. Image
 * loading and display therefore happen in ProductView, while this class keeps only what the delete
 * callback needs.
 */
package com.ui.monyapp.brand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Deletable Product View Layout
 * 
 */
public class ProductDeletableView extends RelativeLayout implements IItemView<Product>, IRecycleUtilsSetter {

	private static final String TAG = ProductDeletableView.class.getSimpleName();

	//
	//	[ Core View Components: ProductView, DeleteButton(ImageView) ]
	//
	private ProductView productView = null;
	
	private ImageView deleteView;

	//
	// Call Back Interface: Click On Delete Button
	//
	private ClickOnDeleteButton clickOnDeleteButton = null;

	//
	// Enclosing Product Data
	//
	private Product productData = null;

	public ProductDeletableView(Context context) {
		super(context);
		init();
	}

	public ProductDeletableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ProductDeletableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	//
	// Initializing Method
	//
	private void init() {
		try {

			final LayoutInflater inflater	= LayoutInflater.from(getContext());
			View rootView					= inflater.inflate(R.layout.product_deletable_view_layout, this);

			//
			// [ 1 ] Finding ProductView
			//
			productView			= (ProductView) rootView.findViewById(R.id.product_view);

			//
			// [ 2 ] Finding DeleteButton, And Set OnClickListener
			//

			deleteView = (ImageView) rootView.findViewById(R.id.product_delete_button_view);
			deleteView.setOnClickListener(deleteButtonClickListener);

		} catch (Exception e) {
			DLog.e(TAG, " init", e);
		}
	}

	public ClickOnDeleteButton getClickOnDeleteButton() {
		return clickOnDeleteButton;
	}

	public void setClickOnDeleteButton(ClickOnDeleteButton clickOnDeleteButton) {
		this.clickOnDeleteButton = clickOnDeleteButton;
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils utils) {

		try {
			productView.setRecycledImageUtils(utils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	/**
	 * Hiding uses INVISIBLE rather than GONE, so the button's space stays in the layout whichever
	 * way it is toggled; the null check covers a failed init.
	 */
	public void setDeleteButtonEnable(boolean enable) {

		try {
			if(deleteView != null) {
				deleteView.setVisibility((enable== true) ? View.VISIBLE : View.INVISIBLE);
			}
		} catch (Exception e) {
			DLog.e(TAG, "set delete button enable error", e);
		}
	}

	/**
	 * Update Product Data
	 * 
	 * @param productData
	 */
	public void updateData(Product productData) {

		if(productData == null) {
			return;
		}

		try {

			this.productData = productData;
			
			productView.updateData(productData);

		} catch (Exception e) {
			DLog.e(TAG, " updateData()", e);
		}
	}

	//
	// Delete Button Click Listener
	//
	private OnClickListener deleteButtonClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			try {
				
                if(productData == null) {
                    return;
                }
				
				if(clickOnDeleteButton != null) {
					clickOnDeleteButton.onClickOnDeleteButton(productData);
				}

			} catch (Exception e) {
				DLog.e(TAG, "click error", e);
			}
		}
	};

	/**
	 * Delete button click call back interface
	 */
	public interface ClickOnDeleteButton {
		void onClickOnDeleteButton(Product product);
	}
}
