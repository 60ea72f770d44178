/*
 * Shows the user's refund list below a header that either asks them to register a refund bank
 * account or confirms an account already saved. onCreateView adds the tab header and starts an
 * AsyncTask that fetches the saved account. A complete account swaps in the confirm header, sets
 * isRefresh and calls update(), which lets requestData fetch refund pages. An incomplete account
 * shows the register header and leaves isRefresh false, so no refunds are requested.
 * getSeparatedDataList turns each Cancel into rows, and the header views call back through
 * onRefundAccountListener to switch between the two states.
 */
package com.ui.monyapp.commerce.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.activity.GoodsOrderCancelListActivity;
import com.ui.monyapp.commerce.data.CancelWithExtraData;
import com.ui.monyapp.commerce.data.GoodsOrderCancelBottomStatusData;
import com.ui.monyapp.commerce.data.GoodsOrderCancelDateData;
import com.ui.monyapp.commerce.data.GoodsOrderContentData;
import com.ui.monyapp.commerce.data.OrderGoodsWithTypeData;
import com.ui.monyapp.commerce.data.SectionDividerData;
import com.ui.monyapp.commerce.view.CancelListHeaderView;
import com.ui.monyapp.commerce.view.GoodsOrderCancelBottomStatusView;
import com.ui.monyapp.commerce.view.GoodsOrderCancelDateView;
import com.ui.monyapp.commerce.view.GoodsOrderDetailContentView;
import com.ui.monyapp.commerce.view.RefundAccountConfirmHeaderView;
import com.ui.monyapp.commerce.view.RefundAccountRegisterHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.OrderGoods;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.network.manager.commerce.OrderManager;
import me.velmevex.library.network.manager.commerce.PrivateManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datascroll.DataScrollFragment;
import me.velmevex.unpalibrary.datascroll.iface.IBaseHomeData;
import me.velmevex.unpalibrary.datascroll.util.DisplayItemListAdapter;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 환불 받을 계좌 등록 페이지 fragment 영역.
 */
public class AnonymousBankRefundAccountFragment extends DataScrollFragment<Cancel>{
	
	private static final String TAG = "AnonymousBankRefundAccountFragment";

	/**
	 * This must be set through setPagerChangeListener before onCreateView runs, because
	 * onCreateView hands it to the tab header only at that point.
	 */
	private GoodsOrderCancelListActivity.PagerChangeListener pagerChangeListener = null;

	private CancelListHeaderView cancelListHeaderView = null;
	/**
	 * Both account headers are created on first use and then reused. Each swap removes the other
	 * header from the list before adding this one.
	 */
	private RefundAccountRegisterHeaderView registerHeaderView = null;
	private RefundAccountConfirmHeaderView confirmHeaderView = null;

	/**
	 * 페이지 refresh 상태값.
	 */
	private boolean isRefresh = false;

	/**
	 * 데이터 요청 처리 함수
	 * @param isFirst : 첫 요청 여부
	 * @param prevCursor : 이전 요청 cursor 값
	 * @return
	 */
	@Override
	protected GetResult<Cancel> requestData(boolean isFirst, String prevCursor) {
		try{
			// While isRefresh is false, no request is made and null is returned, so no refund rows
			// load until an account is confirmed.
			if (isRefresh) {
				Token mToken = BasicDataManager.getInstance().getToken();
				Map<RequestGetDefault, Object> getData = new HashMap<>();
				// A null or empty cursor means the first page, so no cursor parameter is sent.
				if (!TextUtils.isEmpty(prevCursor)) {
					getData.put(RequestGetDefault.cursor, prevCursor);
				}
				GetResult<Cancel> getResult = OrderManager.getInstance().getRefunds(mToken, getData);
				// A null result is only logged and is still returned to the caller.
				if (getResult == null) {
					UserLog.d(TAG, "get result is empty!!");
				}
				return getResult;
			}
		}catch(Exception e){
			UserLog.e(TAG, "request data error !!", e);
		}
		return null;
	}

