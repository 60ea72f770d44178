/*
 * Provides three tappable fields for year, month and day of birth whose texts start as placeholder
 * strings. Each field is tagged with its BirthListDialogFragment.BirthType name, so one listener
 * set through setBirthClickListener can tell which field was tapped, and the caller writes the
 * picked value back through setChangedText with that same name. checkAgeValidation treats a field
 * still equal to its placeholder as unselected, and getUserDateOfBirth parses the three texts into
 * a DateOfBirth only when all are selected. setBirthData fills the fields from an existing
 * DateOfBirth and then disables them.
 */
package com.ui.monyapp.mypage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.account.fragment.BirthListDialogFragment;

import me.velmevex.library.entity.DateOfBirth;
import me.velmevex.unpalibrary.implement.UserLog;

public class UserBirthDaySelectView extends LinearLayout {

    private final String TAG = "UserBirthDaySelectView";
    /**
     * The inflated root; since it is inflated into this, it is this view itself.
     */
    private View view = null;
    private TextView birthYearText = null;
    private TextView birthMonthText = null;
    private TextView birthDayText = null;

    public UserBirthDaySelectView(Context context) {
        super(context);

        init();
    }

    public UserBirthDaySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public UserBirthDaySelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * One listener serves all three fields; it can read the field's tag to learn which part was
     * tapped.
     */
    public void setBirthClickListener(OnClickListener onClickListener) {
        try {
            birthYearText.setOnClickListener(onClickListener);
            birthMonthText.setOnClickListener(onClickListener);
            birthDayText.setOnClickListener(onClickListener);
        } catch (Exception e) {
            UserLog.e(TAG, "set on click listener error !!", e);
        }
    }

    public void setChangedText(String selectedMode, String selectedListText) {
        try {
            // An empty mode or value changes nothing, and a mode matching no BirthType name falls
            // through every branch.
            if (TextUtils.isEmpty(selectedMode) || TextUtils.isEmpty(selectedListText))
                return;

            // Picking a year or month resets the day to its placeholder in the dimmer colour, so a
            // day must be chosen again and validation fails until it is.
            if (selectedMode.equals(BirthListDialogFragment.BirthType.year.name())) {
                birthYearText.setText(selectedListText);
                birthDayText.setText(getResources().getString(R.string.join_birth_day_text));
                birthYearText.setTextColor(getResources().getColor(R.color.black_87p_000000));
                birthDayText.setTextColor(getResources().getColor(R.color.black_54p_000000));
            } else if (selectedMode.equals(BirthListDialogFragment.BirthType.month.name())) {
                birthMonthText.setText(selectedListText);
                birthDayText.setText(getResources().getString(R.string.join_birth_day_text));
                birthMonthText.setTextColor(getResources().getColor(R.color.black_87p_000000));
                birthDayText.setTextColor(getResources().getColor(R.color.black_54p_000000));
            } else if (selectedMode.equals(BirthListDialogFragment.BirthType.day.name())) {
                // Choosing a day touches only the day field.
                birthDayText.setText(selectedListText);
                birthDayText.setTextColor(getResources().getColor(R.color.black_87p_000000));
            }
        } catch (Exception e) {
            UserLog.e(TAG, "set changed text error !!", e);
        }
    }

    /**
     * Returns null while any field shows its placeholder or when a text is not a whole number,
     * since Integer.valueOf throws and the catch returns null; texts 1990, 3 and 15 give year
     * 1990, month 3, day 15.
     */
    public DateOfBirth getUserDateOfBirth() {
        try {
            if (checkAgeValidation()) {
                final DateOfBirth dateOfBirth = new DateOfBirth();
                dateOfBirth.setYear(Integer.valueOf(birthYearText.getText().toString()));
                dateOfBirth.setMonth(Integer.valueOf(birthMonthText.getText().toString()));
                dateOfBirth.setDay(Integer.valueOf(birthDayText.getText().toString()));
                return dateOfBirth;
            } else {
                return null;
            }
        } catch (Exception e) {
            UserLog.e(TAG, "get user birth year error !!", e);
            return null;
        }
    }

    public void setBirthData(DateOfBirth dateOfBirth) {
        try {
            if (dateOfBirth == null)
                return;

            // All three parts are required; if any is missing, nothing is shown and the fields
            // stay enabled.
            if (dateOfBirth.getYear() == null || dateOfBirth.getMonth() == null || dateOfBirth.getDay() == null)
                return;

            // The order is required: the year and month calls reset the day to its placeholder, so
            // the day must be written last to survive.
            setChangedText(BirthListDialogFragment.BirthType.year.name(), String.valueOf(dateOfBirth.getYear()));
            setChangedText(BirthListDialogFragment.BirthType.month.name(), String.valueOf(dateOfBirth.getMonth()));
            setChangedText(BirthListDialogFragment.BirthType.day.name(), String.valueOf(dateOfBirth.getDay()));

            // Disabled fields stop responding to taps, so an existing birth date cannot be changed
            // here.
            birthYearText.setEnabled(false);
            birthMonthText.setEnabled(false);
            birthDayText.setEnabled(false);
        } catch (Exception e) {
            UserLog.e(TAG, "set view enable error !!", e);
        }
    }

    private void init() {
        try {
            view = LayoutInflater.from(getContext()).inflate(R.layout.user_birth_daty_view, this);
            birthYearText = (TextView) view.findViewById(R.id.birth_year_text);
            birthMonthText = (TextView) view.findViewById(R.id.birth_month_text);
            birthDayText = (TextView) view.findViewById(R.id.birth_day_text);

            // Tags match the mode strings setChangedText expects, so a tapped view's tag can be
            // passed straight back to it.
            birthYearText.setTag(BirthListDialogFragment.BirthType.year.name());
            birthMonthText.setTag(BirthListDialogFragment.BirthType.month.name());
            birthDayText.setTag(BirthListDialogFragment.BirthType.day.name());
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }


    /**
     * True only when none of the three texts equals its placeholder; it checks the texts only, not
     * the numbers they hold.
     */
    public boolean checkAgeValidation() {
        try {
            // The fields are null only if init failed, and then validation reports false.
            if (birthYearText != null && birthMonthText != null && birthDayText != null) {
                String year = birthYearText.getText().toString();
                if (year.equals(getResources().getString(R.string.join_birth_year_text))) {
                    return false;
                }
                String month = birthMonthText.getText().toString();
                if (month.equals(getResources().getString(R.string.join_birth_month_text))) {
                    return false;
                }
                String day = birthDayText.getText().toString();
                if (day.equals(getResources().getString(R.string.join_birth_day_text))) {
                    return false;
                }
                return true;
            } else {
                UserLog.d(TAG, "birth text view is null");
                return false;
            }
        } catch (Exception e) {
            UserLog.e(TAG, "check age validation error !!", e);
            return false;
        }
    }
}
