/*
 * Text view that applies a typeface chosen in layout XML during construction, picking the face by
 * an enum id attribute and falling back to a name attribute.
 */
package com.ui.monyapp.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil.TypefaceType;

import me.velmevex.unpalibrary.utils.DLog;

public class CustomFontTextView extends AppCompatTextView {
    private final static String TAG = CustomFontTextView.class.getSimpleName();

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The id attribute wins when it maps to a defined TypefaceType. Otherwise typefaceName is
     * matched against the enum constant names; a null or unknown name makes valueOf throw, and
     * notoSansRegular is used instead. Any other failure is logged and leaves the default typeface
     * in place.
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            int typefaceTypeId = ta.getInt(R.styleable.CustomFontTextView_typefaceType, TypefaceType.undefined.getValue());
            TypefaceType typefaceType = TypefaceType.fromId(typefaceTypeId);
            if (typefaceType == null || typefaceType.equals(TypefaceType.undefined)) {
                String typefaceTypeName = ta.getString(R.styleable.CustomFontTextView_typefaceName);
                try {
                    typefaceType = TypefaceType.valueOf(typefaceTypeName);
                } catch (Exception ex) {
                    typefaceType = TypefaceType.notoSansRegular;
                }
            }
            Typeface typefaceSetter = TypefaceUtil.getTypeFaceSetter(context, typefaceType);
            this.setTypeface(typefaceSetter);
        } catch (Exception ex) {
            DLog.e(TAG, "init error !!", ex);
        }
    }
}
