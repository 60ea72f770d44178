/*
 * Receives the Graph API reply for the signed-in Facebook user and turns it into a login against
 * the app's own account server. onCompleted reads the id and email from the JSON and takes the
 * SDK's current access token. It then shows a progress bar and passes all three values to a
 * background AsyncTask. That task stores the federated id and token, trades the token for a server
 * Token, loads and saves the matching User, and sends analytics events; it returns any exception
 * instead of throwing it. onPostExecute hides the progress bar and, depending on that result,
 * restarts the main screen as logged in, opens the Facebook sign-up screen for an unknown account,
 * or shows an error toast.
 */
package com.ui.monyapp.account.etc;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.activity.StartScreenActivity;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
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
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.utils.DLog;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 이 클래스는 페이스북 로그인의 콜백을 다룹니다.
 * 페이스북으로 부터 콜백을 받았을 때, 서버에 로그인을 합니다.
 *
 * if(가입된 유저이면){
 *     안드로이드 로그인 완료
 * } else {
 *     회원가입창으로 이동
 * }
 * */

public class FacebookUserCallback implements GraphRequest.GraphJSONObjectCallback {
    private static final String TAG = FacebookUserCallback.class.getSimpleName();

    /**
     * Opens the blocking progress bar in onCompleted and closes it again in onPostExecute or in
     * the null-reply branch.
     */
    private UtilityClass mUtilityClass = new UtilityClass();

    /**
     * Held weakly so a pending login task does not keep the activity alive. After collection,
     * get() returns null, and that null is what reaches the progress bar and navigation calls.
     */
    private WeakReference<BaseActivity> activity = null;

