/*
 * Shows the offerwall consent screen and reports its outcome to AdisonOfferwallManager by local
 * broadcast. Agreeing starts a background task that sets the agreement flag on the server and then
 * reloads the user. The screen closes with a true result only when the reloaded user has the flag
 * true; otherwise it stays open and shows an error toast. Cancel and back both close with a false
 * result, and either broadcast makes the manager unregister its receiver.
 */
package me.velmevex.unpalibrary.implement.adison.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;

import java.util.HashMap;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.adison.AdisonOfferwallManager;
import me.velmevex.unpalibrary.utils.DLog;

public class AdisonOfferwallAgreementActivity extends RecycledImageActivity {
    private static final String TAG = AdisonOfferwallAgreementActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The fade-in on open pairs with the fade-out used by both closing paths.
            overridePendingTransition(R.anim.anim_fade_in_fast, 0);
            setContentView(R.layout.adison_offerwall_agreement_activity_layout);

            // Both buttons share one listener, which dispatches on the clicked view's id.
            findViewById(R.id.cancel_button).setOnClickListener(buttonClickListener);
            findViewById(R.id.agree_button).setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "on create error", e);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.cancel_button:
                        cancelButtonClick();
                        break;

                    case R.id.agree_button:
                        agreeButtonClick();
                        break;
                }
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };


    private void agreeButtonClick() {
        requestOfferwallAgreement();
    }

    private void cancelButtonClick() {
        // Cancel reuses the back path, so both send the same false result.
        onBackPressed();
    }

    /**
     * super.onBackPressed runs first and already finishes the activity; the broadcast is still
     * sent afterwards and finish is called again. The false result only makes the manager
     * unregister, leaving the SDK's user info unchanged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            Intent intent = new Intent(AdisonOfferwallManager.ACTION_ADISON_OFFERWALL_AGREEMENT);
            intent.putExtra(AdisonOfferwallManager.KEY_BOOL_IS_AGREE, false);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            overridePendingTransition(0, R.anim.anim_fade_out_fast);
            finish();
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error", e);
        }
    }

    /**
     * The true result makes the manager call setUserInfo, so the SDK receives the user's uuid now
     * that the flag is set.
     */
    private void finishWithSuccess() {
        try {
            Intent intent = new Intent(AdisonOfferwallManager.ACTION_ADISON_OFFERWALL_AGREEMENT);
            intent.putExtra(AdisonOfferwallManager.KEY_BOOL_IS_AGREE, true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            overridePendingTransition(0, R.anim.anim_fade_out_fast);
            finish();
        } catch (Exception e) {
            DLog.e(TAG, "finish with success error", e);
        }
    }

    /**
     * Runs the network calls off the UI thread, with a progress bar shown from onPreExecute until
     * onPostExecute.
     */
    private void requestOfferwallAgreement() { // agree
        try {
            AsyncTask<Void, Void, User> task = new AsyncTask<Void, Void, User>() {
                private UtilityClass mUtilClass = new UtilityClass();

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                    try {
                        mUtilClass.toggleProgressBar(getString(R.string.progress_bar_wait), AdisonOfferwallAgreementActivity.this);
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected User doInBackground(Void... params) {
                    try {
                        RequestPutUser requestUser = new RequestPutUser();
                        requestUser.setConfirmAgreementNBT(true);

                        // Sends the agreement flag to the server. A null reply returns null at
                        // once and skips the reload, which leads to the error toast. Any exception
                        // is only logged and execution falls through to the reload, so the outcome
                        // then depends on what the server already holds.
                        User user = AccountManager.getInstance().modifyUserAccountInfo(BasicDataManager.getInstance().getToken(), requestUser);
                        if (user == null) {
                            return null;
                        }

                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "modify user account info NetworkErrorException error", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "modify user account info ValidateTokenException error", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "modify user account info UnauthorizedException error", e);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "modify user account info BadRequestException error", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "modify user account info error", e);
                    }

                    try {
                        // Reloads the user by the token's uuid with the withCount query. This
                        // fetched user, not the modify reply, is what onPostExecute checks. A null
                        // token throws here and is caught by the last handler.
                        Token token = BasicDataManager.getInstance().getToken();
                        String uuid = token.getUserUuid();

                        Map<RequestGetUser, Object> queries = new HashMap<>();
                        queries.put(RequestGetUser.withCount, true);
                        return AccountManager.getInstance().getUser(token, uuid, queries);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "get user data unauthorized exception error !!", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "get user data validate token exception error !!", e);
                    } catch (NotFoundException e) {
                        DLog.w(TAG, "get user data not found exception error !!", e);
                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "get user data network exception error !!", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "get user data error !!", e);
                    }
                    // Reached only when the reload threw; the null result shows the error toast
                    // and keeps the screen open.
                    return null;
                }

                @Override
                protected void onPostExecute(User result) {
                    super.onPostExecute(result);

                    try {
                        // Calls toggleProgressBar again to undo the one started in onPreExecute.
                        mUtilClass.toggleProgressBar("", null);
                    } catch (Exception e) {
                        DLog.w(TAG, "progress bar error", e);
                    }

                    try {
                        // A non-null result replaces the cached current user even when its flag is
                        // still false, so setUserInfo later reads the server's latest data.
                        if (result != null) {
                            BasicDataManager.getInstance().setCurrentUser(result);
                        }

                        boolean isAgreeNBT = false;
                        if (result != null && result.getConfirmAgreementNBT() != null) {
                            isAgreeNBT = result.getConfirmAgreementNBT();
                        }

                        // For example, a reloaded user whose flag is null counts as false, so the
                        // toast shows and the user can press agree again.
                        if (result != null && isAgreeNBT) {
                            finishWithSuccess();
                        } else {
                            Toast.makeText(AdisonOfferwallAgreementActivity.this, R.string.offerwall_agreement_error_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            };
            task.execute();
        } catch (Exception e) {
            DLog.e(TAG, "request offerwall agreement error", e);
        }
    }
}
