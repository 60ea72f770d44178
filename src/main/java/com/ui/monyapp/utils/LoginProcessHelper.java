/*
 * Tracks whether the user is signed in with email, Facebook or Kakao, using three flags kept in
 * QoopicPreferences, and opens the screens that restart the app or lead into sign-in. isLogin()
 * caches the combined result of the flags in a static field. Every method that writes the flags
 * first calls resetLoginState(), so the next isLogin() reads the preferences again. The anonymous
 * start-screen methods each configure a CommandOpenStartScreenActivity with their own request code
 * and mode, then execute it. Failures are logged through DLog and never rethrown.
 */
package com.ui.monyapp.utils;

import android.content.Context;
import android.content.Intent;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.UnpaDef;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.account.activity.WalkThroughPagerActivity;
import com.ui.monyapp.command.openactivity.CommandOpenStartScreenActivity;
import com.ui.monyapp.main.MainActivity;

import me.velmevex.library.sns.plusevent.entity.PlusEvent;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

public class LoginProcessHelper {

    // debug
    private static final String TAG = LoginProcessHelper.class.getSimpleName();

    // variables
    public enum LoginType {FACEBOOK, EMAIL, KAKAO, UNKNOWN }

    /**
     * One shared instance, used here only to show the confirmation dialog in
     * openStartScreenWithDialog.
     */
    private static UtilityClass utility = new UtilityClass();

    /**
     * Cached OR of the three sign-in flags. It is a boxed Boolean so that null can mean "not read
     * yet or invalidated", which makes isLogin() read the preferences again.
     */
    private static Boolean isLogin;

    /**
     * Finishes every activity tracked by BaseActivity and drops the cached login state, then
     * starts MainActivity afresh. The notification extras from _intent are carried over only when
     * both are present.
     */
    public static void restartMainActivity(Context context, Intent _intent)
    {
        BaseActivity.removeAllActivity();
        resetLoginState();
        Intent intent = new Intent(MonyApplication.getThis(), MainActivity.class);
        if (_intent != null)
        {
            String feedType = _intent.getStringExtra(ParseDef.FEED_TYPE);
            String target = _intent.getStringExtra(ParseDef.GCM_TARGET);

            // Both extras are copied or neither is. For example, a feed type with a null target
            // copies nothing, so MainActivity never sees half of a notification payload.
            if ( (feedType != null) && (target != null) )
            {
                intent.putExtra(ParseDef.GCM_TARGET, target);
                intent.putExtra(ParseDef.FEED_TYPE, feedType);
            }
        }
        context.startActivity(intent);
    }

    public static void openStartScreen(Context context)
    {
        try
        {
            context.startActivity(new Intent(context, WalkThroughPagerActivity.class));
        }
        catch (Exception e)
        {
            DLog.e(TAG, "open start screen error", e);
        }
    }

    /**
     * The first call, or the first call after a reset, ORs the three preference flags and caches
     * the result. Later calls return the cache without reading the preferences. If anything
     * throws, the method returns false and leaves the cache as it was.
     */
    public static boolean isLogin()
    {
        try
        {
            if (isLogin == null)
            {
                boolean isEmailLogin = QoopicPreferences.getIsEmailLogIn(MonyApplication.getThis());
                boolean isFaceBookLogin = QoopicPreferences.getIsFaceBookLogin(MonyApplication.getThis());
                boolean isKakaoLogin = QoopicPreferences.getIsKakaoLogin(MonyApplication.getThis());

                isLogin = isEmailLogin || isFaceBookLogin || isKakaoLogin;
            }
            return isLogin;
        }
        catch (Exception e)
        {
            DLog.e(TAG, "is login error", e);
        }
        return false;
    }

    /**
     * Reads the preferences on every call and does not use the isLogin cache. The flags are
     * checked in a fixed order: email, then Facebook, then Kakao. If both the email and Kakao
     * flags are true, the result is EMAIL.
     */
    public static LoginType getLoginState()
    {
        try
        {
            boolean isEmailLogin = QoopicPreferences.getIsEmailLogIn(MonyApplication.getThis());
            if (isEmailLogin)
            {
                return LoginType.EMAIL;
            }

            boolean isFacebookLogin = QoopicPreferences.getIsFaceBookLogin(MonyApplication.getThis());
            if (isFacebookLogin)
            {
                return LoginType.FACEBOOK;
            }

            boolean isKakaoLogin = QoopicPreferences.getIsKakaoLogin(MonyApplication.getThis());
            if (isKakaoLogin)
            {
                return LoginType.KAKAO;
            }

            // Reached when no flag is set; the catch below also falls back to UNKNOWN.
            return LoginType.UNKNOWN;
        }
        catch (Exception e)
        {
            DLog.e(TAG, "get login state error", e);
        }
        return LoginType.UNKNOWN;
    }

    /**
     * Clears the cache before writing. If one of the writes throws, the flags after it keep their
     * old values, but the cache is already null, so isLogin() will read whatever mix is stored.
     */
    public static void updateAllLoginStateToLogout()
    {
        try
        {
            resetLoginState();
            QoopicPreferences.setIsEmailLogIn(MonyApplication.getThis(), false);
            QoopicPreferences.setIsFaceBookLogin(MonyApplication.getThis(), false);
            QoopicPreferences.setIsKakaoLogin(MonyApplication.getThis(), false);
        }
        catch (Exception e)
        {
            DLog.e(TAG, "update all login state to logout error", e);
        }
    }