    public FacebookUserCallback(BaseActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Graph request parameters that ask for only the id and email fields, which are the two keys
     * onCompleted reads back from the reply.
     */
    public static Bundle getFieldsParameterBundle() {
        Bundle fieldsParameter = new Bundle();
        fieldsParameter.putString("fields", "id,email");
        return fieldsParameter;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // A null object means the Graph call gave no user data. In that case no login is attempted
        // and only the progress bar is closed.
        if (object != null) {
            // The progress bar opened here stays up across the background work and is closed in
            // onPostExecute, whatever the outcome.
            mUtilityClass.toggleProgressBar(MonyApplication.getThis().getString(R.string.progress_bar_wait), activity.get(), true);

            String email = null;
            String facebookId = null;

            // A reply without an email or id field leaves that value null instead of stopping the
            // login. The server request itself is built only from the access token and the device
            // id.
            try{
                email = object.getString("email");
            } catch (JSONException e){
            }
            try{
                facebookId = object.getString("id");
            } catch (JSONException e){
            }

            String facebookAccessToken = null;
            // The token sent to the server comes from the SDK's current session, not from the
            // Graph reply. If there is no current token it stays null and is passed on as null.
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null) {
                facebookAccessToken = accessToken.getToken();
            }

            // The execute arguments arrive in doInBackground as params in this fixed order: access
            // token, email, Facebook id.
            new AsyncTask<String, Void, Exception>() {
                // Filled from params in doInBackground so onPostExecute can reuse them. AsyncTask
                // makes writes made in doInBackground visible to onPostExecute.
                private String accessTokenData = null;
                private String emailData = null;
                private String federatedIdData = null;

                @Override
                protected Exception doInBackground(String... params) {
                    try {
                        String deviceUuid = BasicDataManager.getInstance().getDeviceId();
                        accessTokenData = params[0];
                        emailData = params[1];
                        federatedIdData = params[2];
                        // The federated id and token are stored before the device id check, so
                        // they stay saved even when the login then fails.
                        BasicDataManager.getInstance().setFederatedId(federatedIdData);
                        BasicDataManager.getInstance().saveFederatedToken(accessTokenData);

                        DLog.d(TAG, "request to login by facebook!!, device id : " + deviceUuid + ", email : " + emailData + ", federated id : " + federatedIdData);

                        // A plain Exception thrown here skips the specific catches, lands in the
                        // final one, and ends as the generic login error toast.
                        if (TextUtils.isEmpty(deviceUuid)) {
                            throw new Exception("empty device uuid");
                        }

                        RequestAuthorizeByFacebook request = new RequestAuthorizeByFacebook();
                        request.setDeviceUuid(deviceUuid);
                        request.setToken(accessTokenData);
                        // Kakao login builds this same request type with its own provider host, so
                        // this value is what separates the two logins on the request.
                        request.setProvider("graph.facebook.com");

                        // 로그인
                        Token token = AccountManager.getInstance().loginByFacebook(BasicDataManager.getInstance().getDefaultToken(), request);
                        // The login call above is authorized with the app's default token. A null
                        // result is treated as a failure, just like a thrown error.
                        if (token == null) {
                            throw new Exception("token is null");
                        }
                        // The server token is saved before the user lookup, and the lookup uses
                        // it. The session token therefore exists even if loading the user then
                        // fails.
                        BasicDataManager.getInstance().saveToken(token);
                        DLog.d(TAG, "save token success!");

                        Map<RequestGetUser, Object> getUserRequestFactors = new HashMap<>();
                        // withCount set to true is the only option passed to the user lookup. The
                        // returned User becomes the current user.
                        getUserRequestFactors.put(RequestGetUser.withCount, true);
                        User user = AccountManager.getInstance().getUser(token, token.getUserUuid(), getUserRequestFactors);
                        BasicDataManager.getInstance().setCurrentUser(user);
                        DLog.d(TAG, "save current user success!");

                        // Analytics events are reached only after both the token and the user were
                        // saved. Any earlier exception jumps past them.
                        UserLog.logEventIncreaseValueForGA("Account", "Login", "facebook", false);
                        // Adjust
                        AdjustManager.getInstance().sendAdjustEvent("eaeeru", new AdjustManager.ParameterBuilder()
                                .addParameter("channel", "facebook")
                                .build());

                    } catch (NetworkErrorException e) {
                        // Each caught exception is returned so onPostExecute can pick a message by
                        // its type. The specific types must stay above the general Exception
                        // catch, or Java rejects them as unreachable.
                        DLog.w(TAG, "login by facebook, network error", e);
                        return e;
                    } catch (ValidateTokenException e) {
                        DLog.w(TAG, "login by facebook, validate token error", e);
                        return e;
                    } catch (UnauthorizedException e) {
                        DLog.w(TAG, "login by facebook, unauthorized error", e);
                        return e;
                    } catch (NotFoundException e) {
                        DLog.w(TAG, "login by facebook, not found error", e);
                        return e;
                    } catch (BlackListException e) {
                        DLog.w(TAG, "login by facebook, black list exception", e);
                        return e;
                    } catch (Exception e) {
                        DLog.w(TAG, "login by facebook, error", e);
                        return e;
                    }
                    // Null is the success signal that onPostExecute checks first.
                    return null;
                }

                @Override
                protected void onPostExecute(Exception e) {
                    super.onPostExecute(e);

                    try{
                        // Closed before branching, so the bar is dismissed on success and on every
                        // failure type alike.
                        mUtilityClass.toggleProgressBar("",null);

                        if (e == null) {
                            // Records Facebook as the active login type before the main screen is
                            // restarted.
                            LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.FACEBOOK, true);
                            LoginProcessHelper.restartMainActivity(activity.get(), null);
                        } else if (e instanceof NetworkErrorException) {
                            Toast.makeText(MonyApplication.getThis(), MonyApplication.getThis().getResources().getString(R.string.network_error_exception), Toast.LENGTH_SHORT).show();
                        } else if (e instanceof ValidateTokenException) {
                            Toast.makeText(MonyApplication.getThis(), MonyApplication.getThis().getResources().getString(R.string.validate_token_exception), Toast.LENGTH_SHORT).show();
                        } else if (e instanceof UnauthorizedException) {
                            Toast.makeText(MonyApplication.getThis(), MonyApplication.getThis().getResources().getString(R.string.un_authorized_exception), Toast.LENGTH_SHORT).show();
                        } else if (e instanceof NotFoundException) {
                            // This is the not-registered case. The user goes to sign-up with the
                            // email and token kept from doInBackground instead of seeing an error.
                            StartScreenActivity.openFacebookJoinFragment(activity.get(), emailData, accessTokenData);
                        } else if (e instanceof BlackListException) {
                            DLog.w(TAG, "some error in facebook because of black list..", e);

                            Toast.makeText(MonyApplication.getThis(), MonyApplication.getThis().getResources().getString(R.string.login_fail_black_list), Toast.LENGTH_SHORT).show();
                        } else {// 기타 에러
                            // Covers the empty device id, the null token and any other exception.
                            // The original error was already logged in doInBackground, so a new
                            // marker Exception is logged here.
                            DLog.e(TAG, "some error in facebook login process..", new Exception("login error"));

                            Toast.makeText(MonyApplication.getThis(), MonyApplication.getThis().getResources().getString(R.string.login_fail_login_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception){
                        // Any failure while handling the result still ends with the generic login
                        // error toast, so the user always gets some feedback.
                        DLog.e(TAG, "login by facebook, on post execute error", exception);

                        Toast.makeText(MonyApplication.getThis(), MonyApplication.getThis().getResources().getString(R.string.login_fail_login_error), Toast.LENGTH_SHORT).show();
                    }
                }

            }.execute(facebookAccessToken, email, facebookId);
        } else {
            // Closes a progress bar that may still be open; this path never starts the background
            // task.
            mUtilityClass.toggleProgressBar("",null);
        }
    }
}
