/*
 * A password input view that validates only by length: empty, shorter than six characters, or
 * accepted. Styled attributes read in init decide whether a message line is shown, the empty-state
 * text and the title. Each edit runs checkPasswordValidation, which picks a message type, and
 * showMessageAndNotifyValidation sets the text and color and calls the listener only when validity
 * flips. A toggle button switches the input between hidden and visible text, and some keyboard
 * actions are passed to the listener as onActionDone.
 */
package com.ui.monyapp.account.fragment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;

import me.velmevex.unpalibrary.utils.DLog;

public class AccountPasswordEditView extends RelativeLayout {

    private static final String TAG = "AccountPasswordEditView";
    /**
     * "12345" (length 5) gives NOT_ENOUGH, while "123456" (length 6) gives SUCCESS.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private EditText passwordEditText = null;
    private TextView messageTextView = null;
    /**
     * Custom empty-state text from attributes; when it is empty, the string resource is shown
     * instead.
     */
    private String emptyPasswordDescriptionText = null;

    /**
     * Last validity sent to the listener, kept to suppress duplicate notifications.
     */
    private boolean isValidPassword = false;
    /**
     * Defaults to false when no attributes are given, and to true when attributes exist but do not
     * set it.
     */
    private boolean hasMessageText = false;
    private EventListener eventListener = null;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface EventListener {
        public void onPasswordValidationChanged(boolean isValid);

        public void onActionDone();
    }

    public AccountPasswordEditView(Context context) {
        super(context);
        init(context, null);
    }

    public AccountPasswordEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AccountPasswordEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads attributes before inflating, because the message text and its visibility set below
     * depend on them.
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            hasMessageText = false;
            String title = null;
            if (attrs != null) {
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable
                        .AccountPasswordEditView);
                // styleable indices: 0 = has message text, 1 = empty password description, 2 = title
                hasMessageText = a.getBoolean(0, true
                );
                title = a.getString(2);
                emptyPasswordDescriptionText = a.getString(1);
            }

            View view = LayoutInflater.from(context).inflate(R.layout
                    .account_password_edit_view_layout, this);
            TextView titleTextView = (TextView) view.findViewById(R.id.title_text_view);
            passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
            messageTextView = (TextView) view.findViewById(R.id.password_message_text_view);

            passwordEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
            passwordEditText.addTextChangedListener(textChangedListener);
            passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only action ids 0 and 100 are handled and consumed; any other id returns
                    // false, so the default editor handling still runs.
                    if (actionId == 0 || actionId == 100) {
                        try {
                            if (eventListener != null) {
                                eventListener.onActionDone();
                            }
                            return true;
                        } catch (Exception e) {
                            DLog.e(TAG, "on editor action error", e);
                        }
                    }
                    return false;
                }
            });
            view.findViewById(R.id.show_password_button).setOnClickListener
                    (showPasswordButtonClickListener);

            // Initial state: the message shows the empty-state description in gray, and validity
            // starts false, so the first accepted password will notify the listener.
            isValidPassword = false;
            messageTextView.setText(emptyPasswordDescriptionText);
            messageTextView.setTextColor(getResources().getColor(R.color.gray_707070));
            messageTextView.setVisibility(hasMessageText ? VISIBLE : GONE);
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }

        } catch (Exception e) {
            DLog.e(TAG, "init view error !!", e);
        }
    }

    private TextWatcher textChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkPasswordValidation();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * An empty field leaves password null and maps to EMPTY, so no empty string reaches the length
     * check. Example: "abc" gives NOT_ENOUGH.
     */
    private void checkPasswordValidation() {
        try {
            String password = null;
            if (passwordEditText != null && !TextUtils.isEmpty(passwordEditText.getText())) {
                password = passwordEditText.getText().toString();
            }

            if (password != null) {
                if (TextUtils.isEmpty(password)) {
                    showMessageAndNotifyValidation(MessageType.EMPTY);
                } else if (password.length() < MIN_PASSWORD_LENGTH) {
                    showMessageAndNotifyValidation(MessageType.NOT_ENOUGH);
                } else {
                    showMessageAndNotifyValidation(MessageType.SUCCESS);
                }
            } else {
                showMessageAndNotifyValidation(MessageType.EMPTY);
            }
        } catch (Exception e) {
            DLog.e(TAG, "check password validation error", e);
        }
    }

    /**
     * The button's selected state tracks visibility: an unselected button shows the password when
     * pressed and then becomes selected.
     */
    private OnClickListener showPasswordButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                boolean isShowing = false;
                if (!((TextView) v).isSelected()) {
                    isShowing = true;
                }
                showPassword(isShowing);
                ((TextView) v).setSelected(isShowing);
            } catch (Exception e) {
                DLog.e(TAG, "show password button click error", e);
            }
        }
    };

    private void showPassword(boolean show) {
        try {
            if (show) {
                // setInputType can replace the typeface for text input, so the bold typeface is
                // set again in both branches.
                passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                passwordEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
            } else {
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
            }
            // Puts the cursor back at the end of the text after the input type changes.
            passwordEditText.setSelection(passwordEditText.length());
        } catch (Exception e) {
            DLog.e(TAG, "show password error", e);
        }
    }

    private enum MessageType {
        EMPTY,
        NOT_ENOUGH,
        SUCCESS
    }

    /**
     * isValid becomes true only for SUCCESS. The listener fires only when the new value differs
     * from isValidPassword, so going from NOT_ENOUGH to EMPTY updates the message but sends no
     * notification.
     */
    private void showMessageAndNotifyValidation(MessageType type) {
        boolean isValid = false;
        try {
            switch (type) {
                case EMPTY:
                    if (!TextUtils.isEmpty(emptyPasswordDescriptionText)) {
                        messageTextView.setText(emptyPasswordDescriptionText);
                    } else {
                        messageTextView.setText(R.string.password_check_message_empty);
                    }
                    messageTextView.setTextColor(getResources().getColor(R.color.gray_707070));
                    break;
                case NOT_ENOUGH:
                    messageTextView.setText(R.string.password_check_message_not_enough);
                    messageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    break;
                case SUCCESS:
                    messageTextView.setText(R.string.password_check_message_success);
                    messageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6));
                    isValid = true;
                    break;
            }

            if (isValid != isValidPassword) {
                isValidPassword = isValid;
                if (eventListener != null) {
                    eventListener.onPasswordValidationChanged(isValid);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "show message error", e);
        }
    }

    public boolean isValidPassword() {
        return isValidPassword;
    }

    public void setPassword(String password) {
        try {
            if (passwordEditText == null) {
                return;
            }
            // setText also fires the watcher, so validation runs through it as well; the direct
            // call refreshes the message in either case.
            passwordEditText.setText(password);
            checkPasswordValidation();
        } catch (Exception e) {
            DLog.e(TAG, "set password error", e);
        }
    }

    /**
     * An empty field returns null rather than an empty string, and so does an exception.
     */
    public String getPassword() {
        try {
            if (passwordEditText != null) {
                if (!TextUtils.isEmpty(passwordEditText.getText())) {
                    return passwordEditText.getText().toString();
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "password error", e);
        }
        return null;
    }
}