    /**
     * When state is true, the chosen type is set and the other two flags are cleared, so exactly
     * one type stays signed in. When state is false, only that type's flag is cleared and the
     * others are left alone.
     */
    public static void updateLoginState(LoginType type, boolean state)
    {
        // A null type returns before resetLoginState(), so the cache is kept. UNKNOWN passes this
        // check but matches no branch below, so it only clears the cache.
        if (type == null)
        {
            return;
        }

        try
        {
            // Runs before any preference write, so a cached value can never outlive a change to
            // the flags.
            resetLoginState();

            if (LoginType.EMAIL.equals(type))
            {
                QoopicPreferences.setIsEmailLogIn(MonyApplication.getThis(), state);
                if (state)
                {
                    QoopicPreferences.setIsFaceBookLogin(MonyApplication.getThis(), false);
                    QoopicPreferences.setIsKakaoLogin(MonyApplication.getThis(), false);
                }
            }
            else if (LoginType.FACEBOOK.equals(type))
            {
                QoopicPreferences.setIsFaceBookLogin(MonyApplication.getThis(), state);
                if (state)
                {
                    QoopicPreferences.setIsEmailLogIn(MonyApplication.getThis(), false);
                    QoopicPreferences.setIsKakaoLogin(MonyApplication.getThis(), false);
                }
            }
            else if (LoginType.KAKAO.equals(type))
            {
                QoopicPreferences.setIsKakaoLogin(MonyApplication.getThis(), state);
                if (state)
                {
                    QoopicPreferences.setIsEmailLogIn(MonyApplication.getThis(), false);
                    QoopicPreferences.setIsFaceBookLogin(MonyApplication.getThis(), false);
                }
            }
        }
        catch (Exception e)
        {
            DLog.e(TAG, "update login state error", e);
        }
    }

    private static void resetLoginState()
    {
        isLogin = null;
    }


    /**
     * Shows a confirm dialog whose message and button labels come from string resources. The
     * positive button opens the walkthrough start screen; the negative button does nothing. A null
     * context returns before any resource lookup.
     */
    public static void openStartScreenWithDialog(final Context context)
    {
        if (context == null)
        {
            return;
        }

        try
        {
            String startLoginScreenMessage = context.getString(R.string.start_login_screen_message);
            String positiveButtonMessage = context.getString(R.string.account_dialog_log_out_positive_button);
            String negativeButtonMessage = context.getString(R.string.account_dialog_log_out_negative_button);

            utility.showAlertDialog(startLoginScreenMessage, positiveButtonMessage, negativeButtonMessage , new UtilityClass.IAlertFunction() {
                @Override
                public void positiveFunc() {
                    try
                    {
                        // openStartScreen catches its own exceptions, so this handler only guards
                        // against failures around that call.
                        LoginProcessHelper.openStartScreen(context);
                    }
                    catch (Exception e)
                    {
                        DLog.e(TAG, "positive function error", e);
                    }
                }

                @Override
                public void negativeFunc() {

                }
            },context);
        }
        catch (Exception e)
        {
            DLog.e(TAG, "open start screen with dialog error", e);
        }
    }

    /**
     * The three anonymous openers differ only in the request code, the AnonymousMode and, for the
     * event winner, the attached PlusEvent. The request code tells the caller's result handler
     * which flow returned.
     */
    public static void openStartScreenForAnonymousPayment(Context context)
    {
        if (context == null)
        {
            return;
        }

        try
        {
            CommandOpenStartScreenActivity command = new CommandOpenStartScreenActivity(context);
            // request code of the start screen opened for an anonymous payment
            command.setRequestCode(UnpaDef.REQUEST_CODE_CHECK_ANONYMOUS_PAYMENT);
            command.setAnonymousMode(CommandOpenStartScreenActivity.AnonymousMode.PAYMENT);
            command.execute();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "open start screen for anonymous payment error", e);
        }
    }

    public static void openStartScreenForAnonymousLogin(Context context)
    {
        if (context == null)
        {
            return;
        }

        try
        {
            CommandOpenStartScreenActivity command = new CommandOpenStartScreenActivity(context);
            // request code of the start screen opened for an anonymous login
            command.setRequestCode(UnpaDef.REQUEST_CODE_ANONYMOUS_LOGIN);
            command.setAnonymousMode(CommandOpenStartScreenActivity.AnonymousMode.LOGIN);
            command.execute();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "open start screen for anonymous payment error", e);
        }
    }

    /**
     * The event is passed to the command without a null check here; how a null event is handled
     * depends on the command.
     */
    public static void openStartScreenForAnonymousEventWinner(Context context, PlusEvent event)
    {
        if (context == null)
        {
            return;
        }

        try
        {
            CommandOpenStartScreenActivity command = new CommandOpenStartScreenActivity(context);
            // The event is attached before execute() so that the opened screen can receive it.
            command.setPlusEvent(event);
            // request code of the start screen opened for an anonymous event winner
            command.setRequestCode(UnpaDef.REQUEST_CODE_ANONYMOUS_EVENT_WINNER_CHECK);
            command.setAnonymousMode(CommandOpenStartScreenActivity.AnonymousMode.PLUS_EVENT);
            command.execute();
        }
        catch (Exception e)
        {
            DLog.e(TAG, "open start screen for anonymous event winner error", e);
        }
    }
}
