/*
 * Lists the screens a coach mark can be shown for; CoachMarkActivity chooses its layout by these
 * values.
 */
package com.ui.monyapp.utils.appcoach;

/**
 * App Coach 설정 모음
 */

public class AppCoachConfig {

    public enum CoachMode {
        HOME,
        STORE_CHANGE_BUTTON,
        REVIEW_CHANGE_BUTTON,
        BEAUTY_TIP_PRODUCT,
    }
}
