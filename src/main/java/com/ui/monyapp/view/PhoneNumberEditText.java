/*
 * Validates its text as a mobile number by stripping whitespace and hyphens and matching the rest
 * against one pattern.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

/**
 * An edit text for a mobile phone number that tells whether its text is a valid Korean mobile
 * number (01X and 7 or 8 more digits; hyphens and spaces are ignored).
 */
public class PhoneNumberEditText extends AppCompatEditText {

    private static final Pattern MOBILE_NUMBER = Pattern.compile("^01[016789][0-9]{7,8}$");

    public PhoneNumberEditText(Context context) {
        super(context);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean testValidity() {
        if (getText() == null) {
            return false;
        }
        // Example: "010-1234-5678" becomes "01012345678", which matches as 010 plus 8 digits. A
        // number starting "012" fails, because 2 is not among the allowed third digits. Null text
        // is invalid.
        return MOBILE_NUMBER.matcher(getText().toString().replaceAll("[\\s-]", "")).matches();
    }
}
