/*
 * One page of an image pager. It loads a single image URL into the product image view. When its
 * selector overlay is tapped, it opens a full image pager that starts at that URL and carries the
 * whole list. setRecycledImageUtils must be called before updateData for the image to load.
 * imageList is read only when a tap happens, so the latest setImageList call decides what the
 * pager receives.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenImgPagerActivity;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.size.SizeUtilClass.Criteria;
import com.ui.monyapp.view.RecyclingImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 커머스 메인 페이지 이미지를 표현하는 뷰
 * 
 */
public class PagerView extends RelativeLayout implements IItemView<String> {
	/** LOG TAG */
	private static final String TAG = "PagerView";
	
	/** 이미지 리소스 매니저 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	/** 루트 뷰 */
	private View rootView = null;
	
	/** 메인 이미지 선택 하면 선택 한 메인 이미지를 확대해서 화면에 보여주는 역할을 하는 화면 */
	private View selector = null;
	
	/** 메인 페이지 뷰 */
	private RecyclingImageView productImageView = null;
	
	/** 커머스 메인 페이지의 이미지 리스트 */
	private List<String> imageList = null;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public PagerView(Context context) {
		super(context);
		
		init();
	}
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public PagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// Held weakly; updateData checks both the reference and its target before loading.
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
	
	public void setImageList(List<String> imageList) {
		// Keeps the caller's list reference as given; the click handler reads this field at tap
		// time.
		this.imageList = imageList;
	}
	
	/**
	 * 초기화 함수
	 */
	protected void init() {
		try {
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.pager_view, this);
			
			productImageView = (RecyclingImageView) rootView.findViewById(R.id.product_image_view);
			
			selector = rootView.findViewById(R.id.selector_default);
			
			SizeUtilClass.getInstance().setViewSize(productImageView, 0.0, Criteria.VIEW_RECT);
		} catch (Exception e) {
			UserLog.e(TAG, "inflate error !!", e);
		}
	}
	
	@Override
	public void updateData(final String imageUrl) {
		try {
			// Null or empty URLs return early, leaving the previous image and click listener in
			// place.
			if (TextUtils.isEmpty(imageUrl)) {
				return;
			}
			
			if (mRecycledUtils != null && mRecycledUtils.get() != null) {
				// Loaded through the mid cache tag, with R.drawable.product_background shown until
				// it arrives.
				mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid, imageUrl, productImageView, Criteria.VIEW_RECT, R.drawable.product_background));
			}
			
			// Each update replaces the previous listener, capturing this call's imageUrl as the
			// pager's starting image.
			selector.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						CommandOpenImgPagerActivity command = new CommandOpenImgPagerActivity(getContext(), imageUrl);
						// imageList is passed through as is, so it is still null here if
						// setImageList was never called.
						command.setUuidList(imageList);
						command.execute();
					} catch (Exception e) {
						UserLog.e(TAG, "on click error !!", e);
					}
				}
			});
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}
}
