/*
 * Registration step that hosts an AccountEmailEditView and relays its validity changes to
 * notifyStepValidation. getRegisterData copies the email into the request only when the view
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
import com.ui.monyapp.account.fragment.view.AccountEmailEditView;

import me.velmevex.unpalibrary.utils.DLog;

public class JoinEmailFragment extends JoinStepBaseFragment {
    private static final String TAG = JoinEmailFragment.class.getSimpleName();

    /**
     * Set in onCreateView; checkValidation dereferences it without a null check, so it must not be
     * called before the view is created.
     */
    private AccountEmailEditView accountEmailEditView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rtnView = null;
        try {
            rtnView = inflater.inflate(R.layout.join_email_fragment_layout, container, false);

            this.accountEmailEditView = (AccountEmailEditView) rtnView.findViewById(R.id.account_email_edit_view);
            this.accountEmailEditView.setEventListener(this.emailEventListener);

        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
            return null;
        }

        return rtnView;
    }

    /**
     * Leaves registerData untouched unless the email is both valid and non-empty. Any exception is
     * logged and the request is left as it was.
     */
    @Override
    public void getRegisterData(RequestRegisterData registerData) {
        try {
            // 유효하지 않다면 아무것도 넣지 않음.
            if (!this.accountEmailEditView.isValidEmail()) {
                return;
            }

            final String email = this.accountEmailEditView.getEmail();
            if (TextUtils.isEmpty(email)) {
                return;
            }

            registerData.setEmail(email);
        } catch (Exception e) {
            DLog.e(TAG, "get register data error", e);
        }
    }

    @Override
    public boolean checkValidation() {
        return this.accountEmailEditView.isValidEmail();
    }

    /**
     * Forwards the view's own validity flag directly rather than calling checkValidation. The done
     * action has no effect on this step.
     */
    private AccountEmailEditView.EventListener emailEventListener = new AccountEmailEditView.EventListener() {
        @Override
        public void onEmailValidationChanged(boolean isValid) {
            notifyStepValidation(isValid);
        }

        @Override
        public void onActionDone() {

        }
    };
}
