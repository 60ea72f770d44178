/*
 * Shows one discounted goods item as a tappable card: the image, a name with the brand in
 * brackets, the purchase price, and the discount rate and original price when a discount exists,
 * plus labels. Data arrives either through updateBaseData, which takes the list name and position
 * from a SmallDealViewData and then passes its goods on, or straight through updateData. The
 * stored goods, list name and position are shared with the click listener and with the GA getters.
 * A click logs a commerce event and opens the goods purchase screen. Errors at each stage are
 * logged through UserLog and stop only that stage.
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
import com.ui.monyapp.maincommerce.data.SmallDealViewData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import java.util.List;

import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.util.Price;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAImpressionNameSetter;

/**
 * 작은 딜 items를 보는 view class 
 */
public class SmallDealView extends RelativeLayout implements IItemView<AbstractGoods>,IBaseHomeView,IGAImpressionNameSetter {
    /**
     * Tag passed to every UserLog call in this class.
     */
    private final String TAG = "SmallDealView";
    /** 생성되는 view */
    protected View view = null;

    /** image icon */
    private RecyclingImageView smallDealImage = null;
    
    /** 제품 이름 */
    private TextView smallDealName = null;
    
    /** 할인률 */
    private TextView discountRateText= null;

    /** 구매가격 및 원가 */
    private TextView discountPrice= null;
    private TextView originalPrice = null;

    /** label list */
    private CommerceDiscountLabelListView labelListLayout = null ;

    /** 이미지 담당 util */
    private IRecycleUtils iRecycleUtils = null;
 
    /**
     * Set by each non-null updateData call and read by the click listener; while it is null,
     * clicks do nothing.
     */
    protected AbstractGoods goodsData = null;
    
    /** 리스트 정보 */
    protected String listName = null ;
    /**
     * Stays 0 until setListInfo or updateBaseData sets it; it is sent with click logs and with the
     * purchase screen command.
     */
    protected int positionOnList = 0;




    /**
     * Each constructor calls init, so the child views exist whether the view is created in code or
     * inflated from XML.
     */
    public SmallDealView(Context _context) {
        super(_context);
        init();
    }

    public SmallDealView(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        init();
    }

    public SmallDealView(Context _context, AttributeSet attrs, int defStyle) {
        super(_context, attrs, defStyle);
        init();
    }

    /** image 담당 util */
    @Override public void setRecycledImageUtils(IRecycleUtils _recycleUtils) { iRecycleUtils = _recycleUtils; }

    
    protected void init(){
    	try{
    		// With this view as the root and attaching on, inflate returns the root, so view
    		// refers to this layout and findViewById searches its new children.
    		view = LayoutInflater.from(getContext()).inflate(R.layout.small_deal_view, this);
    		setInitialize();
    	}
    	catch(Exception e){
    		// If inflation fails, the child fields stay null, so later updateData calls throw
    		// inside their own try and are only logged.
    		UserLog.e(TAG, "init error !!",e);
    	}
    }
    
    /** init 이후 설정해야할 작업들 */
	protected void setInitialize() {
    	try{
    		smallDealImage = (RecyclingImageView) view.findViewById(R.id.small_deal_image);
    		smallDealName = (TextView) view.findViewById(R.id.small_deal_brand_product_name);
    		discountRateText = (TextView) view.findViewById(R.id.discount_text);
    		discountPrice = (TextView) view.findViewById(R.id.discount_price);
    		originalPrice = (TextView) view.findViewById(R.id.original_price);
    		labelListLayout = (CommerceDiscountLabelListView) view.findViewById(R.id.label_layout);
    		// The listener is set on the whole card, so a tap anywhere on it opens the goods.
    		setOnClickListener(onClickListener);

    		// Sizes the image through SizeUtilClass with the VIEW_RECT criterion and a ratio
    		// argument of 0.0.
    		SizeUtilClass.getInstance().setViewSize(smallDealImage, 0.0, SizeUtilClass.Criteria.VIEW_RECT);
    	}
    	catch(Exception e){
    		UserLog.e(TAG, "set initialize error !!",e);
    	}
	}

	@Override
	public void updateData(AbstractGoods data) {
		// A null item is ignored and the previous content stays on screen.
		if(data == null) {
		    return ;
		}
		
		try{
    		// Stored before any binding, so a click can still open this goods even if a later step
    		// below throws.
    		this.goodsData = data;

    		// The image loads only if setRecycledImageUtils was called earlier; otherwise the
    		// image view is left as it was.
    		if(iRecycleUtils != null) {
    			iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.small, goodsData.getMainImage() ,smallDealImage ,
    					SizeUtilClass.Criteria.VIEW_RECT ,R.drawable.product_background));
    		}

