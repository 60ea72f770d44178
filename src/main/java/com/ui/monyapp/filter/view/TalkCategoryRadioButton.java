/*
 * Builds a radio button styled in code as a pill-shaped chip for talk categories, so it needs no
 * XML styling. Every constructor runs the same init, which sets margins, then background, padding,
 * centering, text size, colour and typeface.
 */
package com.ui.monyapp.filter.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.utils.DLog;

public class TalkCategoryRadioButton extends AppCompatRadioButton {

    private static final String TAG = TalkCategoryRadioButton.class.getSimpleName();

    public TalkCategoryRadioButton(Context context) {
        super(context);

        init(context);
    }

    public TalkCategoryRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TalkCategoryRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        try {
            // Wrap-content size with an 8dp right margin that spaces chips placed in a row, for
            // example four chips end up 8dp apart.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, SizeUtilClass.getInstance().getDp(8), 0);

            setLayoutParams(params);
        } catch (Exception e) {
            // Layout params and styling sit in separate try blocks, so a failure here still lets
            // the visual styling below run.
            DLog.e(TAG, "set layout params error", e);
        }

        try {
            // Removes the default radio circle so the checked state shows only through the
            // background selector.
            this.setButtonDrawable(null);

            this.setBackgroundResource( R.drawable.talk_category_radio_button_background_selector);

            // 16dp left and right and 8dp top and bottom, both converted from dp to pixels by
            // SizeUtilClass.
            int horizontalPadding = SizeUtilClass.getInstance().getDp(16);
            int verticalPadding = SizeUtilClass.getInstance().getDp(8);

            this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            this.setGravity(Gravity.CENTER);

            this.setTextSize(12F);
            // The colour state list lets the text colour change with the button's state, alongside
            // the background selector.
            ColorStateList colorStateList = this.getResources().getColorStateList(R.color.talk_category_radio_button_text_selector);
            this.setTextColor(colorStateList);
	        this.setTypeface(TypefaceUtil.getNotoSansBoldTypeface(context));
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }

}
