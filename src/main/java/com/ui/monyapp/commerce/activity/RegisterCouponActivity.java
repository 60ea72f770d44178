/*
 * Lets the user type a coupon code and registers it for the current user through CouponManager,
 * closing with RESULT_OK on success. Both the register button and the keyboard action lead to the
 * click listener, which rejects blank input and starts an AsyncTask. The task builds the request
 * from the stored Token and runs the network call off the main thread. It records any known
 * failure in per-task flags, which onPostExecute turns into one of four toasts. A touch flag
 * shared by the touch and focus listeners makes the soft keyboard appear only when focus follows a
 * tap on the field.
 */
package com.ui.monyapp.commerce.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.view.PopupToolbar;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.commerce.Coupon;
import me.velmevex.library.entity.request.commerce.RequestRegisterCoupon;
import me.velmevex.library.entity.type.DeviceType;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ContentDuplicatedException;
import me.velmevex.library.exception.error.ContentExpiredException;
import me.velmevex.library.exception.error.ContentNotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.commerce.CouponManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;

public class RegisterCouponActivity extends RecycledImageActivity{
    private static final String TAG = "RegisterCouponActivity";

    private EditText couponNumberText = null;
    private View registerButtonSelector = null;

    /**
     * Set by every touch on the coupon field and cleared once the focus listener has shown the
     * keyboard, so focus gained without a touch does not open it.
     */
    private boolean isTouched = false;

