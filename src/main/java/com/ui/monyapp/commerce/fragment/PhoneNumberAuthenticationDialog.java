/*
 * Shows the payment amounts carried in the RequestPayment argument and walks the user through
 * phone verification before payment. Requesting a code sends only the phone number. Confirming
 * signs the entered code with that number and sends both; on success it locks the inputs and sets
 * isAuthenticationSuccess. The payment button reads that flag and the terms checkbox, then passes
 * the stored phoneNumber and encData to the registered DialogResultListener and dismisses. The
 * confirm flow writes phoneNumber, encData and the flag, and paymentButtonClick reads them, so a
 * confirmation must finish before payment can report a result.
 */
package com.ui.monyapp.commerce.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenSetupActivity;
import com.ui.monyapp.setup.etc.SetupType;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.payment.PaymentPrice;
import me.velmevex.library.entity.commerce.payment.RequestPayment;
import me.velmevex.library.entity.request.RequestMobileAuthentication;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.PhoneNumberAuthenticationRandomNumberCorrectionException;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationTimeOutException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.MobileAuthenticationManager;
import me.velmevex.library.security.util.Utilities;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 결제 전 휴대전화 번호를 인증 받기 위해서 보여지는 다이얼로그
 */
public class PhoneNumberAuthenticationDialog extends DialogFragment {

    /**
     * Log tag passed to every DLog call in this class, so all messages from this dialog can be
     * filtered together.
     */
    private static final String TAG = "PhoneNumberAuthenticationDialog";

    /**
     * 결제 요청시 사용되는 정보를 전달하기 위한 요청 데이터 Parcelable Bundle Key Name
     */
    public static final String BUNDLE_REQUEST_PAYMENT = "BUNDLE_REQUEST_PAYMENT";

    /**
     * 총 상품금액을 표시하는 TextView
     */
    private TextView totalGoodsPriceTextView = null;

    /**
     * 총 쿠폰 할인 금액을 표시하는 TextView
     */
    private TextView totalCouponDiscountTextView = null;

    /**
     * 총 배송비 정보를 표시하는 TextView
     */
    private TextView totalShipmentFeeTextView = null;

    /**
     * 총 결제금액을 표시하는 TextView
     */
    private TextView totalPaymentTextView = null;

    /**
     * 총 결제포인트정보를 표시하는 TextView
     */
    private TextView totalPaymentPointTextView = null;

    /**
     * 휴대전화번호를 입력위한 EditText
     */
    private EditText mobileNumberEditText = null;

    /**
     * 휴대전화 인증 번호
     */
    private EditText mobileAuthenticationNumberEditText = null;

    /**
     * 휴대전화 인증번호 요청 버튼
     */
    private TextView mobileAuthenticationButton = null;

    /**
     * 휴대전화 번호 인증 승인 요청 버튼
     */
    private TextView confirmButton = null;

    /**
     * 개인정보 활용 및 약관에 동의 체크 박스
     */
    private CheckBox accessTermsCheckBox = null;

    /**
     * 인증 절차의 성공 여부를 저장하는 변수
     */
    private boolean isAuthenticationSuccess = false;

    /**
     * 사용자에게 입력받은 휴대전화번호 저장 변수
     */
    private String phoneNumber = null;

    /**
     * 입력받은 인증번호로 서명한 인증 데이터를 저장하는 변수
     */
    private String encData = null;

    /**
     * 결제 다이얼로그 호출하기 위해서 사용되는 요청 데이터
     */
    private RequestPayment requestPayment = null;

    /**
     * 유틸리티 클래스
     *
     * @see com.ui.monyapp.UtilityClass
     */
    private UtilityClass mUtilClass = new UtilityClass();

    /**
     * 휴대전화 번호 인증 다이얼로그 결과를 전달받기 위한 Listener
     *
     * @see DialogResultListener
     */
    private DialogResultListener resultListener = null;

