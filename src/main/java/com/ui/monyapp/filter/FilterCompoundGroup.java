/*
 * Keeps a group of filter buttons consistent as the user taps them, with this object as every
 * button's change listener. Checking a button whose group differs from the other checked buttons
 * clears all the others. Unchecking the last checked button re-checks it unless a reset was
 * requested. When every button after the first is checked, the first one is checked too. These
 * position-based rules use the group numbers and defaults taken from the Builder, guarded by
 * isCorrectState.
 */
package com.ui.monyapp.filter;

import android.widget.CompoundButton;

import java.util.List;

import me.velmevex.unpalibrary.implement.UserLog;

/**
 * Compound button group that keeps at least one button checked
 */

public class FilterCompoundGroup extends CompoundButtonGroupController implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = FilterCompoundGroup.class.getSimpleName();

    private List<Integer> defaultButtonNumbers = null;
    private List<Integer> buttonGroupNumber = null;

    private boolean isReset = false;

    public FilterCompoundGroup(CompoundButtonGroupController.Builder builder) {
        super(builder);
        init();
    }

    private void init() {
        try {
            // These are the same list objects the Builder holds, read after super() has copied the
            // buttons and count.
            this.defaultButtonNumbers = builder.defaultButtonNumbers;
            this.buttonGroupNumber = builder.buttonGroupNumber;
            for (CompoundButton button : toggleButtons)
                button.setOnCheckedChangeListener(this);
        } catch (Exception e) {
            UserLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * Setting default buttons, optionally allowing all buttons to be off once
     *
     * @param reset if true, the next uncheck is not reverted even when all are off
     */
    public void settingDefaultValue(boolean reset) {
        try {
            // The first uncheck event the listener sees clears this flag, whether or not all
            // buttons were off at that moment.
            isReset = reset;
            if (isCorrectState() && defaultButtonNumbers != null) {
                for (CompoundButton n : toggleButtons) {
                    n.setChecked(false);
                }
                for (int i : defaultButtonNumbers) {
                    toggleButtons.get(i).setChecked(true);
                }
            }
        } catch (Exception e) {
            UserLog.e(TAG, "setting default value error !!", e);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            if (isChecked) {
                if (!isOnOnlyOneGroup()) {
                    // Buttons are compared by id, so any other button sharing this id is not
                    // unchecked. Each setChecked(false) re-enters this listener.
                    for (CompoundButton n : toggleButtons) {
                        if (n.getId() != button.getId()) {
                            n.setChecked(false);
                        }
                    }
                }
            } else {
                // With isReset false, this keeps at least one button on: unchecking the only
                // checked button checks it again.
                if (isAllOff()) {
                    if (isReset == false)
                        button.setChecked(true);
                }
                isReset = false;
            }

            if (isChecked && toggleButtons != null && toggleButtons.size() > 0) {
                boolean isAllON = true;
                // The loop starts at index 1. With group numbers 0 1 1 1, checking the last of
                // buttons 1 to 3 checks button 0. Button 0's own event then finds groups 0 and 1
                // mixed and unchecks buttons 1 to 3, leaving only button 0.
                for (int i = 1; i < toggleButtons.size(); i++) {
                    if (!toggleButtons.get(i).isChecked())
                        isAllON = false;
                }

                if (isAllON)
                    toggleButtons.get(0).setChecked(true);
            }
        } catch (Exception e) {
            UserLog.e(TAG, "on checked changed error !!", e);
        }
    }

    /**
     * 1.Check current settings is on only one group
     *
     * @return ON only one
     */
    private boolean isOnOnlyOneGroup() {
        // Exceptions thrown here are caught and logged in onCheckedChanged, so with a bad setup
        // the rules are skipped.
        if (!isCorrectState())
            throw new IllegalStateException("Null Exception Or Count Missmatch");
        // -1 means no checked button has been seen yet. Group numbers are never negative, so it
        // can't clash with a real group.
        int groupNumber = -1;
        for (int i = 0; i < toggleButtons.size(); i++) {
            if (toggleButtons.get(i).isChecked()) {
                if (groupNumber == -1)
                    groupNumber = buttonGroupNumber.get(i);
                else {
                    if (groupNumber != buttonGroupNumber.get(i))
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * 1.Check current state is complete all of the
     * settings are off
     *
     * @return current state all of settings off
     */
    private boolean isAllOff() {
        if (!isCorrectState())
            throw new IllegalStateException("Null Exception Or Count Missmatch");
        for (CompoundButton n : toggleButtons) {
            if (n.isChecked())
                return false;
        }
        return true;
    }

    @Override
    protected boolean isCorrectState() {
        // Also requires one group number per button, since both helpers index the group list by
        // button position.
        return buttonGroupNumber != null && buttonGroupNumber.size() == count ? super.isCorrectState() : false;
    }
}
