/*
 * Shows the detail of one order cancellation. onCreate reads the launching command from the
 * intent. A Cancel object in it is shown at once; otherwise its cancel number is used to fetch the
 * Cancel on a background AsyncTask, and that result is stored before the list fragment starts.
 * getData and refreshData both return the cached cancelData, so the base ListableActivity never
 * triggers a new request through them. If the command supplies neither value, the activity
 * finishes without showing anything.
 */
package com.ui.monyapp.commerce.activity;

import android.os.AsyncTask;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelReturningDetailActivity;
import com.ui.monyapp.commerce.fragment.GoodsOrderCancelListDetailFragment;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.order.Cancel;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.OrderManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class GoodsOrderCancelListDetailActivity extends ListableActivity {
	private static final String TAG = "GoodsOrderCancelListDetailActivity";

	private ListableActivityListFragment orderCancelDetailFragment = null;
	/**
	 * Null until the intent supplies it or the background fetch succeeds; setViewData is only
	 * reached once it is non-null.
	 */
	private Cancel cancelData = null;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.fixed_toolbar_listable_activity_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		toolbar.setToolbarTitle(getResources().getString(R.string.order_cancel_detail_title_text));

		String cancelNumber = null;

		try {
			if (getIntent() != null) {
				if (getIntent().hasExtra(CommandOpenGoodsOrderCancelReturningDetailActivity.class.getSimpleName())) {
					CommandOpenGoodsOrderCancelReturningDetailActivity command = getIntent().getParcelableExtra(CommandOpenGoodsOrderCancelReturningDetailActivity.class.getSimpleName());
					cancelData = command.getCancel();
					cancelNumber = command.getCancelNumber();
				}
			}

			if (cancelData == null && cancelNumber == null) {
				UserLog.d(TAG, "[CMC] cancel data error");

				finish();

				return;
			}

			UserLog.d(TAG, "[CMC] load activity");

			// A passed-in Cancel takes precedence over the number, so no network call is made when
			// both are present.
			if (cancelData != null) {
				setViewData();
			} else {
				requestCancelData(cancelNumber);
			}
		} catch (Exception e) {
			// Any failure in this block is only logged; the activity stays open with no fragment
			// started.
			UserLog.e(TAG, "on create error !!", e);
		}

	}

	private void requestCancelData(final String cancelNumber) {
		new AsyncTask<String, Void, Cancel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Cancel doInBackground(String... params) {
				// Guards the params access; execute always passes exactly one value here, so this
				// only protects direct misuse.
				if (params == null || params.length < 1) {
					return null;
				}
				
				Cancel cancel = null;
				
				try {
					String cancelNumber = params[0];
					Token token = BasicDataManager.getInstance().getToken();

					cancel = OrderManager.getInstance().getCancel(token, cancelNumber);

					if (cancel != null) {
						UserLog.d(TAG, "[CMC] get cancel success!!");
					} else {
						UserLog.d(TAG, "[CMC] get cancel fail!!");
					}
				} catch (NetworkErrorException e) {
					UserLog.w(TAG, "get cancel NetworkErrorException error", e);
				} catch (ValidateTokenException e) {
					UserLog.e(TAG, "get cancel ValidateTokenException error", e);
				} catch (NotFoundException e) {
					UserLog.e(TAG, "get cancel NotFoundException error", e);
				} catch (UnauthorizedException e) {
					UserLog.e(TAG, "get cancel UnauthorizedException error", e);
				} catch (Exception e) {
					UserLog.e(TAG, "get cancel error", e);
				}

				// Null after an empty server answer or any caught exception; onPostExecute then
				// skips setViewData, leaving an empty screen rather than finishing the activity.
				return cancel;
			}

			@Override
			protected void onPostExecute(Cancel result) {
				super.onPostExecute(result);

				if (result != null) {
					try {
						// Stored before setViewData so the fragment, which reads through getData,
						// sees the fetched value.
						cancelData = result;

						setViewData();
					} catch (Exception e) {
						UserLog.e(TAG, "on post execute error", e);
					}
				}
			}
		}.execute(cancelNumber);
	}

	/**
	 * Set view data.
	 */
	private void setViewData() {
		// Reuses a fragment the manager already holds under TAG; a new
		// GoodsOrderCancelListDetailFragment is only created when none is found.
		orderCancelDetailFragment = (ListableActivityListFragment) getSupportFragmentManager().findFragmentByTag(TAG);

		if (orderCancelDetailFragment == null) {
			orderCancelDetailFragment = new GoodsOrderCancelListDetailFragment();
		}

		startList(orderCancelDetailFragment);
	}

	@Override
	protected void onResume() {
		super.onResume();

		UserLog.sendCurrentScreenName(GoodsOrderCancelListDetailActivity.this, "CancelDetailScreen");
	}

	@Override
	protected Cancel getData() {
		return cancelData;
	}

	@Override
	public Cancel refreshData() {
		return cancelData;
	}
}
