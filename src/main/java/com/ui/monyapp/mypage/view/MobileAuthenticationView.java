/*
 * Shows a two-step phone verification form: one button sends the entered number to
 * MobileAuthenticationManager to request a code, and the other sends the number with a value built
 * from the typed code to confirm it. Each step runs its server call in an AsyncTask, showing the
 * shared progress bar from onPreExecute until onPostExecute. Known exceptions set flags that
 * choose the toast. phoneNumber is captured by the request step and reused by the confirm step, so
 * confirm is refused until it has been set. A successful confirm disables the inputs and both
 * buttons, sets isAuthentication and passes the number to the listener, while isEditFlag selects
 * the confirm endpoint and token.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.commerce.util.MobileAuthenticationActivity;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.library.entity.request.RequestMobileAuthentication;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.DuplicatedPhoneNumberException;
import me.velmevex.library.exception.error.PhoneNumberAuthenticationNumOfRequestOverError;
import me.velmevex.library.exception.error.PhoneNumberAuthenticationRandomNumberCorrectionException;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationTimeOutException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.MobileAuthenticationManager;
import me.velmevex.library.security.util.Utilities;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;

/**
 * 휴대폰 본인 인증을 수행하는 뷰
 */
public class MobileAuthenticationView extends LinearLayout {

    private final String TAG = "MobileAuthenticationView";
    // 비동기 작업의 progress bar 를 토글하는 객체
    private UtilityClass mUtilClass = new UtilityClass();
    /**
     * Holds what inflate returns in init; because the layout is attached to this view as root,
     * that is this view itself, so the lookups search its children.
     */
    private View view = null;
    // 본인이 내국인이 아닌 경우 사용자가 눌러 볼 수 있는 textView
    private TextView abroadAuthenticationDescription = null;
    // 휴대폰 번호 입력창 edit
    private EditText editMobileNumber = null;
    // 인증 번호 입력창 edit
    private EditText editMobileAuthenticationNumber = null;
    // 본인 인증 할수 있는 첫번째 버튼 textView
    private TextView authenticationText = null;
    // 본인 인증 할수 있는 두번째 버튼 textView
    private TextView authenticationConfirmText = null;
    // 본인 인증이 완료 되었는지 체크 하는 flag
    private boolean isAuthentication = false;
    // 회원 정보 수정에서 사용 되는지 여부
    private boolean isEditFlag = false;
    // 사용자가 입력한 휴대폰 번호
    private String phoneNumber = null;
    // 인증번호를 휴대폰 번호로 서명한 데이터
    private String phoneNumberEncData = null;
    // 본인 인증 완료 리스너
    private MobileAuthenticationActivity.IAuthenticationCompleteListener listener = null;

    /**
     * All three constructors call init, so the child views and listeners are wired whichever
     * constructor creates the view.
     */
    public MobileAuthenticationView(Context context) {
        super(context);
        init();
    }

    public MobileAuthenticationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MobileAuthenticationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Read only when the confirm task runs, so it must be set before confirm is pressed; true uses
     * confirmAuthenticationAndEdit with getToken and hides the success toast, false uses
     * confirmAuthentication with getDefaultToken.
     */
    public void setEditFlag(boolean flag) {
        this.isEditFlag = flag;
    }