    /**
     * Builds the view from arguments and layout; the whole body is in one try, so any failure,
     * such as missing arguments or a missing view id, is logged and null is returned instead of a
     * layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // 해당 Feature를 이용해서 TitleBar를 제거한다.
            // Keeps a tap outside the dialog from cancelling it while a verification request or
            // payment decision is pending.
            getDialog().setCanceledOnTouchOutside(false);
            // If the arguments hold nothing under BUNDLE_REQUEST_PAYMENT, requestPayment stays
            // null and setViewData returns early, so the price views keep whatever the layout
            // shows by default.
            requestPayment = getArguments().getParcelable(BUNDLE_REQUEST_PAYMENT);

            // 레이아웃 inflate 작업
            View layout = inflater.inflate(R.layout.phone_number_authentication_dialog_layout, container, false);
            setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);

            // 뷰 정보 초기화 작업
            ImageView closeBtn = (ImageView) layout.findViewById(R.id.cancel_button);
            // These views are stored in fields because the click handlers and the async callbacks
            // read or disable them later; the close, terms and payment views stay local because
            // they only need a click listener.
            totalGoodsPriceTextView = (TextView) layout.findViewById(R.id.total_goods_price);                               // 총 구매가격
            totalCouponDiscountTextView = (TextView) layout.findViewById(R.id.total_coupon_discount);                       // 총 쿠폰 할인 금액
            totalShipmentFeeTextView = (TextView) layout.findViewById(R.id.total_shipment_fee);                             // 총 배송비
            totalPaymentTextView = (TextView) layout.findViewById(R.id.total_payment);                                      // 총 결재금액
            totalPaymentPointTextView = (TextView) layout.findViewById(R.id.total_payment_point);                            // 총 결제포인트
            mobileNumberEditText = (EditText) layout.findViewById(R.id.editText_mobile_number);                             // 사용자 휴대전화번호
            mobileAuthenticationButton = (TextView) layout.findViewById(R.id.mobile_authentication_text);                           // 휴대전화번호 인증요청버튼
            mobileAuthenticationNumberEditText = (EditText) layout.findViewById(R.id.editText_mobile_authentication_number); // 휴대전화번호 인증번호
            confirmButton = (TextView) layout.findViewById(R.id.mobile_authentication_confirm_text);                                   // 휴대전화번호 인증번호 승인요청버튼
            accessTermsCheckBox = (CheckBox) layout.findViewById(R.id.privacy_access_terms_check_box);                      // 개인정보 활용에 대한 동의여부 확인 체크 박스
            TextView showAccessTerms = (TextView) layout.findViewById(R.id.show_privacy_access_terms);                      // 개인정보 활용에 대한 설명을 보여주기 위한 버튼
            TextView paymentButton = (TextView) layout.findViewById(R.id.payment_button);                                    // 결제를 요청하기 위한 버튼

            // 버튼들에 대한 클릭 정보 등록
            closeBtn.setOnClickListener(buttonClickListener);
            // All five clickable views share one listener, which dispatches on the view id, so
            // adding a button needs both a setOnClickListener call here and a matching case in
            // buttonClickListener.
            mobileAuthenticationButton.setOnClickListener(buttonClickListener);
            confirmButton.setOnClickListener(buttonClickListener);
            showAccessTerms.setOnClickListener(buttonClickListener);
            paymentButton.setOnClickListener(buttonClickListener);

            // 뷰 정보 등록
            setViewData();

            return layout;
        } catch (Exception e) {
            DLog.e(TAG, "on createView inflate error !!", e);
            // Returning null here leaves the fragment without content after the error is logged.
            return null;
        }
    }

    /**
     * Sizes the dialog window to full width and content height; this is done after super.onStart
     * because DialogFragment shows its dialog there, and the window then exists to take the
     * layout.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            Dialog dialog = getDialog();

            if (dialog != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on start error", e);
        }
    }

    /**
     * 휴대전화 번호 인증 다이얼로그의 사용자 입력 데이터를 처리하기 위한 클릭 이벤트 처리 객체
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        // Routes each click by view id to one handler method; an id with no case is ignored.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_button: {
                    DLog.d(TAG, "close button click!!");
                    closeDialog();
                    break;
                }

                // Confirm sends the entered code, signed with the number, and only its success
                // enables payment.
                case R.id.mobile_authentication_confirm_text: {
                    DLog.d(TAG, "mobile authentication confirm button click!!");
                    requestMobileAuthenticationConfirm();
                    break;
                }

                // Requests a verification code for the number typed in so far; it does not change
                // isAuthenticationSuccess.
                case R.id.mobile_authentication_text: {
                    DLog.d(TAG, "mobile authentication button click!!");
                    requestMobileAuthentication();
                    break;
                }

                case R.id.show_privacy_access_terms: {
                    DLog.d(TAG, "show privacy access terms button click!!");
                    showPrivacyAccessTerms();
                    break;
                }

                case R.id.payment_button: {
                    DLog.d(TAG, "payment button click!!");
                    paymentButtonClick();
                    break;
                }
            }
        }
    };

    /**
     * 휴대전화 번호 인증 다이얼로그에 필요한 데이터 표시를 위한 기능 처리 함수
     */
    private void setViewData() {
        // Fills the five amount views from requestPayment; any exception, for example a null price
        // object inside PaymentPrice, is logged and the views not yet written keep their previous
        // text.
        try {
            if (requestPayment == null) {
                return;
            }

            PaymentPrice defaultPrice = requestPayment.getPaymentPrice();

            if (defaultPrice == null) {
                return;
            }

            // Stays 0 when the request has no point part, so both the point line and the coupon
            // subtraction below see zero.
            int pointPayment = 0;

            if (requestPayment.getPoint() != null) {
                pointPayment = requestPayment.getPoint().getPrice().getIntegerPrice();
            }

            int goodsPrice = defaultPrice.getSumOfGoods().getIntegerPrice();
            // The coupon line is the total discount minus points used, since points get their own
            // line; for example a discount sum of 5000 with 2000 in points shows 3000 as coupon
            // discount and 2000 as point payment.
            int couponDiscount = defaultPrice.getSumOfDiscount().getIntegerPrice() - pointPayment;
            int shipmentFee = defaultPrice.getSumOfShipmentFee().getIntegerPrice();
            // The total is read straight from getSum and not recomputed from the other lines, so
            // it shows whatever the payment price object holds.
            int totalPayment = defaultPrice.getSum().getIntegerPrice();

            // Each amount is formatted with the same price_won_comma string resource, with the int
            // passed as its single format argument.
            if (totalGoodsPriceTextView != null) {
                totalGoodsPriceTextView.setText(String.format(getResources()
                        .getString(R.string.price_won_comma), goodsPrice));
            }

            if (totalCouponDiscountTextView != null) {
                totalCouponDiscountTextView.setText(String.format(getResources()
                        .getString(R.string.price_won_comma), couponDiscount));
            }

            if (totalShipmentFeeTextView != null) {
                totalShipmentFeeTextView.setText(String.format(getResources()
                        .getString(R.string.price_won_comma), shipmentFee));
            }

            if (totalPaymentTextView != null) {
                totalPaymentTextView.setText(String.format(getResources()
                        .getString(R.string.price_won_comma), totalPayment));
            }

            if (totalPaymentPointTextView != null) {
                totalPaymentPointTextView.setText(String.format(getResources()
                        .getString(R.string.price_won_comma), pointPayment));
            }
        } catch (Exception e) {
            DLog.e(TAG, "set view data", e);
        }
    }

