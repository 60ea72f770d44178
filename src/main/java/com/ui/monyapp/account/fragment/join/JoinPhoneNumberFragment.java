/*
 * Handles the phone-number step of registration. It inflates a layout that holds an
 * AccountPhoneNumberEditView and passes that view's validity changes to the step listener through
 * notifyStepValidation. Once the view reports authentication, it copies the phone number and its
 * encrypted form into the shared RequestRegisterData.
 */
package com.ui.monyapp.account.fragment.join;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.join.data.RequestRegisterData;
import com.ui.monyapp.account.fragment.view.AccountPhoneNumberEditView;

import me.velmevex.unpalibrary.utils.DLog;

public class JoinPhoneNumberFragment extends JoinStepBaseFragment {
    private static final String TAG = JoinPhoneNumberFragment.class.getSimpleName();
    
    private AccountPhoneNumberEditView accountPhoneNumberEditView = null;

    /**
     * Connects the edit view to the base fragment: only validation changes are relayed, so the
     * step's state follows what the view reports.
     */
    private AccountPhoneNumberEditView.EventListener authEventListener = new AccountPhoneNumberEditView.EventListener() {
        @Override
        public void onPhoneNumberValidationChanged(boolean isValid) {
            notifyStepValidation(isValid);
        }

        @Override
        public void onRegisterInfoReceived(String phoneNumber, String encData) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any failure to inflate or look up the view is logged, and null is returned in place of a
        // view.
        try {

            View view = inflater.inflate(R.layout.join_phone_number_fragment_layout, container, false);

            accountPhoneNumberEditView = (AccountPhoneNumberEditView)view.findViewById(R.id.account_phone_number_edit_view);
            // The listener is attached before the user can type, so every validity change from the
            // view reaches the step.
            accountPhoneNumberEditView.setEventListener(authEventListener);

            return view;

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    @Override
    public boolean checkValidation() {
        // Needs onCreateView to have set the edit view first; valid here means the view reports
        // authentication, not just a well-formed number.
        return accountPhoneNumberEditView.isAuthentication();
    }

    @Override
    public void getRegisterData(RequestRegisterData registerData) {
        try {
            // registerData is left untouched unless authentication passed and both values are
            // non-empty, so a partial result never overwrites data set earlier.
            if(accountPhoneNumberEditView.isAuthentication() == false){
                return;
            }

            String phoneNumber = accountPhoneNumberEditView.getPhoneNumber();
            String phoneNumberEncData = accountPhoneNumberEditView.getPhoneNumberEncData();

            if(TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneNumberEncData)){
                return;
            }

            registerData.setPhoneNumber(phoneNumber);
            registerData.setPhoneNumberEncData(phoneNumberEncData);

        } catch (Exception e) {
            DLog.e(TAG, "get register data error", e);
        }
    }
}
