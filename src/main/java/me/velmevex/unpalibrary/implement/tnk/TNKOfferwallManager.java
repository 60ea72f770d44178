/*
 * Wraps the TnkSession offerwall behind a lazily created singleton. init stores a Context and sets
 * the ad wall style and logging. initUserInfo passes the logged-in user's uuid, or null, as the
 * session user name. checkAvailableReward asks the session for an advertise count and hands one
 * element of the result to a callback. show opens the ad list with a customised layout. init must
 * run before the other public methods, because each of them reads the stored context.
 */
package me.velmevex.unpalibrary.implement.tnk;

import android.app.Activity;
import android.content.Context;

import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TemplateLayoutUtils;
import com.tnkfactory.ad.TnkLayout;
import com.tnkfactory.ad.TnkSession;
import com.ui.monyapp.R;
import com.ui.monyapp.utils.LoginProcessHelper;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.def.JobDef;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.utils.DLog;

public class TNKOfferwallManager {

    private static final String TAG = TNKOfferwallManager.class.getSimpleName();

    private static TNKOfferwallManager instance = null;

    /**
     * Set only by init and read by every later call, so it stays null until init has run.
     */
    private Context context = null;

    private TNKOfferwallManager() {}

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static TNKOfferwallManager getInstance() {
        if(instance == null) {
            instance = new TNKOfferwallManager();
        }
        return instance;
    }

    public void init(Context context) {
        try {

            // Initialize
            this.context = context;
            TnkSession.setAdWallStyle(context, 1);
            TnkSession.enableLogging(JobDef.TEST_MODE);

        } catch(Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * Sends the uuid only when a login is active and a current user exists; in any other case it
     * passes null as the user name.
     */
    private void setUserInfo() {
        try {
            /* Set UUID.
             * MUST BE required
             */
            User user = BasicDataManager.getInstance().getCurrentUser();
            if(LoginProcessHelper.isLogin() &&
                    user != null) {
                TnkSession.setUserName(context, user.getUuid()); // Loaded uuid
            } else {
                TnkSession.setUserName(context, null);
            }
        } catch(Exception e) {
            DLog.e(TAG, "set user info error", e);
        }
    }

    /**
     * Starts from the library's blue template, then replaces the point unit format for icon and
     * feed items and the detail confirm text with app strings. Returns null if any step throws,
     * and show passes that null on unchanged.
     */
    private TnkLayout getCustomTnkLayout() {

        TnkLayout result = null;

        try {
            /* customize tnk layout
            * - 1. get default style
            * - 2. set localization string
             */

            result = TemplateLayoutUtils.getBlueStyle_01();

            // Update point unit format
            result.adwall.itemIcon.tag.pointUnitFormat = context.getString(R.string.offerwall_tnk_point_unit_format);
            result.adwall.itemFeed.tag.pointUnitFormat = context.getString(R.string.offerwall_tnk_point_unit_format);

            // Update confirm text
            result.adwall.detail.confirmText = context.getString(R.string.offerwall_tnk_confirm_text);

            return result;
        } catch (Exception e) {
            DLog.e(TAG, "get custom tnk layout error", e);
        }

        return null;
    }

    public void initUserInfo() {
        try {
            setUserInfo();
        } catch (Exception e) {
            DLog.e(TAG, "init user info", e);
        }
    }

    /**
     * The count is not returned here; callers receive it through the callback, which runs from the
     * ServiceCallback's onReturn.
     */
    public void checkAvailableReward(final AvailableRewardCallback callback) {
        try {

            TnkSession.queryAdvertiseCount(context, false, new ServiceCallback() {
                @Override
                public void onReturn(Context context, Object result) {
                    // Result arrives as int[]; index 1 is used as the available reward count
                    int rewardCount = 0;
                    try {
                        if(result instanceof int[]) {
                            int[] resultInfo = (int[]) result;
                            rewardCount = resultInfo[1];
                        }
                        if(callback != null) {
                            callback.onCalculated(rewardCount);
                        }
                    } catch(Exception e) {
                        DLog.e(TAG, "on return error", e);
                    }
                }
            });
        } catch(Exception e) {
            DLog.e(TAG, "check available reward error", e);
        }
    }

    /**
     * A null activity is replaced by BaseActivity's current one. Nothing is shown when no user is
     * logged in or no activity can be found.
     */
    public void show(Activity activity) {
        try {
            if(activity == null) {
                activity = BaseActivity.getCurrentActivity();
            }
            if(LoginProcessHelper.isLogin() && activity != null) {
                TnkSession.showAdList(activity, context.getString(R.string.offerwall_tnk_list_title_text),
                        getCustomTnkLayout());
            }

        } catch(Exception e) {
            DLog.e(TAG, "show error", e);
        }
    }

    /**
     * Receives the count read in checkAvailableReward, which is 0 when the result had another
     * type.
     */
    public interface AvailableRewardCallback {
        public void onCalculated(int availableRewardCount);
    }
}
