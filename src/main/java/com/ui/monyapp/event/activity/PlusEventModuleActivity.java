/*
 * Runs one plus-event mission and then sends the request that executes it. onCreate reads a
 * PlusEvent from the launching command parcel, and createFragment picks the mission fragment from
 * the event's module type. Fragments that implement IEventCompletionSetter call back into this
 * activity. A completed mission leads to a shipping-address step when the user is logged in, or to
 * an anonymous registration step and then the address step. onAddressCompletion posts the execute
 * request on an AsyncTask, shows a toast for the outcome, returns the outcome in the result intent
 * and finishes. participationPoint and isParticipated are captured in onCreate and only feed the
 * success analytics event.
 */
package com.ui.monyapp.event.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenPlusEventModuleActivity;
import com.ui.monyapp.event.fragment.PlusEventAddressFragment;
import com.ui.monyapp.event.fragment.PlusEventAnonymousRegisterFragment;
import com.ui.monyapp.event.fragment.PlusEventFacebookFragment;
import com.ui.monyapp.event.fragment.PlusEventInstagramFragment;
import com.ui.monyapp.event.fragment.PlusEventLinkFragment;
import com.ui.monyapp.event.fragment.PlusEventQuizPagerFragment;
import com.ui.monyapp.event.fragment.PlusEventUsePointFragment;
import com.ui.monyapp.event.iface.IEventCompletionListener;
import com.ui.monyapp.event.iface.IEventCompletionSetter;
import com.ui.monyapp.utils.LoginProcessHelper;
import com.ui.monyapp.view.PopupToolbar;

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
import me.velmevex.library.sns.plusevent.type.PlusModuleType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.adjust.AdjustManager;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

public class PlusEventModuleActivity extends BaseActivity implements IEventCompletionListener {
    private final static String TAG = PlusEventModuleActivity.class.getSimpleName();
    /**
     * Only createFragment assigns this, so it stays null after recreation from saved state, and
     * also when the event has no module and the user is logged in; in those cases onResume sends
     * no screen name.
     */
    private Fragment fragment = null;

