/*
 * Shows the login screen and runs three sign-in routes: an email and password form, a Facebook
 * button and a Kakao button. Email login goes through LoginProcessInBackground, an AsyncTask that
 * gets a user token and user record off the main thread, turns any thrown exception into an
 * EmailLoginException, and reports back through OnLoginProcessFinishListener. On success the
 * listener stores the credentials, finishes every tracked activity and opens MainActivity.
 * Facebook results come through onActivityResult into facebookCallbackManager, whose loginCallback
 * sends a Graph "me" request. Kakao results are offered first to the Kakao Session, whose callback
 * is added in onCreateView and removed in onDestroyView.
 */
package com.ui.monyapp.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.kakao.auth.Session;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.account.etc.FacebookUserCallback;
import com.ui.monyapp.account.etc.KakaoUserCallback;
import com.ui.monyapp.account.fragment.view.AccountEmailEditView;
import com.ui.monyapp.account.fragment.view.AccountPasswordEditView;
import com.ui.monyapp.main.MainActivity;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.utils.link.FacebookLoginButton;
import com.ui.monyapp.utils.link.KakaoTalkLoginButton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.AlreadyRegisteredByAppleError;
import me.velmevex.library.exception.error.AlreadyRegisteredByFacebookError;
import me.velmevex.library.exception.error.AlreadyRegisteredByKakaoError;
import me.velmevex.library.exception.error.BlackListException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.implement.kakao.KakaoChannelManager;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Implements IGAScreenNameSender so the host can report this screen's name to analytics through
 * sendScreenName.
 */
public class LoginFragment extends Fragment implements IGAScreenNameSender {
    private static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * The same instance shows the progress bar before an email login and toggles it off when the
     * task finishes.
     */
    private UtilityClass utilClass = new UtilityClass();

    private AccountEmailEditView accountEmailEditView = null;
    private AccountPasswordEditView accountPasswordEditView = null;
    /**
     * Non-null while an email login task is running. loginByEmail returns early while it is set,
     * and the finish listener resets it to null, so repeated taps or IME "done" actions start only
     * one request at a time.
     */
    private LoginProcessInBackground emailLoginProcess = null;
    private TextView loginByEmailButton = null;
    /**
     * Created in onCreate, before any view exists, so onActivityResult can always forward Facebook
     * results to it.
     */
    private CallbackManager facebookCallbackManager = null;
    /**
     * Created and added to the Kakao session in onCreateView, and removed in onDestroyView.
     */
    private KakaoUserCallback kakaoUserCallback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        facebookCallbackManager = CallbackManager.Factory.create();
        // LoginManager sends Facebook login outcomes that pass through facebookCallbackManager to
        // loginCallback below.
        LoginManager.getInstance().registerCallback(facebookCallbackManager,
                loginCallback);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addCallback in onCreateView, so a recreated view does not leave an older
        // callback attached to the shared Kakao session.
        Session.getCurrentSession().removeCallback(kakaoUserCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.fragment_login, container, false);

