/*
 * Each callback is empty, so an anonymous subclass can override only the callback it needs without
 * stubbing the other two.
 */
package com.ui.monyapp.sns.etc;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher with empty callbacks: subclasses override only what they need and call super.
 */
public class TextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