	/**
	 * 환불 내역을 날짜 헤더, 상품 내용, 하단 상태 데이터로 나누어 list 처리.
	 * @param isFirst : 첫 요청 여부
	 * @param cancels : 환불 내역 list
	 * @return
	 */
	@Override
	protected List<IBaseHomeData> getSeparatedDataList(boolean isFirst, List<Cancel> cancels) {
		try{
			ArrayList<IBaseHomeData> dataList = new ArrayList<>();
			// A null or empty cancels list falls through to return null rather than an empty list.
			if (cancels != null && !cancels.isEmpty()) {
				for (int i = 0; i < cancels.size(); i++) {
					Cancel cancel = cancels.get(i);
					// Cancels with no request payment are skipped and produce no rows.
					if (cancel != null && cancel.getRequestPayment() != null) {
						// A null goods list throws here. The catch below then returns null for the
						// whole page, not just for this cancel.
						List<AbstractGoods> goodsList = cancel.getRequestPayment().getGoods();

						SectionDividerData dividerData = new SectionDividerData();
						// getColor resolves the gray here, so the divider receives a color value
						// rather than a resource id.
						dividerData.setBackgroundResource(getResources().getColor(R.color.gray_ededed));
						dataList.add(dividerData);

						// Each cancel yields a divider, a date header, one content row per goods
						// item and then a status footer. For example, a cancel with 2 goods adds 5
						// rows.
						dataList.add(addGoodsHeaderView(cancel));
						for (AbstractGoods goods : goodsList) {
							// Each goods item is cast to OrderGoods. Any other AbstractGoods
							// subtype throws ClassCastException, which the catch below turns into
							// a null result for the whole page.
							dataList.add(addGoodsContentView((OrderGoods) goods, OrderGoodsWithTypeData.OrderType.cancel));
						}
						dataList.add(addGoodsCancelFooterView(cancel));
					}
				}
				return dataList;
			}
		}catch(Exception e){
			UserLog.e(TAG, "get separated data list error !!", e);
		}
		return null;
	}

	/**
	 * 등록된 계좌 정보에 따른 refresh 작업 listener
	 */
	private OnRefundAccountListener onRefundAccountListener = new OnRefundAccountListener() {
		// Switches to the confirm header only when the entered account has a bank number and a
		// bank code; otherwise nothing changes.
		@Override
		public void onRefundAccountRegisterListener(RefundAccount refundAccount) {
			try{
				if (isValidationAccount(refundAccount)) {
					setRefundAccountConfirmHeaderView(refundAccount);
				}
			}catch(Exception e){
				UserLog.e(TAG, "register listener error !!", e);
			}
		}

		// Always returns to the register header, which clears the listed refunds and sets
		// isRefresh to false.
		@Override
		public void onRefundAccountModifyListener(RefundAccount refundAccount) {
			try{
				setRefundAccountRegisterHeaderView(refundAccount);
			}catch(Exception e){
				UserLog.e(TAG, "register listener error !!", e);
			}
		}
	};

	@Override
	protected void onUpdated(boolean success, boolean isFirst) {

	}

	@Override
	public void onScrollPositionChanged(boolean isGoingDown) {

	}

	@Override
	protected void setHeterogeneousUsingListViewItem() {
		// Registers the view classes for the date, content and status rows built in
		// getSeparatedDataList.
		addListViewItemClass(GoodsOrderCancelDateView.class);
		addListViewItemClass(GoodsOrderDetailContentView.class);
		addListViewItemClass(GoodsOrderCancelBottomStatusView.class);
	}

	/**
	 * 환불받을 계좌 등록 페이지 시 각 환불 날짜 별로 View 처리를 위한 데이터 작업.
	 * @param cancel : 환불한 날짜의 cancel item
	 * @return
	 */
	private GoodsOrderCancelDateData addGoodsHeaderView(Cancel cancel) {
		try{
			// Wraps the cancel for the date header row. Null is returned only if this construction
			// throws.
			GoodsOrderCancelDateData headerDate = new GoodsOrderCancelDateData();
			headerDate.setCancel(cancel);
			return headerDate;
		}catch(Exception e){
			UserLog.e(TAG, "add goods header view error !!", e);
		}
		return null;
	}