    		// For example, brand "Acme" and name "Cup" give "[Acme]  Cup", with two spaces. A
    		// goods item without a brand shop throws here, which skips the price, discount and
    		// label steps.
    		smallDealName.setText("[" +goodsData.getBrandShop().getName() + "]  " + goodsData.getName());
    		Price price = goodsData.getPurchasedPrice() ;
    		if(price != null){
    			// A Price with no integer value is shown as 0. When there is no Price at all, the
    			// old price text is kept.
    			int intPrice = price.getIntegerPrice() != null ? price.getIntegerPrice() : 0 ;
    			discountPrice.setText(String.format(getResources().getString(R.string.price_comma), intPrice));    		    
    		}
    		
    		Integer rateInt = goodsData.getRateOfDiscount();
    		// A null or zero rate hides both the rate and the original price. A rate of 30, for
    		// example, is formatted with the percent_number_text string.
    		if(rateInt != null && rateInt != 0) {
    			discountRateText.setVisibility(View.VISIBLE);
    			discountRateText.setText(String.format(getResources().getString(R.string.percent_number_text), rateInt));

    			Price originPrice = goodsData.getOriginPrice() ;
    			// When the original price is null, originalPrice keeps whatever visibility and
    			// text the previous item left on it.
    			if(originPrice != null){
    				int originIntPrice = originPrice.getIntegerPrice() != null ? originPrice.getIntegerPrice(): 0;
    				originalPrice.setVisibility(View.VISIBLE);
    				originalPrice.setText(String.format( getContext().getString(R.string.price_won_comma), originIntPrice));
    			}
    		}
    		else{
    			discountRateText.setVisibility(View.GONE);
    			originalPrice.setVisibility(View.GONE);
    		}
    		
    		List<String> labels = goodsData.getGoodsLabels() ;
    		// Labels are passed on unchanged, including null, and CommerceDiscountLabelListView
    		// decides what to show.
    		labelListLayout.updateData(labels);
    		
		}
		catch(Exception e){
			UserLog.e(TAG, "update data error !!",e);
		}
		
		
	}
	
    // ------------------------------------------------------------------------
    //  이벤트 처리
    // ------------------------------------------------------------------------
	
	/** press 된 view 를 처리하기 위한 listener */
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				// A tap with no goods, or goods with an empty uuid, is ignored.
				if(goodsData == null || TextUtils.isEmpty(goodsData.getUuid())){
					return ; 
				}

				// The click is logged before the screen opens, with the same list name and
				// position that go to the command.
				UserLog.logCommerceEventGoodsClick(null,listName ,positionOnList ,goodsData);

				CommandOpenGoodsPurchaseListableActivity command = new CommandOpenGoodsPurchaseListableActivity(getContext(), goodsData.getUuid());
				// The list info goes with the command so the purchase screen gets the same list
				// name and position.
				command.setListInfo(listName ,positionOnList);
				command.execute();

			}
			catch(Exception e){
				UserLog.e(TAG, "on click error !!", e);
			}

		}
	};

    @Override
    public void updateBaseData(IBaseHomeData baseData) {
        // Null data, and data that is not a SmallDealViewData, are ignored without changing
        // anything.
        if(baseData == null) {
            return;
        }

        try {
            if(!(baseData instanceof SmallDealViewData)) {
                return;
            }

            // List info is set before updateData, so a click after this bind reports this list and
            // position.
            listName = ((SmallDealViewData) baseData).getListName();
            positionOnList = ((SmallDealViewData) baseData).getPosition();

            updateData(((SmallDealViewData) baseData).getGoods());
        }
        catch (Exception e) {
            UserLog.e(TAG, "update base data error", e);
        }
    }
    
    @Override
    public void setListInfo(String listName, int position) {
        // Overwrites the list info that updateBaseData may have set; the last call wins.
        this.listName = listName ;
        this.positionOnList = position ;
    }

    // ------------------------------------------------------------------------
    //	GA 
    // ------------------------------------------------------------------------
    
	@Override
	public String getListName() {
		// Returns the list name last set by setListInfo or updateBaseData, or null if neither was
		// called.
		return listName;
	}

	@Override
	public int getPosition() {
		// Returns the position last set, or 0 by default.
		return positionOnList;
	}
    
}
