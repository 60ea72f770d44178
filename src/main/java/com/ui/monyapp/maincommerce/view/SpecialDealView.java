/*
 * Shows one special deal as a tappable image with a title under it, and a tap opens the special
 * deal detail screen. updateBaseData stores the SpecialDeal from its SpecialDealData, loads its
 * main image through the IRecycleUtils set beforehand, and sets the title. The click listener
 * reads the stored deal and uses its uuid to build the open command.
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
import com.ui.monyapp.command.openactivity.CommandOpenSpecialDealDetailActivity;
import com.ui.monyapp.maincommerce.data.SpecialDealData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;

import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 특가 item view
 */
public class SpecialDealView extends RelativeLayout implements IBaseHomeView<SpecialDealData> {
	/**
	 * Tag passed to UserLog for this class.
	 */
	private final String TAG = "SpecialDealView";

	/** root view */
	private View view = null;

	/** 특가 이미지 */
	private RecyclingImageView specialDealImageView = null;

	/** 하단에 위치한 특가 title */
	private TextView specialDealBottomTitle = null;
	
	/** 이미지 담당 util */
    private IRecycleUtils iRecycleUtils = null;
    
    /** 특가 item data */
    private SpecialDeal specialDealData = null ;
	

    /**
     * Each constructor runs init, which inflates the layout and sets up sizing and the click
     * listener.
     */
    public SpecialDealView(Context _context) {
        super(_context);
        init();
    }

    public SpecialDealView(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        init();
    }

    public SpecialDealView(Context _context, AttributeSet attrs, int defStyle) {
        super(_context, attrs, defStyle);
        init();
    }

    /** image 담당 util */
    @Override public void setRecycledImageUtils(IRecycleUtils _recycleUtils) { iRecycleUtils = _recycleUtils; }
    
    /**
     * view 초기화
     * */
    private void init(){
    	try{
    		 view = LayoutInflater.from(getContext()).inflate(R.layout.special_deal_view, this);
    		 specialDealImageView = (RecyclingImageView) view.findViewById(R.id.special_deal_image_view);
    		 specialDealBottomTitle = (TextView) view.findViewById(R.id.special_deal_bottom_title);
    		 // Sizes the image with a ratio argument of 1.0 and the VIEW_RECT criterion, through
    		 // the same helper SmallDealView uses with 0.0.
    		 SizeUtilClass.getInstance().setViewSize(specialDealImageView, 1.0, SizeUtilClass.Criteria.VIEW_RECT);
    		 
    		 // The listener is on the whole view, so a tap anywhere opens the deal.
    		 setOnClickListener(onClickListener);
    	}
    	catch(Exception e){
    		UserLog.e(TAG, "init error !!", e);
    	}
    }

	@Override
	public void updateBaseData(SpecialDealData baseData) {
		// Null data is ignored and the previous deal stays bound.
		if(baseData == null){
			return ;
		}
		
		try{
    		// Replaced before the null check below, so data without a deal clears the stored deal
    		// and later taps do nothing, while the old image and title stay on screen.
    		specialDealData =  baseData.getSpecialDeal();
    		
    		if(specialDealData == null){
    			return ;
    		}

    		// The image loads only when image utilities were set and the deal has a main resource;
    		// otherwise the image view is left unchanged.
    		if(iRecycleUtils != null && specialDealData.getMainResource() != null) {
    			iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, 
    					specialDealData.getMainResource().getImageResourceUuid() ,specialDealImageView , 
    					SizeUtilClass.Criteria.VIEW_RECT ,R.drawable.product_background));
    		}
    		
    		// The title is set even when the image was skipped.
    		specialDealBottomTitle.setText(specialDealData.getTitle());
		}
		catch (Exception e) {
            UserLog.e(TAG, "update data error !!", e);
        }
	}
	
    // ------------------------------------------------------------------------
    //	이벤트 처리
    // ------------------------------------------------------------------------
	/** Click listener */
    private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				// A tap is ignored when no deal is bound or its uuid is empty.
				if(specialDealData == null || TextUtils.isEmpty(specialDealData.getUuid())){
					return ;
				}
				
				// The uuid is set on the command before execute, which opens the detail screen for
				// this deal.
				CommandOpenSpecialDealDetailActivity command = new CommandOpenSpecialDealDetailActivity(getContext());
				command.setUuid(specialDealData.getUuid());
				command.execute();
				
			}
			catch(Exception e){
				UserLog.e(TAG, "on click listener error !!", e);
			}

		}
	};
	
}
