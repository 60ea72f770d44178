/*
 * Lets the user choose a payment method, agree to the third-party terms and start the payment. The
 * four method buttons share methodClickListener, which highlights the chosen button, stores the
 * matching PaymentMethodType locally and in PaymentControlManager, and records the choice as an
 * event. The ATM account button first shows a dialog and takes effect only after its positive
 * button, which sets a one-shot flag and clicks the button again. The payment button requires a
 * chosen method unless the total is zero, then a ticked agreement box, and only then calls
 * startPaymentRequest.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.commerce.payment.PaymentControlManager;
import com.ui.monyapp.commerce.view.listable.ListablePaymentMethodDetailView;
import com.ui.monyapp.setup.etc.SetupType;

import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class PaymentMethodDetailView extends RelativeLayout implements IItemView<ListablePaymentMethodDetailView.PaymentMethodData> {
	//=================================================================================================
	private static final String TAG = "PaymentMethodDetailView";
	//=================================================================================================
	private PaymentControlManager.PaymentMethodType paymentMethod = null;
	/**
	 * Button currently highlighted; a repeat click on it is ignored.
	 */
	private View selectedButton = null;
	
	private TextView bankAccountMethodButton = null;
	private TextView atmBankAccountMethodButton = null;
	
	private CheckBox agreementCheckBox = null;
	
	/**
	 * Opens the setup screen for the PRIVATE_THIRD_PARTY terms; failures are logged, not thrown.
	 */
	private OnClickListener showAgreementClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				new CommandOpenSetupActivity(PaymentMethodDetailView.this.getContext(), SetupType.PRIVATE_THIRD_PARTY).execute();
			} catch (Exception e) {
				DLog.e(TAG, "show agreement click error", e);
			}
		}
	};
	
	//=================================================================================================
	private UtilityClass utility = new UtilityClass();
	/**
	 * Set only by the ATM announcement dialog's positive button so the next ATM click skips the
	 * dialog; the next click that passes the guard clears it again.
	 */
	private boolean isAtmBankConfirm = false ; 
	
	//=================================================================================================
	public PaymentMethodDetailView(Context context) {
		super(context);
		this.init();
	}
	
	public PaymentMethodDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	
	public PaymentMethodDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
	}
	
	//=================================================================================================
	private void init() {
		try {
			// Inflating with this as parent returns this view, so findViewById searches the
			// inflated children.
			RelativeLayout inflateView = (RelativeLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.payment_method_detail_view, this);
			TextView creditCartMethodButton = (TextView) inflateView.findViewById(R.id.credit_cart_method_button);
			
			this.bankAccountMethodButton = (TextView) inflateView.findViewById(R.id.bank_account_method_button);
			
			TextView mobileSmallMethodButton = (TextView) inflateView.findViewById(R.id.mobile_small_method_button);

			this.atmBankAccountMethodButton = (TextView) inflateView.findViewById(R.id.atm_bank_account_method_button);
			
			this.agreementCheckBox = (CheckBox) inflateView.findViewById(R.id.agreement_3_terms_check_box);
			
			
			TextView paymentButton = (TextView)inflateView.findViewById(R.id.payment_button);
			
			// methodClickListener is already assigned here because field initializers run before
			// the constructor body calls init.
			creditCartMethodButton.setOnClickListener(this.methodClickListener);
			this.bankAccountMethodButton.setOnClickListener(this.methodClickListener);
			mobileSmallMethodButton.setOnClickListener(this.methodClickListener);
			this.atmBankAccountMethodButton.setOnClickListener(this.methodClickListener);
			
			
			inflateView.findViewById(R.id.show_agreement_3_terms).setOnClickListener(this.showAgreementClickListener);
			paymentButton.setOnClickListener(this.paymentClickListener);
			
			
			// Registered with this view passed alongside; every callback of paymentEventListener
			// is empty.
			PaymentControlManager.getInstance().addEventListener(this, this.paymentEventListener);
		
			if(PaymentControlManager.getInstance().isAnonymousPaymentMode()){
				// INVISIBLE hides the ATM option in anonymous mode but keeps its space in the
				// layout.
				atmBankAccountMethodButton.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			UserLog.e(TAG, "init error !!", e);
		}
	}
	
	private OnClickListener methodClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			
			// An ATM click without a fresh confirmation stops in this branch to show a dialog, and
			// nothing gets selected.
			if (viewId == R.id.atm_bank_account_method_button && !(isAtmBankConfirm)) {
				
				PaymentPrice paymentPrice = PaymentControlManager.getInstance().getPaymentPrice();
				int totalPrice ;
				
				// A missing price or sum counts as 0, and 0 % 1000 is 0, so it leads to the error
				// dialog. Example: 15000 gives the error dialog, while 15500 gives the
				// announcement.
				if(paymentPrice != null && paymentPrice.getSum().getIntegerPrice() != null)
					totalPrice = paymentPrice.getSum().getIntegerPrice();
				else
					totalPrice = 0;
				
				// total divisible by 1000: show the error dialog and offer the bank account method instead
				if(totalPrice % 1000 == 0) 
					utility.showAlertDialog(getResources().getString(R.string.atm_bank_account_error_text), getResources().getString(R.string.confirm), 
							getResources().getString(R.string.cancel), new UtilityClass.IAlertFunction() {
								@Override
								public void positiveFunc() {
									try {
										// Moves the selection to the bank account method through
										// the normal click path.
										bankAccountMethodButton.performClick();
									} catch (Exception e) {
										UserLog.e(TAG, "positive  error", e);
									}
								}
								@Override
								public void negativeFunc() { }
							}, getContext());
				else
					utility.showAlertDialog(getResources().getString(R.string.atm_bank_account_announce_text), getResources().getString(R.string.confirm), 
							getResources().getString(R.string.cancel), new UtilityClass.IAlertFunction() {
						@Override
								public void positiveFunc() {
									try {
										// The flag must be set before performClick so that the
										// re-entered listener passes the guard and selects ATM.
										isAtmBankConfirm = true ;
										atmBankAccountMethodButton.performClick();
									} catch (Exception e) {
										UserLog.e(TAG, "positive  error", e);
									}
								}
								@Override
								public void negativeFunc() { }
							}, getContext());
				// The selection continues only from a dialog's positive button.
				return;
			}
			// Any click past the guard uses up the confirmation, so a later ATM click asks again.
			isAtmBankConfirm = false ;
			
			// Clicking the current button again changes nothing and logs no event.
			if(view.equals(selectedButton)) return;
			
			Drawable selectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.border_rect_gray_d5d5d5_fill_black);
			Drawable unselectedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.border_rect_gray_d5d5d5_fill_ededed);
			
			// setBackground exists from API 16 (JELLY_BEAN); older versions use
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				view.setBackground(selectedDrawable);
				if(selectedButton != null) {
					selectedButton.setBackground(unselectedDrawable);
				}
			} else {
				view.setBackgroundDrawable(selectedDrawable);
				if(selectedButton != null) {
					selectedButton.setBackgroundDrawable(unselectedDrawable);
				}
			}
			
			// The selected button gets white text, and the previous one goes back to the dark text
			// color below.
			if(view instanceof TextView) {
				((TextView)view).setTextColor(getResources().getColor(R.color.white));
			}
			if(selectedButton != null) {
				if(selectedButton instanceof TextView) {
					((TextView)selectedButton).setTextColor(getResources().getColor(R.color.black_87p_000000));
				}

			}
			// Stored only after both buttons are restyled, so the next click resets the right one.
			selectedButton = view;
			
			String eventName = null;
			// Only the four method buttons use this listener, so each click here matches one case.
			switch (viewId) {
				case R.id.credit_cart_method_button:
					paymentMethod = PaymentControlManager.PaymentMethodType.CREDIT_CARD;
					eventName = "credit_card";
					break;
				case R.id.bank_account_method_button:
					paymentMethod = PaymentControlManager.PaymentMethodType.VBANKING;
					eventName = "vbanking";
					break;
				case R.id.mobile_small_method_button:
					paymentMethod = PaymentControlManager.PaymentMethodType.MOBILE;
					eventName = "mobile";
					break;
				case R.id.atm_bank_account_method_button:
					paymentMethod = PaymentControlManager.PaymentMethodType.ATM_VBRANKING;
					eventName = "atm_vbanking";
					break;
			}
			// The manager gets each new choice, and paymentMethod is also kept here for the
			// payment button's check.
			PaymentControlManager.getInstance().setPaymentMethod(paymentMethod);
			
			// Records eventName under category Ecommerce and action PurchaseMethodClick.
			UserLog.logEventIncreaseValueForGA("Ecommerce", "PurchaseMethodClick", eventName, false);
		}
	};
	
	//=================================================================================================
	// Listener
	//=================================================================================================
	private PaymentControlManager.EventListener paymentEventListener = new PaymentControlManager.EventListener() {
		@Override
		public void onTotalPaymentPriceChanged() { }
		@Override
		public void onRequiredInputCheck() { }
		@Override
		public void onPaymentInputInformationError(PaymentControlManager.FieldType fieldType) { }
	};
	
	//=================================================================================================
	private OnClickListener paymentClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// With no method chosen, payment goes on only when the sum is exactly 0. A null
				// price or null sum blocks it, and so does any nonzero sum such as 500.
				if(paymentMethod == null) {
					PaymentPrice paymentPrice = PaymentControlManager.getInstance().getPaymentPrice();
					if(paymentPrice == null || paymentPrice.getSum().getIntegerPrice() == null || paymentPrice.getSum().getIntegerPrice() != 0) {
						UserLog.d(TAG, "[CMC] payment price is non zero. please must select payment method.");
						Toast.makeText(v.getContext(), PaymentMethodDetailView.this.getContext().getString(R.string.payment_method_error_message), Toast.LENGTH_SHORT).show();
						return;
					} else {
						UserLog.d(TAG, "[CMC] payment price is zero. no need to select payment method.");
					}
				}
				
				// The terms box must be ticked whatever the price; if the box was not found, this
				// check is skipped.
				if (agreementCheckBox != null && !agreementCheckBox.isChecked()) {
					Toast.makeText(PaymentMethodDetailView.this.getContext(), R.string.join_account_terms__agree_message, Toast.LENGTH_SHORT).show();
					return;
				}

				// Reached only after both checks pass.
				PaymentControlManager.getInstance().startPaymentRequest();

			} catch (Exception e) {
				DLog.e(TAG, "on click error", e);
			}
		}
	};
	
	//=================================================================================================
	// Implements
	//=================================================================================================
	@Override
	public void updateData(ListablePaymentMethodDetailView.PaymentMethodData paymentMethodData) { }
}
