/*
 * Bridges a Kakao session to the app's account server login. Once the session opens, it asks Kakao
 * for the user's id and account email. It then starts an AsyncTask with the current Kakao access
 * token, the email and the id as a string. The task shows a progress bar, stores the federated id
 * and token, trades the token for a server Token, loads and saves the User, and sends analytics
 * events; errors come back as the task result. onPostExecute hides the bar and either marks the
 * Kakao login and restarts the main screen, opens the Kakao sign-up screen for an unknown account,
 * or shows an error toast.
 */
package com.ui.monyapp.account.etc;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.auth.authorization.accesstoken.AccessToken;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestAuthorizeByFacebook;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.BlackListException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.utils.DLog;

/*
 * 이 클래스는 카카오톡 로그인의 콜백을 다룹니다.
 * 카카오톡으로 부터 콜백을 받았을 때, 서버에 로그인을 합니다.
 *
 * if(가입된 유저이면){
 *     안드로이드 로그인 완료
 * } else {
 *     회원가입창으로 이동
 * }
 * */

public class KakaoUserCallback implements ISessionCallback {

    private static final String TAG = KakaoUserCallback.class.getSimpleName();

    /**
     * Opens the progress bar in the login task's onPreExecute and closes it in its onPostExecute.
     */
    private UtilityClass mUtilityClass = new UtilityClass();

    /**
     * Held strongly for the callback's lifetime. It is used for strings, toasts, the progress bar
     * and navigation after the background login ends.
     */
    private Context context = null;

    public KakaoUserCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSessionOpened() {
        // 세션 오픈 후의 행동을 정의해준다. 회원을 가져오는 등...!
        requestUserInfo();
    }


    @Override
    public void onSessionOpenFailed(KakaoException e) {
        // 어떤 이유에서건 세션 오픈이 실패할 때 로그로 남긴다.
        if (e != null) {
            // A null exception is skipped silently. Either way no toast or retry follows a failed
            // session open.
            DLog.e(TAG, "on session open failed error(kakao)", e);
        }
    }

    // 현재 로그인한 유저의 정보를 가져오고, 이메일과 아이디 값을 이용하여 로그인 처리를 해야한다.
    // 아이디는 long값으로 넘어오기에 로그인 시 String으로 변환한다.
    private void requestUserInfo() {
        // The key list asks Kakao for the account email; onSuccess also reads the user id from the
        // same response.
        List<String> keys = new ArrayList<>();
        keys.add("kakao_account.email");

        UserManagement.getInstance().me(
                keys, new MeV2ResponseCallback() {
                    @Override
                    public void onFailure(ErrorResult errorResult) {
                        // A failed lookup is only logged. No progress bar is open yet, and no
                        // server login is attempted.
                        String message = "failed to get user info. msg=" + errorResult;
                        DLog.d(TAG, message);
                    }

                    @Override
                    public void onSessionClosed(ErrorResult errorResult) {
                        // Only logged as well; the login flow stops here with no user feedback.
                        DLog.d(TAG, "onSessionClosed!!");
                    }

                    @Override
                    public void onSuccess(MeV2Response result) {
                        long id = result.getId();
                        String email = result.getKakaoAccount().getEmail();

                        DLog.d(TAG, "on success : email : " + email + ", id : " + id);

                        // loginWithKakao reads the access token from the current session, not from
                        // this response.
                        loginWithKakao(id, email);
                    }
                }
        );
    }

