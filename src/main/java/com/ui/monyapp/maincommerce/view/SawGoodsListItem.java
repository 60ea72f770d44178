/*
 * Shows one viewed goods entry in a list: its image, its like state, and a sold-out tag. The
 * constructor inflates the layout and caches the three widgets. setRecycleUtils supplies the image
 * loader. Without it, updateData skips the image but still refreshes the like view and the tag.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.LikeView;
import com.ui.monyapp.view.RecyclingImageView;

import me.velmevex.library.admin.commerce.goods.type.GoodsSellingState;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class SawGoodsListItem extends RelativeLayout implements IItemView<Goods>
{
	private static final String TAG = "SawGoodsListItem";
	
	private RecyclingImageView goodsImage 	= null;
	private LikeView likeView				= null;
	private TextView soldOutTag				= null;
	
	private IRecycleUtils iRecycleUtils	  	= null;
	
	public SawGoodsListItem(Context context)
	{
		super(context);
		init();
	}

	/**
	 * Stores the loader that updateData asks to fetch the goods image. Call this before updateData
	 * for the image to appear.
	 */
	public void setRecycleUtils( IRecycleUtils iRecycleUtils )
	{
		this.iRecycleUtils = iRecycleUtils;
	}
	
	private void init()
	{
		try {
			
			View view = LayoutInflater.from(getContext()).inflate(R.layout.saw_goods_list_item, this);
			
			goodsImage 	 = (RecyclingImageView) view.findViewById(R.id.goods_image);
			likeView	 = (LikeView) view.findViewById(R.id.like_view);
			soldOutTag	  = (TextView) view.findViewById(R.id.sold_out_tag);
			
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void updateData(Goods data)
	{
		// A null goods object throws at the first use of data; the exception is logged and the
		// item keeps its old content.
		try {
			
			if(iRecycleUtils != null) {
				
				// Requests the main image from the small cache into the image view, sized by the
				// view rectangle, with the product background drawable handed to the loader.
				iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small,
						data.getMainImage(), goodsImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				
			}
			
			likeView.updateData( data );
			
			boolean isSoldOut  = false;
			
			GoodsSellingState goodsSellingState = data.getSellingState();
			
			// A missing selling state counts as not sold out, so the tag is hidden.
			if( goodsSellingState != null && goodsSellingState.equals( GoodsSellingState.soldOut ) == true) {
				
				isSoldOut  = true;
				
			}
			
			// Both branches set visibility, so an item that showed the tag for earlier goods hides
			// it when the current goods are not sold out.
			if( isSoldOut ) {
				
				soldOutTag.setVisibility( View.VISIBLE );
				
			} else {
				
				soldOutTag.setVisibility( View.GONE );
				
			}
			
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
		
	}
	
}
