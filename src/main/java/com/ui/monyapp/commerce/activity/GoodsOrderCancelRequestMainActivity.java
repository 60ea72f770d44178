/*
 * Drives an order change request: whole cancellation, partial cancellation, return or exchange,
 * chosen by the changeType string in the launching command. The command supplies either an Order
 * or an OrderGoodsWithExtraData, which is kept in object and handed to the fragment through
 * getData and refreshData. The two cancel types start their fragment at once. Return and exchange
 * first run an AsyncTask that fetches the refund account and, for OrderGoodsWithExtraData input,
 * the full order, writing refund account, payment method and shipment info into the shared
 * ReturnDataControlManager singleton before the fragment starts. finish resets the singleton used
 * by the current fragment type, and onBackPressed sets the return reason to null.
 */
package com.ui.monyapp.commerce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.command.openactivity.CommandOpenGoodsOrderCancelRequestMainActivity;
import com.ui.monyapp.commerce.data.OrderGoodsWithExtraData;
import com.ui.monyapp.commerce.fragment.GoodsOrderAllCancelRequestFragment;
import com.ui.monyapp.commerce.fragment.GoodsOrderExchangeRequestFragment;
import com.ui.monyapp.commerce.fragment.GoodsOrderPartCancelRequestFragment;
import com.ui.monyapp.commerce.fragment.GoodsOrderReturningRequestFragment;
import com.ui.monyapp.commerce.payment.PartCancelDataControlManager;
import com.ui.monyapp.commerce.payment.ReturnDataControlManager;

import me.velmevex.library.entity.commerce.order.Order;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.commerce.security.RefundAccount;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.OrderManager;
import me.velmevex.library.network.manager.commerce.PrivateManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * <pre>
 * com.ui.monyapp.commerce.activity
 *   |_ GoodsOrderCancelRequestMainActivity.java
 * </pre>
 *
 * 주문 취소 요청 메인 액티비티.
 *
 */
public class GoodsOrderCancelRequestMainActivity extends ListableActivity {

	private static final String TAG = "GoodsOrderCancelRequestMainActivity";
	/** Main fragment */
	private ListableActivityListFragment fragment = null;

	/** Received object data. */
	private Object object = null;
	/** Received order data. */
	private Order order = null;
	/** Received order&shipment data. */
	private OrderGoodsWithExtraData orderGoodsWithExtraData = null;

	/** Change type. */
	private String changeType = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			if (getIntent() != null) {
				if (getIntent().hasExtra(CommandOpenGoodsOrderCancelRequestMainActivity.class.getSimpleName()) == true) {
					CommandOpenGoodsOrderCancelRequestMainActivity command = getIntent().getParcelableExtra(CommandOpenGoodsOrderCancelRequestMainActivity.class.getSimpleName());
					order = command.getOrder();
					orderGoodsWithExtraData = command.getOrderGoodsWithExtraData();
					changeType = command.getChangeType();
				}
			}

			// changeType must be non-null because every branch below calls equals on it.
			if ((order == null && orderGoodsWithExtraData == null) || (changeType == null)) {
				finish();
				return;
			}

			// An Order wins over OrderGoodsWithExtraData when both are present.
			if (order != null) {
				object = order;
			} else if (orderGoodsWithExtraData != null) {
				object = orderGoodsWithExtraData;
			}