            // The toolbar title is set only when the host is a BaseActivity; other hosts keep
            // their own toolbar.
            if(getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).getToolbar().setToolbarTitle(getResources().getString(R.string.login));
            }

            LoginButton loginButton = ((FacebookLoginButton)view.findViewById(R.id.facebook_button)).getLoginButton();
            // Binding the button to this fragment makes the Facebook login activity's result come
            // back to this fragment's onActivityResult.
            loginButton.setFragment(this);
            loginButton.setReadPermissions(Arrays.asList(ParseDef.FACEBOOK_READ_PERMISSION));

            ((KakaoTalkLoginButton)view.findViewById(R.id.kakao_login_button)).setCallerFragment(this);

            kakaoUserCallback = new KakaoUserCallback(getContext());
            // A new callback is added each time the view is created; the matching removal is in
            // onDestroyView.
            Session.getCurrentSession().addCallback(kakaoUserCallback);

            accountEmailEditView = (AccountEmailEditView) view.findViewById(R.id.account_email_edit_view);
            accountEmailEditView.setEventListener(new AccountEmailEditView.EventListener() {
                @Override
                public void onEmailValidationChanged(boolean isValid) {
                    // Any change in either field re-checks both fields, so the button state never
                    // depends on which field changed.
                    checkEmailAndPasswordValid();
                }

                @Override
                public void onActionDone() {}
            });

            accountPasswordEditView = (AccountPasswordEditView) view.findViewById(R.id.account_password_edit_view);
            accountPasswordEditView.setEventListener(new AccountPasswordEditView.EventListener() {
                @Override
                public void onPasswordValidationChanged(boolean isValid) {
                    checkEmailAndPasswordValid();

                }

                @Override
                public void onActionDone() {
                    // The IME "done" action on the password field submits the form the same way
                    // the login button does.
                    loginByEmail();
                }
            });

            // The email and password are prefilled from the values the finish listener saves after
            // a successful email login.
            String email = QoopicPreferences.getEmail(getActivity());
            if (!TextUtils.isEmpty(email)) {
                accountEmailEditView.setEmail(email);
            }

            String password = QoopicPreferences.getAccountPW(getActivity());
            if (!TextUtils.isEmpty(password)) {
                accountPasswordEditView.setPassword(password);
            }

            loginByEmailButton = (TextView) view.findViewById(R.id.login_button);
            loginByEmailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginByEmail();
                }
            });

            ((TextView) view.findViewById(R.id.user_voice_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Any failure while opening the chat is only logged, so the click cannot
                        // crash the screen.
                        KakaoChannelManager.openKakaoChannelChat(getContext());
                    } catch (Exception e) {
                        DLog.e(TAG, "on click error", e);
                    }
                }
            });

            ((TextView) view.findViewById(R.id.find_id_text_view)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartScreenActivity.openFindIdFragment(getActivity());
                }
            });

            ((TextView) view.findViewById(R.id.find_password_text_view)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartScreenActivity.openFindPasswordFragment(getActivity());
                }
            });

            return view;
        } catch (Exception e) {
            // If any step throws, the error is logged and null is returned, so the fragment ends
            // up with no view.
            DLog.e(TAG, "on create view error !!", e);
        }

        return null;
    }

    /**
     * Enables the login button only when both fields report valid input. Any exception, such as a
     * view not yet bound, is logged and leaves the button unchanged.
     */
    private void checkEmailAndPasswordValid() {
        try {
            boolean isValidEmail = accountEmailEditView.isValidEmail();
            boolean isValidPassword = accountPasswordEditView.isValidPassword();

            loginByEmailButton.setEnabled(isValidEmail && isValidPassword);
        } catch (Exception e) {
            DLog.e(TAG, "check email and password valid error", e);
        }
    }

    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The Graph request runs only when the recorded login state is not EMAIL; otherwise a
            // successful Facebook result is ignored.
            if (!LoginProcessHelper.LoginType.EMAIL.equals(LoginProcessHelper.getLoginState())) {
                loginByFaceBook();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException exception) {
            // A Facebook SDK error shows the same generic login-failure message the email path
            // uses.
            Toast.makeText(getActivity(), getResources().getString(R.string.login_fail_login_error),
                    Toast.LENGTH_SHORT).show();
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Kakao session gets the first look at every result. If it consumes the result, the
        // method returns before the superclass and the Facebook manager see it.
        if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Results Kakao did not handle go to the Facebook manager, which calls loginCallback when
        // the result belongs to the Facebook login.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loginByFaceBook() {
        // Builds a Graph "me" request for the current access token, and FacebookUserCallback
        // handles the response. The cast means this path needs a BaseActivity host, or it throws
        // ClassCastException.
        GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new FacebookUserCallback((BaseActivity) getActivity()));

        graphRequest.setParameters(FacebookUserCallback.getFieldsParameterBundle());
        // The request runs asynchronously, so this method returns before the profile arrives.
        GraphRequest.executeBatchAsync(graphRequest);
    }

    /**
     * The keyboard is hidden first, even when a guard below returns early.
     */
    private void loginByEmail() {
        try {
            hideKeyboard();

            if(emailLoginProcess != null) {
                return;
            }

            // Validity is checked again here because the password field's IME action calls this
            // method directly and does not go through the button's enabled state.
            if(!accountEmailEditView.isValidEmail() || !accountPasswordEditView.isValidPassword()) {
                return;
            }

            // The progress bar shown here is toggled off in the finish listener of
            // startLoginProcessInBackground.
            utilClass.toggleProgressBar(getContext().getString(R.string.progress_bar_wait), getContext());
            startLoginProcessInBackground(accountEmailEditView.getEmail(), accountPasswordEditView.getPassword());
        } catch (Exception e) {
            DLog.e(TAG, "login by email error", e);
        }
    }

    /**
     * Hides the soft keyboard and clears focus after a 300 ms delay, on the thread that called it,
     * which is the main thread for all callers shown here.
     */
    private void hideKeyboard() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the fragment has detached during the delay, getActivity() returns null.
                    // The NullPointerException is caught and logged, and the keyboard is left
                    // alone.
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getActivity().getCurrentFocus() != null) {
                            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            getActivity().getCurrentFocus().clearFocus();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "keyboard hide error", e);
                    }
                }
            }, 300);
        } catch (Exception e) {
            DLog.e(TAG, "hide keyboard error", e);
        }
    }

    private void startLoginProcessInBackground(final String email, final String password) {
        // The listener runs from the task's onPostExecute, on the main thread, so it can update
        // views and start activities directly.
        emailLoginProcess = new LoginProcessInBackground(
                new LoginProcessInBackground.OnLoginProcessFinishListener() {
                    @Override
                    public void onLoginProcessFinish(boolean result, LoginProcessInBackground.EmailLoginException exception) {
                        try {
                            // The guard is cleared first, so a new attempt can start even if a
                            // later step in this callback throws.
                            emailLoginProcess = null;
                            utilClass.toggleProgressBar("", null);

                            if (result) {
                                // The saved values are what onCreateView prefills into the form
                                // the next time the screen opens.
                                QoopicPreferences.setEmail(MonyApplication.getThis(), email);
                                QoopicPreferences.setAccountPW(MonyApplication.getThis(), password);

                                LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, true);
                                AppCompatActivity activity = null;
                                // Finishes every activity BaseActivity tracks, one at a time,
                                // until none are left. The loop ends only because removeActivity
                                // drops each one, so the next getCurrentActivity call returns
                                // another activity or null.
                                while ((activity = BaseActivity.getCurrentActivity()) != null) {
                                    activity.finish();
                                    BaseActivity.removeActivity(activity);
                                }

                                // The host activity was just finished in the loop above, so the
                                // application context is the fallback when getActivity() is
                                // already null.
                                Intent intent = getActivity() != null ? new Intent(getActivity(), MainActivity.class) :
                                        new Intent(MonyApplication.getThis(), MainActivity.class);

                                startActivity(intent);
                            } else {
                                // Each EmailLoginException maps to its own alert message. A
                                // failure with no exception gets the generic login-error message.
                                if (exception != null) {
                                    if (exception.equals(LoginProcessInBackground.EmailLoginException.password_error)) {
                                        UtilityClass.showAlertDialog(R.string.login_fail_password_error, getActivity());
                                    } else if (exception.equals(LoginProcessInBackground.EmailLoginException.network_error)) {
                                        UtilityClass.showAlertDialog(R.string.login_fail_network_error, getActivity());
                                    } else if (exception.equals(LoginProcessInBackground.EmailLoginException.login_error)) {
                                        UtilityClass.showAlertDialog(R.string.login_fail_login_error, getActivity());
                                    } else if (exception.equals(LoginProcessInBackground.EmailLoginException.email_error)) {
                                        UtilityClass.showAlertDialog(R.string.login_fail_email_error, getActivity());
                                    } else if (exception.equals(LoginProcessInBackground.EmailLoginException.black_list)) {
                                        UtilityClass.showAlertDialog(R.string.login_fail_black_list, getActivity());
                                    } else if (exception.equals(LoginProcessInBackground.EmailLoginException.already_registered_by_facebook)) {
                                        UtilityClass.showAlertDialog(R.string.login_fail_already_registered_by_facebook, getActivity());
                                    } else if (exception.equals(LoginProcessInBackground.EmailLoginException.already_registered_by_kakao)) {
                                        UtilityClass.showAlertDialog(R.string.login_fail_already_registered_by_kakao, getActivity());
                                    } else if (exception.equals(LoginProcessInBackground.EmailLoginException.already_registered_by_apple)) {
                                        UtilityClass.showAlertDialog(R.string.login_fail_already_registered_by_apple, getActivity());
                                    }
                                } else {
                                    UtilityClass.showAlertDialog(R.string.login_fail_login_error, getActivity());
                                }

                                // After any failure, every login type is set back to logged out.
                                LoginProcessHelper.updateAllLoginStateToLogout();
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "start login process in background error !!", e);
                        }
                    }
                }
        );

        // Stores the credentials in the task and executes it. A new task is built for every
        // attempt because an AsyncTask can be executed only once.
        emailLoginProcess.startLoginProcess(getActivity(), email, password);
    }

    /**
     * Being a static class, it has no implicit reference to the fragment. Its only way back is the
     * listener passed to the constructor. doInBackground returns the caught exception, or null on
     * success, and onPostExecute turns that into a result and an EmailLoginException.
     */
    public static class LoginProcessInBackground extends AsyncTask<Void, Void, Exception> {
        private static final String TAG = LoginProcessInBackground.class.getSimpleName();
        /**
         * The failure kinds the fragment can show. Each one is picked by onPostExecute from the
         * type of the exception doInBackground returned.
         */
        public enum EmailLoginException {
            password_error,
            network_error,
            login_error,
            email_error,
            black_list,
            already_registered_by_facebook,
            already_registered_by_kakao,
            already_registered_by_apple
        }

        public interface OnLoginProcessFinishListener {
            void onLoginProcessFinish(boolean result, EmailLoginException exception);
        }

        private OnLoginProcessFinishListener onLoginProcessFinishListener = null;
        /**
         * Set in onPostExecute only when doInBackground returned an exception. It stays null on
         * success.
         */
        private EmailLoginException exception = null;
        private String email = null;
        private String password = null;

        public LoginProcessInBackground(OnLoginProcessFinishListener onLoginProcessFinishListener) {
            this.onLoginProcessFinishListener = onLoginProcessFinishListener;
        }

        public void startLoginProcess(Context context, String email, String password) {
            this.email = email;
            this.password = password;

            execute();
        }

        private void finishLogin(boolean result, EmailLoginException exception) {
            // A null listener is allowed; the result is then dropped.
            if(onLoginProcessFinishListener != null) {
                onLoginProcessFinishListener.onLoginProcessFinish(result, exception);
            }
        }

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                Token appToken = BasicDataManager.getInstance().getDefaultToken();
                String deviceId = BasicDataManager.getInstance().getDeviceId();
                DLog.d(TAG, "request to login by email!!, device id : " + deviceId);

                // An empty device id stops the login before any network call is made.
                if (TextUtils.isEmpty(deviceId)) {
                    throw new Exception("empty device uuid");
                }

                Token userToken = AccountManager.getInstance().loginByEmail(appToken, email, password, deviceId);
                if (userToken == null) {
                    throw new Exception("token is null");
                }

                // The token is saved before getUser runs.
                BasicDataManager.getInstance().saveToken(userToken);

                Map<RequestGetUser, Object> options = new HashMap<>();
                // withCount=true asks getUser for the user together with its counts.
                options.put(RequestGetUser.withCount, true);
                User user = AccountManager.getInstance().getUser(userToken, userToken.getUserUuid(), options);
                BasicDataManager.getInstance().setCurrentUser(user);

                DLog.d(TAG, "login by email success!!");
                // Analytics and the Adjust event are sent only after both the login and the user
                // fetch succeed, tagged with channel "email".
                UserLog.logEventIncreaseValueForGA("Account", "Login", "email", false);
                AdjustManager.getInstance().sendAdjustEvent("eaeeru",
                        new AdjustManager.ParameterBuilder().addParameter("channel", "email").build());
            } catch (UnauthorizedException e) {
                DLog.w(TAG, "login by email error, unauthorized error", e);
                return e;
            } catch (NetworkErrorException e) {
                DLog.w(TAG, "login by email error, network error", e);
                return e;
            } catch (ValidateTokenException e) {
                DLog.w(TAG, "login by email error, validate token error", e);
                return e;
            } catch (NotFoundException e) {
                DLog.w(TAG, "login by email error, not found error", e);
                return e;
            } catch (BlackListException e) {
                DLog.w(TAG, "login by email error, black list exception", e);
                return e;
            } catch (AlreadyRegisteredByFacebookError e) {
                DLog.w(TAG, "already registered by facebook error user", e);
                return e;
            } catch (AlreadyRegisteredByKakaoError e) {
                DLog.w(TAG, "already registered by kakao error user", e);
                return e;
            } catch (AlreadyRegisteredByAppleError e) {
                DLog.w(TAG, "already registered by apple error user", e);
                return e;
            } catch (Exception e) {
                DLog.w(TAG, "login by email error", e);
                return e;
            }

            // Null means every step succeeded.
            return null;
        }

        @Override
        protected void onPostExecute(Exception exception) {
            super.onPostExecute(exception);

            boolean isLoginFail = false;
            if (exception != null) {
                if (exception instanceof UnauthorizedException) {
                    this.exception = EmailLoginException.password_error;
                } else if (exception instanceof NetworkErrorException) {
                    this.exception = EmailLoginException.network_error;
                } else if (exception instanceof ValidateTokenException) {
                    this.exception = EmailLoginException.login_error;
                    isLoginFail = true;
                } else if (exception instanceof NotFoundException) {
                    this.exception = EmailLoginException.email_error;
                } else if (exception instanceof BlackListException) {
                    this.exception = EmailLoginException.black_list;
                } else if (exception instanceof AlreadyRegisteredByFacebookError) {
                    this.exception = EmailLoginException.already_registered_by_facebook;
                } else if (exception instanceof AlreadyRegisteredByKakaoError) {
                    this.exception = EmailLoginException.already_registered_by_kakao;
                } else if (exception instanceof AlreadyRegisteredByAppleError) {
                    this.exception = EmailLoginException.already_registered_by_apple;
                } else {
                    this.exception = EmailLoginException.login_error;
                    isLoginFail = true;
                }

                if(isLoginFail) {
                    DLog.e(TAG, "some error in email login process..", new Exception("login error"));
                }
            }

            // A null argument is the success signal from doInBackground, so true goes with a null
            // exception kind.
            if (exception == null) {
                finishLogin(true, null);
            } else {
                finishLogin(false, this.exception);
            }
        }

    }

    @Override
    public void sendScreenName() {
        // Reports this fragment to analytics under the fixed screen name "LoginScreen".
        UserLog.sendCurrentScreenName(getActivity(), "LoginScreen");
    }
}
