/*
 * Static checks for account input: password length, nickname and ID length, allowed characters,
 * email form and age range. It also derives a birth year from an age.
 */
package me.velmevex.unpalibrary.utils;

import android.os.Build;
import android.util.Patterns;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velmevex.unpalibrary.implement.UserLog;

public class AccountRuleUtil {

    private static final String TAG = AccountRuleUtil.class.getSimpleName();

    /**
     * Accepts 6 to 12 characters inclusive; a null pw throws.
     */
    public static boolean isValidPW(String pw){
        return !(pw.length() < 6 || pw.length() > 12);
    }

    public static boolean isValidLengthNickname(String nickname){
        int length = nickname.length();
        return 2 <= length && 12 >= length;
    }

    /**
     * An ID must meet the nickname length rule of 2 to 12 and must hold only ASCII letters, digits
     * and underscore.
     */
    public static boolean isValidID(String id){
        return isValidLengthNickname(id) && !isContainNotSupportedCharactor(id);
    }

    /**
     * Counts the current year as age 1. For example, if the current year is Y, age 20 gives Y -
     * 19.
     */
    public static int calculateYearOfBirth(int age){
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        return year - age + 1;
    }

    /**
     * Strips whitespace and then every character that is not an ASCII letter, digit or underscore.
     * If the length changed, something unsupported was present. Example: "ab c" shrinks from 4 to
     * 3, so the result is true.
     */
    public static boolean isContainNotSupportedCharactor(String nickname){
        int  removeCharLength = nickname.replaceAll("\\s", "").replaceAll("\\W", "").length();
        return !(removeCharLength == nickname.length());
    }

    /**
     * Uses the platform's Patterns.EMAIL_ADDRESS on FROYO and later and the local pattern
     * otherwise. Any exception, such as one from a null email, yields false.
     */
    public static boolean isValidEmail(String email) {
        try {

            Pattern pattern;
            Matcher matcher;

            final String EMAIL_PATTERN = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                pattern = Patterns.EMAIL_ADDRESS;
            else
                pattern = Pattern.compile(EMAIL_PATTERN);

            matcher = pattern.matcher(email);
            return matcher.matches();
        } catch (Exception e) {
            UserLog.e(TAG, " isValidEmail()", e);
            return false;
        }
    }

    /**
     * Accepts 14 to 50 inclusive.
     */
    public static boolean isValidAge(int age) {
        return 14 <= age && 50 >= age;
    }
}
