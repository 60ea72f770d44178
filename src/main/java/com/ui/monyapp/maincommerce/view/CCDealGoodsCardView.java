/*
 * Shows one goods item as a card with its image, brand, product name and either a discount price
 * block or a plain price block. The constructors call init, which inflates the layout and caches
 * the child views that updateData later fills from a Goods. updateData also stores that Goods, and
 * click uses it together with the list name and position from setListInfo to log a click and open
 * the purchase screen. The image loads only if setRecycledImageUtils was called before updateData.
 * Each method catches and logs its own exceptions, so a failure leaves the card partly filled
 * rather than crashing.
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
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

public class CCDealGoodsCardView extends RelativeLayout implements IItemView<Goods>, IRecycleUtilsSetter, IClickable, IGAImpressionNameSetter {

    private final String TAG = "CCProductView";

    private View view = null;

    private RecyclingImageView goodsImage = null;
    private TextView brandNameText = null;
    private TextView productNameText = null;

    //discount
    private RelativeLayout discountPriceLayout = null;
    private TextView discountPercentText = null;
    private TextView originalPrice = null;
    private TextView discountPrice = null;
    private TextView discountWonText = null;

    //not sale
    private RelativeLayout noSalePriceLayout = null;
    private TextView noSalePriceText = null;
    private TextView noSaleWonText = null;

    private IRecycleUtils iRecycleUtils = null;

    /**
     * Last value passed to updateData, read by click; while it is null, click does nothing.
     */
    private Goods goodsData = null;

    /**
     * Attached only when the view is built as clickable, so that tapping the card runs click.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            click();
        }
    };

    /**
     * List name and position sent with the click log and to the purchase command; they stay null
     * and 0 until setListInfo is called.
     */
    private String listName = null;
    private int positionOnList = 0;


    public CCDealGoodsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(true);
    }

    public CCDealGoodsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);
    }

    public CCDealGoodsCardView(Context context) {
        super(context);
        init(true);
    }

    /**
     * With clickable false no own listener is set, so click runs only when a caller invokes it, as
     * the list adapter's item click does; the other constructors pass true.
     */
    public CCDealGoodsCardView(Context context, boolean clickable) {
        super(context);
        init(clickable);
    }

    @Override
    public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
        iRecycleUtils = recycledImageUtils;
    }

    private void init(boolean clickable) {
    	try{
    		LayoutInflater inflater = LayoutInflater.from(this.getContext());
    		// Inflating with this as root attaches the layout's children to the card, and the
    		// returned view is the card itself, so the lookups below search those children.
    		view = inflater.inflate(R.layout.cc_deal_goods_view, this);

    		goodsImage = (RecyclingImageView) view.findViewById(R.id.goods_image);
    		brandNameText = (TextView) view.findViewById(R.id.product_brand_text);
    		productNameText = (TextView) view.findViewById(R.id.product_text);

    		//discount
    		discountPriceLayout = (RelativeLayout) view.findViewById(R.id.discount_price_layout);
    		discountPercentText = (TextView) view.findViewById(R.id.discount_percent);
    		originalPrice = (TextView) view.findViewById(R.id.original_price);
    		discountPrice = (TextView) view.findViewById(R.id.discount_price);
    		discountWonText = (TextView) view.findViewById(R.id.won_text);
    		//not sale
    		noSalePriceLayout = (RelativeLayout) view.findViewById(R.id.no_sale_price_layout);
    		noSalePriceText = (TextView) view.findViewById(R.id.no_sale_price_text);
    		noSaleWonText = (TextView) view.findViewById(R.id.no_sale_won_text);

    		if(clickable) setOnClickListener(onClickListener);
    	}catch(Exception e){
    		UserLog.e(TAG, "init error !!",e);
    	}
    	
    	
    }

    @Override
    public void click() {
    	try{
	    	// A local copy makes the null check and the later uses read the same reference.
	    	Goods goodsData = this.goodsData;
	        // Without a uuid there is no goods to open, so the click is dropped without logging.
	        if(goodsData == null || TextUtils.isEmpty(goodsData.getUuid())) return;
				
			
	        UserLog.logCommerceEventGoodsClick(null, listName, positionOnList, goodsData);
	
	        CommandOpenGoodsPurchaseListableActivity cOpenProduct = new CommandOpenGoodsPurchaseListableActivity(getContext(), goodsData.getUuid());
	        cOpenProduct.setListInfo(listName, positionOnList);
	        cOpenProduct.execute();
    	}catch(Exception e){
            UserLog.e(TAG, "on click error !!",e);
    	}
    }

    @Override
    public void updateData(Goods goods) {
    	try{
	    	// A null goods is only logged; it is still stored, so later clicks do nothing, and the
	    	// next dereference throws into the catch below, leaving the old texts on screen.
	    	if(goods == null) UserLog.d(TAG, "goods data is null");
	
	        this.goodsData = goods;
	
	        //image
	        if(iRecycleUtils != null) {
	            iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small, goods.getMainImage(), goodsImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
	        }
	
	        //brand name
	        String brandName = goods.getBrandShop().getName();
	        brandNameText.setText(brandName);
	
	        //product name
	        String productName = goods.getName();
	        productNameText.setText(productName);
	
	
	        // Falls back to 0 when the purchased price or its integer value is missing, so the
	        // label then shows 0 in the comma format.
	        int priceValue = 0;
	        Price price = goods.getPurchasedPrice();
	        if(price != null) {
	            Integer integerPrice = price.getIntegerPrice();
	            if(integerPrice != null) priceValue = integerPrice;
	        }
	
	        //discount rate
	        Integer rateOfDiscount = goods.getRateOfDiscount();
	        // A null or zero rate means no sale: the discount block becomes INVISIBLE and keeps
	        // its space, while in the other branch the plain block becomes GONE and frees its
	        // space.
	        if(rateOfDiscount == null || rateOfDiscount == 0) {
	            discountPriceLayout.setVisibility(View.INVISIBLE);
	            noSalePriceLayout.setVisibility(View.VISIBLE);
	
	            String noSalePrice = String.format(getResources().getString(R.string.price_comma), priceValue);
	            noSalePriceText.setText(noSalePrice);
	        }
	        else {
	            discountPriceLayout.setVisibility(View.VISIBLE);
	            noSalePriceLayout.setVisibility(View.GONE);
	
	            // The percentage is formatted with the same comma pattern as the prices.
	            discountPercentText.setText(String.format(getResources().getString(R.string.price_comma), rateOfDiscount));
	
	            //discount price
	            discountPrice.setText(String.format(getResources().getString(R.string.price_comma), priceValue));
	
	            //original price
	            Price originPrice = goods.getOriginPrice();
	            // With no origin price this text is not touched and keeps what it held before; a
	            // missing integer value shows 0.
	            if(originPrice != null) {
	                int originPriceValue = 0;
	
	                Integer integerPrice = originPrice.getIntegerPrice();
	                if(integerPrice != null) originPriceValue = integerPrice;
	
	                // Unlike the other prices, the original price uses the pattern that includes
	                // the won unit.
	                originalPrice.setText(String.format(getContext().getString(R.string.price_won_comma), originPriceValue));
	            }
	        }
    	}catch(Exception e){
    		UserLog.e(TAG, "update data error !!",e);
    	}
    }

    /**
     * Only stores the values; they take effect on the next click.
     */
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
