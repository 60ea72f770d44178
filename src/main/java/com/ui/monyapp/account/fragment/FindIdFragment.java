/*
 * Shows the find-ID screen, which hosts an AccountPhoneNumberEditView and waits for it to report
 * the registration found for the entered phone number. The view calls onRegisterInfoReceived,
 * which picks a message format from the login provider type and shows it in an alert under the
 * find-ID title. The toolbar title is set to the login string only when the host activity is a
 * BaseActivity.
 */
package com.ui.monyapp.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.fragment.view.AccountPhoneNumberEditView;

import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class FindIdFragment extends Fragment implements IGAScreenNameSender {
    private static final String TAG = FindIdFragment.class.getSimpleName();

    /**
     * Built at construction, so it already exists when onCreateView attaches it to the
     * phone-number view; only the registration callback has any effect.
     */
    private AccountPhoneNumberEditView.EventListener authEventListener = new AccountPhoneNumberEditView.EventListener() {
        @Override
        public void onPhoneNumberValidationChanged(boolean b) {

        }

        @Override
        public void onRegisterInfoReceived(String email, String type) {
            showRegisterInfo(email, type);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            View view = null;

            view = inflater.inflate(R.layout.find_id_fragment_layout, container, false);

            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).getToolbar().setToolbarTitle(getResources().getString(R.string.login));
            }

            AccountPhoneNumberEditView phoneNumberEditView = (AccountPhoneNumberEditView) view.findViewById(R.id.account_phone_number_edit_view);
            phoneNumberEditView.setEventListener(authEventListener);

            return view;
        }catch (Exception e){
            DLog.e(TAG, "on create view error !!", e);
        }
        // Reached only when inflation or setup threw, and the fragment then has no view.
        return null;
    }

    @Override
    public void sendScreenName() {

    }


    private void showRegisterInfo(String email, String type){
        try{

            String message = null;

            // type is the identity provider host; null means an e-mail account
            if (type != null) {
                // Only exact host matches count: "kapi.kakao.com" selects the Kakao text and
                // "appleid.apple.com" the Apple text, while any other non-null host gets the
                // Facebook text.
                if (type.equals("kapi.kakao.com")) {
                    message = getString(R.string.find_id_success_message_login_kakao_format, email);
                } else if (type.equals("appleid.apple.com")) {
                    message = getString(R.string.find_id_success_message_login_apple_format, email);
                } else {
                    message = getString(R.string.find_id_success_message_login_facebook_format, email);
                }
            }else{
                message = getString(R.string.find_id_success_message_login_email_format, email);
            }
            // Each format string receives the e-mail as its single format argument.
            showMessageAlert(message);
        }catch (Exception e){
            DLog.e(TAG, "show register info error", e);
        }
    }

    private void showMessageAlert(String message){
        try{
            UtilityClass.showMessageAlertWithTitle(getContext(), getString(R.string.find_id_title_text), message);
        }catch (Exception e){
            DLog.e(TAG, "show message alert error", e);
        }
    }
}
