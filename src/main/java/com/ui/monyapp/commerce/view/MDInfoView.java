/*
 * Shows a goods item's MD (the PropertyActor from Goods.getMd()): a background image, a round
 * profile image, the nickname, the intro text and a follow control. Tapping the container or the
 * profile image opens that MD's page. Every constructor calls init, which inflates the layout and
 * wires the click listener. Data arrives either through updateData with a Goods, or through
 * updateBaseData, which unwraps MDInfoData and forwards it to updateData. targetMDUuid is shared
 * state: updateData writes it and the click listener reads it, and images load only after
 * setRecycledImageUtils has been called.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMyPageFakeActivity;
import com.ui.monyapp.commerce.data.MDInfoData;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.size.SizeUtilClass.Criteria;
import com.ui.monyapp.view.FollowView;
import com.ui.monyapp.view.RecyclingImageView;
import com.ui.monyapp.view.RecyclingRoundedImageView;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.sns.PropertyActor;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * MD의 상세 정보 뷰
 * 
 */
public class MDInfoView extends RelativeLayout implements IItemView<Object> ,IBaseHomeView<MDInfoData> {
	/** LOG TAG */
	private static final String TAG = "MDInfoView";
	
	/** 이미지 리소스 매니저 */
	private WeakReference<IRecycleUtils> mRecycledUtils = null;
	
	/** 루트 뷰 */
	private View rootView = null;
	
	/** 컨테이너 뷰 */
	private RelativeLayout containerLayout = null;
	
	/** MD 정보 배경 이미지 뷰 */
	private RecyclingImageView mdInfoBackgroundImageView = null;
	
	/** MD 프로필 이미지 */
	private RecyclingRoundedImageView mdImageView = null;
	
	/** MD ID 표시 텍스트 */
	private TextView mdIDText = null;
	
	/** MD 소개 텍스트 */
	private TextView mdDescriptionText = null;
	
	/** 팔로우 뷰 */
	private FollowView followView = null;
	
	/** MD UUID */
	private String targetMDUuid = null;
	
	/**
	 * MD Page 오픈 시 사용되는 클릭 이벤트 리스너
	 */
	private View.OnClickListener mdPageClickListener = new View.OnClickListener() {
		// Shared by the container layout and the profile image; opens the page of whichever MD the
		// last updateData call stored in targetMDUuid, which is still null before any data
		// arrives.
		@Override
		public void onClick(View v) {
			try {
				// Only the two views registered in init carry these ids, so the check limits
				// navigation to them.
				if (v.getId() == R.id.container_layout || v.getId() == R.id.md_image) {
					new CommandOpenMyPageFakeActivity(getContext(), targetMDUuid).execute();
				}
			} catch (Exception e) {
				// Failures while opening the page are logged and swallowed, so a tap never
				// propagates an exception.
				UserLog.e(TAG, "command open error !!", e);
			}
		}
	};
	
	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public MDInfoView(Context context) {
		super(context);
		
		// All three constructors go through init, so the view is built the same way from code or
		// from XML.
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public MDInfoView(Context context, AttributeSet attrs) {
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
	public MDInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycleUtils) {
		// Each call wraps the manager in a fresh WeakReference, replacing any earlier one; being
		// weak, its target can be collected, so every use must check get() for null.
		mRecycledUtils = new WeakReference<IRecycleUtils>(recycleUtils);
	}
	
	/**
	 * 초기화 함수
	 */
	private void init() {
		try {
			// Inflating with this as the root attaches the layout's children directly to this
			// RelativeLayout, and the returned rootView is this view itself.
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.md_info_view, this);

			containerLayout = (RelativeLayout) rootView.findViewById(R.id.container_layout);
			// The container and the profile image share mdPageClickListener, whose id check
			// depends on exactly these two ids.
			containerLayout.setOnClickListener(mdPageClickListener);

			mdInfoBackgroundImageView = (RecyclingImageView) rootView.findViewById(R.id.md_info_background_image);
			
			mdImageView = (RecyclingRoundedImageView) rootView.findViewById(R.id.md_image);
			mdImageView.setOnClickListener(mdPageClickListener);
			
			mdIDText = (TextView) rootView.findViewById(R.id.md_id_text);
			
			mdDescriptionText = (TextView) rootView.findViewById(R.id.md_description_text);
			
			followView = (FollowView) rootView.findViewById(R.id.follow_view);
			
			// Sized with Criteria.VIEW_RECT, the same criteria passed when its image is loaded in
			// updateData.
			SizeUtilClass.getInstance().setViewSize(mdImageView, 0.0, Criteria.VIEW_RECT);
		} catch (Exception e) {
			// A failure midway leaves the fields found before it set and the later ones null.
			UserLog.e(TAG, "inflate error !!", e);
		}
	}
	
	@Override
	public void updateData(Object object) {
		try {
			// Anything other than a Goods, including null, is ignored without changing the view.
			if (object instanceof Goods) {
				Goods goods = (Goods) object;
				if (goods == null) return;
				
				PropertyActor md = goods.getMd();
				// A Goods with no MD leaves every part of the view, including targetMDUuid,
				// showing the previous item.
				if (md != null) {
					String backgroundImageUrl = md.getBackgroundImage();
					String profileImageUrl = md.getImage();
					
					// Set before the image step, so taps open this MD even if a later step throws.
					targetMDUuid = md.getUuid();
					
					// Images load only when the manager was set and is still alive; otherwise both
					// image views keep their current bitmaps.
					if (mRecycledUtils != null && mRecycledUtils.get() != null) {
						// The background uses the mid cache tag and the profile uses thumbnail;
						// both show R.drawable.pattern until loaded.
						mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.mid
																	, backgroundImageUrl
																	, mdInfoBackgroundImageView
																	, Criteria.VIEW_RECT
																	, R.drawable.pattern));
						mRecycledUtils.get().showImage(new PhotoToLoad(ImageCacheTag.thumbnail
																	, profileImageUrl
																	, mdImageView
																	, Criteria.VIEW_RECT
																	, R.drawable.pattern));
					}
					
					mdIDText.setText(md.getNickname());
					
					mdDescriptionText.setText(md.getIntro());
					
					// The follow control receives the same PropertyActor, so its state matches the
					// MD shown.
					followView.updateData(md);
				}
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}

	@Override
	public void updateBaseData(MDInfoData baseData) {
		// A null MDInfoData is rejected here; one whose getGoods() is not a Goods passes through
		// and updateData ignores it.
		if (baseData == null) return;
		
		try {
			updateData(baseData.getGoods());
		} catch (Exception e) {
			UserLog.e(TAG, "update base data error", e);
		}
	}
}
