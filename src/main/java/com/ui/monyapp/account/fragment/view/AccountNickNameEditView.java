/*
 * A nickname input view that checks each edit locally and then asks the server whether the name is
 * taken, after a one-second pause in typing. The TextWatcher shows a processing or failure state
 * at once and cancels and re-posts a delayed Runnable on a shared Handler, so quick typing leads
 * to one server request for the last value. The Runnable starts an AsyncTask that calls the
 * account manager's existence check, and its result is used only if the field still holds the text
 * that was sent. Every outcome goes through checkVerifyAndShowMessage, which sets the message,
 * progress bar, verified flag and stored nickname, then reports the flag to the listener.
 */
package com.ui.monyapp.account.fragment.view;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.AccountRuleUtil;
import me.velmevex.unpalibrary.utils.DLog;

public class AccountNickNameEditView extends RelativeLayout {

    private static final String TAG = "AccountNickNameEditView";

    /**
     * Debounce delay: 1000 * 1 = 1000 ms between the last keystroke and the server check.
     */
    private static final long NICK_NAME_CHECK_DELAY_MILLIS = 1000 * 1l;

    private EditText accountNickNameEditText = null;

    private TextView messageTextView = null;
    private ProgressBar progressBar = null;
    /**
     * The Handler is bound to the Looper of the thread that builds the view, so the delayed check
     * runs there and can touch the views.
     */
    private Handler nickNameVerifyHandler = new Handler();
    /**
     * True only after the server answer reports the name as free; every other state resets it to
     * false.
     */
    private boolean isNickNameVerified = false;
    /**
     * Holds the exact text that passed the server check, and is null whenever the verified flag is
     * cleared by a state change.
     */
    private String verifiedNickName = null;

    private EventListener eventListener = null;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Called after every state update, including repeats of the same value, not only when validity
     * flips.
     */
    public interface EventListener {
        public void onNickNameValidationChanged(boolean isValid);
    }

    public AccountNickNameEditView(Context context) {
        super(context);
        init(context);
    }

