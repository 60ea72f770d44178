/*
 * One suggestion: its plain name, an optional user image uuid, and an optional highlighted copy of
 * the name used for display.
 */
package com.ui.monyapp.tag.utils;

import android.text.Spannable;
import android.text.TextUtils;

public class AutoCompleteData {
    public String name = "";
    public String userImageUuid = null;
    private Spannable spannedName = null;

    public AutoCompleteData(String name) {
        this.name = name;
    }

    public AutoCompleteData(String name, String userImageUuid) {
        this.name = name;
        this.userImageUuid = userImageUuid;
    }

    public void setSpannedName(Spannable spannedName) {
        this.spannedName = spannedName;
    }

    public CharSequence getName() {
        // Falls back to the plain name until a non-empty span is set; toString always gives the
        // plain name.
        if (TextUtils.isEmpty(spannedName)) {
            return name;
        } else {
            return spannedName;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
