/*
 * Shows, page by page, the other CC deals made by one creator, inside a sliding-up panel.
 * updateData records the creator's uuid and shows their nickname. Loading is driven by the scroll
 * listener: when the last row comes into view, it calls update. update runs an AsyncTask that asks
 * DealManager for 10 cc_deal items, starting from the stored cursor. Two flags, isProcessing and
 * isEndOfList, stop overlapping and finished requests. previousCursor carries the paging position
 * from one response to the next request. Each CCDeal returned is wrapped in a
 * ListableOtherCCDealData and appended to the adapter.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.StaticUtils;
import com.ui.monyapp.maincommerce.view.CCOtherDealView;
import com.ui.monyapp.maincommerce.view.ListableCCOtherDealView;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.commerce.deal.entity.CCDeal;
import me.velmevex.library.commerce.deal.entity.protocol.IDealContent;
import me.velmevex.library.commerce.deal.entity.request.type.RequestReadDeals;
import me.velmevex.library.commerce.deal.entity.type.DealType;
import me.velmevex.library.commerce.deal.manager.DealManager;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.base.iface.IRecycleUtilsSetter;
import me.velmevex.unpalibrary.implement.UserLog;

public class MoreOtherCCDealSlidingDialog extends AbstractSlidingUpPanelDialog<CCDeal> {

	private static final String TAG = "MoreOtherCCDealSlidingDialog";
	
	private MoreOtherCCDealAdapter adapter = null;
	private TextView userNickname = null;
	/**
	 * Uuid of the creator whose deals are listed. It is sent as createdBy only once updateData has
	 * stored a non-empty value.
	 */
	private String createdByString = null;
	/**
	 * Cursor from the last response. It starts null, so the first request goes without one.
	 */
	private String previousCursor = null;
	/**
	 * Keeps at most one request in flight. It is set before the background work starts and cleared
	 * after rows are added, or when a page brings no rows.
	 */
	private boolean isProcessing = false;
	/**
	 * Set when a response comes back with an empty cursor. Nothing in this class clears it, so no
	 * more pages load afterwards.
	 */
	private boolean isEndOfList = false;
	
	public MoreOtherCCDealSlidingDialog(Context context) {
		super(context);
		
		init();
	}

	@Override
	public void setRecycledImageUtils(IRecycleUtils ru) {
		super.setRecycledImageUtils(ru);
		
		// The adapter hands these utils to each row on every bind.
		adapter.setRecycledImageUtils(ru);
	}
	
	private void init() {
		try {
			ListView listView = getListView();
			listView.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.gray_ededed)));
			listView.setDividerHeight(1);
			
			View v = getCustomLayoutView();
			userNickname = (TextView) v.findViewById(R.id.user_nickname);
			
			adapter = new MoreOtherCCDealAdapter(getContext());
			listView.setAdapter(adapter);
			// Paging is driven only by this listener; nothing in this class calls update directly
			// otherwise.
			listView.setOnScrollListener(onScrollListener);
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}

	private void update() {
		// update repeats the checks made in onScroll, so the gating holds for any caller.
		if(isProcessing) {
			UserLog.d(TAG, "processing status..");
			return;
		}
		
		if(isEndOfList) {
			UserLog.d(TAG, "end of data.");
			return;
		}
		
		AsyncTask<Void, Void, List<IDealContent>> task = new AsyncTask<Void, Void, List<IDealContent>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				// Set on the UI thread before doInBackground starts, so scroll events during the
				// request return early.
				isProcessing = true;
			}
			
			@Override
			protected List<IDealContent> doInBackground(Void... params) {
				try {
					UserLog.d(TAG, "request more other cc deal!!");
					Map<RequestReadDeals, Object> getParam = new HashMap<RequestReadDeals, Object>();
					// Each page asks for 10 deals of type cc_deal.
					getParam.put(RequestReadDeals.limit, 10);
					getParam.put(RequestReadDeals.dealType, DealType.cc_deal);
					if(TextUtils.isEmpty(createdByString) == false) {
						getParam.put(RequestReadDeals.createdBy, createdByString);					
					}
					if(TextUtils.isEmpty(previousCursor) == false) {
						getParam.put(RequestReadDeals.cursor, previousCursor);
					}
					
					GetResult<IDealContent> result = 
							DealManager.getInstance().query(BasicDataManager.getInstance().getToken(), getParam);
					if(result == null) {
						UserLog.d(TAG, "get result is null");
						return null;
					}
					
					UserLog.d(TAG, "get more other cc deal success!! count : "
							+ (result.getEntities() != null ? result.getEntities().size() : "empty"));
					
					// The cursor is stored before returning, so the next request carries on from
					// here. Example: if the response holds an empty cursor, isEndOfList becomes
					// true and scrolling stops loading.
					previousCursor = result.getPreviousCursor();
					if(TextUtils.isEmpty(previousCursor)) {
						isEndOfList = true;
					}
					
					// The entities may be null; onPostExecute treats null as a page with no rows.
					return result.getEntities();
				} catch (NetworkErrorException e) {
					UserLog.w(TAG, "network error exception", e);
				} catch (ValidateTokenException e) {
					UserLog.e(TAG, "validate token exception", e);
				} catch (BadRequestException e) {
					UserLog.e(TAG, "bad request exception", e);
				} catch (Exception e) {
					UserLog.e(TAG, "get data error !!", e);
				}
				
				// Each caught failure ends here with null. The cursor and isEndOfList keep their
				// old values, so a later scroll repeats the same request.
				return null;
			}
			
			@Override
			protected void onPostExecute(List<IDealContent> result) {
				super.onPostExecute(result);
				
				try {
					// A null or empty page clears isProcessing here, so a later scroll can request
					// again.
					if(adapter == null || result == null || result.isEmpty()) {
						isProcessing = false;
						return;
					}
					
					// Only CCDeal items are wrapped; other IDealContent types are dropped from the
					// page.
					List<ListableCCOtherDealView.ListableOtherCCDealData> dataList = new ArrayList<ListableCCOtherDealView.ListableOtherCCDealData>();
					for(IDealContent item : result) {
						if(item instanceof CCDeal) {
							ListableCCOtherDealView.ListableOtherCCDealData data = new ListableCCOtherDealView.ListableOtherCCDealData();
							data.setCcDeal((CCDeal) item);
							dataList.add(data);
						}
					}
					
					// Adding rows raises totalItemCount, so the next load waits until the user
					// reaches the new end.
					adapter.addAll(dataList);
					
					isProcessing = false;
				} catch (Exception e) {
					UserLog.e(TAG, "on post execute error !!", e);
				}
			}
			
		};
		
		task.execute();
	}
	
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// True when the last visible row reaches the item count. Example: first 5 + visible 6
			// >= total 11 loads more. With an empty list, 0 + 0 >= 0 also holds, so the first page
			// loads.
			boolean loadMore = (firstVisibleItem + visibleItemCount) >= totalItemCount;
			
			if(loadMore && isProcessing == false && isEndOfList == false) {
				update();
			}
		}
	};
	
	@Override
	public void updateData(CCDeal data) {
		if(data == null) return;
		
		try {
			// Only stores the filter; loading still waits for the scroll listener.
			createdByString = data.getMd().getUuid();
			userNickname.setText(data.getMd().getNickname());
		} catch (Exception e) {
			UserLog.e(TAG, "update data error !!", e);
		}
	}

	@Override
	protected float getAnchorPoint() {
		return 1f;
	}

	@Override
	protected int getCustomLayoutViewResourceId() {
		return R.layout.more_other_cc_deal_sliding_layout;
	}

	private static class MoreOtherCCDealAdapter extends ArrayAdapter<ListableCCOtherDealView.ListableOtherCCDealData> implements IRecycleUtilsSetter {

		protected WeakReference<IRecycleUtils> recycledUtils = null;
		
		public MoreOtherCCDealAdapter(Context context) {
			super(context, -1);
		}
		
		@Override
		public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
			recycledUtils = new WeakReference<IRecycleUtils>(recycledImageUtils);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// Any non-null convertView is reused as a CCOtherDealView. The utils and the data
				// are set again on every bind.
				if(convertView == null) {
					convertView = new CCOtherDealView(getContext());
				}
				
				((CCOtherDealView) convertView).setRecycleUtils(recycledUtils.get());
				((CCOtherDealView) convertView).updateData(getItem(position));
				
				return convertView;
			} catch (Exception e) {
				UserLog.e(TAG, "get view error", e);
				// Binding failures return the fallback view from StaticUtils instead of throwing.
				return StaticUtils.getEmptyGoneView(getContext());
			}
		}
		
	}
}