	/**
	 * 환불 상품 내용 정보를 GoodsOrderDetailContentView 를 통해 데이터 처리.
	 * @param goods : OrderGoods item
	 * @param type : OrderType(order: 구매, cancel: 취소)
	 * @return
	 */
	private GoodsOrderContentData addGoodsContentView(OrderGoods goods, OrderGoodsWithTypeData.OrderType type) {
		try {
			// The OrderType is stored by name, so the content row sees the String "cancel".
			OrderGoodsWithTypeData orderGoodsWithTypeData = new OrderGoodsWithTypeData();
			orderGoodsWithTypeData.setOrderGoods(goods);
			orderGoodsWithTypeData.setOrderType(type);

			GoodsOrderContentData goodsOrderContentData = new GoodsOrderContentData();
			goodsOrderContentData.setOrderGoodsWithTypeData(orderGoodsWithTypeData);
			return goodsOrderContentData;
		} catch (Exception e) {
			UserLog.e(TAG, "add goods content view error !!", e);
		}
		return null;
	}

	/**
	 * 환불 금액 정보 등을 표시할 GoodsOrderCancelBottomStatusView 데이터 처리.
	 * @param cancel : 환불한 상품의 cancel item
	 * @return
	 */
	private GoodsOrderCancelBottomStatusData addGoodsCancelFooterView(Cancel cancel) {
		try{
			// Only the cancel is set on the CancelWithExtraData; its other fields keep their
			// defaults.
			GoodsOrderCancelBottomStatusData orderCancelBottomStatusData = new GoodsOrderCancelBottomStatusData();
			CancelWithExtraData extraData = new CancelWithExtraData();
			extraData.setCancel(cancel);
			orderCancelBottomStatusData.setCancelWithExtraData(extraData);
			return orderCancelBottomStatusData;
		}catch(Exception e){
			UserLog.e(TAG, "add goods cancel footer view error !!", e);
		}
		return null;
	}

	/**
	 * activity에서 처리되는 PagerChangeListener set 작업.
	 * @param pagerChangeListener : pagerChangeListener
	 */
	public void setPagerChangeListener(GoodsOrderCancelListActivity.PagerChangeListener pagerChangeListener) {
		this.pagerChangeListener = pagerChangeListener;
	}

