/*
 * Shows the goods the current user has recently seen, inside a sliding-up panel. The constructor
 * runs init, which styles the panel's list, creates an empty adapter and a MainTabSawGoodsList
 * header, and then calls getData. getData runs an AsyncTask that fetches up to 30 goods off the
 * main thread. Back on the UI thread, it adds either a no-item header or the filled goods header,
 * then attaches the adapter. The inherited updateData does nothing, so the panel's contents come
 * only from this load at construction time.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ui.monyapp.R;
import com.ui.monyapp.article.detailview.NoItemView;
import com.ui.monyapp.maincommerce.view.MainTabSawGoodsList;
import com.ui.monyapp.pouch.AbstractSlidingUpPanelDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Goods;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.network.manager.commerce.GoodsManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class MainTabSawGoodsListDialog extends AbstractSlidingUpPanelDialog<List<Goods>> {

	private static final String TAG = "MainTabSawGoodsListDialog";
	
	private ListView listView = null;
	private SawGoodsListAdapter adapter = null;
	/**
	 * Header view that shows the fetched goods; init creates it before any data arrives.
	 */
	private MainTabSawGoodsList sawGoodsList = null;
	
	public MainTabSawGoodsListDialog(Context context) {
		super(context);

		// init runs after super(context) returns, so getListView and getContext act on a fully
		// built base panel.
		init();
	}
	
	@Override
	public void setRecycledImageUtils(IRecycleUtils recycledImageUtils) {
		super.setRecycledImageUtils(recycledImageUtils);
		
		// Passes the panel's image utils on to the goods header, so its images load through the
		// same utils.
		this.sawGoodsList.setRecycleUtils(recycledImageUtils);
	}
	
	private void init() {
		try {
			listView = getListView();
			// A one-pixel gray divider goes between list rows.
			listView.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.gray_ededed)));
			listView.setDividerHeight(1);
			adapter = new SawGoodsListAdapter(getContext());
			sawGoodsList = new MainTabSawGoodsList(getContext());
			
			// getData starts last, so listView, adapter and sawGoodsList already exist when
			// onPostExecute uses them.
			getData();
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	private void getData() {
		try {
			AsyncTask<Void, Void, List<Goods>> task = new AsyncTask<Void, Void, List<Goods>>() {
				
				@Override
				protected List<Goods> doInBackground(Void... params) {
					try {
						Token token = BasicDataManager.getInstance().getToken();
						Map<RequestGetDefault, Object> getParam = new HashMap<RequestGetDefault, Object>();
						getParam.put(RequestGetDefault.limit, 30);
						// The user uuid is added only when it is non-empty; otherwise the request
						// carries just the limit of 30.
						if(TextUtils.isEmpty(token.getUserUuid()) == false) {
							getParam.put(RequestGetDefault.useruuid, token.getUserUuid());
						}
						GetResult<Goods> result = GoodsManager.getInstance().listSee(token, getParam);
						
						if(result == null) {
							UserLog.d(TAG, "list see result is empty!!");
							return null;
						}
						
						// The entities are copied into a fresh list, which onPostExecute hands to
						// the header.
						List<Goods> list = new ArrayList<Goods>();
						for(Goods goods : result.getEntities()) {
							list.add(goods);
						}
						
						return list;
					} catch (Exception e) {
						UserLog.e(TAG, "do in background error !!", e);
					}
					
					return null;
				}
				
				@Override
				protected void onPostExecute(List<Goods> result) {
					super.onPostExecute(result);
					
					try {
						// Both a failed request (null) and a response with no goods fall to the
						// no-item header.
						if(result == null || result.isEmpty()) {
							NoItemView noItemView = new NoItemView(getContext());
							noItemView.setTextChange(R.string.do_not_have_latest_seen_goods);
							noItemView.setImageChange(R.drawable.app_icon);
							listView.addHeaderView(noItemView);
						} else {
							sawGoodsList.updateData(result);
							// The header is added before setAdapter below, as older Android
							// ListView versions require.
							listView.addHeaderView(sawGoodsList);
						}
						
						// This class never adds items to the adapter, so the list shows only the
						// header chosen above.
						listView.setAdapter(adapter);
					} catch (Exception e) {
						UserLog.e(TAG, "on post execute error !!", e);
					}
				}
				
			};
			
			task.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "get data error !!", e);
		}
	}

	@Override
	protected float getAnchorPoint() {
		return 0.5f;
	}

	@Override
	protected int getCustomLayoutViewResourceId() {
		return R.layout.main_tab_saw_goods_list_dialog;
	}

	@Override
	public void updateData(List<Goods> data) {
	}

	/**
	 * Placeholder adapter. It is built with resource id -1 and inflates nothing itself.
	 */
	private static class SawGoodsListAdapter extends ArrayAdapter<Object> {

		public SawGoodsListAdapter(Context context) {
			super(context, -1);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			return null;
		}
		
	}
}
