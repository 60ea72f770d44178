/*
 * Runs account sign-up as a series of child step fragments in one container, with one step shown
 * and the rest kept hidden. onCreate builds the step list. The menu's Next button moves forward
 * while the shown step reports itself valid, and back moves one step back. After the last step,
 * every step's input is merged into one RequestRegisterData, which RegisterTask sends off the main
 * thread. On success, the token and user are stored and this screen is replaced. currentStep,
 * isCurrentStepValid and isRegistering are the shared state that enables the Next button and
 * blocks navigation while the request runs.
 */
package com.ui.monyapp.account.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.fragment.iface.IRegisterStepEventListener;
import com.ui.monyapp.account.fragment.join.JoinAdditionalInfoFragment;
import com.ui.monyapp.account.fragment.join.JoinAgreementFragment;
import com.ui.monyapp.account.fragment.join.JoinEmailFragment;
import com.ui.monyapp.account.fragment.join.JoinPasswordFragment;
import com.ui.monyapp.account.fragment.join.JoinPhoneNumberFragment;
import com.ui.monyapp.account.fragment.join.JoinStepBaseFragment;
import com.ui.monyapp.account.fragment.join.data.RequestRegisterData;
import com.ui.monyapp.utils.LoginProcessHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestRegisterEmail;
import me.velmevex.library.entity.request.RequestRegisterFacebook;
import me.velmevex.library.entity.request.type.RequestGetUser;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.BlackListException;
import me.velmevex.library.exception.error.DuplicatedEmailException;
import me.velmevex.library.exception.error.DuplicatedFacebookIdException;
import me.velmevex.library.exception.error.DuplicatedPhoneNumberException;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationException;
import me.velmevex.library.exception.error.PhoneNumberAuthentificationTimeOutException;
import me.velmevex.library.exception.error.RecommenderExistPreviousAccountException;
import me.velmevex.library.exception.error.RecommenderNicknameIsNotExistException;
import me.velmevex.library.exception.error.RecommenderReferralCodeIsNotExistException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.ga.IGAScreenNameSender;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * The join flow: shows its steps one after another (terms, email, password, phone number and the
 * optional birth date and referral code; a Facebook or Kakao join, which brings its own email and
 * token, skips email and password). "Next" is enabled while the shown step is valid. After the
 * last step it gathers every step's data, registers the account, signs the new user in and goes
 * on to AdditionalInfoFragment. Back goes one step back, and leaves the screen from the first.
 */
public class JoinFragment extends Fragment implements IBackPressed, IGAScreenNameSender, IRegisterStepEventListener {
    private static final String TAG = JoinFragment.class.getSimpleName();

    /**
     * Sent as the provider of a federated registration when the join came from Kakao. A Facebook
     * join leaves the provider unset.
     */
    private static final String KAKAO_PROVIDER = "kapi.kakao.com";
    /**
     * Bundle key for the shown step index, so a recreated screen goes back to the same step.
     */
    private static final String KEY_CURRENT_STEP = "KEY_CURRENT_STEP";

    /**
     * The order here is the order in which steps are shown and the order in which their data is
     * merged. The list is filled only in onCreate.
     */
    private final List<JoinStepBaseFragment> steps = new ArrayList<>();
    /**
     * Index into steps. It is only changed through showStep, either to 0 or by one step within the
     * list bounds, or restored from the saved bundle.
     */
    private int currentStep = 0;

    private boolean isFacebookJoin = false;
    private boolean isKakaoJoin = false;
    /**
     * The email and token from the Facebook or Kakao login. They are read only when
     * isFederatedJoin is true.
     */
    private String federatedEmail = null;
    private String federatedToken = null;

