/*
 * Shows a plus event's winner page in a web view fragment whose bottom button starts the winner
 * check. onCreate reads the event from the launching command parcel and finishes if there is none.
 * On click, a logged-in user triggers isPrizeWinner, an AsyncTask that asks the server whether
 * they won and fetches their shipment info; an anonymous user is handed to LoginProcessHelper
 * instead. A winner sees a toast and the address-check screen opens, a non-winner sees a toast,
 * and a failed check shows a network or generic error toast.
 */
package com.ui.monyapp.event.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventPrizeWinnerActivity;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventWinnerAddressCheckActivity;
import com.ui.monyapp.event.fragment.PlusEventWinnerWebViewFragment;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.PopupToolbar;

import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.library.sns.plusevent.entity.PlusEventIsWinnerWithShipmentInfo;
import me.velmevex.library.sns.plusevent.entity.request.RequestPostExecutePlusModule;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.library.sns.plusevent.manager.PlusEventManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventPrizeWinnerActivity extends BaseActivity {
    private final String TAG = PlusEventPrizeWinnerActivity.class.getSimpleName();

    private PlusEvent plusEvent = null;

    /**
     * The listener is built when the activity is constructed, before plusEvent is set, but it
     * reads plusEvent only at click time and so sees the value assigned in onCreate.
     */
    private View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                /*
                    login 과 관련된 작업은 loginProcessHelper로 위임하여 처리한다.
                 */
                if (LoginProcessHelper.isLogin()) {
                    isPrizeWinner();
                }
                else {
                    LoginProcessHelper.openStartScreenForAnonymousEventWinner(PlusEventPrizeWinnerActivity.this, plusEvent);
                }
            }
            catch (Exception e) {
                DLog.e(TAG, "on click error !!", e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.plus_event_prize_winner_activity);
            if (getIntent() != null && getIntent().hasExtra(CommandOpenPlusEventPrizeWinnerActivity.class.getSimpleName())) {
                CommandOpenPlusEventPrizeWinnerActivity commandOpenPlusEventPrizeWinnerActivity = getIntent().getParcelableExtra(CommandOpenPlusEventPrizeWinnerActivity.class.getSimpleName());
                this.plusEvent = commandOpenPlusEventPrizeWinnerActivity.getPlusEvent();
            }

            // A missing event ends the activity before the toolbar and fragment are set up.
            if(plusEvent == null) {
                DLog.d(TAG, "data is null");
                finish();
                return;
            }

            toolbarPopup = (PopupToolbar) findViewById(R.id.toolbar);
            toolbarPopup.setToolbarTitle(getResources().getString(R.string.confirm_plus_event_prize_winner_title));
            toolbarPopup.setContentInsetsAbsolute(0, 0);
            setSupportActionBar(toolbarPopup);

            // The fragment receives the event under the PlusEvent simple-name key.
            Bundle bundle = new Bundle();
            bundle.putParcelable(PlusEvent.class.getSimpleName(), plusEvent);

            PlusEventWinnerWebViewFragment fragment = new PlusEventWinnerWebViewFragment();
            // The click listener is passed through a setter rather than the arguments. Because
            // onCreate does not check savedInstanceState, a recreated activity replaces any
            // restored fragment with a new one that has the listener attached.
            fragment.setOnclickListener(bottomClickListener);
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, fragment)
                    .commit();
        }
        catch (Exception e){
            DLog.e(TAG, "on create view error !!", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 명시된 plus event의 winner 여부를 파악하는 service에 request요청
     */
    private void isPrizeWinner() {
        // The task result is the winner info, or null for any failure; onPostExecute maps that
        // null to an error message.
        AsyncTask<Void, Void, PlusEventIsWinnerWithShipmentInfo> task = new AsyncTask<Void, Void, PlusEventIsWinnerWithShipmentInfo>() {
            private UtilityClass utilityClass = new UtilityClass();
            // Network failure is the only failure with its own flag; every other exception yields
            // the generic retry message.
            boolean isNetworkError = false;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    if (utilityClass != null) {
                        utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), PlusEventPrizeWinnerActivity.this, true);
                    }
                }
                catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected PlusEventIsWinnerWithShipmentInfo doInBackground(Void... params) {
                try {
                    RequestPostExecutePlusModule requestPostExecutePlusModule = new RequestPostExecutePlusModule();
                    requestPostExecutePlusModule.setPlusEventUuid(plusEvent.getUuid());
                    // Always false here, because this method is only called from the click
                    // listener after LoginProcessHelper.isLogin() returns true.
                    requestPostExecutePlusModule.setIsAnonymousUser(false);

                    PlusEventManager manager = PlusEventManager.getInstance();
                    return manager.isPrizeWinnerWithShipmentInfo(BasicDataManager.getInstance().getToken(), requestPostExecutePlusModule);
                }
                catch (NetworkErrorException e) {
                    isNetworkError = true;
                    DLog.w(TAG, "network error exception !!", e);
                }
                catch (ValidateTokenException e) {
                    DLog.e(TAG, "validate token exception !!", e);
                }
                catch (UnauthorizedException e) {
                    DLog.e(TAG, "unauthorized exception !!", e);
                }
                catch (BadRequestException e) {
                    DLog.w(TAG, "bad request exception !!", e);
                }
                catch (UserPointIsNotEnoughException e) {
                    DLog.e(TAG, "user point is no enough exception !!", e);
                }
                catch (PlusEventIsAreadyExecutedException e) {
                    DLog.e(TAG, "plus event is already executed exception !!", e);
                } catch (Exception e) {
                    DLog.e(TAG, "is prize winner error !!", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(PlusEventIsWinnerWithShipmentInfo result) {
                super.onPostExecute(result);
                try {
                    if (utilityClass != null) {
                        utilityClass.toggleProgressBar("", null);
                    }

                    // A non-null result is handled first. A null result shows the network message
                    // only when isNetworkError was set, and the retry message otherwise.
                    if (result != null) {
                        setViewData(result);
                    }
                    else if(isNetworkError) {
                        Toast.makeText(PlusEventPrizeWinnerActivity.this, R.string.network_error_exception_message, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // A null result without a network error means the check failed, so the
                        // winner status is unknown. This covers token, auth, bad request and any
                        // other exception.
                        Toast.makeText(PlusEventPrizeWinnerActivity.this, R.string.error_and_retry_text, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e) {
                    DLog.e(TAG, "on post execute error !!", e);
                }
            }
        };
        task.execute();
    }

    /**
     * 우승 여부를 토대로 화면을 구성하는 method
     */
    private void setViewData(PlusEventIsWinnerWithShipmentInfo isWinnerWithShipmentInfo) {
        try {
            // A winner's shipment info is passed to the address-check screen through its command.
            // This activity is not finished, so it stays below that screen.
            if (isWinnerWithShipmentInfo.isWinner()) {
                Toast.makeText(this, R.string.plus_event_is_winner, Toast.LENGTH_SHORT).show();
                CommandOpenPlusEventWinnerAddressCheckActivity commandOpenPlusEventWinnerAddressCheckActivity = new CommandOpenPlusEventWinnerAddressCheckActivity(this, isWinnerWithShipmentInfo.getPlusEventShipmentInfo());
                commandOpenPlusEventWinnerAddressCheckActivity.execute();
            }
            else {
                Toast.makeText(this, R.string.plus_event_is_not_winner, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            DLog.e(TAG, "set view data error", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is sent on every resume, including returns from the login or
        // address-check screens.
        UserLog.sendCurrentScreenName(this, "PlusEventWinnerScreen");
    }
}
