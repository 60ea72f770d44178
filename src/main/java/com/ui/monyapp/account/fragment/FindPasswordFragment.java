/*
 * Lets a user request a password-reset e-mail for a typed address. The AccountEmailEditView
 * reports validity changes, which enable or disable the reset button. A click re-checks validity,
 * hides the keyboard and starts an AsyncTask that sends the request with the default token off the
 * main thread. The task records which failure occurred in its own flags, and onPostExecute turns
 * the result into one of four alerts under the find-password title: success, address not found,
 * network error or generic error.
 */
package com.ui.monyapp.account.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.fragment.view.AccountEmailEditView;

import me.velmevex.library.entity.Token;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class FindPasswordFragment extends Fragment implements IGAScreenNameSender {

    private static final String TAG = FindPasswordFragment.class.getSimpleName();
    /**
     * Set in onCreateView, then read on a click both to check validity and to get the address
     * passed to the task.
     */
    private AccountEmailEditView accountEmailEditView = null;
    /**
     * Enabled or disabled by emailEventListener as the typed address becomes valid or invalid.
     */
    private View resetPasswordButton = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            View view = null;

            view = inflater.inflate(R.layout.find_password_fragment_layout, container, false);
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).getToolbar().setToolbarTitle(getResources().getString(R.string.login));
            }

            accountEmailEditView = (AccountEmailEditView) view.findViewById(R.id.account_email_edit_view);
            accountEmailEditView.setEventListener(emailEventListener);
            resetPasswordButton = view.findViewById(R.id.request_reset_password_button);
            resetPasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestResetPassword();
                }
            });
            return view;
        }catch (Exception e){
            DLog.e(TAG, "on create view error !!", e);
        }
        return null;
    }

    @Override
    public void sendScreenName() {
    }


    /**
     * Waits 300 ms on a Handler bound to the calling thread, which is the main thread here because
     * the call comes from a click. It then hides the soft keyboard for the focused view and clears
     * that focus; if nothing has focus, the keyboard is left alone.
     */
    private void hideKeyboard(){
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getActivity().getCurrentFocus() != null) {
                            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            getActivity().getCurrentFocus().clearFocus();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);
        }catch (Exception e){
            DLog.e(TAG, "hide keyboard error", e);
        }

    }
    private void requestResetPassword(){
        try{
            // Checked again here, besides the button state, so the request is not sent for an
            // address the view rejects.
            if(!accountEmailEditView.isValidEmail()){
                return;
            }
            hideKeyboard();
            new AsyncTask<String, Void, String>(){

                // One UtilityClass instance per task, so the same object toggles the progress bar
                // on before the request and off after it.
                private UtilityClass mUtilClass = new UtilityClass();
                // Written in doInBackground and read in onPostExecute, which AsyncTask runs after
                // the background step finishes.
                boolean isNetworkError = false;
                boolean isNotFound = false;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try{
                        mUtilClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext());
                    }catch(Exception e){
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                // Returns the e-mail address on success, null otherwise
                @Override
                protected String doInBackground(String... params) {
                    try{
                        if(params != null && params.length >= 1){

                            String resetEmail = params[0];
                            DLog.d(TAG, "send email to " + resetEmail);
                            // The request is made with the default token from BasicDataManager.
                            Token token = BasicDataManager.getInstance().getDefaultToken();

                            boolean isOk = AccountManager.getInstance().sendResetPwEmail(token, resetEmail);
                            // A false result with no exception leaves both flags unset, so the
                            // generic error alert is shown.
                            if(isOk){
                                return resetEmail;
                            }
                        }
                    }catch(NetworkErrorException ne){
                        DLog.w(TAG, "send reset pw email network error", ne);
                        isNetworkError = true;
                    }catch(NotFoundException nf){
                        DLog.w(TAG, "not found email in reset password", nf);
                        isNotFound = true;
                    }catch(Exception e){
                        DLog.e(TAG, "reset password email error!!", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String resetEmail) {
                    try{
                        // Closes the progress bar opened in onPreExecute, in its own try block so
                        // that a failure here still lets the result alert appear.
                        mUtilClass.toggleProgressBar("", null);
                    }catch(Exception e){
                        DLog.w(TAG, "progress bar error", e);
                    }
                    try {
                        // The order decides the alert: a returned address wins, then not-found,
                        // then network error. For example, a NotFoundException sets isNotFound and
                        // returns null, so the not-found text is shown, while an unexpected
                        // exception sets no flag and gives the generic text.
                        if (!TextUtils.isEmpty(resetEmail)) {
                            // The success text is the address, then a space, then the success
                            // string.
                            String message = resetEmail + " " + getContext().getString(R.string.find_pw_input_find_success_string);
                            showMessageAlert(message);
                        } else {
                            if(isNotFound) {
                                showMessageAlert(R.string.find_pw_input_find_not_found_error_string);
                            }else if(isNetworkError){
                                showMessageAlert(R.string.find_pw_input_find_network_error_string);
                            }else{
                                showMessageAlert(R.string.find_pw_input_find_error_string);
                            }
                        }
                    }catch(Exception e){
                        DLog.e(TAG, "on post execute error !!", e);
                    }
                }

            }.execute(accountEmailEditView.getEmail());

        }catch(Exception e){
            DLog.e(TAG, "request reset password error", e);
        }
    }
    /**
     * Both overloads use the find-password title; this one resolves a string resource id, and the
     * other takes ready text.
     */
    private void showMessageAlert(int messageResId){
        try{
            UtilityClass.showMessageAlertWithTitle(getContext(), getString(R.string.find_password_title_text), getString(messageResId));
        }catch (Exception e){
            DLog.e(TAG, "show message alert error", e);
        }
    }

    private void showMessageAlert(String message){
        try{
            UtilityClass.showMessageAlertWithTitle(getContext(), getString(R.string.find_password_title_text), message);
        }catch (Exception e){
            DLog.e(TAG, "show message alert error", e);
        }
    }

    /**
     * The field initializer runs at construction, before onCreateView hands this listener to the
     * e-mail view, even though the field is declared last.
     */
    private AccountEmailEditView.EventListener emailEventListener = new AccountEmailEditView.EventListener() {
        @Override
        public void onEmailValidationChanged(boolean b) {
            try{
                // The button state follows validity, so the button is only clickable while the
                // view reports a valid address.
                resetPasswordButton.setEnabled(b);
            }catch (Exception e){

                DLog.e(TAG, "on email validation changed error", e);
            }
        }

        @Override
        public void onActionDone() {
        }
    };
}
