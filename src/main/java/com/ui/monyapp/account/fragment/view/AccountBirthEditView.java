/*
 * Validates a year/month/day date of birth typed into three fields and enforces a minimum age.
 * Every text change in any field reruns CheckBirthDayValidation. That method clears the stored
 * date and checks for empty fields, ranges, days in the month and age, then passes one outcome to
 * checkVerifyAndShowMessage. checkVerifyAndShowMessage sets the message text and colour, updates
 * the tri-state isBirthVerified and notifies the listener on every check, even when the result has
 * not changed. getDateOfBirth returns the last date that passed every check, or zeros while the
 * current input is not valid.
 */
package com.ui.monyapp.account.fragment.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

import me.velmevex.library.entity.DateOfBirth;
import me.velmevex.unpalibrary.utils.DLog;

public class AccountBirthEditView extends RelativeLayout {
    private static final String TAG = AccountBirthEditView.class.getSimpleName();

    /**
     * Age in whole years that the user must have reached on or before today's date.
     */
    private static final int MIN_LIMIT_AGE = 14;

    /**
     * EMPTY means nothing was entered, so verification is unknown. FAIL carries a specific error
     * message, and COMPLETE means the date passed every check.
     */
    private enum MessageType{
        BIRTH_EMPTY,
        BIRTH_FAIL,
        BIRTH_COMPLETE,
    }

    public interface EventListener{
        /**
         * Receives null when all fields are empty, false on any error and true when the date is
         * valid.
         */
        void onBirthValidationChanged(Boolean valdationResult);
    }

    private EditText

            birthYearEditText = null,
            birthMonthEditText = null,
            birthDayEditText = null;

    private TextView

            birthMessageTextView = null;

    private EventListener eventListener = null;

    /**
     * Tri-state value: null at start and whenever all fields are cleared, otherwise false or true
     * according to the last check.
     */
    private Boolean isBirthVerified = null;

    /**
     * Hold the last date that passed validation; they are reset to 0 at the start of each check
     * and written only on success.
     */
    private int birthYear = 0,
                birthMonth = 0,
                birthDay = 0;

    public AccountBirthEditView(Context context) {
        super(context);
        init(context);
    }

    public AccountBirthEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountBirthEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setEventListener(EventListener eventListener){
        this.eventListener = eventListener;
    }

    private void init(Context context){
        try{
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View rootLayout = layoutInflater.inflate(R.layout.account_birth_edit_view_layout, this);

            birthYearEditText = (EditText)rootLayout.findViewById(R.id.birth_year_edit_text);
            birthMonthEditText = (EditText)rootLayout.findViewById(R.id.birth_month_edit_text);
            birthDayEditText = (EditText)rootLayout.findViewById(R.id.birth_day_edit_text);
            birthMessageTextView = (TextView)rootLayout.findViewById(R.id.birth_message_text_view);

            birthYearEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
            birthMonthEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));
            birthDayEditText.setTypeface(TypefaceUtil.getRobotoBoldTypeface(getContext()));

            birthYearEditText.addTextChangedListener(birthCheckTextChangedListener);
            birthMonthEditText.addTextChangedListener(birthCheckTextChangedListener);
            // One watcher is shared by all three fields, so editing any of them revalidates the
            // whole date.
            birthDayEditText.addTextChangedListener(birthCheckTextChangedListener);