    /**
     * Used to switch the progress bar around each registration request.
     */
    private UtilityClass utilityClass = new UtilityClass();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView is inside the try here, so an inflation failure is logged and the
        // activity stays open with null fields.
        try{
            setContentView(R.layout.register_coupon_activity_layout);

            toolbarPopup = (PopupToolbar) findViewById(R.id.toolbar);
            toolbarPopup.setToolbarTitle(getResources().getString(R.string.register_coupon_title_text));
            toolbarPopup.setContentInsetsAbsolute(0,0);
            setSupportActionBar(toolbarPopup);

            couponNumberText = (EditText) findViewById(R.id.coupon_num_text);
            couponNumberText.setOnTouchListener(onTouchListener);
            couponNumberText.setOnFocusChangeListener(focusChangeListener);
            couponNumberText.setOnEditorActionListener(editorActionListener);
            registerButtonSelector = findViewById(R.id.request_button_selector);
            registerButtonSelector.setOnClickListener(registerButtonClickListener);
        }catch (Exception e){
            UserLog.e(TAG, "[CMC] inflate error !!", e);
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // Reports this screen name through UserLog each time the activity returns to the
        // foreground.
        UserLog.sendCurrentScreenName(RegisterCouponActivity.this, "RegisterCouponScreen");
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            try{
                // IME_NULL is the action id for the enter key. Either matching id routes through
                // the register button's click, so the keyboard path gets the same blank-input
                // check.
                if(actionId == EditorInfo.IME_NULL || actionId == R.id.request_button_selector){
                    if(registerButtonSelector != null){
                        registerButtonSelector.performClick();
                    }
                }

            } catch (Exception e){
                UserLog.e(TAG, "on editor action error", e);
            }

            // Returning false lets the editor still apply its default handling for the action.
            return false;
        }
    };

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View view, MotionEvent motionEvent) {
            try{
                // Only records the touch; the focus listener reads the flag and clears it.
                isTouched = true;

            } catch (Exception e){
                UserLog.e(TAG, "on touch listener error !!", e);
                return true;
            }

            // Returning false leaves the touch unconsumed, so the EditText still receives it and
            // can take focus and place the cursor.
            return false;
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View view, boolean hasFocus) {
            try{
                // Needs both newly gained focus and a preceding touch. After the keyboard is shown
                // the flag is cleared, so the next focus gain needs a fresh touch.
                if(hasFocus && isTouched){
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(couponNumberText, InputMethodManager.SHOW_IMPLICIT);
                    isTouched = false;
                }

            } catch (Exception e){
                UserLog.e(TAG, "focus change listener error !!", e);
            }
        }
    };

    private View.OnClickListener registerButtonClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {

            if(couponNumberText != null){
                String couponNumberString = couponNumberText.getText().toString();

                // Text that is empty or only whitespace gets the empty-coupon toast. Otherwise the
                // raw, untrimmed text is sent, so " AB12 " is submitted with its spaces.
                if(!TextUtils.isEmpty(couponNumberString) && !TextUtils.isEmpty(couponNumberString.trim())){
                    // 쿠폰 등록 요청
                    requestRegisterCoupon(couponNumberString);
                }else{
                    Toast.makeText(RegisterCouponActivity.this,
                            getResources().getString(R.string.empty_coupon_message), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Each call creates a new AsyncTask, so all failure flags start false for every request.
     */
    private void requestRegisterCoupon(String onlyIssuedCode){
        new AsyncTask<String, Void, Coupon>(){
            // At most one of the three flags is set per request, because only a single catch
            // clause runs. Network, token and authorization errors set none of them and lead to
            // the general failure message.
            private boolean isDuplicated = false;
            private boolean isNotFounded = false; // 존재하지 않는 쿠폰인 경우
            private boolean isExpired = false;  // 만료된 쿠폰인 경우

            @Override protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground and turns the progress bar on with
                // the wait message.
                if(utilityClass != null) utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), RegisterCouponActivity.this, true);
            }

            @Override protected Coupon doInBackground(String... params) {
                Coupon coupon = null;

                // With no parameter the task skips the request and returns null, which is reported
                // as a general failure.
                if(params != null && params.length >= 1){
                    try{
                        String couponIssuedId = params[0];
                        Token token = BasicDataManager.getInstance().getToken();
                        RequestRegisterCoupon requestRegisterCoupon = new RequestRegisterCoupon();
                        requestRegisterCoupon.setIssuedId(couponIssuedId);
                        // The registration source is the enum constant's name, the string
                        // "android".
                        requestRegisterCoupon.setRegisteredFrom(DeviceType.android.name());

                        // A null token makes this throw. The generic catch below then returns null
                        // with no flag set, so the general failure message is shown.
                        if(!TextUtils.isEmpty(token.getUserUuid())){
                            // When the token's user id is empty, the request's user field stays
                            // unset; the token itself is still passed to the call below.
                            requestRegisterCoupon.setUserUuid(token.getUserUuid());
                        }

                        UserLog.d(TAG, "[CMC] register coupon from number : " + couponIssuedId + ", user : " + token.getUserUuid());
                        // Runs on the background thread. A null return with no exception is
                        // handled the same way as a general failure.
                        coupon = CouponManager.getInstance().registerCoupon(token, requestRegisterCoupon);
                        if(coupon != null){
                            UserLog.d(TAG, "[CMC] coupon register success!! title : " + coupon.getTitle());
                        }else{
                            UserLog.d(TAG, "[CMC] coupon register fail!!");
                        }

                    } catch (NetworkErrorException e){
                        UserLog.w(TAG, "[CMC] register coupon network error", e);
                    } catch (ValidateTokenException e){
                        UserLog.e(TAG, "[CMC] register coupon validate token error", e);
                    } catch (UnauthorizedException e){
                        UserLog.e(TAG, "[CMC] register coupon unauthorized error", e);
                    } catch (ContentNotFoundException e){
                        UserLog.w(TAG, "[CMC] register coupon ContentNotFoundException error", e);
                        isNotFounded = true;
                    } catch (ContentDuplicatedException e){
                        UserLog.w(TAG, "[CMC] register coupon ContentDuplicatedException error", e);
                        isDuplicated = true;
                    } catch (ContentExpiredException e){
                        isExpired = true;
                        UserLog.w(TAG, "[CMC] register coupon ContentExpiredException error", e);
                    } catch (Exception e){
                        UserLog.e(TAG, "[CMC] register coupon error", e);
                    }
                }
                return coupon;
            }

            @Override protected void onPostExecute(Coupon coupon) {
                try{
                    // Toggles the progress bar back before any toast or finish, on success and
                    // failure alike.
                    if(utilityClass != null) utilityClass.toggleProgressBar("", null);
                    if(coupon != null){
                        // 쿠폰 등록 성공
                        Toast.makeText(RegisterCouponActivity.this,
                                getResources().getString(R.string.success_register_coupon), Toast.LENGTH_SHORT).show();
                        // Closes with RESULT_OK and no data intent, so the caller learns only that
                        // a coupon was registered.
                        finishActivityWithData();
                    }else{
                        // 쿠폰 등록 실패 : 중복, 존재하지 않는 쿠폰, 만료된 쿠폰
                        if(isDuplicated){
                            // 이미 사용된 쿠폰
                            Toast.makeText(RegisterCouponActivity.this,
                                    getResources().getString(R.string.already_used_coupon_message), Toast.LENGTH_SHORT).show();
                        }else if(isNotFounded){
                            // 등록 안된 쿠폰
                            Toast.makeText(RegisterCouponActivity.this,
                                    getResources().getString(R.string.unregister_coupon_message), Toast.LENGTH_SHORT).show();
                        }else if(isExpired){
                            // 만료된 쿠폰
                            Toast.makeText(RegisterCouponActivity.this,
                                    getResources().getString(R.string.expired_coupon_message), Toast.LENGTH_SHORT).show();
                        }else{
                            // 네트워크, 인증 오류 등 그 밖의 실패
                            Toast.makeText(RegisterCouponActivity.this,
                                    getResources().getString(R.string.fail_register_coupon), Toast.LENGTH_SHORT).show();
                        }

                    }

                    // The field is cleared after every outcome. After a failure the user must
                    // retype the code; after a success the field is cleared while the activity
                    // finishes.
                    if(couponNumberText != null){
                        couponNumberText.setText("");
                    }
                } catch (Exception e){
                    UserLog.e(TAG, "register coupon post execute error", e);
                }

                super.onPostExecute(coupon);
            }
        }.execute(onlyIssuedCode);
    }

    /**
     * Passing null as the data intent means the result carries only the result code.
     */
    private void finishActivityWithData(){
        setResult(RESULT_OK, null);
        finish();
    }
}
