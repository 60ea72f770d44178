/*
 * Shows the payment completion screen. It sets the popup toolbar as the action bar, reads the
 * order number, the payment and the anonymous flag from the launching command, and passes them to
 * a PaymentResultListableFragment as its argument bundle before placing it in the content
 * container.
 */
package com.ui.monyapp.commerce.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenPaymentListableActivity;
import com.ui.monyapp.commerce.fragment.PaymentResultListableFragment;
import com.ui.monyapp.view.PopupToolbar;

import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class PaymentResultListableActivity extends RecycledImageActivity {
	private static final String TAG = "PaymentResultListableActivity";

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.base_listable_popup_toolbar_activity_layout);
			toolbarPopup = (PopupToolbar) findViewById(R.id.toolbar);
			toolbarPopup.setToolbarTitle(MonyApplication.getThis().getString(R.string.payment_result_title_text));
			toolbarPopup.setContentInsetsAbsolute(0, 0);
			setSupportActionBar(toolbarPopup);

			// These defaults are what the fragment receives when the activity has no intent.
			boolean isAnonymousPayment = false;
			String orderNumber = null;
			RequestPayment requestPayment = null;
			Intent receiveIntent = getIntent();
			if (receiveIntent != null) {
				// Reads the command stored under its simple class name, the same key the payment
				// screen used when it opened the DONE_PAYMENT type.
				CommandOpenPaymentListableActivity openPaymentsClassMainActivity = receiveIntent.getParcelableExtra(CommandOpenPaymentListableActivity.class.getSimpleName());
				orderNumber = openPaymentsClassMainActivity.getOrderNumber();
				requestPayment = openPaymentsClassMainActivity.getRequestPayment();
				isAnonymousPayment = openPaymentsClassMainActivity.isAnonymousPayment();
			}

			Fragment fragment = new PaymentResultListableFragment();
			Bundle bundle = new Bundle();
			// The fragment must read its arguments with these exact keys.
			bundle.putString("STRING_ORDER_NUMBER", orderNumber);
			bundle.putParcelable("PARCELABLE_REQUEST_PAYMENT", requestPayment);
			bundle.putBoolean("BOOLEAN_IS_ANONYMOUS_PAYMENT", isAnonymousPayment);
			fragment.setArguments(bundle);

			// replace puts this fragment in place of anything already in the container.
			getSupportFragmentManager().beginTransaction().replace(R.id.content_fragment_layout, fragment).commit();
		} catch (Exception exception) {
			UserLog.e(TAG, "on create error", exception);
		}
	}

	@Override protected void onResume() {
		super.onResume();

		// Reports the screen name for analytics on each resume, not only on the first creation.
		UserLog.sendCurrentScreenName(this, "PaymentCompleteScreen");
	}
}
