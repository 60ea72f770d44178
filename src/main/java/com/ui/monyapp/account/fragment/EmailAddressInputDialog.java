/*
 * Shows a dialog for typing an email address by hand. Confirm passes the typed text to the same
 * IEmailSelectListener type that EmailListDialogFragment uses and then closes; cancel just closes.
 */
package com.ui.monyapp.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.implement.UserLog;

public class EmailAddressInputDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "EmailAddressInputDialog";

    private View view = null;
    private EditText emailAddressEditText = null;
    private TextView cancel_button = null;
    private TextView confirm_button = null;

    /**
     * Optional; when it is null, confirm only dismisses the dialog.
     */
    private EmailListDialogFragment.IEmailSelectListener iEmailSelectListener = null;

    public void setIEmailSelectListener(EmailListDialogFragment.IEmailSelectListener iEmailSelectListener) {
        this.iEmailSelectListener = iEmailSelectListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {

            // Hide the dialog title
            getDialog().getWindow().requestFeature(STYLE_NO_TITLE);

            // Keeps the soft keyboard shown when the dialog opens, so the user can type at once.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            view = inflater.inflate(R.layout.email_address_input_dialog_layout, container, false);

            if(view != null) {

                emailAddressEditText = (EditText) view.findViewById(R.id.edit_text_description);
                cancel_button = (TextView) view.findViewById(R.id.cancel_button);
                confirm_button = (TextView) view.findViewById(R.id.confirm_button);

                cancel_button.setOnClickListener(this);
                confirm_button.setOnClickListener(this);

            }

        } catch(Exception e) {
            UserLog.e(TAG, " on create view error !!", e);
        }

        // Null if inflation threw before view was assigned.
        return view;
    }

    @Override
    public void onClick(View view) {
        try {

            // The view is compared by reference, so only the two stored buttons react to clicks.
            if(view == cancel_button) {
                dismiss();
            }
            else if(view == confirm_button) {
                if(iEmailSelectListener != null) {
                    // The text is passed exactly as typed, with no checks, so it can be empty.
                    iEmailSelectListener.onEmailSelect(emailAddressEditText.getText().toString());
                }
                dismiss();
            }

        } catch(Exception e) {
            UserLog.e(TAG, "on click error !!", e);
        }
    }
}
