/*
 * Shows one goods item as a card with an image, a product name and a price, and opens that item's
 * purchase screen when the card is tapped. updateData stores the Goods and fills the views, but
 * the image loads only if setRecycledImageUtils was called first. The list name and position from
 * setListInfo are kept on the card and used by click() for both the analytics event and the opened
 * screen. Call setListInfo before a tap so that the click is reported with the right list and
 * position.
 */
package com.ui.monyapp.maincommerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsPurchaseListableActivity;
import com.ui.monyapp.utils.IClickable;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

public class CCDealHomeGoodsCardView extends RelativeLayout
		implements IItemView<Goods>, IRecycleUtilsSetter, IClickable, IGAImpressionNameSetter {
	
	private final String TAG = "CCDealHomeGoodsCardView";
	
	private View view = null;
	private RecyclingImageView goodsImage = null;
	private TextView productNameText = null;
	private TextView priceText = null;
	
	private IRecycleUtils iRecycleUtils = null;
	private Goods goodsData = null;
	
	/**
	 * Taps go through click() so that a tap on the card and a direct call from a caller behave the
	 * same way.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			click();
		}
	};
	
	/**
	 * Stays null and 0 until setListInfo is called, and those defaults are what click() sends for
	 * logging and navigation.
	 */
	private String listName = null;
	private int positionOnList = 0;

	public CCDealHomeGoodsCardView(Context context) {
		super(context);
		
		init(true);
	}

	public CCDealHomeGoodsCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(true);
	}

	public CCDealHomeGoodsCardView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		init(true);
	}
	
	/**
	 * With isClickable false no listener is attached, so taps do nothing, but click() can still be
	 * called directly.
	 */
	public CCDealHomeGoodsCardView(Context context, boolean isClickable) {
		super(context);
		
		init(isClickable);
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
		iRecycleUtils = recycledImageUtils;
	}
	
	private void init(boolean isClickable) {
		try {
			// Inflating with this as the root attaches the layout's children to this card, so the
			// lookups below search inside it.
			view = LayoutInflater.from(getContext()).inflate(R.layout.cc_deal_home_goods_card_view, this);
			
			goodsImage = (RecyclingImageView) view.findViewById(R.id.goods_image);
			
			productNameText = (TextView) view.findViewById(R.id.product_text);
			priceText = (TextView) view.findViewById(R.id.price_text);
			
			// The listener goes on the whole card rather than on a single child view.
			if(isClickable)
				setOnClickListener(onClickListener);
		} catch(Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void click() {
		try {
			// Without data or a uuid the click is ignored silently, with no log entry and no
			// screen opened.
			if(goodsData == null)
				return;
			if(TextUtils.isEmpty(goodsData.getUuid()))
				return;
			
			// The click event is logged before the screen opens, so it is recorded even if
			// building or running the command throws.
			UserLog.logCommerceEventGoodsClick(null, listName, positionOnList, goodsData);
			
			CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(getContext(), goodsData.getUuid());
			command.setListInfo(listName, positionOnList);
			command.execute();
		} catch(Exception e) {
			UserLog.e(TAG, "on click error !!", e);
		}
	}

	@Override
	public void updateData(Goods data) {
		// Null data is only logged. goodsData is still set to null below, so later clicks do
		// nothing, and the first call on data throws into the catch block, which leaves the texts
		// unchanged.
		if(data == null)
			UserLog.d(TAG, "goods data is null");
		
		try {
			goodsData = data;
			
			// Without recycle utils the image view is not updated, so it keeps its current
			// drawable.
			if(iRecycleUtils != null) {
				iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small, data.getMainImage(), goodsImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
			
			productNameText.setText(data.getName());
			// The price is the integer form of the purchased price, put into the price_comma
			// string resource.
			priceText.setText(String.format(getResources().getString(R.string.price_comma), data.getPurchasedPrice().getIntegerPrice()));
		} catch(Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}

	@Override
	public void setListInfo(String listName, int position) {
		this.listName = listName;
		this.positionOnList = position;
	}

	@Override
	public String getListName() {
		return listName;
	}

	@Override
	public int getPosition() {
		return positionOnList;
	}

}
