/*
 * Styles a radio button for picking a product category, entirely in code, since every constructor
 * ends in init. Only the constructor that takes a flag can choose the second-category look.
 * First-category buttons get a selector background and the first text-colour selector.
 * Second-category buttons keep the default background and use the second selector.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;

import me.velmevex.unpalibrary.utils.DLog;

public class ProductCategoryRadioButton extends AppCompatRadioButton {

    private static final String TAG = ProductCategoryRadioButton.class.getSimpleName();

    public ProductCategoryRadioButton(Context context) {
        super(context);
        init(context, false);
    }

    public ProductCategoryRadioButton(Context context, boolean isSecondCategory) {
        super(context);
        init(context, isSecondCategory);
    }

    public ProductCategoryRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, false);
    }

    public ProductCategoryRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, false);
    }

    private void init(Context context, boolean isSecondCategory) {

        try {
            // Width wraps the text and height fills the parent. A failure here is only logged, so
            // the styling in the next block still runs.
            setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } catch (Exception e) {
            DLog.e(TAG, "set layout params error", e);
        }

        try {
            // With no button drawable, the radio circle is gone, so the checked state shows only
            // through the background and text-colour selectors.
            setButtonDrawable(null);
            if (!isSecondCategory) {
                setBackgroundResource(R.drawable.product_category_radio_button_selector);
            }
            // The same padding, taken from SizeUtilClass.getDp(8), is applied to all four sides.
            int paddingDp = SizeUtilClass.getInstance().getDp(8);
            setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
            if (isSecondCategory)
                setTextColor(this.getResources().getColorStateList(R.color.second_category_button_selector));
            else
                setTextColor(this.getResources().getColorStateList(R.color.first_category_button_selector));
            setTypeface(TypefaceUtil.getNotoSansBoldTypeface(context));
        } catch (Exception e) {
            DLog.e(TAG, "init error !!", e);
        }
    }
}
