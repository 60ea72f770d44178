/*
 * Shows the ranking tab as an endless list built from server home content. requestData fetches one
 * page of ranking home content, and getSeparatedDataList flattens each RankingHomePackage into
 * rows: a main header, then category, brand and new-product sections, then a closing footer.
 * setHeterogeneousUsingListViewItem registers the view class for every row type those methods
 * emit. The first load starts either in onCreateView, when setFirstLoadTab ran before it, or on
 * the first onTabSelected; isFirstLoaded lets only one of them call update. isNetworkError,
 * written during the request and read when rows are built, picks the empty-list message.
 */
package com.ui.monyapp.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.AccountDialog;
import com.ui.monyapp.brand.view.AdCategoryProductView;
import com.ui.monyapp.brand.view.RankingProductView;
import com.ui.monyapp.homeview.data.HomeModuleTitleData;
import com.ui.monyapp.homeview.data.SectionHomeModuleDividerData;
import com.ui.monyapp.homeview.data.SectionHomeModuleInternalDividerData;
import com.ui.monyapp.homeview.view.HomeModuleTitleView;
import com.ui.monyapp.homeview.view.SectionHomeModuleDividerView;
import com.ui.monyapp.homeview.view.SectionHomeModuleInternalDividerView;
import com.ui.monyapp.pluszone.data.ListFooterData;
import com.ui.monyapp.pluszone.view.ListFooterView;
import com.ui.monyapp.ranking.data.AdCategoryProductData;
import com.ui.monyapp.ranking.data.NewProductListData;
import com.ui.monyapp.ranking.data.RankingHomeMainData;
import com.ui.monyapp.ranking.data.RankingProductData;
import com.ui.monyapp.ranking.view.NewProductListView;
import com.ui.monyapp.ranking.view.RankingHomeMainView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.home.IHomeContent;
import me.velmevex.library.entity.home.RankingHomePackage;
import me.velmevex.library.entity.home.type.HomeType;
import me.velmevex.library.entity.product.Product;
import me.velmevex.library.entity.request.type.RequestGetInfinteHomes;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.HomeManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class MainRankingFragment extends DataScrollFragment<IHomeContent> implements ISubTab, PagerSlidingTabStrip.OnScrollingToTopListener {
	private static final String TAG = "MainRankingFragment";
	private OnScrollActionListener scrollActionListener = null;

	/**
	 * Set by setFirstLoadTab so onCreateView loads at once for the tab shown first, instead of
	 * waiting for a selection.
	 */
	private boolean isFirstLoadTab = false;
	/**
	 * Guards the first update, so onCreateView and onTabSelected never both start the initial
	 * load.
	 */
	private boolean isFirstLoaded = false;

	private DefaultTextEmptyView emptyView = null;

	/**
	 * Written by requestData and read later by getSeparatedDataList to choose between the
	 * network-error and plain empty messages; reset at the start of each request so an old failure
	 * does not leak into a later page.
	 */
	private boolean isNetworkError = false;

	/**
	 * True when the latest response was null or carried no previous cursor; reset before every
	 * request.
	 */
	private boolean isLast = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		try {
			// The base fragment builds the list view first; the empty view can only be attached
			// after that.
			view = super.onCreateView(inflater, container, savedInstanceState);
			emptyView = new DefaultTextEmptyView(getContext());
			emptyView.setMessageText(R.string.main_tab_list_empty_msg);
			setEmptyView(emptyView);

			// When this tab was marked as the first one, loading starts here, and isFirstLoaded is
			// set so a later onTabSelected does not load a second time.
			if(isFirstLoadTab) {
				isFirstLoaded = true;
				update();
			}
		} catch (Exception e) {
			DLog.e(TAG,"on create view error", e);
		}
		return view;
	}

	@Override
	public void onTabSelected() {
		// Only the first selection triggers a load; later selections keep the list already shown.
		if(!isFirstLoaded) {
			isFirstLoaded = true;
			update();
		}
	}

	@Override
	public void setFirstLoadTab() {
		isFirstLoadTab = true;
	}

	/**
	 * Builds the query from platform, home type, an optional cursor and an optional user uuid,
	 * then asks HomeManager for one page. The four caught exceptions all end in a null result, and
	 * a token validation failure also logs the user out.
	 */
	@Override
	protected GetResult<IHomeContent> requestData(boolean isFirst, String previousCursor) {
		try {
			// Both flags are cleared first, so a failure from an earlier page cannot change this
			// page's empty message or paging state.
			isNetworkError = false;
			isLast = false;

			Map<RequestGetInfinteHomes, Object> conditions = new HashMap<RequestGetInfinteHomes, Object>();
			conditions.put(RequestGetInfinteHomes.platform, DeviceType.android);
			conditions.put(RequestGetInfinteHomes.homeType, HomeType.ranking);
			// The first page is requested without a cursor; later pages continue from the cursor
			// the caller passes in.
			if(!isFirst) {
				conditions.put(RequestGetInfinteHomes.cursor, previousCursor);
			}

			Token token = BasicDataManager.getInstance().getToken();
			// Anonymous requests leave out the user uuid instead of sending an empty value.
			if(!TextUtils.isEmpty(token.getUserUuid())) {
				conditions.put(RequestGetInfinteHomes.useruuid, token.getUserUuid());
			}

			GetResult<IHomeContent> result = HomeManager.getInstance().getInfiniteHomeData(token, conditions);
			if(result != null) {
				result.getEntities();
				// An empty previous cursor in the response marks the final page, as does a null
				// result.
				isLast = TextUtils.isEmpty(result.getPreviousCursor());
			} else {
				isLast = true;
			}
			return result;
		} catch (NetworkErrorException e) {
			UserLog.w(TAG, "[HOME] network error error", e);
			isNetworkError = true;
		} catch (ValidateTokenException e) {
			UserLog.e(TAG, "[HOME] validate token error", e);
			// A token that fails validation ends the session by logging the user out through
			// AccountDialog.
			AccountDialog.logout(getContext(), null);
		} catch (UnauthorizedException e) {
			UserLog.e(TAG, "[HOME] unauthorized error", e);
		} catch (BadRequestException e) {
			UserLog.e(TAG, "[HOME] bad request error", e);
		}
		// Each caught failure falls through to here, so the caller sees null both for errors and
		// for a missing result.
		return null;
	}

	@Override
	protected void onUpdated(boolean success, boolean isFirst) {

	}

	/**
	 * On the first page, a null or empty list only sets the empty message and returns null.
	 * Otherwise each non-null RankingHomePackage adds a RankingHomeMainData header and up to three
	 * sections, each left out when its helper returns null. Other content types are skipped. A
	 * footer always closes the list, so an empty later page yields just one footer row. Any
	 * exception is logged and gives null.
	 */
	@Override
	protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<IHomeContent> list) {
		try {
			if(isFirst && (list == null || list.isEmpty())) {
				UserLog.d(TAG, "[HOME] data list is empty!!");
				// isNetworkError was set by requestData for this same load, so a failed fetch
				// shows the network message instead of the empty-list text.
				if(isNetworkError) {
					emptyView.setMessageText(R.string.network_error_exception_message);
				} else {
					emptyView.setMessageText(R.string.main_tab_list_empty_msg);
				}
				return null;
			}

			List<IBaseHomeData> dataList = new ArrayList<IBaseHomeData>();

			if(list != null) {
				for (IHomeContent content : list) {
					if (content == null) {
						continue;
					}

					if (content instanceof RankingHomePackage) {
						dataList.add(new RankingHomeMainData());

						ArrayList<IBaseHomeData> categoryProductList = getCategoryProductList((RankingHomePackage) content);
						if (categoryProductList != null && categoryProductList.size() > 0) {
							dataList.addAll(categoryProductList);
						}

						//브랜드별 인기상품 추가
						ArrayList<IBaseHomeData> brandProductDataList = getBrandProductDataList((RankingHomePackage) content);
						if (brandProductDataList != null && brandProductDataList.size() > 0) {
							dataList.addAll(brandProductDataList);
						}

						ArrayList<IBaseHomeData> newProductDataList = getNewProductDataList((RankingHomePackage) content);
						if (newProductDataList != null && newProductDataList.size() > 0) {
							dataList.addAll(newProductDataList);
						}
					}
				}
			}

			// The footer is added even when no package matched, so every non-null result ends with
			// exactly one ListFooterData.
			dataList.add(new ListFooterData());
			return dataList;
		} catch (Exception e) {
			UserLog.e(TAG, "[HOME] get separated data list error", e);
		}
		return null;
	}

	/**
	 * Unlike the other sections, the whole new-product list goes into one NewProductListData row.
	 * For 5 products the section is three rows: a title with a count subtitle, the list row and a
	 * transparent divider. Returns null when there are no products or on any exception.
	 */
	private ArrayList<IBaseHomeData> getNewProductDataList(RankingHomePackage homeContent) {
		try {
			String newProductsTitle = homeContent.getNewProductsTitle();
			List<Product> newProducts = homeContent.getNewProducts();

			if(newProducts == null || newProducts.size() <= 0) {
				return null;
			}

			ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
			HomeModuleTitleData titleData = new HomeModuleTitleData(newProductsTitle);
			// The subtitle is the subtitle_dot_format string filled with the product count.
			titleData.setSubTitle(""+ this.getString(R.string.subtitle_dot_format, +newProducts.size()));
			list.add(titleData);

			NewProductListData newProductListData = new NewProductListData();
			newProductListData.setNewProducts(newProducts);
			list.add(newProductListData);

			SectionHomeModuleDividerData dividerData = new SectionHomeModuleDividerData();
			dividerData.setBackgroundResource(R.color.transparent);
			list.add(dividerData);

			return list;
		} catch (Exception e) {
			DLog.e(TAG, "get new product data list error", e);
		}
		return null;
	}

	/**
	 * Emits a title row, then one row per product followed by an internal divider, and ends with a
	 * transparent divider. Products with ad info become AdCategoryProductData rows and the rest
	 * become ranked RankingProductData rows. Returns null for a missing or empty list, or on any
	 * exception.
	 */
	private ArrayList<IBaseHomeData> getBrandProductDataList(RankingHomePackage homeContent) {
		try {
			String brandProductsTitle = homeContent.getBrandProductsTitle();
			List<Product> brandProducts = homeContent.getBrandProducts();

			if(brandProducts == null || brandProducts.size() <= 0) {
				return null;
			}

			ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
			list.add(new HomeModuleTitleData(brandProductsTitle));
			boolean isAdReceived = false;

			for(int i = 0; i < brandProducts.size(); i++) {
				Product product = brandProducts.get(i);

				if(product.getAdInfo() != null) {	//광고 상품
					list.add(new AdCategoryProductData(product));
					isAdReceived = true;
				} else {
					RankingProductData data = new RankingProductData(product);
					// Ranks after an ad move down by one, so an ad does not use up a number: for
					// [normal, ad, normal] the ranked rows get positions 0 and 1.
					data.setPosition(isAdReceived ? i-1 : i);
					list.add(data);
				}

				list.add(new SectionHomeModuleInternalDividerData());
			}

			SectionHomeModuleDividerData dividerData = new SectionHomeModuleDividerData();
			dividerData.setBackgroundResource(R.color.transparent);
			list.add(dividerData);

			return list;
		} catch (Exception e) {
			DLog.e(TAG, "get brand product data list error", e);
		}
		return null;
	}

	/**
	 * Builds the category section the same way as the brand section: a title, ad or ranked rows
	 * each followed by an internal divider, and a closing transparent divider. Returns null when
	 * the list is missing or empty.
	 */
	private ArrayList<IBaseHomeData> getCategoryProductList(RankingHomePackage homeContent) {
		try {
			String categoryProductsTitle = homeContent.getCategoryProductsTitle();
			List<Product> categoryProducts = homeContent.getCategoryProducts();

			if(categoryProducts == null || categoryProducts.size() <= 0) {
				return null;
			}

			ArrayList<IBaseHomeData> list = new ArrayList<IBaseHomeData>();
			list.add(new HomeModuleTitleData(categoryProductsTitle));

			boolean isAdReceived = false;

			for(int i = 0; i < categoryProducts.size(); i++) {
				Product product = categoryProducts.get(i);

				if(product.getAdInfo() != null) {	//광고 상품
					list.add(new AdCategoryProductData(product));
					isAdReceived = true;
				} else {
					RankingProductData data = new RankingProductData(product);
					// With one ad at index 0, the products at indexes 1 and 2 get positions 0 and
					// 1, so ranking starts at zero after the ad.
					data.setPosition(isAdReceived ? i-1 : i);
					list.add(data);
				}

				list.add(new SectionHomeModuleInternalDividerData());
			}

			SectionHomeModuleDividerData dividerData = new SectionHomeModuleDividerData();
			dividerData.setBackgroundResource(R.color.transparent);
			list.add(dividerData);

			return list;
		} catch (Exception e) {
			DLog.e(TAG, "get category product list error", e);
		}
		return null;
	}

	/**
	 * Registers a view class for each row data type that getSeparatedDataList and its helpers
	 * produce; a new row type needs its view added here as well.
	 */
	@Override
	protected void setHeterogeneousUsingListViewItem() {
		addListViewItemClass(RankingHomeMainView.class);
		addListViewItemClass(HomeModuleTitleView.class);
		addListViewItemClass(AdCategoryProductView.class);
		addListViewItemClass(RankingProductView.class);
		addListViewItemClass(NewProductListView.class);
		addListViewItemClass(SectionHomeModuleInternalDividerView.class);
		addListViewItemClass(SectionHomeModuleDividerView.class);
		addListViewItemClass(ListFooterView.class);
	}

	@Override
	public void onScrollingToTop(int currentPagePosition) {

	}

	public void setScrollActionListener(OnScrollActionListener scrollActionListener) {
		this.scrollActionListener = scrollActionListener;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.main_ranking_fragment_layout;
	}

	@Override
	public void onScrollPositionChanged(boolean isToLast) {
	}

}
