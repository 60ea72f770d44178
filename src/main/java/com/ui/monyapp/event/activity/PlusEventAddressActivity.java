/*
 * Screen where the user enters a delivery address for a plus event. onCreate reads a parcelable
 * command from the intent, keyed by that command class's simple name, takes its PlusEvent and
 * hosts a PlusEventAddressFragment given the event and an anonymous flag, with this activity as
 * its completion listener. When the fragment calls onAddressCompletion, an AsyncTask shows a
 * progress bar, sends the event's uuid, the anonymous flag and the shipment info with the stored
 * token to PlusEventManager, then shows a success or error toast and closes the screen. If the
 * command or its event is missing, the activity closes at once without showing the fragment.
 */
package com.ui.monyapp.event.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventAddressActivity;
import com.ui.monyapp.event.fragment.PlusEventAddressFragment;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.request.PlusEventShipmentInfo;
import me.velmevex.library.sns.plusevent.entity.request.RequestPostExecutePlusModule;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.library.sns.plusevent.manager.PlusEventManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventAddressActivity extends BaseActivity implements IEventCompletionListener {

    private static final String TAG = "PlusEventAddressActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.plus_event_address_activity);

            // A missing intent or command extra ends the screen; the return is needed because
            // finish does not stop the rest of onCreate from running.
            if (getIntent() == null
                    || getIntent()
                    .getParcelableExtra(CommandOpenPlusEventAddressActivity.class.getSimpleName()) == null) {
                DLog.d(TAG, "intent is empty..");
                finish();
                return;
            }

            PlusEvent plusEvent =
                    ((CommandOpenPlusEventAddressActivity) getIntent().getParcelableExtra(
                            CommandOpenPlusEventAddressActivity.class.getSimpleName())).getPlusEvent();
            if (plusEvent == null) {
                DLog.d(TAG, "plus event is empty..");
                finish();
                return;
            }
            PlusEventAddressFragment fragment = new PlusEventAddressFragment();
            Bundle bundle = new Bundle();
            // The user counts as anonymous exactly when LoginProcessHelper reports no login at the
            // time the screen opens.
            bundle.putBoolean("KEY_BOOLEAN_IS_ANONYMOUS",
                    !LoginProcessHelper.isLogin());
            bundle.putParcelable("KEY_PARCELABLE_PLUS_EVENT", plusEvent);
            fragment.setArguments(bundle);
            // The listener is set before the transaction is committed, so the fragment's
            // completion callbacks reach this activity.
            fragment.setEventCompletionListener(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
        } catch (Exception e) {
            // Any failure above is only logged, so the activity stays open with whatever was set
            // up before the error.
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    public void onEventCompletion(PlusEvent plusEvent) {

    }

    @Override
    public void onAnonymousEventCompletion(PlusEvent plusEvent, String name, String phoneNumber) {

    }

    @Override
    public void onAddressCompletion(final boolean isAnonymousUser, final PlusEvent plusEvent,
                                    final PlusEventShipmentInfo plusEventShipmentInfo) {
        try {
            // The request runs on a background thread, while onPreExecute and onPostExecute run on
            // the main thread, where the progress bar and toasts are handled.
            new AsyncTask<Void, Void, Boolean>() {
                // One helper is kept for the whole task, so the progress bar turned on before the
                // request is the one turned off afterwards.
                private UtilityClass utilityClass = new UtilityClass();

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (utilityClass != null) {
                            utilityClass.toggleProgressBar(
                                    getResources().getString(R.string.progress_bar_wait),
                                    PlusEventAddressActivity.this, true);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }

                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        RequestPostExecutePlusModule request = new RequestPostExecutePlusModule();
                        // The event, anonymous flag and shipment info come straight from the
                        // fragment's callback; they are final so the anonymous task can use them.
                        request.setPlusEventUuid(plusEvent.getUuid());
                        request.setIsAnonymousUser(isAnonymousUser);
                        request.setPlusEventShipmentInfo(plusEventShipmentInfo);

                        // The manager's Boolean result is returned as is; each catch below only
                        // logs, then falls through to return null.
                        return PlusEventManager.getInstance().setPlusEventShipmentInfo(
                                BasicDataManager.getInstance().getToken(), request);
                    } catch (BadRequestException e) {
                        DLog.e(TAG, "bad request exception error !!", e);
                    } catch (ValidateTokenException e) {
                        DLog.e(TAG, "validate token exception error !!", e);
                    } catch (PlusEventIsAreadyExecutedException e) {
                        DLog.e(TAG, "plus event is already execute exception error !!", e);
                    } catch (NetworkErrorException e) {
                        // A network error is logged at warning level; every other failure is
                        // logged as an error, but all of them end the same way.
                        DLog.w(TAG, "network error !!", e);
                    } catch (UnauthorizedException e) {
                        DLog.e(TAG, "unauthorized exception error !!", e);
                    } catch (UserPointIsNotEnoughException e) {
                        DLog.e(TAG, "user point not enough exception error !!", e);
                    } catch (Exception e) {
                        DLog.e(TAG, "do in background error !!", e);
                    }

                    // Null stands for any failure, so onPostExecute cannot tell one exception type
                    // from another.
                    return null;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    try {
                        if (utilityClass != null) {
                            utilityClass.toggleProgressBar("", null);
                        }

                        // Both null and false show the same error toast; only true shows the
                        // success message.
                        if (result == null
                                || !result) {
                            Toast.makeText(PlusEventAddressActivity.this,
                                    R.string.plus_event_address_input_error, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PlusEventAddressActivity.this,
                                    R.string.plus_event_address_input_success, Toast.LENGTH_SHORT).show();
                        }
                        // The screen closes after either toast, so a failed submission cannot be
                        // retried from here.
                        finish();
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error !!", e);
                    }
                }
            }.execute();
        } catch (Exception e) {
            DLog.e(TAG, "on address completion error", e);
        }

    }

}