    /**
     * Called only after a successful confirm; with no listener the view still locks itself and
     * sets isAuthentication but notifies no one.
     */
    public void setIAuthenticationListener(MobileAuthenticationActivity.IAuthenticationCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Becomes true only after a successful confirm and is cleared whenever the request button is
     * pressed, so a caller polling it sees false during a fresh attempt.
     */
    public boolean isAuthentication() {
        return isAuthentication;
    }

    /**
     * Returns the number captured at the last request press or setPhoneNumber call, which can
     * differ from the field if it was edited afterwards.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Copies the field text into phoneNumber; if init never found the field, it logs and keeps the
     * previous value.
     */
    public void setPhoneNumber() {
        if(editMobileNumber == null) {
            UserLog.d(TAG, "editMobileNumber is null");
            return;
        }

        phoneNumber = editMobileNumber.getText().toString();
    }

    public String getPhoneNumberEncData() {
        return phoneNumberEncData;
    }

    /**
     * Stores the result of Utilities.sign over the typed code and the captured phoneNumber, not
     * the current field text; if either field is missing it logs and keeps the earlier value.
     */
    public void setPhoneNumberEncData() {
        if(editMobileNumber == null) {
            UserLog.d(TAG, "editMobileNumber is null");
            return;
        }

        if(editMobileAuthenticationNumber == null) {
            UserLog.d(TAG, "editMobileAuthenticationNumber is null");
            return;
        }

        phoneNumberEncData = Utilities.sign(editMobileAuthenticationNumber.getText().toString(), phoneNumber);
    }

    /**
     * 해외 거주자 클릭 리스너 : 해외 거주자에 대한 TIP 를 확인 해 볼 수 있는 클릭 리스너
     */
    private OnClickListener abroadAuthenticationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only shows the abroad tip in a centered alert; no state of the view changes.
            UtilityClass.showCenterMessageAlertDialog(getContext(), getResources().getString(R.string.join_mobile_authentication_abroad_description_message));
        }
    };

    /**
     * 레이아웃 버튼 클릭 리스너 : 레이아웃을 눌렀을 때 menu button 과 performClick 처리 해 주는 리스너
     */
    private OnClickListener layoutClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // One listener serves both wrapper layouts by switching on the clicked id; each
                // tap is forwarded with performClick to its text button, so the same checks and
                // tasks run as for a direct button tap.
                int id = v.getId();
                switch (id) {
                    case R.id.mobile_authentication_layout:
                        authenticationText.performClick();
                        break;

                    case R.id.mobile_authentication_confirm_layout:
                        authenticationConfirmText.performClick();
                        break;
                }
            } catch (Exception e) {
                // A failure, for example a button field left null by a failed init, is logged and
                // the click is dropped.
                UserLog.e(TAG, "layout click error", e);
            }
        }
    };

    /**
     * 휴대폰 본인 인증 버튼 클릭 리스너 : 사용자가 휴대폰 번호를 입력 하고 버튼을 눌렀을 경우 서버에 인증 사용자의 문자를 제공 해 달라고 요청하는 리스너
     */
    private OnClickListener authenticationListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // 새로 인증을 요청하므로 인증 완료 여부를 초기화 한다.
                isAuthentication = false;

                // isAuthentication is already cleared above, so even this early return leaves the
                // view unauthenticated; phoneNumber keeps its earlier value because setPhoneNumber
                // is not reached.
                if (editMobileNumber == null || TextUtils.isEmpty(editMobileNumber.getText().toString())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.input_mobile_number_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                // 휴대전화 번호를 설정 한다.
                setPhoneNumber();

                // A new task is built per press; its flags are written in doInBackground and read
                // in onPostExecute, which AsyncTask runs on the main thread after doInBackground
                // returns.
                new AsyncTask<Void, Void, Boolean>() {

                    // 이미 등록 된 휴대전화 번호인지 확인 하는 변수
                    boolean isDuplicated = false;
                    // 인증 요청 회수가 넘어 섰는지 체크 하는 변수
                    boolean isAuthenticationCountOver = false;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        if(mUtilClass != null) {
                            // Turns the progress bar on; the toggle in onPostExecute turns it off,
                            // and since each Exception in doInBackground is caught and falls
                            // through to return false, onPostExecute still runs after a failed
                            // request.
                            mUtilClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext());
                        }
                    }

                    @Override
                    protected Boolean doInBackground(Void... params) {

                        try {

                            RequestMobileAuthentication requestMobileAuthentication = new RequestMobileAuthentication();
                            requestMobileAuthentication.setPhoneNumber(String.valueOf(phoneNumber));

                            // The server's boolean is the result; every caught exception ends at
                            // return false, and only the duplicate-number and request-count
                            // exceptions also set a flag that changes the message.
                            return MobileAuthenticationManager.getInstance().requestAuthentication(BasicDataManager.getInstance().getDefaultToken(), requestMobileAuthentication);

                        } catch (NetworkErrorException e) {
                            UserLog.w(TAG, "network error exception", e);
                        } catch (ValidateTokenException e) {
                            UserLog.e(TAG, "validate token exception", e);
                        } catch (BadRequestException e) {
                            UserLog.e(TAG, "bad request exception", e);
                        } catch (DuplicatedPhoneNumberException e) {
                            isDuplicated = true;
                            UserLog.w(TAG, "duplicated phone number exception", e);
                        } catch (PhoneNumberAuthenticationNumOfRequestOverError e) {
                            isAuthenticationCountOver = true;
                            UserLog.w(TAG, "phone number authentication num of request over error !!", e);
                        } catch (Exception e) {
                            UserLog.e(TAG, "mobile authentication exception error !!", e);
                        }

                        return false;
                    }

                    @Override
                    protected void onPostExecute(Boolean aVoid) {
                        super.onPostExecute(aVoid);

                        if (mUtilClass != null) {
                            mUtilClass.toggleProgressBar("", getContext());
                        }

                        // Flags are checked before the result, so a duplicate outranks count-over
                        // and either replaces the generic error; example: a
                        // DuplicatedPhoneNumberException leaves aVoid false and isDuplicated true,
                        // so the already-registered toast shows.
                        if (isDuplicated) {

                            Toast.makeText(getContext(), getResources().getString(R.string.already_registered_phone_number), Toast.LENGTH_SHORT).show();
                        } else if (isAuthenticationCountOver) {

                            Toast.makeText(getContext(), getResources().getString(R.string.mobile_authentication_count_over_message), Toast.LENGTH_SHORT).show();
                        }
                        // 중복, 요청 회수 초과가 아닌 경우
                        else if (aVoid != null && aVoid) {
                            // A true result tells the user the code has been sent; this is the
                            // only long-duration toast in the view.
                            Toast.makeText(getContext(), getResources().getString(R.string.authentication_number_description), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.error_and_retry_text), Toast.LENGTH_SHORT).show();
                        }
                    }

                }.execute();

            } catch (Exception e) {
                UserLog.e(TAG, "authentication listener error !!", e);
            }
        }
    };

    /**
     * 휴대폰 인증 확인 버튼 클릭 리스너 : 사용자가 서버에서 받은 인증번호를 입력 하고 버튼을 눌렀을 때 확인 해 달라고 서버에 요청하는 리스너
     */
    private OnClickListener authenticationConfirmListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // An empty phoneNumber means no request step has captured a number yet, so confirm
                // stops here with its own message before the field checks.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(getContext(), getResources().getString(R.string.input_mobile_number_message_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (editMobileNumber == null || TextUtils.isEmpty(editMobileNumber.getText().toString())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.input_mobile_number_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both fields must be non-empty; the number field is checked again because the
                // captured phoneNumber alone does not prove the field still has text.
                if (editMobileAuthenticationNumber == null || TextUtils.isEmpty(editMobileAuthenticationNumber.getText().toString())) {
                    Toast.makeText(getContext(), getResources().getString(R.string.input_authentication_number_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                //인증번호 데이터 셋팅
                setPhoneNumberEncData();

                // phoneNumberEncData is computed on the main thread just before this task starts,
                // from the typed code and the phoneNumber captured at request time.
                new AsyncTask<Void, Void, Boolean>() {

                    // Set by the timeout and wrong-code exceptions in doInBackground and read in
                    // onPostExecute to choose the toast; each press gets a fresh pair.
                    boolean isTimeOut = false;
                    boolean isInCorrect = false;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        if(mUtilClass != null) {
                            mUtilClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), getContext());
                        }
                    }

                    @Override
                    protected Boolean doInBackground(Void... params) {

                        try {

                            RequestMobileAuthentication requestMobileAuthentication = new RequestMobileAuthentication();
                            requestMobileAuthentication.setPhoneNumber(String.valueOf(phoneNumber));
                            requestMobileAuthentication.setEncData(phoneNumberEncData);

                            // Edit mode confirms through the edit endpoint with the user token;
                            // otherwise the default token is used, matching the request step.
                            if(isEditFlag) {
                                return MobileAuthenticationManager.getInstance().confirmAuthenticationAndEdit(BasicDataManager.getInstance().getToken(), requestMobileAuthentication);
                            } else {
                                return MobileAuthenticationManager.getInstance().confirmAuthentication(BasicDataManager.getInstance().getDefaultToken(), requestMobileAuthentication);
                            }

                        } catch (NetworkErrorException e) {
                            UserLog.w(TAG, "network exception error", e);
                        } catch (ValidateTokenException e) {
                            UserLog.e(TAG, "validate token exception error", e);
                        } catch (UnauthorizedException e) {
                            UserLog.e(TAG, "unauthorized exception error", e);
                        } catch (BadRequestException e) {
                            UserLog.e(TAG, "bad request exception error", e);
                        } catch (NotFoundException e) {
                            UserLog.e(TAG, "not found exception error", e);
                        } catch (PhoneNumberAuthentificationTimeOutException e) {
                            isTimeOut = true;
                            UserLog.w(TAG, "not found exception error", e);
                        } catch (PhoneNumberAuthenticationRandomNumberCorrectionException e) {
                            isInCorrect = true;
                            UserLog.w(TAG, "not found exception error", e);
                        } catch (Exception e) {
                            UserLog.e(TAG, "confirm authentication exception error !!", e);
                        }

                        return false;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        super.onPostExecute(aBoolean);

                        if (mUtilClass != null) {
                            mUtilClass.toggleProgressBar("", getContext());
                        }

                        // Order decides the message: timeout first, then wrong code, then a true
                        // result; example: a
                        // PhoneNumberAuthenticationRandomNumberCorrectionException leaves aBoolean
                        // false and isInCorrect true, so the wrong-number toast shows instead of
                        // the generic error.
                        if (isTimeOut) {
                            Toast.makeText(getContext(), getResources().getString(R.string.authentication_number_time_over_message), Toast.LENGTH_SHORT).show();
                        } else if (isInCorrect) {
                            Toast.makeText(getContext(), getResources().getString(R.string.authentication_confirm_number_wrong), Toast.LENGTH_SHORT).show();
                        } else if (aBoolean != null && aBoolean) {
                            // 정상적으로 인증처리가 된 경우
                            editMobileNumber.setEnabled(false);
                            // Disabling both fields and both buttons locks in the verified number;
                            // isAuthentication stays true afterwards because its only reset is in
                            // the request listener.
                            editMobileAuthenticationNumber.setEnabled(false);
                            authenticationText.setEnabled(false);
                            authenticationConfirmText.setEnabled(false);
                            // aBoolean is true on this branch, so this sets the flag that
                            // isAuthentication() reports.
                            isAuthentication = aBoolean;

                            // In edit mode no success toast is shown here; only the listener
                            // reports completion.
                            if(!isEditFlag) {
                                Toast.makeText(getContext(), getResources().getString(R.string.authentication_number_confirm_description), Toast.LENGTH_SHORT).show();
                            }

                            // 본인 인증이 완료 되었다면 인터페이스를 호출 해 준다.
                            if (listener != null) {
                                // The listener receives true and the number captured at the
                                // request step.
                                listener.onComplete(isAuthentication, phoneNumber);
                            }
                        } else {
                            // Covers a false server result and every exception that set no flag.
                            Toast.makeText(getContext(), getResources().getString(R.string.error_and_retry_text), Toast.LENGTH_SHORT).show();
                        }
                    }

                }.execute();

            } catch (Exception e) {
                // Catches failures while checking input or starting the task, such as a resource
                // lookup error; the task's own errors are handled inside it.
                UserLog.e(TAG, "authentication confirm listener error !!", e);
            }
        }
    };

    /**
     * Inflates the layout into this view, looks up the children, pads the two inputs and wires the
     * listeners inside one try, so a missing id stops wiring at that point, leaves later fields
     * null and is only logged.
     */
    private void init() {

        try {
            // 뷰 인플레이션
            view = LayoutInflater.from(getContext()).inflate(R.layout.mobile_authentication, this);
            abroadAuthenticationDescription = (TextView) view.findViewById(R.id.abroad_authentication_description);
            abroadAuthenticationDescription.setOnClickListener(abroadAuthenticationClickListener);

            editMobileNumber = (EditText) view.findViewById(R.id.editText_mobile_number);
            editMobileAuthenticationNumber = (EditText) view.findViewById(R.id.editText_mobile_authentication_number);
            authenticationText = (TextView) view.findViewById(R.id.mobile_authentication_text);
            authenticationConfirmText = (TextView) view.findViewById(R.id.mobile_authentication_confirm_text);

            RelativeLayout mobileAuthenticationLayout = (RelativeLayout) view.findViewById(R.id.mobile_authentication_layout);
            RelativeLayout mobileAuthenticationConfirmLayout = (RelativeLayout) view.findViewById(R.id.mobile_authentication_confirm_layout);

            // Converts 12 dp to pixels through SizeUtilClass; setPadding replaces all four sides,
            // so only left padding remains on both inputs.
            int padding = SizeUtilClass.getInstance().getDp(12);
            editMobileNumber.setPadding(padding, 0, 0, 0);
            editMobileAuthenticationNumber.setPadding(padding, 0, 0, 0);

            //텍스트뷰에 이벤트 처리
            authenticationText.setOnClickListener(authenticationListener);
            // The text buttons carry the real work: the first requests a code, the second confirms
            // it.
            authenticationConfirmText.setOnClickListener(authenticationConfirmListener);

            //레이아웃에 리스너 처리
            mobileAuthenticationLayout.setOnClickListener(layoutClickListener);
            // Both wrapper layouts share layoutClickListener, which tells them apart by view id.
            mobileAuthenticationConfirmLayout.setOnClickListener(layoutClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }
}
