/*
 * Runs the checkout screen. On create it reads the goods list, the anonymous flag and the list
 * position from the launching command, gives the shared PaymentControlManager this screen's
 * progress and result listeners and fragment manager, and then asks the server for the payment. A
 * fetched payment is stored and handed to PaymentControlManager. In anonymous mode the list is
 * shown at once; otherwise the buyer's phone number is fetched first. A not-found reply leads to
 * phone authentication, and success there restarts the fetch. When the manager reports a
 * successful payment, the result screen opens, this screen finishes and the cart count is
 * refreshed.
 */
package com.ui.monyapp.commerce.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenPaymentListableActivity;
import com.ui.monyapp.commerce.fragment.PaymentListableFragment;
import com.ui.monyapp.commerce.manager.AuthenticationManager;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.util.OnlyFunctionDialog;

import java.util.ArrayList;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.AbstractGoods;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.commerce.security.PhoneNumber;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.AnonymousPaymentPriceOverFlow;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.CartManager;
import me.velmevex.library.network.manager.commerce.PaymentManager;
import me.velmevex.library.network.manager.commerce.PrivateManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.datalistable.ListableActivity;
import me.velmevex.unpalibrary.datalistable.ListableActivityListFragment;
import me.velmevex.unpalibrary.implement.UserLog;

public class PaymentListableActivity extends ListableActivity {
	private static final String TAG = "PaymentListableActivity";

	/**
	 * Goods from the launching command, sent unchanged to the server in postGetPayment.
	 */
	private ArrayList<AbstractGoods> goodsList = null;
	/**
	 * Stays null until a fetch succeeds; getData and refreshData read it, and setViewList checks
	 * it before starting the list.
	 */
	private RequestPayment paymentData = null;

	/**
	 * Only the ANONYMOUS_REQUEST_PAYMENT type sets this. It decides whether the phone number
	 * lookup is skipped and is also copied into PaymentControlManager.
	 */
	private boolean isAnonymousPaymentMode = false;
	private UtilityClass utilityClass = new UtilityClass();

	/**
	 * listName and positionOnList are not used here beyond being passed to
	 * PaymentControlManager.setListInfo after a successful fetch.
	 */
	private String listName = null;
	private int positionOnList = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Intent receiveIntent = getIntent();
			if (receiveIntent != null) {
				// The command is stored under its own simple class name, so the sender and this
				// screen must use the same key.
				CommandOpenPaymentListableActivity openPaymentListableActivityCommand = receiveIntent.getParcelableExtra(CommandOpenPaymentListableActivity.class.getSimpleName());

				goodsList = openPaymentListableActivityCommand.getAbstractGoodsList();

				CommandOpenPaymentListableActivity.Type type = openPaymentListableActivityCommand.getType();
				// Any other type, null included, leaves the screen in the normal mode that needs a
				// phone number.
				if (null != type && CommandOpenPaymentListableActivity.Type.ANONYMOUS_REQUEST_PAYMENT.equals(type)) {
					isAnonymousPaymentMode = true;
				}

				listName = openPaymentListableActivityCommand.getListName();
				positionOnList = openPaymentListableActivityCommand.getPositionOnList();
			}

			// The listeners and fragment manager are set before the fetch starts, so the manager
			// already holds this screen's callbacks when the list appears.
			PaymentControlManager.getInstance().setProgressListener(progressChangeListener);
			PaymentControlManager.getInstance().setPaymentResultListener(paymentResultListener);
			PaymentControlManager.getInstance().setFragmentManager(getSupportFragmentManager());

			toolbar.setToolbarTitle(getResources().getString(R.string.payment_title_text));