			fragment = (ListableActivityListFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag"+TAG);
			
			if (changeType.equals(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.all_cancel.name())) {
				toolbar.setToolbarTitle(getResources().getString(R.string.goods_all_cancel));
				setViewData();
			} else if (changeType.equals(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.part_cancel.name())) {
				toolbar.setToolbarTitle(getResources().getString(R.string.goods_part_cancel));
				setViewData();
			} else if (changeType.equals(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.returning.name())) {
				toolbar.setToolbarTitle(getResources().getString(R.string.order_status_returning_request));
				// Return and exchange need the refund account and payment data first, so the
				// fragment is started only from onPostExecute.
				requestOrderData();
			} else if (changeType.equals(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.exchanging.name())) {
				toolbar.setToolbarTitle(getResources().getString(R.string.order_status_exchanging_request));
				requestOrderData();
			} 
		} catch (Exception e) {
            UserLog.e(TAG, "on create error !!", e);
		}

	}

	/**
	 * Set view data.
	 */
	private void setViewData() {
		// A fragment already held under this tag is kept whatever its class; otherwise the one
		// matching changeType is created.
		fragment  = (ListableActivityListFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag"+TAG);
		
		if (changeType.equals(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.all_cancel.name()) == true) {
			if (fragment == null) {
				fragment = new GoodsOrderAllCancelRequestFragment();
			}
		} else if (changeType.equals(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.part_cancel.name()) == true) {
			if (fragment == null) {
				fragment = new GoodsOrderPartCancelRequestFragment();
			}
		} else if (changeType.equals(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.returning.name()) == true) {
			if (fragment == null) {
				fragment = new GoodsOrderReturningRequestFragment();
			}
		} else if (changeType.equals(CommandOpenGoodsOrderCancelRequestMainActivity.ChangeType.exchanging.name()) == true) {
			if (fragment == null) {
				fragment = new GoodsOrderExchangeRequestFragment();
			}
		}

		startList(fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();

		UserLog.sendCurrentScreenName(GoodsOrderCancelRequestMainActivity.this, "CancelScreen");
	}

	/**
	 * Request the refund account and the order data.
	 */
	private void requestOrderData() {
		try {
			new AsyncTask<Void, Void, Order>() {
				private Order orderData = null;
				private RefundAccount refundAccount = null;

				@Override
				 protected void onPreExecute() {
					super.onPreExecute();
				 }

				@Override
				 protected Order doInBackground(Void... params) {
				      try {
				    	  // The refund account is fetched and stored in the shared manager for
				    	  // either input kind, before the order lookup.
				    	  refundAccount = PrivateManager.getInstance().getRefundAccount(BasicDataManager.getInstance().getToken()); 
				    	  ReturnDataControlManager.getInstance().setRefundAccount(refundAccount);

				    	  // Only OrderGoodsWithExtraData input triggers the order lookup, using
				    	  // its order number.
				    	  if (object instanceof OrderGoodsWithExtraData) {
				    		  orderData = OrderManager.getInstance().getOrder(BasicDataManager.getInstance().getToken(), ((OrderGoodsWithExtraData)object).getOrderNum());

				    		  if (orderData != null) {
				    			  // The fetched order's payment method and shipment info are put
				    			  // into ReturnDataControlManager, next to the refund account, for
				    			  // later use through that shared singleton.
				    			  RequestPayment requestPayment = orderData.getRequestPayment();

				    			  ReturnDataControlManager.getInstance().setAbstractPaymentMethod(requestPayment.getPaymentMethod());
				    			  ReturnDataControlManager.getInstance().setShipmentInfo(requestPayment.getShipmentInfo());

				    			  return orderData;
				    		  }
				    	  }
				      } catch (UnauthorizedException e) {
				    	  UserLog.e(TAG, "all cancel api call UnauthorizedException error !!", e);
				      } catch (ValidateTokenException e) {
				    	  UserLog.e(TAG, "all cancel api call ValidateTokenException error !!", e);
				      } catch (NotFoundException e) {
				    	  UserLog.e(TAG, "all cancel api call NotFoundException error !!", e);
				      } catch (NetworkErrorException e) {
				    	  UserLog.w(TAG, "all cancel api call NetworkErrorException error !!", e);
				      } catch (Exception e) {
				    	  UserLog.e(TAG, "all cancel api call error !!", e);
				      }

				      return null;
				 }

				@Override
				 protected void onPostExecute(Order result) {
					// A null result means the lookup failed or did not run. No fragment is
					// started and the activity closes.
					if (result == null) {
						finish();
						return;
					} 
					setViewData();
			   }
			}.execute();
		} catch (Exception e) {
			UserLog.e(TAG, "get return data error !!", e);
		}
	}

	@Override
	protected Object getData() {
		return object;
	}

	@Override
	public Object refreshData() {
		return object;
	}

	@Override
	public void finish() {
	  // The data control singletons outlive this activity, so the one matching the fragment is
	  // reset through initializeData: PartCancelDataControlManager for a partial cancel,
	  // ReturnDataControlManager for return and exchange; whole cancellation resets nothing. When
	  // fragment is still null, as on the early exit in onCreate, nothing is reset.
	  if (fragment != null && fragment instanceof GoodsOrderPartCancelRequestFragment) {
    	  PartCancelDataControlManager.getInstance().initializeData();
	  } else if (fragment != null && fragment instanceof GoodsOrderReturningRequestFragment) {
    	  ReturnDataControlManager.getInstance().initializeData();
	  } else if (fragment != null && fragment instanceof GoodsOrderExchangeRequestFragment) {
    	  ReturnDataControlManager.getInstance().initializeData();
	  }
	  
	  super.finish();
	}

	@Override
	public void onBackPressed() {
		if (fragment != null && fragment instanceof GoodsOrderReturningRequestFragment) {
			// Leaving a return request sets the return reason held in ReturnDataControlManager to
			// null with -1 before the normal back handling runs.
			ReturnDataControlManager.getInstance().setReturnReason(null, -1);
		}
		
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RETURN_GOODS_REFRESH with RESULT_OK is passed to super. All other results are dropped
		// here.
		if (requestCode == UnpaDef.RETURN_GOODS_REFRESH) {
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Errors thrown by the base handling of the refresh result are logged instead
					// of crashing the activity.
					super.onActivityResult(requestCode, resultCode, data);
				} catch (Exception e) {
					UserLog.e(TAG, "on activity result error !!", e);
				}
			}
		}
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.fixed_toolbar_listable_activity_layout;
	}
}
