/*
 * Phone number edit screen built on AccountPhoneNumberEditView; getUpdatedPhoneNumber returns the
 * entered number only after the view reports that authentication succeeded.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.view.AccountPhoneNumberEditView;
import com.ui.monyapp.mypage.iface.IPhoneNumberUpdateManager;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPagePhoneNumberEditDetailFragment extends RecycledImageFragment implements IPhoneNumberUpdateManager {
    private static final String TAG = "MyPagePhoneNumberEditDetailFragment";
    private AccountPhoneNumberEditView accountPhoneNumberEditView = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = null;
        try {

            view = (ViewGroup) inflater.inflate(R.layout.my_page_phone_number_edit_detail_fragment_layout, container, false);
            accountPhoneNumberEditView = (AccountPhoneNumberEditView) view.findViewById(R.id.account_phone_number_edit_view);
            // Both callbacks of this listener are empty, so this fragment takes no action on
            // registration info or validation changes.
            accountPhoneNumberEditView.setEventListener(authEventListener);

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return view;
    }

    private AccountPhoneNumberEditView.EventListener authEventListener = new AccountPhoneNumberEditView.EventListener() {

        @Override
        public void onRegisterInfoReceived(String email, String provider) {

        }

        @Override
        public void onPhoneNumberValidationChanged(boolean verified) {

        }
    };

    @Override
    public String getUpdatedPhoneNumber() {
        try {
            // Before authentication, or if the view was never created and the exception is caught,
            // the method returns null.
            if(accountPhoneNumberEditView.isAuthentication()) {
                return accountPhoneNumberEditView.getPhoneNumber();
            }
        }
        catch (Exception e) {
            DLog.e(TAG, "get updated phone number error", e);
        }
        return null;
    }
}
