/*
 * Shows a paged list of goods the user has recently seen, starting the first load as soon as the
 * view is created. requestData fetches each page from GoodsManager.listSee, sending the user uuid
 * and the cursor only when they are non-empty. getSeparatedDataList logs an impression event for
 * the page and turns it into a divider row plus a deal row per goods. loadedGoodsIndex keeps a
 * running position so that positions continue across pages.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.data.CommerceNoItemData;
import com.ui.monyapp.commerce.data.LikableSmallDealData;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.view.CommerceNoItemView;
import com.ui.monyapp.commerce.view.SectionDividerView;
import com.ui.monyapp.maincommerce.view.LikableSmallDealView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.GoodsManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.GoogleAnalyticsDef;

public class SeeGoodsListFragment extends DataScrollFragment<Goods> {

	private static String TAG = "SeeGoodsListFragment";

	// region:Data

	private int loadedGoodsIndex = 0;

	// endregion

	public SeeGoodsListFragment() {
		// default constructor
	}

	/**
	 * 기본 리스트 View를 생성하고 데이터 로딩을 시작한다.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			View view = super.onCreateView(inflater, container, savedInstanceState);
			// There is no tab gating here: update() runs on every view creation, even when the
			// parent returned no view.
			update();
			return view;
		} catch (Exception e) {
			UserLog.e(TAG, "on create view error", e);
		}
		return null;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.base_list_fragmentlayout;
	}

	@Override
	protected void onUpdated(boolean result, boolean firstData) {
	}

	@Override
	public void onScrollPositionChanged(final boolean isTopPosition) {

	}

	@Override
	protected void setHeterogeneousUsingListViewItem() {
		addListViewItemClass(SectionDividerView.class);
		addListViewItemClass(LikableSmallDealView.class);
		addListViewItemClass(CommerceNoItemView.class);
	}

	@Override
	protected GetResult<Goods> requestData(boolean firstTime,
			String cursor) {
		try {
			Token token = BasicDataManager.getInstance().getToken();

			Map<RequestGetDefault, Object> requestParams = new HashMap<RequestGetDefault, Object>();
			// The user uuid is sent only when non-empty; otherwise the key is left out of the
			// request.
			if (TextUtils.isEmpty(token.getUserUuid()) == false) {
				requestParams.put(RequestGetDefault.useruuid, token.getUserUuid());
			}

			// A null or empty cursor means the first page, so no cursor is sent.
			if (TextUtils.isEmpty(cursor) == false) {
				requestParams.put(RequestGetDefault.cursor, cursor);
			}

			GetResult<Goods> goodsList
				= GoodsManager.getInstance().listSee(token, requestParams);	// 네트워크 요청을 함

			if (goodsList == null) {
				UserLog.d(TAG, "list see result is empty!!");
				return null;
			}

			return goodsList;
		} catch (NetworkErrorException e) {
			UserLog.w(TAG, "list see network error", e);
		} catch (ValidateTokenException e) {
			UserLog.e(TAG, "list see validate token error", e);
		} catch (NotFoundException e) {
			UserLog.e(TAG, "list see not found error", e);
		}

		// Network, token and not-found failures all end as null; network errors are logged at
		// warning level, the others as errors.
		return null;
	}

	@Override
	protected List<IBaseHomeData> getSeparatedDataList(boolean firstTime, List<Goods> dataList) {

		// A first page resets the running index, so positions count from 0 again.
		if (firstTime) {
			loadedGoodsIndex = 0;
		}

		ArrayList<IBaseHomeData> homeDataList = new ArrayList<IBaseHomeData>();

		// 첫번째 데이터 로딩 케이스에서 데이터가 없는 경우 NoData화면을 표시함
		if (firstTime && (dataList == null || dataList.isEmpty())) {
			// An empty first page yields a single no-item message row and skips both the
			// impression logging and the index update.
			CommerceNoItemData custom = new CommerceNoItemData();
			custom.setMessage(getString(R.string.do_not_have_latest_seen_goods));
			homeDataList.add(custom);
			return homeDataList;
		}

		// The goods are copied into a list of the supertype because a List<Goods> cannot be passed
		// where a List<AbstractGoods> is expected.
		List<AbstractGoods> goodsList = new ArrayList<AbstractGoods>();
		for (Goods goods : dataList) {
			goodsList.add(goods);
		}

		// 상품 노출 로깅 처리
		UserLog.logCommerceEventGoodsImpression(null,
				GoogleAnalyticsDef.ListName.LIST_NAME_SEE_GOODS_LIST,
				loadedGoodsIndex,
				goodsList);

		// Separate data to LikableSmallDealData instances
		for (int i = 0; i < goodsList.size(); i++) {
			AbstractGoods goods = goodsList.get(i);
			// A null goods gets no rows but still takes up index i, so the positions of later
			// goods keep the gap.
			if (goods == null) {
				continue;
			}

			LikableSmallDealData gdData = new LikableSmallDealData();
			// Position is the running offset plus i: with 10 goods already loaded, the third item
			// of this page (i = 2) gets position 12.
			gdData.setListInfo(GoogleAnalyticsDef.ListName.LIST_NAME_SEE_GOODS_LIST, loadedGoodsIndex + i);
			gdData.setGoods(goods);

			// Each deal row is preceded by its own divider row, so the list alternates divider and
			// deal.
			homeDataList.add(new SectionDividerData());
			homeDataList.add(gdData);
		}

		// Advances by the full page size, nulls included, so the next page continues from where
		// this one ended.
		loadedGoodsIndex += goodsList.size();

		return homeDataList;
	}
}
