/*
 * Registration step for two optional inputs: a birth date, held and checked by an
 * AccountBirthEditView, and a referral code the user types and confirms. Confirming the code runs
 * a background lookup through ReferralManager. checkVerifyAndShowMessage funnels every referral
 * state change into one message line, a spinner and the tri-state isRecommendFriendVerified field.
 * Each change, and each birth validation change, recomputes checkValidation and passes the result
 * to notifyStepValidation. getRegisterData copies a value into the request only after it has been
 * verified, so an empty field adds nothing and does not block the step.
 */
package com.ui.monyapp.account.fragment.join;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.join.data.RequestRegisterData;
import com.ui.monyapp.account.fragment.view.AccountBirthEditView;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.referral.manager.ReferralManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class JoinAdditionalInfoFragment extends JoinStepBaseFragment {
    private static final String TAG = JoinAdditionalInfoFragment.class.getSimpleName();

    /**
     * View references are set in onCreateView; the listeners below read them directly and assume
     * the view exists.
     */
    private AccountBirthEditView accountBirthEditView = null;
    private EditText friendNickNameEditText = null;
    private TextView friendConfirmButton = null;
    private TextView friendMessageTextView = null;
    private ProgressBar friendProgressBar = null;

    /**
     * Tri-state referral status: null means the field is empty and the step may pass, false means
     * a code was typed but is unconfirmed, being checked or rejected, which blocks the step, and
     * true means the lookup found the code.
     */
    private Boolean isRecommendFriendVerified = null;
    /**
     * Code most recently sent for lookup; getRegisterData uses it only while
     * isRecommendFriendVerified is true.
     */
    private String recommendReferralCode = null;

    /**
     * Builds the view, wires the birth, text and click listeners, and sets the referral section to
     * its empty state; any failure during setup logs the error and returns a null view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rtnView = null;
        try {
            rtnView = inflater.inflate(R.layout.join_additional_info_fragment_layout, container, false);

            this.accountBirthEditView = (AccountBirthEditView) rtnView.findViewById(R.id.account_birth_edit_view);
            this.accountBirthEditView.setEventListener(this.birthEventListener);

            this.friendNickNameEditText = (EditText) rtnView.findViewById(R.id.friend_nickname_edit_text);
            this.friendConfirmButton = (TextView) rtnView.findViewById(R.id.recommend_friend_confirm_text);
            this.friendMessageTextView = (TextView) rtnView.findViewById(R.id.recommend_message_text_view);
            this.friendProgressBar = (ProgressBar) rtnView.findViewById(R.id.recommend_progress_bar);

            // setIndeterminateTintMode needs API 21 (Lollipop), so the spinner tint is only
            // applied from that version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.friendProgressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                this.friendProgressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            this.friendNickNameEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
            this.friendNickNameEditText.addTextChangedListener(this.friendTextChangedListener);
            this.friendConfirmButton.setOnClickListener(this.recommendFriendConfirmClickListener);

            // A recreated view starts as "no referral entered", even if an earlier view had a
            // verified code.
            this.isRecommendFriendVerified = null;

            this.friendMessageTextView.setText(R.string.friend_check_message_default_message);
            this.friendMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000));

            // The confirm button stays disabled until the text watcher sees non-empty text.
            this.friendConfirmButton.setEnabled(false);
            this.friendProgressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
            return null;
        }

        // Prefilling runs after the text watcher is attached, so setText fires it: a stored code
        // enables the confirm button and is marked unconfirmed, and the user still has to confirm
        // it.
        try {
            // 자동으로 추천인을 입력해줌.
            final String referralCode = QoopicPreferences.getReferralCode(getContext());
            if (!TextUtils.isEmpty(referralCode)) {
                this.friendNickNameEditText.setText(referralCode);
            }
        } catch (Exception ignored) {

        }

        // A failed prefill is ignored and the view is still returned.
        return rtnView;
    }

    /**
     * Applies one display state: text, colour, spinner visibility and the matching
     * isRecommendFriendVerified value. resId is only read for FRIEND_FAIL; callers pass -1 for the
     * other types.
     */
    private void checkVerifyAndShowMessage(final MessageType messageType, final int resId) {
        try {
            switch (messageType) {
                case FRIEND_EMPTY:
                    this.friendMessageTextView.setText(R.string.friend_check_message_default_message);
                    this.friendMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    this.friendProgressBar.setVisibility(View.INVISIBLE);
                    this.isRecommendFriendVerified = null;
                    break;
                case FRIEND_PROCESSING:
                    this.friendMessageTextView.setText(R.string.friend_check_message_processing);
                    this.friendMessageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6));
                    this.friendProgressBar.setVisibility(View.VISIBLE);
                    this.isRecommendFriendVerified = false;
                    break;
                case FRIEND_FAIL:
                    this.friendMessageTextView.setText(resId);
                    this.friendMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    this.friendProgressBar.setVisibility(View.INVISIBLE);
                    this.isRecommendFriendVerified = false;
                    break;
                case FRIEND_SUCCESS:
                    this.friendMessageTextView.setText(R.string.friend_check_message_success);
                    this.friendMessageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6));
                    this.friendProgressBar.setVisibility(View.INVISIBLE);
                    this.isRecommendFriendVerified = true;
                    break;
            }

            // Re-evaluates the whole step, including the birth date, rather than the referral
            // alone.
            notifyStepValidation(checkValidation());
        } catch (Exception e) {
            DLog.e(TAG, "show message error", e);
        }
    }

    /**
     * Hides the soft keyboard and clears focus after a 300 ms delay. The Handler is created on the
     * calling thread; the only caller is onPreExecute, which runs on the main thread.
     */
    private void hideKeyboard(final EditText focusedEditText) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (focusedEditText == null) {
                            return;
                        }

                        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);

                        focusedEditText.clearFocus();
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    /**
     * Writes only verified values. A birth status or referral status of null or false leaves that
     * request field untouched.
     */
    @Override
    public void getRegisterData(RequestRegisterData registerData) {
        try {
            // 생년월일
            final Boolean isBirthVerified = this.accountBirthEditView.getIsBirthVerified();
            if (isBirthVerified != null && isBirthVerified) {
                registerData.setDateOfBirth(this.accountBirthEditView.getDateOfBirth());
            }

            if (this.isRecommendFriendVerified != null && this.isRecommendFriendVerified) {
                registerData.setReferralCode(this.recommendReferralCode);
            }
        } catch (Exception e) {
            DLog.e(TAG, "get register data error", e);
        }
    }

    /**
     * Empty inputs count as valid; only an entered but unverified value fails. Example: birth null
     * and referral null gives true, while birth true and referral false (for instance while a
     * lookup is running) gives false. Any exception also yields false.
     */
    @Override
    public boolean checkValidation() {
        try {
            boolean isValid = true;

            // 생년월일
            final Boolean isBirthVerified = this.accountBirthEditView.getIsBirthVerified();
            if (isBirthVerified != null && !isBirthVerified) {
                isValid = false;
            }

            // 추천인
            if (this.isRecommendFriendVerified != null && !this.isRecommendFriendVerified) {
                // Returns at once; the birth result no longer matters once the referral blocks the
                // step.
                return false;
            }

            return isValid;
        } catch (Exception e) {
            DLog.e(TAG, "check validation error", e);
            return false;
        }
    }

    /**
     * Ignores the flag it receives and recomputes the full step validity, so the referral state is
     * taken into account too.
     */
    private AccountBirthEditView.EventListener birthEventListener = new AccountBirthEditView.EventListener() {
        @Override
        public void onBirthValidationChanged(Boolean isValidName) {
            notifyStepValidation(checkValidation());
        }
    };

    private TextWatcher friendTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Any edit, including retyping a code that was already verified, drops the state back to
        // unconfirmed, so the code must be confirmed again. Clearing the field returns the state
        // to null, which lets the step pass.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                final boolean isEmpty = TextUtils.isEmpty(friendNickNameEditText.getText());
                friendConfirmButton.setEnabled(!isEmpty);

                if (isEmpty) {
                    checkVerifyAndShowMessage(MessageType.FRIEND_EMPTY, -1);
                } else {
                    checkVerifyAndShowMessage(MessageType.FRIEND_FAIL, R.string.friend_check_message_no_confirm);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on text changed error", e);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Starts a lookup for the typed code. The state moves to FRIEND_PROCESSING before the task
     * runs, so the step stays blocked until a result arrives.
     */
    private View.OnClickListener recommendFriendConfirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                String nickName = null;
                if (friendNickNameEditText != null && !TextUtils.isEmpty(friendNickNameEditText.getText())) {
                    nickName = friendNickNameEditText.getText().toString();
                }

                if (TextUtils.isEmpty(nickName)) {
                    // This branch is only reachable when the button is clicked while the text is
                    // empty, because the watcher disables the button for empty text.
                    checkVerifyAndShowMessage(MessageType.FRIEND_FAIL, R.string.friend_check_message_empty_nickname);
                    return;
                }
                // The code is recorded before the lookup so onPostExecute can tell whether a newer
                // click has replaced it. The final copy is what the task captures.
                recommendReferralCode = nickName;
                final String checkedCode = nickName;
                checkVerifyAndShowMessage(MessageType.FRIEND_PROCESSING, -1);

                // 추천인 코드 존재 여부 확인
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        try {
                            hideKeyboard(friendNickNameEditText);
                        } catch (Exception e) {
                            DLog.e(TAG, "on pre execute error", e);
                        }
                    }

                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        try {
                            final Token token = BasicDataManager.getInstance().getToken();
                            return ReferralManager.getInstance().isReferralCodeExist(token, checkedCode);
                        } catch (NetworkErrorException e) {
                            DLog.w(TAG, "network error exception error !!", e);
                        } catch (ValidateTokenException e) {
                            DLog.e(TAG, "validate token exception error !!", e);
                        } catch (Exception e) {
                            DLog.e(TAG, "is nick name exist error !!", e);
                        }

                        return false;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        super.onPostExecute(aBoolean);
                        try {
                            // The field changed since this check started, so its result no longer applies.
                            if (friendNickNameEditText == null
                                    || !TextUtils.equals(checkedCode, friendNickNameEditText.getText().toString())
                                    || !TextUtils.equals(checkedCode, recommendReferralCode)) {
                                // Example: the user confirms "ABC" and then types "ABCD" before
                                // the reply arrives. The watcher has already marked the field
                                // unconfirmed, and dropping the reply for "ABC" keeps it from
                                // being shown as verified.
                                return;
                            }
                            // A null or false result is shown as a code that does not exist.
                            if (aBoolean == null || !aBoolean) {
                                checkVerifyAndShowMessage(MessageType.FRIEND_FAIL, R.string.friend_check_message_not_exist);
                            } else {
                                checkVerifyAndShowMessage(MessageType.FRIEND_SUCCESS, -1);
                                // The event is logged only on success and carries the verified
                                // code.
                                UserLog.logEventIncreaseValueForGA("Account", "RecommendFriend", recommendReferralCode, false);
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "on post execute error", e);
                        }
                    }
                }.execute();
            } catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    /**
     * Display states of the referral section. EMPTY maps to a null status, PROCESSING and FAIL map
     * to false, and SUCCESS maps to true.
     */
    private enum MessageType {
        FRIEND_EMPTY,
        FRIEND_PROCESSING,
        FRIEND_FAIL,
        FRIEND_SUCCESS
    }
}