    /**
     * Both values are taken from the event in onCreate and are read only when building the Adjust
     * success parameters.
     */
    private int participationPoint = 0;
    private boolean isParticipated= false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.plus_event_module_activity);
            toolbarPopup = (PopupToolbar) findViewById(R.id.toolbar);
            toolbarPopup.setToolbarTitle(getResources().getString(R.string.plus_event_mission_title));
            toolbarPopup.setContentInsetsAbsolute(0, 0);
            setSupportActionBar(toolbarPopup);

            PlusEvent plusEvent = null;
            // The command parcel is stored under its own simple class name, so the same key is
            // used to check for it and to read it.
            if(getIntent() != null && getIntent().hasExtra(CommandOpenPlusEventModuleActivity.class.getSimpleName())) {
                CommandOpenPlusEventModuleActivity command = getIntent().getParcelableExtra(CommandOpenPlusEventModuleActivity.class.getSimpleName());
                plusEvent = command.getPlusEvent();
                if(plusEvent != null) {
                    // Null-safe unboxing of the event's fields: a null participation point becomes
                    // 0 and a null participated flag becomes false.
                    participationPoint = (plusEvent.getParticipationPoint() != null ? plusEvent.getParticipationPoint() : 0);
                    isParticipated = (plusEvent.getIsParticipated() != null ? plusEvent.getIsParticipated() : false);
                }
            }

            // Without an event there is nothing to show, so the activity finishes and returns
            // before any fragment is added.
            if(plusEvent == null) {
                DLog.d(TAG, "plus event is null");
                finish();
                return;
            }

            // On first creation the mission fragment is built here. On recreation the
            // FragmentManager restores fragments as new instances, so a listener set through a
            // setter must be attached again to this activity instance.
            if(savedInstanceState == null) {
                createFragment(plusEvent);
            }
            else {
                // This loop also reaches restored back-stack fragments such as the registration
                // and address steps, not only the root mission fragment.
                for(Fragment restored : getSupportFragmentManager().getFragments()) {
                    if(restored instanceof IEventCompletionSetter) {
                        ((IEventCompletionSetter) restored).setEventCompletionListener(this);
                    }
                }
            }
        }
        catch(Exception e) {
            DLog.e(TAG, "on create error !!", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if(fragment != null) {
                if(fragment instanceof IGAScreenNameSender) {
                    ((IGAScreenNameSender) fragment).sendScreenName();
                }
            }
        }
        catch(Exception e) {
            DLog.e(TAG, "on resume error", e);
        }
    }

    /**
     * Maps the module type to one of five mission fragments, and finishes with a toast for any
     * other type. An event with no module skips the mission: a logged-in user goes straight to the
     * address step and an anonymous user gets the registration fragment as the root.
     */
    private void createFragment(PlusEvent plusEvent) {
        try {
            if(plusEvent.getPlusModule() != null) {
                if(plusEvent.getPlusModule().getPlusModuleType().equals(PlusModuleType.use_point)) {
                    this.fragment = new PlusEventUsePointFragment();
                }
                else if(plusEvent.getPlusModule().getPlusModuleType().equals(PlusModuleType.solve_quiz)) {
                    this.fragment = new PlusEventQuizPagerFragment();
                }
                else if(plusEvent.getPlusModule().getPlusModuleType().equals(PlusModuleType.like_facebook)) {
                    this.fragment = new PlusEventFacebookFragment();
                }
                else if(plusEvent.getPlusModule().getPlusModuleType().equals(PlusModuleType.follow_instagram)) {
                    this.fragment = new PlusEventInstagramFragment();
                }
                else if(plusEvent.getPlusModule().getPlusModuleType().equals(PlusModuleType.link)) {
                    this.fragment = new PlusEventLinkFragment();
                }
                else {
                    Toast.makeText(this, R.string.not_supported_event_type_error_message, Toast.LENGTH_SHORT).show();
                    DLog.e(TAG, "not matched plus module type", new Exception("PlusEventTypeError"));
                    finish();
                    return;
                }
            }
            /*
                plusModule가 존재하지 않을 경우는 두가지 케이스가 있다.
                1. 로그인 된 사용자인 경우 : 바로 ADDRESS 입력 상태로 바꿔서 정답자 선정 처리
                2. 비회원인 경우 : 회원가입 상태로 만들어 회원가입을 유도
            */
            else {
                if(LoginProcessHelper.isLogin()) {
                    // This path leaves this.fragment null, so the block below is skipped;
                    // onEventCompletion pushes the address fragment onto the back stack instead.
                    this.onEventCompletion(plusEvent);
                }
                else {
                    this.fragment = new PlusEventAnonymousRegisterFragment();
                }
            }

            if(this.fragment != null) {
                Bundle bundle = new Bundle();
                // The mission and registration fragments receive the event under the PlusEvent
                // simple-name key.
                bundle.putParcelable(PlusEvent.class.getSimpleName(), plusEvent);
                this.fragment.setArguments(bundle);

                if(this.fragment instanceof IEventCompletionSetter) {
                    ((IEventCompletionSetter)this.fragment).setEventCompletionListener(this);
                }

                // The root fragment is added without a back-stack entry, so pressing back on it
                // leaves the activity rather than emptying the container.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, this.fragment).commit();
            }
        }
        catch(Exception e) {
            DLog.e(TAG, "get fragment error !!", e);
        }
    }

    /**
     * Pushes the registration step with a back-stack entry, so back returns to the mission
     * fragment beneath it.
     */
    private void addPlusEventAnonymousRegisterFragment(PlusEvent plusEvent){
        try {
            PlusEventAnonymousRegisterFragment fragment = new PlusEventAnonymousRegisterFragment();

            Bundle bundle = new Bundle();
            bundle.putParcelable(PlusEvent.class.getSimpleName(), plusEvent);
            fragment.setArguments(bundle);

            fragment.setEventCompletionListener(this);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment)
                    .addToBackStack(null)
                    .commit();
        }
        catch (Exception e){
            DLog.e(TAG, "add plus event anonymous register fragment error", e);
        }
    }

    /**
     * Pushes the address step with a back-stack entry. Its argument keys are literal strings,
     * unlike the class-name key used for the other fragments. Name and phone are null on the
     * logged-in path.
     */
    private void addPlusEventAddressFragment(boolean isAnonymous, PlusEvent plusEvent, String recipientName, String recipientPhoneNumber){
        try {
            PlusEventAddressFragment fragment = new PlusEventAddressFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_BOOLEAN_IS_ANONYMOUS", isAnonymous);
            bundle.putParcelable("KEY_PARCELABLE_PLUS_EVENT", plusEvent);
            bundle.putString("KEY_STRING_NAME", recipientName);
            bundle.putString("KEY_STRING_PHONE_NUMBER", recipientPhoneNumber);
            fragment.setArguments(bundle);

            fragment.setEventCompletionListener(this);

            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment)
                    .addToBackStack(null)
                    .commit();
        }
        catch (Exception e){
            DLog.e(TAG, "add plus event address fragment error", e);
        }
    }

    /**
     * Login state is checked at completion time, not at creation. A logged-in user goes to the
     * address step as a non-anonymous user with no name or phone; otherwise the registration step
     * is shown first.
     */
    @Override
    public void onEventCompletion(PlusEvent plusEvent) {
        try {
            if(LoginProcessHelper.isLogin()){
                addPlusEventAddressFragment(false, plusEvent, null, null);
            }
            else {
                addPlusEventAnonymousRegisterFragment(plusEvent);
            }
        }
        catch(Exception e) {
            DLog.e(TAG, "on event completion error", e);
        }
    }

    @Override
    public void onAnonymousEventCompletion(PlusEvent plusEvent, String name, final String phoneNumber) {
        addPlusEventAddressFragment(true, plusEvent, name, phoneNumber);
    }

    @Override
    public void onAddressCompletion(final boolean isAnonymous, final PlusEvent plusEvent, final PlusEventShipmentInfo plusEventShipmentInfo) {
        try {
            // onPreExecute and onPostExecute run on the UI thread and show and hide the progress
            // bar; only doInBackground runs the network call.
            AsyncTask<Void, Void, Boolean> sendExecuteTask = new AsyncTask<Void, Void, Boolean>() {
                private UtilityClass utilityClass = new UtilityClass();
                // These flags are set on the background thread when the matching exception is
                // caught, and onPostExecute reads them to choose a failure toast.
                private boolean isNotEnoughPoint = false;
                private boolean isAlreadyExecute = false;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (utilityClass != null) {
                            utilityClass.toggleProgressBar(getResources().getString(R.string.progress_bar_wait), PlusEventModuleActivity.this, true);
                        }
                    }
                    catch(Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    try{
                        RequestPostExecutePlusModule requestPostExecutePlusModule = new RequestPostExecutePlusModule();
                        requestPostExecutePlusModule.setPlusEventUuid(plusEvent.getUuid());
                        requestPostExecutePlusModule.setIsAnonymousUser(isAnonymous);
                        requestPostExecutePlusModule.setPlusEventShipmentInfo(plusEventShipmentInfo);

                        // The request carries the event uuid, the anonymous flag and the shipment
                        // info, and is sent with the stored token. The server's boolean answer
                        // becomes the task result.
                        return PlusEventManager.getInstance().executePlusEvent(BasicDataManager.getInstance().getToken(), requestPostExecutePlusModule);
                    }
                    catch (NetworkErrorException e) {
                        DLog.w(TAG, "network error !!", e);
                    }
                    catch (ValidateTokenException e) {
                        DLog.e(TAG, "validate token exception error !!", e);
                    }
                    catch(UnauthorizedException e) {
                        DLog.e(TAG, "unauthorized exception error !!", e);
                    }
                    catch(BadRequestException e) {
                        DLog.e(TAG, "bad request exception error !!", e);
                    }
                    catch(UserPointIsNotEnoughException e) {
                        DLog.w(TAG, "user point not enough exception error !!", e);
                        isNotEnoughPoint = true;
                    }
                    catch(PlusEventIsAreadyExecutedException e) {
                        DLog.w(TAG, "plus event is already execute exception error !!", e);
                        isAlreadyExecute = true;
                    }
                    catch(Exception e) {
                        DLog.e(TAG, "do in background error !!", e);
                    }
                    // False covers both a server refusal and any caught exception. For example, a
                    // UserPointIsNotEnoughException ends here with isNotEnoughPoint set to true.
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    try{
                        if(utilityClass != null) {
                            utilityClass.toggleProgressBar("", null);
                        }

                        // The toast is chosen in this order: success first, then not enough
                        // points, then already executed, then a generic failure for everything
                        // else.
                        if(aBoolean != null && aBoolean) {
                            Toast.makeText(PlusEventModuleActivity.this, R.string.plus_event_completion_text, Toast.LENGTH_SHORT).show();
                        }
                        else if(isNotEnoughPoint) {
                            Toast.makeText(PlusEventModuleActivity.this, R.string.plus_event_not_enough_point, Toast.LENGTH_SHORT).show();
                        }
                        else if(isAlreadyExecute) {
                            Toast.makeText(PlusEventModuleActivity.this, R.string.plus_event_already_execute, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(PlusEventModuleActivity.this, R.string.plus_event_fail_text, Toast.LENGTH_SHORT).show();
                        }

                        // GA 성공에 따른 log 전송
                        if(aBoolean != null && aBoolean) {
                            // The GA event is logged only on success. The event title falls back
                            // to null if the event is missing.
                            UserLog.logEventIncreaseValueForGA("PlusEvent", "Execute", plusEvent != null ? plusEvent.getTitle() : null, false);
                        }

                        //adjust를 이용한 성공 event 전송
                        if(aBoolean != null && aBoolean) {
                            // The Adjust parameters are sent as strings. For example, a
                            // participation point of 500 with isParticipated true gives
                            // point_amount "500" and is_participated "1".
                            AdjustManager.getInstance().sendAdjustEvent("YOUR_ADJUST_EVENT_TOKEN", new AdjustManager.ParameterBuilder().addParameter("reward_type", "join_plus_event")
                                    .addParameter("point_amount", String.valueOf(participationPoint))
                                    .addParameter("is_participated", String.valueOf(isParticipated ? 1 : 0))
                                    .build());
                        }

                        // RESULT_OK is set on both success and failure. The caller must read the
                        // boolean extra, keyed by this class's simple name, to learn the outcome.
                        Intent intent = new Intent();
                        intent.putExtra(PlusEventModuleActivity.class.getSimpleName(), aBoolean);
                        setResult(RESULT_OK, intent);

                        // The activity finishes after any outcome, so a failed execute is not
                        // retried from here.
                        finish();
                    }
                    catch(Exception e) {
                        DLog.e(TAG, "on post execute error !!", e);
                    }
                }
            };
            sendExecuteTask.execute();
        }
        catch (Exception e){
            DLog.e(TAG, "request execute event module error", e);
        }
    }
}
