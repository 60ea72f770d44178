/*
 * A compound view that takes a mobile number, asks the server to send a verification code to it,
 * and then confirms a four-digit code, with each server call run in a background task. Text
 * watchers on the two inputs decide which buttons and fields are enabled. The request button runs
 * requestAuthentication, and a successful request unlocks the code input. Typing four digits
 * unlocks the confirm button, which runs requestAuthConfirm. The mode read from the layout
 * attributes picks the server calls and the token. Apart from init, showMessageAndNotifyValidation
 * is the only place that sets the message rows, the spinners and the verified flag, and it is what
 * tells the listener.
 */
package com.ui.monyapp.account.fragment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.view.PhoneNumberEditText;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestMobileAuthentication;
import me.velmevex.library.entity.request.RequestRegisterInfo;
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
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 휴대폰 번호 입력 및 인증 View
 */
public class AccountPhoneNumberEditView extends RelativeLayout {
	/**
	 * Log tag used by every DLog call in this view.
	 */
	private static final String TAG = "AccountPhoneNumberEditView" ;
	
	
	/**
	 * Default mode, also used when the view is built without attributes; both its request and its
	 * confirm use the default token.
	 */
	public static final int AUTH_MODE_REGISTRATION = 0 ;
	
	/**
	 * Find-ID mode uses the session token from getToken and its own request call. Its confirm call
	 * returns the account's email and provider, and it shows a different title.
	 */
	public static final int AUTH_MODE_FIND_ID = 1 ;
	
	/**
	 * Change-number mode sends the code request the same way as registration, but confirms through
	 * confirmAuthenticationAndEdit with the session token.
	 */
	public static final int AUTH_MODE_CHANGE_NUMBER = 2 ;
	
	/**
	 * 인증 번호 길이
	 */
	private static final int AUTH_NUMBER_LENGTH = 4 ;
	
	
	/**
	 * 이벤트 리스너
	 */
	public interface EventListener {
		
		/**
		 * 인증 결과가 도착하였을 경우에 대한 이벤트
		 * @param result : true = 인증 , false = 인증 아님
		 */
		public void onPhoneNumberValidationChanged(boolean result) ;
		
		/**
		 * 아이디 찾기 시, 조회된 이메일과 이메일 제공 계정 정보를 전달하는 이벤트
		 * @param email : 이메일 정보
		 * @param email_provider_id : 이메일 제공업체
		 */
		public void onRegisterInfoReceived(String email, String email_provider_id) ;
		
	}
	
	/**
	 * 각 메시지 타입
	 */
	private enum MessageType{
		/**
		 * NUMBER_* values update the phone-number row and also clear the code row; AUTH_* values
		 * update only the code row.
		 */
		NUMBER_EMPTY ,
		NUMBER_WRONG_FORMAT ,
		NUMBER_PROCESSING ,
		NUMBER_FAIL ,
		NUMBER_SUCCESS ,
		AUTH_EMPTY ,
		AUTH_WRONG_FORMAT ,
		AUTH_PROCESSING ,
		AUTH_FAIL ,
		AUTH_SUCCESS ,
		;
	}
	
	
	/**
	 * One of the AUTH_MODE_* values, read in init from the first styleable attribute with 0
	 * (registration) as the default; any other value makes both background tasks return false
	 * without a server call.
	 */
	private int authMode ;
	
	/**
	 * 휴대폰 번호 입력 창
	 */
	private PhoneNumberEditText mobileNumberEditText = null ;
	/**
	 * 인증 번호 입력 창
	 */
	private EditText authNumberEditText = null ;
	/**
	 * 인증 번호 신청 버튼
	 */
	private TextView requestAuthButton = null ;
	/**
	 * 인증 번호 확인 버튼
	 */
	private TextView confirmAuthButton = null ;
	/**
	 * 휴대폰 번호 메시지 창
	 */
	private TextView mobileNumberMessageTextView = null ;
	/**
	 * 인증 번호 메시지 창
	 */
	private TextView authNumberMessageTextView = null ;
	/**
	 * 휴대폰 번호 진행바
	 */
	private ProgressBar mobileNumberProgressBar = null ;
	/**
	 * 인증 번호 진행바
	 */
	private ProgressBar authNumberProgressBar = null ;
	
	
	/**
	 * 인증 완료 여부
	 */
	private boolean isAuthentication = false ;
	
	
	/**
	 * 휴대폰 번호
	 */
	private String phoneNumber = null ;
	
