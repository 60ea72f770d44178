/*
 * Opens the account dialog for a drop-out, log-out or password change, passing the chosen action
 * in the dialog's arguments Bundle. A single lazily created instance serves all callers. Each
 * overload builds a fresh dialog and stores the action under the key "UserAccountType", the enum's
 * simple name. It then shows the dialog with this class's simple name as the fragment tag.
 */
package com.ui.monyapp.brand.utility;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.unpalibrary.implement.UserLog;

public class UserAccountManager {
    private static final String TAG = UserAccountManager.class.getSimpleName();

    public enum UserAccountType {
        drop_out,
        log_out,
        change_pw
    }

    private static UserAccountManager instance = null;

    /**
     * The instance is made on the first call and reused after that.
     */
    public static UserAccountManager getInstance() {
        if (UserAccountManager.instance == null) {
            UserAccountManager.instance = new UserAccountManager();
        }
        return UserAccountManager.instance;
    }

    /**
     * 유저 계정 다이얼로그를 생성함<br/>
     * <code>AccountDialog.class</code>
     */
    public void loadDialog(Fragment frg, UserAccountType type) {
        try {
            AccountDialog dialog = new AccountDialog();
            Bundle bundle = new Bundle();
            // The action is stored as its name string; for example, log_out is stored as
            // "log_out".
            bundle.putString(UserAccountType.class.getSimpleName(), type.name());
            dialog.setArguments(bundle);
            // Uses the fragment's own FragmentManager. Failures such as a null fragment are
            // logged, not thrown, so the caller is not told that the dialog did not open.
            dialog.show(frg.getFragmentManager(), UserAccountManager.class.getSimpleName());
        } catch (Exception e) {
            UserLog.e(TAG, "load dialog error !!", e);
        }
    }

        /**
         * 유저 계정 다이얼로그를 생성함<br/>
         * <code>AccountDialog.class</code>
         */
    public void loadDialog(FragmentManager fm, UserAccountType type) {
        // Passes a null answer, so the Bundle holds a null entry under the answer key.
        loadDialog(fm, type, null);
    }

    /**
     * With the drop-out questionnaire's answer, which the drop-out dialog sends before the account
     * is removed.
     */
    public void loadDialog(FragmentManager fm, UserAccountType type, AbsUnregAnswer answer) {
        try {
            AccountDialog dialog = new AccountDialog();
            Bundle bundle = new Bundle();
            bundle.putString(UserAccountType.class.getSimpleName(), type.name());
            // The answer goes under the key "AbsUnregAnswer", next to the action name.
            bundle.putParcelable(AbsUnregAnswer.class.getSimpleName(), answer);
            dialog.setArguments(bundle);
            dialog.show(fm, UserAccountManager.class.getSimpleName());
        } catch (Exception e) {
            UserLog.e(TAG, "load dialog error !!", e);
        }
    }

}
