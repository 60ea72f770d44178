/*
 * Email entry widget with three modes read from XML attributes: registration, login and
 * find-password. Each text change checks the address format through EmailEditText.testValidity. In
 * registration mode, a valid format shows a processing state and schedules a delayed server check.
 * That check runs AccountManager.isEmailExist on an AsyncTask and reports success only when the
 * server says the address does not exist. In the other modes a valid format alone counts as
 * success, and every outcome goes through showMessageAndNotifyValidation, which calls the listener
 * only when validity flips.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.view.EmailEditText;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class AccountEmailEditView extends RelativeLayout {
    private static final String TAG = AccountEmailEditView.class.getSimpleName();

    /**
     * Values of the styleable attribute read in init. A value other than 1 or 2 gets the
     * registration title and message layout, but only 0 triggers the server check.
     */
    public static final int EMAIL_MODE_REGISTRATION = 0,
                            EMAIL_MODE_LOGIN        = 1,
                            EMAIL_MODE_FIND_PASSWORD = 2;

    /**
     * Quiet period after the last valid keystroke before the server is asked; each new keystroke
     * restarts it.
     */
    private static final long EMAIL_CHECK_DELAY_MILLIS = 1000;

    private enum MessageType{
        WRONG_FORMAT,
        PROCESSING,
        ALREADY_EXIST,
        SUCCESS,
    }

    public interface EventListener{
        void onEmailValidationChanged(boolean isValid);
        void onActionDone();
    }

    private EmailEditText emailEditText = null;
    private TextView messageTextView = null;
    private ProgressBar progressBar = null;

    /**
     * Last validity reported to the listener; each new outcome is compared against it so only
     * changes are sent.
     */
    private boolean isValidEmail = false;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view, normally the UI thread.
     */
    private Handler emailVerifyHandler = new Handler();

    private int emailMode = EMAIL_MODE_REGISTRATION;

    private EventListener eventListener = null;

    public AccountEmailEditView(Context context) {
        super(context);
        init(context, null);
    }

    public AccountEmailEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AccountEmailEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setEventListener(EventListener eventListener){
        this.eventListener = eventListener;
    }

    private void init(Context context, AttributeSet attributes){
        try{

            // Set first so the default holds when no attributes are given.
            emailMode = EMAIL_MODE_REGISTRATION;

            if(attributes != null){
                TypedArray typedArray = context.obtainStyledAttributes(attributes, R.styleable.AccountEmailEditView);
                // Index 0 is the first attribute declared in the AccountEmailEditView styleable.
                emailMode = typedArray.getInteger(0, EMAIL_MODE_REGISTRATION);
            }

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View rootLayout = layoutInflater.inflate(R.layout.account_email_edit_view_layout, this);

            TextView titleTextView = (TextView)rootLayout.findViewById(R.id.email_title_text_view);
            emailEditText = (EmailEditText)rootLayout.findViewById(R.id.email_edit_text);

            View messageLayout = rootLayout.findViewById(R.id.message_layout);

            messageTextView = (TextView)rootLayout.findViewById(R.id.email_address_message_text_view);
            progressBar = (ProgressBar)rootLayout.findViewById(R.id.progress_bar);

            // setIndeterminateTintMode needs API 21, so on older versions the progress bar keeps
            // its default colour.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            emailEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
            emailEditText.addTextChangedListener(textChangedListener);

            // Starts invalid with no message and a hidden progress bar, so the listener hears
            // nothing until the first valid outcome.
            isValidEmail = false;
            messageTextView.setText(null);
            progressBar.setVisibility(INVISIBLE);

            if(emailMode == EMAIL_MODE_LOGIN){
                titleTextView.setText(R.string.join_account_email_text);
                // Login mode hides the message area entirely, though messages are still set and
                // validity is still reported.
                messageLayout.setVisibility(GONE);
            } else if (emailMode == EMAIL_MODE_FIND_PASSWORD){
                titleTextView.setText(R.string.find_password_email_text);
                messageLayout.setVisibility(VISIBLE);
            } else{
                titleTextView.setText(R.string.join_account_email_text);
                messageLayout.setVisibility(VISIBLE);
            }

        } catch (Exception e){
            DLog.e(TAG, "init view error !!", e);
        }
    }

    private void checkEmailValidation(){
        try{

            boolean isValid = emailEditText.testValidity();
            if(emailMode == EMAIL_MODE_REGISTRATION) {
                // PROCESSING counts as invalid until the server replies, so in registration mode a
                // correct format alone does not make the address valid.
                showMessageAndNotifyValidation(isValid ? MessageType.PROCESSING : MessageType.WRONG_FORMAT);
                // Any pending check is removed first, so a burst of typing sends at most one
                // request, EMAIL_CHECK_DELAY_MILLIS after the last valid edit. An invalid edit
                // cancels the pending check without scheduling another.
                emailVerifyHandler.removeCallbacks(emailCheckerTask);
                if(isValid) {
                    emailVerifyHandler.postDelayed(emailCheckerTask, EMAIL_CHECK_DELAY_MILLIS);
                }
            } else {
                // Login and find-password modes only need a well-formed address.
                showMessageAndNotifyValidation(isValid ? MessageType.SUCCESS : MessageType.WRONG_FORMAT);
            }

        } catch (Exception e){
            DLog.e(TAG, "check email validation error", e);
        }
    }

    private void showMessageAndNotifyValidation(MessageType messageType){
        try{
            // Only SUCCESS yields true; every other type, including PROCESSING, yields false.
            boolean validationChanged = false;

            switch (messageType){

                case WRONG_FORMAT:
                    validationChanged = false;
                    messageTextView.setText(R.string.email_check_message_wrong_format);
                    messageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    progressBar.setVisibility(INVISIBLE);
                    break;

                case ALREADY_EXIST:
                    validationChanged = false;
                    messageTextView.setText(R.string.email_check_message_already_exist);
                    messageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    progressBar.setVisibility(INVISIBLE);
                    break;

                case PROCESSING:
                    validationChanged = false;
                    messageTextView.setText(R.string.email_check_message_processing);
                    messageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6));
                    progressBar.setVisibility(VISIBLE);
                    break;

                case SUCCESS:
                    validationChanged = true;
                    // Find-password mode shows a gray guidance message instead of the blue
                    // confirmation.
                    if(emailMode == EMAIL_MODE_FIND_PASSWORD){
                        messageTextView.setText(R.string.email_check_message_find_password_message);
                        messageTextView.setTextColor(getResources().getColor(R.color.gray_707070));
                    } else {
                        messageTextView.setText(R.string.email_check_message_valid);
                        messageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6));
                    }
                    progressBar.setVisibility(INVISIBLE);
                    break;
            }

            // Example: typing a valid address gives PROCESSING (false, no call since the value was
            // already false), then SUCCESS (true, one call). The next keystroke returns to
            // PROCESSING and makes one call with false.
            if(validationChanged != isValidEmail){
                isValidEmail = validationChanged;
                if(eventListener != null){
                    eventListener.onEmailValidationChanged(isValidEmail);
                }
            }
        } catch (Exception e){
            DLog.e(TAG, "show message error", e);
        }
    }

    public boolean isValidEmail(){
        return isValidEmail;
    }

    public void setEmail(String email){
        try{
            if(emailEditText == null){
                return;
            }

            // setText fires the watcher, which already runs checkEmailValidation. The explicit
            // call repeats that check, and in registration mode it simply reposts the same delayed
            // request.
            emailEditText.setText(email);
            checkEmailValidation();
        } catch (Exception e){
            DLog.e(TAG, "set email error", e);
        }
    }

    public String getEmail(){
        try{
            // Returns null rather than an empty string when nothing is entered.
            if(emailEditText != null && !TextUtils.isEmpty(emailEditText.getText())){
                return emailEditText.getText().toString();
            }
        } catch (Exception e){
            DLog.e(TAG, "get email error", e);
        }
        return null;
    }


    private TextWatcher textChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkEmailValidation();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private Runnable emailCheckerTask = new Runnable() {
        @Override
        public void run() {
            try{
                // The field may have been emptied during the delay, so it is checked again before
                // any request is sent.
                if(emailEditText == null || TextUtils.isEmpty(emailEditText.getText())){
                    showMessageAndNotifyValidation(MessageType.WRONG_FORMAT);
                    return;
                }

                final String email = emailEditText.getText().toString();

                AsyncTask<String, Void, Boolean> emailCheckAsyncTask = new AsyncTask<String, Void, Boolean>() {

                    // Remembers which address this request was for, so onPostExecute can tell
                    // whether the field still shows it.
                    private String checkingEmail = null;

                    @Override
                    protected Boolean doInBackground(String... params) {

                        // Null is the error result, and onPostExecute treats it the same as an
                        // address that already exists.
                        if(params == null || params.length < 1){
                            return null;
                        }

                        try{

                            checkingEmail = params[0];
                            // Runs in doInBackground, off the UI thread; the token is fetched from
                            // the shared data manager on each request.
                            Token token = BasicDataManager.getInstance().getToken();

                            return AccountManager.getInstance().isEmailExist(token, checkingEmail);
                        } catch (NetworkErrorException e){
                            DLog.e(TAG, "is email exist NetworkErrorException error", e);
                        } catch (ValidateTokenException e){
                            DLog.e(TAG, "is email exist ValidateTokenException error", e);
                        } catch (Exception e){
                            DLog.e(TAG, "is email exist error", e);
                        }

                        // Reached after any caught exception, so every failure yields null.
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);

                        String currentEmail = null;
                        try{
                            // 만약 화면에 있는 이메일주소와 체크중인 이메일주소가 서로 다를 경우 이번 체크결과는 무시하고, 현재 화면에 있는 주소에 대한 체크값을 받을때까지 대기한다.
                            if(emailEditText != null && !TextUtils.isEmpty(emailEditText.getText())){
                                currentEmail = emailEditText.getText().toString();
                            }

                            // Example: a request for "abc" returns after the user has typed
                            // "abcd". The reply is dropped, and the edit that produced "abcd" has
                            // already scheduled its own request.
                            if(currentEmail == null || !currentEmail.equals(checkingEmail)){
                                // skip
                                DLog.d(TAG, "[JOIN] skip email result");
                                return;
                            }

                            DLog.d(TAG, "[JOIN] show email result");


                            // Only an explicit false from the server marks the address as
                            // available; true, or null from a failed request, shows the
                            // already-exist message.
                            if(result != null && result == false){
                                showMessageAndNotifyValidation(MessageType.SUCCESS);
                            } else {
                                showMessageAndNotifyValidation(MessageType.ALREADY_EXIST);
                            }
                        } catch (Exception e){
                            DLog.e(TAG, "on post execute error", e);
                        }
                    }
                };

                // Passes the address as the single parameter that doInBackground reads from
                // params[0].
                emailCheckAsyncTask.execute(email);

            } catch (Exception e){
                DLog.e(TAG, "email check error", e);
            }
        }
    };
}