	/**
	 * 인증 번호 암호화 데이타
	 */
	private String phoneNumberEncData = null ;
	
	
	
	/**
	 * 리스너 
	 */
	private EventListener eventListener = null;
	
	/**
	 * Only one listener is held, so a later call replaces the earlier one; null silences
	 * notifications because every call site checks for null.
	 */
	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}
	
	
	
	/**
	 * 휴대전화 번호가 변경될 경우에 대한 Listener
	 */
	private TextWatcher mobileNumberTextChangedListener = new TextWatcher() {
		// Runs on every edit of the number. An empty field and a valid number both clear the
		// messages (NUMBER_EMPTY), and only a non-empty invalid number shows the format error.
		// None of these types is AUTH_SUCCESS, so any edit also drops a completed verification and
		// tells the listener false.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				boolean result = mobileNumberEditText.testValidity() ;
				
				if(TextUtils.isEmpty(mobileNumberEditText.getText())) {
					showMessageAndNotifyValidation(MessageType.NUMBER_EMPTY, -1); 
				}else {
					showMessageAndNotifyValidation(result ? MessageType.NUMBER_EMPTY : MessageType.NUMBER_WRONG_FORMAT, -1);
				}
				
				// The request button follows validity, but the code input and confirm button are
				// always locked here, so a changed number needs a new code request before any
				// confirm.
				requestAuthButton.setEnabled(result) ;
				authNumberEditText.setEnabled(false) ;
				confirmAuthButton.setEnabled(false) ;
			} catch (Exception e) {
				DLog.e(TAG, "on text changed error", e);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
		
		@Override
		public void afterTextChanged(Editable s) { }
	} ;
	
	
	/**
	 * 인증 번호가 변경될 경우에 대한 Listener
	 */
	private TextWatcher authNumberTextChangeListener = new TextWatcher() {
		// Confirm is enabled only for exactly AUTH_NUMBER_LENGTH characters. For example, "123"
		// shows the format error and keeps confirm off, "1234" clears the message and turns it on,
		// and an empty field only clears the message. As with the number watcher, each call resets
		// a completed verification to false.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				boolean result = (authNumberEditText != null && !TextUtils.isEmpty(authNumberEditText.getText()) && authNumberEditText.getText().length() == AUTH_NUMBER_LENGTH) ;
				
				if(authNumberEditText != null && TextUtils.isEmpty(authNumberEditText.getText())) {
					showMessageAndNotifyValidation(MessageType.AUTH_EMPTY, -1); 
				}else {
					showMessageAndNotifyValidation(result ? MessageType.AUTH_EMPTY : MessageType.AUTH_WRONG_FORMAT, -1) ;
				}
				
				confirmAuthButton.setEnabled(result) ;
			} catch (Exception e) {
				DLog.e(TAG, "on text changed error", e) ;
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	} ;
	
	
	/**
	 * 휴대전화 번호 인증 처리 리스너
	 */
	private OnClickListener authenticationListener = new OnClickListener() {
		// Starts the code request for the number currently typed.
		@Override
		public void onClick(View v) {
			requestAuthentication() ;
		}
	} ;
	
	/**
	 * 인증번호 확인 리스너
	 */
	private OnClickListener authenticationConfirmListener = new OnClickListener() {
		// Starts checking the typed code against the number captured by the last request.
		@Override
		public void onClick(View v) {
			requestAuthConfirm() ;
		}
	} ;
	
	
	/**
	 * All three constructors funnel into init; this one has no attributes, so it always stays in
	 * registration mode.
	 */
	public AccountPhoneNumberEditView(Context context) {
		super(context);
		init(context, null) ;
	}
	public AccountPhoneNumberEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs) ;
	}
	public AccountPhoneNumberEditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs) ;
	}
	
	/**
	 * Inflates the layout into this view and wires the watchers and click listeners. It then sets
	 * the starting state: nothing verified, messages empty, spinners hidden, and both buttons and
	 * the code input disabled until the number watcher enables the request button.
	 */
	private void init(Context context, AttributeSet attrs){
		try {
			authMode = AUTH_MODE_REGISTRATION ;
			
			if(attrs != null) {
				TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountPhoneNumberEditView) ;
				// Index 0 is the first attribute of the AccountPhoneNumberEditView styleable; when
				// it is absent the value is 0, which is AUTH_MODE_REGISTRATION.
				authMode = a.getInteger(0, 0) ;
			}
			
			View thisView = LayoutInflater.from(context).inflate(R.layout.account_phone_number_edit_view_layout, this) ;
			TextView phoneNumberTitleTv = (TextView) thisView.findViewById(R.id.phone_number_title_text_view);
			mobileNumberEditText = (PhoneNumberEditText) thisView.findViewById(R.id.mobile_number_edit_text);
			authNumberEditText = (EditText) thisView.findViewById(R.id.auth_number_edit_text);
			requestAuthButton = (TextView) thisView.findViewById(R.id.mobile_authentication_text);
			confirmAuthButton = (TextView) thisView.findViewById(R.id.mobile_authentication_confirm_text);
			mobileNumberMessageTextView = (TextView) thisView.findViewById(R.id.mobile_number_message_text_view);
			authNumberMessageTextView = (TextView) thisView.findViewById(R.id.auth_number_message_text_view);
			mobileNumberProgressBar = (ProgressBar) thisView.findViewById(R.id.mobile_number_progress_bar);
			authNumberProgressBar = (ProgressBar) thisView.findViewById(R.id.auth_number_progress_bar);
			
			// setIndeterminateTintMode exists only from Lollipop, so older versions skip both the
			// tint mode and the colour filter and keep the default spinner colour.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mobileNumberProgressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
				mobileNumberProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
				
				authNumberProgressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
				authNumberProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
			}
			
			mobileNumberEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
			authNumberEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
			
			mobileNumberEditText.addTextChangedListener(mobileNumberTextChangedListener) ;
			authNumberEditText.addTextChangedListener(authNumberTextChangeListener) ;
			
			requestAuthButton.setOnClickListener(authenticationListener) ;
			confirmAuthButton.setOnClickListener(authenticationConfirmListener) ;
			
			isAuthentication = false ;
			mobileNumberMessageTextView.setText(null) ;
			mobileNumberProgressBar.setVisibility(View.INVISIBLE) ;
			authNumberMessageTextView.setText(null) ;
			authNumberProgressBar.setVisibility(View.INVISIBLE) ;
			
			requestAuthButton.setEnabled(false) ;
			authNumberEditText.setEnabled(false) ;
			confirmAuthButton.setEnabled(false) ;
			
			
			// Only find-ID mode gets its own title; registration and change-number share the join
			// title.
			if(authMode == AUTH_MODE_FIND_ID){
				phoneNumberTitleTv.setText(R.string.find_id_phone_number_text);
			}
			else {
				phoneNumberTitleTv.setText(R.string.join_phone_number_text);
			}
		}catch (Exception e) {
			DLog.e(TAG, "init view error !!", e) ;
		}
	}
	
	/**
	 * 인증 서버로 번호 인증 요청을 날리는 부분
	 */
	private void requestAuthentication() {
		try {
			// An empty number shows the format error and sends nothing.
			if(mobileNumberEditText == null || TextUtils.isEmpty(mobileNumberEditText.getText().toString())) {
				showMessageAndNotifyValidation(MessageType.NUMBER_WRONG_FORMAT, -1) ;
				return ;
			}
			
			// The number is captured now, and the confirm step and getPhoneNumber use this copy,
			// not the live text. The old signature is cleared so getPhoneNumberEncData never
			// returns data from an earlier request.
			phoneNumber = mobileNumberEditText.getText().toString() ;
			phoneNumberEncData = null ;
			
			showMessageAndNotifyValidation(MessageType.NUMBER_PROCESSING, -1) ;
			
			// The code entry is locked while the request runs, and onPostExecute unlocks it only
			// on success. The confirm button stays off until the code watcher sees four
			// characters.
			authNumberEditText.setEnabled(false) ;
			confirmAuthButton.setEnabled(false) ;
			
			// The flags below are written in doInBackground and read in onPostExecute; AsyncTask
			// makes the background writes visible to that UI-thread callback.
			new AsyncTask<Void, Void, Boolean>(){
				boolean isNetworkError = false ;
				boolean isNotFound = false ;
				boolean isDuplicated = false ;
				boolean isAuthenticationCountOver = false ;
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
						hideKeyboard(mobileNumberEditText) ;
					} catch (Exception e) {
						DLog.e(TAG, "on pre execute error", e) ;
					}
				}
				
				@Override
				protected Boolean doInBackground(Void... param) {
					// Registration and change-number share the same request call; only find-ID
					// differs.
					if(authMode == AUTH_MODE_REGISTRATION ) {
						return requestAuthForRegistration() ;
					}
					else if(authMode == AUTH_MODE_FIND_ID) {
						return requestAuthForFindId() ;
					}
					else if(authMode == AUTH_MODE_CHANGE_NUMBER ) {
						return requestAuthForRegistration() ;
					}
					
					// Unknown mode: no server call is made, and the result shows as the generic
					// failure.
					return false ;
				}
				
				
				// Asks the server, with the default token, to send a code to the captured number.
				// Network, duplicate-number and request-limit failures set flags that pick the
				// message. Every other exception is only logged, and all failures fall through to
				// false.
				private Boolean requestAuthForRegistration() {
					try {
						RequestMobileAuthentication requestAuthInfoEntity = new RequestMobileAuthentication() ;
						requestAuthInfoEntity.setPhoneNumber(phoneNumber) ;
						
						Token token = BasicDataManager.getInstance().getDefaultToken() ;
						
						boolean result = MobileAuthenticationManager.getInstance().requestAuthentication(token, requestAuthInfoEntity) ;
						return result ;
					}
					catch (NetworkErrorException e) {
						isNetworkError = true ;
						
						DLog.w(TAG, "network error exception", e);
					}
					catch (ValidateTokenException e) {
						DLog.e(TAG, "validate token exception" , e);
					}
					catch (BadRequestException e) {
						DLog.e(TAG, "bad request exception", e);
					}
					catch (DuplicatedPhoneNumberException e) {
						isDuplicated = true ;
						
						DLog.w(TAG, "duplicated phone number exception", e);
					}
					catch (PhoneNumberAuthenticationNumOfRequestOverError e){
						isAuthenticationCountOver = true ;
						
						DLog.w(TAG, "phone number authentication num of request over error !!" , e);
					}
					catch (Exception e) {
						DLog.e(TAG, "mobile authentication exception error !!", e) ;
					}
					return false ;
				}
				
				// Find-ID variant: it uses the session token and a different request call, and
				// maps NotFoundException to its own flag. It never sets the duplicate or limit
				// flags.
				private Boolean requestAuthForFindId() {
					try {
						RequestMobileAuthentication requestMobileAuthentication = new RequestMobileAuthentication() ;
						requestMobileAuthentication.setPhoneNumber(phoneNumber) ;
						
						Token token = BasicDataManager.getInstance().getToken() ;
						
						boolean result = MobileAuthenticationManager.getInstance().paymentWithoutPgRequestAuthentication(token, requestMobileAuthentication) ;
						return result ;
					}
					catch (NetworkErrorException e) {
						isNetworkError = true ;
						
						DLog.w(TAG, "request authentication NetworkErrorException error", e) ;
					}
					catch (ValidateTokenException e) {
						DLog.e(TAG, "request authentication ValidateTokenException error", e) ;
					}
					catch (BadRequestException e) {
						DLog.e(TAG, "request authentication BadRequestException error", e) ;
					}
					catch (NotFoundException e) {
						isNotFound = true ;
						
						DLog.w(TAG, "request authentication NotFoundException error", e) ;
					}
					catch (Exception e) {
						DLog.e(TAG, "request authentication error" , e) ;
					}
					return false ;
				}
				
				
				
				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					
					try {
						// Null and false both count as failure. The first flag that is set picks
						// the message, in the order duplicate, limit, network, not found; with no
						// flag set the generic failure text is shown.
						if(result != null && result) {
							showMessageAndNotifyValidation(MessageType.NUMBER_SUCCESS, -1) ;
						}
						else {
							if(isDuplicated) {
								showMessageAndNotifyValidation(MessageType.NUMBER_FAIL, R.string.phone_number_check_message_already_registered) ;
							}
							else if(isAuthenticationCountOver) {
								showMessageAndNotifyValidation(MessageType.NUMBER_FAIL, R.string.phone_number_check_message_count_over) ;
							}
							else if(isNetworkError){
								showMessageAndNotifyValidation(MessageType.NUMBER_FAIL, R.string.phone_number_check_message_network_error) ;
							}
							else if(isNotFound){
								showMessageAndNotifyValidation(MessageType.NUMBER_FAIL, R.string.phone_number_check_message_not_found) ;
							}
							else {
								showMessageAndNotifyValidation(MessageType.NUMBER_FAIL, R.string.phone_number_check_message_fail) ;
							}
						}
						// The code entry opens only after a successful request, which is the only
						// way the user reaches the confirm step through the UI.
						authNumberEditText.setEnabled(result != null && result) ;
					}catch (Exception e) {
						DLog.e(TAG, "on post execute error", e) ;
					}
				}
			}.execute() ;
		}
		catch (Exception e) {
			DLog.e(TAG, "authentication listener error !!", e) ;
		}
	}
	
	/**
	 * 인증번호 비교
	 */
	private void requestAuthConfirm() {
		try {
			// phoneNumber is set only by requestAuthentication, so confirming before any request
			// fails here with the mobile-number message.
			if(TextUtils.isEmpty(phoneNumber)) {
				showMessageAndNotifyValidation(MessageType.AUTH_FAIL, R.string.auth_number_check_message_mobile_number_error) ;
				return ;
			}
			
			// An empty code fails early with the input message and does not touch the stored
			// signature.
			if(authNumberEditText == null || TextUtils.isEmpty(authNumberEditText.getText().toString())) {
				showMessageAndNotifyValidation(MessageType.AUTH_FAIL, R.string.auth_number_check_message_input_auth_error) ;
				return ;
			}
			
			// The typed code is signed together with the captured number on the UI thread. The
			// result is both sent to the server and kept for getPhoneNumberEncData, even if the
			// confirmation later fails.
			phoneNumberEncData = Utilities.sign(authNumberEditText.getText().toString(), phoneNumber) ;
			
			showMessageAndNotifyValidation(MessageType.AUTH_PROCESSING, -1) ;
			
			new AsyncTask<Void, Void, Boolean>(){
				// Failure flags and the find-ID result are set in the background and read in
				// onPostExecute.
				private boolean isNetworkError = false ;
				private boolean isTimeOut = false ;
				private boolean isInCorrect = false ;
				
				private RequestRegisterInfo registerInfo = null ;
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
						hideKeyboard(authNumberEditText) ;
					} catch (Exception e) {
						DLog.e(TAG, "on pre execute error", e) ;
					}
				}
				
				@Override
				protected Boolean doInBackground(Void... param) {
					// Each mode has its own confirm call; unknown modes give false without a
					// server call.
					if(authMode == AUTH_MODE_REGISTRATION ) {
						return requestAuthConfirmForRegistration() ;
					}
					else if(authMode == AUTH_MODE_FIND_ID) {
						return requestAuthConfirmForFindId() ;
					}
					else if(authMode == AUTH_MODE_CHANGE_NUMBER ) {
						return requestAuthConfirmForChangeNumber() ;
					}
					
					return false ;
				}
				
				/**
				 * 회원가입 인증 요청
				 */
				private Boolean requestAuthConfirmForRegistration() {
					// Registration confirm with the default token returns the server's yes/no
					// answer. Timeout and wrong-code failures set flags, and every other caught
					// exception only logs and yields false.
					try {
						RequestMobileAuthentication requestMobileAuthentication = new RequestMobileAuthentication() ;
						requestMobileAuthentication.setPhoneNumber(phoneNumber) ;
						requestMobileAuthentication.setEncData(phoneNumberEncData) ;
						
						Token token = BasicDataManager.getInstance().getDefaultToken() ;
						
						boolean result = MobileAuthenticationManager.getInstance().confirmAuthentication(token, requestMobileAuthentication) ;
						
						return result ;
					}
					catch (NetworkErrorException e) {
						isNetworkError = true ;
						
						DLog.w(TAG, "network exception error", e);
					}
					catch (ValidateTokenException e) {
						DLog.e(TAG, "validate token exception error", e);
					}
					catch (UnauthorizedException e) {
						DLog.e(TAG, "unauthorized exception error", e);
					}
					catch (BadRequestException e) {
						DLog.e(TAG, "bad request exception error", e);
					}
					catch (NotFoundException e) {
						DLog.e(TAG, "not found exception error", e);
					}
					catch (PhoneNumberAuthentificationTimeOutException e) {
						isTimeOut = true ;
						
						DLog.w(TAG, "not found exception error", e);
					}
					catch (PhoneNumberAuthenticationRandomNumberCorrectionException e) {
						isInCorrect = true ;
						
						DLog.w(TAG, "not found exception error", e);
					}
					catch (Exception e) {
						DLog.e(TAG, "confirm authentication exception error !!", e);
					}
					return false ;
				}
				
				
				/**
				 * ID 체크 시, 사용되는 인증 번호 결과
				 */
				private Boolean requestAuthConfirmForFindId() {
					// Find-ID confirm returns the account info, and success means a non-null
					// result, which onPostExecute passes to the listener. The failure path returns
					// null instead of false, and onPostExecute treats that as failure too.
					try {
						RequestMobileAuthentication requestMobileAuthentication = new RequestMobileAuthentication() ;
						requestMobileAuthentication.setPhoneNumber(phoneNumber) ;
						requestMobileAuthentication.setEncData(phoneNumberEncData) ;
						
						Token token = BasicDataManager.getInstance().getToken() ;
						
						registerInfo = MobileAuthenticationManager.getInstance().confirmRequestRegisterInfo(token, requestMobileAuthentication) ;
						return registerInfo != null ;
					}
					catch (NetworkErrorException e) {
						isNetworkError = true ;
						
						DLog.w(TAG, "confirm number NetworkErrorException error", e) ;
					}
					catch (ValidateTokenException e) {
						DLog.e(TAG, "confirm number ValidateTokenException error", e) ;
					}
					catch (UnauthorizedException e) {
						DLog.e(TAG, "confirm number UnauthorizedException error", e) ;
					}
					catch (BadRequestException e) {
						DLog.e(TAG, "confirm number BadRequestException error", e) ;
					}
					catch (NotFoundException e) {
						DLog.e(TAG, "confirm number NotFoundException error", e) ;
					}
					catch (PhoneNumberAuthentificationTimeOutException e) {
						isTimeOut = true ;
						
						DLog.w(TAG, "confirm number PhoneNumberAuthentificationTimeOutException error", e) ;
					}
					catch (PhoneNumberAuthenticationRandomNumberCorrectionException e) {
						isInCorrect = true ;
						
						DLog.w(TAG, "confirm number PhoneNumberAuthenticationRandomNumberCorrectionException error", e) ;
					}
					catch (Exception e) {
						DLog.e(TAG, "confirm number error" , e) ;
					}
					return null ;
				}
				
				
				/**
				 * 번호 변경시 인증 요청
				 */
				private Boolean requestAuthConfirmForChangeNumber() {
					// Change-number confirm uses the session token with
					// confirmAuthenticationAndEdit and handles flags the same way as registration.
					try {
						RequestMobileAuthentication requestMobileAuthentication = new RequestMobileAuthentication() ;
						requestMobileAuthentication.setPhoneNumber(phoneNumber) ;
						requestMobileAuthentication.setEncData(phoneNumberEncData) ;
						
						Token token = BasicDataManager.getInstance().getToken() ;
						
						boolean result = MobileAuthenticationManager.getInstance().confirmAuthenticationAndEdit(token, requestMobileAuthentication) ;
						
						return result ;
					}
					catch (NetworkErrorException e) {
						isNetworkError = true ;
						
						DLog.w(TAG, "network exception error", e);
					}
					catch (ValidateTokenException e) {
						DLog.e(TAG, "validate token exception error", e);
					}
					catch (UnauthorizedException e) {
						DLog.e(TAG, "unauthorized exception error", e);
					}
					catch (BadRequestException e) {
						DLog.e(TAG, "bad request exception error", e);
					}
					catch (NotFoundException e) {
						DLog.e(TAG, "not found exception error", e);
					}
					catch (PhoneNumberAuthentificationTimeOutException e) {
						isTimeOut = true ;
						
						DLog.w(TAG, "not found exception error", e);
					}
					catch (PhoneNumberAuthenticationRandomNumberCorrectionException e) {
						isInCorrect = true ;
						
						DLog.w(TAG, "not found exception error", e);
					}
					catch (Exception e) {
						DLog.e(TAG, "confirm authentication exception error !!", e);
					}
					return false ;
				}
				
				
				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					try {
						// AUTH_SUCCESS first sets the verified flag to true and notifies the
						// listener, and only then is the register info sent. registerInfo is set
						// only by the find-ID path, so other modes never call
						// onRegisterInfoReceived.
						if(result != null && result) {
							showMessageAndNotifyValidation(MessageType.AUTH_SUCCESS, -1) ;
							
							if(registerInfo != null && eventListener != null) {
								eventListener.onRegisterInfoReceived(registerInfo.getEmail(), registerInfo.getProvider()) ;
							}
						}
						else {
							// Message order on failure: network, timeout, wrong code, then the
							// generic text.
							if(isNetworkError){
								showMessageAndNotifyValidation(MessageType.AUTH_FAIL, R.string.auth_number_check_message_network_error) ;
							}
							else if(isTimeOut){
								showMessageAndNotifyValidation(MessageType.AUTH_FAIL, R.string.auth_number_check_message_time_over) ;
							}
							else if(isInCorrect) {
								showMessageAndNotifyValidation(MessageType.AUTH_FAIL, R.string.auth_number_check_message_wrong_number) ;
							}
							else{
								showMessageAndNotifyValidation(MessageType.AUTH_FAIL, R.string.auth_number_check_message_fail) ;
							}
						}
					}catch (Exception e) {
						DLog.e(TAG, "on post execute error", e) ;
					}
				}
			}.execute() ;
		}
		catch (Exception e) {
			DLog.e(TAG, "authentication confirm listener error !!" , e) ;
		}
	}
	
	
	/**
	 * 키보드 닫기 작업
	 */
	private void hideKeyboard(final EditText focusedEditText) {
		try {
			// The hide runs 300 ms later on a Handler for the calling thread; both callers are
			// onPreExecute, which runs on the UI thread. The null check sits inside the delayed
			// task, which hides the keyboard for the field's window and then clears the field's
			// focus.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if(focusedEditText == null)
							return ;
						
						InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
						focusedEditText.clearFocus() ;
					}
					catch (Exception e) {
						DLog.e(TAG, "keyboard hide error" , e);
					}
				}
			}, 300L) ;
		}
		catch (Exception e) {
			DLog.e(TAG, "hide keyboard error", e);
		}
	}
	
	
	
	/**
	 * Sets the number and code rows for one message type, then updates the verified flag: only
	 * AUTH_SUCCESS yields true, and every other type yields false. failResourceId is read only by
	 * NUMBER_FAIL and AUTH_FAIL, so callers pass -1 for the rest.
	 */
	private void showMessageAndNotifyValidation(MessageType type, int failResourceId) {
		try {
			boolean result = false ;
			
			switch (type) {
			case NUMBER_EMPTY:
				// Each NUMBER_* case also clears the code row's message and hides its spinner.
				mobileNumberMessageTextView.setText(null) ;
				mobileNumberProgressBar.setVisibility(View.INVISIBLE) ;
				authNumberMessageTextView.setText(null) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				break;
			case NUMBER_WRONG_FORMAT:
				mobileNumberMessageTextView.setText(R.string.phone_number_check_message_wrong_format) ;
				mobileNumberMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000)) ;
				mobileNumberProgressBar.setVisibility(View.INVISIBLE) ;
				authNumberMessageTextView.setText(null) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				break;
			case NUMBER_PROCESSING:
				mobileNumberMessageTextView.setText(R.string.phone_number_check_message_processing) ;
				mobileNumberMessageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6)) ;
				mobileNumberProgressBar.setVisibility(View.VISIBLE) ;
				authNumberMessageTextView.setText(null) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				break;
			case NUMBER_FAIL:
				mobileNumberMessageTextView.setText(failResourceId) ;
				mobileNumberMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000)) ;
				mobileNumberProgressBar.setVisibility(View.INVISIBLE) ;
				authNumberMessageTextView.setText(null) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				break;
			case NUMBER_SUCCESS:
				mobileNumberMessageTextView.setText(R.string.phone_number_check_message_success) ;
				mobileNumberMessageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6)) ;
				mobileNumberProgressBar.setVisibility(View.INVISIBLE) ;
				authNumberMessageTextView.setText(null) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				break;
			// AUTH_* cases leave the number row untouched.
			case AUTH_EMPTY:
				authNumberMessageTextView.setText(null) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				break;
			case AUTH_WRONG_FORMAT:
				authNumberMessageTextView.setText(R.string.auth_number_check_message_wrong_format) ;
				authNumberMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000)) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				break;
			case AUTH_PROCESSING:
				authNumberMessageTextView.setText(R.string.auth_number_check_message_processing) ;
				authNumberMessageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6)) ;
				authNumberProgressBar.setVisibility(View.VISIBLE) ;
				break;
			case AUTH_FAIL:
				authNumberMessageTextView.setText(failResourceId) ;
				authNumberMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000)) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				break;
			case AUTH_SUCCESS:
				authNumberMessageTextView.setText(R.string.auth_number_check_message_success) ;
				authNumberMessageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6)) ;
				authNumberProgressBar.setVisibility(View.INVISIBLE) ;
				
				result = true ;
				break;
			default:
				break;
			}
			
			// The listener hears only changes. For example, after a success (true), a later edit
			// sets false and notifies once, and further failures while already false notify
			// nothing.
			if(result != isAuthentication) {
				isAuthentication = result ;
				
				if(eventListener != null) {
					eventListener.onPhoneNumberValidationChanged(isAuthentication) ;
				}
			}
		}
		catch (Exception e) {
			DLog.e(TAG, "show message error", e);
		}
	}

	
	/**
	 * True only between an AUTH_SUCCESS and the next call of showMessageAndNotifyValidation with
	 * any other type.
	 */
	public boolean isAuthentication() {
		return isAuthentication;
	}
	
	/**
	 * Number captured by the last code request, or null before any request; it can differ from the
	 * text now in the field.
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	/**
	 * Signature from the last confirm attempt; each new code request clears it, so it stays null
	 * until a confirm runs.
	 */
	public String getPhoneNumberEncData() {
		return phoneNumberEncData;
	}
	
}