	/**
	 * 페이지가 생성될때 화면 데이터 처리.
	 * @param inflater : LayoutInflater
	 * @param container : container
	 * @param savedInstanceState : bundle
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try{
			// super.onCreateView builds the list first, so headers can be attached to it
			// afterwards.
			View view = super.onCreateView(inflater, container, savedInstanceState);
			cancelListHeaderView = new CancelListHeaderView(getActivity());
			cancelListHeaderView.setPagerChangeListener(pagerChangeListener);
			cancelListHeaderView.setPosition(1);
			addHeaderView(cancelListHeaderView);
			// The account fetch is asynchronous, so the list has no account header until the task
			// returns.
			getRefundAccount();
			return view;
		}catch(Exception e){
			UserLog.e(TAG, "on create view error !!", e);
		}
		return null;
	}

	/**
	 * 이미 등록한 환불받을 계좌 정보 요청 처리.
	 */
	private void getRefundAccount() {
		new AsyncTask<Void, Void, RefundAccount>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected RefundAccount doInBackground(Void... voids) {
				try{
					// This runs off the main thread. Any exception yields null, which
					// onPostExecute treats as an incomplete account and answers by showing the
					// register header.
					return PrivateManager.getInstance().getRefundAccount(BasicDataManager.getInstance().getToken());
				}catch(Exception e){
					UserLog.e(TAG, "on post execute error !!", e);
				}
				return null;
			}

			@Override
			protected void onPostExecute(RefundAccount refundAccount) {
				try{
					if (isValidationAccount(refundAccount)) {
						setRefundAccountConfirmHeaderView(refundAccount);
					} else {
						setRefundAccountRegisterHeaderView(refundAccount);
					}
				}catch(Exception e){
					UserLog.e(TAG, "on post execute error !!", e);
				}
			}
		}.execute();
	}

	/**
	 * 환불받을 계좌 등록 view 처리.
	 * @param refundAccount : refundAccount
	 */
	private void setRefundAccountRegisterHeaderView(RefundAccount refundAccount) {
		try{
			// The task may finish after the fragment is detached, when getActivity can return
			// null; isAdded skips the work in that case.
			if (isAdded()) {
				// updateData runs only when the register header is first created, so later calls
				// keep the data it was first given.
				if (registerHeaderView == null) {
					registerHeaderView = new RefundAccountRegisterHeaderView(getActivity());
					registerHeaderView.setOnRefundAccountListener(onRefundAccountListener);
					registerHeaderView.updateData(refundAccount);
				}

				ListView view = getListView();
				DisplayItemListAdapter adapter = getListAdapter();

				if (view != null) {
					// The adapter is detached before the headers change and reattached afterwards,
					// because older ListView versions require addHeaderView to be called before
					// setAdapter.
					view.setAdapter(null);
					// getHeaderViewsCount also counts the tab header, so the confirm header is
					// removed only if it has been created.
					if (view.getHeaderViewsCount() > 0 && confirmHeaderView != null) {
						view.removeHeaderView(confirmHeaderView);
					}
					view.addHeaderView(registerHeaderView);
					// Existing refund rows are cleared, so the register state shows no refunds.
					if(adapter.getCount() > 0){
						adapter.clear();
					}
					view.setAdapter(adapter);
				}

				// This keeps requestData from fetching anything until an account is confirmed.
				isRefresh = false;
			}
		}catch(Exception e){
			UserLog.e(TAG, "header view set error !!", e);
		}
	}

	/**
	 * 환불받을 계좌 확인 view 처리
	 * @param refundAccount : refundAccount
	 */
	private void setRefundAccountConfirmHeaderView(RefundAccount refundAccount) {
		try{
			if (isAdded()) {
				if(confirmHeaderView == null){
					confirmHeaderView = new RefundAccountConfirmHeaderView(getActivity());
					confirmHeaderView.setOnRefundAccountListener(onRefundAccountListener);
				}
				// Unlike the register header, this header's data is refreshed on every call, so a
				// changed account is shown.
				confirmHeaderView.updateData(refundAccount);

				ListView view = getListView();
				DisplayItemListAdapter adapter = getListAdapter();

				if (view != null) {
					view.setAdapter(null);
					if (view.getHeaderViewsCount() > 0 && registerHeaderView != null) {
						view.removeHeaderView(registerHeaderView);
					}
					view.addHeaderView(confirmHeaderView);
					view.setAdapter(adapter);
				}

				// isRefresh must be set before update(); otherwise requestData would return null
				// and no rows would load.
				isRefresh = true;

				update();
			}
		}catch(Exception e){
			UserLog.e(TAG, "header view set error !!", e);
		}
	}

	/**
	 * 입력된 계좌 정보 체크 하는 함수.
	 * @param refundAccount : RefundAccount
	 * @return
	 */
	private boolean isValidationAccount(RefundAccount refundAccount){
		// An account counts as complete when the object, its bank number and its bank code are all
		// non-null. Empty strings still pass.
		return refundAccount != null && refundAccount.getBankNum() != null && refundAccount.getBankCode() != null;
	}

	/**
	 * 환불받을 계좌 정보 처리 리스너.
	 */
	public interface OnRefundAccountListener{
		public void onRefundAccountRegisterListener(RefundAccount refundAccount);
		public void onRefundAccountModifyListener(RefundAccount refundAccount);
	}

	@Override
	protected int getLayoutResourceId() {
		// Supplies the layout that super.onCreateView inflates for this page.
		return R.layout.refund_account_main_fragment;
	}
}