    private void loginWithKakao(long userId, String email) {
        // This try only guards reading the session and starting the task. Failures inside the task
        // are reported through its own result.
        try {
            // With no token info, the access token stays null and is still passed on to the server
            // request.
            AccessToken accessToken = Session.getCurrentSession().getTokenInfo();
            String kakaoAccessToken = null;
            if (accessToken != null) {
                kakaoAccessToken = accessToken.getAccessToken();
            }

            // The execute arguments reach doInBackground as params in this order: access token,
            // email, Kakao id.
            new AsyncTask<String, Void, Exception>() {
                // Set in doInBackground and read again in onPostExecute, which AsyncTask runs
                // after the background work has finished.
                private String accessTokenData = null;
                private String emailData = null;
                private String userIdData = null;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    // A failure to show the progress bar is only logged, so the login continues
                    // without it.
                    try{
                        mUtilityClass.toggleProgressBar(context.getString(R.string.progress_bar_wait), context, true);
                    } catch (Exception e){
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Exception doInBackground(String... params) {
                    try {
                        String deviceUuid = BasicDataManager.getInstance().getDeviceId();
                        accessTokenData = params[0];
                        emailData = params[1];
                        userIdData = params[2];
                        // The Kakao id is stored as the federated id before the device id check,
                        // so it stays saved when the login later fails.
                        BasicDataManager.getInstance().setFederatedId(userIdData);
                        BasicDataManager.getInstance().saveFederatedToken(accessTokenData);

                        DLog.d(TAG, "request to login by kakao!!, device id : " + deviceUuid + ", email : " + emailData + ", user id : " + userIdData);

                        // An empty device id is thrown as a plain Exception and handled as the
                        // generic login error.
                        if (TextUtils.isEmpty(deviceUuid)) {
                            throw new Exception("empty device uuid");
                        }

                        // This request type is shared with the Facebook login; only the provider
                        // host set below differs.
                        RequestAuthorizeByFacebook request = new RequestAuthorizeByFacebook();
                        request.setDeviceUuid(deviceUuid);
                        request.setToken(accessTokenData);
                        request.setProvider("kapi.kakao.com");

                        // 로그인
                        Token token = AccountManager.getInstance().loginByFacebook(BasicDataManager.getInstance().getDefaultToken(), request);
                        // A null server token counts as a failure, just like a thrown error.
                        if (token == null) {
                            throw new Exception("token is null");
                        }
                        // The token is saved before the user lookup, which depends on it, so a
                        // failed lookup still leaves the token stored.
                        BasicDataManager.getInstance().saveToken(token);
                        DLog.d(TAG, "save token success!");

                        Map<RequestGetUser, Object> getUserRequestFactors = new HashMap<>();
                        getUserRequestFactors.put(RequestGetUser.withCount, true);
                        User user = AccountManager.getInstance().getUser(token, token.getUserUuid(), getUserRequestFactors);
                        BasicDataManager.getInstance().setCurrentUser(user);

                        DLog.d(TAG, "save current user success!");

                        // Reached only when the token and the user were both saved. The two
                        // analytics calls label the channel differently: "kakao talk" here and
                        // "kakao" below.
                        UserLog.logEventIncreaseValueForGA("Account", "Login", "kakao talk", false);
                        // Adjust
                        AdjustManager.getInstance().sendAdjustEvent("eaeeru", new AdjustManager.ParameterBuilder()
                                .addParameter("channel", "kakao")
                                .build());

                        } catch (NetworkErrorException e) {
                            // Returning each exception lets onPostExecute choose the message by
                            // type. The general Exception catch must stay last.
                            DLog.w(TAG, "login by kakao, network error", e);
                            return e;
                        } catch (ValidateTokenException e) {
                            DLog.w(TAG, "login by kakao, validate token error", e);
                            return e;
                        } catch (UnauthorizedException e) {
                            DLog.w(TAG, "login by kakao, unauthorized error", e);
                            return e;
                        } catch (NotFoundException e) {
                            DLog.w(TAG, "login by kakao, not found error", e);
                            return e;
                        } catch (BlackListException e) {
                            DLog.w(TAG, "login by kakao, black list exception", e);
                            return e;
                        } catch (Exception e) {
                            DLog.w(TAG, "login by kakao, error", e);
                            return e;
                        }
                        // Null means success to onPostExecute.
                        return null;
                    }

                @Override
                protected void onPostExecute(Exception e) {
                    super.onPostExecute(e);

                    try{
                        // Closed before the branches, so the bar is dismissed on every result.
                        mUtilityClass.toggleProgressBar("", null);

                        if (e == null) {
                            // Records Kakao as the active login type before the main screen
                            // restarts.
                            LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.KAKAO, true);
                            LoginProcessHelper.restartMainActivity(context, null);
                        } else if (e instanceof NetworkErrorException) {
                            // This makeText overload takes the resource id and loads the message
                            // text itself.
                            Toast.makeText(context, R.string.network_error_exception, Toast.LENGTH_SHORT).show();
                        } else if (e instanceof ValidateTokenException) {
                            Toast.makeText(context, R.string.validate_token_exception, Toast.LENGTH_SHORT).show();
                        } else if (e instanceof UnauthorizedException) {
                            Toast.makeText(context, R.string.un_authorized_exception, Toast.LENGTH_SHORT).show();
                        } else if (e instanceof NotFoundException) {
                            // The not-registered case passes only the email and token; the Kakao
                            // id was already stored through setFederatedId.
                            StartScreenActivity.openKakaoJoinFragment(context, emailData, accessTokenData);
                        } else if (e instanceof BlackListException) {
                            DLog.w(TAG, "some error in kakao because of black list..", e);

                            Toast.makeText(context, R.string.login_fail_black_list, Toast.LENGTH_SHORT).show();
                        } else { // 기타 에러
                            // Reached by an empty device id, a null token or any other exception,
                            // each already logged in doInBackground.
                            DLog.e(TAG, "some error in kakao login process..", new Exception("login error"));

                            Toast.makeText(context, R.string.login_fail_login_error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception){
                        // An error while handling the result still gives the user the generic
                        // login error toast.
                        DLog.e(TAG, "login by kakao, on post execute error", exception);

                        Toast.makeText(context, R.string.login_fail_login_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }.execute(kakaoAccessToken, email, String.valueOf(userId));
        } catch (Exception e){
            // Only logged: the progress bar opens inside the task, so nothing needs closing on
            // this path.
            DLog.e(TAG, "login with kakao error", e);
        }
    }
}