			// get payment data
			requestPaymentData();
		} catch (Exception e) {
			// If any step fails, for example because the command extra is absent, the remaining
			// steps, including the fetch, are skipped and the error is only logged.
			UserLog.e(TAG, "[CMC] on create error", e);
		}
	}

	@Override protected void onResume() {
		super.onResume();

		UserLog.sendCurrentScreenName(this, "PaymentScreen");
	}

	@Override protected int getLayoutResourceId() {
		return R.layout.fixed_toolbar_listable_activity_layout;
	}

	/**
	 * Both getData and refreshData return the composite goods of the fetched payment, so a refresh
	 * shows the same items and does not fetch again.
	 */
	@Override protected Object getData() {
		// 이 부분에서 뿌려줄 아이템리스트 전달.
		return paymentData.getCompositeGoods();
	}

	@Override
	public Object refreshData() {
		return paymentData.getCompositeGoods();
	}

	/**
	 * If authentication succeeds with a non-empty number, the whole payment fetch runs again; an
	 * empty number counts as failure and closes the screen.
	 */
	public AuthenticationManager.AuthenticationListener authenticationEventListener = new AuthenticationManager.AuthenticationListener() {
		@Override
		public void onPhoneNumberInfoReceived(boolean isSuccess, String phoneNumber) {
			UserLog.d(TAG, "[CMC] on phone number info received, isSuccess : " + isSuccess);

			if (isSuccess && !TextUtils.isEmpty(phoneNumber)) {
				Toast.makeText(PaymentListableActivity.this, getResources().getString(R.string.success_authentication), Toast.LENGTH_SHORT).show();

				requestPaymentData();
			} else {
				Toast.makeText(PaymentListableActivity.this, getResources().getString(R.string.fail_authentication), Toast.LENGTH_SHORT).show();

				finish();
			}
		}
	};

	/**
	 * The server request runs in the background; onPostExecute then picks one outcome: show the
	 * payment, ask for phone authentication, show the server's message, or show a generic error
	 * and finish.
	 */
	private void requestPaymentData() {
		AsyncTask<Void, Void, RequestPayment> getPaymentTask = new AsyncTask<Void, Void, RequestPayment>() {
			// These fields are written in doInBackground and read in onPostExecute; AsyncTask
			// makes the background writes visible on the main thread.
			private boolean needToPhoneAuthorization = false;
			private String errorMessage = null;

			@Override protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override protected RequestPayment doInBackground(Void... params) {
				RequestPayment requestPayment = null;

				try {
					Token token = BasicDataManager.getInstance().getToken();
					// Every caught exception leaves requestPayment null, so onPostExecute tells
					// the cases apart only by these two fields.
					requestPayment = PaymentManager.getInstance().postGetPayment(token, goodsList);
				} catch (NetworkErrorException exception) {
					UserLog.w(TAG, "[CMC] post get payment network error", exception);
				} catch (ValidateTokenException exception) {
					UserLog.e(TAG, "[CMC] post get payment validate token error", exception);
				} catch (UnauthorizedException exception) {
					UserLog.e(TAG, "[CMC] post get payment unauthorized error", exception);
				} catch (BadRequestException exception) {
					// Bad-request and anonymous-price-overflow errors carry a server description,
					// which is later shown as a toast before the screen closes.
					errorMessage = exception.getDescription();
					UserLog.e(TAG, "[CMC] post get payment bad request error", exception);
				} catch (NotFoundException exception) {
					// A not-found reply is taken to mean the user lacks phone authentication, not
					// that the goods are missing.
					needToPhoneAuthorization = true;
					UserLog.w(TAG, "[CMC] post get payment not found error, need to phone authorization", exception);
				} catch (AnonymousPaymentPriceOverFlow exception) {
					errorMessage = exception.getDescription();
					UserLog.e(TAG, "[CMC] post get payment anonymous payment price overflow error", exception);
				} catch (Exception exception) {
					UserLog.e(TAG, "[CMC] post get payment error", exception);
				}

				return requestPayment;
			}

			@Override protected void onPostExecute(RequestPayment requestPayment) {
				try {
					// A non-null payment wins over any flags, so the error branches run only when
					// the fetch failed.
					if (null != requestPayment) {
						paymentData = requestPayment;

						// The payment, the mode and the list info are all set in the manager
						// before the list or the phone lookup starts.
						PaymentControlManager.getInstance().setPayment(paymentData);
						PaymentControlManager.getInstance().setIsAnonymousPaymentMode(isAnonymousPaymentMode);
						PaymentControlManager.getInstance().setListInfo(listName, positionOnList);

						if (isAnonymousPaymentMode) {
							// if anonymous payment, add view list
							setViewList();
						} else {
							requestPhoneNumber();
						}
					} else {
						if (needToPhoneAuthorization) {
							// Cancel does nothing, so the screen stays open without a list. OK
							// opens the authentication dialog, which reports back through
							// authenticationEventListener.
							OnlyFunctionDialog alertSingleDialog = new OnlyFunctionDialog(PaymentListableActivity.this);
							alertSingleDialog.setMessage(getResources().getString(R.string.purchase_after_phone_authorization));
							alertSingleDialog.setIAlertSingleFunction(new UtilityClass.IAlertSingleFunction() {
								@Override public void onOk() {
									AuthenticationManager authenticationManager = new AuthenticationManager(PaymentListableActivity.this);
									authenticationManager.setEventListener(authenticationEventListener);
									authenticationManager.showUserAuthenticationDialog();
								}

								@Override public void onCancel() {

								}
							});
							alertSingleDialog.show();
						} else if (!TextUtils.isEmpty(errorMessage)) {
							Toast.makeText(PaymentListableActivity.this, errorMessage, Toast.LENGTH_SHORT).show();

							finish();
						} else {
							Toast.makeText(PaymentListableActivity.this, getString(R.string.payment_error_message), Toast.LENGTH_SHORT).show();

							finish();
						}
					}

					super.onPostExecute(requestPayment);
				} catch (Exception exception) {
					// An exception while handling the result is only logged, and the screen stays
					// as it is.
					UserLog.e(TAG, "on post execute error", exception);
				}
			}
		};
		getPaymentTask.execute();
	}

	/**
	 * Used only outside anonymous mode. The fetched number is stored as the buyer's phone in the
	 * manager before the list is shown.
	 */
	private void requestPhoneNumber() {
		AsyncTask<Void, Void, PhoneNumber> getPhoneNumberTask = new AsyncTask<Void, Void, PhoneNumber>() {
			@Override protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override protected PhoneNumber doInBackground(Void... params) {
				PhoneNumber phoneNumber = null;
				// The token is read outside the try block, so only the four listed server errors
				// are turned into a null result.
				Token token = BasicDataManager.getInstance().getToken();

				try {
					phoneNumber = PrivateManager.getInstance().getPhoneNumber(token);
				} catch (NetworkErrorException exception) {
					UserLog.w(TAG, "[CMC] post get phone number network error", exception);
				} catch (ValidateTokenException exception) {
					UserLog.e(TAG, "[CMC] post get phone number ValidateTokenException error", exception);
				} catch (UnauthorizedException exception) {
					UserLog.e(TAG, "[CMC] post get phone number UnauthorizedException error", exception);
				} catch (BadRequestException exception) {
					UserLog.e(TAG, "[CMC] post get phone number BadRequestException error", exception);
				}

				return phoneNumber;
			}

			@Override protected void onPostExecute(PhoneNumber phoneNumber) {
				super.onPostExecute(phoneNumber);

				if (null != phoneNumber) {
					PaymentControlManager.getInstance().setBuyerPhoneNumber(phoneNumber);

					setViewList();
				} else {
					// Any failed lookup, whatever the cause, closes the screen with the generic
					// payment error.
					Toast.makeText(PaymentListableActivity.this, getString(R.string.payment_error_message), Toast.LENGTH_SHORT).show();

					finish();
				}
			}
		};
		getPhoneNumberTask.execute();
	}

	/**
	 * Shows the payment items, reusing a fragment already registered under "fragment_tag" plus the
	 * fragment's simple name, or else creating a new one.
	 */
	private void setViewList() {
		if (null == paymentData) {
			UserLog.d(TAG, "[CMC] payment data is empty");
			Toast.makeText(PaymentListableActivity.this, getString(R.string.payment_error_message), Toast.LENGTH_SHORT).show();
			finish();
		} else {
			ListableActivityListFragment fragment = (ListableActivityListFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag" + PaymentListableFragment.class.getSimpleName());
			if (null == fragment) {
				fragment = new PaymentListableFragment();
			}

			startList(fragment);
		}
	}

	/**
	 * Asks the server for the cart item count and stores it in QoopicPreferences. A null count
	 * leaves the stored value unchanged.
	 */
	private void requestCartNumber() {
		AsyncTask<Void, Void, Integer> getCartNumberTask = new AsyncTask<Void, Void, Integer>() {
			@Override protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override protected Integer doInBackground(Void... params) {
				Integer numOfGoodsInCard = null;

				try {
					Token token = BasicDataManager.getInstance().getToken();
					numOfGoodsInCard = CartManager.getInstance().getNumOfGoodsInCart(token);
					// A null count is logged as "empty".
					UserLog.d(TAG, "[CMC] get num of goods in cart : " + ((null != numOfGoodsInCard) ? numOfGoodsInCard : "empty"));
				} catch (NetworkErrorException exception) {
					UserLog.w(TAG, "[CMC] get number of goods in cart NetworkErrorException error", exception);
				} catch (ValidateTokenException exception) {
					UserLog.e(TAG, "[CMC] get number of goods in cart ValidateTokenException error", exception);
				} catch (UnauthorizedException exception) {
					UserLog.e(TAG, "[CMC] get number of goods in cart UnauthorizedException error", exception);
				}

				return numOfGoodsInCard;
			}

			@Override protected void onPostExecute(Integer result) {
				super.onPostExecute(result);

				if (null != result) {
					try {
						int numOfGoodsInCart = result.intValue();
						QoopicPreferences.setNumOfGoodsInCart(numOfGoodsInCart);
					} catch (Exception exception) {
						UserLog.e(TAG, "[CMC] set num of goods in cart error", exception);
					}
				}
			}
		};
		getCartNumberTask.execute();
	}

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // ## 프로그래스바 Listener ##
    ////////////////////////////////////////////////////////////////////////////////////////////////
	private PaymentControlManager.ProgressChangeListener progressChangeListener = new PaymentControlManager.ProgressChangeListener() {
		// Shows the waiting progress bar and clears input focus, so no field keeps focus while a
		// payment step runs.
		@Override public void startProgress() {
			try {
				// 프로그래스 키기.
				if (null != utilityClass){
					utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), PaymentListableActivity.this, true);
				}
				// 현재 입력 포커스 삭제.
				View view = PaymentListableActivity.this.getCurrentFocus();
				if (view != null) {
					view.clearFocus();
				}
			} catch (Exception e) {
				UserLog.e(TAG, " start progress error", e);
			}
		}

		// Hides the progress bar with an empty message and no activity, the reverse of
		// startProgress.
		@Override public void endProgress() {
			// 프로그래스 끄기.
			if (null != utilityClass) {
				utilityClass.toggleProgressBar("", null);
			}
		}
	};

	////////////////////////////////////////////////////////////////////////////////////////////////
	// ## 핵심 Listener ##
	////////////////////////////////////////////////////////////////////////////////////////////////
	private PaymentControlManager.PaymentResultListener paymentResultListener = new PaymentControlManager.PaymentResultListener() {
		// On success, opens the DONE_PAYMENT screen with the order number, the payment and the
		// manager's anonymous flag. On failure it only shows a toast and the screen stays open.
		@Override public void onResult(boolean isSuccess, PaymentControlManager.PaymentErrorType paymentErrorType, String orderNumber, RequestPayment payment) {
			if (isSuccess) {
				// 결제 성공시 결제 결과 페이지를 보여주고 장바구니에 담긴 상품의 개수를 새로 요청한다.
				try {
					// 여기서 결과 화면 보여주기.
					CommandOpenPaymentListableActivity.Type openTypePaymentClass = CommandOpenPaymentListableActivity.Type.DONE_PAYMENT;
					CommandOpenPaymentListableActivity openPaymentListableActivityCommand = new CommandOpenPaymentListableActivity(PaymentListableActivity.this, openTypePaymentClass);
					openPaymentListableActivityCommand.setIsPaymentSuccess(true);
					openPaymentListableActivityCommand.setOrderNumber(orderNumber);
					openPaymentListableActivityCommand.setRequestPayment(payment);
					// The flag is read from the manager, which got it from this screen in
					// onPostExecute.
					openPaymentListableActivityCommand.setAnonymousPayment(PaymentControlManager.getInstance().isAnonymousPaymentMode());
					openPaymentListableActivityCommand.execute();

					// finish is called before requestCartNumber; the count task still runs and its
					// result goes to preferences, not to this screen.
					finish();

					// 카트에 담긴 상품 개수 새로고침.
					requestCartNumber();
				} catch (Exception exception) {
					UserLog.e(TAG, "[CMC] open payment result activity error", exception);
				}
			} else {
				if (null != paymentErrorType) {
					// Only PHONE_NUMBER_ERROR gets its own message; every other type, or a null
					// type, shows the generic payment failure.
					if (PaymentControlManager.PaymentErrorType.PHONE_NUMBER_ERROR.equals(paymentErrorType)) {
						Toast.makeText(PaymentListableActivity.this, getString(R.string.fail_payment_error_message_phone_number), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PaymentListableActivity.this, getString(R.string.fail_payment_error_message), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PaymentListableActivity.this, getString(R.string.fail_payment_error_message), Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
}
