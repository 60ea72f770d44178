/*
 * Registration step that hosts an AccountPasswordEditView and relays its validity changes to
 * notifyStepValidation. getRegisterData copies the password into the request only when the view
 * reports it as valid and it is not empty.
 */
package com.ui.monyapp.account.fragment.join;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.join.data.RequestRegisterData;
import com.ui.monyapp.account.fragment.view.AccountPasswordEditView;

import me.velmevex.unpalibrary.utils.DLog;

public class JoinPasswordFragment extends JoinStepBaseFragment {
    private static final String TAG = JoinPasswordFragment.class.getSimpleName();

    /**
     * Set in onCreateView; checkValidation dereferences it without a null check, so it must not be
     * called before the view is created.
     */
    private AccountPasswordEditView accountPasswordEditView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rtnView = null;
        try {
            rtnView = inflater.inflate(R.layout.join_password_fragment_layout, container, false);

            this.accountPasswordEditView = (AccountPasswordEditView) rtnView.findViewById(R.id.account_password_edit_view);
            this.accountPasswordEditView.setEventListener(this.passwordEventListener);

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
            return null;
        }

        return rtnView;
    }

    /**
     * Leaves registerData untouched unless the password is both valid and non-empty. Any exception
     * is logged and the request is left as it was.
     */
    @Override
    public void getRegisterData(RequestRegisterData registerData) {
        try {
            // 유효하지 않다면 아무것도 넣지 않음.
            if (!this.accountPasswordEditView.isValidPassword()) {
                return;
            }

            final String password = this.accountPasswordEditView.getPassword();
            if (TextUtils.isEmpty(password)) {
                return;
            }

            registerData.setPassword(password);
        } catch (Exception e) {
            DLog.e(TAG, "get register data error", e);
        }
    }

    /**
     * Depends only on the view's own check; unlike getRegisterData, it does not test for an empty
     * password.
     */
    @Override
    public boolean checkValidation() {
        return this.accountPasswordEditView.isValidPassword();
    }

    /**
     * Forwards the view's own validity flag directly rather than calling checkValidation. The done
     * action has no effect on this step.
     */
    private AccountPasswordEditView.EventListener passwordEventListener = new AccountPasswordEditView.EventListener() {
        @Override
        public void onPasswordValidationChanged(boolean isValid) {
            notifyStepValidation(isValid);
        }

        @Override
        public void onActionDone() {

        }
    };
}