    /**
     * 휴대전화 번호 인증 다이얼로그 종료시키는 함수
     */
    private void closeDialog() {
        // Dismisses without calling the result listener, so a caller only hears from this dialog
        // through the payment button path.
        try {
            dismiss();
        } catch (Exception e) {
            DLog.e(TAG, "close dialog error", e);
        }
    }

    /**
     * 개인정보 수집 이용 및 약관을 볼 수 있도록 보여주는 화면을 출력하기 위한 Command 객체 호출
     */
    private void showPrivacyAccessTerms() {
        // Opens the setup screen on the access terms page; viewing the terms does not tick
        // accessTermsCheckBox, which the user must check before payment.
        try {
            CommandOpenSetupActivity openSetupActivity = new CommandOpenSetupActivity(getContext(),
                    SetupType.ACCESS_TERMS);

            openSetupActivity.execute();
        } catch (Exception e) {
            DLog.e(TAG, "show privacy access terms error", e);
        }
    }

    /**
     * 휴대전화번호 인증 승인을 요청하기에 앞서서 입력 사용자 입력정보의 유효성 검사를 진행한다.
     * 클라이언트 내부에서 입력받은 데이터의 유효성 검사를 진행하어서 오류를 찾다면 사용자에게 알린다.
     */
    private void requestMobileAuthenticationConfirm() {
        // Checks the inputs on the client first: an empty phone number is reported before an empty
        // code, and either case shows a toast and sends nothing.
        try {
            if ((mobileNumberEditText == null) || TextUtils.isEmpty(mobileNumberEditText.getText().toString())) {
                Toast.makeText(getContext(), getResources().getString(R.string.input_mobile_number_message),
                        Toast.LENGTH_SHORT).show();

                return;
            }

            if ((mobileAuthenticationNumberEditText == null) || TextUtils.isEmpty
                    (mobileAuthenticationNumberEditText.getText().toString())) {
                Toast.makeText(getContext(), getResources().getString(R.string.input_authentication_number_message),
                        Toast.LENGTH_SHORT).show();

                return;
            }

            // Both fields are assigned before the request runs, so after a failed attempt they
            // hold that attempt's values; after a success the inputs are disabled, so these stay
            // the values that paymentButtonClick reports.
            phoneNumber = mobileNumberEditText.getText().toString();
            // The code the user typed is never sent as entered; only this signature over the code
            // and the phone number goes to the server as encData.
            encData = Utilities.sign(mobileAuthenticationNumberEditText.getText().toString(), phoneNumber);

            // 휴대전화번호 인증 승인 요청 작업 처리
            new AsyncTask<String, Void, Boolean>() {
                /**
                 * 요청 결과에 대한 인증시간이 오버되었는지에 대한 여부를 확인하는 변수
                 * 만일 이 변수가 true가 된다면 규정시간 이내 인증을 완료하지 못했다는 의미가 된다.
                 */
                boolean isTimeOut = false;

                /**
                 * 서버에서 전달한 난수값과 사용자에게 입력받은 난수값이 잘못되었는지에대한 여부를 확인하는 변수
                 * (난수값을 잘못입력고 있는지 아닌지에 대한 판단 유무)
                 */
                boolean isInCorrect = false;

                /**
                 * 요청 처리 시작 시점의 UI 표시 처리 작업
                 */
                @Override
                protected void onPreExecute() {
                    // The isTimeOut and isInCorrect flags above are written in doInBackground's
                    // catch blocks and read in onPostExecute, which runs after doInBackground
                    // returns, so each task instance carries its own outcome.
                    super.onPreExecute();

                    // 프로그래스 바 표시
                    if (mUtilClass != null) {
                        // Starts the progress indicator; the toggleProgressBar call with an empty
                        // message in onPostExecute is its pair, so every path through this task
                        // reaches that call.
                        mUtilClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait),
                                getContext());
                    }
                }

                @Override
                protected Boolean doInBackground(String... params) {
                    // Fewer than two parameters yields null, which onPostExecute shows as the
                    // generic retry error.
                    if ((params == null) || (params.length < 2)) {
                        return null;
                    }

                    try {
                        // These locals shadow the fields; the background work uses only the values
                        // passed to execute.
                        String phoneNumber = params[0];
                        String encData = params[1];

                        Token token = BasicDataManager.getInstance().getToken();

                        // 휴대전화번호 인증 승인 요청 데이터 생성
                        RequestMobileAuthentication requestData = new RequestMobileAuthentication();
                        requestData.setPhoneNumber(phoneNumber);
                        requestData.setEncData(encData);

                        // A true result means the server accepted the code; false or null falls
                        // through to the generic error in onPostExecute.
                        return MobileAuthenticationManager.getInstance().confirmAuthentication(
                                token, requestData);
                    } catch (NetworkErrorException ne) {
                        DLog.w(TAG, "network exception error", ne);
                    } catch (ValidateTokenException ve) {
                        DLog.e(TAG, "validate token exception error", ve);
                    } catch (UnauthorizedException ue) {
                        DLog.e(TAG, "unauthorized exception error", ue);
                    } catch (BadRequestException be) {
                        DLog.e(TAG, "bad request exception error", be);
                    } catch (NotFoundException nfe) {
                        DLog.e(TAG, "not found exception error", nfe);
                    } catch (PhoneNumberAuthentificationTimeOutException toe) {
                        // A time-out exception sets the flag so the user gets the expired-code
                        // message instead of the generic error.
                        isTimeOut = true;
                        DLog.w(TAG, "not found exception error", toe);
                    } catch (PhoneNumberAuthenticationRandomNumberCorrectionException ne) {
                        // A wrong-code exception sets its own flag so the user is told the code
                        // was wrong; each other exception only logs and returns null.
                        isInCorrect = true;
                        DLog.w(TAG, "not found exception error", ne);
                    } catch (Exception e) {
                        DLog.e(TAG, "confirm authentication exception error !!", e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);

                    try {
                        if (mUtilClass != null) {
                            mUtilClass.toggleProgressBar("", getContext());
                        }

                        // The order of checks sets which message wins: time-out first, then wrong
                        // code, then any null or false result.
                        if (isTimeOut) {
                            Toast.makeText(getContext(), getResources().getString(R.string
                                    .authentication_number_time_over_message), Toast.LENGTH_SHORT).show();

                            return;
                        }

                        if (isInCorrect) {
                            Toast.makeText(getContext(), getResources().getString(R.string
                                    .authentication_confirm_number_wrong), Toast.LENGTH_SHORT).show();

                            return;
                        }

                        if ((aBoolean == null) || (aBoolean == false)) {
                            Toast.makeText(getContext(), getResources().getString(R.string.error_and_retry_text),
                                    Toast.LENGTH_SHORT).show();

                            return;
                        }

                        // On success, both inputs and both request buttons are disabled so no
                        // later request can replace phoneNumber or encData, and only then is the
                        // flag that unlocks payment set.
                        mobileNumberEditText.setEnabled(false);
                        mobileAuthenticationNumberEditText.setEnabled(false);
                        mobileAuthenticationButton.setEnabled(false);
                        confirmButton.setEnabled(false);
                        isAuthenticationSuccess = true;
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            }.execute(phoneNumber, encData);
        } catch (Exception e) {
            DLog.e(TAG, "request mobie authentication confirm error", e);
        }
    }

    /**
     * 휴대전화번호 인증을 진행하기 위해서 필요한 정보를 입력받은 텍스트를 통해서 입력받는다.
     */
    private void requestMobileAuthentication() {
        // Only the phone number is required to ask for a code; the code field is not checked here.
        try {
            if ((mobileNumberEditText == null) || TextUtils.isEmpty(mobileNumberEditText.getText().toString())) {
                Toast.makeText(getContext(), getResources().getString(R.string.input_mobile_number_message),
                        Toast.LENGTH_SHORT).show();

                return;
            }

            // 휴대전화번호 인증 요청 작업 처리
            new AsyncTask<String, Void, Boolean>() {
                /**
                 * 요청 처리 시작 시점의 UI 표시 처리 작업
                 */
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    if (mUtilClass != null) {
                        mUtilClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait),
                                getContext());
                    }
                }

                /**
                 * 실제 데이터 처리를 진행한다.
                 *
                 * @param params 휴대전화번호 정보를 포함한 배열
                 * @return 입력받은 번호에 대한 인증요청의 결과
                 */
                @Override
                protected Boolean doInBackground(String... params) {
                    try {
                        // With no parameter nothing is sent and null is returned, which
                        // onPostExecute shows as the generic retry error.
                        if ((params != null) && (params.length >= 1)) {
                            String phoneNumber = params[0];
                            Token token = BasicDataManager.getInstance().getToken();

                            // 휴대전화번호 인증 요청 데이터 생성
                            RequestMobileAuthentication requestData = new RequestMobileAuthentication();
                            requestData.setPhoneNumber(phoneNumber);

                            // 서버 인증을 위한 휴대전화 번호 인증 요청
                            DLog.d(TAG, "[CMC] request phone authentication for zero payment!");
                            // Sends the number with the current token to request a code; the
                            // result may be null, true or false.
                            Boolean result = MobileAuthenticationManager.getInstance()
                                    .paymentWithoutPgRequestAuthentication(token, requestData);

                            if ((result != null) && result) {
                                DLog.d(TAG, "[CMC] authentication success!!");
                            }

                            // The server result is returned unchanged, so a null from the manager
                            // is treated like failure in onPostExecute.
                            return result;
                        }
                    } catch (NetworkErrorException ne) {
                        DLog.w(TAG, "payment without pg request authentication NetworkErrorException error", ne);
                    } catch (ValidateTokenException te) {
                        DLog.e(TAG, "payment without pg request authentication ValidateTokenException error", te);
                    } catch (BadRequestException be) {
                        DLog.e(TAG, "payment without pg request authentication BadRequestException error", be);
                    } catch (Exception e) {
                        DLog.e(TAG, "payment without pg request authentication error", e);
                    }

                    return null;
                }

                /**
                 * 요청 결과를 사용자에게 알리기 위해서 표시하는 작업을 진행한다.
                 *
                 * @param isSuccess 요청이 성공적으로 처리되었는지에 대한 여부 판별
                 */
                @Override
                protected void onPostExecute(Boolean isSuccess) {
                    super.onPostExecute(isSuccess);

                    try {
                        if (mUtilClass != null) {
                            mUtilClass.toggleProgressBar("", getContext());
                        }

                        // Only a non-null true result shows the code instructions, as a long
                        // toast; null and false share the generic retry message.
                        if ((isSuccess != null) && isSuccess) {
                            Toast.makeText(getContext(), getResources().getString(R.string
                                            .authentication_number_description),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.error_and_retry_text),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "request mobile authentication error", e);
                    }
                }
            }.execute(mobileNumberEditText.getText().toString());
        } catch (Exception e) {
            DLog.e(TAG, "[CMC] request mobile authentication error!!!!", e);
        }
    }

    /**
     * 사용자가 표시되는 결제 버튼을 클릭했을때 처리하기 위한 작업
     */
    private void paymentButtonClick() {
        // Payment needs a confirmed verification first and then a checked terms box; each missing
        // step shows its own toast and stops, so a user without either sees the verification
        // message first.
        try {
            if (!isAuthenticationSuccess) {
                Toast.makeText(getContext(), getString(R.string.purchase_after_phone_authorization),
                        Toast.LENGTH_SHORT).show();

                return;
            }

            if ((accessTermsCheckBox == null) || !accessTermsCheckBox.isChecked()) {
                Toast.makeText(getContext(), getString(R.string.plus_event_need_to_check_private_information),
                        Toast.LENGTH_SHORT).show();

                return;
            }

            // With no listener registered the result goes nowhere, but the dialog still dismisses
            // below.
            if (resultListener != null) {
                // Passes the number and signed data stored by the last confirm call, which the
                // disabled inputs have kept unchanged since success.
                resultListener.onResult(true, phoneNumber, encData);
            }

            // Dismisses only after the listener returns, so the listener runs while the dialog is
            // still attached.
            dismiss();
        } catch (Exception e) {
            DLog.e(TAG, "payment button click error", e);
        }
    }

    /**
     * 휴대전화 번호입력을 통한 인증이 완료되었는지에 대한 결과를 전달받기 위한 Callback 인터페이스 선언
     */
    public interface DialogResultListener {
        /**
         * Receives the outcome; in this class it is called only from paymentButtonClick, always
         * with true, after verification and terms consent.
         */
        void onResult(boolean isAuthenticationSuccess, String phoneNumber, String encData);
    }

    /**
     * 휴대전화 번호 인증 다이얼로그에서 사용자가 입력한 결과를 전달받기 위한 Callback 등록 처리 작업
     *
     * @param resultListener 다이얼로그에서 사용자가 입력한 결과를 전달받기 위한 Callback
     */
    public void setDialogResultListener(DialogResultListener resultListener) {
        // Stores a single listener, replacing any earlier one; it must be set before the user
        // presses the payment button for the result to be delivered.
        this.resultListener = resultListener;
    }
}
