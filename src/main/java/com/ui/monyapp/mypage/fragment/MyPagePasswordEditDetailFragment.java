/*
 * Password change screen with fields for the current, new and confirmation passwords;
 * getPasswordData bundles the three into a PasswordData, or returns null.
 */
package com.ui.monyapp.mypage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.view.AccountPasswordEditView;
import com.ui.monyapp.mypage.iface.IPasswordUpdateManager;
import com.ui.monyapp.mypage.iface.data.PasswordData;

import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.utils.DLog;

public class MyPagePasswordEditDetailFragment extends RecycledImageFragment implements IPasswordUpdateManager {
    private static final String TAG = "MyPagePasswordEditDetailFragment";

    private AccountPasswordEditView currentPasswordView = null;
    private AccountPasswordEditView newPasswordView = null;
    private AccountPasswordEditView confirmPasswordView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = null;
        try {
            // Layout failures are caught, so the view and fields may stay null and onCreateView
            // then returns null.
            view = (ViewGroup) inflater.inflate(R.layout.my_page_password_edit_detail_fragment_layout, container, false);
            currentPasswordView = (AccountPasswordEditView) view.findViewById(R.id.current_password_view);
            newPasswordView = (AccountPasswordEditView) view.findViewById(R.id.new_password_view);
            confirmPasswordView = (AccountPasswordEditView) view.findViewById(R.id.confirm_password_view);

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return view;
    }

    @Override
    public PasswordData getPasswordData() {
        try {
            // Only each field's own validity is checked here; if any field is invalid, or the
            // views were never created and the exception is caught, the method returns null.
            if(currentPasswordView.isValidPassword()
                    && newPasswordView.isValidPassword()
                    && confirmPasswordView.isValidPassword()) {
                return new PasswordData(currentPasswordView.getPassword(), newPasswordView.getPassword(), confirmPasswordView.getPassword());
            }
        }
        catch (Exception e) {
            DLog.e(TAG, "get password data error", e);
        }
        return null;
    }
}
