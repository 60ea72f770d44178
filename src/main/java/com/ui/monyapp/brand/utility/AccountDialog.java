/*
 * Shows a confirmation dialog for logging out, deleting the account or changing the password,
 * choosing the layout from an account-type string passed in the fragment arguments. The positive
 * button runs the chosen action. Logout and drop-out each call the server on an AsyncTask, clear
 * the stored token, user and password through setInitializationUserLog on the main thread, and
 * restart the main activity. The password choice swaps in a password-change fragment instead. The
 * static logout method and ILogoutCallback can also be used without the dialog, and an optional
 * survey answer from the arguments is posted before the account is deleted.
 */
package com.ui.monyapp.brand.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.UnLinkResponseCallback;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.setup.fragment.SetupAccountPWChangeFragment;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.LoginProcessHelper.LoginType;

import java.util.ArrayList;
import java.util.List;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.RequestAuthorizeByFacebook;
import me.velmevex.library.entity.request.RequestUnregisterSurvey;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.unregsurvey.manager.UnregisterSurveyManager;
import me.velmevex.library.unregsurvey.protocol.AbsUnregAnswer;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.utils.DLog;

public class AccountDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = AccountDialog.class.getSimpleName();

    public static final String DROP_OUT = "DROP_OUT";
    public static final String LOG_OUT = "LOG_OUT";
    public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";

    private View view = null;
    private TextView account_negative_button = null;
    private TextView account_positive_button = null;
    /**
     * Holds the name of a UserAccountManager.UserAccountType constant. It is compared against the
     * log_out, drop_out and change_pw names both to pick the layout and to pick what the positive
     * button does.
     */
    private String userAccountType = null;

    /**
     * Survey answer taken from the arguments. When it is null, no survey request is sent before
     * unregistering.
     */
    private AbsUnregAnswer absUnregAnswer = null;

    private UtilityClass mUtilityClass = new UtilityClass();

    public AccountDialog() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        try {
            // The no-title feature has to be requested before the dialog's content view is set, so
            // it comes first.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // Arguments are keyed by the simple class names of UserAccountType and AbsUnregAnswer,
            // so callers must store the values under those same keys.
            if (getArguments() != null && getArguments().containsKey(UserAccountManager.UserAccountType.class.getSimpleName())) {
                userAccountType = getArguments().getString(UserAccountManager.UserAccountType.class.getSimpleName());
            }

            if (getArguments() != null && getArguments().containsKey(AbsUnregAnswer.class.getSimpleName())) {
                absUnregAnswer = getArguments().getParcelable(AbsUnregAnswer.class.getSimpleName());
            }

            if (TextUtils.isEmpty(userAccountType)) {
                dismiss();
            }

            if (userAccountType.equals(UserAccountManager.UserAccountType.log_out.name())) {

                view = inflater.inflate(R.layout.account_log_out_dialog, container, false);

            } else if (userAccountType.equals(UserAccountManager.UserAccountType.drop_out.name())) {
                view = inflater.inflate(R.layout.account_drop_out_dialog, container, false);

            } else if (userAccountType.equals(UserAccountManager.UserAccountType.change_pw.name())) {
                view = inflater.inflate(R.layout.account_change_password_dialog, container, false);

            }

            if(view == null){
                dismiss();
            }

            // Each of the three layouts must contain views with the ids account_negative_button
            // and account_positive_button, because onClick tells the buttons apart by these
            // references.
            account_negative_button = (TextView) view.findViewById(R.id.account_negative_button);
            account_negative_button.setOnClickListener(this);

            account_positive_button = (TextView) view.findViewById(R.id.account_positive_button);
            account_positive_button.setOnClickListener(this);


        } catch (Exception e) {
            // A failure here is only logged, and whatever view was inflated, possibly none, is
            // still returned.
            UserLog.e(TAG, "on create view", e);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        try {
            // Buttons are matched by reference to the views found in onCreateView. The negative
            // button only closes the dialog.
            if (v == account_negative_button) {
                dismiss();
            } else if (v == account_positive_button) {

                // 로그아웃
                if (userAccountType.equals(UserAccountManager.UserAccountType.log_out.name())) {
                    // The progress bar shown here is hidden again inside the logout callback,
                    // which runs on the main thread after the request ends.
                    mUtilityClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext(), true);

                    final LoginProcessHelper.LoginType loginType = LoginProcessHelper.getLoginState();

                    // The analytics label comes from the stored login type: FACEBOOK gives
                    // facebook, KAKAO gives kakao talk, and anything else, including no login,
                    // gives email.
                    UserLog.logEventIncreaseValueForGA("Account", "Logout",
                            LoginType.FACEBOOK.equals(loginType) ? "facebook" : LoginType.KAKAO.equals(loginType) ? "kakao talk" : "email", false);
                    AdjustManager.getInstance().sendAdjustEvent("miqtx3", null);
                    // The activity is passed as the context that setInitializationUserLog later
                    // uses to blank the saved password.
                    logout(getActivity(), new ILogoutCallback() {
                        @Override
                        public void onSuccess(boolean isSuccess) {
                            try {
                                mUtilityClass.toggleProgressBar("", null);
                                dismiss();
                                // The restart happens whatever the server answered, because local
                                // login data was already cleared before this callback runs.
                                LoginProcessHelper.restartMainActivity(getContext(), null);
                            } catch (Exception e) {
                                UserLog.e(TAG, "on success error", e);
                            }
                        }
                    });
                }
                // 비밀번호 변경
                else if (userAccountType.equals(UserAccountManager.UserAccountType.change_pw.name())) {
                    // The password fragment replaces the content of my_page_detailed_layout in the
                    // host's fragment manager and goes on the back stack, so Back returns to the
                    // previous screen.
                    getFragmentManager().beginTransaction().replace(R.id.my_page_detailed_layout, new SetupAccountPWChangeFragment()).addToBackStack(null).commit();
                    dismiss();
                }
                // 계정 삭제
                else if (userAccountType.equals(UserAccountManager.UserAccountType.drop_out.name())) {
                    dropOut(getActivity());
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on click error", e);
        }
    }

    /**
     * Receives the logout outcome on the main thread. The value is false for a failed request, a
     * missing token or federated token, an unrecognised login type, or any exception.
     */
    public interface ILogoutCallback {
        public void onSuccess(boolean isSuccess);
    }

    /**
     * Sends the server logout that matches the current login type in the background. It then
     * clears local login data regardless of the result and reports to the callback, which may be
     * null.
     */
    public static void logout(final Context context, final ILogoutCallback callback) {

        new AsyncTask<Void, Void, Boolean> () {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    Token token = BasicDataManager.getInstance().getToken();

                    // Without a stored token there is nothing to log out on the server. The task
                    // yields null, which is reported as false.
                    if (token != null) {
                        final LoginType loginType = LoginProcessHelper.getLoginState();

                        if (LoginType.FACEBOOK.equals(loginType)) {
                            String uuid = BasicDataManager.getInstance().getDeviceId();
                            String federatedToken = BasicDataManager.getInstance().getFederatedToken();

                            UserLog.d(TAG, "request to logout by facebook, device uuid : " + uuid + ", has federatedToken : " + !TextUtils.isEmpty(federatedToken));

                            // A Facebook or Kakao session cannot be logged out on the server
                            // without its provider token, so the request is skipped and null is
                            // returned.
                            if (TextUtils.isEmpty(federatedToken)) {
                                return null;
                            }

                            RequestAuthorizeByFacebook requestAuthorizeByFacebook = new RequestAuthorizeByFacebook();
                            requestAuthorizeByFacebook.setDeviceUuid(uuid);
                            requestAuthorizeByFacebook.setToken(federatedToken);

                            return AccountManager.getInstance().logoutByFacebook(BasicDataManager.getInstance().getToken(), requestAuthorizeByFacebook);

                        } else if (LoginType.KAKAO.equals(loginType)) {
                            String uuid = BasicDataManager.getInstance().getDeviceId();
                            String federatedToken = BasicDataManager.getInstance().getFederatedToken();

                            UserLog.d(TAG, "request to logout by kakao, device uuid : " + uuid + ", has federatedToken : " + !TextUtils.isEmpty(federatedToken));

                            if (TextUtils.isEmpty(federatedToken)) {
                                return null;
                            }

                            // Kakao logout reuses the Facebook request type and the same
                            // logoutByFacebook call. It differs only in the provider value set on
                            // the request.
                            RequestAuthorizeByFacebook requestAuthorizeByFacebook = new RequestAuthorizeByFacebook();
                            requestAuthorizeByFacebook.setDeviceUuid(uuid);
                            requestAuthorizeByFacebook.setToken(federatedToken);
                            requestAuthorizeByFacebook.setProvider("kapi.kakao.com");

                            return AccountManager.getInstance().logoutByFacebook(BasicDataManager.getInstance().getToken(), requestAuthorizeByFacebook);

                        } else if (LoginType.EMAIL.equals(loginType)) {
                            UserLog.d(TAG, "request to logout by email");
                            return AccountManager.getInstance().logoutByEmail(BasicDataManager.getInstance().getToken());
                        } else {
                            UserLog.d(TAG, "already logout state..");
                        }
                    }


                } catch (Exception e) {
                    UserLog.w(TAG, "logout, do in background error", e);
                }

                // Reached on the unrecognised-login branch and after any exception. onPostExecute
                // turns this null into false.
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                try {
                    // The local reset runs before the callback, so anything the callback starts,
                    // such as the restarted main activity, sees a logged-out state.
                    setInitializationUserLog(context);

                    if (callback != null) {
                        callback.onSuccess(result == null ? false : result.booleanValue());
                    }
                } catch (Exception e) {
                    UserLog.w(TAG, "logout, on post execute error", e);
                }
            }

        }.execute();
    }

    /**
     * Deletes the account on the server. It first posts the optional survey answer and then calls
     * unregister. On success it clears local data, unlinks Kakao and restarts the main activity.
     * On failure it only shows a toast. In both cases the progress bar is hidden and the dialog
     * dismissed.
     */
    private void dropOut(final Context context) {
        try {
            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        // The progress bar shown here is hidden again at the end of onPostExecute.
                        mUtilityClass.toggleProgressBar(getActivity().getString(R.string.progress_bar_wait), getActivity());
                    } catch (Exception e) {
                        UserLog.w(TAG, "progress bar error", e);
                    }
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        List<AbsUnregAnswer> answers = new ArrayList<AbsUnregAnswer>();

                        // The survey is posted only when an answer arrived with the arguments. It
                        // is sent before the unregister request, using the same token.
                        if (absUnregAnswer != null) {
                            answers.add(absUnregAnswer);
                            RequestUnregisterSurvey unregisterSurvey = new RequestUnregisterSurvey();
                            unregisterSurvey.setSelectedAnswers(answers);

                            UnregisterSurveyManager.getInstance().postUnregisterSurvey(BasicDataManager.getInstance().getToken(), unregisterSurvey);
                        }

                        return AccountManager.getInstance().unregister(BasicDataManager.getInstance().getToken());

                    } catch (NetworkErrorException e) {
                        UserLog.w(TAG, "post unregister survey network error", e);
                    } catch (Exception e) {
                        UserLog.w(TAG, "drop out, do in background error", e);
                    }

                    return false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);

                    try {
                        // Every failure path in doInBackground returns false, so this branch runs
                        // only when unregister itself returned true.
                        if (aBoolean) {
                            // The login type is read here, before setInitializationUserLog below
                            // resets it: EMAIL gives email, FACEBOOK facebook, KAKAO kakao talk,
                            // and anything else null.
                            UserLog.logEventIncreaseValueForGA("Account", "Unregister",
                                    LoginType.EMAIL.equals(LoginProcessHelper.getLoginState()) ? "email" : LoginType.FACEBOOK.equals(LoginProcessHelper.getLoginState()) ? "facebook" : LoginType.KAKAO.equals(LoginProcessHelper.getLoginState()) ? "kakao talk" : null, false);
                            sendUnregisterEvent();

                            // The request may finish after the dialog has been detached. The toast
                            // is shown only while the fragment is attached, because getString
                            // needs a host.
                            if (getActivity() != null && isAdded()) {
                                Toast.makeText(getActivity(), getString(R.string.setup_account_info_fragment__drop_out_success), Toast.LENGTH_SHORT).show();
                            } else {
                                UserLog.d(TAG, "fragment state not add in activity");
                            }

                            // Local data is cleared before the restart so that the main activity
                            // starts logged out.
                            setInitializationUserLog(context);
                            // The Kakao unlink is requested whatever the login type was, and its
                            // result only reaches the log.
                            unLinkKakaoAccount();
                            LoginProcessHelper.restartMainActivity(getContext(), null);
                        } else {
                            if (getActivity() != null && isAdded()) {
                                Toast.makeText(getActivity(), getString(R.string.setup_account_info_fragment__drop_out_fail), Toast.LENGTH_SHORT).show();
                            } else {
                                UserLog.d(TAG, "fragment state not add in activity");
                            }
                        }

                        dismiss();

                        mUtilityClass.toggleProgressBar("", null);
                    } catch (Exception e) {
                        UserLog.w(TAG, "drop out, on post execute error", e);
                    }
                }
            }.execute();

        } catch (Exception e) {
            UserLog.e(TAG, "drop out error", e);
        }
    }

    /**
     * Sends the Adjust event for an unregister. Failures are only logged, so they cannot stop the
     * rest of onPostExecute.
     */
    private void sendUnregisterEvent() {
        try {
            AdjustManager.getInstance().sendAdjustEvent("o07ixr", null);
        } catch (Exception e) {
            DLog.e(TAG, "send unregister event error", e);
        }
    }

    /**
     * 카카오 서버에도 계정 연결 해제를 요청한다.
     */
    private void unLinkKakaoAccount() {
        try {
            // The callbacks only write to the log, so the unlink outcome has no effect on the
            // drop-out flow.
            UserManagement.getInstance().requestUnlink(new UnLinkResponseCallback() {
                @Override
                public void onSessionClosed(ErrorResult errorResult) {
                    UserLog.d(TAG, "UnLinkResponseCallback on session closed!!");
                }

                @Override
                public void onNotSignedUp() {
                    UserLog.d(TAG, "UnLinkResponseCallback not signed up!!");
                }

                @Override
                public void onSuccess(final Long result) {
                    UserLog.d(TAG, "UnLinkResponseCallback on success!!");
                }
            });

            UserLog.d(TAG, "unlink kakao account request!");

        } catch (Exception e) {
            UserLog.e(TAG, "unlink kakao account..", e);
        }
    }

    /**
     * Clears the cached token and user, blanks the saved password, then asks LoginProcessHelper to
     * mark all login states as logged out. Logout and drop-out both use it. An exception skips the
     * remaining steps and is only logged.
     */
    private static void setInitializationUserLog(final Context context) {
        try {
            BasicDataManager.getInstance().resetToken();
            BasicDataManager.getInstance().resetCurrentUser();

            QoopicPreferences.setAccountPW(context, "");

            LoginProcessHelper.updateAllLoginStateToLogout();
        } catch (Exception e) {
            UserLog.e(TAG, "set initialization user log info", e);
        }
    }

}
