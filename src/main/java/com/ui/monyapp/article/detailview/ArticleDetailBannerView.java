/*
 * Shows one ad slot under an article: either a paging banner carousel fed from the BannerData
 * list, or, when that list is empty, a newly created TnkBannerAdView placed in a separate
 * container. Construction inflates the layout and finds both views. The first updateData call with
 * a non-null banner list picks one branch and sets a flag, and any later call is then ignored.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.article.listableview.ListableBannerView;
import com.ui.monyapp.browserfragment.BrowserBannerView;
import com.ui.monyapp.homeview.data.BannerListData;

import java.util.List;

import me.velmevex.library.entity.Banner;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.advertisement.view.TnkBannerAdView;
import me.velmevex.unpalibrary.utils.DLog;

public class ArticleDetailBannerView extends RelativeLayout implements IItemView<ListableBannerView.BannerData>, IRecycleUtilsSetter   {
	private static final String TAG = "ArticleDetailBannerView";

	private BrowserBannerView bannerView = null;
	private RelativeLayout tnkBannerAdLayout = null;

	/**
	 * Set once a non-null banner list has been handled and never reset, so the choice between
	 * carousel and Tnk ad is made only once per view instance.
	 */
	private boolean isBannerInit = false;

	public ArticleDetailBannerView(Context context) {
		super(context);
		init(context);
	}

	public ArticleDetailBannerView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		init(context);
	}

	
	public ArticleDetailBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void init(Context context) {
		try {

			View view = LayoutInflater.from(context).inflate(R.layout.article_detail_banner_view_layout, this);

			bannerView =  (BrowserBannerView)view.findViewById(R.id.article_detail_banner_view);
			tnkBannerAdLayout = (RelativeLayout)view.findViewById(R.id.tnk_banner_ad_layout);
		} catch (Exception e) {
			DLog.e(TAG, " init()", e);
		}
	}

	@Override
	public void updateData(ListableBannerView.BannerData item) {
		if (item == null) {
			return;
		}

		try {

			// Returning before the list is read keeps a rebind from restarting paging or
			// recreating the ad view.
			if(isBannerInit) return;

			//--- 배너 애드 초기화
			List<Banner> bannerList = item.getBanners();
			// A null list leaves isBannerInit false, so a later call that carries a list can still
			// initialise the slot.
			if(bannerList != null) {

				// A non-empty list shows the carousel at the CONTENT_HOME location and starts
				// paging, then clears the Tnk container so only one ad source is visible.
				if(bannerList.size() > 0) {
					bannerView.setVisibility(View.VISIBLE);

					// 배너 정보
					BannerListData bannerData = new BannerListData(BrowserBannerView.BannerLocation.CONTENT_HOME);
					bannerData.setBannerList(bannerList);
					DLog.d(TAG, "[ADS] update category banner.");
					bannerView.updateBaseData(bannerData);

					bannerView.startAutoPaging();

					tnkBannerAdLayout.removeAllViews();
				}
				else {
					// An empty list hides the carousel and replaces any container contents with a
					// new TnkBannerAdView.
					bannerView.setVisibility(View.GONE);

					TnkBannerAdView tnkBannerAdView = new TnkBannerAdView(getContext());
					tnkBannerAdLayout.removeAllViews();
					tnkBannerAdLayout.addView(tnkBannerAdView);
				}

				isBannerInit = true;
			}
		} catch (Exception e) {
			DLog.e(TAG, "update data error", e);
		}
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
		try {
			bannerView.setRecycledImageUtils(recycledUtils);
		} catch (Exception e) {
			DLog.e(TAG, "set recycled image utils error", e);
		}
	}
}
