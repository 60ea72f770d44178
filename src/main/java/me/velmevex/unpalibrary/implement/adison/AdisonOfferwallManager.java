/*
 * Wires the Adison offerwall SDK to the app's login and consent state through one shared instance.
 * init picks the development or production app id, server, tester and debug flags from
 * JobDef.TEST_MODE, then applies the list config and installs the listener that show,
 * checkAvailableReward and the user-info calls rely on. When the SDK asks for a login, the
 * listener registers this object as a local broadcast receiver and opens the agreement screen.
 * That screen's result comes back to onReceive, which pushes the user's uid and birth year into
 * the SDK on agreement and then unregisters.
 */
package me.velmevex.unpalibrary.implement.adison;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import co.adison.offerwall.Adison;
import co.adison.offerwall.AdisonConfig;
import co.adison.offerwall.AdisonOfferwallListener;
import co.adison.offerwall.Server;
import co.adison.offerwall.data.AdisonError;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.adison.view.AdisonOfferwallAgreementActivity;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * Extends BroadcastReceiver so the singleton itself can be registered for the agreement result it
 * waits for after opening the agreement screen.
 */
public class AdisonOfferwallManager extends BroadcastReceiver {
    private static final String TAG = AdisonOfferwallManager.class.getSimpleName();

    /**
     * Action and extra shared with AdisonOfferwallAgreementActivity, which broadcasts this action
     * with KEY_BOOL_IS_AGREE true after a confirmed agreement and false on cancel or back.
     */
    public static final String ACTION_ADISON_OFFERWALL_AGREEMENT = "me.velmevex.unpalibrary.implement.adison.ACTION_ADISON_OFFERWALL_AGREEMENT";
    public static final String KEY_BOOL_IS_AGREE = "KEY_BOOL_IS_AGREE";

    private static AdisonOfferwallManager instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * listener and receiver registrations all refer to one object.
     */
    public static AdisonOfferwallManager getInstance() {
        if (instance == null) {
            instance = new AdisonOfferwallManager();
        }

        return instance;
    }

    private AdisonOfferwallManager() {
    }

    public void init(Context context) {
        try {
            // TEST_MODE selects both the app id resource and the development server with tester
            // and debug turned on; production turns both flags off.
            if (JobDef.TEST_MODE) {
                Adison.initialize(context, context.getString(R.string.adison_offerwall_dev_app_id));
                Adison.setServer(Server.Development);
                Adison.setIsTester(true);
                Adison.setDebugEnabled(true);
            } else {
                Adison.initialize(context, context.getString(R.string.adison_offerwall_prod_app_id));
                Adison.setServer(Server.Production);
                Adison.setIsTester(false);
                Adison.setDebugEnabled(false);
            }

            // Keeps the prepare view visible and takes the list title from the app's own string
            // resource.
            AdisonConfig config = new AdisonConfig();
            config.setPrepareViewHidden(false);
            config.setOfferwallListTitle(context.getString(R.string.offerwall_nbt_list_title_text));

            Adison.setConfig(config);

            // Without this listener, the SDK's login request would never reach
            // openAgreementActivity.
            Adison.setOfferwallListener(offerwallListener);
        } catch (Exception e) {
            DLog.e(TAG, "[ADISON] init error", e);
        }
    }

    /**
     * Logged out or no cached user clears the uid and sends birth year 0. Otherwise the uuid is
     * sent only when getConfirmAgreementNBT is true, so a null flag counts as not agreed, and the
     * year of birth is sent or 0 when absent.
     */
    private void setUserInfo() { // set info
        try {
            User user = BasicDataManager.getInstance().getCurrentUser();

            if (LoginProcessHelper.isLogin() == false || user == null) {
                Adison.setUid(null);
                Adison.setBirthYear(0);
            } else {
                boolean isAgreeNBT = false;
                // The flag is a nullable Boolean; checking for null before unboxing avoids a
                // NullPointerException.
                if (user.getConfirmAgreementNBT() != null) {
                    isAgreeNBT = user.getConfirmAgreementNBT();
                }

                if (isAgreeNBT) {
                    Adison.setUid(user.getUuid());
                } else {
                    Adison.setUid(null);
                }

                // set birth year
                if (user.getYearOfBirth() != null) {
                    Adison.setBirthYear(user.getYearOfBirth());
                } else {
                    Adison.setBirthYear(0);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set user info error", e);
        }
    }

    /**
     * Public entry so callers outside the class can resync the SDK's uid and birth year with the
     * cached current user.
     */
    public void initUserInfo() {
        try {

            setUserInfo();
        } catch (Exception e) {
            DLog.e(TAG, "init user info", e);
        }
    }

    /**
     * Forwards only the point count from the SDK's calculation; name and unit are dropped, and a
     * null callback means the result is ignored.
     */
    public void checkAvailableReward(final AvailableRewardCallback callback) {
        try {
            Adison.availableReward(new Adison.RewardCallback() {
                @Override
                public void onCalculated(String name, String unit, int points) {
                    try {
                        if (callback != null) {
                            callback.onCalculated(points);
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on calculated error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "check available reward error", e);
        }
    }

    /**
     * When not logged in, nothing opens and nothing is logged.
     */
    public void show() {
        try {
            if (LoginProcessHelper.isLogin()) {
                Adison.showOfferwall();
            }
        } catch (Exception e) {
            DLog.e(TAG, "show error", e);
        }
    }

    /**
     * Registers before starting the activity, so the result broadcast it sends on closing has a
     * receiver. A null context skips both steps.
     */
    private void openAgreementActivity(Context context) {
        if (context == null) {
            return;
        }

        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION_ADISON_OFFERWALL_AGREEMENT));

            Intent i = new Intent(context, AdisonOfferwallAgreementActivity.class);
            context.startActivity(i);
        } catch (Exception e) {
            DLog.e(TAG, "open agreement activity error", e);
        }
    }

    /**
     * Any intent with the agreement action unregisters this receiver, agreed or not, so each
     * registration in openAgreementActivity is matched by one removal; other actions leave the
     * registration in place.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            boolean receivable = false;

            if (action.equals(ACTION_ADISON_OFFERWALL_AGREEMENT)) {
                receivable = true;

                boolean isAgree = intent.getBooleanExtra(KEY_BOOL_IS_AGREE, false);
                DLog.d(TAG, "[ADISON] is agree : " + isAgree);

                if (isAgree) { // 동의완료. -- 재세팅.
                    setUserInfo();
                }
            }

            if (receivable) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on receive error", e);
        }
    }

    /**
     * A login request opens the agreement screen; participation failures and errors are only
     * logged.
     */
    private AdisonOfferwallListener offerwallListener = new AdisonOfferwallListener() {
        @Override
        public void requestLogin(Context context) {
            DLog.d(TAG, "[ADISON] request login");
            openAgreementActivity(context);
        }

        @Override
        public void onParticipateFailure(AdisonError adisonError) {
            try {
                if (adisonError != null) {
                    DLog.d(TAG, "[ADISON] participate failure, " + adisonError.getMessage() + "(" + adisonError.getCode() + ")");
                } else {
                    DLog.d(TAG, "[ADISON] participate failure.");
                }
            } catch (Exception e) {
                DLog.e(TAG, "on participate failure error", e);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            DLog.e(TAG, "[ADISON] on error", throwable);
        }
    };

    /**
     * Receives the points value that checkAvailableReward takes from the SDK's reward calculation.
     */
    public interface AvailableRewardCallback {
        void onCalculated(int point);
    }


}
