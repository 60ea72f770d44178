/*
 * Groups the three strings as one immutable value. The fields are final and only read through
 * getters, so any new input needs a new instance, and nothing here checks that the new and
 * confirmation strings match.
 */
package com.ui.monyapp.mypage.iface.data;

/**
 * The current, new and confirmation passwords entered for a password change.
 */
public class PasswordData {

    private final String currentPassword;
    private final String newPassword;
    private final String confirmPassword;

    public PasswordData(String currentPassword, String newPassword, String confirmPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }
}
