/*
 * Collects the app's shared display helpers. Static formatters turn numbers, timestamps and sale
 * periods into text, a family of custom dialogs wraps the layouts, and a report flow sends a
 * chosen reason to the server on a background task. The static methods keep no state beyond the
 * shared DecimalFormat and need no instance. An instance is meant to serve one screen:
 * onCreateView records an in-layout waiting view, toggleProgressBar shows or hides either that
 * view or a ProgressDialog, and onDestroy releases both. Instance dialog methods park their
 * callback in a field that the button handlers invoke once and then clear.
 */
package com.ui.monyapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ui.monyapp.marshmallow.permission.PermissionCheckActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import me.velmevex.library.entity.Comment;
import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.commerce.util.Period;
import me.velmevex.library.entity.request.RequestReport;
import me.velmevex.library.entity.type.ReportMsgType;
import me.velmevex.library.entity.type.ReportType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.ReportManager;
import me.velmevex.library.sns.chat.entity.Chat;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.activity.BaseActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class UtilityClass {

    /**
     * Log tag passed to every UserLog and DLog call in this class.
     */
    private final static String TAG = UtilityClass.class.getSimpleName();

    /**
     *  format :
     *  anotherDEcimal     11111.111 > 11,111.111
     *  anoterDecimal      11111 > 11,111
     */
    private final static DecimalFormat df = new DecimalFormat("###,###.####");

    /**
     * Groups thousands with commas through the shared df pattern; an int never has fraction
     * digits, so 1234567 gives "1,234,567". Separator symbols come from the default locale,
     * because the DecimalFormat was built from a pattern alone.
     */
    public static String getDFString(int num){
        return df.format(num);
    }

    /**
     * Shows at most four fraction digits and drops trailing zeros, rounding the rest half-even:
     * 1234.56789 gives "1,234.5679" and 2.50 gives "2.5".
     */
    public static String getDFString(double num){
        return df.format(num);
    }

    /**
     * Reformats a "number unit" string such as "1500 ml" into "1,500 ml". Null, empty, or any text
     * that does not split into exactly two whitespace-separated tokens is returned unchanged.
     */
    public static String getDFStringCapacity(String capacity){

        if(TextUtils.isEmpty(capacity)){
            return capacity;
        }

        // The regex treats any run of spaces or tabs as one separator, so "1500   ml" still yields
        // two tokens. Leading whitespace adds an empty first token, so "  1500 ml" splits into
        // three and comes back untouched.
        String[] capacityInfo = capacity.split("\\s+");

        if(capacityInfo != null && capacityInfo.length == 2){
            // The first token must parse as a number; Double.valueOf throws NumberFormatException
            // otherwise, and nothing in this method catches it, so the caller receives the
            // exception.
            return getDFString(Double.valueOf(capacityInfo[0]))+" "+capacityInfo[1];
        }

        return capacity;
    }

    /**
     * Abbreviates counts with an SI suffix from 1000 upward. Null becomes "0", and anything below
     * 1000, negatives included, uses the comma format instead.
     */
    public static String getSIString(Integer number){
        if(number == null){
            return "0";
        }else if (number < 1000) return df.format(number);
        // exp is the integer part of log base 1000: 1500 gives 1 and 2,500,000 gives 2.
        // Integer.MAX_VALUE reaches only 3, so the suffix lookup below stays inside its string.
        int exp = (int) (Math.log(number) / Math.log(1000));
        // The value is scaled by 1000^exp and printed with one decimal in the default locale, and
        // the suffix index is exp-1: 1500 / 1000 = 1.5 gives "1.5k", and 2,500,000 / 1000^2 = 2.5
        // gives "2.5M".
        return String.format("%.1f%c", number / Math.pow(1000, exp), "kMGTPE".charAt(exp-1));
    }

    /**
     * Millisecond units for the relative-time thresholds below; all fit in int, the largest being
     * 86,400,000 for a day.
     */
    private final static int SECOND_MILLIS = 1000;
    private final static int MINUTE_MILLIS = 60*SECOND_MILLIS;
    private final static int HOUR_MILLIS = 60*MINUTE_MILLIS;
    private final static int DAY_MILLIS = 24*HOUR_MILLIS;

    /**
     * Relative time text: now, minutes ago, hours ago (under 12 hours), otherwise a simple date.
     * Returns null for times more than 10 seconds in the future or not positive.
     */
    public static String getStringByDate(Date date, Context context) {
        long time = date.getTime();

        // Any value below 10^12 is taken as seconds: 1,500,000,000 becomes 1,500,000,000,000
        // before the comparisons below.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = new Date().getTime();
        // Up to ten seconds into the future is tolerated for clock skew; such a time gives a
        // negative diff, which is below a minute and so reads as "now".
        if (time > now + SECOND_MILLIS * 10 || time <= 0) {
            return null;
        }

        final long diff = now - time;

        String rtnString;
        // The thresholds are checked smallest first, so each later branch only sees diffs at or
        // above the previous bound.
        if (diff < MINUTE_MILLIS) {
            rtnString = context.getString(R.string.time_now);
        } else if (diff < 60 * MINUTE_MILLIS) {
            // Integer division truncates to whole minutes: 119,999 ms prints 1 followed by the
            // minutes-ago suffix.
            rtnString = (diff / MINUTE_MILLIS) + context.getString(R.string.time_minutes_ago);
        } else if (diff < 12 * HOUR_MILLIS) {
            // Covers one to eleven whole hours: 5,400,000 ms (90 minutes) divides to 1 and prints
            // 1 plus the hours-ago suffix.
            rtnString = (diff / HOUR_MILLIS) + context.getString(R.string.time_hours_ago);
        } else {
            // This formats the converted time above, so seconds input gives the real date.
            rtnString = getDateSimple(new Date(time),context);
        }

        return rtnString;
    }

    /**
     * Wraps the epoch value in a Date and delegates; a null Long fails on unboxing before the
     * delegate runs.
     */
    public static String getStringByDate(Long date, Context context) {
        Date dateInstance = new Date(date);
        return getStringByDate(dateInstance,context);
    }

    /**
     * getStringByMilliseconds
     * @param milliseconds
     * @return ex :HH:mm:ss
     */
    public static String getStringByMilliseconds(long milliseconds){
        // Zero and negative durations short-circuit to all zeros instead of printing negative
        // fields.
        if(milliseconds<=0) return "00:00:00";
        // Each field subtracts the part already shown by the larger unit: 3,725,000 ms gives 1
        // hour, 62 - 60 = 2 minutes and 3,725 - 3,720 = 5 seconds, printed "01:02:05". Hours are
        // not wrapped at 24, so 100 hours prints "100:00:00".
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliseconds),
                TimeUnit.MILLISECONDS.toMinutes(milliseconds) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        );
    }

    /**
     * Formats with a two-digit year, the AM/PM marker and a 12-hour clock, using the default
     * locale and time zone. A fresh SimpleDateFormat per call means no formatter instance is
     * shared between callers. Any exception is logged and turned into null.
     */
    public static String getFullTimeStringByCreatedAt(long timeStamp) {
        try{
            Date date = new Date(timeStamp);
            String datePattern = "yy.MM.dd a hh:mm";
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
            return dateFormat.format(date);
        }catch (Exception e){
            UserLog.e(TAG,"getFullTimeStringByCreatedAt error",e);
            return null;
        }
    }

    /**
     * 2018.02.10 꼴
     */
    public static String getDateStringByCreateAt(long timeStamp) {
        try{
            Date date = new Date(timeStamp);
            String datePattern = "yyyy.MM.dd";
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
            return dateFormat.format(date);
        }catch (Exception e){
            UserLog.e(TAG,"getDateStringByCreateAt error",e);
            return null;
        }
    }

    /**
     * The caller supplies the pattern; an invalid pattern makes the SimpleDateFormat constructor
     * throw, and that, like any other failure inside the try, is logged and returned as null.
     */
    public static String getDateStringByCreatedAt(Date fromDate, String pattern) {
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.format(fromDate);
        }catch (Exception e){
            UserLog.e(TAG,"getDateStringByCreateAt error",e);
            return null;
        }
    }

    /**
     * Epoch-millisecond twin of the Date overload above, with the same null-on-error result.
     */
    public static String getDateStringByCreatedAt(long timeStamp, String pattern) {
        try{
            Date date = new Date(timeStamp);
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            return dateFormat.format(date);
        }catch (Exception e){
            UserLog.e(TAG,"getDateStringByCreateAt error",e);
            return null;
        }
    }

    /**
     * Renders only the AM/PM marker and the 12-hour time of day in the default locale and zone. A
     * null date throws at getTime inside the try and so yields null.
     */
    public static String getStringByahhmmTimeDate(Date date){
        try{
            long time = date.getTime();
            final String datePattern = "a hh:mm";
            final SimpleDateFormat formatter = new SimpleDateFormat (datePattern);
            Date date2 = new Date(time);
            return formatter.format(date2);
        }catch (Exception e){
            UserLog.e(TAG,"convert to date error !!",e);
            return null;
        }
    }

    /**
     * Pattern-first variant of getDateStringByCreatedAt that logs through DLog instead of UserLog;
     * errors likewise give null.
     */
    public static String getStringWithDateFormat(String pattern,Date date){
        try{
            long time = date.getTime();
            final SimpleDateFormat formatter = new SimpleDateFormat (pattern);
            Date date2 = new Date(time);
            return formatter.format(date2);
        }catch (Exception e){
            DLog.e(TAG,"convert to date error !!",e);
            return null;
        }
    }

    /**
     * Unboxes milli into a Date; a null Long throws here, before the delegate's try can catch it.
     */
    public static String getStringByahhmmTimeDate(Long milli){
        Date dateInstance = new Date(milli);
        return getStringByahhmmTimeDate(dateInstance);
    }

    /**
     * Shows the distance between now and date as a clock face, whichever side of now the date lies
     * on.
     */
    public static String getStringByTimeSaleDate(Date date){

        try{
            final long time = date.getTime();

            long now = new Date().getTime();

            // abs makes past and future symmetric: an end time 90 seconds ahead and a start 90
            // seconds ago both give 90,000.
            long diff = Math.abs(now - time);
            final String datePattern = "HH:mm:ss";
            final SimpleDateFormat formatter = new SimpleDateFormat (datePattern);
            // Formatting the difference as a Date in UTC makes the epoch act as zero, so 90,000 ms
            // prints "00:01:30" with no local offset added. HH shows only the hour of day, so a
            // difference of 25 h 1 min 1 s prints "01:01:01".
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date2 = new Date(diff);
            return formatter.format(date2);
        }catch (Exception e){
            UserLog.e(TAG,"convert to date error !!",e);
            return null;
        }
    }

    /**
     * Epoch-millisecond form; a null Long throws on unboxing before the delegate's try.
     */
    public static String getStringByTimeSaleDate(Long milli){
        Date dateInstance = new Date(milli);
        return getStringByTimeSaleDate(dateInstance);
    }

    /**
     * The pattern is read from string resources, so it follows whichever resource set the context
     * resolves; month and day names come from the default locale.
     */
    public static String getDateSimple(Date date, Context context) {
        String datePattern = context.getString(R.string.date_format_simple);
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Month-and-day text; getPeriodText uses it for both ends of a sale range.
     */
    public static String getDateMonthDay(Date date, Context context) {
        String datePattern = context.getString(R.string.date_format_month_day);
        SimpleDateFormat formatter = new SimpleDateFormat(datePattern, Locale.getDefault());
        return formatter.format(date);
    }


    /**
     * Same resource-driven formatting using the time_day string as the pattern.
     */
    public static String getDate(Date date, Context context) {
       String datePattern = context.getString(R.string.time_day);

       SimpleDateFormat formatter = new SimpleDateFormat(datePattern, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Reads DAY_OF_WEEK in the device's default time zone and maps it to a resource name; any
     * error is logged and gives null.
     */
    public static String getDayOfWeek(long mill){
        try{
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mill);
            int day = cal.get(Calendar.DAY_OF_WEEK);
            return getDayOfWeekString(day);
        }catch (Exception e){
            UserLog.e(TAG,"get day of week error !!",e);
        }
        return null;
    }

    /**
     * Expects Calendar constants, SUNDAY = 1 through SATURDAY = 7; any other int leaves result
     * null. Resources come from the application singleton, so no context is needed, and a null
     * Resources also returns null.
     */
    public static String getDayOfWeekString(int day){
        try{
            String result = null;
            Resources resources = MonyApplication.getThis().getResources();
            if(resources == null){
                return null;
            }
            if(day == Calendar.MONDAY){
                result = resources.getString(R.string.monday_string);
            }else if(day == Calendar.TUESDAY){
                result = resources.getString(R.string.tuesday_string);
            }else if(day == Calendar.WEDNESDAY){
                result = resources.getString(R.string.wednesday_string);
            }else if(day == Calendar.THURSDAY){
                result = resources.getString(R.string.thursday_string);
            }else if(day == Calendar.FRIDAY){
                result = resources.getString(R.string.friday_string);
            }else if(day == Calendar.SATURDAY){
                result = resources.getString(R.string.saturday_string);
            }else if(day == Calendar.SUNDAY){
                result = resources.getString(R.string.sunday_string);
            }
            return result;
        }catch (Exception e){
            UserLog.e(TAG,"get day of week string error !!",e);
        }
        return null;
    }

    /// progress bar
    private ProgressDialog mProgressDialog = null;
    /**
     * Container inside the screen that hosts the inflated waiting layout; set by onCreateView,
     * shown or hidden by toggleProgressBar(boolean) and cleared by onDestroy.
     */
    private View mProgressBar = null;
    /**
     * The android.R.id.content view, hidden while the waiting view is shown. It stays null when
     * onCreateView finds no content view, which turns this half of the boolean toggle into a
     * no-op.
     */
    private View mMainLayout = null;
    /**
     * Callback of the two-button dialogs. Each show call overwrites it, so with two such dialogs
     * open from one instance, the buttons of both reach the most recent callback, and the first
     * click clears it for both.
     */
    private IAlertFunction mAlertFunction = null;
    /**
     * Same single-slot rule for the one-button dialogs, including the default finishing callback
     * that showNetworkErrorDialog creates.
     */
    private IAlertSingleFunction mSingleAlertFunction = null;

    /**
     * Wires the in-layout waiting view for a screen; it must run before toggleProgressBar(boolean)
     * has anything to toggle. root is returned as passed, apart from the inflated child.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup root) {

        /**
         * 빈화면 가능성 .
         */
        View mainLayout = root.findViewById(android.R.id.content);
        // Both views are looked up under root only; when root lacks android.R.id.content, neither
        // field is set and nothing is inflated.
        if(mainLayout != null){
            /**
             * empty layout 추가
             */
            inflater.inflate(R.layout.empty_waiting_for_sync, (ViewGroup) root.findViewById(android.R.id.empty), true);
            // The android.R.id.empty container itself becomes the toggled view, not the layout
            // inflated into it.
            mProgressBar = root.findViewById(android.R.id.empty);
            mMainLayout = mainLayout;
        }
        return root;
    }

    /**
     * Call from the owning screen's teardown so that the dialog and the view references are not
     * held after the screen ends.
     */
    public void onDestroy(){
        try{
            if(mProgressDialog != null && mProgressDialog.isShowing()){
                mProgressDialog.dismiss();
            }
        }catch (Exception e){
            UserLog.w(TAG,"progress dialog dismiss error",e);
        }finally {
            // The finally block clears the field even when dismiss throws, so a later toggle
            // starts by showing a new dialog.
            mProgressDialog = null;
        }
        mProgressBar = null;
        mMainLayout = null;
    }

    /**
     * Works as a toggle: the first call shows a ProgressDialog and the next call dismisses it
     * whatever its arguments, so calls must come in show/hide pairs. With isCancel true, a back
     * press closes the dialog but leaves the field set, so the following call only clears the
     * field and shows nothing.
     */
    public void toggleProgressBar(String message, Context context, boolean isCancel){
        try {
            if (mProgressDialog == null) {
                /**
                 * create progress bar
                 */
                if(context != null) {
                    String waitingStr = context.getString(R.string.waiting);
                    // A null or empty message falls back to the waiting string.
                    if (!TextUtils.isEmpty(message)) {
                        waitingStr = message;
                    }
                    try{
                        // If show throws, the field stays null, so the next call tries to show
                        // again rather than hide.
                        mProgressDialog = ProgressDialog.show(context, "", waitingStr);
                        mProgressDialog.setCancelable(isCancel);
                    }catch(Exception e){
                        UserLog.w(TAG,"progress dialog show error, maybe destroyed activity",e);
                    }
                }

            } else {
                /**
                 * dismiss the shown progress dialog
                 */
                try{
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }catch (Exception e){
                    UserLog.w(TAG,"progress dialog dismiss error",e);
                }finally {
                    mProgressDialog = null;
                }

            }
        }catch(Exception e) {
            UserLog.e(TAG, "toggle progress bar error", e);
        }
    }
    /**
     * screen center has progress bar
     * @param message
     * @param context
     */
    public void toggleProgressBar(String message, Context context){
        // Shorthand that keeps the dialog non-cancelable.
        toggleProgressBar(message, context, false);
    }

    /**
     * ui center progress bar view
     * @param bool
     */
    public void toggleProgressBar(boolean bool){
        // true shows the waiting view and hides the content, false reverses it; a null field skips
        // that half, which happens before onCreateView and after onDestroy.
        if(mProgressBar != null) {
            mProgressBar.setVisibility(bool ? View.VISIBLE : View.GONE);
        }
        if(mMainLayout != null){
            mMainLayout.setVisibility(bool ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Creates a centred spinner inside the RelativeLayout with id resId and returns it so the
     * caller can later hide or remove it. A null activity returns null without creating anything.
     */
    public static ProgressBar activityLoadProgressBar(Activity activity,int resId){
        if(activity == null) return null;
        ProgressBar mProgressBar = null;
        try{
            RelativeLayout relativeLayout = (RelativeLayout)activity.findViewById(resId);


            // Tinting the indeterminate drawable uses the tint-mode API added in Lollipop; older
            // versions get the platform default spinner style without the colour filter.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

                mProgressBar = new ProgressBar(activity);
                mProgressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                mProgressBar.getIndeterminateDrawable().setColorFilter(
                  activity.getResources().getColor(R.color.swipe_color2)
                        , PorterDuff.Mode.SRC_ATOP );
            }else {
                mProgressBar = new ProgressBar( activity, null, android.R.attr.progressBarStyle );
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, the value a verb rule such as CENTER_IN_PARENT expects.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            relativeLayout.addView(mProgressBar, layoutParams);

        }catch (Exception e){
            // A view that is not a RelativeLayout fails the cast before the bar exists, so null is
            // returned; a missing view fails only at addView, so an unattached bar is returned.
            UserLog.e(TAG,"activity load progress bar create error !!", e);
        }
        return mProgressBar;
    }

    /**
     * Two-button callback; the dialog is already dismissed when either method runs.
     */
    public interface IAlertFunction{
        void positiveFunc();
        void negativeFunc();
    }

    /**
     * One-button callback; onCancel is reached only from dialogs that register a cancel listener
     * for it.
     */
    public interface IAlertSingleFunction{
        void onOk();
        void onCancel();
    }

    /**
     * Two-button dialog with optional button labels; a null or empty label keeps the text from the
     * layout.
     */
    public void showAlertDialog(String message, String positiveString, String negativeString, IAlertFunction iAlertFunction, Context context){
        try{
            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            // requestFeature must come before setContentView, because Android rejects window
            // features requested after content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            mAlertFunction = iAlertFunction;
            View mAlertContentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_module,null);
            dialog.setContentView(mAlertContentView);

            TextView alertMessageTextView = (TextView)mAlertContentView.findViewById(R.id.dialog_module_message);
            TextView negativeButtonTextView = (TextView)mAlertContentView.findViewById(R.id.module_cancel_button);
            TextView positiveButtonTextView = (TextView)mAlertContentView.findViewById(R.id.module_confirm_button);

            if(!TextUtils.isEmpty(positiveString)){
                positiveButtonTextView.setText(positiveString);
            }
            if(!TextUtils.isEmpty(negativeString)){
                negativeButtonTextView.setText(negativeString);
            }


            if(alertMessageTextView!=null && !TextUtils.isEmpty(message)){
                alertMessageTextView.setText(message);
            }
            negativeButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check and the clearing make each callback run at most once, even if
                    // both buttons are tapped quickly. A back press closes the dialog without
                    // calling either method and leaves mAlertFunction set until the next show
                    // call.
                    if(mAlertFunction!=null){
                        dialog.dismiss();
                        mAlertFunction.negativeFunc();
                        mAlertFunction = null;
                    }

                }
            });

            positiveButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAlertFunction!=null){
                        dialog.dismiss();
                        mAlertFunction.positiveFunc();
                        mAlertFunction = null;
                    }

                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.e(TAG,"dialog setting error !!",e);
        }

    }

    /**
     * Title-and-message dialog that touches outside cannot close; an empty title or message hides
     * its view instead of showing blank space.
     */
    public void showAlertDialogWithTitle(String title,String message, IAlertFunction iAlertFunction, Context context){
        try{
            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.article_alert_dialog_layout,null);
            dialog.setContentView(alertDialogView);

            TextView alertTitleTextView = (TextView)alertDialogView.findViewById(R.id.title_text_view);
            if(alertTitleTextView!=null && !TextUtils.isEmpty(title)){
                alertTitleTextView.setVisibility(View.VISIBLE);
                alertTitleTextView.setText(title);
            }else{
                alertTitleTextView.setVisibility(View.GONE);
            }

            TextView alertMessageTextView = (TextView)alertDialogView.findViewById(R.id.description_text_view);
            if(alertMessageTextView!=null && !TextUtils.isEmpty(message)){
                alertMessageTextView.setVisibility(View.VISIBLE);
                alertMessageTextView.setText(message);
            }else if(alertMessageTextView!=null){
                alertMessageTextView.setVisibility(View.GONE);
            }

            // Stored only after the views are prepared, so an exception above leaves any earlier
            // callback in place.
            mAlertFunction = iAlertFunction;

            View negativeButtonView = alertDialogView.findViewById(R.id.cancel_button);

            negativeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same run-once guard as the other two-button dialogs; a back press calls
                    // neither method here either.
                    if(mAlertFunction!=null){
                        dialog.dismiss();
                        mAlertFunction.negativeFunc();
                        mAlertFunction = null;
                    }

                }
            });

            View positiveButtonView = alertDialogView.findViewById(R.id.ok_button);

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAlertFunction!=null){
                        dialog.dismiss();
                        mAlertFunction.positiveFunc();
                        mAlertFunction = null;
                    }

                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.e(TAG,"dialog setting error !!",e);
        }

    }

    /**
     * Two-button dialog that keeps the layout's own button labels; otherwise it follows the same
     * flow as the labelled overload.
     */
    public void showAlertDialog(String message, IAlertFunction iAlertFunction, Context context){
        try{
            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            mAlertFunction = iAlertFunction;
            View mAlertContentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_module,null);
            dialog.setContentView(mAlertContentView);

            TextView alertMessageTextView = (TextView)mAlertContentView.findViewById(R.id.dialog_module_message);
            View negativeButtonView = mAlertContentView.findViewById(R.id.module_cancel_button);
            View positiveButtonView = mAlertContentView.findViewById(R.id.module_confirm_button);
            if(alertMessageTextView!=null && !TextUtils.isEmpty(message)){
                alertMessageTextView.setText(message);
            }
            negativeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAlertFunction!=null){
                        dialog.dismiss();
                        mAlertFunction.negativeFunc();
                        mAlertFunction = null;
                    }

                }
            });

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mAlertFunction!=null){
                        dialog.dismiss();
                        mAlertFunction.positiveFunc();
                        mAlertFunction = null;
                    }

                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.e(TAG,"dialog setting error !!",e);
        }

    }

    /**
     * One-button error dialog. When no callback is given, a default one finishes the context on
     * both OK and cancel if it is a BaseActivity, and otherwise does nothing.
     */
    public void showNetworkErrorDialog(final Context context, IAlertSingleFunction iAlertSingleFunction, String message){
        try{
            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            if(iAlertSingleFunction == null){
                mSingleAlertFunction = new IAlertSingleFunction() {
                    @Override
                    public void onOk() {
                        // 화면이 닫아져야 한다.
                        if(context instanceof BaseActivity){
                            ((BaseActivity) context).finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(context instanceof BaseActivity){
                            ((BaseActivity) context).finish();
                        }
                    }
                };
            }else{
                mSingleAlertFunction = iAlertSingleFunction;
            }

            View mAlertContentView = LayoutInflater.from(context).inflate(R.layout.alert_single_dialog_module,null);
            dialog.setContentView(mAlertContentView);

            TextView alertMessageTextView = (TextView)mAlertContentView.findViewById(R.id.dialog_module_message);
            View positiveButtonView = mAlertContentView.findViewById(R.id.module_confirm_button);

            // A null or empty message falls back to the generic network error string.
            if(!TextUtils.isEmpty(message)){
                alertMessageTextView.setText(message);
            }else{
                alertMessageTextView.setText(context.getResources().getString(R.string.network_error_exception_message));
            }

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mSingleAlertFunction!=null){
                        dialog.dismiss();
                        mSingleAlertFunction.onOk();
                        mSingleAlertFunction = null;
                    }

                }
            });

            // A back press cancels the dialog and runs onCancel once before the field is cleared;
            // the dialog parameter here shadows the outer local.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if(mSingleAlertFunction!=null){
                        dialog.dismiss();
                        mSingleAlertFunction.onCancel();
                        mSingleAlertFunction = null;
                    }
                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.w(TAG,"single dialog setting error !!",e);
        }
    }

    /**
     * One-button dialog with a caller callback; both the OK button and a back press route to
     * mSingleAlertFunction, and each clears it after the call.
     */
    public void showAlertDialog(String message, IAlertSingleFunction iAlertSingleFunction, Context context){
        try{

            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            mSingleAlertFunction = iAlertSingleFunction;

            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_single_dialog_module,null);
            dialog.setContentView(alertDialogView);

            TextView alertMessageTextView = (TextView)alertDialogView.findViewById(R.id.dialog_module_message);
            View positiveButtonView = alertDialogView.findViewById(R.id.module_confirm_button);

            if(alertMessageTextView!=null && !TextUtils.isEmpty(message)){
                alertMessageTextView.setText(message);
            }

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mSingleAlertFunction!=null){
                        dialog.dismiss();
                        mSingleAlertFunction.onOk();
                        mSingleAlertFunction = null;
                    }
                }
            });

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // No dismiss is needed here, because cancelling already closes the dialog.
                    if(mSingleAlertFunction!=null){

                        mSingleAlertFunction.onCancel();
                        mSingleAlertFunction = null;
                    }
                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.w(TAG,"single dialog setting error !!",e);
        }

    }

    /**
     * Permission explanation dialog that only its button or a back press can close.
     */
    public void showAlertDialogForPermission(String message, IAlertSingleFunction iAlertSingleFunction, final Context context){
        try{

            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);

            mSingleAlertFunction = iAlertSingleFunction;

            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_single_dialog_padding_module,null);
            dialog.setContentView(alertDialogView);

            TextView alertMessageTextView = (TextView)alertDialogView.findViewById(R.id.dialog_module_message);
            View positiveButtonView = alertDialogView.findViewById(R.id.module_confirm_button);

            if(alertMessageTextView!=null && !TextUtils.isEmpty(message)){
                alertMessageTextView.setText(message);
            }

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mSingleAlertFunction!=null){
                        dialog.dismiss();
                        mSingleAlertFunction.onOk();
                        mSingleAlertFunction = null;
                    }
                }
            });

            // A back press neither calls nor clears the callback; it finishes the context when
            // that is a PermissionCheckActivity and otherwise only closes the dialog.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    if(context instanceof PermissionCheckActivity){

                        ((PermissionCheckActivity)context).finish();
                    }
                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.w(TAG,"single dialog setting error !!",e);
        }

    }

    /**
     * Static one-button notice with no callback: the button only dismisses, and a back press
     * cancels normally. An unknown resource id throws from getString and is logged.
     */
    public static void showAlertDialog(int messageResourceId, Context context){
        try{
            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_single_dialog_module,null);
            dialog.setContentView(alertDialogView);

            TextView alertMessageTextView = (TextView)alertDialogView.findViewById(R.id.dialog_module_message);
            View positiveButtonView = alertDialogView.findViewById(R.id.module_confirm_button);


            // The resource is looked up twice, once for the empty check and once to set the text;
            // an empty string keeps the layout's own text.
            if(alertMessageTextView!=null && !TextUtils.isEmpty(context.getResources().getString(messageResourceId))){
                alertMessageTextView.setText(context.getResources().getString(messageResourceId));
            }

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.e(TAG,"show alert dialog error !!",e);
        }

    }

    /**
     * Static centred notice that touches outside cannot close. The callback is a final local
     * captured by the listener, not the instance field, so it is never cleared and there is no
     * run-once guard.
     */
    public static void showAlertDialog(int messageResourceId, final IAlertSingleFunction iAlertSingleFunction, Context context){
        try{
            if(context == null){
                DLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);

            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_center_single_dialog_module,null);
            dialog.setContentView(alertDialogView);

            TextView alertMessageTextView = (TextView)alertDialogView.findViewById(R.id.dialog_module_message);
            View positiveButtonView = alertDialogView.findViewById(R.id.module_confirm_button);

            if(alertMessageTextView!=null && !TextUtils.isEmpty(context.getResources().getString(messageResourceId))){
                alertMessageTextView.setText(context.getResources().getString(messageResourceId));
            }

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // onOk runs before dismiss, so if it throws, the dialog stays open and the
                        // error is only logged. A back press closes the dialog without calling the
                        // callback.
                        if(iAlertSingleFunction != null) iAlertSingleFunction.onOk();
                        dialog.dismiss();
                    }catch (Exception e){
                        DLog.e(TAG,"on click error",e);
                    }
                }
            });

            dialog.show();

        }catch(Exception e){
            DLog.e(TAG,"show alert dialog error !!",e);
        }

    }

    /**
     * Static one-button notice that sets the message as given, without the empty check the other
     * overloads apply.
     */
    public static void showMessageAlertDialog(Context context,String message){
        try{
            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_single_dialog_module,null);
            dialog.setContentView(alertDialogView);

            TextView alertMessageTextView = (TextView)alertDialogView.findViewById(R.id.dialog_module_message);
            View positiveButtonView = alertDialogView.findViewById(R.id.module_confirm_button);

            alertMessageTextView.setText(message);

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.e(TAG,"show alert dialog error !!",e);
        }

    }

    /**
     * Same as showMessageAlertDialog but inflates the centred single-button layout.
     */
    public static void showCenterMessageAlertDialog(Context context,String message){
        try{
            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_center_single_dialog_module,null);
            dialog.setContentView(alertDialogView);

            TextView alertMessageTextView = (TextView)alertDialogView.findViewById(R.id.dialog_module_message);
            View positiveButtonView = alertDialogView.findViewById(R.id.module_confirm_button);

            alertMessageTextView.setText(message);

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.e(TAG,"show alert dialog error !!",e);
        }

    }


    /**
     * Static titled notice; unlike its siblings it has no context check, so a null context only
     * ends in the catch and is logged.
     */
    public static void showMessageAlertWithTitle(Context context,String title,String message){
        try{

            Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflater = LayoutInflater.from(context);
            View alertMessageView = inflater.inflate(R.layout.message_alert_with_title_layout,null);
            dialog.setContentView(alertMessageView);

            TextView titleTextView = (TextView)alertMessageView.findViewById(R.id.title_text);
            titleTextView.setText(title);

            TextView messageTextView = (TextView)alertMessageView.findViewById(R.id.dialog_module_message);
            messageTextView.setText(message);

            View confirmButtonView = alertMessageView.findViewById(R.id.module_confirm_button);
            confirmButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }catch (Exception e){
            DLog.e(TAG,"show message alert with title error",e);
        }
    }

    /**
     * Centred titled notice with the usual context check; title and message are both set as given.
     */
    public static void showCenterMessageAlertDialogWithTitle(Context context, String title, String message){
        try{
            if(context == null){
                UserLog.d(TAG,"show alert dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_center_single_dialog_with_title_module,null);
            dialog.setContentView(alertDialogView);

            TextView titleTextView = (TextView)alertDialogView.findViewById(R.id.title_text);
            titleTextView.setText(title);

            TextView alertMessageTextView = (TextView)alertDialogView.findViewById(R.id.dialog_module_message);
            View positiveButtonView = alertDialogView.findViewById(R.id.module_confirm_button);

            alertMessageTextView.setText(message);

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }catch(Exception e){
            UserLog.e(TAG,"show alert dialog error !!",e);
        }

    }



    /**
     * Receives the chosen position; whether it is 1-based or 0-based depends on which
     * showOptionDialog overload was used.
     */
    public interface OptionDialogSelectListener{
        void OnSelectedItem(int which);
    }
    /**
     * Builds count rows by formatting the 1-based index into strFormat: count 3 with "%d items"
     * gives "1 items", "2 items" and "3 items". selectedItem is also 1-based, so 2 pre-checks the
     * second row and 0 checks none.
     */
    public static void showOptionDialog(Context context,String title,String strFormat,int selectedItem,int count, final OptionDialogSelectListener optionDialogSelectListener){
        try{
            if(context == null){
                UserLog.d(TAG,"show search address dialog, context is empty!!");
                return;
            }

            final ArrayAdapter<String> optionListAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_single_choice);
            for(int i = 0;i<count;i++){
                optionListAdapter.add(String.format(strFormat,i+1));
            }
            AlertDialog.Builder optionDialogBuilder = new AlertDialog.Builder(context);
            optionDialogBuilder.setTitle(title);
            // The framework's which is 0-based; adding 1 gives the listener the same 1-based
            // numbering as selectedItem. A tap dismisses at once, so this is a pick-one list
            // without a confirm step.
            optionDialogBuilder.setSingleChoiceItems(optionListAdapter, selectedItem-1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(optionDialogSelectListener != null){
                        optionDialogSelectListener.OnSelectedItem(which+1);
                    }
                    dialog.dismiss();
                }
            });
            optionDialogBuilder.show();

        }catch(Exception e){
            UserLog.e(TAG,"show option dialog error !!",e);
        }
    }


    /**
     * List-based variant that stays 0-based throughout: selectedItem indexes strList directly, -1
     * checks nothing, and the listener receives which unchanged.
     */
    public static void showOptionDialog(Context context, String title, List<String> strList, int selectedItem, final OptionDialogSelectListener optionDialogSelectListener){
        try{
            if(context == null){
                UserLog.d(TAG,"show search address dialog, context is empty!!");
                return;
            }

            final ArrayAdapter<String> optionListAdapter = new ArrayAdapter<String>(context,R.layout.option_text_view);
            for(int i = 0;i<strList.size();i++){
                optionListAdapter.add(strList.get(i));
            }

            // option_text_view serves both as the row layout and as the title, and the cast
            // requires its root element to be a TextView.
            View titleView = LayoutInflater.from(context).inflate(R.layout.option_text_view,null);
            TextView messageTextView = (TextView)titleView;
            messageTextView.setText(title);

            AlertDialog.Builder optionDialogBuilder = new AlertDialog.Builder(context);
            optionDialogBuilder.setCustomTitle(titleView);

            optionDialogBuilder.setSingleChoiceItems(optionListAdapter, selectedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(optionDialogSelectListener != null){
                        optionDialogSelectListener.OnSelectedItem(which);
                    }
                    dialog.dismiss();
                }
            });

            optionDialogBuilder.show();

        }catch(Exception e){
            UserLog.e(TAG,"show option dialog error !!",e);
        }
    }

    /**
     * Callback for the free-text report reason; positiveFunc receives the entered text, which the
     * dialog never lets be empty.
     */
    public interface IReportDescriptionFunction{
        void positiveFunc(String reportDescription);
        void negativeFunc();
    }
    /**
     * Text-entry dialog for the etc report reason; touches outside cannot close it, only its two
     * buttons or a back press.
     */
    private static void showReportDescriptionDialog(final Context context, final IReportDescriptionFunction function){
        try{

            if(context == null){
                DLog.d(TAG,"show report text dialog, context is empty!!");
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);

            View alertDialogView = LayoutInflater.from(context).inflate(R.layout.report_text_dialog_layout,null);
            dialog.setContentView(alertDialogView);

            final EditText reportDescriptionEditText = (EditText)alertDialogView.findViewById(R.id.report_description_edit_text);

            View positiveButtonView = alertDialogView.findViewById(R.id.module_confirm_button);

            View negativeButtonView = alertDialogView.findViewById(R.id.module_cancel_button);

            positiveButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Empty input shows the hint as a toast and keeps the dialog open, so
                        // positiveFunc never receives an empty string.
                        if(reportDescriptionEditText!=null && TextUtils.isEmpty(reportDescriptionEditText.getText())){

                            Toast.makeText(context,R.string.report_description_hint,Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Dismissing first means the dialog is gone even if positiveFunc throws;
                        // the catch only logs.
                        dialog.dismiss();
                        if(function != null){
                            function.positiveFunc(reportDescriptionEditText.getText().toString());
                        }
                    }catch (Exception e){
                        DLog.e(TAG,"on click error",e);
                    }
                }
            });

            negativeButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Cancel closes the dialog before negativeFunc runs, mirroring the
                        // positive button.
                        dialog.dismiss();
                        if(function != null){
                            function.negativeFunc();
                        }
                    }catch (Exception e){
                        DLog.e(TAG,"on click error",e);
                    }
                }
            });

            dialog.show();

        }catch(Exception e){
            DLog.w(TAG,"single dialog setting error !!",e);
        }
    }

    /**
     * Shows the report reasons as a single-choice list and files a report about data, which is
     * handled when it is a Feed, a Comment or a Chat.
     */
    public static void report(final Context context, final Object data) {
        // Loaded from the application resources rather than from context, so the list text does
        // not depend on the caller's context.
        final String[] items = MonyApplication.getThis().getResources().getStringArray(R.array.report_text);

        new AlertDialog.Builder(context)
                .setIcon(R.drawable.app_icon)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int item) {
                        try{
                            // Row positions double as ReportMsgType ordinals, so the report_text
                            // array must list its reasons in the enum's declaration order; a row
                            // past the enum's end throws here and is only logged.
                            final ReportMsgType msgType = ReportMsgType.values()[item];

                            /**
                             * 기타면 그 사유를 적어야 한다
                             */
                            if(msgType.equals(ReportMsgType.etc)) {
                                // The etc reason needs a description first, and the report is sent
                                // only from that dialog's positive button. Cancelling it sends
                                // nothing and leaves the reason list open for another choice.
                                UtilityClass.showReportDescriptionDialog(context, new IReportDescriptionFunction() {
                                    @Override
                                    public void positiveFunc(String reportMessage) {
                                        requestReport(dialog, msgType, reportMessage);
                                    }

                                    @Override
                                    public void negativeFunc() {

                                    }
                                });
                            }else {
                                // Any other reason is sent at once with no description.
                                requestReport(dialog, msgType, null);
                            }

                        }catch (Exception e){
                            DLog.e(TAG,"on click error",e);
                        }

                    }
                    // Sends the report on an AsyncTask so the network call runs off the main
                    // thread; the reason list is dismissed at the start of that background work.
                    private void requestReport(final DialogInterface dialog, final ReportMsgType msgType, final String etcMsg){
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... params) {
                                try {
                                    try{
                                        dialog.dismiss();
                                    }catch (Exception e){
                                        DLog.w(TAG,"dialog dismiss error",e);
                                    }

                                    RequestReport requestReport = new RequestReport();

                                    // createdBy is sent as null; the token passed to the manager
                                    // below is the only user value that goes with the request.
                                    requestReport.setCreatedBy(null);
                                    requestReport.setReportMsgType(msgType);
                                    // An empty description is sent as null rather than as an empty
                                    // string.
                                    requestReport.setReportDesc(!TextUtils.isEmpty(etcMsg)?etcMsg:null);


                                    // The runtime type of data picks the reported uuid and the
                                    // report type, and any other type leaves both unset. Only Feed
                                    // and Comment reports are counted in analytics, with the feed
                                    // label prefixed for feeds.
                                    if(data instanceof Feed) {
                                        requestReport.setReportedUuid(((Feed) data).getUuid());
                                        requestReport.setReportType(ReportType.article);

                                        String articleType = UserLog.getFeedTypeLabel((Feed) data)+"-";
                                        UserLog.logEventIncreaseValueForGA("Feed", "Report", articleType+msgType.name(),false);
                                    }else if(data instanceof Comment){
                                        requestReport.setReportedUuid(((Comment) data).getUuid());
                                        requestReport.setReportType(ReportType.comment);
                                        UserLog.logEventIncreaseValueForGA("Comment", "Report", msgType.name(),false);
                                    }else if(data instanceof Chat){
                                        requestReport.setReportedUuid(((Chat) data).getUuid());
                                        requestReport.setReportType(ReportType.chat);
                                    }

                                    // Returns the manager's Boolean; each of the four caught
                                    // exceptions ends in null, and any other exception is not
                                    // caught here.
                                    return ReportManager.getInstance().report(BasicDataManager.getInstance().getToken(), requestReport);
                                } catch(NetworkErrorException e){
                                    DLog.w(TAG, "on click network error", e);
                                }  catch (ValidateTokenException e) {
                                    DLog.e(TAG, " onClick()", e);
                                } catch (NotFoundException e) {
                                    DLog.e(TAG, " onClick()", e);
                                } catch (BadRequestException e) {
                                    DLog.e(TAG, " onClick()", e);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                super.onPostExecute(result);
                                // Only an explicit TRUE counts as success; false, and null from a
                                // caught exception, both show the already-reported message.
                                if(result != null && result) {
                                    Toast.makeText(MonyApplication.getThis().getApplicationContext(),R.string.report_text_success_text, Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(MonyApplication.getThis().getApplicationContext(),R.string.already_report, Toast.LENGTH_SHORT).show();
                                }
                            }

                        }.execute();
                    }
                })
                .show();
    }

    /**
     * Describes when a sale ends relative to today by comparing week-of-year and day-of-week of
     * period.getTo() and now in the Asia/Seoul zone, with weeks starting on Monday. A null context
     * or period gives null, and any exception is logged and gives null.
     */
    public static String getPeriodText(Context context,Period period){
        if(context==null || period == null) return null;
        try{


            TimeZone timeZone = TimeZone.getTimeZone( "Asia/Seoul" );
            long fromTime = period.getFrom();
            long toTime = period.getTo();
            long nowTime = new Date().getTime();

            String periodText = "";

            // 주차와 요일
            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            // setTimeInMillis followed by setTimeZone keeps the same instant and recomputes its
            // fields in the Seoul zone.
            toCalendar.setTimeInMillis(toTime);
            toCalendar.setTimeZone(timeZone);

            int toWeek = toCalendar.get( Calendar.WEEK_OF_YEAR );
            int toDayOfWeek = toCalendar.get(Calendar.DAY_OF_WEEK);

            // The day name comes from getDayOfWeek, which reads the device's default zone rather
            // than Seoul.
            String toDayOfWeekString = getDayOfWeek(toTime);

            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            nowCalendar.setTimeInMillis(nowTime);
            nowCalendar.setTimeZone(timeZone);

            int nowWeek = nowCalendar.get( Calendar.WEEK_OF_YEAR);
            int nowDayOfWeek = nowCalendar.get(Calendar.DAY_OF_WEEK);

            // Week numbers carry no year, so a period ending in week 1 while now is in week 52
            // gives -51 and falls through to the date range.
            int diffWeek = toWeek - nowWeek;
            int diffDayOfWeek = toDayOfWeek - nowDayOfWeek;

            if(diffWeek == 0){
                // Example: now Wednesday (4) and the end Friday (6) in the same week give
                // diffDayOfWeek 2, which selects the this-week text with Friday's name.
                // DAY_OF_WEEK keeps SUNDAY = 1 even with Monday first, so a Saturday now and a
                // Sunday end give 1 - 7 = -6, which also selects the this-week text rather than
                // tomorrow.
                if(diffDayOfWeek == 0){
                    periodText = context.getResources().getString(R.string.sale_until_today);
                }else if(diffDayOfWeek == 1){
                    periodText = context.getResources().getString(R.string.sale_until_tomorrow);
                }else{
                    periodText = String.format(context.getResources().getString(R.string.sale_until_this_weekend),toDayOfWeekString);
                }
            }else if(diffWeek == 1){
                // diffWeek 1 means any day of the following Monday-to-Sunday week, named with the
                // end day.
                periodText = String.format(context.getResources().getString(R.string.sale_until_next_weekend),toDayOfWeekString);
            }else{
                // Any other week difference, past weeks included, shows from and to as month-day
                // text joined by " ~ ".
                periodText = getDateMonthDay(new Date(fromTime),context)+" ~ "+getDateMonthDay(new Date(toTime),context);
            }

            return periodText;

        }catch (Exception e){
            DLog.e(TAG,"get period text error",e);
        }
        return null;
    }

}
