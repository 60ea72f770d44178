/*
 * Lets a signed-in user change the password through three text fields and a confirm button. Each
 * field's watcher copies its text into a matching string field and re-checks the inputs; the
 * button is enabled only when the old and new passwords pass the rule check and the new password
 * matches its confirmation. A click shows a progress bar and starts RemoteDataTask. That task
 * sends the stored token, the current user's email and both passwords on a background thread,
 * saves the returned token, and reports back on the UI thread with one of three alert dialogs. On
 * a successful change, once the dialog is confirmed, the new password is stored and the screen is
 * popped off the back stack.
 */
package com.ui.monyapp.setup.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.base.fragment.BaseListFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.AccountRuleUtil;

/**
 * <p>
 * 설정 화면의 내용을 표시하는 Fragment.
 */
public class SetupAccountPWChangeFragment extends BaseListFragment {
    private final static String TAG = SetupAccountPWChangeFragment.class.getSimpleName();


    /**
     * The three edit fields feed the string fields below; the string fields, not the views, are
     * what validation and the background task read.
     */
    private EditText mOldPW = null;
    private EditText mNewPW = null;
    private EditText mNewConfirmPW = null;
    private ImageButton mConfirmButton = null;

    /**
     * These start empty and are overwritten with the full field text on every edit, so they always
     * mirror the current contents of their EditText.
     */
    private String oldPW = "";
    private String newPW = "";
    private String newConfirmPW = "";

    /**
     * Holds this fragment so the anonymous click listener can hand it to RemoteDataTask.
     */
    private SetupAccountPWChangeFragment mThis = null;


    // Methods
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        mThis = this;
        final View root = inflater.inflate(R.layout.setup_pw_change_fragment_layout, container, false);

        try {
            // The toolbar title is set only when the host is a BaseActivity; any other host keeps
            // its own title.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).getToolbar().setToolbarTitle(getResources().
                        getString(R.string.setup_account_info_fragment_change_pw_version_title));
            }

            mOldPW = (EditText) root.findViewById(R.id.password_old_edit);
            mOldPW.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole field text is copied on every change, not just the edited range,
                    // before the button state is re-evaluated.
                    oldPW = s.toString();
                    checkAvailableApplyButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mNewPW = (EditText) root.findViewById(R.id.password_new_edit);
            mNewPW.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    newPW = s.toString();
                    checkAvailableApplyButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mNewConfirmPW = (EditText) root.findViewById(R.id.password_new_confirm_edit);
            mNewConfirmPW.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    newConfirmPW = s.toString();
                    checkAvailableApplyButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mConfirmButton = (ImageButton) root.findViewById(R.id.confirm_button);
            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress bar is shown before the task starts and hidden again in
                    // onPostExecute, whatever the outcome.
                    togglePrgressBar(getString(R.string.progress_bar_wait));
                    RemoteDataTask rdt = new RemoteDataTask(mThis);
                    rdt.execute();
                }
            });

            // The button starts disabled, because no watcher has fired yet to validate the empty
            // inputs.
            mConfirmButton.setEnabled(false);
        } catch (Exception e) {
            UserLog.e(TAG, " onCreateView()", e);
        }

        return root;
    }


    /**
     * Re-run after every keystroke in any of the three fields; it is the only place the confirm
     * button gets enabled.
     */
    private void checkAvailableApplyButton() {
        try {
            /*
                1. Password validate
                2. match new and confirm password
             */
            if (!AccountRuleUtil.isValidPW(oldPW) || (newPW.compareTo(newConfirmPW) != 0)
                    || !AccountRuleUtil.isValidPW(newPW)) {
                mConfirmButton.setEnabled(false);
            } else {
                mConfirmButton.setEnabled(true);
            }
        } catch (Exception e) {
            UserLog.e(TAG, " checkAvailableApplyButton()", e);
        }
    }


    /**
     * Static, so it holds the fragment only through mContext; every result is read from and shown
     * through that reference.
     */
    private static class RemoteDataTask extends AsyncTask<Void, Void, Boolean> {
        private SetupAccountPWChangeFragment mContext = null;

        public RemoteDataTask(SetupAccountPWChangeFragment context) {
            this.mContext = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Starts as false, so any exception below leaves the result as failure.
            Boolean result = false;

            // The passwords are read from the fragment's fields at the moment the background work
            // starts.
            String oldPW = mContext.oldPW;
            String newPW = mContext.newPW;

            // execute() with no arguments passes an empty varargs array, not null, so this branch
            // runs for the call made by the click listener.
            if (params != null) {
                try {
                    Token token = AccountManager.getInstance().changePw(
                                    BasicDataManager.getInstance().getToken(),
                                    BasicDataManager.getInstance().getCurrentUser().getEmail(),
                                    oldPW,
                                    newPW
                            );

                    // Whatever changePw returns is saved before the null check, and success is
                    // reported only for a non-null token.
                    BasicDataManager.getInstance().saveToken(token);

                    if(token != null) {
                        result = true;
                    }

                } catch (NetworkErrorException e) {
                    UserLog.w(TAG, "change pw network error", e);
                } catch (ValidateTokenException e) {
                    UserLog.e(TAG, " doInBackground()", e);
                } catch (UnauthorizedException e) {
                    UserLog.e(TAG, " doInBackground()", e);
                } catch (Exception e) {
                    UserLog.e(TAG, " doInBackground()", e);
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            try {
                // Passing an empty string hides the progress bar shown when the button was
                // clicked.
                mContext.togglePrgressBar("");
                if(bSuccess) {
                    // When the old and new passwords are equal, the server call still succeeded,
                    // but this branch shows the overlap message and neither stores the password
                    // nor leaves the screen.
                    if(mContext.oldPW.equals(mContext.newPW)) {
                        UtilityClass utilityClass = new UtilityClass();
                        utilityClass.showAlertDialog(mContext.getActivity().getString(R.string.setup_account_info_fragment_change_pw_overlap),
                                new UtilityClass.IAlertSingleFunction() {
                                    @Override
                                    public void onOk() {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }, mContext.getActivity());
                    } else {
                        UtilityClass utilityClass = new UtilityClass();
                        utilityClass.showAlertDialog(mContext.getActivity().getString(R.string.setup_account_info_fragment_change_pw_success),
                                new UtilityClass.IAlertSingleFunction() {
                                    @Override
                                    public void onOk() {
                                        // The new password is stored in preferences only after the
                                        // user confirms the success dialog; cancelling skips both
                                        // this and the pop.
                                        QoopicPreferences.setAccountPW(mContext.getActivity(), mContext.newPW);
                                        // Popping the back stack returns to whichever fragment was
                                        // shown before this one.
                                        mContext.getActivity().getSupportFragmentManager().popBackStack();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }, mContext.getActivity());
                    }
                } else {
                    // One generic failure dialog covers every error path: network, token
                    // validation, authorization, any other exception, and a null token.
                    UtilityClass.showAlertDialog(R.string.setup_account_info_fragment_change_pw_fail, mContext.getActivity());
                }
            } catch (Exception e) {
                UserLog.e(TAG, " onPostExecute()", e);
            }
        }
    }
}