    private TextView nextButton = null;
    /**
     * The last validity reported by the shown step. It is kept so that a menu created after the
     * step can still set the button correctly.
     */
    private boolean isCurrentStepValid = false;
    /**
     * True while RegisterTask runs. During that time Next and back do nothing and the button stays
     * disabled, until onPostExecute clears the flag.
     */
    private boolean isRegistering = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing arguments leave both flags false, which means an email join.
            isFacebookJoin = arguments.getBoolean("KEY_IS_FACEBOOK_JOIN", false);
            isKakaoJoin = arguments.getBoolean("KEY_IS_KAKAO_JOIN", false);
            federatedEmail = arguments.getString("KEY_EMAIL");
            federatedToken = arguments.getString("KEY_TOKEN");
        }

        // An email join gets agreement, email, password, phone and additional info (indices 0 to
        // 4). A federated join skips email and password, which leaves indices 0 to 2.
        addStep(new JoinAgreementFragment());
        if (!isFederatedJoin()) {
            addStep(new JoinEmailFragment());
            addStep(new JoinPasswordFragment());
        }
        addStep(new JoinPhoneNumberFragment());
        addStep(new JoinAdditionalInfoFragment());
        // Only the index is restored here. The step fragments come back through the child fragment
        // manager, and addStep looks them up by tag.
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt(KEY_CURRENT_STEP, 0);
        }
    }

    /** Takes the step restored with this screen, if there is one, else the new one. */
    private void addStep(JoinStepBaseFragment step) {
        // The lookup uses the class simple name, the same tag showStep adds each step under. Each
        // step class must therefore appear only once in the list.
        Fragment restored = getChildFragmentManager().findFragmentByTag(step.getClass().getSimpleName());
        JoinStepBaseFragment used = restored instanceof JoinStepBaseFragment ? (JoinStepBaseFragment) restored : step;
        // The listener is set on new and restored instances alike, so either one reports its
        // validity to this screen.
        used.setEventListener(this);
        steps.add(used);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_STEP, currentStep);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.join_fragment_layout, container, false);
        try {
            // On first creation the first step is added. After recreation, the child fragment
            // manager restores the added steps with their shown or hidden state, so nothing is
            // added a second time.
            if (savedInstanceState == null) {
                showStep(0);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return rootView;
    }

    private boolean isFederatedJoin() {
        return isFacebookJoin || isKakaoJoin;
    }

    /**
     * Shows one step; the steps already shown stay added (hidden), so their inputs are kept for
     * going back and for the registration data.
     */
    private void showStep(int index) {
        currentStep = index;
        JoinStepBaseFragment step = steps.get(index);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (JoinStepBaseFragment other : steps) {
            if (other != step && other.isAdded()) {
                transaction.hide(other);
            }
        }
        // A step seen before is shown again with its view and inputs. A new step is added under
        // its class name, so addStep can find it after recreation.
        if (step.isAdded()) {
            transaction.show(step);
        } else {
            transaction.add(R.id.join_step_container, step, step.getClass().getSimpleName());
        }
        // commitNow rather than commit, so the step is attached and has its view before
        // checkValidation runs just below.
        transaction.commitNow();
        // A step reports its validity as its inputs change; until then it counts as invalid.
        onStepValidationChanged(step.checkValidation());
    }

    @Override
    public void onStepValidationChanged(boolean isValid) {
        isCurrentStepValid = isValid;
        // Null until the options menu has been created. isCurrentStepValid keeps the value for
        // when the button exists.
        if (nextButton != null) {
            // The button needs both a valid step and no running request. Every change to either
            // one goes through this method.
            nextButton.setEnabled(isValid && !isRegistering);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Reuses the additional-info menu. Its next_page item has an action view that holds
            // textView_title.
            inflater.inflate(R.menu.fragment_additional_info, menu);
            View actionView = MenuItemCompat.getActionView(menu.findItem(R.id.next_page));
            nextButton = actionView.findViewById(R.id.textView_title);
            nextButton.setText(R.string.next_button_text);
            // Uses the state stored so far, because steps may have reported their validity before
            // the menu existed.
            nextButton.setEnabled(isCurrentStepValid && !isRegistering);
            // Clicks on an action view do not reach onOptionsItemSelected.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNext();
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "on create options menu error", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Also handles next_page when it is selected as a plain menu item rather than through its
        // action view.
        if (item.getItemId() == R.id.next_page) {
            onNext();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Goes to the next step while the shown one is valid; after the last one, registers.
     */
    void onNext() {
        try {
            // Validity is checked again here rather than taken from isCurrentStepValid, so a step
            // that became invalid without reporting still cannot be passed.
            if (isRegistering || !steps.get(currentStep).checkValidation()) {
                return;
            }
            // Example: an email join has 5 steps. Next on index 3 shows index 4, and Next on index
            // 4 registers.
            if (currentStep < steps.size() - 1) {
                showStep(currentStep + 1);
            } else {
                register();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on next error", e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (isRegistering) {
                return;
            }
            // Back from the first step closes the whole activity, not just this fragment.
            if (currentStep > 0) {
                showStep(currentStep - 1);
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception e) {
            DLog.e(TAG, "on back pressed error", e);
        }
    }

    /**
     * Every step's data, with the federated login's email where the join brings one.
     */
    RequestRegisterData collectRegisterData() {
        RequestRegisterData registerData = new RequestRegisterData();
        // The email is set first. The steps then write their own fields into the same object in
        // list order.
        if (isFederatedJoin()) {
            registerData.setEmail(federatedEmail);
        }
        for (JoinStepBaseFragment step : steps) {
            step.getRegisterData(registerData);
        }
        return registerData;
    }

    private void register() {
        final RequestRegisterData registerData = collectRegisterData();
        // The flag is set and the button refreshed before the task starts, so a second tap cannot
        // start a second registration.
        isRegistering = true;
        onStepValidationChanged(isCurrentStepValid);
        new RegisterTask(registerData).execute();
    }

    private class RegisterTask extends AsyncTask<Void, Void, Exception> {
        private final RequestRegisterData registerData;
        /**
         * The same instance shows the progress bar in onPreExecute and hides it in onPostExecute.
         */
        private final UtilityClass utilityClass = new UtilityClass();

        RegisterTask(RequestRegisterData registerData) {
            this.registerData = registerData;
        }

        @Override
        protected void onPreExecute() {
            try {
                utilityClass.toggleProgressBar(getString(R.string.progress_bar_wait), getActivity(), false);
            } catch (Exception e) {
                DLog.e(TAG, "on pre execute error", e);
            }
        }

        @Override
        protected Exception doInBackground(Void... params) {
            try {
                String deviceUuid = BasicDataManager.getInstance().getDeviceId();
                // Registration calls use the default token, because the user has no token of their
                // own yet.
                Token defaultToken = BasicDataManager.getInstance().getDefaultToken();
                Token token;
                // Facebook and Kakao both use the Facebook request. Only the provider field tells
                // them apart.
                if (isFederatedJoin()) {
                    RequestRegisterFacebook request = new RequestRegisterFacebook();
                    request.setToken(federatedToken);
                    if (isKakaoJoin) {
                        request.setProvider(KAKAO_PROVIDER);
                    }
                    request.setDeviceUuid(deviceUuid);
                    request.setEmail(registerData.getEmail());
                    request.setPhoneNumber(registerData.getPhoneNumber());
                    request.setPhoneNumberEncData(registerData.getPhoneNumberEncData());
                    request.setDateOfBirth(registerData.getDateOfBirth());
                    request.setReferralCode(registerData.getReferralCode());
                    token = AccountManager.getInstance().registerByFacebook(defaultToken, request);
                } else {
                    RequestRegisterEmail request = new RequestRegisterEmail();
                    request.setEmail(registerData.getEmail());
                    request.setPassword(registerData.getPassword());
                    request.setDeviceUuid(deviceUuid);
                    request.setPhoneNumber(registerData.getPhoneNumber());
                    request.setPhoneNumberEncData(registerData.getPhoneNumberEncData());
                    request.setDateOfBirth(registerData.getDateOfBirth());
                    request.setReferralCode(registerData.getReferralCode());
                    token = AccountManager.getInstance().registerByEmail(defaultToken, request);
                }
                // A null token counts as a failure and ends with the generic join_fail_error
                // message.
                if (token == null) {
                    throw new Exception("token is null");
                }
                // The token is saved first, and the user is then fetched with that new token.
                BasicDataManager.getInstance().saveToken(token);

                Map<RequestGetUser, Object> options = new HashMap<>();
                options.put(RequestGetUser.withCount, true);
                User user = AccountManager.getInstance().getUser(token, token.getUserUuid(), options);
                BasicDataManager.getInstance().setCurrentUser(user);

                // The label names the kind of join. Kakao is checked first, in the same order as
                // in onRegistered.
                UserLog.logEventIncreaseValueForGA("Account", "Join", isKakaoJoin ? "kakao talk" : isFacebookJoin ? "facebook" : "email", false);
                return null;
            } catch (Exception e) {
                DLog.w(TAG, "register error", e);
                return e;
            }
        }

        @Override
        protected void onPostExecute(Exception exception) {
            // Cleared first, so Next and back work again whatever happens below.
            isRegistering = false;
            try {
                utilityClass.toggleProgressBar(false);
                if (exception == null) {
                    onRegistered(registerData);
                } else {
                    // Re-enables Next for the last step, so the user can retry after the alert.
                    onStepValidationChanged(isCurrentStepValid);
                    UtilityClass.showAlertDialog(getErrorMessage(exception), getActivity());
                }
            } catch (Exception e) {
                DLog.e(TAG, "on post execute error", e);
            }
        }
    }

    /**
     * Maps a registration failure to a message resource. The checks use instanceof, so subclasses
     * match too. Example: DuplicatedFacebookIdException gives join_fail_duplicated_account, while
     * the plain Exception thrown for a null token falls through to join_fail_error.
     */
    static int getErrorMessage(Exception exception) {
        if (exception instanceof DuplicatedEmailException || exception instanceof DuplicatedFacebookIdException) {
            return R.string.join_fail_duplicated_account;
        } else if (exception instanceof DuplicatedPhoneNumberException) {
            return R.string.phone_number_check_message_already_registered;
        } else if (exception instanceof PhoneNumberAuthentificationException
                || exception instanceof PhoneNumberAuthentificationTimeOutException) {
            return R.string.join_fail_phone_number_authentication;
        } else if (exception instanceof RecommenderNicknameIsNotExistException
                || exception instanceof RecommenderReferralCodeIsNotExistException
                || exception instanceof RecommenderExistPreviousAccountException) {
            return R.string.join_fail_referral_code;
        } else if (exception instanceof BlackListException) {
            return R.string.login_fail_black_list;
        } else if (exception instanceof NetworkErrorException) {
            return R.string.login_fail_network_error;
        }
        return R.string.join_fail_error;
    }

    /**
     * Marks the new user signed in (by email, Facebook or Kakao) and shows the additional info
     * step in this screen's place.
     */
    private void onRegistered(RequestRegisterData registerData) {
        // Only an email join stores the email and password in preferences. Federated joins record
        // only the login type.
        if (isKakaoJoin) {
            LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.KAKAO, true);
        } else if (isFacebookJoin) {
            LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.FACEBOOK, true);
        } else {
            QoopicPreferences.setEmail(MonyApplication.getThis(), registerData.getEmail());
            QoopicPreferences.setAccountPW(MonyApplication.getThis(), registerData.getPassword());
            LoginProcessHelper.updateLoginState(LoginProcessHelper.LoginType.EMAIL, true);
        }

        // Replaces this whole screen in the parent container, so the step fragments go with it.
        // With no addToBackStack, back does not return to the steps.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.FrameLayout_container, new AdditionalInfoFragment(), AdditionalInfoFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void sendScreenName() {
        UserLog.sendCurrentScreenName(getActivity(), "JoinScreen");
    }
}
