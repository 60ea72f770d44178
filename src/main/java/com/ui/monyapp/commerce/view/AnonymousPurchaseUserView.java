/*
 * Guest-buyer input form whose values flow into the PaymentControlManager singleton through a
 * registered EventListener. init inflates the form, binds the name, phone, email, password and
 * password-confirm fields, registers the listener, and prefills name and phone from
 * QoopicPreferences. When the manager calls onRequiredInputCheck, the listener pushes the current
 * field values into the manager. When the manager reports a field error, the listener shows a
 * toast for the matching anonymous field type.
 */
package com.ui.monyapp.commerce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.commerce.payment.PaymentControlManager;

import me.velmevex.library.utils.TextUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class AnonymousPurchaseUserView extends RelativeLayout {
    /*------------- Variables --------------*/
    private static final String TAG = "AnonymousPurchaseUserView";
    private EditText nameEditText = null;
    private EditText phoneNumberEditText = null;
    private EditText emailEditText = null;
    private EditText passwordEditText = null;
    private EditText passwordConfirmEditText = null;

    /*-------------- constructors --------------*/

    public AnonymousPurchaseUserView(Context context) {
        super(context);
        init();
    }

    public AnonymousPurchaseUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnonymousPurchaseUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /*-------------- listener and callback ---------------*/

    private PaymentControlManager.EventListener paymentEventListener = new PaymentControlManager.EventListener() {
        @Override
        public void onRequiredInputCheck() {
            // Each field is copied only if it was bound; an exception partway through leaves the
            // earlier fields already pushed into the manager.
            try {
                if (nameEditText != null) {
                    String name = nameEditText.getText().toString();
                    PaymentControlManager.getInstance().setAnonymousUserName(name);
                }
                if (phoneNumberEditText != null) {
                    // Dashes are stripped before storing, so "12-34-56" is passed to the manager
                    // as "123456".
                    String phoneNumber = phoneNumberEditText.getText().toString().replace("-", "");
                    PaymentControlManager.getInstance().setAnonymousPhoneNumber(phoneNumber);
                }
                if (emailEditText != null) {
                    String email = emailEditText.getText().toString();
                    PaymentControlManager.getInstance().setUserEmail(email);
                }
                if (passwordEditText != null && passwordConfirmEditText != null) {
                    String password = passwordEditText.getText().toString();
                    String confirmPassword = passwordConfirmEditText.getText().toString();
                    // The password is pushed only when both entries match exactly; on a mismatch
                    // setAnonymousPassword is not called.
                    if (password.equals(confirmPassword)) {
                        PaymentControlManager.getInstance().setAnonymousPassword(password);
                    }
                }
            } catch (Exception e) {
                UserLog.e(TAG, "on required input check error !!", e);
            }
        }

        @Override
        public void onTotalPaymentPriceChanged() {}

        @Override
        public void onPaymentInputInformationError(PaymentControlManager.FieldType fieldType) {
            // Only the four anonymous field types show a message; any other field type is ignored
            // here.
            if (PaymentControlManager.FieldType.ANONYMOUS_NAME.equals(fieldType)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_6), Toast.LENGTH_SHORT).show();
            } else if (PaymentControlManager.FieldType.ANONYMOUS_PHONE_NUMBER.equals(fieldType)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_7), Toast.LENGTH_SHORT).show();
            } else if (PaymentControlManager.FieldType.ANONYMOUS_EMAIL.equals(fieldType)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_8), Toast.LENGTH_SHORT).show();
            } else if (PaymentControlManager.FieldType.ANONYMOUS_PASSWORD.equals(fieldType)) {
                Toast.makeText(getContext(), getResources().getString(R.string.payment_input_error_9), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /*-------------- methods ---------------*/

    private void init() {
        try {
            View rootView = LayoutInflater.from(getContext())
                    .inflate(R.layout.anonymous_purchase_user_view, this);

            nameEditText = (EditText) rootView.findViewById(R.id.person_name_edit_text);
            phoneNumberEditText = (EditText) rootView.findViewById(R.id.phone_number_edit_text);
            emailEditText = (EditText) rootView.findViewById(R.id.email_edit_text);
            passwordEditText = (EditText) rootView.findViewById(R.id.password_edit_text);
            passwordConfirmEditText = (EditText) rootView.findViewById(R.id.password_confirm_edit_text);

            // The listener field is initialised before any constructor body runs, so it is already
            // non-null when init registers it here.
            PaymentControlManager.getInstance().addEventListener(this, paymentEventListener);

            String name = QoopicPreferences.getAnonymousLoginInfoName(getContext());
            // Prefill happens only when a stored value exists, so an empty preference leaves the
            // field blank for the user.
            if (!TextUtils.isEmpty(name)) {
                nameEditText.setText(name);
            }
            String phoneNumber = QoopicPreferences.getAnonymousLoginInfoPhoneNumber(getContext());
            if (!TextUtils.isEmpty(phoneNumber)) {
                // The stored number is stripped of dashes the same way input is stripped in
                // onRequiredInputCheck.
                phoneNumber = phoneNumber.replace("-", "");
                phoneNumberEditText.setText(phoneNumber);
            }

        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }
}
