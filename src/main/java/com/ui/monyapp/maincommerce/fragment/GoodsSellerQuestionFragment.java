/*
 * Lists the current user's purchased-item questions in a pull-to-refresh list that requests 10
 * items at a time by cursor. onCreateView binds the layout and adapter, passes the adapter, swipe
 * layout, list and the iUpdatePullToRefresh callbacks to initPullViewLatest, then asks for a
 * refresh. onWhatShouldDo fetches a page for the token's user and records whether a network error
 * occurred, and onAfterShouldDo uses that to pick the empty-list text. Tapping a row passes its
 * PurchasedQA to the listener given through setIGoodsQuestionClickListener, so that listener
 * should be set before the list is shown.
 */
package com.ui.monyapp.maincommerce.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ui.monyapp.R;
import com.ui.monyapp.maincommerce.activity.GoodsSellerQuestionActivity;
import com.ui.monyapp.maincommerce.view.GoodsSellerQuestionView;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.commerce.qa.PurchasedQA;
import me.velmevex.library.entity.request.type.RequestGetDefault;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.PurchasedQAManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.base.iface.IUpdatePullToRefresh;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.type.LoadListObjectType;
import me.velmevex.unpalibrary.utils.DLog;

public class GoodsSellerQuestionFragment extends BaseListFragment
{
	private static final String TAG = "GoodsSellerQuestionFragment";
	
	// member
	private GoodsSellerQuestionActivity.IGoodsQuestionClickListener iGoodsQuestionClickListener = null;
	private SwipeRefreshLayout swipeLayout = null;
	private ListView listView = null;
	/**
	 * Holds the loaded questions; its item count decides whether the empty text is shown.
	 */
	private GoodsSellerQuestionAdapter adapter = null;
	private TextView emptyViewTextView = null;
	
	/** Fragment life cycle method**********************************************************************************************************************************/

	/** 상품문의 클릭 리스너 셋팅 메소드 */
	public void setIGoodsQuestionClickListener(GoodsSellerQuestionActivity.IGoodsQuestionClickListener iGoodsQuestionClickListener) {
		this.iGoodsQuestionClickListener = iGoodsQuestionClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			View view = inflater.inflate(R.layout.goods_seller_question_fragment, container, false);

			this.swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
			this.swipeLayout.setColorSchemeResources(R.color.swipe_color1, R.color.swipe_color2);
			this.listView = (ListView) view.findViewById(R.id.list_view);
			this.listView.setOnItemClickListener(this.itemClickListener);
			this.emptyViewTextView = (TextView) view.findViewById(R.id.empty_view_text_view);
			// The -1 resource is never used as a layout, since getView builds its own rows.
			this.adapter = new GoodsSellerQuestionAdapter(getContext(), -1);
			this.listView.setAdapter(this.adapter);
			this.listView.setHorizontalScrollBarEnabled(false);
			this.listView.setVerticalScrollBarEnabled(false);

			// Pull-to-refresh setup is done before update(LoadListObjectType.REFRESH) requests the
			// first page.
			initPullViewLatest(this.adapter, this.swipeLayout, this.listView, null, this.iUpdatePullToRefresh, true, true, false);
			update(LoadListObjectType.REFRESH);
			
			return view;
			
		} catch (Exception e) {
			// Any failure is logged and no view is returned.
			UserLog.e(TAG, "on create view error !!", e);
		}
		
		return null;
	}
	
	/** list의 각 item 클릭*/
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// The clicked position is used directly as the adapter index, and a null item is
				// ignored.
				PurchasedQA purchasedQA = GoodsSellerQuestionFragment.this.adapter.getItem(position);
				if(purchasedQA == null) {
					return;
				}
				// Passes the item to the listener from setIGoodsQuestionClickListener; any
				// failure, including a missing listener, is logged.
				GoodsSellerQuestionFragment.this.iGoodsQuestionClickListener.onGoodsQuestionClick(purchasedQA);
			} catch (Exception e) {
				UserLog.e(TAG, "on item click error !!", e);
			}
		}
	};
	
	/** 업데이트 호출*/
	private IUpdatePullToRefresh iUpdatePullToRefresh = new IUpdatePullToRefresh() {

		// Cleared at each request and set only on NetworkErrorException, telling onAfterShouldDo
		// which empty message to show.
		private boolean isNetworkError = false;

		@Override
		public GetResult onWhatShouldDo(String cursor, boolean isToRequestCount) {
			try {
				this.isNetworkError = false;
				Map<RequestGetDefault, Object> parameter = new HashMap<RequestGetDefault, Object>();
				// At most 10 questions per request, and the cursor is sent only when non-empty, so
				// an empty cursor fetches from the start.
				parameter.put(RequestGetDefault.limit, 10);
				if (TextUtils.isEmpty(cursor) == false) {
					parameter.put(RequestGetDefault.cursor, cursor);
				}

				// Questions are listed for the user whose uuid comes from the stored token, which
				// is also passed as the credential.
				GetResult<PurchasedQA> listResult = PurchasedQAManager.getInstance().listByUser(BasicDataManager.getInstance().getToken(), BasicDataManager.getInstance().getToken().getUserUuid(), parameter);
				if (listResult == null) {
					UserLog.d(TAG, "get result is null");
					return null;
				}

				return listResult;

			} catch (NetworkErrorException e) {
				// Every exception is logged and returns null; only a network error is kept, for
				// the empty message.
				UserLog.w(TAG, "network error exception !!", e);
				this.isNetworkError = true;
			} catch (ValidateTokenException e) {
				UserLog.e(TAG, "validate token exception !!", e);
			} catch (Exception e) {
				UserLog.e(TAG, "on what should do error !!", e);
			}

			return null;
		}

		@Override
		public void onAfterShouldDo() {
			try {
				// The empty text shows only when the adapter has no items, with the network-error
				// message if the last request failed that way and the default empty message
				// otherwise; with items it is hidden.
				if ((GoodsSellerQuestionFragment.this.adapter != null) && (GoodsSellerQuestionFragment.this.adapter.getCount() <= 0)) {

					if (emptyViewTextView != null) {
						emptyViewTextView.setVisibility(View.VISIBLE);
					}

					if (this.isNetworkError) {
						if (emptyViewTextView != null) {
							emptyViewTextView.setText(R.string.network_error_exception_message);
						}
					} else {
						if (emptyViewTextView != null) {
							emptyViewTextView.setText(R.string.default_text_empty_msg);
						}
					}
				} else {
					if (emptyViewTextView != null) {
						emptyViewTextView.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				DLog.e(TAG, "on after should do error", e);
			}
		}
	};
	
	private static class GoodsSellerQuestionAdapter extends ArrayAdapter<PurchasedQA>
	{

		public GoodsSellerQuestionAdapter(Context context, int resource) {
			super(context, resource);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// A new GoodsSellerQuestionView is made only when no recycled row is given; as it
				// is the only row type, any recycled row is cast to the same class and refilled
				// with the item at this position.
				if(convertView == null) {
					convertView = new GoodsSellerQuestionView(getContext());
				}
				
				((GoodsSellerQuestionView) convertView).updateData(getItem(position));

				return convertView;
			} catch (Exception e) {
				// A row that fails to build is logged and null is returned.
				UserLog.e(TAG, "get view error !!", e);
			}
			
			return null;
		}
		
	}
}
