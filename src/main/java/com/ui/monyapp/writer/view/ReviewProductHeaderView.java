/*
 * A header for the review writer that shows either a placeholder or the chosen product, plus an
 * error line unless the rating is positive and isEventReview is set. The product view's delete
 * button opens a confirmation dialog, and only a positive answer reaches onProductDeleteClicked. A
 * tap anywhere on the header calls onHeaderViewClicked. setProductInfo decides which of the three
 * child views is visible, and setRecycledImageUtils passes the image loader on to the product
 * view.
 */
package com.ui.monyapp.writer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.brand.view.ProductDeletableView;

import me.velmevex.library.entity.product.Product;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.utils.DLog;

public class ReviewProductHeaderView extends RelativeLayout implements IRecycleUtilsSetter
{
	private final static String		TAG = "ReviewProductHeaderView";

	public interface EventListener
	{
		void		onProductDeleteClicked();
		void		onHeaderViewClicked();
	}
	
	private View						errorMessageTextView = null;
	private EmptyProductView			emptyProductView = null;
	private ProductDeletableView		selectedProductView = null;
	
	private EventListener				eventListener = null;
	
	public ReviewProductHeaderView(Context context) {
		super(context);
		init(context);
	}

	public ReviewProductHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ReviewProductHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		try
		{
			View rootView = LayoutInflater.from(context).inflate(R.layout.review_product_header_view_layout, this);
			
			errorMessageTextView = rootView.findViewById(R.id.error_message_text_view);
			
			emptyProductView = (EmptyProductView)rootView.findViewById(R.id.empty_product_view);
			selectedProductView = (ProductDeletableView)rootView.findViewById(R.id.selected_product_view);
			selectedProductView.setClickOnDeleteButton(new ProductDeletableView.ClickOnDeleteButton()
			{
				@Override
				public void onClickOnDeleteButton(Product product) 
				{
					// The product passed in is not used here. The dialog and the listener both act
					// on the header's single selected product.
					showArticleDataRemoveDialog();
				}
			});
			
			// Inflating with this as the root returns this view, so the listener covers the whole
			// header rather than a single child.
			rootView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					try
					{
						if(eventListener != null)
						{
							eventListener.onHeaderViewClicked();
						}
					} catch (Exception e)
					{
						DLog.e(TAG, "on click error", e);
					}
				}
			});
			
		} catch (Exception e)
		{
			DLog.e(TAG, "init error !!", e);
		}
	}
	
	private void showArticleDataRemoveDialog()
	{
		try
		{
			new UtilityClass().showAlertDialogWithTitle(getContext().getString(R.string.remove_article_data_title_text), getContext().getString(R.string.remove_article_data_message_text), new UtilityClass.IAlertFunction()
			{
				@Override
				public void positiveFunc()
				{
					try
					{
						if(eventListener != null)
						{
							eventListener.onProductDeleteClicked();
						}
					} catch (Exception e)
					{
						DLog.e(TAG, "on click on delete button error", e);
					}
				}
				
				@Override
				public void negativeFunc()
				{
				}
			}, getContext());
		} catch (Exception e)
		{
			DLog.e(TAG, "remove article data error", e);
		}
	}
	
	public void setIsEditMode(boolean isEditMode)
	{
		try
		{
			if(selectedProductView != null)
			{
				// The flag is inverted: the delete button is enabled only when not in edit mode.
				selectedProductView.setDeleteButtonEnable(!isEditMode);
			}
		} catch (Exception e)
		{
			DLog.e(TAG, "set is edit mode error", e);
		}
	}
	
	public void setProductInfo(Product product, Float rating, Boolean isEventReview)
	{
		try
		{
			// With a product present, the placeholder becomes INVISIBLE rather than GONE, so it
			// keeps its layout space while the product view is shown.
			if(product != null)
			{
				if(selectedProductView != null)
				{
					selectedProductView.updateData(product);
					selectedProductView.setVisibility(View.VISIBLE);
				}
				if(emptyProductView != null)
				{
					emptyProductView.setVisibility(View.INVISIBLE);
				}
				if(errorMessageTextView != null)
				{
					// The error line hides only when rating is above zero and isEventReview is
					// either true or false. For example, a rating of 4.0 with isEventReview null
					// still shows it. rating must be non-null whenever product is non-null,
					// because it is unboxed for this comparison.
					if(rating > 0 && isEventReview != null)
					{
						errorMessageTextView.setVisibility(View.GONE);	
					} else
					{
						errorMessageTextView.setVisibility(View.VISIBLE);
					}
					
				}
			} else
			{
				if(selectedProductView != null)
				{
					selectedProductView.setVisibility(View.INVISIBLE);
				}
				if(emptyProductView != null)
				{
					emptyProductView.setVisibility(View.VISIBLE);
				}
				// Without a product, no error is shown, whatever the rating.
				if(errorMessageTextView != null)
				{
					errorMessageTextView.setVisibility(View.GONE);	
				}
				
			}
		} catch (Exception e)
		{
			DLog.e(TAG, "set product info error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) 
	{
		try
		{
			if(selectedProductView != null)
			{
				// Does nothing unless init found the product view. The loader is forwarded, not
				// kept in this header.
				selectedProductView.setRecycledImageUtils(recycledImageUtils);
			}
		} catch (Exception e)
		{
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}

	public void setEventListener(EventListener eventListener)
	{
		this.eventListener = eventListener;
	}
}
