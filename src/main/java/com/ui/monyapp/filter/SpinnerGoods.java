/*
 * Offers a single spinner for goods sort order that edits a CategoryGoods request and triggers a
 * product refresh. updateData builds the adapter from a string array and preselects the label that
 * matches the goods' current order, using getKoreanFromSortType. It then installs a listener that
 * ignores the first selection event. SpinnerAdapter tags each row with its RequestGoodsOrder, so
 * clickOperation can write the order back and call the listener. The label-to-order mapping lives
 * in both getKoreanFromSortType and the adapter, and the two have to agree.
 */
package com.ui.monyapp.filter;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ui.monyapp.IRefreshListenerProduct;
import com.ui.monyapp.R;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.request.type.RequestGoodsOrder;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 상품 스피너 컴포넌트 ( 구매 순, 신상품 순, 가격순, 인기 순 )
 *
 */
public class SpinnerGoods extends RelativeLayout implements IItemView<Object> {

	private static final String TAG = SpinnerGoods.class.getSimpleName();
	private Spinner spinner;
	/**
	 * Held weakly. If the listener is gone, a selection changes nothing, not even the goods
	 * request.
	 */
	private WeakReference<IRefreshListenerProduct> mRefreshListener = null;
	private WeakReference<CategoryGoods> categoryGoods = null;
	protected View view = null;
	/**
	 * Reset on every updateData so the selection event that follows setAdapter and setSelection is
	 * ignored.
	 */
	private boolean isFirstActivated = false;
	private SpinnerAdapter spinnerAdapter = null;

	public SpinnerGoods(Context context) {
		super(context);
		init();
	}

	public SpinnerGoods(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SpinnerGoods(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 새로고침 리스너 설정
	 *
	 * @param iRefreshListener
	 */
	public void setRefreshListener(IRefreshListenerProduct iRefreshListener) {
		mRefreshListener = new WeakReference<IRefreshListenerProduct>(iRefreshListener);
	}

	/**
	 * 화면 초기화
	 */
	private void init() {
		try {
			// With attachToRoot true, inflate returns this layout itself, so view refers to this
			// same object.
			view = LayoutInflater.from(getContext()).inflate(R.layout.category_spinner_view, this, true);
			spinner = (Spinner) view.findViewById(R.id.spinner);
		} catch (Exception e) {
			UserLog.e(TAG, " init error !!", e);
		}
	}

	/**
	 * 갱신 할 데이터 설정
	 *
	 * @param data
	 */
	@Override
	public void updateData(Object data) {
		try {
			// The flag is reset even for null or non-goods data, though only goods data installs a
			// listener.
			isFirstActivated = false;
			if (data == null) {
				return;
			}
			if (data instanceof CategoryGoods) {
				categoryGoods = new WeakReference<CategoryGoods>((CategoryGoods) data);
				// The current order is read first so the matching label can be preselected. A null
				// order makes getKoreanFromSortType throw after setAdapter, so the catch logs it
				// and no listener is installed.
				RequestGoodsOrder goodsOptionType = categoryGoods.get().getRequestGoodsOrder();

				String[] type = getResources().getStringArray(R.array.category_spinner_goods_product);
				// A fresh adapter is created on each call, so clear() on it has nothing to remove;
				// items come only from the array.
				spinnerAdapter = new SpinnerAdapter(getContext(), R.layout.category_spinner_text_view);
				if (spinnerAdapter != null) {
					spinnerAdapter.clear();
				}
				if (type != null && type.length > 0) {
					for (String msg : type) {
						spinnerAdapter.add(msg);
					}
				}
				if (spinnerAdapter != null) {
					spinner.setAdapter(spinnerAdapter);
					// Looks up the position of the label for the current order; an order that has
					// no label yields a null lookup key.
					spinner.setSelection(spinnerAdapter.getPosition(getKoreanFromSortType(goodsOptionType)));
				}
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						if (isFirstActivated) {
							clickOperation(view);
						} else {
							isFirstActivated = true;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});
			}
		} catch (Exception e) {
			UserLog.e(TAG, "update error !!", e);
		}
	}

	/**
	 * 클릭 액션
	 *
	 * @param view
	 */
	private void clickOperation(View view) {
		try {
			// Returns before touching the request when no listener is available, so the spinner's
			// new choice is not stored.
			if (mRefreshListener == null || mRefreshListener.get() == null) {
				return;
			}
			RequestGoodsOrder goodsOrderType = (RequestGoodsOrder) view.getTag();
			if (categoryGoods != null && categoryGoods.get() != null) {
				categoryGoods.get().setRequestGoodsOrder(goodsOrderType);
				// Writes the tagged order into the goods request and passes that same goods object
				// to refresh.
				mRefreshListener.get().refresh(categoryGoods.get(), false);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "click operation error !!", e);
		}
	}

	/**
	 * The inverse of the adapter's tagging: it maps an order to its label and returns null for
	 * orders not listed here.
	 */
	private String getKoreanFromSortType(RequestGoodsOrder goodsOptionButtonType) {
		Resources resources = getResources();
		String result = null;
		if (goodsOptionButtonType.name() == RequestGoodsOrder.purchaseCount.name()) {  //문자열 비교
			result = resources.getString(R.string.spinner_purchase_count_desc);
		} else if (goodsOptionButtonType.name() == RequestGoodsOrder.createdAt.name()) {
			result = resources.getString(R.string.spinner_timeline_desc);
		} else if (goodsOptionButtonType.name() == RequestGoodsOrder.priceAsc.name()) {
			result = resources.getString(R.string.spinner_price_asc);
		} else if (goodsOptionButtonType.name() == RequestGoodsOrder.priceDesc.name()) {
			result = resources.getString(R.string.spinner_price_desc);
		}
		return result;
	}

	/**
	 * 상품 스피너 어댑터
	 */
	private static class SpinnerAdapter extends ArrayAdapter<CharSequence> {
		private int resourceId;

		public SpinnerAdapter(Context context, int resource) {
			super(context, resource);
			resourceId = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			if (convertView == null) {
				textView = (TextView) LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
			} else {
				textView = (TextView) convertView;
			}
			textView.setText(getItem(position));
			// A label that matches none of the four strings gets no new tag. A reused view then
			// keeps its previous tag, which clickOperation would store.
			if (getItem(position).equals(getContext().getString(R.string.spinner_purchase_count_desc))) {
				textView.setTag(RequestGoodsOrder.purchaseCount);
			} else if (getItem(position).equals(getContext().getString(R.string.spinner_timeline_desc))) {
				textView.setTag(RequestGoodsOrder.createdAt);
			} else if (getItem(position).equals(getContext().getString(R.string.spinner_price_desc))) {
				textView.setTag(RequestGoodsOrder.priceDesc);
			} else if (getItem(position).equals(getContext().getString(R.string.spinner_price_asc))) {
				textView.setTag(RequestGoodsOrder.priceAsc);
			}

			return textView;
		}


	}
}
