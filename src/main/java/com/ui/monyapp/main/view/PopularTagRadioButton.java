/*
 * Radio button styled as a tag chip. It has no check circle, uses selector-driven background and
 * text colour, 16dp horizontal and 8dp vertical padding, an 8dp right margin, and centered bold
 * 12sp text. All styling is set in code, so a button built with new has the full look. toggle lets
 * a second tap clear the whole group, which PopularTagListView reports as null.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.utils.DLog;

/**
 *
 * <code>PopularTagRadioButton</code>
 * 인기 태그 RadioButton 이다.
 *
 */
public class PopularTagRadioButton extends AppCompatRadioButton {

    private static final String TAG = PopularTagRadioButton.class.getSimpleName();

    public PopularTagRadioButton(Context context) {
        super(context);
        init(context);
    }

    public PopularTagRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PopularTagRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            // Wrap-content size with an 8dp right margin separates adjacent chips. Failures here
            // are logged apart, so the styling below still runs.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, SizeUtilClass.getInstance().getDp(8), 0);
            setLayoutParams(layoutParams);
        } catch (Exception e) {
            DLog.e(TAG, "set layout params error", e);
        }

        try {
            // A null button drawable removes the radio circle, leaving the background selector as
            // the only sign of the checked state.
            this.setButtonDrawable(null);
            this.setBackgroundResource(R.drawable.popular_tag_radio_button_background_selector);
            int paddingH = SizeUtilClass.getInstance().getDp(16);
            int paddingV = SizeUtilClass.getInstance().getDp(8);
            this.setPadding(paddingH, paddingV, paddingH, paddingV);
            this.setGravity(Gravity.CENTER);
            // The single-argument setTextSize takes scaled pixels, so this is 12sp.
            this.setTextSize(12);
            this.setTextColor(getResources().getColorStateList(R.color.popular_tag_radio_button_text_selector));
            this.setTypeface(TypefaceUtil.getNotoSansBoldTypeface(context));
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

    /**
     * 이미 선택된 상태에서 누르면 선택을 해제하고, 아니면 선택한다.
     */
    @Override
    public void toggle() {
        try {
            if (this.isChecked()) {
                // Clearing goes through the parent group so its checked id becomes -1. Outside a
                // RadioGroup, tapping a checked button leaves it checked.
                if (this.getParent() instanceof RadioGroup) {
                    ((RadioGroup) this.getParent()).clearCheck();
                }
            } else {
                this.setChecked(true);
            }
        } catch (Exception e) {
            DLog.e(TAG, "toggle error", e);
        }
    }
}
