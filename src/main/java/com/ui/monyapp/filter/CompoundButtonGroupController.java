/*
 * Configures a set of Android compound buttons as one group and provides shared operations over
 * it. A Builder collects the button count, a group type, the buttons, one group number per button
 * and optional default indexes, checking each list against the count. build() then picks the
 * subclass for the type, and that subclass's constructor reads the Builder's fields. The base
 * class shows or hides every button, reports the tags of checked visible buttons, and checks
 * buttons by text or by tag. Subclasses reach the same builder, button list and count through
 * protected fields.
 */
package com.ui.monyapp.filter;

import android.view.View;
import android.widget.CompoundButton;

import com.ui.monyapp.mypage.etc.CompoundButtonListener;
import com.ui.monyapp.mypage.etc.MyPageCheckBoxCompoundGroup;
import com.ui.monyapp.mypage.etc.MyPageToggleCompoundGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.velmevex.unpalibrary.utils.DLog;

/**
 * 1. Notice
 *  - When you use, you should know your group structure and number
 * 2. Manual
 *  - Builder
 *      1 ) Group structure     - What group type doing this = what's group class do
 *      2 ) Compound buttons    - Create Buttons in constructor
 *      3 ) Button Group Numbers- Set same number if these are same group ex) 0 0 0 1 1 / 0 , 0 , 1  /  0 0 1/ 2 under 2*2 squares
 *      4 ) DefaultButtons      - Like this ex) 0 1 / 0 , 1 -> meaning index in buttons
 */

public class CompoundButtonGroupController {
    private static final String TAG = CompoundButtonGroupController.class.getSimpleName();

    protected CompoundButtonListener listener = null;
    protected Builder builder = null;

    /**
     * This is the Builder's own list object, not a copy, so a change made through either one is
     * seen by both.
     */
    protected List<CompoundButton> toggleButtons = null;

    protected int count = 0;

    public CompoundButtonGroupController(Builder builder) {
        this.builder = builder;
        this.count = builder.count;
        this.toggleButtons = builder.toggleButtons;
    }

    /**
     * Set listener for catch changing
     *
     * @param listener
     */
    public void setMyPageCompoundButtonListener(CompoundButtonListener listener) {
        this.listener = listener;
    }

    /**
     * True only when the buttons were set and their number equals the count given to the Builder.
     * Subclasses use it as a guard before indexing by position.
     */
    protected boolean isCorrectState() {
        return toggleButtons != null && toggleButtons.size() == count ? true : false;
    }

