/*
 * Shows a summary of the payment passed in the intent and, however the screen is closed through
 * finish, broadcasts one failed result. finish is overridden so the cancel button, back navigation
 * and any other finish call all pass through reportUnpaid, which uses isReported to send at most
 * once.
 */
package com.ui.monyapp.commerce.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UnpaToolbar;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * The payment gateway (PG) screen for a PaymentData under "PARCELABLE_PG_PAYMENT_DATA". The PG
 * service itself is not part of this build: the screen shows what would be paid and answers
 * unpaid. Leaving it, by the cancel button or back, reports a failed payment for the order
 * number to PaymentControlManager.
 */
public class PaymentPGActivity extends BaseActivity {
    private static final String TAG = "PaymentPGActivity";

    /**
     * Extra key under which the caller must put the PaymentData.
     */
    static final String DATA_KEY = "PARCELABLE_PG_PAYMENT_DATA";

    private PaymentData paymentData = null;
    private boolean isReported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.payment_pg_activity);

            toolbar = (UnpaToolbar) findViewById(R.id.toolbar);
            toolbar.setToolbarTitle(getResources().getString(R.string.payment_pg_title));
            setSupportActionBar(toolbar);

            paymentData = getIntent() != null ? (PaymentData) getIntent().getParcelableExtra(DATA_KEY) : null;

            TextView summaryTextView = (TextView) findViewById(R.id.payment_summary_text);
            // Without payment data the summary keeps the layout's own text.
            if (paymentData != null) {
                summaryTextView.setText(getResources().getString(R.string.payment_pg_summary_format,
                        paymentData.getGoodsName(), paymentData.getAmt(), paymentData.getPaymentMethodString()));
            }

            findViewById(R.id.payment_cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the overridden finish, which sends the unpaid result.
                    finish();
                }
            });
        } catch (Exception e) {
            UserLog.e(TAG, "on create error", e);
        }
    }

    @Override
    public void finish() {
        // The report is sent before the activity finishes.
        reportUnpaid();
        super.finish();
    }

    /**
     * Sends the unpaid result once, in the broadcast form PaymentControlManager.onReceive reads.
     */
    private void reportUnpaid() {
        if (isReported) {
            return;
        }
        // The flag is set before sending, so a failed send is not tried again on a later finish.
        isReported = true;
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean(PaymentControlManager.BOOLEAN_IS_SUCCESS, false);
            // With no payment data the order number is sent as null.
            bundle.putString(PaymentControlManager.STRING_ORDER_NUMBER, paymentData != null ? paymentData.getMoid() : null);
            Intent intent = new Intent(PaymentControlManager.PAYMENT_ACTION);
            intent.putExtra(PaymentControlManager.BUNDLE_PAYMENT_RESULT, bundle);
            // A local broadcast, so only receivers registered in this app's process for
            // PAYMENT_ACTION get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            UserLog.e(TAG, "report payment result error", e);
        }
    }
}