            // Starts by showing the age-limit notice in red without marking the input as failed.
            isBirthVerified = null;
            birthMessageTextView.setText(R.string.birth_check_message_age_limit);
            birthMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000));

        } catch (Exception e){
            DLog.e(TAG, "init view error !!", e);
        }
    }

    private void CheckBirthDayValidation(){
        try{
            // Clearing first means any early return, including an exception caught below, leaves
            // getDateOfBirth returning zeros.
            birthYear = 0;
            birthMonth = 0;
            birthDay = 0;

            if(birthYearEditText == null || birthMonthEditText == null || birthDayEditText == null){
                checkVerifyAndShowMessage(MessageType.BIRTH_EMPTY, -1);
                return;
            }

            // All three fields empty is treated as a fresh form rather than an error, so the
            // neutral age-limit notice is shown.
            if(TextUtils.isEmpty(birthYearEditText.getText()) && TextUtils.isEmpty(birthMonthEditText.getText()) && TextUtils.isEmpty(birthDayEditText.getText())){
                checkVerifyAndShowMessage(MessageType.BIRTH_EMPTY, -1);
                return;
            }

            // Reached only when some fields have text and some do not; for example, year and month
            // filled with day empty gives the not-enough message.
            if(TextUtils.isEmpty(birthYearEditText.getText()) || TextUtils.isEmpty(birthMonthEditText.getText()) || TextUtils.isEmpty(birthDayEditText.getText())){
                checkVerifyAndShowMessage(MessageType.BIRTH_FAIL, R.string.birth_check_message_not_enough);
                return;
            }

            // Local variables shadow the fields, so nothing is stored until every check passes.
            // Text that Integer.valueOf cannot parse throws and ends in the catch block, with the
            // message left as it was.
            int birthYear = Integer.valueOf(birthYearEditText.getText().toString());
            int birthMonth = Integer.valueOf(birthMonthEditText.getText().toString());
            int birthDay = Integer.valueOf(birthDayEditText.getText().toString());

            final int minYear = 1900;
            // Accepts years from 1900 through the current year; a future year is rejected here,
            // before the age check runs.
            int maxYear = Calendar.getInstance().get(Calendar.YEAR);
            if(birthYear < minYear || birthYear > maxYear){
                checkVerifyAndShowMessage(MessageType.BIRTH_FAIL, R.string.birth_check_message_wrong);
                return;
            }

            int minMonth = 1, maxMonth = 12;
            if(birthMonth < minMonth || birthMonth > maxMonth){
                checkVerifyAndShowMessage(MessageType.BIRTH_FAIL, R.string.birth_check_message_wrong);
                return;
            }

            // Calendar months are zero-based, hence birthMonth - 1. Starting on day 1 lets
            // getActualMaximum give the real month length: 29 for a leap-year February, 28 for any
            // other February, 31 for month 1.
            Calendar calendar = new GregorianCalendar(birthYear, birthMonth - 1, 1);
            int maxDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int minDaysOfMonth = 1;
            if(birthDay < minDaysOfMonth || birthDay > maxDaysOfMonth){
                checkVerifyAndShowMessage(MessageType.BIRTH_FAIL, R.string.birth_check_message_wrong);
                return;
            }

            Calendar now = Calendar.getInstance();

            int currentYear = now.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to compare it with the user's 1-12
            // month.
            int currentMonth = now.get(Calendar.MONTH) + 1;
            int currentDay = now.get(Calendar.DATE);

            // This is a plain year difference, which is one too high until this year's birthday
            // has passed; the nested checks correct it only when the difference equals the
            // minimum.
            int ageYear = currentYear - birthYear;
            boolean isAvailableAge = false;

            if(ageYear >= MIN_LIMIT_AGE){
                isAvailableAge = true;
                // A difference above 14 always passes, because even before the birthday the real
                // age is at least 14. At exactly 14 the birthday must already have come. Example:
                // current month 5 with birth month 6 fails. In the same month, current day 10
                // fails for birth day 12 and passes for birth day 10.
                if(ageYear == MIN_LIMIT_AGE){
                    if(currentMonth < birthMonth){
                        isAvailableAge = false;
                    } else if(currentMonth == birthMonth){
                        if(currentDay < birthDay){
                            isAvailableAge = false;
                        }
                    }
                }
            }

            if(isAvailableAge == false){
                checkVerifyAndShowMessage(MessageType.BIRTH_FAIL, R.string.birth_check_message_age_limit);
                return;
            }

            // Birth 검사 완료
            this.birthYear = birthYear;
            this.birthMonth = birthMonth;
            this.birthDay = birthDay;

            checkVerifyAndShowMessage(MessageType.BIRTH_COMPLETE, -1);

        } catch (Exception e){
            DLog.e(TAG, "check birth day validation error", e);
        }
    }

    /**
     * stringId is used only for BIRTH_FAIL; the other types pass -1 and show fixed strings.
     */
    private void checkVerifyAndShowMessage(MessageType messageType, int stringId){
        try{
            switch (messageType){

                case BIRTH_EMPTY:
                    birthMessageTextView.setText(R.string.birth_check_message_age_limit);
                    birthMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    isBirthVerified = null;
                    break;

                case BIRTH_FAIL:
                    birthMessageTextView.setText(stringId);
                    birthMessageTextView.setTextColor(getResources().getColor(R.color.red_d60000));
                    isBirthVerified = false;
                    break;

                case BIRTH_COMPLETE:
                    birthMessageTextView.setText(R.string.birth_check_message_success);
                    birthMessageTextView.setTextColor(getResources().getColor(R.color.blue_0065d6));
                    isBirthVerified = true;
                    break;
            }

            // Send value Changed Notify
            if(eventListener != null){
                eventListener.onBirthValidationChanged(isBirthVerified);
            }
        } catch (Exception e){
            DLog.e(TAG, "show message error", e);
        }
    }

    public Boolean getIsBirthVerified(){
        return isBirthVerified;
    }

    /**
     * Builds a new DateOfBirth from the stored fields, which are non-zero only when the last check
     * succeeded.
     */
    public DateOfBirth getDateOfBirth(){
        DateOfBirth dateOfBirth = new DateOfBirth();
        dateOfBirth.setYear(birthYear);
        dateOfBirth.setMonth(birthMonth);
        dateOfBirth.setDay(birthDay);

        return dateOfBirth;
    }

    public void setDateOfBirth(DateOfBirth dateOfBirth){
        if(dateOfBirth == null){
            return;
        }

        try{

            // Parts that are zero or negative are skipped, so those fields keep their text. Each
            // setText also fires the watcher, so validation runs after every assignment.
            if(dateOfBirth.getYear() > 0) {
                this.birthYearEditText.setText(String.valueOf(dateOfBirth.getYear()));
            }

            if(dateOfBirth.getMonth() > 0){
                this.birthMonthEditText.setText(String.valueOf(dateOfBirth.getMonth()));
            }

            if(dateOfBirth.getDay() > 0) {
                this.birthDayEditText.setText(String.valueOf(dateOfBirth.getDay()));
            }

            // Runs the check again explicitly so the state is refreshed even when no field
            // changed, for example when every part was skipped.
            CheckBirthDayValidation();

        } catch (Exception e){
            DLog.e(TAG, "set date of birth error", e);
        }
    }

    private TextWatcher birthCheckTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged fires on each edit, so validation and the listener call happen once
            // per keystroke.
            CheckBirthDayValidation();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
