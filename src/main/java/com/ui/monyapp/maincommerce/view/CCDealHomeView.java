/*
 * Shows one CC deal as a home-feed item: the curator's nickname and profile image, the deal's main
 * image and its title. updateBaseData takes a wrapper holding list info and the deal, stores the
 * list name and position, and then passes the deal to updateData, which fills the views. There are
 * two tap targets. The user area opens a page for the curator's uuid (getMd), and the main image
 * opens the deal screen with the stored list info. Images load only when recycle utils have been
 * set before updateData.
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
import com.ui.monyapp.command.openactivity.CommandOpenCCListableActivity;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.maincommerce.data.CCDealHomeData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

public class CCDealHomeView extends RelativeLayout implements IItemView<CCDeal>, IBaseHomeView<CCDealHomeData>{
	
	private final String TAG = "CCDealHomeView";
	
	private View view = null;
	
	private View userLayout = null;
	private TextView userNickname = null;
	private RecyclingRoundedImageView profileImage = null;
	private RecyclingImageView homeCCDealImage = null;
	private TextView ccDealTitleText = null;
	
	private CCDeal ccDealData = null;
	
	private IRecycleUtils iRecycleUtils = null;
	
	private String listName = null;
	private int positionOnList = 0;
	
	private boolean isFromMyPage = false;
	
	/**
	 * Field initializers run before any constructor body, so this listener already exists when
	 * init() attaches it.
	 */
	private OnClickListener userLayoutClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				if(ccDealData == null)
					return;
				// A tap does nothing when the curator has no uuid, so the page is not opened for
				// an unidentified user.
				if(TextUtils.isEmpty(ccDealData.getMd().getUuid()))
					return;
				
				new CommandOpenMyPageFakeActivity(getContext(), ccDealData.getMd().getUuid()).execute();
			} catch(Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};
	
	/**
	 * Attached only to the main image, not to the whole view, so taps on the title or the empty
	 * area do nothing.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				if(ccDealData == null)
					return;
				if(TextUtils.isEmpty(ccDealData.getUuid()))
					return;
				
				CommandOpenCCListableActivity command = new CommandOpenCCListableActivity(getContext());
				// The list name and position come from the last updateBaseData call, and are null
				// and 0 if only updateData was used.
				command.setListInfo(listName, positionOnList);
				command.setCcDealUuid(ccDealData.getUuid());
				command.execute();
			} catch(Exception e) {
				UserLog.e(TAG, "on click error !!", e);
			}
		}
	};

	public CCDealHomeView(Context context) {
		super(context);
		
		init();
	}

	public CCDealHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public CCDealHomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * isFromMyPage is assigned before init() because init reads it to turn off refreshing on both
	 * images. The other constructors leave it false.
	 */
	public CCDealHomeView(Context context, boolean isFromMyPage) {
		super(context);
		
		this.isFromMyPage = isFromMyPage;
		init();
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleImageUtils) {
		iRecycleUtils = recycleImageUtils;
	}
	
	private void init() {
		try {
			view = LayoutInflater.from(getContext()).inflate(R.layout.cc_deal_home_view, this);
			
			userLayout = view.findViewById(R.id.user_click_layout);
			userLayout.setOnClickListener(userLayoutClickListener);
			userNickname = (TextView) view.findViewById(R.id.user_nickname);
			profileImage = (RecyclingRoundedImageView) view.findViewById(R.id.profile_image);
			homeCCDealImage = (RecyclingImageView) view.findViewById(R.id.home_cc_deal_image);
			// When the view is created for a my-page screen, both image views are told not to
			// refresh.
			if(isFromMyPage) {
				profileImage.setRefreshing(false);
				homeCCDealImage.setRefreshing(false);
			}
			
			homeCCDealImage.setOnClickListener(onClickListener);
			
			ccDealTitleText = (TextView) view.findViewById(R.id.cc_deal_title_text);
		} catch(Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	@Override
	public void updateData(CCDeal data) {
		// Null data returns early, so the view keeps the previous deal and its click targets still
		// act on it.
		if(data == null)
			return;
		
		try {
			ccDealData = data;
			
			userNickname.setText(data.getMd().getNickname());
			ccDealTitleText.setText(ccDealData.getTitle());
			
			if(iRecycleUtils != null) {
				// The profile image is loaded with the thumbnail cache tag and the main deal image
				// with the mid tag. Both use product_background as the placeholder.
				iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.thumbnail, ccDealData.getMd().getImage(), profileImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
				iRecycleUtils.showImage(new PhotoToLoad(ImageCacheTag.mid, ccDealData.getMainResource().getImageResourceUuid(), homeCCDealImage, SizeUtilClass.Criteria.VIEW_RECT, R.drawable.product_background));
			}
		} catch(Exception e) {
			UserLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void updateBaseData(CCDealHomeData data) {
		if(data == null)
			return;
		
		try {
			// The list info is stored before updateData, so it is in place even if filling the
			// views throws.
			listName = data.getListName();
			positionOnList = data.getPosition();
			
			updateData(data.getCcDeal());
		} catch(Exception e) {
			UserLog.e(TAG, "update base data error", e);
		}
	}

}
