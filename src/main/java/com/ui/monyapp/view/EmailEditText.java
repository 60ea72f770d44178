/*
 * Checks its own text as an email address through AccountRuleUtil after trimming it.
 */
package com.ui.monyapp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import me.velmevex.unpalibrary.utils.AccountRuleUtil;

/**
 * An edit text for an email address that tells whether its text is a valid address.
 */
public class EmailEditText extends AppCompatEditText {

    public EmailEditText(Context context) {
        super(context);
    }

    public EmailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean testValidity() {
        return getText() != null && AccountRuleUtil.isValidEmail(getText().toString().trim());
    }
}