    public AccountNickNameEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountNickNameEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors end here: the layout is inflated into this view, the field is wired,
     * and the view starts with no message and a hidden spinner. Any failure is logged and
     * swallowed, which can leave the view fields null.
     */
    private void init(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.account_nick_name_edit_view_layout,
                    this);
            accountNickNameEditText = (EditText) view
                    .findViewById(R.id.account_nickname_edit_text);
            messageTextView = (TextView) view.findViewById(R.id.message_text_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

            // setIndeterminateTintMode exists only from API 21, so older devices keep the default
            // spinner color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color
                        .swipe_color2),
                        PorterDuff.Mode.SRC_ATOP);
            }

            accountNickNameEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
            accountNickNameEditText.addTextChangedListener(nickNameTextChangedListener);

            isNickNameVerified = false;
            messageTextView.setText(null);
            progressBar.setVisibility(INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    private TextWatcher nickNameTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                String nickName = null;
                if (accountNickNameEditText != null && !TextUtils.isEmpty(accountNickNameEditText
                        .getText())) {
                    nickName = accountNickNameEditText.getText().toString();
                }

                boolean isNickNameValid = false;
                // An empty or rule-failing name gets the failure message at once and never
                // schedules a network call.
                if (!TextUtils.isEmpty(nickName) && AccountRuleUtil.isValidID(nickName)) {
                    isNickNameValid = true;
                }
                // The -1 message id passed with the processing state is never read, because only
                // the failure case uses the id.
                checkVerifyAndShowMessage(isNickNameValid ? MessageType.NICK_NAME_PROCESSING : MessageType
                                .NICK_NAME_FAIL,
                        isNickNameValid ? -1 : R.string.join_account_account_not_possible_text, null);
                // Removing before re-posting keeps at most one check pending.
                nickNameVerifyHandler.removeCallbacks(nickNameCheckerTask);
                if (isNickNameValid) {
                    nickNameVerifyHandler.postDelayed(nickNameCheckerTask, NICK_NAME_CHECK_DELAY_MILLIS);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on text changed error", e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private Runnable nickNameCheckerTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (accountNickNameEditText == null ||
                        TextUtils.isEmpty(accountNickNameEditText.getText())) {
                    checkVerifyAndShowMessage(MessageType.NICK_NAME_FAIL,
                            R.string.join_account_account_not_possible_text, null);
                    return;
                }
                final String s = accountNickNameEditText.getText().toString();
                new AsyncTask<String, Void, Boolean>() {
                    private String checkingNickName = null;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Boolean doInBackground(String... params) {
                        if (params == null || params.length < 1) {
                            return null;
                        }

                        try {
                            // Stored on the task so onPostExecute can compare it with the field's
                            // text.
                            checkingNickName = params[0];
                            BasicDataManager.getInstance().getToken();
                            return AccountManager.getInstance().isNicknameExist(BasicDataManager.getInstance()
                                    .getToken(), checkingNickName);
                        } catch (NetworkErrorException e) {
                            DLog.e(TAG, "is nick name exist NetworkErrorException error", e);
                        } catch (ValidateTokenException e) {
                            DLog.e(TAG, "is nick name exist ValidateTokenException error", e);
                        } catch (Exception e) {
                            DLog.e(TAG, "is nick name exist error", e);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        try {
                            String s = null;
                            if (accountNickNameEditText != null && !TextUtils.isEmpty(accountNickNameEditText
                                    .getText())) {
                                s = accountNickNameEditText.getText().toString();
                            }

                            // Stale-result guard: if the user changed the text while the request
                            // was in flight, the answer is dropped. Example: a reply for "abc"
                            // that arrives after the field shows "abcd" is ignored, since "abcd"
                            // has its own check pending.
                            if (s != null && s.equals(checkingNickName)) {
                                // Both an error (null) and an existing name (true) show the
                                // unavailable message; only an explicit false marks the name
                                // verified.
                                if (result == null || result == true) {
                                    checkVerifyAndShowMessage(MessageType.NICK_NAME_FAIL,
                                            R.string.join_account_account_nickname_unavailable_text, null);
                                } else {
                                    checkVerifyAndShowMessage
                                            (MessageType.NICK_NAME_SUCCESS, -1, s);
                                }
                            } else {
                                DLog.d(TAG, "[JOIN] skip email result");
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "on post execute error", e);
                        }
                    }
                }.execute(s);
            } catch (Exception e) {
                DLog.e(TAG, "email check error", e);
            }
        }
    };

    private enum MessageType {
        NICK_NAME_EMPTY,
        NICK_NAME_PROCESSING,
        NICK_NAME_FAIL,
        NICK_NAME_SUCCESS
    }

    /**
     * displayMessageId is read only in the failure case, and validEmailAddress only in the success
     * case, where it becomes the verified nickname. Every case except success clears both the flag
     * and the stored name.
     */
    private void checkVerifyAndShowMessage(MessageType messageType, int displayMessageId, final String
            validEmailAddress) {
        try {
            switch (messageType) {
                case NICK_NAME_EMPTY:
                    messageTextView.setText(null);
                    messageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    progressBar.setVisibility(INVISIBLE);
                    isNickNameVerified = false;
                    verifiedNickName = null;
                    break;
                case NICK_NAME_PROCESSING:
                    messageTextView.setText(R.string.email_check_message_processing);
                    messageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6));
                    progressBar.setVisibility(VISIBLE);
                    isNickNameVerified = false;
                    verifiedNickName = null;
                    break;
                case NICK_NAME_FAIL:
                    messageTextView.setText(displayMessageId);
                    messageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    progressBar.setVisibility(INVISIBLE);
                    isNickNameVerified = false;
                    verifiedNickName = null;
                    break;
                case NICK_NAME_SUCCESS:
                    messageTextView.setText(R.string.join_account_account_nickname_available_text);
                    messageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6));
                    progressBar.setVisibility(INVISIBLE);
                    isNickNameVerified = true;
                    verifiedNickName = validEmailAddress;
                    break;
            }

            // The listener hears the flag after every call, so it must tolerate repeated identical
            // values.
            if (eventListener != null) {
                eventListener.onNickNameValidationChanged(isNickNameVerified);
            }
        } catch (Exception e) {
            DLog.e(TAG, "show message error", e);
        }
    }

    public boolean isNickNameVerified() {
        return isNickNameVerified;
    }

    public String getVerifiedNickName() {
        return verifiedNickName;
    }

    /**
     * The watcher is detached while the text is set, so setting a name from code triggers no local
     * check and no server request. The view then shows a neutral, unverified state without calling
     * the listener.
     */
    public void setNickName(String nickName) {
        try {
            accountNickNameEditText.removeTextChangedListener(nickNameTextChangedListener);
            accountNickNameEditText.setText(nickName);
            accountNickNameEditText.addTextChangedListener(nickNameTextChangedListener);

            isNickNameVerified = false;
            messageTextView.setText(null);
            progressBar.setVisibility(INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "set nick name error", e);
        }
    }
}
