/*
 * Shows a dialog where the user types free text for a drop-out survey answer. On confirm, the text
 * is stored in the answer and the answer is handed to a listener. The answer arrives as a fragment
 * argument, the caller sets the listener through setOnDropOutClickListener, and a watcher captures
 * the text as the user types. Cancel only closes the dialog, while confirm with empty text shows a
 * hint toast and keeps it open.
 */
package com.ui.monyapp.setup.etc;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;
import com.ui.monyapp.brand.utility.AccountDialog;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.library.unregsurvey.protocol.IDescriptable;
import me.velmevex.unpalibrary.implement.UserLog;

public class SetupDropOutUserInputDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = AccountDialog.class.getSimpleName();

    private View view = null;
    private EditText userInputEditText = null;
    private TextView cancel_button = null;
    private TextView confirm_button = null;
    /**
     * Latest text in the edit field, refreshed after each edit. It stays null until the user
     * types, and confirm treats null as empty.
     */
    private String userInputString = null;
    private AbsUnregAnswer absUnregAnswer = null;

    /**
     * Held only in memory, so a dialog recreated by the system has no listener until one is set
     * again.
     */
    private OnDropOutClickListener onDropOutClickListener;

    public void setOnDropOutClickListener(OnDropOutClickListener l) {
        this.onDropOutClickListener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            // Window features must be requested before content is attached, which is why this
            // comes before inflating. The soft input mode opens the keyboard together with the
            // dialog.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            // The answer is optional: without this argument it stays null, and confirm then only
            // dismisses.
            if (getArguments() != null && getArguments().containsKey(AbsUnregAnswer.class.getSimpleName())) {
                absUnregAnswer = getArguments().getParcelable(AbsUnregAnswer.class.getSimpleName());
            }

            view = inflater.inflate(R.layout.setup_user_input_dialog, container, false);

            if (view != null) {
                userInputEditText = view.findViewById(R.id.user_input_edit_text);
                userInputEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            userInputString = s.toString();
                        } catch (Exception e) {
                            UserLog.e(TAG, "text changed error !!", e);
                        }
                    }
                });

                cancel_button = view.findViewById(R.id.cancel_button);
                confirm_button = view.findViewById(R.id.confirm_button);
                cancel_button.setOnClickListener(this);
                confirm_button.setOnClickListener(this);
            }
        } catch (Exception e) {
            // The failure is logged and the view is still returned, even if it is null or only
            // partly wired.
            UserLog.e(TAG, " on create error !!", e);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;

        try {
            if (view == cancel_button) {
                dismiss();
            } else if (view == confirm_button) {
                // TextUtils.isEmpty is true for both null and an empty string, so confirming
                // before typing shows the hint.
                if (!TextUtils.isEmpty(userInputString)) {
                    if (onDropOutClickListener != null) {
                        // The listener is called only when the answer can hold a description, and
                        // the typed text is set as that description first. With non-empty text the
                        // dialog is dismissed either way.
                        if (absUnregAnswer != null && absUnregAnswer instanceof IDescriptable) {
                            ((IDescriptable) absUnregAnswer).setDescription(userInputString);
                            onDropOutClickListener.onDropOutClick(absUnregAnswer);
                        }
                    }
                    dismiss();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.content_hint), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on click error !!", e);
        }
    }
}