    /**
     * Make view , if they needs
     *
     * @param isVisible isVisible of Buttons
     */
    public void setButtonVisibility(boolean isVisible) {
        // Hidden buttons become INVISIBLE, not GONE, so they keep their place in the layout, and
        // getCheckedButtons skips them. A null button list throws and is only logged.
        try {
            for (CompoundButton button : toggleButtons) {
                if (isVisible)
                    button.setVisibility(View.VISIBLE);
                else
                    button.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set button visibility error", e);
        }
    }

    /**
     * Get checked buttons list
     *
     * @return checked buttons list
     */
    public List<String> getCheckedButtons() {
        List<String> buttons = new ArrayList<>();
        try {
            // Collects each button's tag as a string. A button with a null tag throws, which stops
            // the loop and returns only the tags gathered before it. With a null button list the
            // result is empty.
            for (CompoundButton button : toggleButtons) {
                if (button.isChecked() && button.getVisibility() == View.VISIBLE)
                    buttons.add(button.getTag().toString());
            }
        } catch (Exception e) {
            DLog.e(TAG, "get checked buttons error !!", e);
        }
        return buttons;
    }

    /**
     * Just IOS single button picker style
     * Only one select
     *
     * @param type
     */
    public void setSingleButton(String type) {
        // Matches by visible text, unlike setMultiButton and getCheckedButtons, which use the tag.
        // Every button whose text equals type is checked, and if none match, each one is set
        // unchecked.
        try {
            if (toggleButtons != null) {
                for (CompoundButton button : toggleButtons) {
                    button.setChecked(false);
                }
                for (CompoundButton button : toggleButtons) {
                    if (button.getText().equals(type))
                        button.setChecked(true);
                }
                // Unchecks the non-matching buttons again, because setChecked can run a change
                // listener, such as the one in FilterCompoundGroup, that checks other buttons
                // during the first two loops.
                for (CompoundButton button : toggleButtons) {
                    if (!button.getText().equals(type))
                        button.setChecked(false);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set single button error !!", e);
        }
    }

    /**
     * Set multi button default state
     *
     * @param defaultType default button tag
     */
    public void setMultiButton(String defaultType) {
        // Only adds checks to buttons whose tag equals defaultType. Buttons already checked stay
        // checked, so repeated calls accumulate selections.
        try {
            if (toggleButtons != null) {
                for (CompoundButton button : toggleButtons) {
                    if (button.getTag().toString().equals(defaultType))
                        button.setChecked(true);
                }
            }
        } catch (Exception e) {
            DLog.e(TAG, "set multi button error !!", e);
        }
    }

    /**
     * 1.Builder class of {@link CompoundButtonGroupController}
     */
    public static class Builder {
        /**
         * These fields are public and are read directly by the subclasses' constructors. count is
         * fixed by the constructor, and every list setter is checked against it.
         */
        public CompoundType type = null;
        public List<CompoundButton> toggleButtons = null;
        /**
         * Holds one group number per button, in button order. For three buttons, 0 0 1 puts the
         * first two in group 0 and the third alone in group 1.
         */
        public List<Integer> buttonGroupNumber = null;
        public List<Integer> defaultButtonNumbers = null;
        public int count = 0;

        public Builder(int count) {
            if (count <= 0)
                throw new IllegalArgumentException("Button count should be over 0");
            this.count = count;
        }

        public Builder setCompoundType(CompoundType type) {
            this.type = type;
            return this;
        }

        public Builder setCompoundButtons(CompoundButton... buttons) {
            // Both overloads copy the input into a new list, so later changes to the caller's
            // array or list don't reach the group.
            if (buttons.length != count)
                throw new IllegalArgumentException("Count doesn't match");
            this.toggleButtons = new ArrayList<>(Arrays.asList(buttons));
            return this;
        }

        public Builder setCompoundButtons(List<CompoundButton> buttons) {
            if (buttons == null || buttons.size() != count)
                throw new IllegalArgumentException("Count doesn't match");
            this.toggleButtons = new ArrayList<>();
            this.toggleButtons.addAll(buttons);
            return this;
        }

        public Builder setButtonGroupNumbers(Integer... number) {
            // Signs are checked before the length, so an input that has both a wrong length and a
            // negative entry reports the negative entry. A null entry throws on unboxing.
            for (Integer n : number) {
                if (n < 0)
                    throw new IllegalArgumentException("Group number should be 0 or over");
            }
            if (this.count != number.length)
                throw new IllegalArgumentException("Count doesn't match");
            this.buttonGroupNumber = new ArrayList<>(Arrays.asList(number));
            return this;
        }

        public Builder setButtonGroupNumbers(List<Integer> number) {
            if (number == null)
                throw new IllegalArgumentException("Count doesn't match");
            for (Integer n : number) {
                if (n < 0)
                    throw new IllegalArgumentException("Group number should be 0 or over");
            }
            if (this.count != number.size())
                throw new IllegalArgumentException("Count doesn't match");
            this.buttonGroupNumber = new ArrayList<>();
            this.buttonGroupNumber.addAll(number);
            return this;
        }

        public Builder setDefault(Integer... defaultButtonNumber) {
            // Indexes are checked against the button list, so setCompoundButtons must be called
            // first. Otherwise toggleButtons is null and this throws NullPointerException rather
            // than IllegalArgumentException.
            this.defaultButtonNumbers = new ArrayList<>(Arrays.asList(defaultButtonNumber));
            for (int i : defaultButtonNumbers) {
                if (i < 0 || i >= toggleButtons.size()) {
                    // The list is emptied before throwing so the Builder keeps no out-of-range
                    // index. With three buttons, setDefault(0, 3) leaves an empty default list.
                    defaultButtonNumbers.clear();
                    throw new IllegalArgumentException("Button number should be 0 or over and below button count");
                }
            }
            return this;
        }

        public CompoundButtonGroupController build() {
            // type must be set before this call, because a null type throws here. Each type maps
            // to one subclass, whose constructor then reads the Builder's lists.
            if (type.equals(CompoundType.filter))
                return new FilterCompoundGroup(this);
            else if (type.equals(CompoundType.my_page_toggle))
                return new MyPageToggleCompoundGroup(this);
            else if (type.equals(CompoundType.my_page_check_box))
                return new MyPageCheckBoxCompoundGroup(this);
            else
                return null;
        }
    }

    public enum CompoundType {
        filter,
        my_page_toggle,
        my_page_check_box
    }
}
