/*
 * Shows one commerce deal tab as a scrolling list of mixed row types, picked by the deal type
 * given to setDealType. requestData fetches a page of up to 10 deal items by cursor, and
 * getSeparatedDataList turns that page into row data objects, each followed by a divider, while
 * logging goods impressions. The two calls share isLast, isNetworkError and loadedGoodsIndex,
 * which carry the end-of-list flag, the empty-message choice and the running goods position from
 * one step to the next and across pages. The first load runs once: in onCreateView for the tab
 * marked by setFirstLoadTab, or else on the first onTabSelected.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ui.monyapp.OnScrollActionListener;
import com.ui.monyapp.R;
import com.ui.monyapp.browserfragment.BrowserBannerView;
import com.ui.monyapp.homeview.data.SectionHomePackageDividerData;
import com.ui.monyapp.main.fragment.ISubTab;
import com.ui.monyapp.maincommerce.data.BigDealViewData;
import com.ui.monyapp.maincommerce.data.CCDealBottomData;
import com.ui.monyapp.maincommerce.data.CCDealData;
import com.ui.monyapp.maincommerce.data.CommerceBannerListData;
import com.ui.monyapp.maincommerce.data.SmallDealViewData;
import com.ui.monyapp.maincommerce.data.SpecialDealData;
import com.ui.monyapp.maincommerce.view.BigDealView;
import com.ui.monyapp.maincommerce.view.CCDealFeedBottomView;
import com.ui.monyapp.maincommerce.view.CCFeedView;
import com.ui.monyapp.maincommerce.view.CCUserListView;
import com.ui.monyapp.maincommerce.view.SmallDealView;
import com.ui.monyapp.maincommerce.view.SpecialDealView;
import com.ui.monyapp.pluszone.data.ListFooterData;
import com.ui.monyapp.pluszone.view.ListFooterView;
import com.ui.monyapp.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.commerce.deal.entity.MainTopBannerList;
import me.velmevex.library.commerce.deal.entity.MainTopCCList;
import me.velmevex.library.commerce.deal.entity.SpecialDeal;
import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeals;
import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.entity.Banner;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.view.DefaultTextEmptyView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;

public class CommerceTabFragment extends DataScrollFragment<IDealContent> implements PagerSlidingTabStrip.OnScrollingToTopListener, ISubTab
{
	private static final String TAG = "CommerceTabFragment";
	
	// member
	private OnScrollActionListener scrollActionListener = null;

	// data
	private DealType dealType = null;
	/**
	 * Set by requestData from whether the response carried a previous cursor, and read by
	 * getSeparatedDataList to add the footer row after the final page.
	 */
	private boolean isLast = false;
	/**
	 * Set by setFirstLoadTab so that onCreateView starts the first load itself instead of waiting
	 * for onTabSelected.
	 */
	private boolean isFirstLoadTab = false;
	/**
	 * Shared by onCreateView and onTabSelected so that a tab already loaded by onCreateView is not
	 * loaded again when it is first selected.
	 */
	private boolean isFirstLoaded = false;
	/**
	 * Running count of goods-bearing items across pages, used as the base of each row's analytics
	 * position and reset to 0 on a first request. Example: after a first page with 10 goods it is
	 * 10, so the second page's goods get positions 10, 11 and on.
	 */
	private int loadedGoodsIndex = 0;
	/**
	 * Created in onCreateView; getSeparatedDataList switches its text between the network-error
	 * message and the empty-list message.
	 */
	private DefaultTextEmptyView emptyView = null;
	/**
	 * Cleared at the start of every requestData and set only on NetworkErrorException, so the
	 * empty view reflects the latest request alone.
	 */
	private boolean isNetworkError = false;

	/**
	 * Fragment life cycle method----------------------------------------------------------------------------------------------------------------------
	 **/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  super.onCreateView(inflater, container, savedInstanceState);
		// The empty view is built after the base view and registered with setEmptyView, starting
		// with the empty-list message.
		emptyView = new DefaultTextEmptyView(getContext());
		emptyView.setMessageText(R.string.main_tab_list_empty_msg);
		setEmptyView(emptyView);
		
		// The tab flagged by setFirstLoadTab loads as soon as its view exists and marks
		// isFirstLoaded, so a later onTabSelected does not load again.
		if(isFirstLoadTab) {
			isFirstLoaded = true;
			update();
		}
		
		return view;
	}


	/**
	 * Callback method of DataScrollFragment class-----------------------------------------------------------------------------------------------------
	 **/

	@Override
	protected void setHeterogeneousUsingListViewItem() {
		// Registers the row view classes this mixed-type list can show.
		addListViewItemClass(ListFooterView.class);
		addListViewItemClass(BrowserBannerView.class);
		addListViewItemClass(CCFeedView.class);
		addListViewItemClass(CCDealFeedBottomView.class);
		addListViewItemClass(BigDealView.class);
		addListViewItemClass(SmallDealView.class);
		addListViewItemClass(SpecialDealView.class);
		
	}

	@Override
	protected int getLayoutResourceId() {
		return 0;
	}

	@Override
	protected void onUpdated(boolean success, boolean isFirst) {

	}

	@Override
	protected GetResult<IDealContent> requestData(boolean isFirst, String previousCursor) {
		try {
			// Clearing the flag first keeps an earlier network error from changing the empty
			// message of a later request.
			isNetworkError = false;
			
			// Without a deal type nothing is requested; returning null gives the same result as a
			// failed request.
			if(dealType == null) {
				return null;
			}
			
			if(isFirst) {
				// A first request restarts the analytics positions from 0.
				loadedGoodsIndex = 0;
			}
			
			Map<RequestReadDeals, Object> parameters = new HashMap<RequestReadDeals, Object>();
			// Each of the five known deal types is copied into the request as itself; any other
			// type leaves the dealType parameter unset.
			if(dealType.equals(DealType.cc_deal)) {
				parameters.put(RequestReadDeals.dealType, DealType.cc_deal);
			} else if(dealType.equals(DealType.hot_deal)) {
				parameters.put(RequestReadDeals.dealType, DealType.hot_deal);
			} else if(dealType.equals(DealType.best_deal)) {
				parameters.put(RequestReadDeals.dealType, DealType.best_deal);
			} else if(dealType.equals(DealType.special_deal)) {
				parameters.put(RequestReadDeals.dealType, DealType.special_deal);
			} else if(dealType.equals(DealType.new_deal)) {
				parameters.put(RequestReadDeals.dealType, DealType.new_deal);
			}
			// Pages hold at most 10 items, and the cursor is sent only for follow-up pages that
			// have one, so a first load always starts from the beginning.
			parameters.put(RequestReadDeals.limit, 10);
			if(isFirst == false && (TextUtils.isEmpty(previousCursor) == false)) {
				parameters.put(RequestReadDeals.cursor, previousCursor);
			}
			
			// The query runs with the stored token, and the previous cursor on its result drives
			// paging.
			GetResult<IDealContent> listResult = DealManager.getInstance().query(BasicDataManager.getInstance().getToken(), parameters);
			if(listResult == null) {
				UserLog.d(TAG, "list result is empty!!");
				return null;
			}
			
			// An empty previous cursor means there is no further page, which makes
			// getSeparatedDataList add the footer.
			if(TextUtils.isEmpty(listResult.getPreviousCursor())) {
				isLast = true;
			} else {
				isLast = false;
			}
			
			return listResult;
			
		} catch (NetworkErrorException e) {
			// Every failure is logged and ends in the null return below; only a network error is
			// recorded, so the empty view can say so.
			UserLog.w(TAG, "network error exception", e);
			isNetworkError = true;
		} catch (ValidateTokenException e) {
			UserLog.e(TAG, "validate token exception", e);
		} catch (BadRequestException e) {
			UserLog.e(TAG, "bad request exception", e);
		} catch (Exception e) {
			UserLog.e(TAG, "request data error !!", e);
		}
		
		return null;
	}

	@Override
	protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<IDealContent> dataList) {
		try {
			// A missing or empty page yields no rows, and the empty view text is picked from
			// isNetworkError as set by the preceding requestData.
			if (dataList == null || dataList.isEmpty()) {
				UserLog.d(TAG, "[HOME] data list is empty!!");
				if(isNetworkError) {
					emptyView.setMessageText(R.string.network_error_exception_message);					
				} else {
					emptyView.setMessageText(R.string.main_tab_list_empty_msg);
				}
				return null;
			}
	
			ArrayList<IBaseHomeData> separatedList = new ArrayList<IBaseHomeData>();
			// Keeps only the last top CC list in the page; it becomes a list header rather than a
			// row.
			MainTopCCList mainTopCCList = null;
			
			// goodsList gathers plain Goods for one batch impression log, while goodsIndex counts
			// both CC deals and Goods on this page.
			List<AbstractGoods> goodsList = new ArrayList<AbstractGoods>();
			int goodsIndex = 0;
			// Each item, including the top CC list and any unknown type, is followed by a divider
			// row; only an empty banner list skips its divider through continue.
			for (IDealContent content : dataList) {
				if(content instanceof MainTopCCList) {
					mainTopCCList = (MainTopCCList) content;
				} else if(content instanceof MainTopBannerList) {
					List<Banner> bannerList = ((MainTopBannerList) content).getContents();
					if(bannerList == null || bannerList.isEmpty()) {
						continue;
					}
					
					CommerceBannerListData bannerListData = new CommerceBannerListData();
					bannerListData.setBannerList(bannerList);
					separatedList.add(bannerListData);
				} else if(content instanceof CCDeal) {
					CCDealData ccDealData = new CCDealData();
					// A CC deal becomes two rows, the deal and its bottom part, both with the same
					// analytics position.
					ccDealData.setListInfo(getGAListName(), loadedGoodsIndex + goodsIndex);
					ccDealData.setCcDeal((CCDeal) content);
					separatedList.add(ccDealData);
					
					CCDealBottomData ccDealBottomData = new CCDealBottomData();
					ccDealBottomData.setListInfo(getGAListName(), loadedGoodsIndex + goodsIndex);
					ccDealBottomData.setCcDeal((CCDeal) content);
					separatedList.add(ccDealBottomData);
					
					// The post-increment logs the current position and then advances goodsIndex.
					// Example: with loadedGoodsIndex 10 and goodsIndex 0, both rows and the log
					// use 10, and the next goods item gets 11.
					UserLog.logCommerceEventGoodsImpression(null, getGAListName(), loadedGoodsIndex + goodsIndex++, false, ((CCDeal) content).getGoods());
				} else if(content instanceof Goods) {
					// Hot-deal tabs show goods as big rows; every other deal type uses small rows.
					if(dealType.equals(DealType.hot_deal)) {
						BigDealViewData goods = new BigDealViewData();
						goods.setListInfo(getGAListName(), loadedGoodsIndex + goodsIndex);
						goods.setGoods((Goods) content);
						separatedList.add(goods);
					} else {
						SmallDealViewData goods = new SmallDealViewData();
						goods.setListInfo(getGAListName(), loadedGoodsIndex + goodsIndex);
						goods.setGoods((Goods) content);
						separatedList.add(goods);
					}

					// Only plain Goods enter the batch impression list, since CC deals were logged
					// one by one above.
					goodsList.add((Goods) content);
					goodsIndex++;
					
				} else if(content instanceof SpecialDeal) {
					// Special deals carry no analytics position and do not advance goodsIndex.
					SpecialDealData specialDealData = new SpecialDealData();
					specialDealData.setSpecialDeal((SpecialDeal) content);
					separatedList.add(specialDealData);
				}
				
				separatedList.add(new SectionHomePackageDividerData());
			}
			
			// isLast comes from the requestData call that produced this page, so the footer
			// follows only the final page.
			if(isLast) {
				separatedList.add(new ListFooterData());
			}
			
			// Logs all plain goods of this page in one call, starting at the page's base position.
			UserLog.logCommerceEventGoodsImpression(null, getGAListName(), loadedGoodsIndex, true, goodsList);
			
			// Moves the running base forward so the next page continues the numbering; for
			// example, a page with 3 CC deals and 7 goods moves it from 0 to 10.
			loadedGoodsIndex += goodsIndex;
			
			// The header view needs a context, so without one the top CC list is not shown.
			if(mainTopCCList != null && getContext() != null) {
				CCUserListView ccUserListView = new CCUserListView(getContext());
				ccUserListView.setRecycleUtils(this);
				ccUserListView.updateData(mainTopCCList);
				addHeaderView(ccUserListView);
			}
			
			return separatedList;
		} catch (Exception e) {
			// Any failure while building rows returns null, like an empty page, but leaves the
			// empty view's message unchanged.
			UserLog.e(TAG, "[HOME] get separated data list error", e);
		}

		return null;
	}

	/** member method-----------------------------------------------------------------------------------------------------------------------------------*/

	/** tab 선택 시 최초 1회만 update*/
	@Override
	public void onTabSelected() {
		// Shares isFirstLoaded with onCreateView, so a tab already loaded there is not reloaded.
		if(isFirstLoaded == false) {
			isFirstLoaded = true;
			update();
		}
	}
	
	@Override
	public void setFirstLoadTab() {
		// Only onCreateView reads this flag, so it takes effect only if called before the view is
		// created.
		isFirstLoadTab = true;
	}

	/** deal type을 설정하는 method*/
	public void setDealType(DealType dealType) {
		// Must be set before loading, since requestData returns nothing without it and
		// getGAListName reads it for every goods row.
		this.dealType = dealType;
	}
	
	/** list scroll listener setting*/
	public void setOnScrollActionListener(OnScrollActionListener l) {
		scrollActionListener = l;
	}
	
	/** scroll 방향을 listener에 전달하는 callback method*/
	@Override
	public void onScrollPositionChanged(boolean isGoingDown) {
		// The direction is inverted: scrolling down reports false to the listener and scrolling up
		// reports true.
		if(scrollActionListener != null) {
			if(isGoingDown) {
				scrollActionListener.onScrollAction(false);
			} else {
				scrollActionListener.onScrollAction(true);
			}
		}
	}
	
	/** tab scroll listener 사용할때*/
	@Override
	public void onScrollingToTop(int currentPagePosition) {
		try {
			final ListView listView = getListView();
			// Returns quietly when there is no list view.
			if (listView == null) {
				return;
			}
			// The smooth scroll animates toward the top, and 200 ms later setSelection(0) places
			// the first row at the top wherever the animation has got to.
			listView.smoothScrollToPosition(0);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					listView.setSelection(0);
				}
			}, 200L);
		} catch (Exception e) {
			UserLog.e(TAG, "on scrolling to top error !!", e);
		}
	}

	/** ga list name을 반환하는 method*/
	private String getGAListName() {
		// A deal type outside the five listed gives null, which is then passed on as the analytics
		// list name.
		if (this.dealType.equals(DealType.cc_deal)) {
			return GoogleAnalyticsDef.ListName.CC_DEAL_TAB_LIST;
		} else if (this.dealType.equals(DealType.hot_deal)) {
			return GoogleAnalyticsDef.ListName.HOT_DEAL_TAB_LIST;
		} else if (this.dealType.equals(DealType.best_deal)) {
			return GoogleAnalyticsDef.ListName.BEST_DEAL_TAB_LIST;
		} else if (this.dealType.equals(DealType.special_deal)) {
			return GoogleAnalyticsDef.ListName.SPECIAL_DEAL_TAB_LIST;
		} else if (this.dealType.equals(DealType.new_deal)) {
			return GoogleAnalyticsDef.ListName.NEW_DEAL_TAB_LIST;
		}

		return null;
	}
}
